package minomex;

/**
 * Callback interface for StatusReporter state changes and results.
 */
public interface StatusListener extends BaseListener<StatusReporter> {
    void onChanged(StatusReporter reporter, boolean enabled);

    void onResult(KeyValue result, ReportItem info);
}
