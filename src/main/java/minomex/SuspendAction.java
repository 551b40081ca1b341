/*
 * Represents a one-argument Kotlin suspend function in its Java form, with an explicit
 * continuation.
 */
package minomex;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

/**
 * 挂起函数类型
 * @param <T> 参数类型
 */
public interface SuspendAction<T> {
    Object execute(T param, Continuation<? super Unit> continuation);
}
