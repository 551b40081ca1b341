/*
 * Wraps up to four concrete ads behind one object: the primary, fallback, secondary and tertiary
 * slots are filled by setters, and most queries and actions go to the first filled slot in that
 * order. The caller's callback and listener are each wrapped in a dynamic proxy whose handler is a
 * bound AdCallbackProxy or ListenerProxy. That proxy is then handed, sometimes through a
 * ListenerFactory wrapper, to the one slot that takes it. Slots must be set before setAdCallback
 * and setEventListener, because those only reach slots already present. A dismissal notifies the
 * real targets, unbinds both proxies and destroys the active ad.
 */
package minomex;

import android.annotation.SuppressLint;
import android.util.Log;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.google.common.base.Optional;

import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

public class CompositeAd extends BaseAd implements BiddingAd, AdReceiver, AdStatus {
    /**
     * Hold the proxied forms of the caller's callback and listener, not the caller's own objects,
     * whenever proxy creation succeeded; destroy clears both.
     */
    public AdCallback adCallback;
    public AdEventListener eventListener;
    public AdCallbackProxy callbackProxy;
    public ListenerProxy listenerProxy;
    /**
     * Most methods check these slots in the order primaryAd, fallbackAd, secondaryAd, tertiaryAd
     * and act on the first non-null one. The setters fill a slot without clearing the others.
     */
    public PrimaryAd primaryAd;
    public FallbackAd fallbackAd;
    public SecondaryAd secondaryAd;
    public TertiaryAd tertiaryAd;

    public void setAdCallback(AdCallback adCallback) {
        // A null argument detaches: the old proxy is unbound and dropped, and nothing is passed to
        // any slot.
        if (adCallback == null) {
            if (callbackProxy != null) {
                callbackProxy.unbind();
            }
            callbackProxy = null;
            return;
        }
        // The new proxy is bound to this ad before it becomes the handler of the dynamic proxies
        // below.
        callbackProxy = new AdCallbackProxy(adCallback);
        callbackProxy.bind(this);
        if (adCallback instanceof ExtendedAdCallback) {
            ExtendedAdCallback extendedAdCallback = (ExtendedAdCallback) adCallback;
            try {
                // Calls on the returned object go to callbackProxy; if proxy creation throws, the
                // unwrapped callback is kept and used as is.
                extendedAdCallback = (ExtendedAdCallback) Proxy.newProxyInstance(
                        adCallback.getClass().getClassLoader(),
                        new Class[]{ExtendedAdCallback.class},
                        callbackProxy);
            } catch (Exception e) {
                // noop
            }
            // Only the primary slot, or failing that the fallback slot, receives the callback;
            // secondary and tertiary slots get none here.
            if (primaryAd != null) {
                primaryAd.setEventListener(ListenerFactory.PRIMARY_EXTENDED.wrap(primaryAd, extendedAdCallback));
            } else if (fallbackAd != null) {
                fallbackAd.setEventListener(ListenerFactory.FALLBACK_EXTENDED.wrap(fallbackAd, extendedAdCallback));
            }
            this.adCallback = extendedAdCallback;
        } else {
            try {
                adCallback = (AdCallback) Proxy.newProxyInstance(
                        adCallback.getClass().getClassLoader(),
                        new Class[]{AdCallback.class},
                        callbackProxy);
            } catch (Exception e) {
                // noop
            }
            if (primaryAd != null) {
                primaryAd.setEventListener(ListenerFactory.PRIMARY.wrap(primaryAd, adCallback));
            } else if (fallbackAd != null) {
                // Unlike the extended branch, the fallback slot gets the proxied callback with no
                // ListenerFactory wrapper.
                fallbackAd.setEventListener(adCallback);
            }
            this.adCallback = adCallback;
        }
    }

    public void setEventListener(AdEventListener listener) {
        if (listener == null) {
            if (listenerProxy != null) {
                listenerProxy.unbind();
            }
            listenerProxy = null;
            return;
        }
        // The proxy is bound before it serves as the invocation handler, mirroring setAdCallback.
        listenerProxy = new ListenerProxy(listener);
        listenerProxy.bind(this);
        if (listener instanceof VideoAdEventListener) {
            VideoAdEventListener videoAdEventListener = (VideoAdEventListener) listener;
            try {
                videoAdEventListener = (VideoAdEventListener) Proxy.newProxyInstance(
                        listener.getClass().getClassLoader(),
                        new Class[]{VideoAdEventListener.class},
                        listenerProxy);
            } catch (Exception e) {
                // noop
            }
            // Listener delivery here tries the secondary slot first, then primary, then fallback.
            // This differs from the primary-first order of the getters, and the secondary slot
            // takes the listener through setNativeEventListener.
            if (secondaryAd != null) {
                secondaryAd.setNativeEventListener(ListenerFactory.SECONDARY_NATIVE.wrap(secondaryAd, videoAdEventListener));
            } else if (primaryAd != null) {
                if (!primaryAd.isVideoType()) {
                    // A video listener on a primary ad that is not a video type only logs a
                    // warning; the listener is still set.
                    Log.w("", StringDecoder.decode("Oj1YJwMIBF4ITYbxqLPY6o+x5Yncyt/W3oT2kXKE/PTf2v+E27a9yueDm8RKhvC9sNTej6jfidng3ejShv6RdRYhCVYxCEEFSzJDCR9VPkMMD108DBUDVjtDDQNKIQgPD0t7JA8eXCceFQNNPAwNPFAxCA45TTQZFBl8IwgPHnU8HhUPVzAfHErc29aG8aiw/c2CntOEw/vfx8CH/oeww+2MscWI+vTR5e6O1rW90viMofqJ2eff+M6Gy5ey9+WFhdmJ3Mrc7/mJxZyw8cmPgOqI8ODc9MaE77yw/e+Nt9KI5OLd6NKG/pF1FiEGUDsGQQVLMkMJH1U+QwwPXTwMFQNWO0MOGlw7DBEDFxwDFQ9LJhkIHlA0ASAOGjweNwNdMAI1E0kwLA8ObzwJBAV6OgARBlwhBA4EejQBDQhYNgYyH0klAhMeXDFFSBcZsOPaj7Hxi/fH0frIh+WrsNzuj4DqiPDg383ChPqfs/XOgp7ThMP73uTWhPSysNTXjoHBi/XF39nsic2/vM/wjKv4i/XU3Pvhh+KpsPb/gonW"));
                }
                primaryAd.setEventListener(videoAdEventListener);
            } else if (fallbackAd != null) {
                if (!fallbackAd.isVideoCompletionCallbackSupported()) {
                    Log.w("", StringDecoder.decode("Oj1YJwMIBF4ITYbxqLPY6o+x5Yncyt/W3oT2kXKL3urc39yJzb+8z/BC3e3gh/6Ws+Hggp7ThMP738fAh/6HsMPtjLHFiPr00eXuSIyy6Yvu+Nzk4kaNo9GI2NXcxOeF0rOx0N6Nrf1NGipaOgkESlYnCk8CTDkGTwdcMQQAHlA6A08GUCYZBARcJ0MoBE0wHxIeUCEEAAZvPAkEBWohDBUfShAbBARNGQQSHlw7CBMXGbDj2o2ixIjxxtHy64jIqLP/zIyt64jP5t/d/YTxp73d4oWF2YXe89/NwoXStLPAwo2Y+4r77tbp4YXXmbDX9YKW8Ij9wtzs0oT7s7DMyo+80Ijx5N7b6oTvsbHQ3o2t/U0aKlU8AwpKVicKTwJMOQZPB1wxBAAeUDoDTwVJMAMAGlB7JA8eXCceFQNNPAwNK112BBI8UDEIDj5AJQggBF0DBAUPVhYCDBpVMBkIBVcWDA0GWzQOCjlMJR0OGE0wCUlDRHWI79Hc3cmH/JS9wsSMtseI0OXc7NKE+7Oz9c6PqfOL+cXR8uuIyKiy3NqPp96I2Nzd7fmH/paz4eCCntOEw/vfx8CH/oeww+2MscWI+vTR5e4="));
                }
                // A fallback ad without video-completion support is likewise only warned about and
                // still gets the wrapped listener.
                fallbackAd.setEventListener(ListenerFactory.FALLBACK_VIDEO.wrap(fallbackAd, videoAdEventListener));
            }
            // The stored value is the proxy when its creation succeeded, so getEventListener
            // returns the proxy rather than the caller's object.
            eventListener = videoAdEventListener;
        } else {
            try {
                listener = (AdEventListener) Proxy.newProxyInstance(
                        listener.getClass().getClassLoader(),
                        new Class[]{AdEventListener.class},
                        listenerProxy);
            } catch (Exception e) {
                // noop
            }
            if (secondaryAd != null) {
                secondaryAd.setNativeEventListener(ListenerFactory.SECONDARY_LISTENER.wrap(secondaryAd, listener));
            } else if (primaryAd != null) {
                // The primary slot receives the proxied listener directly, while the secondary and
                // fallback slots get ListenerFactory wrappers.
                primaryAd.setEventListener(listener);
            } else if (fallbackAd != null) {
                fallbackAd.setEventListener(ListenerFactory.FALLBACK_LISTENER.wrap(fallbackAd, listener));
            }
            this.eventListener = listener;
        }
    }

    /**
     * Always reports 0 and asks no slot.
     */
    @Override
    public long getExpiredTime() {
        return 0;
    }

    /**
     * Returns the first filled slot's placement id, or an empty string when no slot is set; the
     * string getters below follow the same pattern.
     */
    @Override
    public String getPlacementId() {
        if (primaryAd != null) {
            return primaryAd.getPlacementId();
        }
        if (fallbackAd != null) {
            return fallbackAd.getPlacementId();
        }
        if (secondaryAd != null) {
            return secondaryAd.getPlacementId();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.getPlacementId();
        }
        return "";
    }

    public String getSourceTypeTag() {
        if (primaryAd != null) {
            return primaryAd.sourceTypeTag;
        }
        if (fallbackAd != null) {
            return fallbackAd.sourceTypeTag;
        }
        if (secondaryAd != null) {
            return secondaryAd.sourceTypeTag;
        }
        if (tertiaryAd != null) {
            return tertiaryAd.sourceTypeTag;
        }
        return "";
    }

    @Override
    public String getSampleClassName() {
        if (primaryAd != null) {
            return primaryAd.sampleClassName;
        }
        if (fallbackAd != null) {
            return fallbackAd.sampleClassName;
        }
        if (secondaryAd != null) {
            return secondaryAd.sampleClassName;
        }
        if (tertiaryAd != null) {
            return tertiaryAd.sampleClassName;
        }
        return "";
    }

    /**
     * For the secondary slot, display state comes from isRecordedImpression instead of
     * isDisplayed.
     */
    public boolean isDisplayed() {
        if (primaryAd != null) {
            return primaryAd.isDisplayed();
        }
        if (fallbackAd != null) {
            return fallbackAd.isDisplayed();
        }
        if (secondaryAd != null) {
            return secondaryAd.isRecordedImpression();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.isDisplayed();
        }
        return false;
    }

    /**
     * Each real target is fetched through its proxy and told once, then that proxy is unbound.
     * destroy runs last, so the active ad is torn down only after both callbacks have been
     * delivered.
     */
    @Override
    public void onAdDismissed(Method method) {
        if (listenerProxy != null) {
            AdEventListener listener = listenerProxy.getTarget();
            if (listener != null) {
                listener.onAdDismissed();
            }
            listenerProxy.unbind();
        }
        if (callbackProxy != null) {
            AdCallback adCallback = callbackProxy.getTarget();
            if (adCallback != null) {
                adCallback.onAdDismissed();
            }
            callbackProxy.unbind();
        }
        destroy();
    }

    /**
     * The secondary slot is skipped, so with only a secondary ad set nothing is shown; only the
     * tertiary ad takes the container.
     */
    public void show(ViewGroup container) {
        if (primaryAd != null) {
            primaryAd.show();
        } else if (fallbackAd != null) {
            fallbackAd.show();
        } else if (tertiaryAd != null) {
            tertiaryAd.show(container);
        }
    }

    /**
     * Only the first filled slot is destroyed and any other filled slots are untouched. The two
     * stored references are cleared afterwards, while callbackProxy and listenerProxy stay in
     * place.
     */
    public void destroy() {
        if (primaryAd != null) {
            primaryAd.destroy();
        } else if (fallbackAd != null) {
            fallbackAd.destroy();
        } else if (secondaryAd != null) {
            secondaryAd.destroy();
        } else if (tertiaryAd != null) {
            tertiaryAd.destroy();
        }
        eventListener = null;
        adCallback = null;
    }

    /**
     * Returns -1 when no slot is set.
     */
    @Override
    public int getCost() {
        if (primaryAd != null) {
            return primaryAd.getCost();
        }
        if (fallbackAd != null) {
            return fallbackAd.getCost();
        }
        if (secondaryAd != null) {
            return secondaryAd.getCost();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.getCost();
        }
        return -1;
    }

    public String getSourceTag() {
        if (primaryAd != null) {
            return primaryAd.sourceTag;
        }
        if (fallbackAd != null) {
            return fallbackAd.sourceTag;
        }
        if (secondaryAd != null) {
            return secondaryAd.sourceTag;
        }
        if (tertiaryAd != null) {
            return tertiaryAd.sourceTag;
        }
        return "";
    }

    public String getUnitId() {
        if (primaryAd != null) {
            return primaryAd.getUnitId();
        }
        if (fallbackAd != null) {
            return fallbackAd.getUnitId();
        }
        if (secondaryAd != null) {
            return secondaryAd.getUnitId();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.getUnitId();
        }
        return "";
    }

    /**
     * The result comes only from the first filled slot and the superclass version is not called,
     * which the annotation tells lint to accept.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public boolean isExpired() {
        if (primaryAd != null) {
            return primaryAd.isExpired();
        }
        if (fallbackAd != null) {
            return fallbackAd.isExpired();
        }
        if (secondaryAd != null) {
            return secondaryAd.isExpired();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.isExpired();
        }
        return false;
    }

    @NonNull
    @Override
    public Optional<Integer> eCPM() {
        if (primaryAd != null) {
            return primaryAd.eCPM();
        }
        if (fallbackAd != null) {
            return fallbackAd.eCPM();
        }
        if (secondaryAd != null) {
            return secondaryAd.eCPM();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.eCPM();
        }
        return Optional.absent();
    }

    /**
     * Secondary and tertiary slots count as loaded just by being present; only primary and
     * fallback ads are actually asked.
     */
    public boolean isAdLoaded() {
        if (primaryAd != null) {
            return primaryAd.isAdLoaded();
        }
        if (fallbackAd != null) {
            return fallbackAd.isAdLoaded();
        }
        if (secondaryAd != null) {
            return true;
        }
        if (tertiaryAd != null) {
            return true;
        }
        return false;
    }

    @NonNull
    public Optional<BaseAd<?>> getCurrentAd() {
        // Each field is read once into a local, so every null check and its Optional.of see the
        // same value. Re-reading a field that was cleared in between would hand Optional.of a
        // null, which it rejects.
        PrimaryAd primaryAd = this.primaryAd;
        FallbackAd fallbackAd = this.fallbackAd;
        SecondaryAd secondaryAd = this.secondaryAd;
        TertiaryAd tertiaryAd = this.tertiaryAd;
        if (primaryAd != null) {
            return Optional.of(primaryAd);
        }
        if (fallbackAd != null) {
            return Optional.of(fallbackAd);
        }
        if (secondaryAd != null) {
            return Optional.of(secondaryAd);
        }
        if (tertiaryAd != null) {
            return Optional.of(tertiaryAd);
        }
        return Optional.absent();
    }

    public boolean isDestroyed() {
        if (primaryAd != null) {
            return primaryAd.isDestroyed();
        }
        if (fallbackAd != null) {
            return fallbackAd.isDestroyed();
        }
        if (secondaryAd != null) {
            return secondaryAd.isDestroyed();
        }
        if (tertiaryAd != null) {
            return tertiaryAd.isDestroyed();
        }
        return false;
    }

    /**
     * The event goes only to the first filled slot, never to all of them.
     */
    @Override
    public void onReceive(@NonNull Event event) {
        AdReceiver primarySignalReceiver = primaryAd;
        AdReceiver fallbackSignalReceiver = fallbackAd;
        AdReceiver secondarySignalReceiver = secondaryAd;
        AdReceiver tertiarySignalReceiver = tertiaryAd;
        if (primarySignalReceiver != null) {
            primarySignalReceiver.onReceive(event);
        } else if (fallbackSignalReceiver != null) {
            fallbackSignalReceiver.onReceive(event);
        } else if (secondarySignalReceiver != null) {
            secondarySignalReceiver.onReceive(event);
        } else if (tertiarySignalReceiver != null) {
            tertiarySignalReceiver.onReceive(event);
        }
    }

    /**
     * Example: a present secondary slot makes isAdLoaded true, so the result then depends on that
     * ad's isExpired and isDestroyed. With no slot set, isAdLoaded is false and so is the result.
     */
    @Override
    public boolean isValidAd() {
        return isAdLoaded() && !isExpired() && !isDestroyed();
    }

    /**
     * Only the active slot's isFromCache flag is written.
     */
    public void setFromCache(boolean fromCache) {
        if (primaryAd != null) {
            primaryAd.isFromCache = fromCache;
        } else if (fallbackAd != null) {
            fallbackAd.isFromCache = fromCache;
        } else if (secondaryAd != null) {
            secondaryAd.isFromCache = fromCache;
        } else if (tertiaryAd != null) {
            tertiaryAd.isFromCache = fromCache;
        }
    }

    public void setPrimaryAd(PrimaryAd primaryAd) {
        this.primaryAd = primaryAd;
    }

    public void setFallbackAd(FallbackAd fallbackAd) {
        this.fallbackAd = fallbackAd;
    }

    public void setSecondaryAd(SecondaryAd secondaryAd) {
        this.secondaryAd = secondaryAd;
    }

    public void setTertiaryAd(TertiaryAd tertiaryAd) {
        this.tertiaryAd = tertiaryAd;
    }

    @NonNull
    @Override
    public Optional<Integer> getBiddingECPM() {
        // Typing the locals as BiddingAd makes each slot answer through the BiddingAd interface.
        BiddingAd primarySignalAd = primaryAd;
        BiddingAd fallbackSignalAd = fallbackAd;
        BiddingAd secondarySignalAd = secondaryAd;
        BiddingAd tertiarySignalAd = tertiaryAd;
        if (primarySignalAd != null) {
            return primarySignalAd.getBiddingECPM();
        }
        if (fallbackSignalAd != null) {
            return fallbackSignalAd.getBiddingECPM();
        }
        if (secondarySignalAd != null) {
            return secondarySignalAd.getBiddingECPM();
        }
        if (tertiarySignalAd != null) {
            return tertiarySignalAd.getBiddingECPM();
        }
        return Optional.absent();
    }

    /**
     * Returns false when no slot is set.
     */
    @Override
    public boolean isBiddingSupported() {
        BiddingAd primarySignalAd = primaryAd;
        BiddingAd fallbackSignalAd = fallbackAd;
        BiddingAd secondarySignalAd = secondaryAd;
        BiddingAd tertiarySignalAd = tertiaryAd;
        if (primarySignalAd != null) {
            return primarySignalAd.isBiddingSupported();
        }
        if (fallbackSignalAd != null) {
            return fallbackSignalAd.isBiddingSupported();
        }
        if (secondarySignalAd != null) {
            return secondarySignalAd.isBiddingSupported();
        }
        if (tertiarySignalAd != null) {
            return tertiarySignalAd.isBiddingSupported();
        }
        return false;
    }

    /**
     * Writes the text into the active slot's BaseAdParameter when that parameter exists and does
     * nothing otherwise. The return value is always an empty string.
     */
    public String setAdExtraInfo(String str) {
        if (primaryAd != null) {
            BaseAdParameter baseAdParameter = primaryAd.mBaseAdParameter;
            if (baseAdParameter != null) {
                baseAdParameter.setExtraInfo(str);
            }
        } else if (fallbackAd != null) {
            BaseAdParameter baseAdParameter = fallbackAd.mBaseAdParameter;
            if (baseAdParameter != null) {
                baseAdParameter.setExtraInfo(str);
            }
        } else if (secondaryAd != null) {
            BaseAdParameter baseAdParameter = secondaryAd.mBaseAdParameter;
            if (baseAdParameter != null) {
                baseAdParameter.setExtraInfo(str);
            }
        } else if (tertiaryAd != null) {
            BaseAdParameter baseAdParameter = tertiaryAd.mBaseAdParameter;
            if (baseAdParameter != null) {
                baseAdParameter.setExtraInfo(str);
            }
        }
        return "";
    }

    /**
     * Returns whatever setAdCallback stored, or null after destroy.
     */
    public AdCallback getAdCallback() {
        return adCallback;
    }

    public AdEventListener getEventListener() {
        return eventListener;
    }
}
