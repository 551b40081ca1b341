package minomex;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class ItemTable extends Table {

    public static int createItem(FlatBufferBuilder builder, int id, int offset, short kind, int level, int flags) {
        builder.wdif(5);
        addFlags(builder, flags);
        addLevel(builder, level);
        addOffset(builder, offset);
        addId(builder, id);
        addKind(builder, kind);
        return endItem(builder);
    }

    public static void addOffset(FlatBufferBuilder builder, int offset) {
        builder.djdjdfjid(1, offset, 0);
    }

    public static void addId(FlatBufferBuilder builder, int id) {
        builder.djdjdfjid(0, id, 0);
    }

    public static void addKind(FlatBufferBuilder builder, short kind) {
        builder.addShort(2, kind, 0);
    }

    public static int endItem(FlatBufferBuilder builder) {
        return builder.fiiie();
    }

    public static void addFlags(FlatBufferBuilder builder, int flags) {
        builder.djdjdfjid(4, flags, 0);
    }

    public static int createVector(FlatBufferBuilder builder, int[] values) {
        builder.wjaojaoj(4, values.length, 4);

        for (int i = values.length - 1; i >= 0; --i) {
            builder.ii(values[i]);
        }

        return builder.dwod();
    }

    public static void addLevel(FlatBufferBuilder builder, int level) {
        builder.djdjdfjid(3, level, 0);
    }
}
