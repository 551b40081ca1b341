/*
 * Enum of three leaver types; getAll returns a new array in declaration order on each call.
 */
package minomex;

public enum LeaverType {
    FIREST_LEAVER,
    SECOND_LEAVER,
    THIRED_LEAVER;

    public static final LeaverType[] getAll() {
        return new LeaverType[]{
            FIREST_LEAVER,
            SECOND_LEAVER,
            THIRED_LEAVER
        };
    }
}
