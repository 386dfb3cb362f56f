package cn.zalsara.suibian.fragments;

/** Tries the search again (still waiting for a location fix), unless it was given up. */
class GridRefreshRunnable implements Runnable {

    private final GridFragment fragment;
    private final String keyword;

    GridRefreshRunnable(GridFragment fragment, String keyword) {
        this.fragment = fragment;
        this.keyword = keyword;
    }

    @Override
    public void run() {
        if (fragment.popup != null) {
            fragment.fetchGridData(keyword);
        }
    }
}
