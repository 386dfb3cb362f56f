package cn.zalsara.suibian.data.dao;

import cn.zalsara.suibian.models.UserMarker;
import cn.zalsara.suibian.utils.orm.TableDao;

/** The user's saved places (the city guide's track list), kept on the device. */
public class UserMarkerDao extends TableDao<UserMarker> {

    public UserMarkerDao() {
        super(UserMarker.class);
    }
}
