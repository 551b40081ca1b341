/*
 * copyStream pumps bytes in 4096-byte chunks until a read yields nothing, then flushes the output.
 * closeQuietly closes any closable object it gets and does nothing for null or for other types.
 */
package minomex;

import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

/**
 * IO 工具类：复制流，静默关闭资源。
 */
public final class IoUtils2 {

    public static void copyStream(final InputStream input, final OutputStream output) throws IOException {
        final byte[] buffer = new byte[4096];
        while (true) {
            final int count = input.read(buffer);
            // Stops on -1 at end of stream and also on a 0-byte read.
            if (count <= 0) {
                break;
            }
            output.write(buffer, 0, count);
        }
        // Only the output is flushed; closing either stream is left to the caller.
        output.flush();
    }

    public static void closeQuietly(final Object it) {
        if (it == null) {
            return;
        }
        try {
            // Objects that are neither Closeable nor AutoCloseable, nor ZipFile, fall through
            // without being closed.
            if (it instanceof Closeable) {
                ((Closeable) it).close();
            } else if (it instanceof AutoCloseable) {
                ((AutoCloseable) it).close();
            } else if (it instanceof ZipFile) {
                ((ZipFile) it).close();
            }
        } catch (final Throwable ignored) {
            // 关闭失败时忽略
        }
    }
}
