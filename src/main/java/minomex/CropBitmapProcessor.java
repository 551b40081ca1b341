/*
 * Sets up cropping and decoding for an image job. process fixes the target size, forcing both
 * sides to the shorter one for square crops, then attaches an ImageProcessor to the request's
 * image whose decode method produces the bitmap. Once that processor is attached, the callback
 * gets the size. decode can lower the shared width and height again for square crops. setResult
 * passes any bitmap stored in result to the result holder, then clears the field.
 */
package minomex;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Point;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bramerel.edit.free.CameraApp;

public class CropBitmapProcessor extends Job {

    public Bitmap result;

    @Override
    public ImageJob process(final ImageJob request) {
        byte[] data = request.getData();
        width = request.getConfig().getWidth();
        height = request.getConfig().getHeight();
        // Square crops use the smaller side for both dimensions
        if (request.getConfig().getCropType() == CropType.CROP_TYPE_1_1 && width > height) {
            width = height;
        }
        if (request.getConfig().getCropType() == CropType.CROP_TYPE_1_1) {
            height = width;
        }
        // The data is put back unchanged, so decode receives the same bytes the request already
        // held.
        request.setData(data);
        request.getImage().setProcessor(new ImageProcessor() {
            @Override
            public ImageFilter getPreFilter() {
                // A context-based pre-filter is supplied only for cacheable requests; otherwise
                // there is no pre-filter.
                if (request.isCacheable()) {
                    return new ContextImageFilter(CameraApp.getAppContext());
                }
                return null;
            }

            @Override
            public ImageFilter getPostFilter() {
                return null;
            }

            @Override
            public boolean isEnabled() {
                return true;
            }

            @Override
            public Bitmap decode(byte[] data) {
                Point screenSize = DisplayUtils.getRealScreenSize();
                int screenWidth = screenSize.x;
                int screenHeight = screenSize.y;
                try {
                    Bitmap bitmap;
                    // Non-square targets are decoded against the real screen size. Square ones are
                    // center-cropped by Glide with no disk or memory caching, and the blocking
                    // get() waits for the bitmap.
                    if (width != height) {
                        bitmap = BitmapSaver.decodeBitmap(data, screenWidth, screenHeight, false);
                    } else {
                        // The square side is capped by the screen's shorter side. For example, a
                        // width of 1440 on a 1080x2340 screen becomes 1080x1080.
                        width = height = Math.min(Math.min(screenHeight, screenWidth), width);
                        bitmap = Glide.with(CameraApp.getAppContext())
                                .asBitmap()
                                .load(data)
                                .centerCrop()
                                .diskCacheStrategy(DiskCacheStrategy.NONE)
                                .skipMemoryCache(true)
                                .into(width, height)
                                .get();
                    }
                    Matrix mirror = new Matrix();
                    // A scale of -1 on the x axis flips the image horizontally.
                    mirror.preScale(-1, 1);
                    if (AppSettings.getInstance().isMirrorEnabled()) {
                        try {
                            // If building the mirrored copy runs out of memory, the error is
                            // swallowed and the unmirrored bitmap is kept. The original is
                            // recycled only after the copy exists.
                            Bitmap mirrorBmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), mirror, false);
                            bitmap.recycle();
                            bitmap = mirrorBmp;
                        } catch (OutOfMemoryError ignored) {
                        }
                    }
                    if (CropBitmapProcessor.this.shouldApplyOptions()) {
                        ScaleOptions scaleOptions = new ScaleOptions();
                        scaleOptions.setScale(request.getScale());
                        bitmap = CropBitmapProcessor.this.applyOptions(scaleOptions, bitmap);
                    }

                    return bitmap;
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return null;
            }
        });
        OperationCallback callback = request.getConfig().getCallback();
        if (callback != null) {
            // The callback is called before decode runs and reports the width and height as they
            // stand at that point.
            callback.onResult("", "", request.getKey(), request.getConfig().getTag(), width, height);
        }
        return null;
    }

    @Override
    public void setResult() {
        super.setResult();
        // Clearing the field after handing it over means a later setResult does not deliver the
        // same bitmap twice.
        if (result != null) {
            getResultHolder().setResult(result);
            result = null;
        }
    }
}
