/*
 * Holds the media picker's current selection and turns a finished selection into an outcome.
 * selectedItems and selectedIds grow together in selection order. When a result handler is
 * configured, thumbnails is filled asynchronously by Glide. Most queries delegate to PickerOptions
 * and return a fixed fallback when options is null, which is the state clear() leaves.
 * finishSelection and finishWithPath choose among handlers, a crop screen and Activity results
 * according to the options and the request code.
 */
package minomex;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DecodeFormat;
import com.bramerel.edit.gallery.ui.AlbumCropActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class SelectionManager {
    /**
     * Index i of selectedItems and selectedIds refers to the same item; swapSelected and
     * deselectItem depend on this.
     */
    public final ArrayList<MediaItem> selectedItems;
    public final ArrayList<Long> selectedIds;
    /**
     * Bitmaps are appended as Glide completes each load, so their order follows load completion.
     * deselectItem removes the thumbnail at the deselected id's index.
     */
    public final ArrayList<Bitmap> thumbnails;
    public PickerOptions options;
    public ResultBundle resultBundle;
    public SelectionListener listener;

    public SelectionManager(PickerOptions options) {
        this.options = options;

        this.selectedItems = new ArrayList<>();
        this.selectedIds = new ArrayList<>();
        this.thumbnails = new ArrayList<>();
    }

    /**
     * A static accessor used by the anonymous callback in selectItem.
     */
    public static final ArrayList getThumbnails(SelectionManager manager) {
        return manager.thumbnails;
    }

    /**
     * A Kotlin default-argument bridge. Bit 4 of mask means unCompress was omitted and becomes
     * false. For example, mask 4 passes false, while mask 0 passes the given value.
     */
    public static void finishSelection$default(SelectionManager manager, Activity activity, ArrayList list, boolean unCompress, int mask, Object marker) {
        manager.finishSelection(activity, list, (mask & 4) != 0 ? false : unCompress);
    }

    /**
     * Without options, at most one item may be picked.
     */
    public final int getMaxCount() {
        PickerOptions options = this.options;
        if (options == null) {
            return 1;
        } else {
            return options.getMaxCount();
        }
    }

    /**
     * The bundle is fetched from the listener on the first call and then cached. A null result is
     * not cached, so later calls ask the listener again.
     */
    public final ResultBundle getResultBundle() {
        ResultBundle bundle = this.resultBundle;
        if (bundle == null) {
            SelectionListener listener = this.listener;
            if (listener != null) {
                bundle = listener.getResultBundle();
                if (bundle != null) {
                    this.resultBundle = bundle;
                    return bundle;
                }
            }
        }
        return bundle;
    }

    public final void setListener(SelectionListener baseConfigurationListener) {
        this.listener = baseConfigurationListener;
    }

    public final SelectionListener getListener() {
        return this.listener;
    }

    public final PickerOptions getOptions() {
        return this.options;
    }

    public final boolean hasNextPage() {
        PickerOptions options = this.options;
        return options == null ? false : options.hasNextPage();
    }

    public final List<Long> getSelectedIds() {
        return this.selectedIds;
    }

    public final ArrayList<MediaItem> getSelectedItems() {
        return this.selectedItems;
    }

    public final int indexOfId(long id) {
        return this.selectedIds.indexOf(id);
    }

    /**
     * The thumbnail load starts only when a result handler exists. The item and its id are each
     * added at most once. Selecting an already-selected item leaves both lists unchanged but
     * starts another thumbnail load.
     */
    public final void selectItem(MediaItem item, Activity activity) {
        PickerOptions options = this.options;
        if ((options == null ? null : options.getResultHandler()) != null) {
            this.loadBitmap(activity, item, new Function1() {
                public final void addBitmap(Bitmap bitmap) {
                    getThumbnails(SelectionManager.this).add(bitmap);
                }

                @Override
                public Object invoke(Object value) {
                    addBitmap((Bitmap) value);
                    return Unit.INSTANCE;
                }

            });
        }

        if (!this.selectedItems.contains(item)) {
            this.selectedItems.add(item);
        }

        if (!this.selectedIds.contains(item.getId())) {
            this.selectedIds.add(Long.valueOf(item.getId()));
        }

    }


    public final void deselectItem(MediaItem item) {
        // The id's position locates the thumbnail. An unselected id returns before anything is
        // removed.
        int i = this.selectedIds.indexOf(item.getId());
        if (i == -1) {
            return;
        }
        // The thumbnail is removed only when that index exists, since its load may not have
        // finished or may never have started.
        if (this.thumbnails.size() > i) {
            this.thumbnails.remove(i);
        }

        if (this.selectedItems.contains(item)) {
            this.selectedItems.remove(item);
        }

        if (this.selectedIds.contains(item.getId())) {
            // Passing a boxed Long selects remove(Object); a primitive long would resolve to
            // remove(int index).
            this.selectedIds.remove(Long.valueOf(item.getId()));
        }
    }

    /**
     * Both positions must be valid indexes of selectedItems. The ids are rewritten from the
     * swapped items so the two lists stay aligned. thumbnails is not reordered.
     */
    public final void swapSelected(int fromPos, int toPos) {
        MediaItem from = this.selectedItems.get(fromPos);
        MediaItem to = this.selectedItems.get(toPos);
        this.selectedItems.set(fromPos, to);
        this.selectedItems.set(toPos, from);
        this.selectedIds.set(fromPos, to.getId());
        this.selectedIds.set(toPos, from.getId());
    }

    /**
     * Skips finishing or destroyed activities, since Glide.with rejects a destroyed activity. The
     * bitmap is sized to 300 by 300 and decoded as RGB_565, which uses two bytes per pixel instead
     * of four.
     */
    public final void loadBitmap(Activity activity, MediaItem item, Function1<? super Bitmap, Unit> callback) {
        if (activity.isFinishing() || activity.isDestroyed())
            return;
        ((RequestBuilder)((RequestBuilder)Glide.with(activity).asBitmap().load(item.path)
                .override(300, 300)).format(DecodeFormat.PREFER_RGB_565)).into(new BitmapTarget(callback));
    }

    /**
     * The fallbacks for null options differ per query. Original, crop-allowed value and full
     * screen fall back to true. The other flags fall back to false, and the numeric queries fall
     * back to -1.
     */
    public final boolean isOriginalAllowed() {
        PickerOptions options = this.options;
        return options == null ? true : options.isOriginalAllowed();
    }

    public final boolean isGifAllowed() {
        PickerOptions options = this.options;
        return options == null ? false : options.isGifAllowed();
    }

    public final int getSelectionType() {
        PickerOptions options = this.options;
        return options == null ? -1 : options.getSelectionType();
    }

    public final boolean isAlbumCropEnabled() {
        PickerOptions options = this.options;
        return options == null ? false : options.isAlbumCropEnabled();
    }

    public final boolean isCropEnabled() {
        PickerOptions options = this.options;
        return options == null ? false : options.isCropEnabled();
    }

    public final boolean isCropAllowedValue() {
        PickerOptions options = this.options;
        return options == null ? true : options.isCropAllowedValue();
    }


    public final boolean isFullScreen() {
        PickerOptions options = this.options;
        return options == null ? true : options.isFullScreen() == true;
    }

    public final boolean isPickAllowed() {
        PickerOptions options = this.options;
        return options == null ? false : options.isPickAllowed();
    }

    /**
     * Selected ids plus the preview type must exactly equal the maximum. For example, a maximum of
     * 9, preview type 1 and 8 selected gives true, while 9 selected gives false.
     */
    public final boolean isAllSelected() {
        int previewType = options == null ? 0 : options.getPreviewType();
        int maxCount = options == null ? 1 : options.getMaxCount();
        return selectedIds.size() + previewType == maxCount;
    }

    public final boolean isCropAllowed() {
        PickerOptions options = this.options;
        return options == null ? false : options.isCropAllowed();
    }

    public final int getPageIndex() {
        PickerOptions options = this.options;
        return options == null ? -1 : options.getPageIndex();
    }

    /**
     * The maximum minus the preview type. With no options this is 1 − 0 = 1.
     */
    public final int getRemainingCount() {
        PickerOptions options = this.options;
        int previewType = options == null ? 0 : options.getPreviewType();
        return this.getMaxCount() - previewType;
    }

    /**
     * Nulling options makes every later query return its fallback until options is assigned again.
     */
    public final void clear() {
        this.resultBundle = null;
        this.options = null;
        this.selectedItems.clear();
        this.selectedIds.clear();
        this.thumbnails.clear();
    }

    public final CameraConfig getCropConfig() {
        SelectionListener listener = this.listener;
        return listener == null ? null : listener.getCameraConfig();
    }

    /**
     * 当选择完成时触发
     */
    public final void finishSelection(Activity activity, ArrayList<MediaItem> items, boolean unCompress) {
        // An empty list, or an activity that is destroyed or finishing, does nothing.
        if (items.size() == 0) {
            return;
        } else if (!activity.isDestroyed() && !activity.isFinishing()) {
            // Only one branch runs. The result handler wins over the crop handler, and both win
            // over Activity results. With no options the request code is -1, so no Activity result
            // branch matches.
            SelectionResultHandler handler = options == null ? null : options.getResultHandler();
            CropHandler crop = options == null ? null : options.getCropHandler();
            int requestCode = options == null ? -1 : options.getRequestCode();
            if (handler != null) {
                ArrayList<String> imagePaths = new ArrayList<>();
                Iterator<MediaItem> iterator = items.iterator();

                while(iterator.hasNext()) {
                    MediaItem it = iterator.next();
                    imagePaths.add(it.path);
                }

                // The handler receives the paths of the items passed in, but this manager's whole
                // thumbnails list, which may differ from them in size and order.
                handler.onSelected(activity, imagePaths, this.thumbnails);
            } else if (crop != null) {
                List<String> imagePaths = new ArrayList<>();
                Iterator<MediaItem> iterator = items.iterator();

                while(iterator.hasNext()) {
                    MediaItem it = iterator.next();
                    imagePaths.add(it.path);
                }

                // The crop type falls back to 0 when options is null.
                crop.startCrop(activity, imagePaths, options != null ? options.getCropType() : 0, unCompress);
            } else {
                // Single-select with a non-negative request code returns the first item's URI from
                // FileUris. The request code itself is used as the result code.
                if (requestCode > -1 && !ObjectChecks.areEqual(options == null ? null : Boolean.valueOf(options.isMultiSelect()), Boolean.TRUE)) {
                    MediaItem first = CollectionUtils.getOrNull(items, 0);
                    if (first != null) {
                        Intent result = new Intent();
                        result.setData(FileUris.getUriForFile(activity, new File(first.path)));
                        activity.setResult(requestCode, result);

                        BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                        if (baseActivity != null) {
                            baseActivity.pendingResult = false;
                        }
                        activity.finish();
                    }
                } else if (requestCode > -1 && ObjectChecks.areEqual(options == null ? null : Boolean.valueOf(options.isMultiSelect()), Boolean.TRUE)) {
                    ArrayList<String> imagePaths = new ArrayList<>();
                    Iterator<MediaItem> iterator = items.iterator();

                    while(iterator.hasNext()) {
                        MediaItem it = iterator.next();
                        imagePaths.add(it.path);
                    }

                    Intent result = new Intent();
                    result.putStringArrayListExtra("chooser_result_picture_list", imagePaths);
                    activity.setResult(requestCode, result);
                    BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
                    if (baseActivity != null) {
                        baseActivity.pendingResult = false;
                    }
                    activity.finish();
                } else if (requestCode == -2) {
                    MediaItem first = CollectionUtils.getOrNull(items, 0);
                    if (first != null) {
                        File file = new File(first.path);
                        Intent result = new Intent(null, FileUris.getUriForFile(activity, file));
                        activity.setResult(-1, result);
                        activity.finish();
                    }
                }
            }
        }
    }

    public final void finishWithPath(Activity activity, String imagePath) {
        // Unlike finishSelection, this method neither checks the activity's state nor consults the
        // result handler.
        final int requestCode = this.options == null ? -1 : this.options.getRequestCode();
        final CropHandler crop = this.options == null ? null : this.options.getCropHandler();
        if (crop != null) {
            List imagePaths = ListUtils.listOf(imagePath);
            // In the bridge call, mask 8 marks the unCompress argument as omitted, so its declared
            // default applies instead of the false passed here.
            CropHandler.DefaultImpls.startCrop$default(crop, activity, imagePaths, options == null ? 0 : options.getCropType(), false, 8, null);
        } else if (ObjectChecks.areEqual(this.options == null ? null : Boolean.valueOf(this.options.isAlbumCropEnabled()), Boolean.TRUE)) {
            Intent album = new Intent(activity, AlbumCropActivity.class);
            album.putExtra("image_path", imagePath);
            // Starts the album crop screen with request code 5000; the current activity stays
            // open.
            activity.startActivityForResult(album, 5000);
        } else if (requestCode == 3000) {
            Intent result = new Intent();
            result.setData(Uri.parse(imagePath));
            activity.setResult(3003, result);
            BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
            if (baseActivity != null) {
                baseActivity.pendingResult = false;
            }
            activity.finish();
        } else if (requestCode > -1) {
            Intent result = new Intent();
            result.setData(FileUris.getUriForFile(activity, new File(imagePath)));
            activity.setResult(requestCode, result);
            BaseActivity baseActivity = activity instanceof BaseActivity ? (BaseActivity) activity : null;
            if (baseActivity != null) {
                baseActivity.pendingResult = false;
            }
            activity.finish();
        } else if (requestCode == -2) {
            File file = new File(imagePath);
            activity.setResult(-1, new Intent(null, FileUris.getUriForFile(activity, file)));
            activity.finish();
        }

    }

    public final void notifyListenerIfAllowed() {
        PickerOptions options = this.options;
        // onNotify is called only when the options ask for it; null options count as no.
        if (ObjectChecks.areEqual(options == null ? null : Boolean.valueOf(options.shouldNotifyListener()), Boolean.TRUE)) {
            SelectionListener listener = this.listener;
            if (listener != null) {
                listener.onNotify();
            }
        }
    }

    /**
     * A single-path crop that always uses crop type 0, leaving unCompress to its default through
     * mask 8. A dead activity or a missing crop handler does nothing.
     */
    public final void startCrop(Activity activity, String imagePath) {
        if (activity.isDestroyed() || activity.isFinishing()) {
            return;
        }
        CropHandler crop = options == null ? null : options.getCropHandler();
        if (crop == null) {
            return;
        }
        List imagePaths = new ArrayList<>();
        imagePaths.add(imagePath);
        CropHandler.DefaultImpls.startCrop$default(crop, activity, imagePaths, 0, false, 8, null);
    }
}
