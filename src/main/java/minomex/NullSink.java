/*
 * Okio sink that discards data: write consumes byteCount bytes from the source so the caller sees
 * them as written, while flush and close do nothing.
 */
package minomex;

import java.io.EOFException;

import okio.Buffer;
import okio.Sink;
import okio.Timeout;

/**
 * 空数据接收器（类似 /dev/null）
 * 丢弃所有输入数据，不进行任何处理
 */
public final class NullSink implements Sink {
    
    @Override
    public Timeout timeout() {
        return Timeout.NONE;
    }
    
    @Override
    public void write(Buffer source, long byteCount) throws EOFException {
        Preconditions3.checkNotNull(source, "source");
        // Buffer.skip throws EOFException when fewer than byteCount bytes are buffered.
        source.skip(byteCount);
    }
    
    @Override
    public void flush() {
        // 空实现
    }
    
    @Override
    public void close() {
        // 空实现
    }
}
