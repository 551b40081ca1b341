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
    public Pair<AppearanceScore, AppearanceScore> facePair;
    public String firstPath;
    public String combinedPath;
    public String secondPath;
    public List<ChangeImageResult> resultList;
    public int errorCode;
    public String errorMessage = "";
    /**
     * Pipeline progress from 0 to 4; runGeneration reads it to decide which steps to skip.
     */
    public int status;
    /**
     * Holds result id to saved path, saved path to label, and the tPath and bPath images passed to
     * showResult.
     */
    public final HashMap<String, String> resultMap = new HashMap<>();
    /**
     * Cropped faces under tPath for the left face and bPath for the right, filled by
     * saveCroppedFaces.
     */
    public HashMap<String, String> cropPaths = new HashMap<>();
    public String id = "";

    /**
     * Decodes the image at full size only to check that it is usable. The Glide get() blocks, so
     * this runs on a background thread, and any load failure counts as invalid.
     */
    public static final Boolean checkFirstImage(Context context, String str) {
        try {
            return BitmapChecker.isValid((Bitmap) Glide.with(context).asBitmap().load(str).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
        } catch (Exception unused) {
            return Boolean.valueOf(false);
        }
    }

    public static final Unit onFirstImageChecked(BabyPredictionPresenter babyPredictionPresenter, String str, Context context, Task task) {
        PredictionFragment predictionFragment;
        if (babyPredictionPresenter.isHostFinished()) {
            return Unit.INSTANCE;
        }
        if (((Boolean) task.getResult()).booleanValue()) {
            // A different image invalidates the later steps: status 1 makes the next run rebuild
            // the combined image. Choosing the same path again keeps the current progress.
            if (!Preconditions3.areEqual((Object) str, (Object) babyPredictionPresenter.firstPath)) {
                babyPredictionPresenter.status = 1;
            }
            babyPredictionPresenter.firstPath = str;
            // Only a PredictionFragment view is updated; other view types get nothing.
            PredictionView predictionView = babyPredictionPresenter.getView();
            PredictionFragment predictionFragment3 = predictionView instanceof PredictionFragment ? (PredictionFragment) predictionView : null;
            if (predictionFragment3 != null) {
                predictionFragment3.showFirstPath(babyPredictionPresenter.firstPath);
            }
        } else {
            PredictionView predictionView2 = babyPredictionPresenter.getView();
            if (predictionView2 instanceof PredictionFragment) {
                predictionFragment = (PredictionFragment) predictionView2;
            } else {
                predictionFragment = null;
            }
            if (predictionFragment != null) {
                String string = context.getString(R.string.rc);
                predictionFragment.showError(string);
            }
        }
        return Unit.INSTANCE;
    }

    public static final Boolean checkSecondImage(Context context, String str) {
        try {
            return BitmapChecker.isValid((Bitmap) Glide.with(context).asBitmap().load(str).submit(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get());
        } catch (Exception unused) {
            return Boolean.valueOf(false);
        }
    }

    public static final Unit onSecondImageChecked(BabyPredictionPresenter babyPredictionPresenter, String str, Context context, Task task) {
        PredictionFragment predictionFragment;
        if (babyPredictionPresenter.isHostFinished()) {
            return Unit.INSTANCE;
        }
        if (((Boolean) task.getResult()).booleanValue()) {
            if (!Preconditions3.areEqual((Object) str, (Object) babyPredictionPresenter.secondPath)) {
                babyPredictionPresenter.status = 1;
            }
            babyPredictionPresenter.secondPath = str;
            PredictionView predictionView = babyPredictionPresenter.getView();
            PredictionFragment predictionFragment3 = predictionView instanceof PredictionFragment ? (PredictionFragment) predictionView : null;
            if (predictionFragment3 != null) {
                predictionFragment3.showSecondPath(babyPredictionPresenter.secondPath);
            }
        } else {
            PredictionView predictionView2 = babyPredictionPresenter.getView();
            if (predictionView2 instanceof PredictionFragment) {
                predictionFragment = (PredictionFragment) predictionView2;
            } else {
                predictionFragment = null;
            }
            if (predictionFragment != null) {
                String string = context.getString(R.string.rc);
                predictionFragment.showError(string);
            }
        }
        return Unit.INSTANCE;
    }

    /** Runs the generation steps in the background, resuming from the last reached status. */
    public static final Integer runGeneration(BabyPredictionPresenter babyPredictionPresenter, Context context) {
        // Status sets where a run resumes: 4 or more with a non-empty resultList only downloads
        // the results again, 3 or more reuses the detected faces or the saved combined image, and
        // anything lower rebuilds the combined image. Return codes: 1 combined image failed, 2
        // face detection failed, 4 generation request failed, 5 result download failed, 3 success.
        if (babyPredictionPresenter.status >= 4 && Preconditions3.areEqual((Object) babyPredictionPresenter.resultList != null ? Boolean.valueOf(!babyPredictionPresenter.resultList.isEmpty()) : null, (Object) true)) {
            return Integer.valueOf(babyPredictionPresenter.loadResultImages(context, babyPredictionPresenter.resultList));
        }
        if (babyPredictionPresenter.status >= 3 && babyPredictionPresenter.facePair != null) {
            List<ChangeImageResult> requestGeneratedList = babyPredictionPresenter.requestGeneratedList(babyPredictionPresenter.facePair);
            if (requestGeneratedList == null) {
                return 4;
            }
            babyPredictionPresenter.resultList = requestGeneratedList;
            return Integer.valueOf(babyPredictionPresenter.loadResultImages(context, requestGeneratedList));
        } else if (babyPredictionPresenter.status >= 3 && Preconditions3.areEqual((Object) babyPredictionPresenter.combinedPath != null ? Boolean.valueOf(!StringsKt.isBlank(babyPredictionPresenter.combinedPath)) : null, (Object) true)) {
            String str = babyPredictionPresenter.combinedPath;
            if (str == null) {
                return 1;
            }
            // The saved combined image is decoded again at screen width because the face crops are
            // cut from this bitmap.
            Bitmap decodeUriThumbnail = AlbumUtils.INSTANCE.decodeUriThumbnail(context, str, (int) ScreenUtils.getScreenWidth(context), 0);
            if (decodeUriThumbnail == null) {
                return 1;
            }
            Pair<AppearanceScore, AppearanceScore> requestFaces = babyPredictionPresenter.requestFaces(context, str, decodeUriThumbnail);
            if (requestFaces == null) {
                return 2;
            }
            babyPredictionPresenter.facePair = requestFaces;
            List<ChangeImageResult> requestGeneratedList2 = babyPredictionPresenter.requestGeneratedList(babyPredictionPresenter.facePair);
            if (requestGeneratedList2 == null) {
                return 4;
            }
            babyPredictionPresenter.resultList = requestGeneratedList2;
            return Integer.valueOf(babyPredictionPresenter.loadResultImages(context, requestGeneratedList2));
        } else {
            Bitmap buildCombinedBitmap = babyPredictionPresenter.buildCombinedBitmap(context);
            if (buildCombinedBitmap == null) {
                return 1;
            }
            // The combined image is saved first because face detection is called with its path.
            babyPredictionPresenter.combinedPath = babyPredictionPresenter.saveTempBitmap(context, buildCombinedBitmap);
            String str2 = babyPredictionPresenter.combinedPath;
            if (str2 == null) {
                return 1;
            }
            Pair<AppearanceScore, AppearanceScore> requestFaces2 = babyPredictionPresenter.requestFaces(context, str2, buildCombinedBitmap);
            if (requestFaces2 == null) {
                return 2;
            }
            babyPredictionPresenter.facePair = requestFaces2;
            List<ChangeImageResult> requestGeneratedList3 = babyPredictionPresenter.requestGeneratedList(babyPredictionPresenter.facePair);
            if (requestGeneratedList3 == null) {
                return 4;
            }
            babyPredictionPresenter.resultList = requestGeneratedList3;
            return Integer.valueOf(babyPredictionPresenter.loadResultImages(context, requestGeneratedList3));
        }
    }

    /**
     * Turns a runGeneration code into the status the next run resumes from and into what the user
     * sees.
     */
    public static final Unit onGenerationFinished(BabyPredictionPresenter babyPredictionPresenter, Context context, Task task) {
        PredictionFragment predictionFragment;
        PredictionFragment predictionFragment2;
        PredictionFragment predictionFragment3;
        // The callback runs on the UI thread after the background work and may arrive after the
        // activity is gone; nothing is touched then.
        if (babyPredictionPresenter.isHostFinished()) {
            return Unit.INSTANCE;
        }
        PredictionView predictionView = babyPredictionPresenter.getView();
        PredictionFragment predictionFragment4 = null;
        if (predictionView instanceof PredictionFragment) {
            predictionFragment = (PredictionFragment) predictionView;
        } else {
            predictionFragment = null;
        }
        if (predictionFragment != null) {
            predictionFragment.hideProgress();
        }
        Integer num = (Integer) task.getResult();
        // Code 1 always reports -1, replacing any code left over from an earlier request.
        if (num != null && num.intValue() == 1) {
            babyPredictionPresenter.status = 1;
            babyPredictionPresenter.errorCode = -1;
            babyPredictionPresenter.logRemoteGenerateResult();
            PredictionView predictionView2 = babyPredictionPresenter.getView();
            if (predictionView2 instanceof PredictionFragment) {
                predictionFragment3 = (PredictionFragment) predictionView2;
            } else {
                predictionFragment3 = null;
            }
            if (predictionFragment3 != null) {
                String string = context.getString(R.string.y0);
                predictionFragment3.showError(string);
            }
            PredictionView predictionView3 = babyPredictionPresenter.getView();
            if (predictionView3 instanceof PredictionFragment) {
                predictionFragment4 = (PredictionFragment) predictionView3;
            }
            if (predictionFragment4 != null) {
                predictionFragment4.showErrorCode(babyPredictionPresenter.errorCode);
            }
        } else if (num != null && num.intValue() == 2) {
            // Detection failures with 407 or 409 drop back to status 1. All others set 2, which is
            // still below 3, so the next run also rebuilds the combined image.
            babyPredictionPresenter.status = (babyPredictionPresenter.errorCode == 407 || babyPredictionPresenter.errorCode == 409) ? 1 : 2;
            // The server message is shown only when errorCode is above 1 and the message is
            // non-empty. Otherwise the generic text appears only for codes of -1 or below, and
            // codes 0 and 1 with no message show nothing.
            if (babyPredictionPresenter.errorCode <= 1 || babyPredictionPresenter.errorMessage.length() <= 0) {
                if (babyPredictionPresenter.errorCode <= -1) {
                    PredictionView predictionView4 = babyPredictionPresenter.getView();
                    if (predictionView4 instanceof PredictionFragment) {
                        predictionFragment2 = (PredictionFragment) predictionView4;
                    } else {
                        predictionFragment2 = null;
                    }
                    if (predictionFragment2 != null) {
                        String string2 = context.getString(R.string.y0);
                        predictionFragment2.showError(string2);
                    }
                }
            } else {
                PredictionView predictionView5 = babyPredictionPresenter.getView();
                if (predictionView5 instanceof PredictionFragment) {
                    predictionFragment4 = (PredictionFragment) predictionView5;
                }
                if (predictionFragment4 != null) {
                    predictionFragment4.showError(babyPredictionPresenter.errorMessage);
                }
            }
        } else if (num != null && num.intValue() == 4) {
            // These codes send the next run back to the start. Any other code keeps status 3, so
            // the next run reuses the detected faces and only repeats the generation request.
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
                    PredictionView predictionView6 = babyPredictionPresenter.getView();
                    if (predictionView6 instanceof PredictionFragment) {
                        predictionFragment2 = (PredictionFragment) predictionView6;
                    } else {
                        predictionFragment2 = null;
                    }
                    if (predictionFragment2 != null) {
                        String string3 = context.getString(R.string.y0);
                        predictionFragment2.showError(string3);
                    }
                }
            } else {
                PredictionView predictionView7 = babyPredictionPresenter.getView();
                if (predictionView7 instanceof PredictionFragment) {
                    predictionFragment4 = (PredictionFragment) predictionView7;
                }
                if (predictionFragment4 != null) {
                    predictionFragment4.showError(babyPredictionPresenter.errorMessage);
                }
            }
        } else if (num != null && num.intValue() == 5) {
            // Status 4 keeps resultList, so a retry only downloads the result images again.
            babyPredictionPresenter.status = 4;
            PredictionView predictionView8 = babyPredictionPresenter.getView();
            if (predictionView8 instanceof PredictionFragment) {
                predictionFragment4 = (PredictionFragment) predictionView8;
            }
            if (predictionFragment4 != null) {
                String string4 = context.getString(R.string.rd);
                predictionFragment4.showError(string4);
            }
        } else if (num != null && num.intValue() == 3) {
            // Success resets status to 0, so the next generation starts again from the combined
            // image.
            babyPredictionPresenter.status = 0;
            babyPredictionPresenter.logRemoteGenerateOk();
            HashMap<String, String> hashMap = babyPredictionPresenter.resultMap;
            // The cropped face is preferred. If cropping stored nothing, the chosen image path is
            // used, and an empty string if that is null too.
            String str = babyPredictionPresenter.cropPaths.get("tPath");
            if (str == null) {
                String str2 = babyPredictionPresenter.firstPath;
                if (str2 == null) {
                    str2 = "";
                }
                str = str2;
            }
            hashMap.put("tPath", str);
            HashMap<String, String> hashMap2 = babyPredictionPresenter.resultMap;
            String str3 = babyPredictionPresenter.cropPaths.get("bPath");
            if (str3 == null) {
                str3 = babyPredictionPresenter.secondPath;
                if (str3 == null) {
                    str3 = "";
                }
            }
            hashMap2.put("bPath", str3);
            PredictionView predictionView9 = babyPredictionPresenter.getView();
            if (predictionView9 instanceof PredictionFragment) {
                predictionFragment4 = (PredictionFragment) predictionView9;
            }
            if (predictionFragment4 != null) {
                predictionFragment4.showResult(babyPredictionPresenter.id, babyPredictionPresenter.resultMap);
            }
        } else {
            // Also reached when the task failed or was cancelled and its result is null.
            babyPredictionPresenter.status = 1;
            if (babyPredictionPresenter.errorCode <= 1 || babyPredictionPresenter.errorMessage.length() <= 0) {
                if (babyPredictionPresenter.errorCode <= -1) {
                    PredictionView predictionView10 = babyPredictionPresenter.getView();
                    if (predictionView10 instanceof PredictionFragment) {
                        predictionFragment2 = (PredictionFragment) predictionView10;
                    } else {
                        predictionFragment2 = null;
                    }
                    if (predictionFragment2 != null) {
                        String string5 = context.getString(R.string.y0);
                        predictionFragment2.showError(string5);
                    }
                }
            } else {
                PredictionView predictionView11 = babyPredictionPresenter.getView();
                if (predictionView11 instanceof PredictionFragment) {
                    predictionFragment2 = (PredictionFragment) predictionView11;
                } else {
                    predictionFragment2 = null;
                }
                if (predictionFragment2 != null) {
                    predictionFragment2.showError(babyPredictionPresenter.errorMessage);
                }
            }
            babyPredictionPresenter.logRemoteGenerateResult();
            PredictionView predictionView12 = babyPredictionPresenter.getView();
            if (predictionView12 instanceof PredictionFragment) {
                predictionFragment4 = (PredictionFragment) predictionView12;
            }
            if (predictionFragment4 != null) {
                predictionFragment4.showErrorCode(babyPredictionPresenter.errorCode);
            }
        }
        return Unit.INSTANCE;
    }

    @Override
    public void setFirstPath(String str) {
        // Null or blank paths and a view without a context are ignored without any message.
        if (str == null || StringsKt.isBlank(str)) {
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
        // Validation runs off the UI thread, and its result is applied on the UI thread, where the
        // view can be updated.
        Task.callInBackground(() -> checkFirstImage(ctx, str))
                .continueWith(task -> onFirstImageChecked(this, str, ctx, task), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void setSecondPath(String str) {
        if (str == null || StringsKt.isBlank(str)) {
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
        Task.callInBackground(() -> checkSecondImage(ctx, str))
                .continueWith(task -> onSecondImageChecked(this, str, ctx, task), Task.UI_THREAD_EXECUTOR);
    }

    @Override
    public void startGeneration() {
        PredictionFragment predictionFragment;
        PredictionFragment predictionFragment2;
        final Context context;
        PredictionFragment predictionFragment3;
        PredictionView predictionView = getView();
        if (predictionView == null) {
            context = null;
        } else {
            context = predictionView.getContext();
        }
        if (context != null) {
            boolean z = true;
            if (this.firstPath != null && !StringsKt.isBlank(this.firstPath)) {
                z = false;
            }
            // Both images are required; otherwise rf is shown and nothing starts.
            if (z || this.secondPath == null || StringsKt.isBlank(this.secondPath)) {
                PredictionView predictionView2 = getView();
                if (predictionView2 instanceof PredictionFragment) {
                    predictionFragment3 = (PredictionFragment) predictionView2;
                } else {
                    predictionFragment3 = null;
                }
                if (predictionFragment3 != null) {
                    String string = context.getString(R.string.rf);
                    predictionFragment3.showError(string);
                    return;
                }
                return;
            }
            // In legacy mode without stored consent, the privacy dialog is shown instead of
            // starting generation.
            if (!needsPrivacyConsent(context)) {
                PredictionView predictionView3 = getView();
                if (predictionView3 instanceof PredictionFragment) {
                    predictionFragment = (PredictionFragment) predictionView3;
                } else {
                    predictionFragment = null;
                }
                if (predictionFragment != null) {
                    predictionFragment.showProgress();
                }
                // runGeneration makes blocking decode and network calls, so it must stay off the
                // UI thread.
                Task.callInBackground(() -> runGeneration(this, context))
                        .continueWith(task -> onGenerationFinished(this, context, task), Task.UI_THREAD_EXECUTOR);
            } else {
                PredictionView predictionView4 = getView();
                if (predictionView4 instanceof PredictionFragment) {
                    predictionFragment2 = (PredictionFragment) predictionView4;
                } else {
                    predictionFragment2 = null;
                }
                if (predictionFragment2 != null) {
                    predictionFragment2.showPrivacyDialog();
                }
            }
        }
    }

    /** Picks the largest crop scale (1.5 down to 1.0) that keeps the crop inside the image. */
    public final float findFitScale(int i, int i2, float f, float f2, float f3) {
        // Tries 1.5 first and steps down by 0.1. Once the value falls below 1.1 it snaps to 1.0,
        // which also ends the loop. Example: width 1000, height 800, f 200, centre (500, 400): 500
        // ± 300 and 400 ± 300 lie inside, so 1.5 is returned.
        float f4 = 1.5f;
        while (f4 > 1.0f) {
            float f5 = f4 * f;
            if (f2 - f5 > 0.0f && f2 + f5 < ((float) i) && f3 - f5 > 0.0f && f3 + f5 < ((float) i2)) {
                return f4;
            }
            f4 -= 0.1f;
            if (f4 < 1.1f) {
                f4 = 1.0f;
            }
        }
        return 1.0f;
    }

    /** Draws both chosen images side by side into one bitmap of screen width. */
    public final Bitmap buildCombinedBitmap(Context context) {
        // Each image is requested at half the screen width. Integer division drops the remainder,
        // so for width 1081 each half is 540 and the last column stays unpainted. The canvas takes
        // the taller image's height, and ARGB_8888 starts transparent, so the area below the
        // shorter image stays transparent.
        int screenWidth = (int) (ScreenUtils.getScreenWidth(context) / ((float) 2));
        try {
            Bitmap decodeUriThumbnail = AlbumUtils.INSTANCE.decodeUriThumbnail(context, this.firstPath, screenWidth, 0);
            if (decodeUriThumbnail == null) {
                return null;
            }
            Bitmap decodeUriThumbnail2 = AlbumUtils.INSTANCE.decodeUriThumbnail(context, this.secondPath, screenWidth, 0);
            if (decodeUriThumbnail2 == null) {
                return null;
            }
            int max = Math.max(decodeUriThumbnail.getHeight(), decodeUriThumbnail2.getHeight());
            Bitmap createBitmap = Bitmap.createBitmap((int) ScreenUtils.getScreenWidth(context), max, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(createBitmap);
            canvas.drawBitmap(decodeUriThumbnail, 0.0f, 0.0f, null);
            canvas.drawBitmap(decodeUriThumbnail2, (float) screenWidth, 0.0f, null);
            return createBitmap;
        } catch (Exception unused) {
            return null;
        }
    }

    public final void logRemoteGenerateOk() {
        EventReporter.reportCoded("fun_request", "remote_generate", "ok");
    }

    /**
     * Reports the current errorCode as the outcome, so the code must be set before this call.
     */
    public final void logRemoteGenerateResult() {
        EventReporter.reportCoded("fun_request", "remote_generate", String.valueOf(this.errorCode));
    }

    public final void saveCroppedFaces(Context context, Bitmap bitmap, AppearanceScore faceItem, AppearanceScore faceItem2) {
        try {
            // Face coordinates are given in the detection source's width. Bitmap width divided by
            // source width converts them, for example 1080 / 2160 = 0.5.
            RectF computeCropRect = computeCropRect(bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth() * 1.0f / faceItem.getSourceWidth(), faceItem);
            // If the first crop throws, neither path is stored; if the second throws, only tPath
            // is. Missing entries fall back to the chosen images in onGenerationFinished.
            String saveBitmap = ImageSaver.saveBitmap(context, Bitmap.createBitmap(bitmap, (int) computeCropRect.left, (int) computeCropRect.top, (int) computeCropRect.width(), (int) computeCropRect.height()), false);
            this.cropPaths.put("tPath", saveBitmap);
            RectF computeCropRect2 = computeCropRect(bitmap.getWidth(), bitmap.getHeight(), bitmap.getWidth() * 1.0f / faceItem2.getSourceWidth(), faceItem2);
            String saveBitmap2 = ImageSaver.saveBitmap(context, Bitmap.createBitmap(bitmap, (int) computeCropRect2.left, (int) computeCropRect2.top, (int) computeCropRect2.width(), (int) computeCropRect2.height()), false);
            this.cropPaths.put("bPath", saveBitmap2);
        } catch (Exception unused) {
        }
    }

    public final boolean needsPrivacyConsent(Context context) {
        // Consent is only required in legacy mode.
        if (!FeatureFlags.isLegacyMode()) {
            return false;
        }
        // A missing preference counts as not yet consented.
        return !CommonSharedPrefs.getBoolean("sp_play_game_name", context, "key_user_privacy", false);
    }

    public final String saveTempBitmap(Context context, Bitmap bitmap) {
        try {
            return ImageSaver.saveBitmap(context, bitmap, false);
        } catch (Exception unused) {
            return null;
        }
    }

    /**
     * Each result is downloaded with a blocking Picasso get(). One failure stops the loop with 5
     * and leaves the entries already added in resultMap. Blank URLs are skipped. The emptiness
     * check covers the whole resultMap, so entries from an earlier run also count.
     */
    public final int loadResultImages(Context context, List<ChangeImageResult> list) {
        if (list != null) {
            try {
                for (ChangeImageResult changeImageResult : list) {
                    if (!StringsKt.isBlank(changeImageResult.getUrl())) {
                        String saveBitmap = ImageSaver.saveBitmap(context, Picasso.get().load(changeImageResult.getUrl()).get(), false);
                        this.resultMap.put(String.valueOf(changeImageResult.getId()), saveBitmap);
                        this.resultMap.put(saveBitmap, changeImageResult.getLabel());
                    }
                }
            } catch (Exception unused) {
                return 5;
            }
        }
        if (this.resultMap.isEmpty()) {
            return 5;
        }
        return 3;
    }

    public final Pair<AppearanceScore, AppearanceScore> requestFaces(Context context, String str, Bitmap bitmap) {
        try {
            List<AppearanceScore> data = ChangeFaceApi.INSTANCE.requestAppearanceScore(str, null, false, ModelConfig.INSTANCE.getModelId("baby_prediction")).getData();
            // No detected face is reported as -1, so the generic message is shown.
            if (data.isEmpty()) {
                this.errorCode = -1;
                return null;
            }
            return pickFacePair(context, bitmap, data);
        } catch (ApiException e) {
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

    public final List<ChangeImageResult> requestGeneratedList(Pair<AppearanceScore, AppearanceScore> intPair) {
        if (intPair == null) {
            return null;
        }
        // id is set before the request, so it holds the first face id even when the request fails.
        this.id = intPair.getFirst().getId();
        try {
            // The rectangles go in pair order, left face first and then right face.
            JSONArray jSONArray = new JSONArray();
            jSONArray.put(intPair.getFirst().getRect().toJson());
            jSONArray.put(intPair.getSecond().getRect().toJson());
            List<ChangeImageResult> data = ChangeFaceApi.INSTANCE.requestBaby("-1,1", String.valueOf(SeedGenerator.nextSeed()), intPair.getFirst().getId(), jSONArray, ModelConfig.INSTANCE.getModelId("baby_prediction")).getData();
            if (data == null || data.isEmpty()) {
                return null;
            }
            return data;
        } catch (ApiException e) {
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

    /** Square crop around the face, scaled to bitmap coordinates by {@code f}. */
    public final RectF computeCropRect(int i, int i2, float f, AppearanceScore faceItem) {
        // Centre and half-size use integer division before scaling. Example: left 100, right 300,
        // top 50, bottom 350 and f 0.5 give centre (100, 100) and half-size 150 × 0.5 = 75 before
        // findFitScale.
        int abs = Math.abs(faceItem.getRect().right() - faceItem.getRect().left());
        int abs2 = Math.abs(faceItem.getRect().bottom() - faceItem.getRect().top());
        float min = ((float) (Math.min(faceItem.getRect().left(), faceItem.getRect().right()) + abs / 2)) * f;
        float min2 = ((float) (Math.min(faceItem.getRect().top(), faceItem.getRect().bottom()) + abs2 / 2)) * f;
        float max = ((float) (Math.max(abs, abs2) / 2)) * f;
        float findFitScale = findFitScale(i, i2, max, min, min2) * max;
        RectF rectF = new RectF();
        // A negative left or top is clamped to 1, which makes the rect no longer square. Right and
        // bottom are not clamped, so a crop past the edge makes createBitmap throw in
        // saveCroppedFaces.
        float f2 = min - findFitScale;
        if (f2 < 0.0f) {
            f2 = 1.0f;
        }
        rectF.left = f2;
        rectF.right = min + findFitScale;
        float f3 = min2 - findFitScale;
        rectF.top = f3 < 0.0f ? 1.0f : f3;
        rectF.bottom = min2 + findFitScale;
        return rectF;
    }

    /** Splits detected faces into a left-half and a right-half face. */
    public final Pair<AppearanceScore, AppearanceScore> pickFacePair(Context context, Bitmap bitmap, List<AppearanceScore> list) {
        // A face whose left edge lies in the left half of its source goes to the first slot, and
        // every other face goes to the second. Both slots start with the first face, so if every
        // face is on one side, the other slot still holds list.get(0), and both may be the same
        // face. The list must not be empty.
        AppearanceScore faceItem3 = list.get(0);
        AppearanceScore faceItem4 = list.get(0);
        for (AppearanceScore faceItem5 : list) {
            if (faceItem5.getRect().left() < faceItem5.getSourceWidth() / 2) {
                if (faceItem3.getRect().left() < faceItem3.getSourceWidth() / 2) {
                    faceItem5 = pickFace(faceItem3, faceItem5);
                }
                faceItem3 = faceItem5;
            } else {
                if (!Preconditions3.areEqual(faceItem4, list.get(0))) {
                    faceItem5 = pickFace(faceItem4, faceItem5);
                }
                faceItem4 = faceItem5;
            }
        }
        saveCroppedFaces(context, bitmap, faceItem3, faceItem4);
        return new Pair<>(faceItem3, faceItem4);
    }

    /** Returns the wider of the two faces. */
    public final AppearanceScore pickFace(AppearanceScore faceItem, AppearanceScore faceItem2) {
        // When the widths are equal, the first face is kept.
        if (Math.abs(faceItem.getRect().left() - faceItem.getRect().right()) < Math.abs(faceItem2.getRect().left() - faceItem2.getRect().right())) {
            return faceItem2;
        }
        return faceItem;
    }

    /**
     * No view, no context or a context that is not an Activity all count as finished, so callbacks
     * do nothing then.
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
