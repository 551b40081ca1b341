package minomex;

public final class CompletedWithCancellation {
    public final Object result;
    public final SingleArgFunction<Throwable, UnitResult> onCancellation;

    public CompletedWithCancellation(Object obj, SingleArgFunction<? super Throwable, UnitResult> function1) {
        this.result = obj;
        this.onCancellation = (SingleArgFunction<Throwable, UnitResult>) function1;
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
        return ((obj == null ? 0 : obj.hashCode()) * 31) + onCancellation.hashCode();
    }

    public String toString() {
        return "CompletedWithCancellation(result=" + result + ", onCancellation=" + onCancellation + ')';
    }
}
