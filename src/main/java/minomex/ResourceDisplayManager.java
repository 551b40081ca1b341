/*
 * Holds a selected index and a scale factor and passes each index change on to a set of listeners.
 * A shared instance is created lazily by LazyHelper using ResourceDisplayManagerFactory, and is
 * reached through holder.getInstance(). Listeners are kept in a HashSet, so registering an equal
 * listener twice stores it once and the notification order is unspecified.
 */
package minomex;

import java.util.HashSet;
import java.util.Iterator;
import kotlin.Lazy;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;

/**
 * Keeps the selected resource index and notifies registered listeners when it changes.
 */
public final class ResourceDisplayManager{
    public int selectedIndex;
    public HashSet<Listener> listeners = new HashSet<>();
    public int scaleFactor = 1;

    public final int getSelectedIndex() {
        return selectedIndex;
    }

    /**
     * Every listener is notified even when the index does not change. A listener must not add or
     * remove listeners inside onIndexChanged, because changing the HashSet while it is being
     * iterated makes the iterator throw ConcurrentModificationException.
     */
    public final void setSelectedIndex(int position) {
        selectedIndex = position;

        Iterator<Listener> iterator = listeners.iterator();
        while(iterator.hasNext()) {
            Listener listener = iterator.next();
            listener.onIndexChanged(position);
        }

    }

    public final void addListener(Listener listener) {
        listeners.add(listener);
    }

    public final void removeListener(Listener listener) {
        listeners.remove(listener);
    }

    public final void clearListeners() {
        listeners.clear();
    }

    public final int getScaleFactor() {
        return scaleFactor;
    }

    public interface Listener {
        void onIndexChanged(int index);
    }


    public ResourceDisplayManager() {
    }


    /**
     * Static access point; the null argument only selects the marker constructor, which ignores
     * it.
     */
    public static final InstanceHolder holder = new InstanceHolder(null);

    public static final Lazy<ResourceDisplayManager> lazyInstance
            = LazyHelper.lazy(ResourceDisplayManagerFactory.INSTANCE);

    public static final Lazy getLazyInstance() {
        return lazyInstance;
    }

    public static final class InstanceHolder {
        /**
         * The first call runs the factory, and every later call returns that same object from the
         * Lazy.
         */
        public final ResourceDisplayManager getInstance() {
            Lazy lazy = ResourceDisplayManager.getLazyInstance();
            return (ResourceDisplayManager)lazy.getValue();
        }

        public InstanceHolder(DefaultConstructorMarker marker) {
            this();
        }

        public InstanceHolder() {
        }

        static {
            // Registers Kotlin reflection metadata for the instance property; the returned
            // reference is not kept.
            Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(ResourceDisplayManager.InstanceHolder.class), "instance", "getInstance()Lcom/filter/camera/lite/store/fragment/ResourceDisplayManager;"));
        }
    }

    public ResourceDisplayManager(DefaultConstructorMarker marker) {
        this();
    }

}
