/*
 * Writes a FlatBuffers table with one int field in slot 0 whose default is 0; createIntTable runs
 * startTable, addValue and endTable in that order and returns the finished table's offset.
 */
package minomex;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class IntTable extends Table {
  public static void addValue(FlatBufferBuilder builder, int value) { builder.addInt(0, value, 0); }
  public static int createIntTable(FlatBufferBuilder builder, int value) {
    builder.startTable(1);
    IntTable.addValue(builder, value);
    return IntTable.endIntTable(builder);
  }
  public static int endIntTable(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }
}
