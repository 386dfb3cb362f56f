/*
 * Connects RecoverListDialog to its layout for ButterKnife. It assigns the recycler, title and
 * content views by id and routes the cancel button, through a debouncing listener, to cancelClick.
 */
package cn.zalsara.suibian.views;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import cn.zalsara.suibian.R;

public class RecoverListDialog_ViewBinding implements Unbinder {
    @Override
    public void unbind() {
        // Clears only the listener; the cancelButton field and the target's view fields stay
        // assigned.
        cancelButton.setOnClickListener(null);
    }

  private View cancelButton;

  public RecoverListDialog_ViewBinding(final RecoverListDialog target, View source) {
    target.mRecyclerView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.rv, "field 'mRecyclerView'", RecyclerView.class);
    target.mContentTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mContentTextView'", TextView.class);
    target.mTitleTextView = butterknife.internal.Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTitleTextView'", TextView.class);
    // A required lookup, so a layout without btn_cancel fails at bind time instead of when the
    // button is clicked.
    cancelButton = butterknife.internal.Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelClick'");
    cancelButton.setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
  }
}
