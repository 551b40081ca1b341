package minomex;

import bolts.Task;

/**
 * 带有返回值的连续点。当{@link Task}结束时，它将执行延续，并为延续设置新的结果。
 * @param <TTaskResult> The type of the previous task's result
 * @param <TContinuationResult> The type of the result of this continuation.
 */
public interface TaskContinuation<TTaskResult, TContinuationResult> {
    TContinuationResult then(Task<TTaskResult> task) throws Exception;
}
