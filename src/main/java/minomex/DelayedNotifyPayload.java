package minomex;

/**
 * Marks a delayed photo-notice message (what 1002) that a notifier's handler sends itself.
 */
public class DelayedNotifyPayload {
}
