package minomex;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

public final class EntryTable extends Table {

    public static int createEntry(FlatBufferBuilder builder, int first, int second, int third) {
        builder.wdif(3);
        addThird(builder, third);
        addSecond(builder, second);
        addFirst(builder, first);
        return endEntry(builder);
    }

    public static void addFirst(FlatBufferBuilder builder, int first) {
        builder.djdjdfjid(0, first, 0);
    }

    public static void addSecond(FlatBufferBuilder builder, int second) {
        builder.djdjdfjid(1, second, 0);
    }

    public static void addThird(FlatBufferBuilder builder, int third) {
        builder.djdjdfjid(2, third, 0);
    }

    public static int endEntry(FlatBufferBuilder builder) {
        return builder.fiiie();
    }

    public static int createVector(FlatBufferBuilder builder, int[] values) {
        builder.wjaojaoj(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; --i) {
            builder.ii(values[i]);
        }

        return builder.dwod();
    }
}
