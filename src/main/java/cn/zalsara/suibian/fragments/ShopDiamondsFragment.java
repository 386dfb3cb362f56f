/*
 * Shows the diamond products in a grid and lets the user buy one. onCreateView binds the views,
 * builds the adapter over the items list, then fetches the products. Tapping an item opens an
 * ItemDialog; its confirm opens a PayDialog for that product, and a successful payment fetches the
 * list again. Every request carries the tag "ShopDiamondsFragment", which onStop uses to cancel
 * them.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.ItemDialog;
import cn.zalsara.suibian.views.PayDialog;
import cn.zalsara.suibian.views.adapters.BackPackAdapter;

import java.util.ArrayList;
import java.util.List;

public class ShopDiamondsFragment extends Fragment {

    /**
     * This is the list object handed to the adapter; loadDiamonds refills it in place rather than
     * assigning a new list.
     */
    private List<Product> items = new ArrayList<>();
    private BackPackAdapter adapter;
    @BindView(R.id.rv_shop_diamond)
    RecyclerView mDiamondRecyclerView;

    private void loadDiamonds() {
        ApiClient.getInstance().fetchDiamondProducts("ShopDiamondsFragment", new Response.Listener<List<Product>>() {
            @Override
            public void onResponse(List<Product> response) {
                // An empty response leaves the products already on screen untouched.
                if (response.size() > 0) {
                    items.clear();
                    items.addAll(response);
                    if (adapter != null) {
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        }, new ErrorToastListener());
    }

    private void initRecyclerView() {
        adapter = new BackPackAdapter(2, items);
        // The span count is the screen width in dp from UiUtils, so a 360dp-wide screen gives 360
        // spans.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), UiUtils.getScreenWidthDp(getContext()));
        mDiamondRecyclerView.setLayoutManager(gridLayoutManager);
        mDiamondRecyclerView.setAdapter(adapter);
        adapter.setClickListener(new BackPackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, Product item) {
                showItemDialog(item);
            }
        });
    }

    private void showItemDialog(final Product item) {
        new ItemDialog(getContext(), 3, item, new ItemDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                // The payment is keyed by the product id, and on success the product list is
                // fetched again.
                new PayDialog(getActivity(), item.getId()).setListener(new PayDialog.PayDoneListener() {
                    @Override
                    public void onPaySuccess() {
                        loadDiamonds();
                    }
                });
            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_diamonds, container, false);

        ButterKnife.bind(this, view);

        // Setup runs only while the fragment is attached, since getContext() feeds the layout
        // manager and the dialogs.
        if (isAdded()) {
            initRecyclerView();
            loadDiamonds();
        }

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

        // Cancels the requests made under this class's tag once the fragment stops.
        ApiClient.getInstance().cancelRequest("ShopDiamondsFragment");
    }
}
