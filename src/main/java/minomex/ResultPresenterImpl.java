package minomex;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The result page's presenter: once the page is up it shows the first result and the interstitial,
 * a picked result replaces it, and the back key asks before leaving (one dialog at a time).
 */
public final class ResultPresenterImpl extends ViewPresenter<ResultPageHost> implements ResultPresenter {
    public List<Item> items = Collections.emptyList();
    public boolean asking;

    @Override
    public void init(Bundle arguments) {
        ArrayList<Item> data = arguments == null ? null : arguments.getParcelableArrayList("extra_data");
        if (data != null) {
            items = data;
        }
    }

    @Override
    public void onViewReady() {
        ResultPageHost view = getView();
        if (view == null) {
            return;
        }
        if (!items.isEmpty()) {
            view.updateResult(items.get(0).path);
        }
        view.setupInterstitialAd();
    }

    @Override
    public void onPageReady() {
        ResultPageHost view = getView();
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onBackPressed() {
        ResultPageHost view = getView();
        if (view != null && !asking) {
            asking = true;
            view.showLeaveDialog();
        }
    }

    /** The user chose to stay: the next back asks again. */
    @Override
    public void onLeaveConfirmed() {
        asking = false;
    }

    @Override
    public void handleAdFailure() {
        ResultPageHost view = getView();
        if (view != null) {
            view.hideLoading();
        }
    }

    @Override
    public void onItemSelected(Item item) {
        ResultPageHost view = getView();
        if (view != null) {
            view.updateResult(item.path);
        }
    }

    @Override
    public void onListError(String message) {
        ResultPageHost view = getView();
        if (view != null) {
            view.onPresenterError(message);
        }
    }

    @Override
    public void onListClosed() {
        onClosed();
    }

    /** The page is closing: it is driven no more. */
    @Override
    public void onClosed() {
        detachView();
    }
}
