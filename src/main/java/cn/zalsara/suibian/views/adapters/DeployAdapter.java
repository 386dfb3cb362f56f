/*
 * Shows a grid of deploy slots, one per MercenarySkill, and each slot is either filled or empty.
 * Every bind sets a per-holder state from the skill and the adapter-wide remove mode. A button tap
 * reports onDeploy for an empty slot, or onRemove for a filled slot in remove mode. setRemoveMode
 * rebinds every row so that the states follow the new mode.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.StateButton;

import java.util.List;

public class DeployAdapter extends RecyclerView.Adapter<DeployAdapter.VH> {

  private List<MercenarySkill> items;
  private OnDeployListener listener;
  /**
   * Read by every VH.bind; change it only through setRemoveMode so that visible rows are
   * refreshed.
   */
  private boolean removeMode;

  public DeployAdapter(List<MercenarySkill> items, OnDeployListener listener) {
    this.items = items;
    this.listener = listener;
  }

  public boolean getRemoveMode() {
    return removeMode;
  }

  @Override
  public VH onCreateViewHolder(ViewGroup parent, int viewType) {
    return new VH(parent);
  }

  @Override
  public void onBindViewHolder(VH holder, int position) {
    holder.bind(items.get(position));
  }

  @Override
  public int getItemCount() {
    return items.size();
  }

  public void setRemoveMode(boolean removeMode) {
    this.removeMode = removeMode;
    // A full refresh is needed because the mode changes the button and state of every filled row,
    // not just one item.
    notifyDataSetChanged();
  }

  final class VH extends RecyclerView.ViewHolder {
    @BindView(R.id.circleImageView)
    CircleImageView mCircleImageView;
    @BindView(R.id.tv_ability)
    TextView mAbilityTextView;
    @BindView(R.id.btn)
    StateButton mButton;
    // 0-正常，1-添加，2-撤除
    private int state;

    VH(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_deploy, parent, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(MercenarySkill skill) {
      mCircleImageView.setUser(skill.info);
      // A null info marks an empty slot, which offers the add button in either mode; a filled slot
      // binds state 0 in normal mode and state 2 in remove mode.
      if (skill.info != null) {
        mAbilityTextView.setText(String.valueOf(skill.ability));
        if (!removeMode) {
          mButton.setBackgroundResource(0);
          state = 0;
        } else {
          mButton.setBackgroundResource(R.drawable.btn_deploy_remove);
          state = 2;
        }
      } else {
        mButton.setBackgroundResource(R.drawable.btn_deploy_add);
        mAbilityTextView.setText(null);
        state = 1;
      }
    }

    @OnClick(R.id.btn)
    void onClick() {
      // State 0 ignores taps, and the listener is called without a null check, so the adapter must
      // be built with a listener.
      if (state == 1) {
        listener.onDeploy(getAdapterPosition());
      } else if (state == 2) {
        listener.onRemove(getAdapterPosition());
      }
    }
  }

  public interface OnDeployListener {
    void onRemove(int position);

    void onDeploy(int position);
  }
}
