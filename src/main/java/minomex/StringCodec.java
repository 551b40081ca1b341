/*
 * Declares a pair of string transformations, encode and decode.
 */
package minomex;

public interface StringCodec {
    String encode(String input);

    String decode(String input);
}
