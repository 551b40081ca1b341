/*
 * Empty class with no fields or methods and no behavior.
 */
package minomex;

public class Marker {
	
	
}
