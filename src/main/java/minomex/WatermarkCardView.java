/*
 * Card that shows a title, a state icon, a close control and a watermark view, and forwards clicks
 * to its WatermarkCallback. onBindView finds the views and starts in the not-unlocked state.
 * setUnlocked swaps the icon image and, on the first unlock after a bind, shows a tip bubble for a
 * few seconds. bindWatermark and refreshWatermark pull the watermark text from the callback.
 */
package minomex;

import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.rouandroid.gprojects.R;

public class WatermarkCardView extends BaseCardView<WatermarkCallback> implements View.OnClickListener {

    public boolean firstShow = false;
    public boolean unlocked = false;
    public ImageView iconView;
    public TextView titleView;
    public WatermarkView watermarkView;
    public TipDialog2 tipDialog;

    @Override
    public int getLayoutRes() {
        return R.layout.k1;
    }

    @Override
    public void onBindView() {
        // onBindView must run before setUnlocked or bindWatermark, since they use the views found
        // here without null checks.
        View closeIcon = rootView.findViewById(R.id.id);
        iconView = rootView.findViewById(R.id.aje);
        iconView.setImageResource(R.drawable.yv);
        iconView.setOnClickListener(this);
        closeIcon.setOnClickListener(this);
        titleView = rootView.findViewById(R.id.awj);
        if (data != null) {
            titleView.setText(data.text);
        }
        WatermarkView watermarkView2 = rootView.findViewById(R.id.b3m);
        watermarkView = watermarkView2;
        if (callback != null) {
            callback.onShow();
        }
        // firstShow allows the tip only once per bind. unlocked is reset so each bind starts with
        // the yv icon.
        firstShow = true;
        unlocked = false;
        bindWatermark();
    }

    public void setUnlocked(boolean unlocked) {
        this.unlocked = unlocked;
        if (unlocked) {
            iconView.setImageResource(R.drawable.acy);
            if (firstShow) {
                firstShow = false;
                // The tip opens 1000 ms after the first unlock and is dismissed at 4000 ms, so it
                // stays up about 3 seconds unless touched. If the icon was not visible at 1000 ms,
                // no tip is shown, and the dismiss step does nothing when tipDialog is null.
                iconView.postDelayed(() -> showTip(iconView), 1000);
                iconView.postDelayed(() -> {
                    if (tipDialog != null) {
                        tipDialog.dismiss();
                        tipDialog = null;
                    }
                }, 4000);
            }
        } else {
            iconView.setImageResource(R.drawable.yv);
        }
    }

    @Override
    public void onBindData(CardItem item) {
        super.onBindData(item);
        // titleView is null until onBindView runs, and data bound before that reaches the title
        // there instead.
        if (data != null && titleView != null) {
            titleView.setText(data.text);
        }
    }

    public void onReleased() {
    }

    @Override
    public void onHidden() {
    }

    // 提示框偏移量为目标视图高度的 30%
    @Override
    public int getTipOffset(View targetView) {
        // Example: a target 200 px tall gives 6000 / 100 = 60 px, and integer division drops any
        // fraction.
        return (targetView.getHeight() * 30) / 100;
    }

    public final void bindWatermark() {
        String wmText = null;
        // Without a callback or watermark, the text is set to null.
        if (callback != null && callback.getWatermark() != null) {
            wmText = callback.getWatermark().getInfo().text;
        }
        watermarkView.setWatermarkText(wmText);
        watermarkView.setOnWatermarkClick(watermark -> {
            if (callback != null) {
                callback.onWatermarkClick(watermark);
            }
            return null;
        });
    }

    public void refreshWatermark() {
        // The null check lets this run before onBindView, in which case nothing is updated.
        if (watermarkView != null) {
            String wmText = null;
            if (callback != null && callback.getWatermark() != null) {
                wmText = callback.getWatermark().getInfo().text;
            }
            watermarkView.setWatermarkText(wmText);
        }
    }

    public boolean isUnlocked() {
        return unlocked;
    }

    public final void showTip(View anchor) {
        // An invisible anchor skips the tip, leaving tipDialog as it was.
        if (anchor.getVisibility() != View.VISIBLE) {
            return;
        }
        WatermarkAnalytics.track();
        TipDialog2.Builder builder = new TipDialog2.Builder(anchor.getContext());
        builder.anchor(anchor);
        builder.setGravity(Gravity.TOP);
        builder.setArrowColor(ContextCompat.getColor(anchor.getContext(), R.color.c1));
        builder.setLayout(R.layout.ij);
        builder.setText(R.string.a05);
        builder.setPaddingHorizontal(DimenUtil.dp(13));
        builder.setPaddingVertical(DimenUtil.dp(6));
        builder.setOutsideTouchable(true);
        builder.setAlpha(1.0f);
        builder.setRadius(R.dimen.dy);
        builder.setTouchable(true);
        builder.setDismissOnTouch(true);
        builder.setShadow(true);
        tipDialog = builder.build();
        tipDialog.show();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // The close control calls close and the icon calls onIconClick; both do nothing without a
        // callback.
        if (viewId != R.id.id) {
            if (viewId == R.id.aje && callback != null) {
                callback.onIconClick();
            }
        } else if (callback != null) {
            callback.close();
        }
    }
}
