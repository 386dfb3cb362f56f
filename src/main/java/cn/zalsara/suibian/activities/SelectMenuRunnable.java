package cn.zalsara.suibian.activities;

/** Swaps in the chosen page once the old one has faded out. */
class SelectMenuRunnable implements Runnable {

    private final MainActivity activity;
    private final int menuId;

    SelectMenuRunnable(MainActivity activity, int menuId) {
        this.activity = activity;
        this.menuId = menuId;
    }

    @Override
    public void run() {
        if (!activity.isFinishing()) {
            activity.showMenuContent(menuId);
        }
    }
}
