/*
 * Reads a whole text file as UTF-8 into one string.
 */
package minomex;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

public final class FileTextUtils {
    /**
     * Lines are appended without separators, so a file containing "a\nb\n" yields "ab". Returns
     * null only when the file does not exist. An I/O error mid-read returns the text gathered so
     * far, and the reader is always closed in finally.
     */
    public static String readTextFile(String directory, String fileName) {
        StringBuilder builder = new StringBuilder();
        BufferedReader reader = null;
        try {
            File file = new File(directory, fileName);
            if (!file.exists()) {
                return null;
            }

            reader = new BufferedReader(
                    new InputStreamReader(new FileInputStream(file), "UTF-8"));

            String lineText = reader.readLine();
            while (lineText != null) {
                builder.append(lineText);
                lineText = reader.readLine();
            }
        } catch (IOException e) {
            // Return whatever was read before the failure.
        } finally {
            try {
                if (reader != null) reader.close();
            } catch (Throwable ignore) {
            }
        }
        return builder.toString();
    }
}
