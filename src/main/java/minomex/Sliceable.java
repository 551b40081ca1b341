package minomex;

public interface Sliceable<T> extends Source<T> {
    Source<T> sliceAt(int i);
}
