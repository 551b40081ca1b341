/*
 * Wraps a GMNativeAd together with two string suppliers that give the name and data of each log
 * event. It inflates the ad layout, routes the dislike and video callbacks to AdLog, and starts
 * rendering. renderInto logs one event and then delegates to createView. createView attaches every
 * listener before calling ad.render. The suppliers are invoked at the moment each event is logged,
 * so they can report values that change after construction.
 */
package minomex;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.bytedance.msdk.api.AdError;
import com.bytedance.msdk.api.format.TTNativeAdView;
import com.bytedance.msdk.api.v2.GMDislikeCallback;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMNativeAd;
import com.bytedance.msdk.api.v2.ad.nativeAd.GMVideoListener;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 原生广告视图的渲染及事件日志
 */
public final class NativeAdItem {

    public final GMNativeAd ad;
    /**
     * Called anew for every logged event rather than read once, so one item can log under
     * different names over its life.
     */
    public final Function0<String> eventNameProvider;
    public final Function0<String> eventDataProvider;

    public NativeAdItem(
            GMNativeAd ad,
            Function0<String> eventNameProvider,
            Function0<String> eventDataProvider
    ) {
        // Each argument gets a null check before it is stored; the ad and both suppliers are
        // expected to be present.
        Preconditions3.checkParameterNotNull(ad, StringDecoder.decode(""));
        Preconditions3.checkParameterNotNull(eventNameProvider, StringDecoder.decode(""));
        Preconditions3.checkParameterNotNull(eventDataProvider, StringDecoder.decode(""));
        this.ad = ad;
        this.eventNameProvider = eventNameProvider;
        this.eventDataProvider = eventDataProvider;
    }




    /**
     * Null-checks activity and parent, logs one event with the current name and data, then returns
     * the view that createView builds. onRenderSuccess may be null.
     */
    public final View renderInto(Activity activity, ViewGroup parent, Callback<? super ViewGroup, Unit> onRenderSuccess) {
        Preconditions3.checkParameterNotNull(activity, StringDecoder.decode(""));
        Preconditions3.checkParameterNotNull(parent, StringDecoder.decode(""));

        AdLog.INSTANCE.log(
                eventNameProvider.invoke(),
                Preconditions3.stringPlus(eventDataProvider.invoke(), StringDecoder.decode(""))
        );

        return createView(activity, parent, onRenderSuccess);
    }


    /**
     * Skips the initial log and the activity and parent checks that renderInto performs, so
     * calling it directly bypasses both.
     */
    public final View createView(Activity activity, ViewGroup parent, Callback<? super ViewGroup, Unit> onRenderSuccess) {
        // Inflating with attach set to false lets parent supply layout parameters without adding
        // the view, so the caller must add the returned view itself.
        NativeAdBinding binding = NativeAdBinding.inflate(
                LayoutInflater.from(activity),
                parent,
                false
        );

        Preconditions3.checkValueNotNull(binding, StringDecoder.decode(""));

        FrameLayout renderLayout = binding.frameLayout;
        Preconditions3.checkValueNotNull(renderLayout,
                StringDecoder.decode(""));
        NativeAdHolder holder = new NativeAdHolder(renderLayout);
        // Storing the holder as the root's tag lets code that holds only the root view reach the
        // render frame again.
        binding.getRoot().setTag(holder);


        // Dislike callbacks are set only when the ad reports dislike support; otherwise none of
        // the four dislike events below is logged.
        if (this.ad.hasDislike()) {
            this.ad.setDislikeCallback(activity, new GMDislikeCallback() {

                @Override
                public void onShow() {
                    AdLog.INSTANCE.log(
                            eventNameProvider.invoke(),
                            Preconditions3.stringPlus(eventDataProvider.invoke(), StringDecoder.decode(""))
                    );
                }

                @Override
                public void onSelected(int position, String value) {
                    // Appends the chosen position and value to the data string, with decoded
                    // separators between them.
                    AdLog.INSTANCE.log(
                            eventNameProvider.invoke(),
                            eventDataProvider.invoke() +
                                    StringDecoder.decode("") +
                                    position +
                                    StringDecoder.decode("") +
                                    value +
                                    StringDecoder.decode("")
                    );

                    // Clears every child of parent, not just this ad's view, once a dislike option
                    // is chosen.
                    parent.removeAllViews();
                }

                @Override
                public void onCancel() {
                    AdLog.INSTANCE.log(
                            eventNameProvider.invoke(),
                            Preconditions3.stringPlus(eventDataProvider.invoke(), StringDecoder.decode(""))
                    );
                }

                @Override
                public void onRefuse() {
                    AdLog.INSTANCE.log(
                            eventNameProvider.invoke(),
                            Preconditions3.stringPlus(eventDataProvider.invoke(), StringDecoder.decode(""))
                    );
                }

            });
        }
        // Runs before the video listener is set and before ad.render, so the callback receives the
        // frame as it is before rendering starts.
        if (onRenderSuccess != null) {
            onRenderSuccess.invoke(holder.getFrameLayout());
        }
        // Each video event logs through the same two suppliers, and progress updates log once per
        // callback with the current position and the duration appended.
        ad.setVideoListener(new GMVideoListener() {

            @Override
            public void onVideoStart() {
                AdLog.INSTANCE.log(
                        eventNameProvider.invoke(),
                        Preconditions3.stringPlus(eventDataProvider.invoke(), StringDecoder.decode(""))
                );
            }

            @Override
            public void onVideoPause() {
                AdLog.INSTANCE.log(
                        eventNameProvider.invoke(),
                        Preconditions3.stringPlus(eventDataProvider.invoke(), StringDecoder.decode(""))
                );
            }

            @Override
            public void onVideoResume() {
                AdLog.INSTANCE.log(
                        eventNameProvider.invoke(),
                        Preconditions3.stringPlus(eventDataProvider.invoke(), StringDecoder.decode(""))
                );
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                AdLog.INSTANCE.log(
                        eventNameProvider.invoke(),
                        eventDataProvider.invoke() +
                                StringDecoder.decode("") +
                                current +
                                StringDecoder.decode("") +
                                duration +
                                ")"
                );
            }

            @Override
            public void onVideoCompleted() {
                AdLog.INSTANCE.log(
                        eventNameProvider.invoke(),
                        Preconditions3.stringPlus(eventDataProvider.invoke(), StringDecoder.decode(""))
                );
            }

            @Override
            public void onVideoError(AdError error) {
                // The error is null-checked before it is concatenated into the log data.
                Preconditions3.checkParameterNotNull(error, StringDecoder.decode(""));
                AdLog.INSTANCE.log(
                        eventNameProvider.invoke(),
                        eventDataProvider.invoke() +
                                StringDecoder.decode("") +
                                error +
                                StringDecoder.decode("")
                );
            }

        });
        // Rendering starts only after the dislike and video listeners are in place.
        ad.render();

        // Returns the binding root, which is still not attached to parent.
        TTNativeAdView view = binding.getRoot();
        Preconditions3.checkValueNotNull(view, StringDecoder.decode(""));
        return view;
    }

}
