package minomex;

/** The state a paged list's footer shows. */
public enum LoadState {
    NONE, LOADING, COMPLETE, NO_DATA, NET_ERROR
}
