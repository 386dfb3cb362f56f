package cn.zalsara.suibian.data.local;

import cn.zalsara.suibian.models.LocalMarker;
import cn.zalsara.suibian.utils.orm.TableDao;

import java.util.List;

/** The places the user marked as favorites, kept on the device. */
public class FavoriteStore extends TableDao<LocalMarker> {

    public FavoriteStore() {
        super(LocalMarker.class);
    }

    public List<LocalMarker> getFavorites() {
        return findAll();
    }
}
