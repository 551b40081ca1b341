/*
 * The two results PermissionRequester.check gives for a runtime permission.
 */
package minomex;

public enum PermissionState {
    GRANTED,
    DENIED
}
