package minomex;

/**
 * Something bound to a page (its host) that the host releases when it goes away.
 */
public interface AdResource<H> {
    void attach(H host);

    void release();
}
