package minomex;

/** Whether a web plugin may use the location. */
public interface LocationChecker {
    boolean checkLocationPermission();
}
