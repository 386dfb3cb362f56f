/*
 * Maps a grid item's category title to a drawable resource id. One static map shared by all
 * instances is filled on the first lookup. Any title not in the map gets a fallback id, and
 * checkCustom tests for that id.
 */
package cn.zalsara.suibian.models;

import java.util.HashMap;

public class Grid {

    public String title;
    private static final HashMap<String, Integer> mapping = new HashMap<>();

    public Grid(String title) {
        this.title = title;
    }

    /**
     * None of the listed titles maps to the fallback id, so this returns true only for a title
     * that is not listed, including null.
     */
    public static boolean checkCustom(String forTitle) {
        return iconForTitle(forTitle) == 2130837597;
    }

    private static int iconForTitle(String title) {
        // The empty-map check makes the 43 entries below load only once, on the first call.
        if (mapping.size() == 0) {
            mapping.put("美食", 2130837601);
            mapping.put("小吃快餐", 2130837621);
            mapping.put("面包甜点", 2130837590);
            mapping.put("自助餐", 2130837591);
            mapping.put("西餐", 2130837626);
            mapping.put("日本菜", 2130837607);
            mapping.put("韩国菜", 2130837610);
            mapping.put("肯德基", 2130837609);
            mapping.put("麦当劳", 2130837613);
            mapping.put("必胜客", 2130837617);
            mapping.put("兰州拉面", 2130837612);
            mapping.put("烧烤", 2130837587);
            mapping.put("沙县小吃", 2130837620);
            mapping.put("KTV", 2130837611);
            mapping.put("电影院", 2130837614);
            mapping.put("景点", 2130837608);
            mapping.put("洗浴足疗", 2130837602);
            mapping.put("咖啡厅", 2130837593);
            mapping.put("桑拿水会", 2130837619);
            mapping.put("酒吧", 2130837586);
            mapping.put("网吧", 2130837595);
            mapping.put("美发", 2130837604);
            mapping.put("商场", 2130837588);
            mapping.put("超市", 2130837624);
            mapping.put("书店", 2130837589);
            mapping.put("便利店", 2130837596);
            mapping.put("花店", 2130837600);
            mapping.put("礼品店", 2130837603);
            mapping.put("批发市场", 2130837627);
            mapping.put("酒店", 2130837606);
            mapping.put("快捷酒店", 2130837598);
            mapping.put("星级酒店", 2130837622);
            mapping.put("青年旅社", 2130837628);
            mapping.put("药店", 2130837615);
            mapping.put("医院", 2130837605);
            mapping.put("ATM", 2130837584);
            mapping.put("银行", 2130837585);
            mapping.put("厕所", 2130837625);
            mapping.put("公交站", 2130837592);
            mapping.put("地铁站", 2130837623);
            mapping.put("加油站", 2130837594);
            mapping.put("通讯营业厅", 2130837616);
            mapping.put("汽车服务", 2130837618);
        }
        // For example, "KTV" gives 2130837611, while a title that is not listed gets null from the
        // map and returns the fallback id.
        Integer icon = mapping.get(title);
        // 未知的类别使用自定义图标
        return icon == null ? 2130837597 : icon;
    }

    /**
     * Looked up again on every call, so changing title changes the icon.
     */
    public int getIcon() {
        return iconForTitle(title);
    }

    @Override
    public String toString() {
        return "Grid{" +
                "title='" + title + '\'' +
                '}';
    }

}
