/*
 * Builds short debug names for objects. describe returns a Stringable continuation's own toString.
 * For any other continuation it joins its toString and its identity hash with "@", and it falls
 * back to the class name when building that string threw.
 */
package minomex;

import kotlin.coroutines.Continuation;

public final class ObjectNames {

    public static final String describe(Continuation<?> continuation) {
        if (continuation instanceof Stringable) {
            return continuation.toString();
        }

        Object result;
        try {
            ResultBox.Companion companion = ResultBox.Companion;
            result = continuation + "@" + identityHexString(continuation);
            ResultBox.constructorImpl(result);
        } catch (Throwable e) {
            ResultBox.Companion companion = ResultBox.Companion;
            // The throwable is wrapped so that ResultBox.exceptionOrNull below detects the failed
            // path.
            result = Failures.create(e);
            ResultBox.constructorImpl(result);
        }

        // Fall back to the class name when building the description failed
        if (ResultBox.exceptionOrNull(result) != null) {
            result = continuation.getClass().getName() + "@" + identityHexString(continuation);
        }
        return (String) result;
    }

    public static final String identityHexString(Object obj) {
        // Gives the identity hash in lowercase hex, not affected by an overridden hashCode; for
        // example 255 gives ff.
        return Integer.toHexString(System.identityHashCode(obj));
    }

    public static final String simpleClassName(Object obj) {
        return obj.getClass().getSimpleName();
    }

}
