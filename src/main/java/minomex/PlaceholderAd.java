/*
 * Empty class with no fields and no methods of its own.
 */
package minomex;

public class PlaceholderAd {

}
