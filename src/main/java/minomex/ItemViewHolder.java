/*
 * Holds the views of one list row. Each view is looked up once from root and is null when root is
 * null or the id is missing, so every use is null-checked. bind wires the click callbacks and then
 * picks a display: the Original entry shows a running progress view, state 0 loads an asset
 * thumbnail, and other states go to updateState. updateState can be called again later to refresh
 * the row from the item's status and progress. Thumbnail loads report back through the two nested
 * callbacks, which set the info view's visibility.
 */
package minomex;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.rouandroid.gprojects.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

/**
 * 列表项的视图持有者：绑定条目，并按条目的下载状态切换缩略图、进度、角标和信息视图。
 */
public final class ItemViewHolder {
    /**
     * May be null; then all child views are null too, and every method skips its view changes.
     */
    public final View root;
    public final ImageView thumbnail;
    public final ImageView badge;

    public ItemViewHolder(final View root) {
        super();
        this.root = root;
        // findViewById returns null when the id is not in this layout, so a child can be null even
        // with a root.
        ImageView thumbnail2 = root == null ? null : (ImageView) root.findViewById(R.id.x1);
        this.thumbnail = thumbnail2;
        ImageView badge2 = root == null ? null : (ImageView) root.findViewById(R.id.wu);
        this.badge = badge2;
        ProgressView progressView2 = root == null ? null : (ProgressView) root.findViewById(R.id.b15);
        this.progressView = progressView2;
        ImageView playIcon2 = root == null ? null : (ImageView) root.findViewById(R.id.z9);
        this.playIcon = playIcon2;
        View infoView2 = root == null ? null : root.findViewById(R.id.b14);
        this.infoView = infoView2;
    }

    /**
     * Declared after the constructor but still assigned in it, as every final field must be.
     */
    public final ProgressView progressView;
    public final ImageView playIcon;
    public final View infoView;

    // 加载成功时隐藏信息视图，失败时显示
    private final class InfoVisibilityCallback extends Lambda implements Function1<Boolean, Unit> {

        /**
         * Arity 1 is passed to Lambda to match Function1.
         */
        public InfoVisibilityCallback() {
            super(1);
        }

        @Override
        public Unit invoke(final Boolean success) {
            // Unboxes and delegates, so a null Boolean throws here.
            invoke(success.booleanValue());
            return Unit.INSTANCE;
        }

        public final void invoke(final boolean success) {
            View view = ItemViewHolder.this.infoView;
            if (view != null) {
                // success ^ true is !success: a successful load hides the info view and a failed
                // one shows it.
                view.setVisibility(success ^ true ? View.VISIBLE : View.GONE);
            }
        }
    }

    // 无论加载结果如何都显示信息视图
    public final class ShowInfoCallback extends Lambda implements Function1<Boolean, Unit> {
        public ShowInfoCallback() {
            super(1);
        }

        @Override
        public Unit invoke(final Boolean success) {
            invoke(success.booleanValue());
            return Unit.INSTANCE;
        }

        /**
         * The load result is ignored, so the info view stays visible whatever the outcome.
         */
        public final void invoke(final boolean success) {
            View view = ItemViewHolder.this.infoView;
            if (view != null) {
                view.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Root clicks go to onClick, while taps on the thumbnail, and on the progress view for
     * Original, go to onLongClick. Either callback may be null.
     */
    public final void bind(final AdItem adItem, final int position, final Function1<? super Integer, Unit> onClick,
            final Function1<? super Integer, Unit> onLongClick) {
        View root1 = this.root;
        if (root1 != null) {
            root1.setTag(position);
        }
        View root2 = this.root;
        if (root2 != null) {
            root2.setOnClickListener(v -> invokeClickCallback(onClick, position, v));
        }
        ImageView img = this.thumbnail;
        if (img != null) {
            // Reset to visible on every bind, because the Original branch below hides it and the
            // same holder can be bound again.
            img.setVisibility(View.VISIBLE);
            img.setOnClickListener(v -> invokeLongClickCallback(onLongClick, position, v));
        }
        // Original shows a started progress view in place of the thumbnail, with the badge hidden.
        if (Intrinsics.areEqual("Original", adItem.name)) {
            ImageView img2 = this.thumbnail;
            if (img2 != null) {
                img2.setVisibility(View.GONE);
            }
            ProgressView progressView2 = this.progressView;
            if (progressView2 != null) {
                progressView2.setVisibility(View.VISIBLE);
                progressView2.start();
                progressView2.setOnClickListener(v -> invokeDownloadCallback(onLongClick, position, v));
            }

            View badge2 = this.badge;
            if (badge2 != null) {
                badge2.setVisibility(View.GONE);
            }
        } else {
            if (adItem.state == 0) {
                View badge2 = this.badge;
                if (badge2 != null) {
                    badge2.setVisibility(View.GONE);
                }
                ProgressView progressView3 = this.progressView;
                if (progressView3 != null) {
                    progressView3.setVisibility(View.GONE);
                    progressView3.stop();
                }
                ImageView img3 = this.thumbnail;
                if (img3 != null) {
                    ImageLoader.load(img3,
                            Uri.parse(Intrinsics.concat("file:///android_asset/", adItem.path)).getPath(), 0, 0,
                            null, false, false, 62, null);
                }
            } else {
                // Any nonzero state is drawn by updateState. Passing true means its last branch
                // fills the progress view to 100 instead of hiding it.
                this.updateState(adItem, true);
            }
        }
    }

    /**
     * This and the two helpers below only forward the position, ignoring the clicked view, and do
     * nothing for a null callback.
     */
    public static final void invokeClickCallback(final Function1 it, final int i, final View v) {
        if (it != null) {
            it.invoke(i);
        }
    }

    public static final void invokeLongClickCallback(final Function1 it, final int i, final View v) {
        if (it != null) {
            it.invoke(i);
        }
    }

    public static final void invokeDownloadCallback(final Function1 it, final int i, final View v) {
        if (it != null) {
            it.invoke(i);
        }
    }

    public static final View getInfoView(final ItemViewHolder it) {
        return it.infoView;
    }

    /**
     * Chooses a display by status. Status 3 shows the info view and play icon with no progress.
     * Status 1 below 100 shows the progress at the item's value. Anything else fills or hides the
     * progress and decides the badge. Each branch sets the views it touches explicitly, so
     * repeated calls follow the latest data.
     */
    public final void updateState(final AdItem adItem, final boolean checked) {
        // These are the cases bind handles itself, so calls from elsewhere leave such rows
        // untouched.
        if (adItem.state == 0 || Intrinsics.areEqual(adItem.name, "Original")) {
            return;
        }
        if (adItem.status == 3) {
            View badge2 = this.badge;
            if (badge2 != null) {
                badge2.setVisibility(View.GONE);
            }
            ProgressView progressView2 = this.progressView;
            if (progressView2 != null) {
                progressView2.setVisibility(View.GONE);
                progressView2.stop();
            }
            View infoView2 = this.infoView;
            if (infoView2 != null) {
                infoView2.setVisibility(View.VISIBLE);
            }

            ImageView thumbnail2 = this.thumbnail;
            ImageView playIcon2 = this.playIcon;

            if (playIcon2 != null) {
                playIcon2.setVisibility(View.VISIBLE);
            }
            // ShowInfoCallback keeps the info view shown whatever the load result.
            AdImageCache.Loader.load(adItem.path, thumbnail2, new ShowInfoCallback());
        } else if (adItem.status == 1 && adItem.progress < 100) {
            ProgressView progressView3 = this.progressView;
            if (progressView3 != null) {
                progressView3.setVisibility(View.VISIBLE);
                progressView3.setProgress(adItem.progress);
            }
            View badge3 = this.badge;
            if (badge3 != null) {
                badge3.setVisibility(View.GONE);
            }
            View infoView3 = this.infoView;
            if (infoView3 != null) {
                infoView3.setVisibility(View.GONE);
            }
            ImageView thumbnail2 = this.thumbnail;
            ImageView playIcon2 = this.playIcon;
            if (playIcon2 != null) {
                playIcon2.setVisibility(View.GONE);
            }
            // The info view is hidden now; InfoVisibilityCallback shows it again only if the
            // thumbnail load fails.
            AdImageCache.Loader.load(adItem.path, thumbnail2, new InfoVisibilityCallback());
        } else {
            ProgressView progressView4 = this.progressView;
            // When filled, the progress view's visibility is not touched, so it keeps whatever it
            // had before.
            if (adItem.progress == 100 || checked) {
                if (progressView4 != null) {
                    progressView4.setProgress(100);
                }
            } else {
                if (progressView4 != null) {
                    progressView4.setVisibility(View.GONE);
                }
            }
            View badge3 = this.badge;
            if (badge3 != null) {
                CharSequence description = adItem.description;
                // The badge shows only when the description is null or empty and FilterFactory
                // finds no filter. For example, an empty description with no filter gives VISIBLE.
                badge3.setVisibility((description != null && description.length() != 0)
                        || FilterFactory.INSTANCE.findFilter(adItem) != null ? View.GONE : View.VISIBLE);
            }
            ImageView thumbnail2 = this.thumbnail;
            ImageView playIcon2 = this.playIcon;
            if (playIcon2 != null) {
                playIcon2.setVisibility(View.GONE);
            }
            AdImageCache.Loader.load(adItem.path, thumbnail2, new InfoVisibilityCallback());
        }
    }
}
