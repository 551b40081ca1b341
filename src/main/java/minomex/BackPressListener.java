/*
 * Declares one boolean-returning hook, onBackPressed, for code that reacts to a back press.
 */
package minomex;

public interface BackPressListener {

    boolean onBackPressed();

}
