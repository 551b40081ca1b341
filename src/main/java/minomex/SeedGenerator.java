package minomex;

import java.util.Random;

/** Random seeds for the generation requests, so each run asks for a new variation. */
public final class SeedGenerator {
    private static final Random random = new Random();

    public static int nextSeed() {
        return random.nextInt(Integer.MAX_VALUE);
    }
}
