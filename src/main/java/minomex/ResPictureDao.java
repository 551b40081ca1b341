package minomex;

import cn.ralmevia.paper.bean.Picture;

/** The wallpaper pictures of WallpaperResDb (tb_res_picture). */
public interface ResPictureDao {
    void insert(Picture picture);

    Picture getPicture(int id);
}
