/*
 * Holds an unsigned 16-bit value and converts it to and from two bytes in little-endian order.
 */
package minomex;

public final class LittleEndianShort
        implements Cloneable
{
    public int value;

    public LittleEndianShort(int i)
    {
        value = i;
    }

    public LittleEndianShort(byte bytes[])
    {
        this(bytes, 0);
    }

    // Reads two bytes in little-endian order starting at offset.
    public LittleEndianShort(byte bytes[], int offset)
    {
        // Masking with 0xff00 drops the sign bits that the high byte picks up when widened. For
        // example, bytes {0x34, 0x12} give 0x1200 + 0x34 = 0x1234, and {0xFF, 0xFF} give 65535
        // rather than -1. Needs offset + 1 to be inside the array.
        value = (bytes[offset + 1] << 8) & 0xff00;
        value = value + (bytes[offset] & 0xff);
    }

    @Override
    public boolean equals(Object obj)
    {
        return obj != null && obj instanceof LittleEndianShort && value == ((LittleEndianShort)obj).getValue();
    }

    public int getValue()
    {
        return value;
    }

    @Override
    public int hashCode()
    {
        return value;
    }

    public byte[] toBytes()
    {
        byte bytes[] = new byte[2];
        // Only the low 16 bits are written: a value of 0x12345 becomes {0x45, 0x23}.
        bytes[0] = (byte)(value & 0xff);
        bytes[1] = (byte)((value & 0xff00) >> 8);
        return bytes;
    }
}
