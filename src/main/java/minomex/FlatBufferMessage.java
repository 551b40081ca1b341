/*
 * Serialises a message by letting a subclass fill a FlatBufferBuilder and then copying the
 * finished bytes through an output stream. Unless a subclass overrides isRaw to return true, that
 * stream is a ByteTransformOutputStream created with the byte value 127.
 */
package minomex;

import com.google.flatbuffers.FlatBufferBuilder;

import java.io.ByteArrayOutputStream;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

public abstract class FlatBufferMessage extends BinaryMessage {

    public abstract void build(FlatBufferBuilder builder);

    @Override
    public boolean isRaw() {
        return false;
    }

    @Override
    public final byte[] toBytes() {
        FlatBufferBuilder builder = new FlatBufferBuilder();
        build(builder);
        ByteBuffer buf = builder.dataBuffer();
        // FlatBufferBuilder fills its buffer from the end. The finished data therefore starts at
        // the buffer's position and spans builder.offset() bytes of the backing array.
        int offset = buf.position();
        byte[] data = buf.array();
        int length = builder.offset();
        
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        FilterOutputStream os;
        if (isRaw()) {
            os = new FilterOutputStream(baos);
        } else {
            os = new ByteTransformOutputStream(baos, (byte) 127);
        }
        try {
            os.write(data, offset, length);
            os.flush();
            return baos.toByteArray();
        } catch (IOException e) {
            // A write failure returns null instead of throwing, so callers of toBytes must handle
            // a null array.
            return null;
        } finally {
            try { os.close(); } catch (IOException ignored) {}
        }
    }
}
