package minomex;

/** A presenter bound to its view while the view is shown: the view attaches itself and detaches when it goes. */
public class ViewPresenter<V> {
    private V view;

    public final void attachView(V view) {
        this.view = view;
    }

    public final void detachView() {
        this.view = null;
    }

    public final V getView() {
        return view;
    }
}
