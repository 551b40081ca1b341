/*
 * Single-method contract that maps a key string to a generated string.
 */
package minomex;

public interface StringGenerator {
    String generate(String key);
}
