/*
 * Builds the Room database WallpaperResDb on the Robolectric application and stores one Picture
 * and one unlock record for id 7. It then reads them back through the two DAOs, checking that
 * fields round-trip and that id 8, never stored, reads as null.
 */
package cn.ralmevia.paper.room.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import androidx.room.Room;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.ralmevia.paper.bean.Picture;
import cn.ralmevia.paper.room.bean.ResUnlockBean;

@RunWith(RobolectricTestRunner.class)
public class WallpaperResDbTest {

    /** Room opens the database through WallpaperResDb_Impl (its tables pass the schema check) and the DAOs read back what they stored. */
    @Test
    public void storesAndReadsBackPictureAndUnlockTime() {
        // Robolectric runs the test on the main thread, and Room refuses queries there unless
        // allowMainThreadQueries is set.
        WallpaperResDb db = Room.databaseBuilder(RuntimeEnvironment.getApplication(), WallpaperResDb.class, "wallpaper_res.db")
                .allowMainThreadQueries().build();
        Picture picture = new Picture();
        picture.id = 7;
        picture.width = 1080;
        picture.height = 1920;
        picture.resUrl = "http://localhost/p7.jpg";
        picture.price = 1.5;
        picture.time = 42L;
        db.resPictureDao().insert(picture);
        db.resUnlockDao().insert(new ResUnlockBean(7, 1700000000000L));

        Picture stored = db.resPictureDao().getPicture(7);
        assertEquals("http://localhost/p7.jpg", stored.resUrl);
        assertEquals(1920, stored.height);
        assertEquals(1.5, stored.price, 0);
        assertEquals(Long.valueOf(42), stored.time);
        // title was never set, so it comes back null.
        assertNull(stored.title);
        assertEquals(1700000000000L, db.resUnlockDao().getUnlock(7).et);
        assertNull(db.resUnlockDao().getUnlock(8));
        db.close();
    }
}
