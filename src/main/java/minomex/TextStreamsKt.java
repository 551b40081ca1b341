/*
 * Reads character streams. copyTo moves characters from a Reader to a Writer through a char
 * buffer, copyToDefault picks the buffer size from a bit mask, and readText gathers a Reader into
 * a String through a StringWriter.
 */
package minomex;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.Reader;
import java.io.StringWriter;
import java.io.Writer;

import kotlin.sequences.Sequence;

public final class TextStreamsKt {
    /**
     * Returns Kotlin's lazy line sequence, so lines are read from the reader only as the sequence
     * is iterated.
     */
    public static final Sequence<String> lines(BufferedReader reader) {
        Preconditions3.checkNotNullParameter(reader, "<this>");
        return kotlin.io.TextStreamsKt.lineSequence(reader);
    }

    // bit 2 of mask set: use the default buffer size of 8192
    public static long copyToDefault(Reader reader, Writer writer, int bufferSize, int mask, Object unused) throws IOException {
        if ((mask & 2) != 0) {
            bufferSize = 8192;
        }
        return copyTo(reader, writer, bufferSize);
    }

    public static final long copyTo(Reader reader, Writer out, int bufferSize) throws IOException {
        Preconditions3.checkNotNullParameter(reader, "<this>");
        Preconditions3.checkNotNullParameter(out, "out");
        char[] cbuf = new char[bufferSize];
        long charsCopied = 0;
        // Loops until read reports end of stream with a negative count; the total is a long, so it
        // cannot overflow an int.
        while (true) {
            int chars = reader.read(cbuf);
            if (chars < 0) {
                return charsCopied;
            }
            out.write(cbuf, 0, chars);
            charsCopied += chars;
        }
    }

    public static final String readText(Reader reader) throws IOException {
        Preconditions3.checkNotNullParameter(reader, "<this>");
        StringWriter buffer = new StringWriter();
        // Mask 2 forces the 8192-char buffer, so the 0 passed as the size is never used.
        copyToDefault(reader, buffer, 0, 2, null);
        String stringWriter = buffer.toString();
        Preconditions3.checkNotNullExpressionValue(stringWriter, "buffer.toString()");
        return stringWriter;
    }
}
