/*
 * Shows two month-card products, each with a days-remaining count, a price button and a bonus
 * line. onCreateView wires the buttons and bonus texts, then fetches a Product array; entries 0
 * and 1 feed the first and second card. updateMemberDays stores that array in items, which the buy
 * buttons read. A buy opens a PayDialog for that card's product id, and a successful payment
 * fetches the cards again. Requests are tagged "ShopMemberFragment" so onStop can cancel them.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.models.ResearchItem;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.views.PayDialog;

import java.util.Date;

public class ShopMemberFragment extends Fragment {

    @BindView(R.id.tv_member_day1)
    TextView mDayTextView1;
    @BindView(R.id.btn_shop_buy1)
    Button mBuyButton1;
    @BindView(R.id.ll_day1)
    LinearLayout mDayLinearlayout1;
    @BindView(R.id.tv_member_day2)
    TextView mDayTextView2;
    @BindView(R.id.btn_shop_buy2)
    Button mBuyButton2;
    @BindView(R.id.ll_day2)
    LinearLayout mDayLinearlayout2;
    @BindView(R.id.tv_member_bonus1)
    TextView mBonusTextView1;
    @BindView(R.id.tv_member_bonus2)
    TextView mBonusTextView2;

    /**
     * Null until the first response arrives, and the buy buttons do nothing while it is null.
     */
    private Product[] items;

    private void loadMembership() {
        ApiClient.getInstance().getMessageArray("ShopMemberFragment", new Response.Listener<Product[]>() {
            @Override
            public void onResponse(Product[] response) {
                updateMemberDays(response);
            }
        }, null);
    }

    private void setupButtons() {
        mBuyButton1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items != null) {
                    new PayDialog(getActivity(), items[0].getId()).setListener(new PayDialog.PayDoneListener() {
                        @Override
                        public void onPaySuccess() {
                            loadMembership();
                        }
                    });
                }
            }
        });

        mBuyButton2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (items != null) {
                    new PayDialog(getActivity(), items[1].getId()).setListener(new PayDialog.PayDoneListener() {
                        @Override
                        public void onPaySuccess() {
                            loadMembership();
                        }
                    });
                }
            }
        });

        // Each bonus line switches to its alternate text only when the looked-up research item
        // exists with a level above zero; otherwise the layout's text stays. These lookups run
        // once, when the view is created.
        ResearchItem item = ResearchStore.getInstance().findResearch(56);
        ResearchItem item2 = ResearchStore.getInstance().findResearch(57);

        if (item != null && item.level > 0) {
            mBonusTextView1.setText(R.string.month_card1_bonus2);
        }

        if (item2 != null && item2.level > 0) {
            mBonusTextView2.setText(R.string.month_card2_bonus2);
        }
    }

    /**
     * A null array skips everything, leaving the previous values on screen.
     */
    private void updateMemberDays(Product[] days) {
        if (days != null) {
            items = days;

            Date endTime = days[0].getEndTime();
            int count = 0;
            if (endTime != null) {
                long interval = endTime.getTime() - System.currentTimeMillis();
                // Counts whole days left, truncated. With 2.5 days left, count is 2 and the label
                // shows 3 because of the +1 below. A past or missing end time gives 0, which hides
                // the row while its text still reads 1.
                count = interval > 0 ? (int) (interval / DateUtils.DAY_IN_MILLIS) : 0;
            }
            mDayLinearlayout1.setVisibility(count > 0 ? View.VISIBLE : View.INVISIBLE);
            mDayTextView1.setText(String.valueOf(count + 1));

            String price = days[0].getPrice();
            // A null or empty price keeps the button text from the layout.
            if (!TextUtils.isEmpty(price)) {
                mBuyButton1.setText(getString(R.string.props_shop_price, price));
            }

            Date endTime2 = days[1].getEndTime();
            int count2 = 0;
            if (endTime2 != null) {
                long interval = endTime2.getTime() - System.currentTimeMillis();
                // Same day calculation as the first card, using entry 1.
                count2 = interval > 0 ? (int) (interval / DateUtils.DAY_IN_MILLIS) : 0;
            }
            mDayLinearlayout2.setVisibility(count2 > 0 ? View.VISIBLE : View.INVISIBLE);
            mDayTextView2.setText(String.valueOf(count2 + 1));

            String price2 = days[1].getPrice();
            if (!TextUtils.isEmpty(price2)) {
                mBuyButton2.setText(getString(R.string.props_shop_price, price2));
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_shop_member, container, false);

        ButterKnife.bind(this, view);

        // Setup runs only while the fragment is attached, since getString and PayDialog need its
        // context and activity.
        if (isAdded()) {
            setupButtons();
            loadMembership();
        }

        return view;
    }

    @Override
    public void onStop() {
        super.onStop();

        ApiClient.getInstance().cancelRequest("ShopMemberFragment");
    }
}
