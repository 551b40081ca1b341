/*
 * Builds fifty-two ShaderProgram instances, initializes each in turn, and records the name and id
 * of every one that reports itself available in resultMap. init does this only while needToInit is
 * true, so repeated calls return early until destroy releases every module, empties the list and
 * map, and sets the flag again. Logging happens only when debug is true; getClassName returns tag,
 * while getModuleName returns the simple class name.
 */
package minomex;

import android.util.Log;

import java.util.ArrayList;
import java.util.Hashtable;

public final class ModuleManager {

    /**
     * Simple name of this class; getModuleName returns it and every log line includes it.
     */
    public String className = ModuleManager.class.getSimpleName();
    /**
     * Used as the log tag and returned by getClassName.
     */
    public String tag = "xiaoming";

    /**
     * True until init builds the modules; destroy sets it back so the next init rebuilds them from
     * scratch.
     */
    public boolean needToInit = true;

    /**
     * Holds only available modules, name to id; a later module with the same name replaces the
     * earlier entry.
     */
    public final Hashtable<String, Integer> resultMap = new Hashtable<>();

    public final ArrayList<ShaderProgram> modules = new ArrayList<>();

    /**
     * Public and false by default; while false, init and destroy write no logs.
     */
    public boolean debug;

    public final String getModuleName() {
        return className;
    }

    public final boolean isDebug() {
        return debug;
    }

    public final void destroy() {
        if (debug) {
            Log.w(tag, tag + " " + className + " destroy needToInit = " + needToInit);
        }

        // Each module built by the last init is released before the list is cleared, so none is
        // dropped unreleased.
        for (ShaderProgram module : modules) {
            module.release();
        }

        modules.clear();
        resultMap.clear();

        needToInit = true;
    }

    public final Hashtable<String, Integer> getResultMap() {
        return resultMap;
    }

    public final String getClassName() {
        return tag;
    }

    /**
     * Synchronized so two concurrent callers cannot both see needToInit as true and build the list
     * twice.
     */
    public final synchronized void init() {

        if (debug) {
            Log.w(tag, tag + " " + className + " init needToInit = " + needToInit);
        }

        if (!needToInit) {
            return;
        }

        // The flag is cleared before building, so if a constructor or module init throws, later
        // init calls still return early until destroy runs.
        needToInit = false;

        modules.add(new ShaderProgram01());
        modules.add(new ShaderProgram02());
        modules.add(new ShaderProgram03());
        modules.add(new ShaderProgram04());
        modules.add(new ShaderProgram05());
        modules.add(new ShaderProgram06());
        modules.add(new ShaderProgram07());
        modules.add(new ShaderProgram08());
        modules.add(new ShaderProgram09());
        modules.add(new ShaderProgram10());
        modules.add(new ShaderProgram11());
        modules.add(new ShaderProgram12());
        modules.add(new ShaderProgram13());
        modules.add(new ShaderProgram14());
        modules.add(new ShaderProgram15());
        modules.add(new ShaderProgram16());
        modules.add(new ShaderProgram17());
        modules.add(new ShaderProgram18());
        modules.add(new ShaderProgram19());
        modules.add(new ShaderProgram20());
        modules.add(new ShaderProgram21());
        modules.add(new ShaderProgram22());
        modules.add(new ShaderProgram23());
        modules.add(new ShaderProgram24());
        modules.add(new ShaderProgram25());
        modules.add(new ShaderProgram26());
        modules.add(new ShaderProgram27());
        modules.add(new ShaderProgram28());
        modules.add(new ShaderProgram29());
        modules.add(new ShaderProgram30());
        modules.add(new ShaderProgram31());
        modules.add(new ShaderProgram32());
        modules.add(new ShaderProgram33());
        modules.add(new ShaderProgram34());
        modules.add(new ShaderProgram35());
        modules.add(new ShaderProgram36());
        modules.add(new ShaderProgram37());
        modules.add(new ShaderProgram38());
        modules.add(new ShaderProgram39());
        modules.add(new ShaderProgram40());
        modules.add(new ShaderProgram41());
        modules.add(new ShaderProgram42());
        modules.add(new ShaderProgram43());
        modules.add(new ShaderProgram44());
        modules.add(new ShaderProgram45());
        modules.add(new ShaderProgram46());
        modules.add(new ShaderProgram47());
        modules.add(new ShaderProgram48());
        modules.add(new ShaderProgram49());
        modules.add(new ShaderProgram50());
        modules.add(new ShaderProgram51());
        modules.add(new ShaderProgram52());

        // Modules are initialized and checked in insertion order; an unavailable one stays in the
        // list, so destroy still releases it.
        for (ShaderProgram module : modules) {
            module.init();

            if (module.isAvailable()) {
                getResultMap().put(module.getName(), module.getId());
            }

            if (isDebug()) {
                Log.d(getClassName(), getClassName() + " " + getModuleName() + " " + module.getName() + " can use = " + module.isAvailable());
            }

        }
    }

}
