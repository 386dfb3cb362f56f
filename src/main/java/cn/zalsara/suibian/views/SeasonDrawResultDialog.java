/*
 * Shows the items won from a season draw in a five-column grid, with an OK button that closes the
 * dialog. getLayoutId is overridden to name this dialog's layout.
 */
package cn.zalsara.suibian.views;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.views.adapters.SeasonDrawResultAdapter;

import java.util.List;

public class SeasonDrawResultDialog extends BaseDialog {
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    public SeasonDrawResultDialog(Context context, List<Product> items) {
        super(context);

        // Runs after super(context) returns and dereferences mRecyclerView, so the field must
        // already be bound by then.
        setupRecycler(context, items);
    }

    @Override
    int getLayoutId() {
        return R.layout.dialog_season_draw_result;
    }

    void setupRecycler(Context context, List<Product> items) {
        SeasonDrawResultAdapter adapter = new SeasonDrawResultAdapter(items);
        // Five items per row; the adapter gets the list exactly as it was passed in.
        mRecyclerView.setLayoutManager(new GridLayoutManager(context, 5));
        mRecyclerView.setAdapter(adapter);
    }

    @OnClick(R.id.btn_ok)
    void okClick() {
        dismiss();
    }
}
