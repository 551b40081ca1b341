/*
 * Native ad banner that inflates its layout during construction and fills it from the inherited
 * nativeAd when bindAd is called. Every constructor chains to the three-argument one, which runs
 * initView, so the view fields are set before bindAd uses them. bindAd swaps the placeholder for
 * the ad content, copies the ad's texts, then registers the media, icon, title, text and button
 * views with the ad as click targets.
 */
package minomex;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.ext.common.lib.ads.widget.BaseAdView;

import java.util.List;

import org.lorvaria.mediation.openapi.NativeMediaView;

public class BannerView extends BaseAdView {
    public TextView contentText;
    public NativeMediaView mediaView;
    public View container;
    public View placeHolderView;
    public TextView footerButton;
    public TextView titleText;
    public ImageView iconView;
    public View adChoiceContainer;
    public View frameContainer;
    public ViewGroup rootView;
    public FrameLayout bannerContainer;
    public ImageView closeButton;

    public BannerView(Context context) {
        this(context, null);
    }

    /**
     * Looks up each view by id. Only closeButton is dereferenced here, so it must exist in the
     * layout.
     */
    public final void initView(Context context) {
        inflate(context, Layouts.ad_banner_view_cn, this);
        mediaView = findViewById(ViewIds.card_content_bg);
        contentText = findViewById(ViewIds.card_content);
        titleText = findViewById(ViewIds.card_title);
        footerButton = findViewById(ViewIds.card_footer_btn);
        iconView = findViewById(ViewIds.rl_ad_icon);
        container = findViewById(ViewIds.rl_container);
        placeHolderView = findViewById(ViewIds.rl_place_holder);
        frameContainer = findViewById(ViewIds.frame_container);
        adChoiceContainer = findViewById(ViewIds.ad_choice_container);
        rootView = findViewById(ViewIds.pop_ad_root);
        bannerContainer = findViewById(ViewIds.banner_ad_container);
        closeButton = findViewById(ViewIds.iv_delete);
        // Closing destroys the ad, removes every child of the parent (siblings of this view
        // included), then notifies closeListener.
        closeButton.setOnClickListener(v -> {
            if (nativeAd != null) {
                nativeAd.destroy();
            }
            if (getParent() != null) {
                ((ViewGroup) getParent()).removeAllViews();
            }
            if (closeListener != null) {
                closeListener.onClose();
            }
        });
    }

    @Override
    public void bindAd(int width) {
        // Does nothing unless nativeAd and its underlying ad exist and the ad has not expired.
        if (nativeAd != null && nativeAd.getAd() != null) {
            if (nativeAd.isExpired()) {
                return;
            }
            if (closeButton != null) {
                // The close button follows the app-wide native setting as read at bind time.
                closeButton.setVisibility(AdSettings.Companion.getInstance(getContext()).isNativeEnabled() ? View.VISIBLE : View.GONE);
            }
            adChoiceContainer.setVisibility(View.VISIBLE);
            container.setVisibility(View.VISIBLE);
            placeHolderView.setVisibility(View.GONE);
            setVisibility(View.VISIBLE);
            frameContainer.setBackground(ContextCompat.getDrawable(getContext(), Drawables.rectangle_f2f2f2_8dp));
            rootView.setVisibility(View.VISIBLE);
            bannerContainer.setVisibility(View.GONE);
            contentText.setVisibility(View.VISIBLE);
            String str = nativeAd.getTitle();
            // An empty title or text keeps the layout's existing text; an empty call-to-action
            // falls back to the ad_more string.
            if (!TextUtils.isEmpty(str)) {
                titleText.setText(str);
            }
            str = nativeAd.getText();
            if (!TextUtils.isEmpty(str)) {
                contentText.setText(str);
            }
            str = nativeAd.getCallToAction();
            if (!TextUtils.isEmpty(str)) {
                footerButton.setText(str);
            } else {
                footerButton.setText(Strings.ad_more);
            }
            // The binder maps each role to the same ids looked up in initView, so the layout and
            // these ids must stay in step.
            AdViewBinder.Builder builder = new AdViewBinder.Builder(rootView);
            builder.setTitleId(ViewIds.card_title);
            builder.setTextId(ViewIds.card_content);
            builder.setIconId(ViewIds.rl_ad_icon);
            builder.setMediaViewId(ViewIds.card_content_bg);
            builder.setCallToActionId(ViewIds.card_footer_btn);
            builder.setAdChoiceContainerId(ViewIds.ad_choice_container);
            AdViewBinder viewBinder = builder.build();
            // The width goes to the shared AdViewHelper before the views are registered.
            AdViewHelper.getInstance().setWidth(width);
            List<View> clickViews = AdViewHelper.getInstance().asClickViews(mediaView, iconView, titleText, contentText, footerButton);
            nativeAd.registerViews(viewBinder, clickViews);
        }
    }

    public BannerView(Context context, AttributeSet attrs) {
        // Passes -1 as defStyleAttr.
        this(context, attrs, -1);
    }

    public BannerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }
}
