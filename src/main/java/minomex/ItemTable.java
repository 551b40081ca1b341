/*
 * FlatBuffers builder helpers for a five-field table (id, offset, kind, level, flags) and for an
 * int vector.
 */
package minomex;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ItemTable extends Table {

    public static int createItem(FlatBufferBuilder builder, int id, int offset, short kind, int level, int flags) {
        // The four ints are added before the short, which keeps padding down. Slot indices 0 to 4,
        // not call order, decide where readers find each field.
        builder.startTable(5);
        addFlags(builder, flags);
        addLevel(builder, level);
        addOffset(builder, offset);
        addId(builder, id);
        addKind(builder, kind);
        return endItem(builder);
    }

    public static void addOffset(FlatBufferBuilder builder, int offset) {
        builder.addInt(1, offset, 0);
    }

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addInt(0, id, 0);
    }

    public static void addKind(FlatBufferBuilder builder, short kind) {
        // Slot 2 holds a 16-bit value; as with the int fields, a value equal to the default 0 is
        // left out of the buffer.
        builder.addShort(2, kind, 0);
    }

    public static int endItem(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addFlags(FlatBufferBuilder builder, int flags) {
        builder.addInt(4, flags, 0);
    }

    public static int createVector(FlatBufferBuilder builder, int[] values) {
        builder.startVector(4, values.length, 4);

        // Reversed because FlatBuffers builds from the end; {1, 2} is added as 2, 1 and reads back
        // as 1, 2.
        for (int i = values.length - 1; i >= 0; --i) {
            builder.addInt(values[i]);
        }

        return builder.endVector();
    }

    public static void addLevel(FlatBufferBuilder builder, int level) {
        builder.addInt(3, level, 0);
    }
}
