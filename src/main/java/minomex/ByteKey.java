/*
 * A sort key that holds a byte array, is ordered through ByteArrays.compare, and offers a reader
 * over its bytes from the front.
 */
package minomex;

import java.util.Arrays;

public final class ByteKey extends SortedIndex.Keys.Key<ByteKey>
{
    public byte[] bytes;

    public ByteKey(int p, byte[] bytes)
    {
        super(p);
        this.bytes = bytes;
    }

    @Override
    public boolean equals(Object o)
    {
        if (!(o instanceof ByteKey))
        {
            return false;
        }

        // Equality goes through compareTo, so the p value plays no part.
        return compareTo((ByteKey) o) == 0;
    }

    @Override
    public int hashCode()
    {
        return Arrays.hashCode(bytes);
    }

    @Override
    public int compareTo(ByteKey other)
    {
        return ByteArrays.compare(bytes, other.bytes);
    }

    public ByteReader newReader()
    {
        return new ByteReader()
        {
            public int index = 0;

            @Override
            public byte readByte()
            {
                // Each call returns the next byte and advances the index.
                return bytes[index++];
            }

        };
    }

}
