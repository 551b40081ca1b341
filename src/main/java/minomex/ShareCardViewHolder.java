/*
 * Shows the result-sharing card of a staggered list: the saved image with a watermark logo, a row
 * of share targets, and either a recommendation title or a native ad. The constructor wires the
 * watermark controls to the presenter and reads the logo's real size. bind sizes the image and
 * logo views once. On every call, it reloads the image and rebuilds the share list and
 * recommendation area. The presenter supplies the image path, targets, recommend type and
 * watermark state.
 */
package minomex;

import android.graphics.drawable.Drawable;
import android.util.Size;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import common.ui.widget.ResultImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.filter.camera.lite.R$id;
import com.rouandroid.gprojects.R;

import java.io.File;

public final class ShareCardViewHolder extends BaseRecyclerAdapter.ItemViewHolder {
    public final ShareResultPresenter presenter;
    /**
     * Set after the first bind sizes the image and logo views, so later binds keep those sizes
     * even if the image changes.
     */
    public boolean imageSized;
    /**
     * Logo size in pixels, 64x30 dp by default. It is replaced by the pixel size of watermark.png
     * when that can be read.
     */
    public int logoWidth;
    public int logoHeight;
    public NativeAdLoader adPresenter;

    public ShareCardViewHolder(final View itemView, final ShareResultPresenter presenter) {
        super(itemView);
        this.presenter = presenter;

        logoWidth = (int) DimenUtils.dpToPx(itemView.getContext(), 64.0f);
        logoHeight = (int) DimenUtils.dpToPx(itemView.getContext(), 30.0f);

        ViewGroup.LayoutParams layoutParams = itemView.getLayoutParams();
        // Only a staggered grid's layout params support full span. With it, the card covers every
        // column.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
        LinearLayout ivRemoveWaterMark = itemView.findViewById(R$id.ll_remove_water_mark);
        if (ivRemoveWaterMark != null) {
            // The remove row and its close button show only while the editor app is not unlocked.
            // The row passes true to onRemoveWatermark, and the close button passes false.
            ivRemoveWaterMark.setVisibility(!EditorAppHelper.isUnlocked(EditorAppHelper.EditorApp.PICKU) ? View.VISIBLE : View.GONE);
            ivRemoveWaterMark.setOnClickListener(it -> this.presenter.onRemoveWatermark(true, "PickU2_ResSave_Rewarded"));

        }
        ImageView ignoreButton = itemView.findViewById(R$id.iv_remove_dash_close);
        if (ignoreButton != null) {
            ignoreButton.setVisibility(!EditorAppHelper.isUnlocked(EditorAppHelper.EditorApp.PICKU) ? View.VISIBLE : View.GONE);
            ignoreButton.setOnClickListener(it -> this.presenter.onRemoveWatermark(false, "PickU2_ResSave_Rewarded"));
        }
        ImageView logoView = itemView.findViewById(R$id.iv_watermark_logo_dash);
        // Tapping the logo asks to remove the watermark only while the app is not unlocked.
        logoView.setOnClickListener(it -> {
            if (!EditorAppHelper.isUnlocked(EditorAppHelper.EditorApp.PICKU)) {
                this.presenter.onRemoveWatermark(false, "PickU2_ResSave_Rewarded");
            }
        });

        File logoFile = new File(StoragePaths.getResourceDir(itemView.getContext()), "watermark.png");
        Size wh = DimenUtils.getImageSize(itemView.getContext(), logoFile.getAbsolutePath());
        if (wh != null) {
            logoWidth = wh.getWidth();
            logoHeight = wh.getHeight();
        }
    }

    public final void bind(final boolean ifToastRecommend) {
        String imagePath = ImagePathProvider.DefaultImpls.getImagePath(this.presenter, false, 1, (Object) null);

        if (!imageSized) {
            // Display width is 240/360 of the screen, e.g. 720 px on a 1080 px screen. Height
            // starts as WRAP_CONTENT (-2) for when the image size is unknown.
            int width = itemView.getContext().getResources().getDisplayMetrics().widthPixels * 240 / 360;
            int height = -2;
            int logoDrawWidth = logoWidth;
            int logoDrawHeight = logoHeight;
            Size wh = DimenUtils.getImageSize(itemView.getContext(), imagePath);
            if (wh != null) {
                // Height follows the image's aspect ratio. A 1000x2000 image at width 720 gets
                // 1440. With a max height of 1200, it becomes 1200 tall and 1200*1000/2000 = 600
                // wide.
                height = width * wh.getHeight() / wh.getWidth();
                if (height > this.presenter.getMaxImageHeight()) {
                    // 以最大高度显示
                    height = (int) this.presenter.getMaxImageHeight();
                    // 宽就要跟着变
                    width = height * wh.getWidth() / wh.getHeight();
                }
                // The logo is scaled by the same factor as the image, and its height keeps the
                // logo's ratio. A 200x100 logo over a 1000-wide image shown 600 wide becomes
                // 120x60. Integer division truncates.
                logoDrawWidth = width * logoWidth / wh.getWidth();
                logoDrawHeight = logoDrawWidth * logoHeight / logoWidth;
            }
            ViewGroup.LayoutParams imageParams = ((ResultImageView) itemView.findViewById(R$id.iv_image)).getLayoutParams();
            imageParams.width = width;
            imageParams.height = height;
            ViewGroup.LayoutParams logoParams = ((ImageView) itemView.findViewById(R$id.iv_watermark_logo_dash)).getLayoutParams();
            // Adds 5 dp to each logo side on top of the scaled size.
            logoParams.width = (int) (logoDrawWidth + DimenUtils.dpToPx(itemView.getContext(), 5.0f));
            logoParams.height = (int) (logoDrawHeight + DimenUtils.dpToPx(itemView.getContext(), 5.0f));

            imageSized = true;
        }

        // Disk caching is off, so each bind decodes the file at imagePath again instead of using a
        // disk-cached copy.
        Glide.with(itemView.getContext())
                .load(imagePath)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into((ResultImageView) itemView.findViewById(R$id.iv_image));
        int resultTextId = this.presenter.isSaveFinished() ? R.string.adu : R.string.fm;
        ((TextView) itemView.findViewById(R$id.tv_title_share)).setText(itemView.getContext().getString(resultTextId));

        // A new adapter with display count 8 is set on every bind.
        ShareAppAdapter adapter = new ShareAppAdapter(itemView.getContext(), this.presenter.getShareTargets(), this.presenter);
        adapter.setDisplayCount(8);
        ((RecyclerView) itemView.findViewById(R$id.rv_share)).setAdapter(adapter);

        RecommendType pluginToRecommend = this.presenter.getRecommendType();
        // FEED hides the ad area and shows the title only when ifToastRecommend is true. AD shows
        // the ad area, hides the title, loads an ad and logs operation_native_ad. NONE hides both.
        switch (pluginToRecommend) {
            case FEED:
                ((FrameLayout) itemView.findViewById(R$id.shot_ad_view)).setVisibility(View.GONE);
                ((ConstraintLayout) itemView.findViewById(R$id.layout_recommend_title)).setVisibility(ifToastRecommend ? View.VISIBLE : View.GONE);
                break;
            case AD:
                ((FrameLayout) itemView.findViewById(R$id.shot_ad_view)).setVisibility(View.VISIBLE);
                ((ConstraintLayout) itemView.findViewById(R$id.layout_recommend_title)).setVisibility(View.GONE);

                // Uses adPresenter when set. Otherwise, a new loader for slot 62 renders into
                // shot_ad_view.
                NativeAdLoader presenter = this.adPresenter;
                if (presenter == null) {
                    presenter = new NativeAdLoader(this.itemView.getContext(), 62, AdUnits.getUnitId(62), NativeAdLoader.Style.SHOT_LARGE, (FrameLayout) this.itemView.findViewById(R$id.shot_ad_view));
                }
                presenter.load();
                EventTracker.logEvent("operation_native_ad", null, null, null, null, null, null, null, null, null, null, null, null, null, null, 32766, null);
                break;
            case NONE:
                ((FrameLayout) itemView.findViewById(R$id.shot_ad_view)).setVisibility(View.GONE);
                ((ConstraintLayout) itemView.findViewById(R$id.layout_recommend_title)).setVisibility(View.GONE);
                break;
            default:
                break;
        }

        // The global watermark switch hides the logo and close button but leaves the remove row. A
        // watermark reported as removed hides all three.
        if (AppLifecycle.Companion.isWatermarkDisabled()) {
            ((ImageView) itemView.findViewById(R$id.iv_watermark_logo_dash)).setVisibility(View.GONE);
            ((ImageView) itemView.findViewById(R$id.iv_remove_dash_close)).setVisibility(View.GONE);
        }

        if (this.presenter.isWatermarkRemoved()) {
            hideWatermarkViews();
        }
    }

    public final void styleRemoveButton() {
        ((LinearLayout) this.itemView.findViewById(R$id.ll_remove_water_mark)).setBackgroundResource(R.drawable.f1);
        // setCompoundDrawables uses the drawable's existing bounds, so the icon is first sized to
        // 24x24 dp. A null icon leaves the text without a left drawable.
        Drawable icon = ContextCompat.getDrawable(this.itemView.getContext(), R.drawable.acr);
        int width = (int) DimenUtils.dpToPx(this.itemView.getContext(), 24.0f);
        int height = (int) DimenUtils.dpToPx(this.itemView.getContext(), 24.0f);
        if (icon != null) {
            icon.setBounds(0, 0, width, height);
        }
        ((TextView) this.itemView.findViewById(R$id.tv_remove_water_mark_tip)).setCompoundDrawables(icon, null, null, null);
    }

    /**
     * Hides the remove row, the logo and the close button. Nothing in this class shows them again.
     */
    public final void hideWatermarkViews() {
        ((LinearLayout) this.itemView.findViewById(R$id.ll_remove_water_mark)).setVisibility(View.GONE);
        ((ImageView) this.itemView.findViewById(R$id.iv_watermark_logo_dash)).setVisibility(View.GONE);
        ((ImageView) this.itemView.findViewById(R$id.iv_remove_dash_close)).setVisibility(View.GONE);
    }
}
