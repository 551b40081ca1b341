package minomex;

/**
 * Why a template download stopped before completing.
 */
public enum DownloadCancelReason {
    USER,
    FAILED
}
