package minomex;

/** The result page as its presenter drives it. */
public interface ResultPageHost {
    void showLoading();

    void hideLoading();

    void updateResult(String result);

    void showLeaveDialog();

    void setupInterstitialAd();

    void onPresenterError(String error);
}
