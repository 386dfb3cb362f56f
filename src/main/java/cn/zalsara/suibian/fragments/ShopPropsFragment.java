/*
 * Lists purchasable props in a grid and starts a charge when one is confirmed. loadProps builds
 * the products locally from the user's profile rather than fetching them. Tapping one opens an
 * ItemDialog, and confirming sends a getRouteInfo request for that item. A successful result is
 * handed to ChargeManager. A loading dialog covers the request and is dismissed on both the
 * response and the error path.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.PropResult;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.ItemDialog;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.adapters.BackPackAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopPropsFragment extends Fragment {

    /**
     * Filled by loadProps, which appends to it each time it runs.
     */
    private List<Product> items = new ArrayList<>();
    private BackPackAdapter adapter;
    @BindView(R.id.rv_shop_props)
    RecyclerView mPropsRecyclerView;

    private void loadProps() {
        int userLevel = UserProfile.getInstance().getUserLevel().getLevel();
        long amountBeforeSpeed = UserProfile.getInstance().getMaxGain();
        int shareMoneyLevel = UserProfile.getInstance().getLevel();
        // Clamps the user level to the range 1 to 5 so it can index the tables below: level 0
        // becomes 1 and level 7 becomes 5.
        int level = Math.min(5, Math.max(userLevel, 1));
        // Both tables are indexed by level - 1, so level 3 reads 10 from slotNumbers and 1000 from
        // coverage.
        int[] slotNumbers = new int[]{6, 8, 10, 15, 20};
        int[] coverage = new int[]{200, 400, 1000, 2000, 5000};

        items.add(new Product("66", "L" + level + " 共振水晶", "获得玩家等级共振水晶\n可占领" + coverage[level - 1] + "米内据点\n(最高等级L5)", "5"));
        items.add(new Product("15", "L" + level + " 扭曲空间", "获得玩家等级扭曲空间\n可自动占领附近10级以下最多" + slotNumbers[level - 1] + "个据点\n(最高等级L5)", "30"));
        items.add(new Product("23", "30W金币", "立即获得30W金币", "300"));
        items.add(new Product("24", "80W金币", "立即获得80W金币", "680"));
        items.add(new Product("25", "300W金币", "立即获得300W金币", "1280"));
        // The figure is getMaxGain() scaled by 5% per getLevel() step and truncated to an int. For
        // example, a max gain of 10000 at level 4 gives 10000 * 1.2 = 12000.
        items.add(new Product("34", "时间加速", "立即获得1天日收益\n金币" + (int) (1.0 * amountBeforeSpeed * (0.05 * shareMoneyLevel + 1)), "100"));

        adapter = new BackPackAdapter(1, items);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), UiUtils.getScreenWidthDp(getContext()));
        mPropsRecyclerView.setLayoutManager(gridLayoutManager);
        mPropsRecyclerView.setAdapter(adapter);
        adapter.setClickListener(new BackPackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Product item) {
                showPropDialog(item);
            }
        });
    }

    private void showPropDialog(final Product item) {
        new ItemDialog(getContext(), 2, item, new ItemDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The loading dialog stays up until a response or an error arrives, and both
                // listeners below dismiss it.
                LoadingDialog.getInstance().show(getActivity());
                ApiClient.getInstance().cancelRequest("ShopPropsFragment");
                ApiClient.getInstance().getRouteInfo("ShopPropsFragment", item, new Response.Listener<PropResult>() {
                    @Override
                    public void onResponse(PropResult response) {
                        // On success the returned props go to ChargeManager along with the
                        // activity; on failure the server message, if any, is shown as a toast.
                        if (response.isSuccess()) {
                            ChargeManager.getInstance().charge(getActivity(), response.getProps());
                        } else {
                            if (!TextUtils.isEmpty(response.getMessage())) {
                                Toast.makeText(getContext(), response.getMessage(), Toast.LENGTH_SHORT).show();
                            }
                        }

                        LoadingDialog.getInstance().dismiss();
                    }
                }, new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // Keeps the base class's error handling and also closes the loading
                        // dialog.
                        super.onErrorResponse(error);
                        LoadingDialog.getInstance().dismiss();
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_props, container, false);

        ButterKnife.bind(this, view);

        // Loads only while the fragment is attached, since getContext() is needed for the layout
        // manager.
        if (isAdded()) {
            loadProps();
        }

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the requests under this class's tag, including any purchase request still
        // pending.
        ApiClient.getInstance().cancelRequest("ShopPropsFragment");
    }
}
