/*
 * Shows a translucent full-window overlay in which a hand image demonstrates a swipe, vertical or
 * horizontal, with a highlight strip that grows and collapses behind it. The constructor inflates
 * the layout and creates an orientation listener. show() later attaches the view two levels above
 * the activity's content frame and fades it in. After a further delay it starts the animation
 * picked from gestureMode and the last seen device orientation. Each run ends by hiding the hand
 * and, while pendingShow is true, replaying after one second; tapping fades the overlay out, and
 * dismiss() stops the listener and detaches it.
 */
package minomex;

import android.app.Activity;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.view.LayoutInflater;
import android.view.OrientationEventListener;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

public class GestureGuideView extends FrameLayout {

    public Activity activity;
    public ImageView handView;
    public ViewGroup rootContainer;
    /**
     * While true, every finished run schedules the next one.
     */
    public boolean pendingShow;
    public String hintText;
    public TextView titleView;
    /**
     * Starting vertical offset of the hand, recomputed before every run from the active strip's
     * position.
     */
    public float handY;
    /**
     * 0 plays the horizontal swipe when the device is turned sideways and the vertical one
     * otherwise; 1 swaps them; any other value plays nothing.
     */
    public int gestureMode = 0;
    /**
     * Last orientation bucket (0, 90, 180 or 270) reported by orientationListener, read by
     * playByOrientation at the start of each run.
     */
    public int orientation;
    /**
     * Strip behind the horizontal swipe; its width sets how far the hand moves right.
     */
    public ImageView bgView2;
    /**
     * Strip behind the vertical swipe; its height sets how far the hand moves up.
     */
    public ImageView bgView;

    /**
     * Timing in milliseconds: the intro fade and shrink lasts initialDelay, the move lasts
     * segmentDuration, and the exit fade lasts longDuration, starting at initialDelay + 2 *
     * segmentDuration. With the defaults, one run spans 300 + 1000 + 500 = 1800 ms.
     */
    public int initialDelay = 300;
    public int segmentDuration = 500;
    public int longDuration = 500;

    /**
     * 设备方向监听
     */
    public OrientationEventListener orientationListener;

    /**
     * Needs activity and hintText already set, which is why the constructor assigns them first.
     * The orientation listener is only created here; show() enables it later.
     */
    public final void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.hand_gesture_guide_float_view, this,
                true);
        handView = (ImageView) findViewById(R.id.im_hand_view);
        titleView = (TextView) findViewById(R.id.tv_title);
        // Without hint text, the title keeps the text from the layout.
        if (null != hintText) {
            titleView.setText(hintText);
        }

        bgView = (ImageView) findViewById(R.id.iv_gesture_hand_bg);
        bgView2 = (ImageView) findViewById(R.id.iv_gesture_hand_bg2);

        orientationListener = new OrientationEventListener(activity,
                SensorManager.SENSOR_DELAY_NORMAL) {

            @Override
            public void onOrientationChanged(int orientation) {
                GestureGuideView.this.orientation = orientationFromDegrees(orientation);
            }
        };
    }

    /**
     * Degrees from 45 up to 135 map to 90, 135 to 225 map to 180, and 225 to 315 map to 270.
     * Anything else, such as 10, 350, or the -1 the listener reports when the device lies flat,
     * stays 0.
     */
    public int orientationFromDegrees(int degrees) {
        int orientation = 0;
        if (degrees >= (360 - 45) && degrees < 45) {
            orientation = 0;
        } else if (degrees >= 45 && degrees < (180 - 45)) {
            orientation = 90;
        } else if (degrees >= (180 - 45) && degrees < (180 + 45)) {
            orientation = 180;
        } else if (degrees >= (180 + 45) && degrees < (360 - 45)) {
            orientation = 270;
        }

        return orientation;
    }


    /**
     * Fillafter keeps the view at the end state of the fade-in instead of snapping back.
     */
    public final void fadeIn() {
        Animation fadeIn = AnimationUtils.loadAnimation(activity, AnimRes.float_view_fade_in);
        fadeIn.setFillAfter(true);
        fadeIn.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        startAnimation(fadeIn);
    }

    /**
     * Requires show() to have run, because rootContainer is only set there. Disabling first stops
     * orientation callbacks for a view that is leaving.
     */
    public void dismiss() {
        orientationListener.disable();
        rootContainer.removeView(this);
    }

    /**
     * Makes the hand visible and starts the first run; posted by show() and scheduleShow().
     */
    public Runnable showRunnable = new Runnable() {
        @Override
        public void run() {
            handView.setVisibility(View.VISIBLE);
            playByOrientation();
        }
    };

    /**
     * Used twice by show(): once before attaching the overlay and again before the first run, so
     * the hand first moves about 1000 ms after show().
     */
    public int showDelay = 500;

    /**
     * Orientation is read at each run, so turning the device between repeats switches the gesture
     * on the next run.
     */
    public final void playByOrientation() {
        if (gestureMode == 0) {
            if (orientation == 90 || orientation == 270) {
                playLandscape();
            } else {
                playPortrait();
            }
        } else if (gestureMode == 1) {
            if (orientation == 90 || orientation == 270) {
                playPortrait();
            } else {
                playLandscape();
            }
        }
    }


    /**
     * Built lazily on first play and rebuilt on every layout change, because their move distance
     * comes from measured strip sizes.
     */
    public AnimationSet portraitHandAnim;
    public AnimationSet landscapeHandAnim;
    public AnimationSet landscapeBgAnim;
    public AnimationSet portraitBgAnim;

    public final void playLandscape() {
        float x = ViewCompat.getX(bgView2);
        int height = bgView2.getHeight();
        // The hand is placed at the left end of the horizontal strip, 10 px above its bottom edge,
        // so the rightward move runs along the strip.
        handY = ViewCompat.getY(bgView2) + height - 10;
        ViewCompat.setTranslationX(handView, x);
        ViewCompat.setTranslationY(handView, handY);
        if (landscapeHandAnim == null) {
            buildHorizontalAnimations();
        }
        handView.startAnimation(landscapeHandAnim);
        // Only the horizontal strip shows during this run; the vertical one is hidden in case the
        // previous run used it.
        bgView.setVisibility(View.INVISIBLE);
        bgView2.startAnimation(landscapeBgAnim);
        // The strip is visible only while its own animation runs and disappears again at its end.
        landscapeBgAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bgView2.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgView2.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        landscapeHandAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                handView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Hiding and clearing the hand ends the run. The replay is posted on the hand view
                // and re-reads the orientation, with a 1000 ms pause between runs.
                handView.setVisibility(View.GONE);
                handView.clearAnimation();
                // With pendingShow false, the hand stays hidden after this single run.
                if (!pendingShow) return;
                handView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playByOrientation();
                    }
                }, 1000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    public final void playPortrait() {
        float x = ViewCompat.getX(bgView);
        int height = bgView.getHeight();
        // Example: a strip at y 200 with height 400 puts the hand at y 590, and the upward move of
        // 400 carries it to 190, near the strip's top.
        handY = ViewCompat.getY(bgView) + height - 10;
        ViewCompat.setTranslationX(handView, x);
        ViewCompat.setTranslationY(handView, handY);
        if (portraitHandAnim == null) {
            buildVerticalAnimations();
        }
        handView.startAnimation(portraitHandAnim);
        // Only the vertical strip shows during this run; the horizontal one is hidden in case the
        // previous run used it.
        bgView2.setVisibility(View.INVISIBLE);
        bgView.startAnimation(portraitBgAnim);
        portraitBgAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                bgView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                bgView.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        portraitHandAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                handView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Same ending as the horizontal run: hide, clear, and replay after 1000 ms only
                // while pendingShow is true.
                handView.setVisibility(View.GONE);
                handView.clearAnimation();
                if (!pendingShow) return;
                handView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        playByOrientation();
                    }
                }, 1000L);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }


    public final void buildVerticalAnimations() {
        // Hand timeline: from 0 to initialDelay it fades from half to full opacity while shrinking
        // from 110% to 100%, around a pivot at the parent's horizontal middle and bottom. It then
        // moves up by the strip height over segmentDuration. At initialDelay + 2 * segmentDuration
        // it fades out while growing back to 110%.
        ScaleAnimation scale1 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 1.0f);
        AlphaAnimation alpha1 = new AlphaAnimation(0.5F, 1.0F);
        // Before the first layout this height is 0, so the move has no distance until onLayout
        // rebuilds the sets.
        int height = bgView.getHeight();
        TranslateAnimation translate2 = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0.0f,
                Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, -height);
        AlphaAnimation alpha2 = new AlphaAnimation(1.0F, 0.0f);
        ScaleAnimation scale3 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 1.0f);

        scale1.setDuration(initialDelay);
        alpha1.setDuration(initialDelay);

        translate2.setStartOffset(initialDelay);
        translate2.setDuration(segmentDuration);

        alpha2.setStartOffset(initialDelay + segmentDuration * 2L);
        alpha2.setDuration(longDuration);
        scale3.setStartOffset(initialDelay + segmentDuration * 2L);
        scale3.setDuration(longDuration);

        // False lets each child keep its own interpolator. The children overlap through their
        // start offsets rather than playing in sequence.
        portraitHandAnim = new AnimationSet(false);
        portraitHandAnim.addAnimation(alpha1);
        portraitHandAnim.addAnimation(scale1);
        portraitHandAnim.addAnimation(translate2);
        portraitHandAnim.addAnimation(alpha2);
        portraitHandAnim.addAnimation(scale3);

        portraitBgAnim = new AnimationSet(false);

        // Strip timeline: the strip grows from zero height upward from its bottom edge while the
        // hand moves, from 300 to 800 ms by default. It then collapses toward its top edge over
        // the next segmentDuration, ending at 1300 ms.
        ScaleAnimation scaleBg1 = new ScaleAnimation(1.0f, 1.0f, 0.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 1.0f);
        scaleBg1.setStartOffset(initialDelay);
        scaleBg1.setDuration(segmentDuration);

        ScaleAnimation scaleBg2 = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.0f);
        scaleBg2.setStartOffset(initialDelay + segmentDuration);
        scaleBg2.setDuration(segmentDuration);

        portraitBgAnim.addAnimation(scaleBg1);
        portraitBgAnim.addAnimation(scaleBg2);
    }

    public final void buildHorizontalAnimations() {
        // Same timeline as the vertical sets, but the hand's pivot is the parent's centre, and it
        // moves right by the strip width.
        ScaleAnimation scale1 = new ScaleAnimation(1.1f, 1.0f, 1.1f, 1.0f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);
        AlphaAnimation alpha1 = new AlphaAnimation(0.5F, 1.0F);
        int width = bgView2.getWidth();
        TranslateAnimation translate2 = new TranslateAnimation(
                Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, width,
                Animation.ABSOLUTE, 0.0F, Animation.ABSOLUTE, 0);
        AlphaAnimation alpha2 = new AlphaAnimation(1.0F, 0.0f);
        ScaleAnimation scale3 = new ScaleAnimation(1.0f, 1.1f, 1.0f, 1.1f,
                Animation.RELATIVE_TO_PARENT, 0.5f, Animation.RELATIVE_TO_PARENT, 0.5f);

        scale1.setDuration(initialDelay);
        alpha1.setDuration(initialDelay);

        translate2.setStartOffset(initialDelay);
        translate2.setDuration(segmentDuration);

        alpha2.setStartOffset(initialDelay + segmentDuration * 2L);
        alpha2.setDuration(longDuration);
        scale3.setStartOffset(initialDelay + segmentDuration * 2L);
        scale3.setDuration(longDuration);

        landscapeHandAnim = new AnimationSet(false);
        landscapeHandAnim.addAnimation(alpha1);
        landscapeHandAnim.addAnimation(scale1);
        landscapeHandAnim.addAnimation(translate2);
        landscapeHandAnim.addAnimation(alpha2);
        landscapeHandAnim.addAnimation(scale3);


        landscapeBgAnim = new AnimationSet(false);
        // The strip grows in width from its left edge during the move, then shrinks toward its
        // right edge, mirroring the vertical strip.
        ScaleAnimation scaleBg1 = new ScaleAnimation(0.0f, 1.0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBg1.setStartOffset(initialDelay);
        scaleBg1.setDuration(segmentDuration);

        ScaleAnimation scaleBg2 = new ScaleAnimation(1.0f, 0f, 1.0f, 1.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f);
        scaleBg2.setStartOffset(initialDelay + segmentDuration);
        scaleBg2.setDuration(segmentDuration);

        landscapeBgAnim.addAnimation(scaleBg1);
        landscapeBgAnim.addAnimation(scaleBg2);
    }


    /**
     * Rebuilt only when the bounds change, so the sizes read in the builders are current; this
     * replaces any sets already created.
     */
    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (changed) {
            buildVerticalAnimations();
            buildHorizontalAnimations();
        }
    }

    /**
     * Stops sensor callbacks whenever the view leaves the window, even if dismiss() was never
     * called.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        orientationListener.disable();
    }

    /**
     * Arms repeating and posts the first run on this view after delay ms, without attaching the
     * overlay; show() is what adds it to the window.
     */
    public void scheduleShow(int delay) {
        this.pendingShow = true;
        postDelayed(showRunnable, delay);
    }

    public void show() {
        if (null == activity) {
            return;
        }
        // Climbs two parents above the content frame, so the overlay is added to a container that
        // holds the content frame rather than inside it.
        rootContainer = activity.findViewById(Window.ID_ANDROID_CONTENT);
        rootContainer = (ViewGroup) rootContainer.getParent().getParent();

        rootContainer.postDelayed(new Runnable() {
            @Override
            public void run() {
                // If the activity went away during the delay, only the orientation listener is
                // stopped and nothing is attached.
                if (null == activity || activity.isFinishing()) {
                    orientationListener.disable();
                    return;
                }
                // The tag marks an attached overlay. When one already exists, this view is not
                // added again, though the run is still posted.
                GestureGuideView fv = rootContainer.findViewWithTag(TAG);
                setClickable(true);
                if (fv == null) {
                    setTag(TAG);
                    setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fadeOut();
                        }
                    });
                    setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    rootContainer.addView(GestureGuideView.this);
                    fadeIn();
                }
                postDelayed(showRunnable, showDelay);
            }
        }, showDelay);
        // The listener starts at once, so orientation is tracked during the showDelay before the
        // first run.
        orientationListener.enable();
    }

    /**
     * Any tap on the overlay lands here. Fillafter keeps it faded out until dismiss() removes it
     * when the animation ends.
     */
    public void fadeOut() {
        Animation fadeOut = AnimationUtils.loadAnimation(activity, AnimRes.float_view_fade_out);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                dismiss();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        fadeOut.setFillAfter(true);
        startAnimation(fadeOut);
    }

    /**
     * Collects options for a new overlay. Each build() creates a separate view, and repeating is
     * on by default through pendingShow.
     */
    public static class Builder {
        public String hintText;
        /**
         * Translucent black backdrop that the constructor applies.
         */
        public int backgroundColor = Color.parseColor("#8f000000");
        public boolean pendingShow = true;
        public Activity activity;
        public int gestureMode = 0;

        public Builder(@NonNull Activity cxt) {
            this.activity = cxt;
        }

        public Builder setHintText(String hintText) {
            this.hintText = hintText;
            return this;
        }

        public Builder setGestureMode(int gestureMode) {
            this.gestureMode = gestureMode;
            return this;
        }

        @NonNull
        public GestureGuideView build() {
            return new GestureGuideView(activity, backgroundColor, pendingShow, hintText, gestureMode);
        }
    }

    /**
     * Fields are assigned before initView(), which reads activity and hintText.
     */
    public GestureGuideView(Activity activity, int backgroundColor, boolean pendingShow, String hintText, int gestureMode) {
        super(activity);
        this.activity = activity;
        setBackgroundColor(backgroundColor);
        this.pendingShow = pendingShow;
        this.hintText = hintText;
        this.gestureMode = gestureMode;
        initView();
    }

    /**
     * Tag that show() uses to find an overlay already attached to the container.
     */
    private static final String TAG = "HandGestureViewTag";
}
