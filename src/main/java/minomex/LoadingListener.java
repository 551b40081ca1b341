package minomex;

/**
 * Listens to the loading events that EventHandler hands on.
 */
public interface LoadingListener {
}
