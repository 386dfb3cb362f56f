/*
 * Shows a grid of products bought with honor and handles buying one. onCreate binds the views,
 * builds the adapter over the shared items list, then requests the shop contents; the response
 * sets the honor label and refills that list in place. A click stores the product in selectedItem
 * and opens an ItemDialog; confirming it sends the purchase request. On success the price is
 * subtracted from honor locally, the shop is reloaded and the rewards are shown. Every request
 * failure goes through errorListener, which also closes the loading dialog.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.RewardBundle;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BuyHonorPropRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.HonorShopRequest;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.ItemDialog;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.adapters.BackPackAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HonorShopActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_honor)
    TextView mHonorTextView;

    private BackPackAdapter adapter;
    /**
     * This is the same list instance the adapter was given, so it is cleared and refilled rather
     * than reassigned; a new list would leave the adapter showing the old one.
     */
    private List<Product> items = new ArrayList<>();
    /**
     * Kept in step with the label by setHonor; it is the base for the local deduction after a
     * purchase.
     */
    private int honor;

    /**
     * Product from the most recent grid click; the confirm handler and the purchase success
     * handler read this field when they run.
     */
    private Product selectedItem;

    /**
     * Keeps the base class's handling through super, then closes the loading dialog so it does not
     * stay up after a failed purchase.
     */
    private ErrorToastListener errorListener = new ErrorToastListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);

            LoadingDialog.getInstance().dismiss();
        }
    };


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_honor_shop);

        ButterKnife.bind(this);

        // The adapter must exist before the load is queued, because the load's response handler
        // notifies it.
        setupRecyclerView();

        loadHonorShop();
    }

    @OnClick(R.id.btn_close)
    public void closeClick() {
        finish();
    }

    private void loadHonorShop() {
        // The response is a map: "honor" is unboxed to int and "items" is cast unchecked to a
        // product list.
        ApiClient.getInstance().addRequest(new HonorShopRequest((response) -> {
            setHonor((int) response.get("honor"));
            List<Product> producs = (List<Product>) response.get("items");

            items.clear();
            items.addAll(producs);
            adapter.notifyDataSetChanged();
        }, errorListener));
    }

    private void setupRecyclerView() {
        adapter = new BackPackAdapter(3, items);

        int w = UiUtils.getScreenWidthDp(this);
        // The screen width in dp is the span count, e.g. a 360 dp wide screen gives a 360-span
        // grid.
        GridLayoutManager mLayoutManager = new GridLayoutManager(this, w);
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setAdapter(adapter);
        adapter.setClickListener(new BackPackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int section, Product product) {
                selectedItem = product;

                new ItemDialog(HonorShopActivity.this, 4, selectedItem, new ItemDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        // 做请求
                        LoadingDialog.getInstance().show(HonorShopActivity.this);
                        ApiClient.getInstance()
                                .addRequest(new BuyHonorPropRequest(selectedItem.getId(), new Response.Listener<RewardBundle>() {
                                    @Override
                                    public void onResponse(RewardBundle reward) {
                                        LoadingDialog.getInstance().dismiss();
                                        // The price is a string, parsed with Integer.parseInt, so
                                        // a non-numeric price throws; e.g. honor 500 and price
                                        // "120" leaves 380 until the reload below replaces it with
                                        // the server's value.
                                        setHonor(honor - Integer.parseInt(selectedItem.getPrice()));
                                        loadHonorShop();

                                        // 显示获取道具列表
                                        ChargeManager.getInstance().showRewards(HonorShopActivity.this, reward.getProps());
                                    }
                                }, errorListener));
                    }
                });
            }
        });
    }

    /**
     * Sets the field and the label together so the two stay in step.
     */
    public void setHonor(int honor) {
        this.honor = honor;
        mHonorTextView.setText(String.valueOf(honor));
    }
}
