/*
 * Shows the user's backpack of items as a grid, with a tips layout that is visible only while the
 * list is empty. lazyLoad fetches the items under the tag "BackPackFragment" into mItems, the same
 * list the adapter from setupViews reads, and onDestroy cancels requests under that tag. Tapping
 * an item opens an ItemDialog. For three specific ids the dialog gets a confirm callback that runs
 * obtainItem, which posts a SynthetisePropRequest, merges the returned product into mItems and
 * pushes the list to UserItemBag.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.LazyFragment;
import cn.zalsara.suibian.data.UserItemBag;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.SynthetisePropRequest;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.ItemDialog;
import cn.zalsara.suibian.views.adapters.BackPackAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class BackPackFragment extends LazyFragment {

    @BindView(R.id.rv_props)
    RecyclerView mPropsRecyclerView;
    @BindView(R.id.layout_backpack_tips)
    RelativeLayout mTipsLayout;
    /**
     * The adapter holds this same list, so it is refilled in place with clear then addAll rather
     * than replaced.
     */
    private List<Product> mItems = new ArrayList<>();
    private BackPackAdapter mAdapter;


    private void setupViews() {
        mAdapter = new BackPackAdapter(0, mItems);
        // The span count is the value UiUtils.getScreenWidthDp returns for the current context.
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), UiUtils.getScreenWidthDp(getContext()));
        mPropsRecyclerView.setLayoutManager(layoutManager);
        mPropsRecyclerView.setAdapter(mAdapter);

        mAdapter.setClickListener(new BackPackAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position, final Product item) {
                // Only these three item ids get dialog mode 1 with a confirm callback. Every other
                // item gets mode 0 with no listener, so confirming there starts no request.
                if ("80".equals(item.getId()) || "76".equals(item.getId()) || "77".equals(item.getId())) {
                    ItemDialog dialog = new ItemDialog(getContext(), 1, item, new ItemDialog.OnConfirmListener() {
                        @Override
                        public void onConfirm() {
                            obtainItem(item);
                        }
                    });
                } else {
                    ItemDialog dialog = new ItemDialog(getContext(), 0, item, null);
                }
            }
        });

        // Covers items loaded before the view was built. Otherwise the tips layout keeps its
        // layout-defined visibility until refreshTips runs.
        if (mItems.size() > 0) {
            mTipsLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Must run after onCreateView has bound mTipsLayout; the null check guards only the adapter,
     * not the view.
     */
    private void refreshTips() {
        if (null != mAdapter) {
            mAdapter.notifyDataSetChanged();
        }
        if (mItems.size() > 0) {
            mTipsLayout.setVisibility(View.GONE);
        } else {
            mTipsLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Sends the chosen item's id. On success it shows a tip with the obtained name and formatted
     * count, then updates the counts in a single pass over mItems.
     */
    private void obtainItem(final Product item) {
        ApiClient.getInstance().addRequest(new SynthetisePropRequest(item.getId(), new Response.Listener<Product>() {
            @Override
            public void onResponse(Product obtained) {
                String str = "获取 " + obtained.getName() + "    X" + UiUtils.formatCount(obtained.getCount());
                ChargeManager.getInstance().showTip(str);

                boolean found = false;
                // An entry matching the obtained id gains the obtained count, and an entry
                // matching the source id has its count reduced modulo 60, so a count of 130
                // becomes 10. If both ids are equal, the add happens first and the modulo second.
                for (Iterator it = mItems.iterator(); it.hasNext(); ) {
                    Product i = (Product) it.next();
                    if (i.getId().equals(obtained.getId())) {
                        i.setCount(i.getCount() + obtained.getCount());
                        found = true;
                    }
                    if (i.getId().equals(item.getId())) {
                        i.setCount(i.getCount() % 60);
                    }
                }
                // A product not already in the bag is inserted at the top of the list.
                if (!found) {
                    mItems.add(0, obtained);
                }
                // The merged list goes to UserItemBag before the grid redraw. The tips layout is
                // not refreshed on this path.
                UserItemBag.getInstance().replaceItems(mItems);
                mAdapter.notifyDataSetChanged();
            }
        }, new ErrorToastListener()));
    }

    @Override
    protected void lazyLoad() {
        // The tag lets onDestroy cancel this fetch. No error listener is passed, and only a
        // successful response touches mItems, so a failed fetch leaves the list and tips as they
        // were.
        ApiClient.getInstance().fetchMyDrops("BackPackFragment", new Response.Listener<List<Product>>() {
            @Override
            public void onResponse(List<Product> friends) {
                // The list is refilled in place so the adapter built in setupViews keeps showing
                // it.
                mItems.clear();
                mItems.addAll(friends);
                refreshTips();
            }
        }, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_backpack, container, false);
        ButterKnife.bind(this, view);
        // setupViews uses the bound views, so ButterKnife.bind must come first.
        setupViews();
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels requests under the same tag that lazyLoad uses for its fetch.
        ApiClient.getInstance().cancelRequest("BackPackFragment");
    }
}
