/*
 * Coordinates a flow that takes two chosen photos, joins them into one image, asks a remote face
 * service for a face on each side, requests generated results for that pair and shows them.
 * setFirstPath and setSecondPath check each picked image on a background task and record it on the
 * UI thread. startGeneration runs runGeneration in the background and hands its integer code to
 * onGenerationFinished on the UI thread. The fields are shared state between these steps: status
 * records how far the last run got so a retry can resume, and errorCode and errorMessage carry
 * request failures from the background step to the UI continuation.
 */
package minomex;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.filter.camera.common.pref.CommonSharedPrefs;
import com.rouandroid.gprojects.R;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.text.StringsKt;

public final class BabyPredictionPresenter extends ViewPresenter<PredictionView> implements PredictionActions {
    /**
     * Face pair from the last successful detection; runGeneration reuses it instead of detecting
     * again when status is at least 3.
     */
    public Pair<AppearanceScore, AppearanceScore> facePair;
    public String firstPath;
    /**
     * Saved copy of the side-by-side bitmap; when status is at least 3 and facePair is null,
     * runGeneration decodes it again instead of rebuilding it.
     */
    public String combinedPath;
    public String secondPath;
    public List<ChangeImageResult> resultList;
    /**
     * Set by requestFaces and requestGeneratedList to the ApiException code, or to -1 for other
     * failures; onGenerationFinished reads it to choose the next status and the message to show.
     */
    public int errorCode;
    public String errorMessage = "";
    /**
     * Resume point for runGeneration: 3 or more with facePair reuses the faces, 4 or more with a
     * non-empty resultList only downloads again, and anything lower rebuilds everything.
     */
    public int status;
    /**
     * Holds result id to saved path, saved path to label, and the tPath and bPath entries; nothing
     * in this class clears it, so entries from earlier runs stay.
     */
    public final HashMap<String, String> resultMap = new HashMap<>();
    /**
     * Paths of the face crops that saveCroppedFaces wrote under tPath and bPath; when a result is
     * shown they take precedence over the original picks.
     */
    public HashMap<String, String> cropPaths = new HashMap<>();
    /**
     * Id of the first face, set by requestGeneratedList and passed to showResult.
     */
    public String id = "";

    /**
     * Blocks on Glide's submit().get() to decode at original size, so it must run off the main
     * thread; any exception, including a load failure, counts as invalid.
     */
    public static final Boolean checkFirstImage(Context context, String path) {
        try {
            return BitmapChecker.isValid(Glide.with(context).asBitmap().load(path).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
        } catch (Exception unused) {
            return Boolean.valueOf(false);
        }
    }

    /**
     * Runs on the UI thread after checkFirstImage; it returns early when the host is gone so it
     * never touches a dead view.
     */
    public static final Unit onFirstImageChecked(BabyPredictionPresenter babyPredictionPresenter, String path, Context context, Task task) {
        PredictionFragment errorFragment;
        if (babyPredictionPresenter.isHostFinished()) {
            return Unit.INSTANCE;
        }
        if (((Boolean) task.getResult()).booleanValue()) {
            // Picking a different image drops status to 1, so the next runGeneration rebuilds from
            // scratch; choosing the same path again keeps the cached progress.
            if (!Preconditions3.areEqual(path, babyPredictionPresenter.firstPath)) {
                babyPredictionPresenter.status = 1;
            }
            babyPredictionPresenter.firstPath = path;
            PredictionView predictionView = babyPredictionPresenter.getView();
            PredictionFragment predictionFragment = predictionView instanceof PredictionFragment ? (PredictionFragment) predictionView : null;
            if (predictionFragment != null) {
                predictionFragment.showFirstPath(babyPredictionPresenter.firstPath);
            }
        } else {
            PredictionView predictionView = babyPredictionPresenter.getView();
            if (predictionView instanceof PredictionFragment) {
                errorFragment = (PredictionFragment) predictionView;
            } else {
                errorFragment = null;
            }
            if (errorFragment != null) {
                errorFragment.showError(context.getString(R.string.rc));
            }
        }
        return Unit.INSTANCE;
    }

    /**
     * Same check as checkFirstImage, used for the second image.
     */
    public static final Boolean checkSecondImage(Context context, String path) {
        try {
            return BitmapChecker.isValid(Glide.with(context).asBitmap().load(path).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
        } catch (Exception unused) {
            return Boolean.valueOf(false);
        }
    }

    /**
     * Mirrors onFirstImageChecked for the second path and likewise resets status to 1 when the
     * path changes.
     */
    public static final Unit onSecondImageChecked(BabyPredictionPresenter babyPredictionPresenter, String path, Context context, Task task) {
        PredictionFragment errorFragment;
        if (babyPredictionPresenter.isHostFinished()) {
            return Unit.INSTANCE;
        }
        if (((Boolean) task.getResult()).booleanValue()) {
            if (!Preconditions3.areEqual(path, babyPredictionPresenter.secondPath)) {
                babyPredictionPresenter.status = 1;
            }
            babyPredictionPresenter.secondPath = path;
            PredictionView predictionView = babyPredictionPresenter.getView();
            PredictionFragment predictionFragment = predictionView instanceof PredictionFragment ? (PredictionFragment) predictionView : null;
            if (predictionFragment != null) {
                predictionFragment.showSecondPath(babyPredictionPresenter.secondPath);
            }
        } else {
            PredictionView predictionView = babyPredictionPresenter.getView();
            if (predictionView instanceof PredictionFragment) {
                errorFragment = (PredictionFragment) predictionView;
            } else {
                errorFragment = null;
            }
            if (errorFragment != null) {
                errorFragment.showError(context.getString(R.string.rc));
            }
        }
        return Unit.INSTANCE;
    }

    /** Runs the generation steps in the background, resuming from the last reached status. */
    public static final Integer runGeneration(BabyPredictionPresenter babyPredictionPresenter, Context context) {
        // A run that stopped only at downloading (status 4) retries just the downloads from the
        // saved resultList.
        if (babyPredictionPresenter.status >= 4 && Preconditions3.areEqual(babyPredictionPresenter.resultList != null ? Boolean.valueOf(!babyPredictionPresenter.resultList.isEmpty()) : null, true)) {
            return Integer.valueOf(babyPredictionPresenter.loadResultImages(context, babyPredictionPresenter.resultList));
        }
        // Faces already found, so only the generation request and the downloads are repeated; a
        // null list gives code 4.
        if (babyPredictionPresenter.status >= 3 && babyPredictionPresenter.facePair != null) {
            List<ChangeImageResult> generatedList = babyPredictionPresenter.requestGeneratedList(babyPredictionPresenter.facePair);
            if (generatedList == null) {
                return 4;
            }
            babyPredictionPresenter.resultList = generatedList;
            return Integer.valueOf(babyPredictionPresenter.loadResultImages(context, generatedList));
        } else if (babyPredictionPresenter.status >= 3 && Preconditions3.areEqual(babyPredictionPresenter.combinedPath != null ? Boolean.valueOf(!StringsKt.isBlank(babyPredictionPresenter.combinedPath)) : null, true)) {
            // The combined image was saved but detection has no result, so the saved file is
            // decoded at screen width and sent for detection again; a null path or a failed decode
            // gives code 1.
            String combinedPath = babyPredictionPresenter.combinedPath;
            if (combinedPath == null) {
                return 1;
            }
            Bitmap combinedBitmap = AlbumUtils.INSTANCE.decodeUriThumbnail(context, combinedPath, ScreenUtils.getScreenWidth(context), 0);
            if (combinedBitmap == null) {
                return 1;
            }
            Pair<AppearanceScore, AppearanceScore> faces = babyPredictionPresenter.requestFaces(context, combinedPath, combinedBitmap);
            if (faces == null) {
                return 2;
            }
            babyPredictionPresenter.facePair = faces;
            List<ChangeImageResult> generatedList = babyPredictionPresenter.requestGeneratedList(babyPredictionPresenter.facePair);
            if (generatedList == null) {
                return 4;
            }
            babyPredictionPresenter.resultList = generatedList;
            return Integer.valueOf(babyPredictionPresenter.loadResultImages(context, generatedList));
        } else {
            // Full run for status below 3 or with nothing cached. Codes are 1 when building or
            // saving the image fails, 2 when detection fails, 4 when generation fails, and 3 or 5
            // from loadResultImages. For example, status 1 after a new pick takes this branch.
            Bitmap combinedBitmap = babyPredictionPresenter.buildCombinedBitmap(context);
            if (combinedBitmap == null) {
                return 1;
            }
            babyPredictionPresenter.combinedPath = babyPredictionPresenter.saveTempBitmap(context, combinedBitmap);
            String combinedPath = babyPredictionPresenter.combinedPath;
            if (combinedPath == null) {
                return 1;
            }
            Pair<AppearanceScore, AppearanceScore> faces = babyPredictionPresenter.requestFaces(context, combinedPath, combinedBitmap);
            if (faces == null) {
                return 2;
            }
            babyPredictionPresenter.facePair = faces;
            List<ChangeImageResult> generatedList = babyPredictionPresenter.requestGeneratedList(babyPredictionPresenter.facePair);
            if (generatedList == null) {
                return 4;
            }
            babyPredictionPresenter.resultList = generatedList;
            return Integer.valueOf(babyPredictionPresenter.loadResultImages(context, generatedList));
        }
    }

    /**
     * Turns the code from runGeneration into a new status and a view update on the UI thread; the
     * progress view is hidden first whatever the outcome.
     */
    public static final Unit onGenerationFinished(BabyPredictionPresenter babyPredictionPresenter, Context context, Task task) {
        PredictionFragment progressFragment;
        PredictionFragment errorFragment;
        if (babyPredictionPresenter.isHostFinished()) {
            return Unit.INSTANCE;
        }
        PredictionView predictionView = babyPredictionPresenter.getView();
        PredictionFragment fragment = null;
        if (predictionView instanceof PredictionFragment) {
            progressFragment = (PredictionFragment) predictionView;
        } else {
            progressFragment = null;
        }
        if (progressFragment != null) {
            progressFragment.hideProgress();
        }
        Integer code = (Integer) task.getResult();
        // Code 1 means the combined image could not be built or saved, so errorCode is forced to
        // -1, reported, and both a generic error and the code are shown.
        if (code != null && code.intValue() == 1) {
            babyPredictionPresenter.status = 1;
            babyPredictionPresenter.errorCode = -1;
            babyPredictionPresenter.logRemoteGenerateResult();
            PredictionView errorView = babyPredictionPresenter.getView();
            if (errorView instanceof PredictionFragment) {
                errorFragment = (PredictionFragment) errorView;
            } else {
                errorFragment = null;
            }
            if (errorFragment != null) {
                errorFragment.showError(context.getString(R.string.y0));
            }
            PredictionView codeView = babyPredictionPresenter.getView();
            if (codeView instanceof PredictionFragment) {
                fragment = (PredictionFragment) codeView;
            }
            if (fragment != null) {
                fragment.showErrorCode(babyPredictionPresenter.errorCode);
            }
        } else if (code != null && code.intValue() == 2) {
            // Detection failed; 407 and 409 drop to status 1, others to 2, and both values are
            // below 3, so the next run rebuilds the combined image either way.
            babyPredictionPresenter.status = (babyPredictionPresenter.errorCode == 407 || babyPredictionPresenter.errorCode == 409) ? 1 : 2;
            // Shows the server message only when errorCode is above 1 and a message exists, the
            // generic text when errorCode is -1 or lower, and nothing for 0 or 1 without a
            // message.
            if (babyPredictionPresenter.errorCode <= 1 || babyPredictionPresenter.errorMessage.length() <= 0) {
                if (babyPredictionPresenter.errorCode <= -1) {
                    PredictionView errorView = babyPredictionPresenter.getView();
                    if (errorView instanceof PredictionFragment) {
                        errorFragment = (PredictionFragment) errorView;
                    } else {
                        errorFragment = null;
                    }
                    if (errorFragment != null) {
                        errorFragment.showError(context.getString(R.string.y0));
                    }
                }
            } else {
                PredictionView messageView = babyPredictionPresenter.getView();
                if (messageView instanceof PredictionFragment) {
                    fragment = (PredictionFragment) messageView;
                }
                if (fragment != null) {
                    fragment.showError(babyPredictionPresenter.errorMessage);
                }
            }
        } else if (code != null && code.intValue() == 4) {
            // Generation failed; the listed codes send the next run back to status 1, and any
            // other code sets 3 so the next run reuses facePair and repeats only generation.
            switch (babyPredictionPresenter.errorCode) {
                case 407:
                case 409:
                case 412:
                case 413:
                case 414:
                    babyPredictionPresenter.status = 1;
                    break;
                default:
                    babyPredictionPresenter.status = 3;
                    break;
            }
            if (babyPredictionPresenter.errorCode <= 1 || babyPredictionPresenter.errorMessage.length() <= 0) {
                if (babyPredictionPresenter.errorCode <= -1) {
                    PredictionView errorView = babyPredictionPresenter.getView();
                    if (errorView instanceof PredictionFragment) {
                        errorFragment = (PredictionFragment) errorView;
                    } else {
                        errorFragment = null;
                    }
                    if (errorFragment != null) {
                        errorFragment.showError(context.getString(R.string.y0));
                    }
                }
            } else {
                PredictionView messageView = babyPredictionPresenter.getView();
                if (messageView instanceof PredictionFragment) {
                    fragment = (PredictionFragment) messageView;
                }
                if (fragment != null) {
                    fragment.showError(babyPredictionPresenter.errorMessage);
                }
            }
        } else if (code != null && code.intValue() == 5) {
            // Downloads failed or gave nothing, so status 4 lets a retry repeat only
            // loadResultImages from resultList.
            babyPredictionPresenter.status = 4;
            PredictionView errorView = babyPredictionPresenter.getView();
            if (errorView instanceof PredictionFragment) {
                fragment = (PredictionFragment) errorView;
            }
            if (fragment != null) {
                fragment.showError(context.getString(R.string.rd));
            }
        } else if (code != null && code.intValue() == 3) {
            // Success resets status to 0, so the next run starts over; the crop path is preferred,
            // then the original pick, then an empty string.
            babyPredictionPresenter.status = 0;
            babyPredictionPresenter.logRemoteGenerateOk();
            String tPath = babyPredictionPresenter.cropPaths.get("tPath");
            if (tPath == null) {
                tPath = babyPredictionPresenter.firstPath;
                if (tPath == null) {
                    tPath = "";
                }
            }
            babyPredictionPresenter.resultMap.put("tPath", tPath);
            String bPath = babyPredictionPresenter.cropPaths.get("bPath");
            if (bPath == null) {
                bPath = babyPredictionPresenter.secondPath;
                if (bPath == null) {
                    bPath = "";
                }
            }
            babyPredictionPresenter.resultMap.put("bPath", bPath);
            PredictionView resultView = babyPredictionPresenter.getView();
            if (resultView instanceof PredictionFragment) {
                fragment = (PredictionFragment) resultView;
            }
            if (fragment != null) {
                fragment.showResult(babyPredictionPresenter.id, babyPredictionPresenter.resultMap);
            }
        } else {
            // Null or any other code falls back to status 1 and shows the error under the same
            // rule as the cases above, then reports and shows errorCode.
            babyPredictionPresenter.status = 1;
            if (babyPredictionPresenter.errorCode <= 1 || babyPredictionPresenter.errorMessage.length() <= 0) {
                if (babyPredictionPresenter.errorCode <= -1) {
                    PredictionView errorView = babyPredictionPresenter.getView();
                    if (errorView instanceof PredictionFragment) {
                        errorFragment = (PredictionFragment) errorView;
                    } else {
                        errorFragment = null;
                    }
                    if (errorFragment != null) {
                        errorFragment.showError(context.getString(R.string.y0));
                    }
                }
            } else {
                PredictionView messageView = babyPredictionPresenter.getView();
                if (messageView instanceof PredictionFragment) {
                    errorFragment = (PredictionFragment) messageView;
                } else {
                    errorFragment = null;
                }
                if (errorFragment != null) {
                    errorFragment.showError(babyPredictionPresenter.errorMessage);
                }
            }
            babyPredictionPresenter.logRemoteGenerateResult();
            PredictionView codeView = babyPredictionPresenter.getView();
            if (codeView instanceof PredictionFragment) {
                fragment = (PredictionFragment) codeView;
            }
            if (fragment != null) {
                fragment.showErrorCode(babyPredictionPresenter.errorCode);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public void setFirstPath(String path) {
        // Null or blank paths are ignored, and nothing happens without a view context.
        if (path == null || StringsKt.isBlank(path)) {
            return;
        }
        PredictionView predictionView = getView();
        Context context = null;
        if (predictionView != null) {
            context = predictionView.getContext();
        }
        if (context == null) {
            return;
        }
        final Context ctx = context;
        // The decode check runs in the background and its continuation runs on the UI thread,
        // where the view may be touched.
        Task.callInBackground(() -> checkFirstImage(ctx, path))
                .continueWith(task -> onFirstImageChecked(this, path, ctx, task), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void setSecondPath(String path) {
        if (path == null || StringsKt.isBlank(path)) {
            return;
        }
        PredictionView predictionView = getView();
        Context context = null;
        if (predictionView != null) {
            context = predictionView.getContext();
        }
        if (context == null) {
            return;
        }
        final Context ctx = context;
        Task.callInBackground(() -> checkSecondImage(ctx, path))
                .continueWith(task -> onSecondImageChecked(this, path, ctx, task), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void startGeneration() {
        PredictionFragment progressFragment;
        PredictionFragment privacyFragment;
        final Context context;
        PredictionFragment errorFragment;
        PredictionView predictionView = getView();
        if (predictionView == null) {
            context = null;
        } else {
            context = predictionView.getContext();
        }
        if (context != null) {
            // Both paths must be non-blank before any work starts; otherwise an error is shown and
            // the method returns.
            boolean firstPathMissing = true;
            if (this.firstPath != null && !StringsKt.isBlank(this.firstPath)) {
                firstPathMissing = false;
            }
            if (firstPathMissing || this.secondPath == null || StringsKt.isBlank(this.secondPath)) {
                PredictionView errorView = getView();
                if (errorView instanceof PredictionFragment) {
                    errorFragment = (PredictionFragment) errorView;
                } else {
                    errorFragment = null;
                }
                if (errorFragment != null) {
                    errorFragment.showError(context.getString(R.string.rf));
                    return;
                }
                return;
            }
            // When consent is still needed, the privacy dialog is shown and generation does not
            // start.
            if (!needsPrivacyConsent(context)) {
                PredictionView progressView = getView();
                if (progressView instanceof PredictionFragment) {
                    progressFragment = (PredictionFragment) progressView;
                } else {
                    progressFragment = null;
                }
                if (progressFragment != null) {
                    progressFragment.showProgress();
                }
                // runGeneration does blocking network and decode work, so it runs in the
                // background, and onGenerationFinished is put on the UI thread executor.
                Task.callInBackground(() -> runGeneration(this, context))
                        .continueWith(task -> onGenerationFinished(this, context, task), Task.UI_THREAD_EXECUTOR);
            } else {
                PredictionView privacyView = getView();
                if (privacyView instanceof PredictionFragment) {
                    privacyFragment = (PredictionFragment) privacyView;
                } else {
                    privacyFragment = null;
                }
                if (privacyFragment != null) {
                    privacyFragment.showPrivacyDialog();
                }
            }
        }
    }

    /** Picks the largest crop scale (1.5 down to 1.0) that keeps the crop inside the image. */
    public final float findFitScale(int width, int height, float halfSize, float centerX, float centerY) {
        // Tries 1.5 first and steps down by 0.1. Once the value falls below 1.1 it snaps to 1.0,
        // which also ends the loop. Example: width 1000, height 800, halfSize 200, centre
        // (500, 400): 500 ± 300 and 400 ± 300 lie inside, so 1.5 is returned.
        float scale = 1.5f;
        while (scale > 1.0f) {
            float reach = scale * halfSize;
            // The bounds are strict, so a crop that touches an edge exactly does not fit. When no
            // scale above 1.0 fits, 1.0 is returned unchecked and the crop may still cross an
            // edge.
            if (centerX - reach > 0.0f && centerX + reach < width && centerY - reach > 0.0f && centerY + reach < height) {
                return scale;
            }
            scale -= 0.1f;
            if (scale < 1.1f) {
                scale = 1.0f;
            }
        }
        return 1.0f;
    }

    /** Draws both chosen images side by side into one bitmap of screen width. */
    public final Bitmap buildCombinedBitmap(Context context) {
        // Each image is requested at half the screen width, for example 540 on a 1080 wide screen,
        // so the two fit side by side.
        int halfWidth = ScreenUtils.getScreenWidth(context) / 2;
        try {
            Bitmap firstBitmap = AlbumUtils.INSTANCE.decodeUriThumbnail(context, this.firstPath, halfWidth, 0);
            if (firstBitmap == null) {
                return null;
            }
            Bitmap secondBitmap = AlbumUtils.INSTANCE.decodeUriThumbnail(context, this.secondPath, halfWidth, 0);
            if (secondBitmap == null) {
                return null;
            }
            // The canvas takes the taller height; below the shorter image the bitmap keeps the
            // transparent fill of a new ARGB_8888 bitmap.
            int height = Math.max(firstBitmap.getHeight(), secondBitmap.getHeight());
            Bitmap combined = Bitmap.createBitmap(ScreenUtils.getScreenWidth(context), height, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(combined);
            canvas.drawBitmap(firstBitmap, 0.0f, 0.0f, null);
            // The second image starts at halfWidth, so the first face sits in the left half and
            // the second in the right, which pickFacePair relies on.
            canvas.drawBitmap(secondBitmap, halfWidth, 0.0f, null);
            return combined;
        } catch (Exception unused) {
            return null;
        }
    }

    public final void logRemoteGenerateOk() {
        // Reports a successful remote generation with the fixed ok value.
        EventReporter.reportCoded("fun_request", "remote_generate", "ok");
    }

    public final void logRemoteGenerateResult() {
        // Reports the current errorCode as the outcome value, so the caller must set errorCode
        // first.
        EventReporter.reportCoded("fun_request", "remote_generate", String.valueOf(this.errorCode));
    }

    public final void saveCroppedFaces(Context context, Bitmap bitmap, AppearanceScore leftFace, AppearanceScore rightFace) {
        try {
            // The ratio maps detector coordinates to this bitmap; for example, a 1080 wide bitmap
            // and a source width of 2160 give 0.5.
            RectF leftRect = computeCropRect(bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth() * 1.0f / leftFace.getSourceWidth(), leftFace);
            // createBitmap throws when the rectangle reaches past the bitmap, and the catch leaves
            // cropPaths without the new entries, so the original paths are used instead.
            String leftPath = ImageSaver.saveBitmap(context, Bitmap.createBitmap(bitmap, (int) leftRect.left, (int) leftRect.top, (int) leftRect.width(), (int) leftRect.height()), false);
            this.cropPaths.put("tPath", leftPath);
            RectF rightRect = computeCropRect(bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth() * 1.0f / rightFace.getSourceWidth(), rightFace);
            String rightPath = ImageSaver.saveBitmap(context, Bitmap.createBitmap(bitmap, (int) rightRect.left, (int) rightRect.top, (int) rightRect.width(), (int) rightRect.height()), false);
            this.cropPaths.put("bPath", rightPath);
        } catch (Exception unused) {
        }
    }

    public final boolean needsPrivacyConsent(Context context) {
        // Consent is only asked for in legacy mode; otherwise generation always proceeds.
        if (!FeatureFlags.isLegacyMode()) {
            return false;
        }
        // The stored flag defaults to false, so consent is needed until it is saved as true.
        return !CommonSharedPrefs.getBoolean("sp_play_game_name", context, "key_user_privacy", false);
    }

    public final String saveTempBitmap(Context context, Bitmap bitmap) {
        try {
            // A null path on failure makes runGeneration return code 1.
            return ImageSaver.saveBitmap(context, bitmap, false);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Each non-blank URL is fetched synchronously through Picasso's get(), so this must run off
     * the main thread.
     */
    public final int loadResultImages(Context context, List<ChangeImageResult> results) {
        if (results != null) {
            try {
                for (ChangeImageResult result : results) {
                    if (!StringsKt.isBlank(result.getUrl())) {
                        String savedPath = ImageSaver.saveBitmap(context, Picasso.get().load(result.getUrl()).get(), false);
                        // Two entries per result: the id maps to the saved file, and the saved
                        // file maps to the label.
                        this.resultMap.put(String.valueOf(result.getId()), savedPath);
                        this.resultMap.put(savedPath, result.getLabel());
                    }
                }
            } catch (Exception unused) {
                // Any failure stops the loop and returns 5, even if earlier results were already
                // saved into resultMap.
                return 5;
            }
        }
        // The map is checked rather than the list, so a null or all-blank list still returns 3
        // when entries from earlier calls remain.
        if (this.resultMap.isEmpty()) {
            return 5;
        }
        return 3;
    }

    public final Pair<AppearanceScore, AppearanceScore> requestFaces(Context context, String imagePath, Bitmap bitmap) {
        try {
            // The detection request sends the combined image path and the model id configured for
            // this feature; an empty face list is treated as failure with errorCode -1.
            List<AppearanceScore> faces = ChangeFaceApi.INSTANCE.requestAppearanceScore(imagePath, null, false, ModelConfig.INSTANCE.getModelId("baby_prediction")).getData();
            if (faces.isEmpty()) {
                this.errorCode = -1;
                return null;
            }
            return pickFacePair(context, bitmap, faces);
        } catch (ApiException e) {
            // Keeps the server code and message so onGenerationFinished can choose the status and
            // show the message; a null message becomes empty.
            this.errorCode = e.getCode();
            this.errorMessage = e.getErrorMessage();
            if (this.errorMessage == null) {
                this.errorMessage = "";
            }
            return null;
        } catch (Exception unused) {
            this.errorCode = -1;
            return null;
        }
    }

    public final List<ChangeImageResult> requestGeneratedList(Pair<AppearanceScore, AppearanceScore> faces) {
        if (faces == null) {
            return null;
        }
        // id is set before the request, so it changes even when the request then fails.
        this.id = faces.getFirst().getId();
        try {
            JSONArray rects = new JSONArray();
            // Rectangles go in first-then-second order, matching the left and right slots of the
            // pair.
            rects.put(faces.getFirst().getRect().toJson());
            rects.put(faces.getSecond().getRect().toJson());
            // A fresh seed from SeedGenerator is sent on every call, and the first face's id names
            // the request.
            List<ChangeImageResult> results = ChangeFaceApi.INSTANCE.requestBaby("-1,1", String.valueOf(SeedGenerator.nextSeed()), faces.getFirst().getId(), rects, ModelConfig.INSTANCE.getModelId("baby_prediction")).getData();
            // A null or empty list counts as failure without changing errorCode, so the code shown
            // is whatever an earlier step left.
            if (results == null || results.isEmpty()) {
                return null;
            }
            return results;
        } catch (ApiException e) {
            this.errorCode = e.getCode();
            this.errorMessage = e.getErrorMessage();
            if (this.errorMessage == null) {
                this.errorMessage = "";
            }
            return null;
        } catch (Exception unused) {
            // Non-API exceptions become errorCode -1, which onGenerationFinished shows as the
            // generic error.
            this.errorCode = -1;
            return null;
        }
    }

    /** Square crop around the face, scaled to bitmap coordinates by {@code ratio}. */
    public final RectF computeCropRect(int width, int height, float ratio, AppearanceScore face) {
        // Centre and half-size use integer division before scaling. Example: left 100, right 300,
        // top 50, bottom 350 and ratio 0.5 give centre (100, 100) and half-size 150 × 0.5 = 75
        // before findFitScale.
        int faceWidth = Math.abs(face.getRect().right() - face.getRect().left());
        // The absolute differences allow rectangles whose edges come in either order.
        int faceHeight = Math.abs(face.getRect().bottom() - face.getRect().top());
        float centerX = (Math.min(face.getRect().left(), face.getRect().right()) + faceWidth / 2) * ratio;
        float centerY = (Math.min(face.getRect().top(), face.getRect().bottom()) + faceHeight / 2) * ratio;
        float halfSize = (Math.max(faceWidth, faceHeight) / 2) * ratio;
        // findFitScale enlarges the half-size by up to 1.5 while the square stays inside the
        // bitmap.
        float fitHalfSize = findFitScale(width, height, halfSize, centerX, centerY) * halfSize;
        RectF rect = new RectF();
        float left = centerX - fitHalfSize;
        // Only left and top are clamped, to 1.0 when negative; right and bottom keep the computed
        // values.
        if (left < 0.0f) {
            left = 1.0f;
        }
        rect.left = left;
        rect.right = centerX + fitHalfSize;
        float top = centerY - fitHalfSize;
        rect.top = top < 0.0f ? 1.0f : top;
        rect.bottom = centerY + fitHalfSize;
        return rect;
    }

    /** Splits detected faces into a left-half and a right-half face. */
    public final Pair<AppearanceScore, AppearanceScore> pickFacePair(Context context, Bitmap bitmap, List<AppearanceScore> faces) {
        // A face whose left edge lies in the left half of its source goes to the first slot, and
        // every other face goes to the second. Both slots start with the first face, so if every
        // face is on one side, the other slot still holds faces.get(0), and both may be the same
        // face. The list must not be empty.
        AppearanceScore leftFace = faces.get(0);
        // The loop checks each face's left edge against half its own source width, not the bitmap
        // width.
        AppearanceScore rightFace = faces.get(0);
        for (AppearanceScore face : faces) {
            if (face.getRect().left() < face.getSourceWidth() / 2) {
                // A new left-side face is compared by width only when the slot already holds a
                // left-side face; otherwise it simply replaces the starting value.
                if (leftFace.getRect().left() < leftFace.getSourceWidth() / 2) {
                    face = pickFace(leftFace, face);
                }
                leftFace = face;
            } else {
                // The right slot is compared by width only after it has moved off faces.get(0).
                if (!Preconditions3.areEqual(rightFace, faces.get(0))) {
                    face = pickFace(rightFace, face);
                }
                rightFace = face;
            }
        }
        // Writing the crops is a side effect of choosing the pair; its paths later feed the result
        // map.
        saveCroppedFaces(context, bitmap, leftFace, rightFace);
        return new Pair<>(leftFace, rightFace);
    }

    /** Returns the wider of the two faces. */
    public final AppearanceScore pickFace(AppearanceScore current, AppearanceScore candidate) {
        // Width is the absolute left-right span; on a tie the current face is kept.
        if (Math.abs(current.getRect().left() - current.getRect().right()) < Math.abs(candidate.getRect().left() - candidate.getRect().right())) {
            return candidate;
        }
        return current;
    }

    /**
     * Every UI continuation checks this first. The host counts as finished when there is no view,
     * no context, a context that is not an Activity, or an Activity that is finishing or
     * destroyed.
     */
    public final boolean isHostFinished() {
        PredictionView predictionView = getView();
        Context context = null;
        if (predictionView != null) {
            context = predictionView.getContext();
        }
        if (context == null) {
            return true;
        }
        Activity activity = context instanceof Activity ? (Activity) context : null;
        if (activity == null) {
            return true;
        }
        if (!activity.isFinishing() && !activity.isDestroyed()) {
            return false;
        }
        return true;
    }
}
