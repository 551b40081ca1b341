package minomex;

/**
 * Loads the ads of the ad configuration.
 */
public class AdLoader {
}
