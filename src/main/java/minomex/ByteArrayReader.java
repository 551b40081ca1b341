/*
 * A DataReader over a byte array that reads values at a moving position measured from a fixed base
 * offset. Each read decodes the value through ByteUtils in the reader's byte order, then advances
 * the position by the value's width.
 */
package minomex;

import java.nio.ByteOrder;

public final class ByteArrayReader extends DataReader {

    public final byte[] data;
    public final int offset;
    public final ByteOrder byteOrder;
    /**
     * Relative to offset and starting at 0; moved by setPosition, skip and every read.
     */
    public int position;

    public ByteArrayReader(byte[] data, int offset, int length, ByteOrder byteOrder) {
        this.data = data;
        this.offset = offset;
        this.byteOrder = byteOrder;
    }

    public static DataReader wrap(byte[] data, int offset, int length, ByteOrder byteOrder) {
        return new ByteArrayReader(data, offset, length, byteOrder);
    }

    @Override
    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public short readShort() {
        // The absolute index is offset plus position, so with offset 8 and position 2 this reads
        // bytes 10 and 11, then position becomes 4.
        short result = ByteUtils.readShort(data, offset + position, byteOrder);
        position += 2;
        return result;
    }

    @Override
    public int readInt() {
        int integer = ByteUtils.readInt(data, offset + position, byteOrder);
        position += 4;
        return integer;
    }

    @Override
    public void skip(int offset) {
        // The parameter shadows the offset field and moves only the relative position; a negative
        // value moves backwards.
        this.position += offset;
    }
}
