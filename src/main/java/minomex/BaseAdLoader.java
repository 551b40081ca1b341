package minomex;

import android.app.Activity;

import org.lorvaria.mediation.core.AdSwitch;

public abstract class BaseAdLoader extends AdResult2<AdListener, AdParams> {
    public BaseAdLoader(AdParams params) {
        super(params);
        Preconditions3.checkNotNull(params, StringDecoder.decode(""));
    }

    public static void loadCurrent$default(BaseAdLoader baseAdLoader, AdRequest adRequest, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
        } else if ((i & 1) != 0) {
            adRequest = null;
        }
        baseAdLoader.loadCurrent(adRequest);
    }

    public static void load$default(BaseAdLoader baseAdLoader, AdRequest adRequest, int i, Object obj) {
        if (obj != null) {
            throw new UnsupportedOperationException(StringDecoder.decode(""));
        } else if ((i & 1) != 0) {
            adRequest = null;
        }
        baseAdLoader.load(adRequest);
    }

    public abstract void loadCurrent(AdRequest adRequest);

    public abstract String getPlacementId();

    public final void load(AdRequest adRequest) {
        AdLog.INSTANCE.d(getPlacementId(), Preconditions3.format(getTag(), StringDecoder.decode("")));
        // Ads switched off: report the failure right away.
        if (AdSwitch.idoelf(getParams().getSwitchKey()) == AdSwitch.State.OFF) {
            AdLog.log$default(AdLog.INSTANCE, getPlacementId(), Preconditions3.format(getTag(), StringDecoder.decode("")), null, 4, null);
            AdListener listener = getListener();
            if (listener != null) {
                listener.onFailed();
                return;
            }
            return;
        }
        if (isUnnatural()) {
            loadCurrent$default(this, null, 1, null);
        } else {
            AdLog.log$default(AdLog.INSTANCE, getPlacementId(), Preconditions3.format(getTag(), StringDecoder.decode("")), null, 4, null);
            AdListener listener2 = getListener();
            if (listener2 != null) {
                listener2.onFailed();
            }
        }
    }

    public static abstract class ActivityAdLoader extends BaseAdLoader {
        public ActivityAdLoader(AdParams params) {
            super(params);
            Preconditions3.checkNotNull(params, StringDecoder.decode(""));
        }

        public static void loadActivity$default(ActivityAdLoader activityAdLoader, Activity activity, AdRequest adRequest, int i, Object obj) {
            if (obj != null) {
                throw new UnsupportedOperationException(StringDecoder.decode(""));
            } else if ((i & 2) != 0) {
                adRequest = null;
            }
            activityAdLoader.loadActivity(activity, adRequest);
        }

        public abstract void loadActivity(Activity activity, AdRequest adRequest);

        @Override
        public final void loadCurrent(AdRequest adRequest) {
            Activity current = ActivityHolder.getCurrent();
            if (current == null) {
                AdLog.log$default(AdLog.INSTANCE, getPlacementId(), Preconditions3.format(getTag(), StringDecoder.decode("")), null, 4, null);
                AdListener listener = getListener();
                if (listener != null) {
                    listener.onFailed();
                    return;
                }
                return;
            }
            loadActivity$default(this, current, null, 2, null);
        }
    }
}
