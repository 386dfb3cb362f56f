/*
 * Applies a reward bundle. Its items always go into the shared UserItemBag under the given type,
 * and only a bundle that carries a level-up also opens the level-up animation through
 * PopTipsActivity. The manager is a lazily created singleton with no state of its own, and
 * rewardBundle must not be null.
 */
package cn.zalsara.suibian.utils;

import cn.zalsara.suibian.activities.PopTipsActivity;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.PlayerLevel;
import cn.zalsara.suibian.models.RewardBundle;

public class PopTipsManager {

    private static PopTipsManager instance;

    public static PopTipsManager getInstance() {
        if (instance == null) {
            instance = new PopTipsManager();
        }
        return instance;
    }

    /**
     * 显示提示
     */
    public void showTip(int type, RewardBundle rewardBundle) {

        //添加物品
        UserItemBag.getInstance().addItems(rewardBundle.getProps(), type);

        //升级
        PlayerLevel playerLevel = rewardBundle.getLevelUp();
        if (playerLevel != null) {
            //升级，弹出动画
            PopTipsActivity.showLevelUp(playerLevel);
        }
    }
}
