/*
 * Decides whether to render in software: HARDWARE and SOFTWARE force the answer, while AUTOMATIC
 * decides from device facts.
 */
package minomex;

import android.os.Build;

/**
 * 渲染模式
 */
public enum RenderMode {

    AUTOMATIC,

    /**
     * 开启硬件加速
     */
    HARDWARE,

    /**
     * 关闭硬件加速
     */
    SOFTWARE;

    public boolean useSoftwareRendering(int androidApiLevel, boolean lowMemoryDevice,
                                        int gpuApiLevel) {
        switch (this) {
            case HARDWARE:
                return false;
            case SOFTWARE:
                return true;
            default:
                // AUTOMATIC picks software for a low-memory device below API 28, a GPU level above
                // 4, or API 25 and below; for example, API 26 with normal memory and GPU level 3
                // gives hardware.
                if (lowMemoryDevice && androidApiLevel < Build.VERSION_CODES.P) {
                    return true;
                }
                if (gpuApiLevel > 4) {
                    return true;
                }
                if (androidApiLevel <= Build.VERSION_CODES.N_MR1) {
                    return true;
                }
                return false;
        }
    }
}
