package minomex;

import java.io.IOException;

public abstract interface ValueParser<V>
{
    public abstract V parse(JsonTokenReader reader, float scale) throws IOException;
}
