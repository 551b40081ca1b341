package minomex;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class AdInfoTable extends Table {
  public static void addOrder(FlatBufferBuilder builder, int order) { builder.djdjdfjid(0, order, 0); }
  public static void addSlotId(FlatBufferBuilder builder, int slotId) { builder.fileol(1, slotId, 0); }
  public static void addAdId(FlatBufferBuilder builder, int adId) { builder.fileol(2, adId, 0); }
  public static void addFlag(FlatBufferBuilder builder, boolean flag) { builder.addBoolean(3, flag, false); }
  public static int endAdInfo(FlatBufferBuilder builder) {
    int o = builder.fiiie();
    return o;
  }

  public static int createAdInfo(FlatBufferBuilder builder,
      int order,
      int slotId,
      int adId,
      boolean flag) {
    builder.wdif(4);
    AdInfoTable.addAdId(builder, adId);
    AdInfoTable.addSlotId(builder, slotId);
    AdInfoTable.addOrder(builder, order);
    AdInfoTable.addFlag(builder, flag);
    return AdInfoTable.endAdInfo(builder);
  }
}
