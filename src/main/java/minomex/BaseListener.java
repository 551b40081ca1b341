package minomex;

/** Base of the listeners that hear of one source's events. */
public interface BaseListener<T> {
}
