package cn.zalsara.suibian.data;

/**
 * Readies the game's local stores when the main screen opens: the research levels copied from the
 * bundled file and the table of recently seen points, so the first lookups find them in place.
 */
public class DataManager {
    private static class InstanceHolder {
        private static final DataManager instance = new DataManager();
    }

    public static DataManager getInstance() {
        return InstanceHolder.instance;
    }

    public void init() {
        ResearchStore.getInstance().copyFromRaw();
        PoiStore.getInstance();
    }
}
