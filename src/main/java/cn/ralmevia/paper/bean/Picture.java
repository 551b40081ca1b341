package cn.ralmevia.paper.bean;

/**
 * A wallpaper picture as kept in table tb_res_picture of WallpaperResDb (the columns named in
 * WallpaperResDb_Impl).
 */
public class Picture {
    public int width;
    public int height;
    public int id;
    public int catId;
    public String resUrl = "";
    public String title;
    public String name;
    public long size;
    public boolean isTop;
    public int lockType;
    public double price;
    public long authorId;
    public String authorNick;
    public String authorPortrait;
    public String description;
    public Long time;
}
