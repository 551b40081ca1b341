package cn.ralmevia.paper.room.bean;

/**
 * When the unlock of a wallpaper resource ends: table tb_res_unlock of WallpaperResDb.
 */
public class ResUnlockBean {
    /** The resource's id. */
    public int id;
    /** The time the unlock ends, in milliseconds. */
    public long et;

    public ResUnlockBean(int id, long et) {
        this.id = id;
        this.et = et;
    }
}
