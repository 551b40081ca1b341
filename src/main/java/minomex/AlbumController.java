/*
 * Builds a controller with value 1 and attaches an AlbumPresenter registered as presenter,
 * listener and observer.
 */
package minomex;

public class AlbumController extends BaseController {

    public AlbumController() {
        super(1);

        AlbumPresenter albumPresenter = new AlbumPresenter();
        albumPresenter.attach(this);

        this.registerPresenter(albumPresenter);
        registerListener(albumPresenter);
        registerObserver(albumPresenter);
    }
}
