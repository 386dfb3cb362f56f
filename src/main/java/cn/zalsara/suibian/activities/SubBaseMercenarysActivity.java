/*
 * Shows the mercenaries of one type with a header computed from their total ability, and lets the
 * player open each one's detail dialog or buy a higher member limit. The list comes from the
 * launching intent or, when that is absent, from a DmListRequest whose callback runs setupList
 * again. Results from the detail dialog and from the purchase update the shared mercenaryInfo, the
 * adapter and the header. updateHeader also writes the computed level into the PlayerState game
 * config for types 1 to 5.
 */
package cn.zalsara.suibian.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.MercenaryList;
import cn.zalsara.suibian.models.MercenarySkill;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BuyLimitRequest;
import cn.zalsara.suibian.request.DmListRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.MercenaryDetailDialog;
import cn.zalsara.suibian.views.TextAskDialog;
import cn.zalsara.suibian.views.adapters.MercenarysAdapter;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;
import cn.zalsara.suibian.views.widgets.StateButton;

import org.json.JSONException;
import org.json.JSONObject;

public class SubBaseMercenarysActivity extends BaseActivity {
    @BindView(R.id.btn_add)
    StateButton mAddButton;
    @BindView(R.id.tv_level)
    TextView mLevelTextView;
    @BindView(R.id.tv_current_exp)
    TextView mCurrentExpTextView;
    @BindView(R.id.tv_next_exp)
    TextView mNextExpTextView;
    @BindView(R.id.pb)
    ProgressBar mProgressBar;
    @BindView(R.id.rv)
    RecyclerView mRecyclerView;
    @BindView(R.id.iv_type)
    ImageView mTypeImageView;
    @BindView(R.id.tv_member)
    TextView mMemberTextView;

    /**
     * Category passed as EXTRA_TYPE (0 if missing); it selects the list request, the icon and the
     * level field that updateHeader writes.
     */
    private int mercenaryType;
    /**
     * Null until loaded; setupList requests it when null, so the other methods assume it is set.
     */
    private MercenaryList mercenaryInfo;
    private MercenarysAdapter adapter;

    private void setupList() {
        if (mercenaryInfo == null) {
            loadMercenaryInfo();
            // Returns here; the request callback calls setupList again once data arrives.
            return;
        }

        adapter = new MercenarysAdapter(mercenaryInfo.mercenaries);

        mRecyclerView.setAdapter(adapter);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(this));

        adapter.setListener(new OnItemClickListener() {
            @Override
            public void onItemClick(int n) {
                // n is the adapter position, used as the index into mercenaries.
                MercenarySkill merc = mercenaryInfo.mercenaries.get(n);
                showMercenaryDetail(merc);
            }
        });

        // Sets the info as the activity result for a caller that used startForResult.
        Intent intent = new Intent();
        intent.putExtra("Info", mercenaryInfo);
        setResult(RESULT_OK, intent);

        updateHeader();
    }

    public static void start(Context context, int type) {
        Intent intent = new Intent(context, SubBaseMercenarysActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        context.startActivity(intent);
    }

    public static void startForResult(Activity activity, int type, int requestCode, MercenaryList info) {
        Intent intent = new Intent(activity, SubBaseMercenarysActivity.class);
        intent.putExtra("EXTRA_TYPE", type);
        intent.putExtra("EXTRA_MERCENARYS_INFO", info);
        activity.startActivityForResult(intent, requestCode);
    }

    /**
     * On error only ErrorToastListener runs, so mercenaryInfo stays null and the list stays empty.
     */
    private void loadMercenaryInfo() {
        ApiClient.getInstance().addRequest(new DmListRequest(mercenaryType, new Response.Listener<MercenaryList>() {
            @Override
            public void onResponse(MercenaryList response) {
                mercenaryInfo = response;

                setupList();
            }
        }, new ErrorToastListener()));
    }

    private void showMercenaryDetail(final MercenarySkill skill) {
        new MercenaryDetailDialog(this, skill, new MercenaryDetailDialog.ResultListener() {
            @Override
            public void onResult(int ret) {
                int n;

                // Result 0 redraws the changed row. Result 2 removes the mercenary from the list
                // and notifies the adapter at the same index. Other values only refresh the
                // header.
                switch (ret) {
                    case 0:
                        n = mercenaryInfo.mercenaries.indexOf(skill);
                        adapter.notifyItemChanged(n);
                        break;
                    case 2:
                        n = mercenaryInfo.mercenaries.indexOf(skill);
                        mercenaryInfo.mercenaries.remove(n);
                        adapter.notifyItemRemoved(n);
                        break;
                }

                updateHeader();
            }
        });
    }

    private void updateHeader() {
        int exp = 0;
        // Experience is the sum of every mercenary's ability; an empty list gives 0.
        for (MercenarySkill merc : mercenaryInfo.mercenaries) {
            exp += merc.ability;
        }

        // Each 100 experience adds a level. For example, 250 gives level 3, shows 250 against a
        // target of 300, and fills the bar to 50.
        int level = exp / 100 + 1;
        mLevelTextView.setText(String.valueOf(level));
        mCurrentExpTextView.setText(String.valueOf(exp));
        mNextExpTextView.setText("/" + level * 100);
        UiUtils.animateProgress(mProgressBar, exp % 100);

        mTypeImageView.setImageResource(UiUtils.getMercenaryTypeIcon(mercenaryType));
        mMemberTextView.setText(getString(R.string.divide, mercenaryInfo.mercenaries.size(), mercenaryInfo.upperLimit));
        // The add button hides when the buy price is 0.
        mAddButton.setVisibility(mercenaryInfo.buyLimitDiamond == 0 ? View.INVISIBLE : View.VISIBLE);

        // Copies the level into this type's slot in the game config; other types are not stored.
        switch (mercenaryType) {
            case 1:
                PlayerState.getInstance().gameConfig.mercenaryLevel1 = level;
                break;
            case 2:
                PlayerState.getInstance().gameConfig.mercenaryLevel2 = level;
                break;
            case 3:
                PlayerState.getInstance().gameConfig.mercenaryLevel3 = level;
                break;
            case 4:
                PlayerState.getInstance().gameConfig.mercenaryLevel4 = level;
                break;
            case 5:
                PlayerState.getInstance().gameConfig.mercenaryLevel5 = level;
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_sub_base_mercenarys);

        ButterKnife.bind(this);

        mercenaryType = getIntent().getIntExtra("EXTRA_TYPE", 0);
        // Null when started through start(), which makes setupList load the list from the network.
        mercenaryInfo = getIntent().getParcelableExtra("EXTRA_MERCENARYS_INFO");

        setupList();
    }

    @OnClick(R.id.btn_close)
    public void closeClick() {
        finish();
    }

    @OnClick(R.id.btn_add)
    public void addLimitClick() {
        // Asks for confirmation with the diamond price, then buys a higher limit. The response
        // carries the new diamond balance, limit and next price, which update the profile and the
        // header without rebuilding the list.
        new TextAskDialog(this, getString(R.string.ask_buy_mercenary_limit, mercenaryInfo.buyLimitDiamond), new TextAskDialog.OnConfirmListener() {
            @Override
            public void onConfirm() {
                LoadingDialog.getInstance().show(SubBaseMercenarysActivity.this);

                ApiClient.getInstance().addRequest(new BuyLimitRequest(mercenaryType, new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        LoadingDialog.getInstance().dismiss();
                        try {
                            int diamond = response.getInt("diamond_count");
                            mercenaryInfo.upperLimit = response.getInt("mercenary_max_count");
                            mercenaryInfo.buyLimitDiamond = response.getInt("buy_limit_diamond");

                            UserProfile.getInstance().setDiamonds(diamond);

                            mAddButton.setVisibility(mercenaryInfo.buyLimitDiamond == 0 ? View.INVISIBLE : View.VISIBLE);
                            mMemberTextView.setText(getString(R.string.divide, mercenaryInfo.mercenaries.size(), mercenaryInfo.upperLimit));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }, new ErrorToastListener() {
                    @Override
                    public void onErrorResponse(VolleyError e) {
                        super.onErrorResponse(e);

                        // The loading dialog is dismissed on failure as well as on success.
                        LoadingDialog.getInstance().dismiss();
                    }
                }));
            }
        });
    }
}
