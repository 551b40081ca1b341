/*
 * Wraps database work as observables: each callable runs through the session's callInTx and is
 * scheduled by the RxWrapper base, optionally on a given scheduler.
 */
package minomex;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Scheduler;

public class RxDatabase extends RxWrapper {

    public final TxSession database;

    public RxDatabase(TxSession database) {
        this.database = database;
    }

    public RxDatabase(TxSession database, Scheduler scheduler) {
        super(scheduler);
        this.database = database;
    }

    public <T> Observable<T> call(final Callable<T> callable) {
        return wrap(new Callable<T>() {
            @Override
            public T call() throws Exception {
                // The caller's callable is invoked only when this wrapper runs, and then through
                // callInTx.
                return database.callInTx(callable);
            }
        });
    }

}
