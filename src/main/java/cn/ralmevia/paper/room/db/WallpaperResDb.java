package cn.ralmevia.paper.room.db;

import minomex.RoomDatabase;

/**
 * Only declares the database type; its tables, schema and opening logic are in
 * WallpaperResDb_Impl.
 */
public abstract class WallpaperResDb extends RoomDatabase {}
