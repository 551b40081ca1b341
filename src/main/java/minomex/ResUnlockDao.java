package minomex;

import cn.ralmevia.paper.room.bean.ResUnlockBean;

/** The unlock times of WallpaperResDb (tb_res_unlock). */
public interface ResUnlockDao {
    void insert(ResUnlockBean bean);

    ResUnlockBean getUnlock(int id);
}
