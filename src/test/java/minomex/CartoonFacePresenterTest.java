package minomex;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

/** The cartoon preview's presenter, driven as its page would: list the styles, pick, save. */
@RunWith(RobolectricTestRunner.class)
public class CartoonFacePresenterTest {
    private Activity activity;
    private CartoonFacePresenter presenter;

    @Before
    public void setUp() {
        AppSdk.initContext(RuntimeEnvironment.getApplication());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        presenter = new CartoonFacePresenter("cartoon_face_3d");
    }

    @Test
    public void listsTheFourStylesAndSavesTheChosenOneWithTheWatermark() throws Exception {
        presenter.buildOptions();
        assertEquals(Arrays.asList("Original", "Cartoon", "3D cartoon", "Anime"),
                Arrays.asList(presenter.getItems().get(0).getTitle(), presenter.getItems().get(1).getTitle(),
                        presenter.getItems().get(2).getTitle(), presenter.getItems().get(3).getTitle()));
        AdItem2 item = presenter.resolveItem(Collections.emptyList());
        assertEquals("2", item.getId());

        File dir = activity.getCacheDir();
        File original = new File(dir, "original.jpg");
        File marked = new File(dir, "marked.jpg");
        Files.write(original.toPath(), new byte[]{1, 2, 3});
        Files.write(marked.toPath(), new byte[]{4, 5, 6, 7});
        presenter.shareImages(activity, presenter.getNeedUseWatermark(),
                Arrays.asList(original.getPath(), marked.getPath()), "t9", item);

        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(SavedPageActivity.class.getName(), page.getComponent().getClassName());
        assertArrayEquals(new byte[]{4, 5, 6, 7},
                Files.readAllBytes(new File(page.getStringExtra("image_path")).toPath()));
        assertEquals(original.getPath(), page.getStringExtra("no_market_original_bitmap_cache_file_path"));
        AdSessionHost statistic = (AdSessionHost) page.getSerializableExtra("extra_statistic");
        assertEquals("cartoon_face_3d", statistic.category);
        assertEquals("t9", statistic.itemId);
    }
}
