/*
 * Holds constants used for cloud storage. PREFIX is built once by KeyFactory2.create from a number
 * and a string prefix. The nested Keys class fills four string keys in its static initializer, so
 * the first use of any Keys member runs every decode. A null decode ends that initializer with an
 * exception.
 */
package minomex;

public final class CloudKeys {
    public static final ExecutorDispatcher PREFIX = KeyFactory2.create(2, "cloud_");
    /**
     * The byte constructor only delegates to the no-arg one and ignores its argument.
     */
    public static final Companion COMPANION = new Companion((byte) 0);

    public final static class Keys {
        public static final Keys INSTANCE = new Keys();
        public static final String keyFirst;
        public static final String keySecond;
        public static final String keyThird;
        public static final String keyFourth;

        public static String getKeyThird() {
            return keyThird;
        }

        public static String getKeySecond() {
            return keySecond;
        }

        public static String getKeyFirst() {
            return keyFirst;
        }

        public static String getKeyFourth() {
            return keyFourth;
        }

        static {
            String decode = KeyDecoder.decode(new byte[]{});
            if (decode == null) {
                Preconditions3.fail();
                // If Preconditions3.fail returns, throw null raises a NullPointerException, so
                // class init fails and keyFirst is never null when read; the throw also lets the
                // final field count as assigned on the other path.
                throw null;
            }
            keyFirst = decode;
            String decode2 = KeyDecoder.decode(new byte[]{});
            if (decode2 == null) {
                Preconditions3.fail();
                throw null;
            }
            keySecond = decode2;
            String decode3 = KeyDecoder.decode(new byte[]{});
            if (decode3 == null) {
                Preconditions3.fail();
                throw null;
            }
            keyThird = decode3;
            String decode4 = KeyDecoder.decode(new byte[]{});
            if (decode4 == null) {
                Preconditions3.fail();
                throw null;
            }
            keyFourth = decode4;
        }
    }

    public static final class Companion {
        public Companion() {
        }

        public Companion(byte b) {
            this();
        }
    }

    public static final ExecutorDispatcher getPrefix() {
        return PREFIX;
    }
}
