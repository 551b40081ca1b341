/*
 * Contract for reading one value of type V from JSON, given a scale factor.
 */
package minomex;

import com.airbnb.lottie.parser.moshi.JsonReader;

import java.io.IOException;

public abstract interface ValueParser<V>
{
    public abstract V parse(JsonReader reader, float scale) throws IOException;
}
