/*
 * Declares an empty generic marker interface with no methods.
 */
package minomex;

public interface Marker<T> {
}
