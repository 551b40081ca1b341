package minomex;

/**
 * The unlock key that statistics use for a feature type.
 */
public final class UnlockTypes {
    public static final UnlockTypes INSTANCE = new UnlockTypes();

    public String getKey(String extraType) {
        return extraType == null ? "" : extraType;
    }
}
