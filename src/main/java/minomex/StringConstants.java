/*
 * Ten public strings, each set by ByteDecoder.decode when the class initializes, so decoding runs
 * once on first use of the class and the fields then keep those results.
 */
package minomex;

@SuppressWarnings("unused")
public class StringConstants {
    public static final String FIRST = ByteDecoder.decode(new byte[]{});
    public static final String SECOND = ByteDecoder.decode(new byte[]{});
    public static final String THIRD = ByteDecoder.decode(new byte[]{});
    public static final String FOURTH = ByteDecoder.decode(new byte[]{});
    public static final String FIFTH = ByteDecoder.decode(new byte[]{});
    public static final String SIXTH = ByteDecoder.decode(new byte[]{});
    public static final String SEVENTH = ByteDecoder.decode(new byte[]{});
    public static final String EIGHTH = ByteDecoder.decode(new byte[]{});
    public static final String NINTH = ByteDecoder.decode(new byte[]{});
    public static final String TENTH = ByteDecoder.decode(new byte[]{});
}
