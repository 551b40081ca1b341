/*
 * Computes a largest usable bitmap side from the screen diagonal. That value is then lowered to
 * the Canvas bitmap maximum and to the GPU texture limit, each only when positive.
 */
package minomex;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Point;
import android.view.WindowManager;

import androidx.annotation.NonNull;

public class BitmapLimits {

    /**
     * 取屏幕对角线长度，再受画布与设备纹理上限约束，得到可用的最大位图边长
     */
    public static int getMaxBitmapSize(@NonNull Context context) {
        int maxTextureSize;
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        Point point = new Point();
        // If the window service is unavailable, the point stays at 0,0, so the diagonal and the
        // result are 0.
        if (wm != null) {
            wm.getDefaultDisplay().getSize(point);
        }
        // For a 1080x1920 screen: sqrt(1080² + 1920²) ≈ 2202.9, truncated to 2202.
        maxTextureSize = (int) Math.sqrt(Math.pow(point.x, 2) + Math.pow(point.y, 2));
        Canvas canvas = new Canvas();
        int maxCanvasSize = Math.min(canvas.getMaximumBitmapWidth(), canvas.getMaximumBitmapHeight());
        if (maxCanvasSize > 0) {
            maxTextureSize = Math.min(maxTextureSize, maxCanvasSize);
        }
        int maxDeviceTexture = GpuLimits.getMaxTextureSize();
        if (maxDeviceTexture > 0) {
            maxTextureSize = Math.min(maxTextureSize, maxDeviceTexture);
        }
        return maxTextureSize;
    }
}
