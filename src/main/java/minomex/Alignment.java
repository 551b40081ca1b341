/*
 * Three alignment values; allValues builds a new array of them on every call.
 */
package minomex;

public enum Alignment {
   left,
   center,
   right;


    public static final Alignment[] allValues() {
        return new Alignment[]{left, center, right};
    }

}
