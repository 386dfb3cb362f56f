/*
 * Shows one grid cell per SynthesisRecipe with an icon, a name and a duration. The adapter passes
 * each item to VH.bind, and VH inflates its own cell layout from the parent it is created in, so
 * the adapter needs no context of its own.
 */
package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.SynthesisRecipe;
import cn.zalsara.suibian.utils.UiUtils;

import java.util.List;

public class CombineAdapter extends RecyclerView.Adapter<CombineAdapter.VH> {

  private List<SynthesisRecipe> items;

  public CombineAdapter(List<SynthesisRecipe> items) {
    this.items = items;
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

  final class VH extends RecyclerView.ViewHolder {
    @BindView(R.id.iv)
    ImageView mImageView;
    @BindView(R.id.tv_title)
    TextView mTitleTextView;
    @BindView(R.id.tv_time)
    TextView mTimeTextView;

    VH(ViewGroup parent) {
      super(LayoutInflater.from(parent.getContext()).inflate(R.layout.grid_item_combine, parent, false));
      ButterKnife.bind(this, itemView);
    }

    void bind(SynthesisRecipe combine) {
      // The icon is found by resource name built from the recipe id, so recipeId 5 looks up
      // "research5".
      mImageView.setImageResource(UiUtils.getDrawableId("research" + combine.recipeId));
      mTitleTextView.setText(combine.recipeName);
      // The level field is shown as a count of hours, so level 3 reads "3小时".
      mTimeTextView.setText(combine.level + "小时");
    }
  }
}
