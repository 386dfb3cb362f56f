package cn.zalsara.suibian.base;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

/**
 * Fragment base that calls lazyLoad once two flags are both set: the activity-created callback has
 * run and the user-visible hint is true. Either event may arrive first, since each sets its flag
 * and then retries. Each later visible hint calls lazyLoad again, while a hidden hint only clears
 * the flag.
 */
public class LazyFragment extends Fragment {
    private boolean isVisible;
    private boolean isViewCreated;

    private void tryLoadData() {
        if (isVisible && isViewCreated) {
            lazyLoad();
        }
    }

    protected void lazyLoad() {
    }

    @Override
    public void onActivityCreated(Bundle saveInstanceState) {
        super.onActivityCreated(saveInstanceState);
        isViewCreated = true;
        tryLoadData();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.isVisible = isVisibleToUser;
        if (isVisibleToUser) {
            tryLoadData();
        }
    }
}
