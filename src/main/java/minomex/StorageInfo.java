/*
 * Reads total and free space of the internal data partition and of the primary external storage
 * through StatFs, and formats byte counts as whole numbers with an optional unit suffix. The
 * external readings return null when the storage state check fails. As a CrashHandler, onCrash
 * adds the four formatted sizes to the crash report builder under decoded keys.
 */
package minomex;

import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * 设备存储空间信息工具类
 * 获取存储空间（大小和可用空间）
 */
public class StorageInfo extends CrashHandler {


    /**
     * 返回手机内部的存储总容量
     */
    public static String getInternalTotalSize() {
        File data = Environment.getDataDirectory();
        StatFs sf = new StatFs(data.getPath());
        // 单个数据块占用的字节数
        long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sf.getBlockSizeLong() : sf.getBlockSize();
        // 数据块总数
        long blockCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sf.getBlockCountLong() : sf.getBlockCount();
        // 返回总容量
        return formatSize(blockCount * blockSize);

    }

    /**
     * 返回SD卡的存储总容量
     */
    public static String getExternalTotalSize() {
        if (isExternalStorageAvailable()) {
            File sd = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sd.getPath());
            // 单个数据块占用的字节数
            long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sf.getBlockSizeLong() : sf.getBlockSize();
            // 数据块总数
            long blockCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sf.getBlockCountLong() : sf.getBlockCount();
            // 返回总容量
            return formatSize(blockCount * blockSize);
        }
        // Null when external storage is not in the expected state; onCrash passes this null to
        // builder.put.
        return null;
    }

    /**
     * 返回SD卡的可用容量
     */
    public static String getExternalFreeSize() {
        if (isExternalStorageAvailable()) {
            File sd = Environment.getExternalStorageDirectory();
            StatFs sf = new StatFs(sd.getPath());
            long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sf.getBlockSizeLong() : sf.getBlockSize();
            // Long getters from JELLY_BEAN_MR2, int ones before; both are widened to long.
            long availCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sf.getAvailableBlocksLong() : sf.getAvailableBlocks();
            // The product is taken in long, e.g. 4096-byte blocks times 1,000,000 blocks is
            // 4,096,000,000 bytes, past int range.
            return formatSize(availCount * blockSize);
        }
        return null;
    }

    public static String formatSize(long size) {
        String suffix = null;

        // Divides by 1024 at most twice, truncating: 5000000 gives 4882 then 4 with the second
        // suffix, 1023 stays 1023 with none; larger sizes still stop at the second unit.
        if (size >= 1024) {
            suffix = (StringDecoder.decode(""));
            size /= 1024;
            if (size >= 1024) {
                suffix = (StringDecoder.decode(""));
                size /= 1024;
            }
        }
        // Negative sizes skip both divisions and print as they are.
        StringBuilder resultBuffer = new StringBuilder(Long.toString(size));
        if (suffix != null) {
            resultBuffer.append(suffix);
        }
        return resultBuffer.toString();
    }

    /**
     * 返回SD卡是否可用
     *
     * @return true 或false
     */
    public static boolean isExternalStorageAvailable() {
        // getExternalTotalSize and getExternalFreeSize read nothing unless the primary external
        // storage state equals this decoded constant.
        return Environment.getExternalStorageState().equals((StringDecoder.decode("")));
    }

    /**
     * 返回手机内部的可用容量
     */
    public static String getInternalFreeSize() {

        // 获得数据存储目录
        File dir = Environment.getDataDirectory();
        // 创建一个用来存储状态统计信息的类
        StatFs sf = new StatFs(dir.getPath());
        // 单个数据块占用的字节数
        long blockSize = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sf.getBlockSizeLong() : sf.getBlockSize();
        // 可使用的数据块数量
        long availCount = Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2 ? sf.getAvailableBlocksLong() : sf.getAvailableBlocks();

        return formatSize(availCount * blockSize);

    }

    @Override
    public void onCrash(CrashReport crashReport, Thread thread, Throwable throwable) {
        // Each getter queries StatFs again at crash time, so the report holds sizes as of the
        // crash.
        CrashReport.Builder builder = crashReport.getBuilder();
        builder.put(StringDecoder.decode(""), getInternalFreeSize());
        builder.put(StringDecoder.decode(""), getInternalTotalSize());
        builder.put(StringDecoder.decode(""), getExternalFreeSize());
        builder.put(StringDecoder.decode(""), getExternalTotalSize());

    }
}
