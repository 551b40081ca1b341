/*
 * A generic pair of conversions, E to E outward and T to T inward; either may throw a checked
 * exception.
 */
package minomex;

public interface Converter<E, T> {
    E convertOut(E element) throws Exception;
    T convertIn(T ret) throws Exception;
}
