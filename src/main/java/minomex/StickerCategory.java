package minomex;

/** The kind of an editing resource. */
public enum StickerCategory {
    NORMAL, EFFECTS, MASK
}
