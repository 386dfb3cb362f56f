/*
 * Lists OreInfo entries in a four-column grid, releases one after a confirming tap and can
 * recharge all of them at once. onCreate binds the view, builds the adapter around the shared
 * items list and loads the entries. The delete and recharge handlers then change that same list
 * and notify the adapter. Requests that open the loading dialog fail through errorCallback, which
 * also dismisses the dialog.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.OreInfo;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.OneKeyChargePoiRequest;
import cn.zalsara.suibian.request.PoisRequest;
import cn.zalsara.suibian.request.ReleasePoiRequest;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.TextAskDialog;
import cn.zalsara.suibian.views.adapters.MineAdapter;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MineActivity extends BaseActivity {

    @BindView(R.id.rv)
    RecyclerView mRecyclerView;

    private MineAdapter adapter;
    /**
     * Shared with the adapter, so edits here appear only after a matching notify call.
     */
    private List<OreInfo> items = new ArrayList<>();

    /**
     * Keeps the base listener's handling and then closes the loading dialog that the delete and
     * recharge requests opened.
     */
    private ErrorToastListener errorCallback = new ErrorToastListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            super.onErrorResponse(error);
            LoadingDialog.getInstance().dismiss();
        }
    };

    private void setupAdapter() {
        // A tap asks for confirmation before deleting. The position is captured at tap time and
        // reused when the release request returns.
        adapter = new MineAdapter(items, new OnItemClickListener() {
            @Override
            public void onItemClick(final int position) {
                new TextAskDialog(MineActivity.this, "确定删除此据点?",
                        new TextAskDialog.OnConfirmListener() {
                    @Override
                    public void onConfirm() {
                        deleteItem(position);
                    }
                });
            }
        });

        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        mRecyclerView.setAdapter(adapter);
    }

    private void loadItems() {
        ApiClient.getInstance().addRequest(new PoisRequest(new Response.Listener<List<OreInfo>>() {
            @Override
            public void onResponse(List<OreInfo> list) {
                // Sorts by OreInfo's natural order. The result is appended to items without
                // clearing them first, and onCreate calls this once.
                Collections.sort(list);
                items.addAll(list);
                adapter.notifyDataSetChanged();
            }
        }, new ErrorToastListener()));
    }

    /**
     * Shows the loading dialog and releases the entry by poiId. Only on success does it remove the
     * entry at the same position and animate the removal. On failure errorCallback closes the
     * dialog and the item stays.
     */
    private void deleteItem(final int position) {
        LoadingDialog.getInstance().show(this);
        final OreInfo ore = items.get(position);

        ApiClient.getInstance().addRequest(new ReleasePoiRequest(ore.poiId, new Response.Listener<String>() {
            @Override
            public void onResponse(String s) {
                LoadingDialog.getInstance().dismiss();
                items.remove(position);
                adapter.notifyItemRemoved(position);
            }
        }, errorCallback));
    }

    @OnClick(R.id.btn_close)
    void closeClick() {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mine);
        ButterKnife.bind(this);
        setupAdapter();
        loadItems();
    }

    /**
     * Non-premium users get a toast and no request is sent. For premium users, any entry whose
     * residualEnergy is not 1 triggers one request, and on success every entry is set to 1 locally
     * instead of being reloaded. An empty list counts as full, so it shows the no-maintenance
     * toast.
     */
    @OnClick(R.id.btn_recharge)
    void rechargeAllClick() {
        String msg = null;

        if (!UserProfile.getInstance().isPremium()) {
            msg = "一键维护 月卡专享";
        } else {
            boolean isFullEnergy = true;

            for (OreInfo ore : items) {
                // This is an exact float comparison, so 0.999f counts as not full and sends the
                // request.
                if (ore.residualEnergy != 1f) {
                    isFullEnergy = false;
                    break;
                }
            }

            if (!isFullEnergy) {
                LoadingDialog.getInstance().show(this);
                ApiClient.getInstance().addRequest(new OneKeyChargePoiRequest(new Response.Listener<String>() {
                    @Override
                    public void onResponse(String s) {
                        LoadingDialog.getInstance().dismiss();
                        for (OreInfo ore : items) {
                            ore.residualEnergy = 1;
                        }

                        adapter.notifyDataSetChanged();
                    }
                }, errorCallback));
            } else msg = "无需维护";
        }

        // msg stays null on the request path, so only the two early-out cases show a toast.
        if (msg != null) {
            Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
        }
    }
}
