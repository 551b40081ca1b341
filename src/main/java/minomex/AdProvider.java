/*
 * Supplies a list's ad options, and through them its row inserter.
 */
package minomex;

public interface AdProvider {
    AdOptions getOptions();
}
