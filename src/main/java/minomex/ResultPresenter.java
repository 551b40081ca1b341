package minomex;

import android.os.Bundle;

/** Drives the result page: what it shows, its ad and leaving it. */
public interface ResultPresenter {
    void init(Bundle arguments);

    void onViewReady();

    void onPageReady();

    void onBackPressed();

    void onLeaveConfirmed();

    void handleAdFailure();

    void onItemSelected(Item item);

    void onListError(String message);

    void onListClosed();

    void onClosed();
}
