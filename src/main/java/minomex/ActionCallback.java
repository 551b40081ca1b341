package minomex;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * 执行一个不带参数和结果的简单操作的回调。
 */
public interface ActionCallback extends Function0<Unit> {
}
