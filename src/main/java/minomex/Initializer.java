package minomex;

/**
 * Set-up that the download manager asks for when it is made. The download code here needs none.
 */
public final class Initializer {

    public static void init() {
    }
}
