/*
 * Writes a FlatBuffers table with four fields: order as an int in slot 0, the slot id and ad id as
 * offsets in slots 1 and 2, and a boolean flag in slot 3. createAdInfo builds the whole table in
 * one call.
 */
package minomex;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class AdInfoTable extends Table {
  /**
   * A value equal to the default (0 here, false for the flag) is left out of the buffer unless the
   * builder forces defaults, and is read back as that default.
   */
  public static void addOrder(FlatBufferBuilder builder, int order) { builder.addInt(0, order, 0); }
  public static void addSlotId(FlatBufferBuilder builder, int slotId) { builder.addOffset(1, slotId, 0); }
  public static void addAdId(FlatBufferBuilder builder, int adId) { builder.addOffset(2, adId, 0); }
  public static void addFlag(FlatBufferBuilder builder, boolean flag) { builder.addBoolean(3, flag, false); }
  public static int endAdInfo(FlatBufferBuilder builder) {
    int o = builder.endTable();
    return o;
  }

  public static int createAdInfo(FlatBufferBuilder builder,
      int order,
      int slotId,
      int adId,
      boolean flag) {
    // The size 4 covers slots 0 to 3. The string offsets for slotId and adId must be created
    // before startTable, since FlatBuffers cannot build nested objects while a table is open.
    builder.startTable(4);
    // Fields are added from widest to narrowest (offsets, then int, then boolean), which keeps
    // padding small; this order does not change the slot each field goes into.
    AdInfoTable.addAdId(builder, adId);
    AdInfoTable.addSlotId(builder, slotId);
    AdInfoTable.addOrder(builder, order);
    AdInfoTable.addFlag(builder, flag);
    return AdInfoTable.endAdInfo(builder);
  }
}
