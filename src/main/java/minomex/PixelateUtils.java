/*
 * Applies a mosaic filter. pixelate copies the bitmap's pixels into an int array and walks the
 * target area in square blocks. fillBlock paints each block with the colour sampled at its centre,
 * and a new ARGB_4444 bitmap is built from the array while the source is only read.
 */
package minomex;

import android.graphics.Bitmap;
import android.graphics.Rect;

import androidx.annotation.Nullable;

/**
 * 像素化工具：根据给定区域将位图进行马赛克处理。
 */
public class PixelateUtils {

    /**
     * 将位图指定区域进行像素化处理。
     * @param source 源位图
     * @param area 需要处理的区域，null 表示整图
     * @param blockSize 像素块大小（最小 4）
     * @return 马赛克结果位图；当输入非法时返回 null
     */
    @Nullable
    public static Bitmap pixelate(@Nullable Bitmap source, @Nullable Rect area, int blockSize) throws OutOfMemoryError {
        if (source == null || source.getWidth() == 0 || source.getHeight() == 0 || source.isRecycled()) {
            return null;
        }
        // Block sizes below 4 are raised to 4.
        int safeBlock = blockSize < 4 ? 4 : blockSize;
        Rect target = area == null ? new Rect() : area;
        int w = source.getWidth();
        int h = source.getHeight();
        // A null or empty area means the whole bitmap; a caller's empty Rect is itself set to the
        // bitmap bounds.
        if (target.isEmpty()) {
            target.set(0, 0, w, h);
        }
        int regionW = target.width();
        int regionH = target.height();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        // Ceil keeps partial edge blocks: a 10-wide area with block 4 gives 3 columns at offsets
        // 0, 4 and 8, the last 2 wide.
        int rows = (int) Math.ceil(regionH / (float) safeBlock);
        int cols = (int) Math.ceil(regionW / (float) safeBlock);
        for (int r = 0; r < rows; r++) {
            for (int c = 0; c < cols; c++) {
                int left = target.left + c * safeBlock;
                int top = target.top + r * safeBlock;
                fillBlock(pixels, left, top, safeBlock, w, Math.min(w, target.right), Math.min(h, target.bottom));
            }
        }
        // ARGB_4444 holds 4 bits per channel, so the result has coarser colour than the source.
        return Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_4444);
    }

    /**
     * 填充一个像素块，使用其中心点颜色填满该块区域。
     */
    public static void fillBlock(int[] pixels, int left, int top, int size, int width, int height) {
        // The row width and the given height serve as the clamp limits.
        fillBlock(pixels, left, top, size, width, width, height);
    }

    private static void fillBlock(int[] pixels, int left, int top, int size, int width, int limitX,
            int limitY) {
        // Right and bottom are exclusive and clamped to the limits, so edge blocks stay inside the
        // area and the array.
        int right = left + size;
        int bottom = top + size;
        if (right > limitX) {
            right = limitX;
        }
        if (bottom > limitY) {
            bottom = limitY;
        }
        int centerX = left + size / 2;
        int centerY = top + size / 2;
        // For clipped edge blocks the sample point is pulled inside the limits; left 8, size 4 and
        // limit 10 sample x 9, not 10.
        if (centerX > limitX - 1) {
            centerX = limitX - 1;
        }
        if (centerY > limitY - 1) {
            centerY = limitY - 1;
        }
        int sample = pixels[centerX + centerY * width];
        for (int y = top; y < bottom; y++) {
            int row = y * width;
            for (int x = left; x < right; x++) {
                pixels[x + row] = sample;
            }
        }
    }
}
