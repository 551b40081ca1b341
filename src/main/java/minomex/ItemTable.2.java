/*
 * Static helpers that write one FlatBuffers table with three slots: slot 0 holds the int id, slot
 * 1 the byte kind and slot 2 the byte status. createItem opens a three-slot table, adds all fields
 * and closes it, returning the table's offset. The add calls are valid only between startTable and
 * endTable, and each field uses default 0, which FlatBufferBuilder skips writing unless it forces
 * defaults.
 */
package minomex;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

// Table with three fields: id (int), kind (byte), status (byte)
public final class ItemTable extends Table {

    public static void addKind(FlatBufferBuilder builder, byte kind) {
        builder.addByte(1, kind, 0);
    }

    public static int createItem(FlatBufferBuilder builder, int id, byte kind, byte status) {
        // The slot count of 3 must cover the highest slot index used, which is 2; the order of the
        // add calls does not matter.
        builder.startTable(3);
        addId(builder, id);
        addStatus(builder, status);
        addKind(builder, kind);
        return endItem(builder);
    }

    public static int endItem(FlatBufferBuilder builder) {
        return builder.endTable();
    }

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.addInt(0, id, 0);
    }

    public static void addStatus(FlatBufferBuilder builder, byte status) {
        builder.addByte(2, status, 0);
    }
}
