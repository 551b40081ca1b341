/*
 * Collects strings in a thread-safe queue with a running character total, then streams them out in
 * fixed-size blocks. append and clear may run from several threads. writeTo walks the queue
 * through iterator, packing characters across string boundaries into the caller's char buffer. It
 * writes each full buffer, then the final partial one, to the first two writers and flushes both.
 */
package minomex;

import java.io.IOException;
import java.io.Writer;
import java.util.Iterator;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicInteger;

public class ChunkedTextBuffer implements Iterable<String> {
    public ConcurrentLinkedQueue<String> lines = null;
    /**
     * Sum of the lengths of all appended strings; append returns the new total and clear sets it
     * back to 0.
     */
    public AtomicInteger totalLength = null;

    public ChunkedTextBuffer() {
        this.lines = new ConcurrentLinkedQueue<>();
        this.totalLength = new AtomicInteger(0);
    }


    // 按缓冲区大小分块，同时写入前两个writer
    public void writeTo(Writer[] wArr, char[] cbuf) throws IOException {
        // Returns without writing when there are fewer than two writers or no usable buffer.
        // Either of the first two writers may still be null on its own and is then skipped.
        if (wArr == null || cbuf == null || cbuf.length == 0 || wArr.length < 2) {
            return;
        }
        Writer w0 = wArr[0];
        Writer w1 = wArr[1];
        int cbufferSize = cbuf.length;
        int remainingBufferSize = cbufferSize;
        int cIndex = 0;
        // Queue iteration is weakly consistent, so strings appended during writeTo may or may not
        // be included. Example with a 4-char buffer and lines "abc","defgh": "abc" fills 3 slots,
        // "d" completes "abcd", which is written, then "efgh" fills and is written. cIndex ends at
        // 0, so no tail write follows. Empty strings skip the inner loop.
        for (String s : this) {
            int lineLength = s.length();
            int endIndex = 0;
            while (lineLength > 0) {
                int copyLength = remainingBufferSize > lineLength ? lineLength : remainingBufferSize;
                s.getChars(endIndex,                // start index in the line String
                        endIndex + copyLength,      // end index in the line String
                        cbuf, cIndex);              // target char[] and target index

                remainingBufferSize -= copyLength;
                cIndex += copyLength;
                endIndex += copyLength;
                lineLength -= copyLength;

                // Each full buffer goes to both writers. An exception from either is dropped, so
                // the other still gets the data and copying continues.
                if (remainingBufferSize == 0) {
                    if (w0 != null) {
                        try {
                            w0.write(cbuf, 0, cbufferSize);
                        } catch (Exception e) {
                        }
                    }
                    if (w1 != null) {
                        try {
                            w1.write(cbuf, 0, cbufferSize);
                        } catch (Exception e) {
                        }
                    }
                    cIndex = 0;
                    remainingBufferSize = cbufferSize;
                }
            }
        }

        // Only the first cIndex chars belong to the tail; anything after them is left over from an
        // earlier block.
        if (cIndex > 0) {
            if (w0 != null) {
                try {
                    w0.write(cbuf, 0, cIndex);
                } catch (Exception e) {
                }
            }
            if (w1 != null) {
                try {
                    w1.write(cbuf, 0, cIndex);
                } catch (Exception e) {
                }
            }
        }
        if (w0 != null) {
            try {
                w0.flush();
            } catch (Exception e) {
            }
        }
        if (w1 != null) {
            try {
                w1.flush();
            } catch (Exception e) {
            }
        }
    }

    /**
     * A null string throws NullPointerException at length(), before anything is queued or counted.
     */
    public int append(String string) {
        int length = string.length();
        lines.add(string);
        return totalLength.addAndGet(length);
    }

    public int getLength() {
        return totalLength.get();
    }

    public void clear() {
        lines.clear();
        totalLength.set(0);
    }

    @Override
    public Iterator<String> iterator() {
        return lines.iterator();
    }
}
