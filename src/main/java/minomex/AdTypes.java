/*
 * Empty marker interface with no constants or methods.
 */
package minomex;

public interface AdTypes {
}
