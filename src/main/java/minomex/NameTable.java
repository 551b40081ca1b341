package minomex;

import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class NameTable extends Table {
    public static NameTable getRootAs(ByteBuffer byteBuffer) {
        return getRootAs(byteBuffer, new NameTable());
    }

    public static NameTable getRootAs(ByteBuffer byteBuffer, NameTable nameTable) {
        byteBuffer.order(ByteOrder.LITTLE_ENDIAN);
        return nameTable.__init(byteBuffer.getInt(byteBuffer.position()) + byteBuffer.position(), byteBuffer);
    }

    public NameTable __init(int i, ByteBuffer byteBuffer) {
        this.bb_pos = i;
        this.bb = byteBuffer;
        return this;
    }

    public String getName() {
        int __offset = __offset(4);
        if (__offset != 0) {
            return __string(__offset + this.bb_pos);
        }
        return null;
    }
}
