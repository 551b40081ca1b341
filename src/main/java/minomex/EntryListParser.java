/*
 * Reads a Lottie JSON object whose "ef" array holds effect entries and builds a BlurEffect from
 * the "v" value of entries whose "ty" is 0. parseList expects the caller to have opened the
 * enclosing object already, and it hands each array element to parseEntry. Unknown keys are
 * skipped name and value together, so the reader stays aligned. When several entries qualify, the
 * last one parsed wins. With no qualifying entry, the result is null.
 */
package minomex;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.BlurEffect;
import com.airbnb.lottie.parser.AnimatableValueParser;
import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public class EntryListParser {
    public static final JsonReader.Options EF_OPTION = JsonReader.Options.of("ef");
    public static final JsonReader.Options TY_V_OPTIONS = JsonReader.Options.of("ty", "v");

    @Nullable
    public static BlurEffect parseList(JsonReader reader, LottieComposition composition) throws IOException {
        BlurEffect result = null;
        while (reader.hasNext()) {
            // Option index 0 is the only name listed in EF_OPTION, so every other key falls to
            // default.
            switch (reader.selectName(EF_OPTION)) {
                case 0:
                    reader.beginArray();
                    while (reader.hasNext()) {
                        BlurEffect entry = parseEntry(reader, composition);
                        if (entry != null) {
                            // A later non-null entry overwrites an earlier one, so for entries [ty
                            // 0, ty 0] the second BlurEffect is returned.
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
    public static BlurEffect parseEntry(JsonReader reader, LottieComposition composition) throws IOException {
        reader.beginObject();
        boolean isZeroType = false;
        BlurEffect patticle = null;
        while (reader.hasNext()) {
            switch (reader.selectName(TY_V_OPTIONS)) {
                case 0:
                    // "ty" must come before "v" in the entry: if "v" is read first, isZeroType is
                    // still false and the value is skipped, giving null.
                    isZeroType = reader.nextInt() == 0;
                    break;
                case 1:
                    // The value is only parsed for entries of type 0.
                    if (isZeroType) {
                        patticle = new BlurEffect(AnimatableValueParser.parseFloat(reader, composition));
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
        // Every path through the loop consumes a full name and value, so endObject closes exactly
        // the object opened above.
        reader.endObject();
        return patticle;
    }
}
