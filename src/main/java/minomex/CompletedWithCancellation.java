/*
 * Pairs a result value with a callback to run on cancellation, as an immutable value whose
 * equality, hash and text form all cover both fields.
 */
package minomex;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class CompletedWithCancellation {
    public final Object result;
    public final Function1<Throwable, Unit> onCancellation;

    public CompletedWithCancellation(Object obj, Function1<? super Throwable, Unit> function1) {
        this.result = obj;
        // The unchecked cast narrows the wildcard consumer of Throwable to the field's exact type;
        // any such function accepts a Throwable, so calls through the field stay valid.
        this.onCancellation = (Function1<Throwable, Unit>) function1;
    }

    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CompletedWithCancellation)) {
            return false;
        }
        CompletedWithCancellation completedWithCancellation = (CompletedWithCancellation) obj;
        return Preconditions3.areEqual(result, completedWithCancellation.result) && Preconditions3.areEqual(onCancellation, completedWithCancellation.onCancellation);
    }

    public int hashCode() {
        Object obj = result;
        // A null result hashes as 0, while onCancellation is dereferenced directly and so must be
        // non-null.
        return ((obj == null ? 0 : obj.hashCode()) * 31) + onCancellation.hashCode();
    }

    public String toString() {
        return "CompletedWithCancellation(result=" + result + ", onCancellation=" + onCancellation + ')';
    }
}
