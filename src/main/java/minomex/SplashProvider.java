package minomex;

/**
 * Provides the splash ads of the ad configuration.
 */
public interface SplashProvider {
}
