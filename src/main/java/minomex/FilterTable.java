/*
 * Static helpers that write one FlatBuffers table: an int value in slot 0, an offset id in slot 1
 * and a byte flag in slot 2, along with a vector of offsets. The add methods must run between the
 * builder's startTable and endTable, and createTable does that whole sequence.
 */
package minomex;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class FilterTable extends Table {
    public static void addFlag(FlatBufferBuilder builder, byte flag) {
        // As with the other add calls, a value equal to the default 0 is skipped unless the
        // builder forces defaults, and readers then get 0 back.
        builder.addByte(2, flag, 0);
    }

    public static int createIdsVector(FlatBufferBuilder builder, int[] ids) {
        builder.startVector(4, ids.length, 4);
        // FlatBuffers builds back to front, so adding elements in reverse keeps the vector in the
        // order of ids. Each element takes 4 bytes with 4-byte alignment.
        for (int i = ids.length - 1; i >= 0; i--) {
            builder.addOffset(ids[i]);
        }
        return builder.endVector();
    }

    public static int createTable(FlatBufferBuilder builder, int value, int id, byte flag) {
        // Three slots are reserved, matching field indices 0 to 2.
        builder.startTable(3);
        addId(builder, id);
        addValue(builder, value);
        addFlag(builder, flag);
        return endTable(builder);
    }

    public static int endTable(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addValue(FlatBufferBuilder builder, int value) {
        builder.addInt(0, value, 0);
    }

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addOffset(1, id, 0);
    }
}
