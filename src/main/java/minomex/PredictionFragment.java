/*
 * Shows the baby prediction layout and sends its start button to the presenter. The fragment
 * attaches itself as the presenter's view once its view exists and detaches before the view is
 * destroyed. The presenter calls the show and hide methods to fill in the parent photos, the
 * message line, the progress indicator and the result image. Consent is asked through
 * FaceAgreementDialog; agreeing stores a flag in shared preferences and then starts the
 * generation.
 */
package minomex;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.rouandroid.gprojects.R;

import java.util.Map;

/**
 * The baby prediction screen: the two parent photos side by side, a generate button, progress,
 * messages and the predicted face. Its presenter, BabyPredictionPresenter, does the work.
 */
public class PredictionFragment extends Fragment implements PredictionView {
    public final BabyPredictionPresenter presenter = new BabyPredictionPresenter();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.aiface_prediction, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // The presenter is attached before the click listener is set, so a tap always finds it
        // with a view.
        presenter.attachView(this);
        view.findViewById(R.id.prediction_start).setOnClickListener(v -> presenter.startGeneration());
    }

    @Override
    public void onDestroyView() {
        // The presenter is detached before super.onDestroyView so it stops calling these methods,
        // whose requireView throws once the view is gone.
        presenter.detachView();
        super.onDestroyView();
    }

    public void showFirstPath(String path) {
        Glide.with(this).load(path).into((ImageView) requireView().findViewById(R.id.prediction_first));
    }

    public void showSecondPath(String path) {
        Glide.with(this).load(path).into((ImageView) requireView().findViewById(R.id.prediction_second));
    }

    public void showError(String message) {
        ((TextView) requireView().findViewById(R.id.prediction_message)).setText(message);
    }

    /**
     * append keeps the text that showError set and adds the code on a new line. Without an earlier
     * showError, the code is appended to whatever the message line already holds.
     */
    public void showErrorCode(int code) {
        ((TextView) requireView().findViewById(R.id.prediction_message)).append("\n" + getString(R.string.aiface_error_code, code));
    }

    public void showProgress() {
        requireView().findViewById(R.id.prediction_progress).setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        requireView().findViewById(R.id.prediction_progress).setVisibility(View.GONE);
    }

    /** Asks for consent to the face service; agreeing keeps it and starts the generation. */
    public void showPrivacyDialog() {
        FaceAgreementDialog dialog = FaceAgreementDialog.create(requireActivity());
        dialog.setListener(new FaceAgreementDialog.Listener() {
            @Override
            public void onAgree() {
                // The consent flag key_user_privacy in the sp_play_game_name file is set to true
                // before startGeneration runs.
                CommonSharedPrefs.putBoolean("sp_play_game_name", requireContext(), "key_user_privacy", true);
                presenter.startGeneration();
            }

            // Refusing starts no generation and stores nothing.
            @Override
            public void onRefuse() {
            }
        });
        dialog.dialog.show();
    }

    /** Shows the first predicted face; results maps each result id to its saved image. */
    public void showResult(String id, Map<String, String> results) {
        ((TextView) requireView().findViewById(R.id.prediction_message)).setText("");
        // Walks the presenter's resultList in order and shows the first result whose id, as a
        // string, has a saved path in results. For example, with ids 3 and 7 and only "7" in
        // results, the image for 7 is shown. If nothing matches, the result image is left as it
        // was, while the message line stays cleared.
        for (ChangeImageResult result : presenter.resultList) {
            String path = results.get(String.valueOf(result.getId()));
            if (path != null) {
                Glide.with(this).load(path).into((ImageView) requireView().findViewById(R.id.prediction_result));
                return;
            }
        }
    }
}
