package cn.zalsara.suibian.views.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.battle.BattleReport;

import java.util.List;

/**
 * One row per fight of a one-key attack: the enemy, won or lost, and how many props it gave.
 */
public class OneKeyAttackResultAdapter extends RecyclerView.Adapter<OneKeyAttackResultAdapter.VH> {
    private List<BattleReport> results;

    public OneKeyAttackResultAdapter(List<BattleReport> results) {
        this.results = results;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        return new VH(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.list_item_one_key_attack, parent, false));
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        BattleReport report = results.get(position);
        holder.nickname.setText(report.hero != null ? report.hero.getNickname() : "");
        holder.result.setText(report.battleResult ? R.string.fight_win : R.string.fight_lose);
        holder.props.setText(String.valueOf(report.props != null ? report.props.size() : 0));
    }

    @Override
    public int getItemCount() {
        return results.size();
    }

    static class VH extends RecyclerView.ViewHolder {
        final TextView nickname;
        final TextView result;
        final TextView props;

        VH(View itemView) {
            super(itemView);
            nickname = itemView.findViewById(R.id.tv_nickname);
            result = itemView.findViewById(R.id.tv_result);
            props = itemView.findViewById(R.id.tv_props);
        }
    }
}
