/*
 * Holds an item's size and options; the name argument is accepted but never stored, and setName
 * does nothing.
 */
package minomex;

public final class ItemSpec {
    public int size;

    public ItemOptions config;

    public ItemSpec(String name, int size, ItemOptions config) {
        this.size = size;
        this.config = config;
    }

    public final void setName(String name) {
    }

    public final void setConfig(ItemOptions config) {
        this.config = config;
    }

    public final int getSize() {
        return this.size;
    }

    public final ItemOptions getConfig() {
        return this.config;
    }

    public final void setSize(int size) {
        this.size = size;
    }

    // Bits of defaultMask select which arguments take their default values.
    public ItemSpec(String name, int size, ItemOptions config, int defaultMask, DefaultMarker marker) {
        // Bit 1 picks name "name0", bit 2 size -1, bit 4 new default options; e.g. mask 6 keeps
        // only the given name.
        this((defaultMask & 1) != 0 ? "name0" : name,
                (defaultMask & 2) != 0 ? -1 : size,
                (defaultMask & 4) != 0 ? new ItemOptions(null, null, 3, null) : config);
    }

    public ItemSpec() {
        // Mask 7 applies all three defaults, so size becomes -1 and the options are new defaults.
        this(null, 0, null, 7, null);
    }
}
