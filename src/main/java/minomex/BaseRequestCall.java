/*
 * Abstract base for RequestCall implementations; adds no members itself.
 */
package minomex;

public abstract class BaseRequestCall<T> implements RequestCall<T> {

}
