/*
 * FlatBuffers builder helpers for a table of three int fields and for an int vector. createEntry
 * opens a three-slot table, fills it and returns the finished table's offset, so it must not be
 * called while another table is being built.
 */
package minomex;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class EntryTable extends Table {

    public static int createEntry(FlatBufferBuilder builder, int first, int second, int third) {
        builder.startTable(3);
        // Fields are added last to first. Each add method fixes its own slot index, so call order
        // only changes where the bytes sit, not how they are read.
        addThird(builder, third);
        addSecond(builder, second);
        addFirst(builder, first);
        return endEntry(builder);
    }

    public static void addFirst(FlatBufferBuilder builder, int first) {
        // Slot 0; a value equal to the default 0 is left out unless the builder forces defaults,
        // and it reads back as 0.
        builder.addInt(0, first, 0);
    }

    public static void addSecond(FlatBufferBuilder builder, int second) {
        builder.addInt(1, second, 0);
    }

    public static void addThird(FlatBufferBuilder builder, int third) {
        builder.addInt(2, third, 0);
    }

    public static int endEntry(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static int createVector(FlatBufferBuilder builder, int[] values) {
        builder.startVector(4, values.length, 4);
        // FlatBuffers writes from the end of the buffer, so values go in reversed to keep their
        // order: {7, 8, 9} is added as 9, 8, 7 and reads as 7, 8, 9.
        for (int i = values.length - 1; i >= 0; --i) {
            builder.addInt(values[i]);
        }

        return builder.endVector();
    }
}
