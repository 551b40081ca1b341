package minomex;

/** Hands back the text it is given: the hidden strings of the first commit are gone, and none is decoded here. */
public final class StringDecoder {
    private StringDecoder() {
    }

    public static String decode(String input) {
        return input;
    }
}
