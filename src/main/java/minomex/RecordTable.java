/*
 * FlatBuffers reader and writer for a record table of 13 fields. Reading starts at
 * getRootAsRecord, which follows the root offset, and each getter looks up its vtable slot, where
 * slot n sits at vtable offset 4 + 2n. For example getStringField6 reads slot 1 and getLongField26
 * reads slot 11. createRecord writes all 13 slots between startTable and endRecord.
 */
package minomex;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class RecordTable extends Table {

    /**
     * Reads the root table of a finished buffer, and switches the buffer's byte order to
     * little-endian as a side effect.
     */
    public static RecordTable getRootAsRecord(ByteBuffer _bb) {
        RecordTable obj = new RecordTable();
        initRecord(_bb, obj);
        return obj;
    }

    public static RecordTable initRecord(ByteBuffer _bb, RecordTable obj) {
        _bb.order(ByteOrder.LITTLE_ENDIAN);
        // The int at the current position is the root offset, counted from that position. For
        // example, position 0 holding 12 puts the table at byte 12.
        return obj.init(_bb.getInt(_bb.position()) + _bb.position(), _bb);
    }

    /**
     * Points this accessor at the table starting at _i, so one instance can be moved to another
     * table.
     */
    public RecordTable init(int _i, ByteBuffer _bb) {
        bb_pos = _i;
        bb = _bb;
        return this;
    }

    /**
     * Slot 0. __offset returns 0 when the field was not written, which includes a value equal to
     * its default, and the getter then yields 0.
     */
    public int getIntField4() {
        int o = __offset(4);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public double getDoubleField8() {
        int o = __offset(8);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0d;
    }

    public double getDoubleField10() {
        int o = __offset(10);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0d;
    }

    public double getDoubleField12() {
        int o = __offset(12);
        return o != 0 ? bb.getDouble(o + bb_pos) : 0.0d;
    }

    public float getFloatField14() {
        int o = __offset(14);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0f;
    }

    public float getFloatField16() {
        int o = __offset(16);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0f;
    }

    public float getFloatField22() {
        int o = __offset(22);
        return o != 0 ? bb.getFloat(o + bb_pos) : 0f;
    }

    public int getIntField20() {
        int o = __offset(20);
        return o != 0 ? bb.getInt(o + bb_pos) : 0;
    }

    public long getLongField26() {
        int o = __offset(26);
        return o != 0 ? bb.getLong(o + bb_pos) : 0L;
    }

    /**
     * Slot 10 holds an offset to a string, which __string follows and decodes as UTF-8. A null
     * result means the field is absent.
     */
    public String getStringField24() {
        int o = __offset(24);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getStringField28() {
        int o = __offset(28);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    public String getStringField6() {
        int o = __offset(6);
        return o != 0 ? __string(o + bb_pos) : null;
    }

    /**
     * Slot 7, the only one-byte field.
     */
    public byte getByteField18() {
        int o = __offset(18);
        return o != 0 ? bb.get(o + bb_pos) : 0;
    }

    /**
     * str6, new_int_10 and new_int_12 are offsets of strings that must already be finished in this
     * builder, because FlatBufferBuilder rejects starting an object while a table is open. Fields
     * are added from eight-byte down to one-byte values so alignment padding stays small. The
     * returned int is the table's offset, for use as a root or by a parent.
     */
    public static int createRecord(FlatBufferBuilder builder, int new_int_0, int str6, double new_double_2,
                                   double new_double_3, double new_double_4, float new_float_5, float new_float_6, byte new_byte_7,
                                   int new_int_8, float new_float_9, int new_int_10, long new_long_11, int new_int_12) {
        builder.startTable(13);
        addLongField11(builder, new_long_11);
        addDoubleField4(builder, new_double_4);
        addDoubleField3(builder, new_double_3);
        addDoubleField2(builder, new_double_2);
        addIntField12(builder, new_int_12);
        addIntField10(builder, new_int_10);
        addFloatField9(builder, new_float_9);
        addIntField8(builder, new_int_8);
        addFloatField6(builder, new_float_6);
        addFloatField5(builder, new_float_5);
        addIntField1(builder, str6);
        addIntField0(builder, new_int_0);
        addByteField7(builder, new_byte_7);
        return endRecord(builder);
    }

    /**
     * Each add call passes 0 as the default, so a zero value is not stored and reads back as the
     * getter's default.
     */
    public static void addIntField0(FlatBufferBuilder builder, int new_int_0) {
        builder.addInt(0, new_int_0, 0);
    }

    public static void addIntField1(FlatBufferBuilder builder, int new_int_1) {
        builder.addOffset(1, new_int_1, 0);
    }

    public static void addFloatField5(FlatBufferBuilder builder, float new_float_3) {
        builder.addFloat(5, new_float_3, 0);
    }

    public static void addFloatField6(FlatBufferBuilder builder, float new_float_4) {
        builder.addFloat(6, new_float_4, 0);
    }

    public static void addIntField8(FlatBufferBuilder builder, int new_int_7) {
        builder.addInt(8, new_int_7, 0);
    }

    public static void addFloatField9(FlatBufferBuilder builder, float new_float_8) {
        builder.addFloat(9, new_float_8, 0);
    }

    public static void addIntField10(FlatBufferBuilder builder, int new_int_9) {
        builder.addOffset(10, new_int_9, 0);
    }

    public static void addLongField11(FlatBufferBuilder builder, long new_long_10) {
        builder.addLong(11, new_long_10, 0L);
    }

    public static void addIntField12(FlatBufferBuilder builder, int new_int_11) {
        builder.addOffset(12, new_int_11, 0);
    }

    public static void addByteField7(FlatBufferBuilder builder, byte new_byte_6) {
        builder.addByte(7, new_byte_6, 0);
    }

    public static void addDoubleField2(FlatBufferBuilder builder, double new_double_1) {
        builder.addDouble(2, new_double_1, 0);
    }

    public static void addDoubleField3(FlatBufferBuilder builder, double new_double_2) {
        builder.addDouble(3, new_double_2, 0);
    }

    public static void addDoubleField4(FlatBufferBuilder builder, double new_double_3) {
        builder.addDouble(4, new_double_3, 0);
    }

    /**
     * Closes the table opened by startTable, writes its vtable and returns the table's offset.
     */
    public static int endRecord(FlatBufferBuilder builder) {
        return builder.endTable();
    }
}
