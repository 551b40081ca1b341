/*
 * Builds and sends a family of face-changing requests and reads their JSON replies. Each request
 * method may first compress a photo, then passes ApiClient a builder callback that fills the
 * request body and a parser callback that turns the reply into an id string or an ApiResult list.
 * compressImage uses a 2000 px / 5 MB limit at quality 75, and compressFaceImage uses a 1024 px /
 * 1 MB limit with falling quality. Both reuse an existing output file next to the source and fall
 * back to the source path when they produce nothing. Several bodies carry a seconds timestamp and
 * a random UUID nonce beside the checksum. The class keeps no state besides INSTANCE, so every
 * call works only on its arguments and locals.
 */
package minomex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.text.TextUtils;

import androidx.annotation.VisibleForTesting;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONObject;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ChangeFaceApi {
    /**
     * The parser callbacks below reach the parse methods through this shared instance, not through
     * the enclosing object.
     */
    public static final ChangeFaceApi INSTANCE = new ChangeFaceApi();

    // Lets the checked JSONException from JSONObject.put escape the request builders unchanged.
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // Generic erasure turns the cast into a no-op at runtime, so the original exception object
        // is thrown unchanged. The RuntimeException return type exists only so call sites can
        // write "throw rethrow(...)" and end the branch for the compiler.
        throw (T) thrown;
    }

    /**
     * 颜值分析
     * @param isFace 区分是人体还是人脸，涉及到压缩
     */
    public final ApiResult<AppearanceScore> requestAppearanceScore(String filePath, ApiCallback apiCallback, boolean isFace, int selectMode) throws ApiException {
        // Body photos get compressImage's 2000 px / 5 MB limits and faces get compressFaceImage's
        // 1024 px / 1 MB limits. Either one can return filePath itself when it wrote nothing, so
        // filePathTmp may be the untouched original.
        String filePathTmp = !isFace ? compressImage(filePath) : compressFaceImage(filePath);
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // A bounds-only decode reads the pixel size of the file that is actually uploaded without
        // allocating pixels. The parser callback captures options, so these sizes become every
        // score's width and height unless the reply has a usable originSize.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePathTmp,options);
        return (ApiResult<AppearanceScore>) ApiClient.postRequest(Preconditions3.concat(HostConfig.tricksHost(),"v1/camera/changeface/appearance/score"),
                filePathTmp, new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject postUpload) {
                        try {
                            postUpload.put("selectMode", selectMode);
                            // fortune_detection is true only on the body path and false for faces,
                            // so the reply's fortune block comes only from body requests.
                            if (!isFace) {
                                postUpload.put("fortune_detection", true);
                            } else {
                                postUpload.put("fortune_detection", false);
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                        return Unit.INSTANCE;
                    }
                }, apiCallback, new Function1<Object, ApiResult<AppearanceScore>>() {
                    @Override
                    public ApiResult<AppearanceScore> invoke(Object o) {
                        // The size is read from options when the reply arrives, not when the
                        // request is built, but the bounds decode above has already finished by
                        // then.
                        return ChangeFaceApi.INSTANCE.parseAppearanceScores(o, options.outWidth, options.outHeight);
                    }
                }, false);
    }

    /**
     * Rotates by f degrees and returns the rotated bitmap. When a new one was made, the input is
     * recycled. On a null result or any exception, the input comes back untouched, so callers must
     * always switch to the returned reference.
     */
    public final Bitmap rotateBitmap(Bitmap bitmap, float f) {
        try {
            Matrix matrix = new Matrix();
            matrix.postRotate(f);
            // Passing true turns on filtering, which smooths the resampled pixels. For example, 90
            // degrees on a 4000x3000 bitmap gives a 3000x4000 result.
            Bitmap createBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            if (createBitmap == null) {
                return bitmap;
            }
            // createBitmap can return its own source, for example for a zero rotation, so the
            // input is recycled only when the result is a different object. Recycling the returned
            // bitmap would hand the caller a dead one.
            if (!Preconditions3.areEqual(createBitmap, bitmap)) {
                bitmap.recycle();
            }
            return createBitmap;
        } catch (Exception e) {
            return bitmap;
        }
    }

    /**
     * Bitmaps no larger than 2000 px on both sides come back as the same object. Larger ones have
     * their longer side scaled to 2000 px with the aspect ratio kept. The input is recycled on
     * success, and null is returned on any Exception.
     */
    public final Bitmap downscaleBitmap(Bitmap bitmap) {
        Bitmap scaledBitmap;
        ByteArrayOutputStream byteArrayOutputStream = null;
        FileOutputStream fileOutputStream = null;
        try {
            if (!(bitmap.getWidth() > 2000 || bitmap.getHeight() > 2000)) {
                return bitmap;
            }
            // Multiplying by 1 in float keeps the division fractional. For 4000x3000 the ratio is
            // 1.333 and the result is 2000x(int)1500.0 = 2000x1500. For 3000x4000 the ratio is
            // 0.75 and the result is 1500x2000. The int cast truncates, so the short side can come
            // out one pixel below the exact ratio.
            float ratio = (((float) 1) * ((float) bitmap.getWidth())) / ((float) bitmap.getHeight());
            if (ratio == 1.0f) {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, 2000, 2000, true);
            } else if (ratio > 1.0f) {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, 2000, (int) (((float) 2000) / ratio), true);
            } else {
                scaledBitmap = Bitmap.createScaledBitmap(bitmap, (int) (((float) 2000) * ratio), 2000, true);
            }
            String tempPath = FileUtils.generateTempFilePath(AppSdk.getContext(), ".jpg");
            byteArrayOutputStream = new ByteArrayOutputStream();
            scaledBitmap.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
            fileOutputStream = new FileOutputStream(new File(tempPath));
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            fileOutputStream.close();
            byteArrayOutputStream.close();
            // The source is recycled only once the scaled copy exists and the writes above have
            // succeeded. If they fail, the method returns null and the source bitmap is still
            // usable.
            bitmap.recycle();
            try {
                fileOutputStream.close();
            } catch (Exception e) {
            }
            try {
                byteArrayOutputStream.close();
            } catch (Exception e2) {
            }
            return scaledBitmap;
        } catch (Exception e3) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e4) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e5) {
                }
            }
            return null;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e6) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
    }

    /**
     * 奶娃换脸
     * @return ApiResult<ChangeImageResult>
     */
    public final ApiResult<ChangeImageResult> requestBaby(String coeff, String age, String checesum, JSONArray face_locaions, int selectMode) throws ApiException {
        // No image path is given, so only the JSON body describes the job, and no progress
        // callback is passed. The reply is read as a list of ChangeImageResult items.
        return (ApiResult<ChangeImageResult>) ApiClient.postRequest(Preconditions3.concat(HostConfig.tricksHost(),"v1/camera/changeface/baby"),
                "", new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject postRequest) {
                        try {
                            postRequest.put("selectMode", selectMode);
                            postRequest.put("checksum", checesum);
                            // The timestamp is in whole seconds. The UUID nonce makes two bodies
                            // sent within the same second still differ.
                            postRequest.put("timestamp", System.currentTimeMillis() / 1000);
                            postRequest.put("nonce", UUID.randomUUID().toString());
                            // face_locations and coeff are passed through exactly as given, and
                            // age stays a string.
                            postRequest.put("face_locations", face_locaions);
                            postRequest.put("coeff", coeff);
                            postRequest.put("age", age);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                        return Unit.INSTANCE;
                    }
                }, null, new Function1<Object, ApiResult<ChangeImageResult>>() {
                    @Override
                    public ApiResult<ChangeImageResult> invoke(Object o) {
                        ChangeFaceApi changeFaceApi = ChangeFaceApi.INSTANCE;
                        return changeFaceApi.parseChangeImageList(o);
                    }
                }, false);
    }

    /**
     * optString yields "" when "id" is absent, and a reply that is not a JSONObject also yields
     * "". Callers therefore see an empty string, never null, whenever no id is present.
     */
    public final String extractId(Object obj) {
        String optString;
        if (obj instanceof JSONObject) {
            optString = ((JSONObject) obj).optString("id");
        } else {
            optString = "";
        }
        return optString;
    }


    /**
     * Maps "/x/photo.png" to "/x/photo_c.jpg", and null or empty input to "". The suffix is always
     * "_c.jpg" whatever the source format, since both compressors write JPEG; compressFaceImage
     * turns it into "_f.jpg".
     */
    public final String getCompressedPath(String str) {
        if (str == null || StringUtils.isEmpty(str)) {
            return "";
        }
        // lastIndexOf searches the whole path, so only the last dot counts. For example,
        // "/x/a.b.png" becomes "/x/a.b" before the suffix is added.
        int dotIndex = str.lastIndexOf(".");
        // a path without an extension keeps its full name
        String substring = dotIndex < 0 ? str : str.substring(0, dotIndex);
        return Preconditions3.concat(substring, "_c.jpg");
    }

    /**
     * Picks a power-of-two inSampleSize so the longer side, rounded up to even, shrinks to at most
     * 1024 px. Each bracket's upper bound divided by its factor is 1024. For example, 3001x2000
     * rounds to 3002, falls in the 4096 bracket, gets 4, and decodes at about 750 px.
     */
    public final int computeFaceSampleSize(int width, int height) {
        int sampleSize = 1;
        // Odd sizes are rounded up before comparing. So 1025 becomes 1026 and gets a factor of 2,
        // while 1023 becomes 1024 and stays at 1.
        int max = Math.max(width % 2 == 1 ? width + 1 : width, height % 2 == 1 ? height + 1 : height);
        if (max > 1024) {
            if (max <= 2048) {
                sampleSize = 2;
            } else if (max <= 4096) {
                sampleSize = 4;
            } else if (max <= 8192) {
                sampleSize = 8;
            } else if (max <= 16384) {
                sampleSize = 16;
            } else if (max <= 32768) {
                sampleSize = 32;
            } else {
                if (max > 65536) {
                    // smallest power of two not below the size counted in 1024 px steps
                    double ceil = Math.ceil(max * 1.0 / 1024);
                    int exponent = 6;
                    double pow;
                    for (pow = Math.pow(2.0, 6); !(ceil <= pow); pow = Math.pow(2.0, exponent)) {
                        exponent++;
                    }
                    return (int) pow;
                }
                sampleSize = 64;
            }
        }
        return sampleSize;
    }

    /**
     * The width and height arguments are fallbacks: the reply's originSize replaces them only when
     * both of its values are positive. A reply that is not a JSONObject or lacks "scores" leaves
     * the result's value unset. An empty array sets an empty list instead.
     */
    public final ApiResult<AppearanceScore> parseAppearanceScores(Object obj, int width, int height) {
        ApiResult<AppearanceScore> apiResult = new ApiResult<>();
        if (obj instanceof JSONObject) {
            JSONObject response = (JSONObject) obj;
            JSONArray scores = response.optJSONArray("scores");
            if (scores == null) {
                return apiResult;
            }
            JSONObject originSize = response.optJSONObject("originSize");
            String checksum = response.optString("checksum");
            JSONObject fortune = response.optJSONObject("fortune");
            String id = response.optString("id");
            // For example, a decoded 1000x750 file with originSize 4000x3000 gives every score
            // 4000x3000. A width of 0 with a height of 3000 keeps 1000x750.
            if (originSize != null) {
                int originWidth = originSize.optInt("width");
                int originHeight = originSize.optInt("height");
                if (originWidth > 0 && originHeight > 0) {
                    height = originHeight;
                    width = originWidth;
                }
            }
            // One FortuneResult is built per reply and shared by every face. Without a fortune
            // object all eight fields are null. With one, missing keys become "" because of
            // optString.
            final FortuneResult fortuneResult = new FortuneResult(fortune == null ? null : fortune.optString("compositeIndex"),
                    fortune == null ? null : fortune.optString("loveIndex"),
                    fortune == null ? null : fortune.optString("workIndex"),
                    fortune == null ? null : fortune.optString("financialIndex"),
                    fortune == null ? null : fortune.optString("healthIndex"),
                    fortune == null ? null : fortune.optString("luckyColor"),
                    fortune == null ? null : fortune.optString("luckyNumber"),
                    fortune == null ? null : fortune.optString("todayOverview"));
            ArrayList list = new ArrayList();
            int length = scores.length();
            if (length <= 0) {
                apiResult.setValue(list);
            } else {
                int i = 0;
                // Visits indexes 0 through length-1. Entries that are not objects are skipped, so
                // the list can be shorter than the array.
                while (true) {
                    int next = i + 1;
                    JSONObject item = scores.optJSONObject(i);
                    if (item != null) {
                        JSONObject location = item.optJSONObject("location");
                        // A face without a location gets an all-zero box rather than being
                        // dropped.
                        FaceLocation faceLocation = location != null ? new FaceLocation(location.optInt("x1"), location.optInt("y1"), location.optInt("x2"), location.optInt("y2")) : new FaceLocation(0, 0, 0, 0);
                        // The id, gender, age, score and rate come from each item. The checksum,
                        // size, fortune and reply id are the same on every item. Missing numbers
                        // read as 0 through optInt.
                        list.add(new AppearanceScore(item.optInt("id"), item.optString("gender"), item.optInt("age"), item.optInt("real_age"), item.optInt("score"), item.optString("desc"), faceLocation, width, height, checksum, item.optString("rate"), fortuneResult, id));
                    }
                    if (next >= length) {
                        break;
                    }
                    i = next;
                }
                apiResult.setValue(list);
            }
        }
        return apiResult;
    }

    /**
     * 年龄变脸
     * @return id
     */
    public final String requestAge(List<Integer> coeffList, String filePath, ApiCallback apiCallback, int selectMode, boolean gif) throws ApiException {
        // The file is always run through compressImage, even when gif is false. In that case
        // filePath is also sent as the checksum, and compressImage hands back its argument
        // unchanged when no file exists at that path.
        return ApiClient.postRequest(Preconditions3.concat(HostConfig.tricksHost(),"v2/camera/changeface/age"),
                compressImage(filePath), new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject postRequest) {
                        try {
                            postRequest.put("selectMode", selectMode);
                            // TextUtils.join turns [10, 20] into "10,20", and an empty list into
                            // "".
                            postRequest.put("coeffs", TextUtils.join(",", coeffList));
                            if (!gif) {
                                postRequest.put("checksum", filePath);
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                        return Unit.INSTANCE;
                    }
                }, apiCallback, new Function1<Object, String>() {
                    @Override
                    public String invoke(Object o) {
                        return extractId(o);
                    }
                }, gif);
    }

    /**
     * 奇趣变脸
     * @param type 1、2D奇趣变脸 2、奇趣3D变脸 3、素描变脸
     * @return id
     */
    public final String requestMagicFace(String type, String filePath, ApiCallback apiCallback, int selectMode, boolean gif) throws ApiException {
        // type must be non-null because equals is called on it. "1", "2" and "3" pick the 2D, 3D
        // and portrait endpoints, and any other value falls back to the same endpoint as "1".
        String url;
        if (type.equals("1")){
            url = Preconditions3.concat(HostConfig.tricksHost(),"v2/camera/changeface/magicface");
        } else if (type.equals("2")){
            url = Preconditions3.concat(HostConfig.tricksHost(),"v2/camera/changeface/3D_magicface");
        } else if (type.equals("3")){
            url = Preconditions3.concat(HostConfig.tricksHost(),"v2/camera/changeface/portrait_magicface");
        } else {
            url = Preconditions3.concat(HostConfig.tricksHost(),"v2/camera/changeface/magicface");
        }
        return ApiClient.postRequest(url,
                gif ? compressImage(filePath) : "", new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject object) {
                        try {
                            object.put("selectMode", selectMode);
                            if (!gif) {
                                object.put("checksum", filePath);
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                        return Unit.INSTANCE;
                    }
                }, apiCallback, new Function1<Object, String>() {
                    @Override
                    public String invoke(Object o) {
                        return extractId(o);
                    }
                }, gif);
    }

    /**
     * 性别变脸
     * @return id
     */
    public final String requestGender(List<Integer> coeffList, String filePath, ApiCallback apiCallback, int selectMode, boolean gif) throws ApiException {
        // Follows the same gif/checksum split as requestMagicFace, with the coefficients sent as
        // one comma-joined string.
        return ApiClient.postRequest(Preconditions3.concat(HostConfig.tricksHost(),"v2/camera/changeface/gender"),
                gif ? compressImage(filePath) : "", new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject postRequest) {
                        try {
                            postRequest.put("selectMode", selectMode);
                            postRequest.put("coeffs", TextUtils.join(",", coeffList));
                            if (!gif) {
                                postRequest.put("checksum", filePath);
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                        return Unit.INSTANCE;
                    }
                }, apiCallback, new Function1<Object, String>() {
                    @Override
                    public String invoke(Object o) {
                        return extractId(o);
                    }
                }, gif);
    }

    /**
     * Returns the path of a JPEG copy at quality 75, downsampled with computeSampleSize when the
     * image is over 2000 px on either side or over 5 MB. It returns str when the file is missing,
     * when it does not decode, or when an Exception occurs while writing.
     */
    public final String compressImage(final String str) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        File file = new File(str);
        if (!file.exists()) {
            return str;
        }
        final String compressedPath = getCompressedPath(str);
        File compressedFile = new File(compressedPath);
        // An existing file at this path is returned as is. compressFaceImage keeps its own file
        // ending in "_f.jpg", so the two compressors never return each other's output.
        if (compressedFile.exists()) {
            return compressedPath;
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        // The byte count is converted to MB. For example, 6,291,456 bytes is 6.0 MB, which is over
        // the 5 MB limit.
        float length = ((float) file.length()) / 1024.0f / 1024.0f;
        // When no limit is exceeded, inJustDecodeBounds stays true. The second decode then yields
        // null and the original path comes back uncompressed.
        if (options.outWidth > 2000 || options.outHeight > 2000 || length > 5.0f) {
            options.inJustDecodeBounds = false;
            // For example, 4500x3000 gives a sample size of 4, so about 1125x750 pixels are
            // decoded.
            options.inSampleSize = computeSampleSize(options.outWidth, options.outHeight);
        }
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            Bitmap decodeFile = BitmapFactory.decodeFile(str, options);
            if (decodeFile == null) {
                return str;
            }
            // outMimeType was filled by the bounds decode. The rotation stored in the file is
            // applied only to JPEG sources.
            if (Preconditions3.areEqual(options.outMimeType, "image/jpg") || Preconditions3.areEqual(options.outMimeType, "image/jpeg")) {
                // rotateBitmap may recycle its input, so decodeFile must be replaced with the
                // bitmap it returns.
                decodeFile = rotateBitmap(decodeFile, ((float) BitmapSaver.readRotation(str)) * 1.0f);
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            decodeFile.compress(Bitmap.CompressFormat.JPEG, 75, byteArrayOutputStream);
            fileOutputStream = new FileOutputStream(compressedFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            byteArrayOutputStream.close();
            // Recycling happens only after the encoded bytes have been written, so the bitmap is
            // not needed past this point.
            decodeFile.recycle();
            try {
                fileOutputStream.close();
            } catch (Exception e) {
            }
            try {
                byteArrayOutputStream.close();
            } catch (Exception e2) {
            }
            return compressedPath;
        } catch (Exception e3) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e4) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e5) {
                }
            }
            return str;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e6) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
    }

    /**
     * Reads "changeImages" into FusionImage items, each carrying its own mid and url plus the
     * reply-level id. A missing array leaves the value unset, and an empty one sets an empty list.
     */
    public final ApiResult<FusionImage> parseChangeImages(Object obj) {
        ApiResult<FusionImage> apiResult = new ApiResult<>();
        if (obj instanceof JSONObject) {
            JSONObject response = (JSONObject) obj;
            JSONArray changeImages = response.optJSONArray("changeImages");
            if (changeImages == null) {
                return apiResult;
            }
            String id = response.optString("id");
            ArrayList list = new ArrayList();
            int length = changeImages.length();
            if (length <= 0) {
                apiResult.setValue(list);
            } else {
                int i = 0;
                while (true) {
                    int next = i + 1;
                    JSONObject item = changeImages.optJSONObject(i);
                    if (item != null) {
                        list.add(new FusionImage(item.optString("mid"), item.optString("url"), id));
                    }
                    if (next >= length) {
                        break;
                    }
                    i = next;
                }
                apiResult.setValue(list);
            }
        }
        return apiResult;
    }

    /**
     * Works like computeFaceSampleSize but in 2000 px steps, so the longer side decodes at 2000 px
     * or less. For example, 4500x3000 falls in the 8000 bracket, gets 4, and decodes at about 1125
     * px.
     */
    public final int computeSampleSize(int width, int height) {
        int evenWidth = width % 2 == 1 ? width + 1 : width;
        int evenHeight = height % 2 == 1 ? height + 1 : height;
        int max = Math.max(evenWidth, evenHeight);
        if (max > 128000) {
            // For 130000 px, ceil(130000/2000) = 65. Since 2^6 = 64 is below 65 the loop moves to
            // 2^7, and the method returns 128.
            double ceil = Math.ceil(max * 1.0 / 2000);
            int exponent;
            for (exponent = 6; !(ceil <= Math.pow(2.0, exponent)); exponent++) {
            }
            return (int) Math.pow(2.0, exponent);
        }
        return max <= 2000 ? 1 : max <= 4000 ? 2 : max <= 8000 ? 4 : max <= 16000 ? 8 : max <= 32000 ? 16 : max <= 64000 ? 32 : 64;
    }

    @VisibleForTesting
    public final String compressFaceImage(final String str) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        File file = new File(str);
        if (!file.exists()) {
            return str;
        }
        // The pattern is anchored at the end. "/x/a.png" becomes "/x/a_c.jpg" and then
        // "/x/a_f.jpg", which keeps face output apart from the general compressor's.
        final String compressedPath = getCompressedPath(str).replaceFirst("_c\\.jpg$", "_f.jpg");
        File compressedFile = new File(compressedPath);
        if (compressedFile.exists()) {
            return compressedPath;
        }
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(str, options);
        float length = ((float) file.length()) / 1024.0f / 1024.0f;
        // The face limits are tighter than compressImage's: 1024 px per side or 1 MB. When neither
        // is exceeded, the bounds-only flag stays set and the original path is returned.
        if (options.outWidth > 1024 || options.outHeight > 1024 || length > 1.0f) {
            options.inJustDecodeBounds = false;
            options.inSampleSize = computeFaceSampleSize(options.outWidth, options.outHeight);
        }
        FileOutputStream fileOutputStream = null;
        ByteArrayOutputStream byteArrayOutputStream = null;
        try {
            Bitmap decodeFile = BitmapFactory.decodeFile(str, options);
            if (decodeFile == null) {
                return str;
            }
            if (Preconditions3.areEqual(options.outMimeType, "image/jpg") || Preconditions3.areEqual(options.outMimeType, "image/jpeg")) {
                decodeFile = rotateBitmap(decodeFile, ((float) BitmapSaver.readRotation(str)) * 1.0f);
            }
            byteArrayOutputStream = new ByteArrayOutputStream();
            decodeFile.compress(Bitmap.CompressFormat.JPEG, 90, byteArrayOutputStream);
            // lower the quality step by step until the image fits into 1 MB
            int i = 80;
            while (true) {
                if (byteArrayOutputStream.toByteArray().length <= 1048576) {
                    break;
                }
                // The buffer is reset first so that it holds only the newest encoding; otherwise
                // each pass would append to the previous bytes.
                byteArrayOutputStream.reset();
                decodeFile.compress(Bitmap.CompressFormat.JPEG, i, byteArrayOutputStream);
                i -= 10;
                if (i == 10) {
                    break;
                }
            }
            fileOutputStream = new FileOutputStream(compressedFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());
            fileOutputStream.flush();
            byteArrayOutputStream.close();
            decodeFile.recycle();
            try {
                fileOutputStream.close();
            } catch (Exception e) {
            }
            try {
                byteArrayOutputStream.close();
            } catch (Exception e2) {
            }
            return compressedPath;
        } catch (Exception e3) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e4) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e5) {
                }
            }
            return str;
        } catch (Throwable th) {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (Exception e6) {
                }
            }
            if (byteArrayOutputStream != null) {
                try {
                    byteArrayOutputStream.close();
                } catch (Exception e7) {
                }
            }
            throw th;
        }
    }

    /**
     * 自由换脸
     * @return id
     */
    public final String requestFusion(String checksum, String third_mid, String third_aid, int selectMode) throws ApiException {
        // Sends no image, only identifiers and a signed-looking timestamp and nonce, and returns
        // the job id read from the reply.
        return ApiClient.postRequest(Preconditions3.concat(HostConfig.tricksHost(),"v2/camera/changeface/fusion"),
                "", new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject postRequest) {
                        try {
                            postRequest.put("checksum", checksum);
                            postRequest.put("timestamp", System.currentTimeMillis() / 1000);
                            postRequest.put("nonce", UUID.randomUUID().toString());
                            postRequest.put("third_mid", third_mid);
                            postRequest.put("third_aid", third_aid);
                            postRequest.put("selectMode", selectMode);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                        return Unit.INSTANCE;
                    }
                }, null, new Function1<Object, String>() {
                    @Override
                    public String invoke(Object o) {
                        return extractId(o);
                    }
                }, false);
    }

    /**
     * 年龄融合V1
     * @return ApiResult<ChangeImageResult>
     */
    public final ApiResult<ChangeImageResult> requestAgeFusionV1(String checksum, String material_gender, String coeff, FaceLocation aiMetaFaceInfo, int selectMode, String material_id, String acitivity_id) throws ApiException {
        return (ApiResult<ChangeImageResult>) ApiClient.postRequest(Preconditions3.concat(HostConfig.tricksHost(),"v1/camera/changeface/age_fusion"),
                "", new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject postRequest) {
                        try {
                            postRequest.put("selectMode", selectMode);
                            postRequest.put("coeff", coeff);
                            postRequest.put("material_gender", material_gender);
                            postRequest.put("checksum", checksum);
                            postRequest.put("timestamp", System.currentTimeMillis() / 1000);
                            postRequest.put("nonce", UUID.randomUUID().toString());
                            postRequest.put("material_id", material_id);
                            // The parameter acitivity_id is sent under the key "activity_id".
                            postRequest.put("activity_id", acitivity_id);
                            JSONArray jSONArray = new JSONArray();
                            // aiMetaFaceInfo must be non-null because toJson is called on it. It
                            // is sent as a one-element face_locations array.
                            jSONArray.put(aiMetaFaceInfo.toJson());
                            postRequest.put("face_locations", jSONArray);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                        return Unit.INSTANCE;
                    }
                }, null, new Function1<Object, ApiResult<ChangeImageResult>>() {
                    @Override
                    public ApiResult<ChangeImageResult> invoke(Object o) {
                        return ChangeFaceApi.INSTANCE.parseChangeImageList(o);
                    }
                }, false);
    }

    /**
     * 奇趣3D变脸
     * @param isDefaultFoward 是不是奇趣3D变脸
     * @return id
     */
    public final String requestMagicFaceSwap(String filePath, ApiCallback apiCallback, int selectMode, boolean isDefaultFoward, boolean gif) throws ApiException {
        // isDefaultFoward picks the same two endpoints that requestMagicFace uses for types "2"
        // and "1".
        final String str = isDefaultFoward ? "3D_magicface" : "magicface";
        return ApiClient.postRequest(HostConfig.tricksHost() + "v2/camera/changeface/" + str,
                gif ? compressImage(filePath) : "", new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject jSONObject) {
                        try {
                            jSONObject.put("selectMode", selectMode);
                            if (!gif) {
                                jSONObject.put("checksum", filePath);
                            }
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                        return Unit.INSTANCE;
                    }
                }, apiCallback, new Function1<Object, String>() {
                    @Override
                    public String invoke(Object o) {
                        return extractId(o);
                    }
                }, gif);
    }

    /**
     * 自由换脸V1
     * @return ApiResult<FusionImage>
     */
    public final ApiResult<FusionImage> requestFusionV1(String checksum, final String third_aid, String third_mid, String mid, JSONArray faceMergeInfos, int selectMode) throws ApiException {
        // The reply is parsed with parseChangeImages, so each item is a FusionImage carrying mid
        // and url rather than a ChangeImageResult with coeff.
        return (ApiResult<FusionImage>) ApiClient.postRequest(Preconditions3.concat(HostConfig.tricksHost(), "v1/camera/changeface/fusion"),
                "", new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject postRequest) {
                        try {
                            postRequest.put("selectMode", selectMode);
                            postRequest.put("mid", mid);
                            postRequest.put("third_aid", third_aid);
                            postRequest.put("third_mid", third_mid);
                            postRequest.put("checksum", checksum);
                            postRequest.put("timestamp", System.currentTimeMillis() / 1000);
                            postRequest.put("nonce", UUID.randomUUID().toString());
                            postRequest.put("face_merge_infos", faceMergeInfos);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                        return Unit.INSTANCE;
                    }
                }, null, new Function1<Object, ApiResult<FusionImage>>() {
                    @Override
                    public ApiResult<FusionImage> invoke(Object o) {
                        return ChangeFaceApi.INSTANCE.parseChangeImages(o);
                    }
                }, false);
    }

    /**
     * 获取变脸生成结果
     * @return ApiResult<ChangeImageResult>
     */
    public final ApiResult<ChangeImageResult> getRecordResult(final String id, int selectMode) throws ApiException {
        // Uses ApiClient.request with only a builder and a parser: no file path, callback or gif
        // flag. The body holds just selectMode and the id returned by one of the id-returning
        // requests.
        return (ApiResult<ChangeImageResult>) ApiClient.request(Preconditions3.concat(HostConfig.tricksHost(),"v2/camera/changeface/record/result"), new Function1<JSONObject, Unit>() {
            @Override
            public Unit invoke(JSONObject postApi) {
                try {
                    postApi.put("selectMode", selectMode);
                    postApi.put("id", id);
                } catch (Throwable thrown) {
                    throw rethrow(thrown);
                }
                return Unit.INSTANCE;
            }
        }, new Function1<Object, ApiResult<ChangeImageResult>>() {
            @Override
            public ApiResult<ChangeImageResult> invoke(Object o) {
                return ChangeFaceApi.INSTANCE.parseChangeImageList(o);
            }
        });
    }

    /**
     * 年龄融合V2
     * @return id
     */
    public final String requestAgeFusionV2(String checksum, String material_id, String activity_id, int selectMode, String targetAge, String currentAge, String material_gender, String photo_gender) throws ApiException {
        // All ages and genders are sent as the strings given. The reply is reduced to its job id.
        return ApiClient.postRequest(Preconditions3.concat(HostConfig.tricksHost(),"v2/camera/changeface/age_fusion"),
                "", new Function1<JSONObject, Unit>() {
                    @Override
                    public Unit invoke(JSONObject postRequest) {
                        try {
                            postRequest.put("checksum", checksum);
                            postRequest.put("timestamp", System.currentTimeMillis() / 1000);
                            postRequest.put("nonce", UUID.randomUUID().toString());
                            postRequest.put("material_id", material_id);
                            postRequest.put("activity_id", activity_id);
                            postRequest.put("selectMode", selectMode);
                            postRequest.put("targetAge", targetAge);
                            postRequest.put("currentAge", currentAge);
                            postRequest.put("material_gender", material_gender);
                            postRequest.put("photo_gender", photo_gender);
                        } catch (Throwable thrown) {
                            throw rethrow(thrown);
                        }
                        return Unit.INSTANCE;
                    }
                }, null, new Function1<Object, String>() {
                    @Override
                    public String invoke(Object o) {
                        return extractId(o);
                    }
                }, false);
    }

    /**
     * Each item becomes a ChangeImageResult with its url, its coeff (0 when missing or not
     * numeric, per optInt) and the reply-level id. A missing array leaves the value unset.
     */
    public final ApiResult<ChangeImageResult> parseChangeImageList(Object obj) {
        ApiResult<ChangeImageResult> apiResult = new ApiResult<>();
        if (obj instanceof JSONObject) {
            JSONObject response = (JSONObject) obj;
            JSONArray changeImages = response.optJSONArray("changeImages");
            if (changeImages == null) {
                return apiResult;
            }
            String id = response.optString("id");
            ArrayList list = new ArrayList();
            int length = changeImages.length();
            if (length <= 0) {
                apiResult.setValue(list);
            } else {
                int i = 0;
                while (true) {
                    int next = i + 1;
                    JSONObject item = changeImages.optJSONObject(i);
                    if (item != null) {
                        list.add(new ChangeImageResult(item.optString("url"), item.optInt("coeff"), id));
                    }
                    if (next >= length) {
                        break;
                    }
                    i = next;
                }
                apiResult.setValue(list);
            }
        }
        return apiResult;
    }
}
