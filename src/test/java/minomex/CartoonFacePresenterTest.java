/*
 * Drives CartoonFacePresenter for the category "cartoon_face_3d" as its page would. The first test
 * builds the style options and resolves the chosen item from an empty list. It then saves two
 * small files and reads the SavedPageActivity intent that starts: the marked image, the unmarked
 * original and the statistic. The second test starts a local FaceServer and points the
 * "tricks.host" preference at it. It uploads a drawn photo for a checksum, submits a request
 * through parseRequest and downloads the result from the URL it returns. Finally it checks the
 * pixels the saved page shows.
 */
package minomex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.rouandroid.gprojects.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import okhttp3.Request;
import okhttp3.Response;
import server.FaceServer;

/** The cartoon preview's presenter, driven as its page would: list the styles, pick, save. */
@RunWith(RobolectricTestRunner.class)
public class CartoonFacePresenterTest {
    private Activity activity;
    private CartoonFacePresenter presenter;

    @Before
    public void setUp() {
        AppSdk.initContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // This category string is what the saved page's statistic must carry back.
        presenter = new CartoonFacePresenter("cartoon_face_3d");
    }

    @Test
    public void listsTheFourStylesAndSavesTheChosenOneWithTheWatermark() throws Exception {
        // Options are built before getItems and resolveItem are used; both tests make this call
        // first.
        presenter.buildOptions();
        assertEquals(Arrays.asList("Original", "Cartoon", "3D cartoon", "Anime"),
                Arrays.asList(presenter.getItems().get(0).getTitle(), presenter.getItems().get(1).getTitle(),
                        presenter.getItems().get(2).getTitle(), presenter.getItems().get(3).getTitle()));
        AdItem2 item = presenter.resolveItem(Collections.emptyList());
        assertEquals("2", item.getId());

        File dir = activity.getCacheDir();
        File original = new File(dir, "original.jpg");
        File marked = new File(dir, "marked.jpg");
        // The two files differ in length and content, so the saved image can be matched to the
        // marked one (4,5,6,7).
        Files.write(original.toPath(), new byte[]{1, 2, 3});
        Files.write(marked.toPath(), new byte[]{4, 5, 6, 7});
        // The list is ordered original first, then marked; the intent puts them in separate
        // extras.
        presenter.shareImages(activity, presenter.getNeedUseWatermark(),
                Arrays.asList(original.getPath(), marked.getPath()), "t9", item);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), page.getComponent().getClassName());
        // image_path only has to hold the marked bytes, while the original below must come back as
        // the very same path.
        assertArrayEquals(new byte[]{4, 5, 6, 7},
                Files.readAllBytes(new File(page.getStringExtra("image_path")).toPath()));
        assertEquals(original.getPath(), page.getStringExtra("no_market_original_bitmap_cache_file_path"));
        AdSessionHost statistic = (AdSessionHost) page.getSerializableExtra("extra_statistic");
        assertEquals("cartoon_face_3d", statistic.category);
        assertEquals("t9", statistic.itemId);
    }

    /** The 3D style of a photo (a red face on white) comes back from the face server inverted and grey, and the saved page shows it. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theStyleRequestedFromTheFaceServerIsSavedAndShown() throws Exception {
        FaceServer server = new FaceServer();
        server.start();
        // commit() writes synchronously, so the host is set before the first API call reads it.
        activity.getSharedPreferences("camera_common_host.prop", Context.MODE_PRIVATE).edit()
                .putString("tricks.host", server.url()).commit();
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        // Clipping to 10..30 confines the red fill to a 20x20 square in the middle of the 40x40
        // white photo.
        canvas.clipRect(10, 10, 30, 30);
        canvas.drawColor(Color.RED);
        File photo = new File(activity.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ApiRequest request = new ApiRequest();
        request.type = "2";
        // The checksum comes from uploading the photo through requestAppearanceScore; the template
        // pairs it with the id "t9".
        request.templates = Collections.singletonList(new TemplateItem("t9", ChangeFaceApi.INSTANCE
                .requestAppearanceScore(photo.getPath(), null, true, 0).getData().get(0).checksum, null));
        String id = presenter.parseRequest(request);
        String url = ChangeFaceApi.INSTANCE.getRecordResult(id, 0).getData().get(0).getUrl();
        File result = new File(activity.getCacheDir(), "result.png");
        // try-with-resources closes the response once its body has been read.
        try (Response response = ApiClient.client.newCall(new Request.Builder().url(url).build()).execute()) {
            Files.write(result.toPath(), response.body().bytes());
        }
        // After the download the rest uses local files only, so the server can stop.
        server.stop();
        presenter.buildOptions();
        presenter.shareImages(activity, true, Arrays.asList(photo.getPath(), result.getPath()), "t9",
                presenter.resolveItem(Collections.emptyList()));

        // The page is built from the started intent, so it gets the extras shareImages put there.
        SavedPageActivity page = Robolectric.buildActivity(SavedPageActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = page.findViewById(R.id.rv_content);
        // Laying out at 1080x1920 makes the list bind its first item, so findViewByPosition(0) is
        // not null.
        TestUi.layOut(list, 1080, 1920);
        ImageView image = list.getLayoutManager().findViewByPosition(0).findViewById(R.id.iv_saved_image);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // The white background comes back inverted to black at the corner.
        assertEquals(Color.BLACK, shown.getPixel(2, 2));
        int face = shown.getPixel(20, 20);
        // Red (255,0,0) turned grey with a 299/1000 red weight gives 255*299/1000 = 76 in integer
        // maths, and inverting gives 255 - 76 = 179. The delta of 2 allows for rounding.
        assertEquals(255 - (255 * 299 / 1000), Color.red(face), 2);
        // Equal channels confirm the face came back grey, not tinted.
        assertEquals(Color.red(face), Color.green(face));
        assertEquals(Color.red(face), Color.blue(face));
    }
}
