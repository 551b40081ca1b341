/*
 * Shows a progress card over the current activity's content view. showOverlay sizes the card from
 * the screen width and posts addOverlay to the content view, which adds at most one
 * ProgressOverlayView, found again by its tag. That view runs a linear 0→100 ValueAnimator over
 * the FeatureFlags timeout. Each frame writes the shared static prefix, the value and "%" into its
 * text and moves its progress bar. Two seconds after the animation ends, the view removes itself
 * from its parent.
 */
package minomex;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.rouandroid.gprojects.R;

public final class ProgressOverlay {

    public static final ProgressOverlay INSTANCE;

    /**
     * The card is 80% of the screen width, with height at a 195:304 ratio. Example: a 1080 px
     * screen gives width 864, height 554 (168480/304 truncated), left margin 108 and top margin
     * 216.
     */
    public final <T extends View> void showOverlay() {
        final float screenWidth = ScreenMetrics.getScreenWidth();

        float width = 0.8F * screenWidth;
        float xMargin = 0.1F * screenWidth;
        int imgWidth = (int) width;
        int imgHeight = (int) (195.0F * width / 304.0F);
        int leftMargin = (int) xMargin;
        int topMargin = (int) (2.0F * xMargin);
        final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(imgWidth, imgHeight);
        layoutParams.leftMargin = leftMargin;
        layoutParams.topMargin = topMargin;
        // If the activity's content view is not a ViewGroup, nothing is shown.
        final View rootView = ActivityHolder.getActivity().findViewById(android.R.id.content);// activity根布局
        final ViewGroup viewGroup = rootView instanceof ViewGroup ? (ViewGroup) rootView : (ViewGroup) null;
        if (viewGroup != null) {
            // Defers the add to the content view's message queue instead of adding during this
            // call.
            viewGroup.post(new Runnable() {
                public final void run() {
                    addOverlay(rootView, layoutParams);
                }
            });
        }
    }

    public static final void addOverlay(View rootView, FrameLayout.LayoutParams layoutParams) {// 向内容view添加ProgressOverlayView
        // The tag lookup keeps a single overlay: a second call returns early while the first is
        // still attached anywhere under rootView.
        if (rootView.findViewWithTag(StringDecoder.decode("")) != null) {
            return;
        }
        try {
            // bringToFront puts the overlay above its siblings. Any failure while building or
            // adding it is printed and swallowed.
            View overlay = new ProgressOverlayView(rootView.getContext());
            overlay.setTag(StringDecoder.decode(""));
            ((ViewGroup) rootView).addView(overlay, layoutParams);
            overlay.bringToFront();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * updateProgress reads the static prefix on every frame, so the assignment made after
     * showOverlay still reaches the displayed text.
     */
    public final void showWithText(final String prefix) {
        this.showOverlay();
        ProgressOverlay.prefix = prefix;
    }

    public static final String getPrefix() {
        return prefix;
    }

    /**
     * One static value shared by every overlay; a later showWithText changes the text of an
     * overlay that is already showing.
     */
    public static String prefix;

    static {
        INSTANCE = new ProgressOverlay();
        prefix = StringDecoder.decode("");
    }

    /**
     * Self-contained overlay: the constructor prepares the animator, attaching starts it, and the
     * end listener removes the view.
     */
    public static final class ProgressOverlayView extends FrameLayout {
        public final TextView percentText;
        public final ProgressBar progressBar;
        public final LottieAnimationView animationView;
        public ValueAnimator valueAnimator;

        public final ValueAnimator getValueAnimator() {
            return this.valueAnimator;
        }

        public final void setValueAnimator(ValueAnimator object) {
            this.valueAnimator = object;
        }

        /**
         * Starts only when the animator is not already started, so re-attaching while it runs does
         * not restart it from 0.
         */
        @Override
        public void onAttachedToWindow() {
            super.onAttachedToWindow();
            if (!this.valueAnimator.isStarted()) {
                this.valueAnimator.start();
            }

        }

        @Override
        public void onDetachedFromWindow() {
            this.valueAnimator.isRunning();
            Log.e(StringDecoder.decode(""), StringDecoder.decode(""));
            super.onDetachedFromWindow();
        }

        /**
         * A visibility of 0 is View.VISIBLE, so the logged flag is true when the window is shown.
         */
        @Override
        public void onWindowVisibilityChanged(int visibility) {
            super.onWindowVisibilityChanged(visibility);
            StringBuilder message = (new StringBuilder()).append(visibility == 0);
            message = message.append(StringDecoder.decode(""));
            Log.e(StringDecoder.decode(""), message.toString());
        }

        /**
         * Example: at animated value 37, the text becomes the prefix followed by "37%" and the bar
         * is set to 37. The value is an Integer because the animator is built with ofInt.
         */
        public static final void updateProgress(ProgressOverlayView overlayView, ValueAnimator animation) {
            String text = getPrefix() + animation.getAnimatedValue() + "%";
            overlayView.percentText.setText(text);
            ProgressBar progressBar = overlayView.progressBar;
            Object animatedValue = animation.getAnimatedValue();
            if (animatedValue == null) {
                throw new NullPointerException(StringDecoder.decode(""));
            }

            progressBar.setProgress(((Integer) animatedValue).intValue());
        }

        /**
         * Inflates the layout to fill the frame (-1 is MATCH_PARENT) and looks up the text, bar
         * and animation views inside it. All later updates go through those three references.
         */
        public ProgressOverlayView(Context context) {
            super(context);
            LayoutInflater inflater = LayoutInflater.from(this.getContext());
            this.addView(inflater.inflate(R.layout.a2, null), new LayoutParams(-1, -1));
            this.percentText = (TextView) this.findViewById(R.id.so);
            this.progressBar = (ProgressBar) this.findViewById(R.id.sl);
            this.animationView = (LottieAnimationView) this.findViewById(R.id.sm);
            long timeout = FeatureFlags.getTimeoutMillis();
            int startValue = 0;
            int endValue = 100;
            // With a linear interpolator, the percentage tracks elapsed time; a 10000 ms timeout,
            // for example, advances one percent every 100 ms.
            this.valueAnimator = ValueAnimator.ofInt(startValue, endValue).setDuration(timeout);
            this.valueAnimator.setInterpolator(new LinearInterpolator());
            SpannableStringBuilder stringBuilder = new SpannableStringBuilder(StringDecoder.decode(""));
            ForegroundColorSpan span1 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            ForegroundColorSpan span2 = new ForegroundColorSpan(Color.parseColor(StringDecoder.decode("")));
            stringBuilder.setSpan(span1, 0, stringBuilder.length(), 18);
            stringBuilder.setSpan(span2, 5, 7, 18);
            this.valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public final void onAnimationUpdate(ValueAnimator it) {
                    updateProgress(ProgressOverlayView.this, it);
                }
            });
            this.valueAnimator.addListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                // The removal is delayed by 2000 ms, so the final 100% stays visible for two
                // seconds.
                @Override
                public void onAnimationEnd(Animator animation) {
                    final ProgressOverlayView overlayView = ProgressOverlayView.this;
                    overlayView.postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            removeSelf(overlayView);
                        }
                    }, 2000L);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }

                // Removes the view only if it still has a parent. Both Exception and Error are
                // caught, so the delayed runnable never throws.
                public final void removeSelf(ProgressOverlayView overlayView) {
                    try {
                        if (overlayView.getParent() != null) {
                            ViewParent parent = overlayView.getParent();
                            if (parent == null) {
                                throw new NullPointerException(StringDecoder.decode(""));
                            }

                            ViewGroup parentGroup = (ViewGroup) parent;
                            parentGroup.removeView(overlayView);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } catch (Error e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }
}
