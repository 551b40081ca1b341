package minomex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import java.util.Iterator;
import java.util.List;
import kotlin.Lazy;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class AttributionManager {
    public static final AttributionManager INSTANCE = new AttributionManager();
    public static Long attrStartTime;
    public static final Lazy callbacks$delegate = LazyHelper.lazy(AttributionCallbacksInit.INSTANCE);
    public static final Handler handler = new Handler(Looper.getMainLooper(), AttributionManager::handler$lambda$0);
    public static volatile SharedPreferences prefs;

    public enum AttributionType {
        UNNATURAL(0),
        NATURAL(1);
        
        public final int value;

        private AttributionType(int i) {
            this.value = i;
        }

        public final int getValue() {
            return this.value;
        }
    }

    public static final boolean handler$lambda$0(Message message) {
        if (message.what == 100) {
            INSTANCE.query(AppSdk.getApplication(), null);
        }
        return true;
    }

    public final long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    @SuppressLint("RestrictedApi")
    public final void reportAttribution(AttributionType attributionType) {
        long elapsedRealtime = elapsedRealtime();
        Long l = attrStartTime;
        if (l != null) {
            long longValue = elapsedRealtime - l.longValue();
            EventBuilder eventBuilder = new EventBuilder();
            eventBuilder.setEventName("UserAttribution");
            eventBuilder.setDuration((int) longValue);
            eventBuilder.setLabel(String.valueOf(attributionType.getValue()));
            eventBuilder.build().send();
            AdAnalytics.reportEvent(UpdateActions.buildAction("T_MEDIA", ""), null, String.valueOf(attributionType.getValue()));
            return;
        }
        throw new IllegalStateException("attrStartTimeMillis is null.".toString());
    }

    public final int getDefaultAttrValue(Context context) {
        return UpdateActions.getDefaultValue();
    }

    public final void setAttrState(Context context, boolean z) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        Preconditions3.checkParameterIsNotNull(edit, "editor");
        edit.putBoolean("AttrState", z);
        edit.apply();
    }

    public final void saveAttribution(Context context, AttributionType attributionType) {
        SharedPreferences.Editor edit = getPrefs(context).edit();
        Preconditions3.checkParameterIsNotNull(edit, "editor");
        edit.putInt("CurUserAttr", attributionType.getValue());
        edit.apply();
    }

    public final boolean getAttrState(Context context) {
        return getPrefs(context).getBoolean("AttrState", false);
    }

    public final List<Function1<AttributionType, Unit>> getCallbacks() {
        return (List) callbacks$delegate.getValue();
    }

    public final void removeCallback(Function1<? super AttributionType, Unit> callback) {
        synchronized (getCallbacks()) {
            INSTANCE.getCallbacks().remove(callback);
        }
    }

    public final void query(Context context, Function1<? super AttributionType, Unit> callback) {
        if (!getAttrState(context) && attrStartTime == null) {
            attrStartTime = elapsedRealtime();
        }
        synchronized (getCallbacks()) {
            if (callback != null) {
                INSTANCE.getCallbacks().add((Function1<AttributionType, Unit>) callback);
            }
            Unit unit = Unit.INSTANCE;
        }
        AttributionType attribution = getAttribution(context);
        int defaultAttrValue = attribution == null ? getDefaultAttrValue(context) : attribution.getValue();
        if (defaultAttrValue == AttributionType.UNNATURAL.getValue()) {
            if (!getAttrState(context)) {
                setAttrState(context, true);
                reportAttribution(AttributionType.UNNATURAL);
            }
            synchronized (getCallbacks()) {
                Iterator<Function1<AttributionType, Unit>> it = INSTANCE.getCallbacks().iterator();
                while (it.hasNext()) {
                    it.next().invoke(AttributionType.UNNATURAL);
                    it.remove();
                }
                Unit unit2 = Unit.INSTANCE;
            }
            return;
        }
        if (defaultAttrValue == AttributionType.NATURAL.getValue()) {
            if (!getAttrState(context)) {
                setAttrState(context, true);
                reportAttribution(AttributionType.NATURAL);
            }
            synchronized (getCallbacks()) {
                Iterator<Function1<AttributionType, Unit>> it2 = INSTANCE.getCallbacks().iterator();
                while (it2.hasNext()) {
                    it2.next().invoke(AttributionType.NATURAL);
                    it2.remove();
                }
                Unit unit3 = Unit.INSTANCE;
            }
            return;
        }
        // Attribution not decided yet; ask again shortly.
        handler.sendEmptyMessageDelayed(100, 500);
    }

    public final AttributionType getAttribution(Context context) {
        int i = getPrefs(context).getInt("CurUserAttr", -1);
        if (i == AttributionType.NATURAL.getValue()) {
            return AttributionType.NATURAL;
        }
        if (i == AttributionType.UNNATURAL.getValue()) {
            return AttributionType.UNNATURAL;
        }
        return null;
    }

    public final SharedPreferences getPrefs(Context context) {
        if (prefs == null) {
            synchronized (this) {
                if (prefs == null) {
                    prefs = context.getApplicationContext().getSharedPreferences("UserAttribution", 0);
                }
                Unit unit = Unit.INSTANCE;
            }
        }
        SharedPreferences sharedPreferences = prefs;
        Preconditions3.checkNotNull(sharedPreferences);
        return sharedPreferences;
    }

    public final boolean isUnnatural(Context context) {
        return getAttribution(context) == AttributionType.UNNATURAL;
    }
}
