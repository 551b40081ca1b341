/*
 * Base for hooks that run code before or after a method through beforeHook and afterHook, both
 * empty unless overridden. HookParam carries the receiver, the argument list, and the result or
 * throwable. Its two setters keep the result and the throwable exclusive and set resultSet.
 */
package minomex;

import java.lang.reflect.Member;

/**
 * 支持在原方法之前或之后添加一段逻辑
 */
public abstract class ResultHook extends BaseHook {
    public class MemberInfo {
        /**
         * The Member argument is ignored and nothing is stored.
         */
        public MemberInfo(Member method) {
        }
    }

    /**
     * 在方法执行前被调用
     *
     * @param param 包含原对象参数列表
     */
    public void beforeHook(HookParam param) throws Throwable {
    }

    /**
     * 在方法执行后被调用，可通过 {@link HookParam#setResult}
     * 或 {@link HookParam#setThrowable} 修改返回值
     *
     * @param param 包含原对象，参数列表和返回结果
     */
    public void afterHook(HookParam param) throws Throwable {
    }

    /**
     * 该结构作为beforeHook和afterHook的参数使用。
     */
    public static class HookParam extends Param {
        public Object result = null;
        public Throwable throwable = null;
        /**
         * Becomes true through either setter and is not reset anywhere in this class, so it
         * records that an outcome has been supplied.
         */
        public boolean resultSet = false;
        /**
         * 被 Hook 对象的 this。
         */
        public Object thisObject;
        /**
         * 参数列表。
         */
        public Object[] args;

        /**
         * 获取原方法抛出的异常。如果没有抛出异常则为 null。
         */
        public Throwable getThrowable() {
            return throwable;
        }

        /**
         * 检查原方法是否抛出了异常。
         */
        public boolean hasThrowable() {
            return throwable != null;
        }

        /**
         * 获取原方法的执行结果，如果原方法抛出了异常则为 null。
         */
        public Object getResult() {
            return result;
        }

        /**
         * 设置为原方法的异常信息。
         */
        public void setThrowable(Throwable throwable) {
            this.throwable = throwable;
            // The two setters clear each other's field, so after either call at most one of result
            // and throwable is non-null; setting a null throwable leaves hasThrowable false.
            this.result = null;
            resultSet = true;
        }

        /**
         * 设置方法执行结果
         *
         * @param result 要设置的值
         */
        public void setResult(Object result) {
            this.result = result;
            this.throwable = null;
            resultSet = true;
        }
    }
}
