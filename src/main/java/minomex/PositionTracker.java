package minomex;

/**
 * Keeps a running count together with an index of int entries; lookups
 * for the current count fall back to the count itself when the index has
 * no entry for it.
 */
public abstract class PositionTracker {

    public final IntIndex entries = new IntIndex();
    public int count = 0;

    /**
     * Returns the current count.
     */
    public final int getCount() {
        return count;
    }

    /**
     * Returns the value stored for the current count, or the count itself
     * if there is none.
     */
    public final int resolveIndex() {
        int pos = entries.find(count);
        return pos < 0 ? count : entries.valueAt(pos);
    }

    /**
     * Adds the given amount to the count.
     */
    public final void advance(int value) {
        count += value;
    }

    /**
     * Resets all stored values/keys and sets count to 0.
     */
    public void reset() {
        entries.clear();
        count = 0;
    }

    public final void move(int fromKey, int toKey) {
        entries.move(fromKey, toKey);
    }
}
