/*
 * Holds parsed EXIF contents: up to five IFDs indexed by id, an optional thumbnail, raw data
 * blocks and the byte order. readValue sends each value into the IFD named by its own IFD type and
 * creates that IFD on demand. getAllValues flattens every present IFD in id order. Equality
 * compares byte order, thumbnail bytes, data blocks in order and each IFD slot.
 */
package minomex;

import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ExifData {
    /**
     * The slot index is the IFD id; slots stay null until getOrCreateIfd or setIfd fills them.
     */
    public final Ifd[] ifds = new Ifd[5];

    public byte[] thumbnail;
    public final ArrayList<byte[]> dataBlocks = new ArrayList<>();
    public final ByteOrder byteOrder;

    public ExifData(ByteOrder byteOrder) {
        this.byteOrder = byteOrder;
    }

    public Ifd getIfd(int ifdId) {
        // Ids rejected by ExifValue.isValidIfd give null rather than indexing the array.
        return ExifValue.isValidIfd(ifdId) ? this.ifds[ifdId] : null;
    }

    public byte[] getDataBlock(int index) {
        // List.get throws IndexOutOfBoundsException when index is outside
        // 0..getDataBlockCount()-1.
        return this.dataBlocks.get(index);
    }

    // Stores the value in the given IFD, creating that IFD if needed.
    public ExifValue getValue(ExifValue value, int ifdId) {
        // Returns whatever Ifd.putValue returns; a null value or invalid id gives null and creates
        // no IFD.
        return value != null && ExifValue.isValidIfd(ifdId) ? this.getOrCreateIfd(ifdId).putValue(value) : null;
    }

    /**
     * There is no range check here, so ids outside 0..4 throw ArrayIndexOutOfBoundsException;
     * getValue validates before calling.
     */
    public Ifd getOrCreateIfd(int ifdId) {
        Ifd ifd;
        if ((ifd = this.ifds[ifdId]) == null) {
            ifd = new Ifd(ifdId);
            this.ifds[ifdId] = ifd;
        }

        return ifd;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        } else if (obj == null) {
            return false;
        } else if (obj instanceof ExifData) {
            ExifData other;
            // Byte orders can be compared by reference because ByteOrder has only its two constant
            // instances.
            if ((other = (ExifData) obj).byteOrder != this.byteOrder || other.dataBlocks.size() != this.dataBlocks.size() || !Arrays.equals(other.thumbnail, this.thumbnail)) {
                return false;
            } else {
                for (int i = 0; i < this.dataBlocks.size(); ++i) {
                    if (!Arrays.equals(other.dataBlocks.get(i), this.dataBlocks.get(i))) {
                        return false;
                    }
                }

                // Five matches the length of the ifds array.
                for (int i = 0; i < 5; ++i) {
                    Ifd otherIfd;
                    Ifd ownIfd;
                    // The same reference, including both null, passes; otherwise a null on the
                    // other side or unequal IFDs fail, and if only ownIfd is null, Ifd.equals
                    // decides.
                    if (((otherIfd = other.getIfd(i)) != (ownIfd = this.getIfd(i))) && (otherIfd == null || !otherIfd.equals(ownIfd))) {
                        return false;
                    }
                }

                return true;
            }
        } else {
            return false;
        }
    }

    public int getDataBlockCount() {
        return this.dataBlocks.size();
    }

    public boolean hasDataBlocks() {
        return this.dataBlocks.size() != 0;
    }

    public ExifValue readValue(ExifValue value) {
        // The IFD comes from the value itself, e.g. a value whose getIfdType() is 2 lands in
        // ifds[2].
        return value != null ? this.getValue(value, value.getIfdType()) : null;
    }

    public void setIfd(Ifd ifd) {
        // Replaces any IFD already stored under that id; the id must lie in 0..4.
        this.ifds[ifd.getId()] = ifd;
    }

    public List<ExifValue> getAllValues() {
        ArrayList<ExifValue> values = new ArrayList<>();
        Ifd[] allIfds = this.ifds;
        int count = allIfds.length;

        for (int i = 0; i < count; ++i) {
            Ifd ifd;
            if ((ifd = allIfds[i]) != null) {
                ExifValue[] ifdValues;
                if ((ifdValues = ifd.getValues()) != null) {
                    for (int j = 0; j < ifdValues.length; ++j) {
                        values.add(ifdValues[j]);
                    }
                }
            }
        }

        // Returns null, not an empty list, when no IFD holds values.
        return values.size() == 0 ? null : values;
    }

    // Removes the tag from the given IFD, if that IFD exists.
    public void setShortTag(short tagId, int ifdId) {
        Ifd ifd;
        // ifdId must lie in 0..4; a missing IFD is left uncreated.
        if ((ifd = this.ifds[ifdId]) == null) {
            return;
        }

        ifd.removeTag(tagId);
    }

    public ByteOrder getByteOrder() {
        return this.byteOrder;
    }

    public boolean hasThumbnail() {
        return this.thumbnail != null;
    }

    public byte[] getThumbnail() {
        return this.thumbnail;
    }
}
