/*
 * Shows the membership product in the shop along with its remaining days, its price and the
 * automation settings: automatic item use, and automatic level-up with a target level.
 * onCreateView binds the views, attaches listeners and requests the product array, and
 * bindShopItems then fills the screen from the third product. User changes go straight to
 * AutomateManager. When the pay dialog calls back, the products are reloaded so the day count and
 * price refresh, and tagged requests are cancelled on stop.
 */
package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.AutomateManager;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Product;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.views.PayDialog;

import java.util.Date;

public class ShopAutoFragment extends Fragment {
    @BindView(R.id.btn_shop_buy3)
    Button mBuyButton3;
    @BindView(R.id.sw_use_item)
    Switch mUseItemSwitch;
    @BindView(R.id.sw_levelup)
    Switch mLevelupSwitch;
    @BindView(R.id.ll_set)
    LinearLayout mSetLayout;
    @BindView(R.id.sb_level)
    SeekBar mLevelSeekBar;
    @BindView(R.id.tv_auto_level)
    TextView mLevelTextView;
    @BindView(R.id.tv_member_day)
    TextView mDayTextView;

    /**
     * The product the buy button pays for. It stays null until a response with at least three
     * items arrives, and onBuyClick does nothing while it is null.
     */
    private Product selectedItem;

    private void loadShopItems() {
        Response.Listener<Product[]> listener = new Response.Listener<Product[]>() {
            @Override
            public void onResponse(Product[] response) {
                bindShopItems(response);
            }
        };
        ApiClient.getInstance().getMessageArray("ShopAutoFragment", listener, null);
    }

    private void setupListeners() {
        // The label follows every progress change, including setProgress from bindShopItems, but
        // the level is saved only when the user lifts their finger.
        mLevelSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                mLevelTextView.setText("自动升级至L" + progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                AutomateManager.getInstance().setAutoLevelUp(seekBar.getProgress());
            }
        });

        // Because these are click listeners, the setChecked calls in bindShopItems restore switch
        // state without writing it back to AutomateManager.
        mUseItemSwitch.setOnClickListener((view) -> {
            AutomateManager.getInstance().setAutoUseItem(mUseItemSwitch.isChecked());
        });

        mLevelupSwitch.setOnClickListener((view) -> {
            // Turning level-up on requires a premium user; otherwise the switch flips back and
            // nothing is saved. Turning it off stores 0, which bindShopItems reads as disabled.
            if (mLevelupSwitch.isChecked()) {
                boolean isPremium = UserProfile.getInstance().isPremium();
                if (!isPremium) {
                    Toast.makeText(getContext(), "月卡专享", Toast.LENGTH_SHORT).show();
                    mLevelupSwitch.setChecked(false);
                    return;
                }
                mLevelSeekBar.setVisibility(View.VISIBLE);
                mLevelTextView.setText("自动升级至L" + mLevelSeekBar.getProgress());
                AutomateManager.getInstance().setAutoLevelUp(mLevelSeekBar.getProgress());
            } else {
                mLevelSeekBar.setVisibility(View.GONE);
                AutomateManager.getInstance().setAutoLevelUp(0);
            }
        });
    }

    private void bindShopItems(Product[] items) {
        // A null array or one with fewer than three items leaves the screen unchanged.
        if (items == null || items.length < 3) {
            return;
        }

        selectedItem = items[2];


        Date date = items[2].getEndTime();
        int day = 0;
        if (date != null) {
            // Whole days left are the remaining milliseconds divided by 86,400,000 and truncated;
            // a past or missing end time counts as 0.
            long diff = date.getTime() - System.currentTimeMillis();
            if (diff > 0) {
                day = (int) (diff / (24 * 60 * 60 * 1000));
            }
        }

        // A positive day count is shown plus one: with 36 hours left, diff is 129,600,000, so day
        // is 1 and "2" is shown. With under 24 hours left, day is 0 and "0" is shown.
        mDayTextView.setText(day > 0 ? String.valueOf(day + 1) : "0");

        String priceStr = items[2].getPrice();
        if (!TextUtils.isEmpty(priceStr)) {
            mBuyButton3.setText(getString(R.string.props_shop_price, priceStr));
        }

        // The automation settings appear only for premium-plus users. The level-up switch is shown
        // on only when a positive level is stored and the user is also premium.
        if (UserProfile.getInstance().isPremiumPlusActive()) {
            mSetLayout.setVisibility(View.VISIBLE);
            boolean useItem = AutomateManager.getInstance().isAutoUseItem();
            int levelUp = AutomateManager.getInstance().getAutoLevelUp();
            mUseItemSwitch.setChecked(useItem);
            if (levelUp > 0 && UserProfile.getInstance().isPremium()) {
                mLevelupSwitch.setChecked(true);
                mLevelSeekBar.setProgress(levelUp);
                mLevelSeekBar.setVisibility(View.VISIBLE);
                mLevelTextView.setText("自动升级至L" + mLevelSeekBar.getProgress());
            } else {
                mLevelupSwitch.setChecked(false);
                mLevelSeekBar.setVisibility(View.GONE);
            }
        }
    }

    @OnClick(R.id.btn_shop_buy3)
    void onBuyClick() {
        if (selectedItem != null) {
            // When the pay dialog calls back, the products are reloaded so that the remaining days
            // and price reflect the purchase.
            new PayDialog(getActivity(), selectedItem.getId()).setListener(() -> {
                loadShopItems();
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_shop_auto, container, false);
        ButterKnife.bind(this, rootView);

        // Setup and loading run only while the fragment is attached, since the listeners and
        // responses use its context and views.
        if (isAdded()) {
            setupListeners();
            loadShopItems();
        }

        return rootView;
    }

    @Override
    public void onStop() {
        super.onStop();
        // Cancels pending product requests tagged with this fragment's name, so no response
        // reaches the views after the fragment stops.
        ApiClient.getInstance().cancelRequest("ShopAutoFragment");
    }
}
