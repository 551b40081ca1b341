package minomex;

/**
 * Told about a download task's state changes, which NetworkEventReceiver passes on from broadcasts.
 */
public interface TaskListener {

    void onStart(TaskInfo info);

    void onPause(TaskInfo info);

    void onResume(TaskInfo info);

    void onFinish(TaskInfo info);

    void onFail(TaskInfo info);

    void onCancel(TaskInfo info);

    void onIdPause(long id);

    void onIdResume(long id);

    void onIdCancel(long id);
}
