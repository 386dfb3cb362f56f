package cn.zalsara.suibian.fragments;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

/**
 * Binds only the recycler view of the season layout.
 */
public class SeasonFragment_ViewBinding implements Unbinder {
  @Override
  public void unbind() {
    // Only a field is bound; there are no listeners to release.
  }

  /**
   * The view with id rv must exist in the layout, or construction fails.
   */
  public SeasonFragment_ViewBinding(SeasonFragment target, View source) {
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
  }
}
