package minomex;

/**
 * Which end of a list CollectionUtils.sortedByOrder takes.
 */
public enum SortOrder {
    ASCENDING,
    DESCENDING
}
