/*
 * Reports memory and storage figures. readMemInfo scans a text file line by line and picks four
 * lines by their decoded prefixes. It turns each into bytes with parseSize and unitMultiplier,
 * then returns the total alongside the sum of the other three as the available amount.
 * getAvailableStorage measures free space on the data directory's filesystem, and getTotalMemory
 * hands off to SystemMemory.
 */
package minomex;

import android.os.Environment;
import android.os.StatFs;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.Locale;
import java.util.Scanner;

public class MemoryInfo {
    public static long getTotalMemory() {
        return SystemMemory.getTotalMemory();
    }

    /**
     * Any exception while opening or reading stops the scan and is swallowed, so each figure not
     * yet read stays 0. The result still has two elements.
     */
    public static long[] readMemInfo() {
        long totalMemory = 0;
        long availableMemory = 0;
        long cachedMemory = 0;
        long bufferMemory = 0;
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(StringDecoder.decode(""))));
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                if (line.startsWith(StringDecoder.decode(""))) {
                    totalMemory = parseSize(line) * unitMultiplier(line);
                } else if (line.startsWith(StringDecoder.decode(""))) {
                    availableMemory = parseSize(line) * unitMultiplier(line);
                } else if (line.startsWith(StringDecoder.decode(""))) {
                    cachedMemory = parseSize(line) * unitMultiplier(line);
                } else if (line.startsWith(StringDecoder.decode(""))) {
                    bufferMemory = parseSize(line) * unitMultiplier(line);
                }
            }
        } catch (Exception e) {
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
            } catch (IOException ignored) {
            }
        }
        // The second element adds three figures together, so it is 0 only when none of those lines
        // were read.
        return new long[]{totalMemory, availableMemory + cachedMemory + bufferMemory};
    }

    /**
     * Returns the first token, split by the decoded delimiter, as a long. A line whose first token
     * is not a number throws, and readMemInfo catches that.
     */
    public static long parseSize(String memoryForm) {
        Scanner scanner = new Scanner(memoryForm);
        scanner.useDelimiter(StringDecoder.decode(""));
        return scanner.nextLong();
    }

    /**
     * Upper-casing with Locale.US keeps the suffix checks independent of the device locale. The
     * first suffix that matches picks 1024, 1024 squared or 1024 cubed, and no match keeps 1. So a
     * value of 2048 with the first suffix becomes 2,097,152.
     */
    public static long unitMultiplier(String memoryForm) {
        memoryForm = memoryForm.toUpperCase(Locale.US);
        long multiplier = 1L;
        if (memoryForm.endsWith(StringDecoder.decode(""))) {
            multiplier = 1024;
        } else if (memoryForm.endsWith(StringDecoder.decode(""))) {
            multiplier = 1024 * 1024;
        } else if (memoryForm.endsWith(StringDecoder.decode(""))) {
            multiplier = 1024 * 1024 * 1024;
        }
        return multiplier;
    }

    public static long getAvailableStorage() {
        StatFs dataRoot = new StatFs(Environment.getDataDirectory().getPath());
        // Both counts are held as longs before multiplying. For example, 1,000,000 blocks of 4096
        // bytes is 4,096,000,000, which is past the int range.
        long blockSize = dataRoot.getBlockSize();
        long availableBlock = dataRoot.getAvailableBlocks();
        return availableBlock * blockSize;
    }
}
