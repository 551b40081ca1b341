package minomex;

import androidx.annotation.Nullable;

import java.io.IOException;

public class EntryListParser {
    public static final JsonStreamReader.Options EF_OPTION = JsonStreamReader.Options.of("ef");
    public static final JsonStreamReader.Options TY_V_OPTIONS = JsonStreamReader.Options.of("ty", "v");

    @Nullable
    public static EffectEntry parseList(JsonStreamReader reader, Composition composition) throws IOException {
        EffectEntry result = null;
        while (reader.hasNext()) {
            switch (reader.selectName(EF_OPTION)) {
                case 0:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        EffectEntry entry = parseEntry(reader, composition);
                        if (entry != null) {
                            result = entry;
                        }
                    }
                    reader.endArray();
                    break;
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        return result;
    }

    @Nullable
    public static EffectEntry parseEntry(JsonStreamReader reader, Composition composition) throws IOException {
        reader.beginObject();
        boolean isZeroType = false;
        EffectEntry patticle = null;
        while (reader.hasNext()) {
            switch (reader.selectName(TY_V_OPTIONS)) {
                case 0:
                    isZeroType = reader.nextInt() == 0;
                    break;
                case 1:
                    // The value is only parsed for entries of type 0.
                    if (isZeroType) {
                        patticle = new EffectEntry(ParserFactory.parse(reader, composition));
                        break;
                    } else {
                        reader.skipValue();
                        break;
                    }
                default:
                    reader.skipName();
                    reader.skipValue();
                    break;
            }
        }
        reader.endObject();
        return patticle;
    }
}
