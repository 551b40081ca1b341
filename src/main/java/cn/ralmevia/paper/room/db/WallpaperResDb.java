/*
 * Declares the Room database contract, exposing two DAO accessors that its concrete subclass
 * supplies lazily.
 */
package cn.ralmevia.paper.room.db;

import androidx.room.RoomDatabase;

import minomex.ResPictureDao;
import minomex.ResUnlockDao;

public abstract class WallpaperResDb extends RoomDatabase {
    public abstract ResPictureDao resPictureDao();

    public abstract ResUnlockDao resUnlockDao();
}
