/*
 * Fragment that shows and upgrades a player's occupy limit and per-category gains, and shows a
 * fixed gain total and an item skill panel, all fetched through ApiClient. onCreateView binds the
 * views and wires the list and buttons, and for users above level 2 starts the fixed gain and
 * category loads. lazyLoad fetches the limit, the bus gain and the item skill. The fields
 * limitNum, fixedGain (-1 meaning not loaded), busGain and categories cache server state, so
 * repeat loads only redraw. Upgrade and recover actions change the categories list in place and
 * then notify the adapter.
 */
package cn.zalsara.suibian.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.ChargeMultiActivity;
import cn.zalsara.suibian.activities.ItemSkillActivity;
import cn.zalsara.suibian.base.LazyFragment;
import cn.zalsara.suibian.data.ResearchStore;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Building;
import cn.zalsara.suibian.models.GoldResult;
import cn.zalsara.suibian.models.PlayerInfo;
import cn.zalsara.suibian.models.ResearchItem;
import cn.zalsara.suibian.models.UpgradeResult;
import cn.zalsara.suibian.navigation.Logger;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.OccupyCountRequest;
import cn.zalsara.suibian.request.PermanentGainRequest;
import cn.zalsara.suibian.request.PropTalentStatusRequest;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.LottieAnimationDialog;
import cn.zalsara.suibian.views.RecoverListDialog;
import cn.zalsara.suibian.views.adapters.CategoryGainAdapter;
import cn.zalsara.suibian.views.widgets.StateButton;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class UpgradeFragment extends LazyFragment {

  /**
   * -1 means the upper limit has not been fetched yet. loadLimitNum fetches only while it is -1,
   * and upgradeLimit replaces it with the server's new limit.
   */
  private int limitNum = -1;
  /**
   * The same list is handed to the adapter. The bus row is inserted at index 0, and fetched
   * categories are appended after it.
   */
  private List<Building> categories = new ArrayList<>();
  private Building busGain;
  private PlayerInfo itemSkill;
  /**
   * -1 marks the fixed gain as not loaded. Once setFixedGain stores a value, loadFixedGain no
   * longer fetches.
   */
  private long fixedGain = -1;

  private CategoryGainAdapter categoryAdapter;

  @BindView(R.id.tv_limit_num)
  TextView mLimitNumTextView;

  @BindView(R.id.btn_upgrade_limit)
  Button mLimitUpgradeButton;

  @BindView(R.id.btn_upgrade_num)
  StateButton mLimitUpgradeTimesButton;

  @BindView(R.id.rv_upgrade_list)
  RecyclerView mCategoryRecyclerView;

  @BindView(R.id.layout_fixed_upgrade)
  RelativeLayout mFixedLayout;

  @BindView(R.id.tv_fixed_upgrade_gain)
  TextView mFixedGainTextView;

  @BindView(R.id.tv_item_skill_level)
  TextView mItemSkillLevelTextView;

  @BindView(R.id.view_item_exp)
  RelativeLayout mItemSkillLayout;

  @BindView(R.id.tv_item_skill_exp)
  TextView mItemSkillExpTextView;

  private void setupCategoryList() {
    categoryAdapter = new CategoryGainAdapter(categories);
    mCategoryRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mCategoryRecyclerView.setAdapter(categoryAdapter);
    categoryAdapter.setListener(new CategoryGainAdapter.OnUpgradeClickListener() {
      @Override
      public void onUpgradeClick(int position, String category) {
        // Empty categories are ignored. The bus row opens ChargeMultiActivity instead of sending
        // an upgrade.
        if (!TextUtils.isEmpty(category)) {
          if ("bus".equals(category)) {
            Intent intent = new Intent(getContext(), ChargeMultiActivity.class);
            startActivity(intent);
          } else {
            upgradeCategory(position, category);
          }
        }
      }
    });
  }

  private void setupButtons() {
    mLimitUpgradeButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        upgradeLimit();
      }
    });

    // Fixed gain and category upgrades are shown from level 3 on
    if (UserProfile.getInstance().getUserLevel().getLevel() > 2) {
      loadFixedGain();
      mFixedLayout.setVisibility(View.VISIBLE);
      loadCategories();
    }
  }

  private void refreshLimitUi() {
    if (isAdded()) {
      // The times button is hidden below a limit of 100, but its current text still sets the price
      // shown.
      if (limitNum < 100) {
        mLimitUpgradeTimesButton.setVisibility(View.INVISIBLE);
      } else {
        mLimitUpgradeTimesButton.setVisibility(View.VISIBLE);
      }

      // The button text is X followed by a count, so dropping the first character turns X50 into
      // 50.
      int times = Integer.valueOf(mLimitUpgradeTimesButton.getText().toString().substring(1));
      mLimitNumTextView.setText(String.valueOf(limitNum));
      mLimitUpgradeButton.setText(UiUtils.formatCount(calculateUpgradeCost(times)));
    }
  }

  private void refreshCategoryList() {
    if (categories.size() > 0) {
      mCategoryRecyclerView.setVisibility(View.VISIBLE);
      if (categoryAdapter != null) {
        categoryAdapter.notifyDataSetChanged();
      }
    } else {
      mCategoryRecyclerView.setVisibility(View.GONE);
    }
  }

  private void upgradeCategory(int position, String category) {
    LoadingDialog.getInstance().show(getActivity());
    ApiClient.getInstance().upgradeCategory(category, new Response.Listener<UpgradeResult>() {
      @Override
      public void onResponse(UpgradeResult response) {
        if (response.isUpgrade()) {
          // The server's building replaces the row, so the old occupied count is copied onto it
          // before the swap.
          int count = categories.get(position).getOccupiedCount();
          Building b = response.getCategory();
          if (b != null) {
            b.setOccupiedCount(count);
            categories.set(position, b);
            categoryAdapter.notifyItemChanged(position);

            new LottieAnimationDialog(getContext(), "anim_upgrade_done.json");
          }
        } else {
          String errMsg = response.getUpgradeMessage();
          if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
          }
        }

        // The loading dialog is dismissed on every path: upgrade done, refused, or a network error
        // in the listener below.
        LoadingDialog.getInstance().dismiss();
      }
    }, new ErrorToastListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        LoadingDialog.getInstance().dismiss();
      }
    });
  }

  private void upgradeLimit() {
    LoadingDialog.getInstance().show(getActivity());
    String text = mLimitUpgradeTimesButton.getText().toString();
    // The count sent to the server is the times button text without its leading X.
    OccupyCountRequest request = new OccupyCountRequest(text.substring(1), new Response.Listener<GoldResult>() {
      @Override
      public void onResponse(GoldResult response) {
        if (response.isSuccess()) {
          limitNum = response.getUpperLimit();
          refreshLimitUi();
        } else {
          String errMsg = response.getMessage();
          if (!TextUtils.isEmpty(errMsg)) {
            Toast.makeText(getContext(), errMsg, Toast.LENGTH_SHORT).show();
          }
        }

        LoadingDialog.getInstance().dismiss();
      }
    }, new ErrorToastListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        LoadingDialog.getInstance().dismiss();
      }
    });
    ApiClient.getInstance().addRequest(request);
  }

  // Each step of 5 costs (count * 0.1 + 1) * 10000; below level 3 the total is divided by 5
  private long calculateUpgradeCost(int times) {
    long price = 0;
    // n starts at the current limit and rises by 5 each step. With limitNum 100 and times 50, ten
    // steps cost from (10+1)*10000 up to (14.5+1)*10000, about 1,325,000 in total, each step
    // computed in float and truncated.
    for (int i = 0, n = limitNum; i < times; i += 5, n += 5) {
      price += (long)((n * 0.1f + 1) * 10000);
    }

    boolean isLevelTwo = (UserProfile.getInstance().getUserLevel().getLevel() < 3);
    // This is integer division, so a below-level-3 total of 110000 becomes 22000.
    return isLevelTwo ? (price / 5) : price;
  }

  private void loadBusGain() {
    if (busGain != null) return;
    ApiClient.getInstance().fetchBusGain("UpgradeFragment", new Response.Listener<Building>() {
      @Override
      public void onResponse(Building response) {
        // Checked again here, so a response that arrives after a bus row was already added does
        // not insert a second one.
        if (busGain != null) return;
        busGain = response;
        // Tagging the row as bus is what makes a click on it open the charge screen instead of an
        // upgrade.
        busGain.setCategory("bus");
        categories.add(0, busGain);
        refreshCategoryList();
      }
    }, null);
  }

  private void loadFixedGain() {
    if (fixedGain != -1) return;
    PermanentGainRequest request = new PermanentGainRequest(new Response.Listener<Long>() {
      @Override
      public void onResponse(Long response) {
        setFixedGain(response);
      }
    }, null);
    ApiClient.getInstance().addRequest(request);
  }

  private void loadItemSkill() {
    // Research entry 59 must have a level above zero before the item skill is requested and its
    // panel made visible.
    ResearchItem item = ResearchStore.getInstance().findResearch(59);
    if (item.level > 0) {
      PropTalentStatusRequest request = new PropTalentStatusRequest(new Response.Listener<PlayerInfo>() {
        @Override
        public void onResponse(PlayerInfo response) {
          Logger.log(response.toString());
          itemSkill = response;
          // The level is shown as L plus the number, and the experience as current/max.
          mItemSkillLevelTextView.setText("L" + itemSkill.level);
          mItemSkillExpTextView.setText(itemSkill.exp + "/" + itemSkill.getMaxExp());

          mItemSkillLayout.setVisibility(View.VISIBLE);
        }
      }, new ErrorToastListener());
      ApiClient.getInstance().addRequest(request);
    }
  }

  private void loadLimitNum() {
    // Once the limit is loaded, it is only redrawn.
    if (limitNum != -1) {
      refreshLimitUi();
      return;
    }

    ApiClient.getInstance().fetchOccupyCount("UpgradeFragment", new Response.Listener<GoldResult>() {
      @Override
      public void onResponse(GoldResult response) {
        limitNum = response.getUpperLimit();
        refreshLimitUi();
      }
    }, null);
  }

  private void loadCategories() {
    if (UserProfile.getInstance().getUserLevel().getLevel() < 3)
      return;
    if (categories.size() > 0) {
      refreshCategoryList();
      return;
    }

    ApiClient.getInstance().fetchCategoryGains("UpgradeFragment", new Response.Listener<List<Building>>() {
      @Override
      public void onResponse(List<Building> response) {
        // More than one row means the list was already filled, index 0 possibly being the bus row,
        // so a late response is dropped.
        if (categories.size() > 1) return;

        for (Building b : response) {
          // Only categories with at least one occupied spot become rows.
          if (b.getOccupiedCount() > 0) {
            categories.add(b);
          }
        }
        refreshCategoryList();
      }
    }, null);
  }

  @Override
  protected void lazyLoad() {
    // These fetches add to the fixed gain and category loads that setupButtons starts from
    // onCreateView.
    loadLimitNum();
    loadBusGain();
    loadItemSkill();
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_upgrade, container, false);
    // The views must be bound before setupCategoryList and setupButtons use them.
    ButterKnife.bind(this, view);

    setupCategoryList();
    setupButtons();

    return view;
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    // Cancels the requests sent with the UpgradeFragment tag: the bus gain, limit and category
    // fetches.
    ApiClient.getInstance().cancelRequest("UpgradeFragment");
  }

  @OnClick(R.id.btn_item_skill)
  void onItemSkillClick() {
    // itemSkill stays null until the item skill response has arrived.
    ItemSkillActivity.start(getActivity(), itemSkill);
  }

  @OnClick(R.id.btn_recover)
  void onRecoverClick() {
    ResearchItem recoverItem = ResearchStore.getInstance().findResearch(46);
    if (recoverItem.level > 0) {
      // A row qualifies only if its category's index in this list is below the level of research
      // entry 46. At level 2 only cater and hotel rows qualify, and the bus row never does.
      List<String> names = Arrays.asList("cater", "hotel", "shopping", "atm", "scope", "car");
      List<Building> recoverCategories = new ArrayList<>();
      for (Building building : categories) {
        int index = names.indexOf(building.getCategory());
        if (index != -1 && index < recoverItem.level) {
          recoverCategories.add(building);
        }
      }

      if (recoverCategories.size() > 0) {
        new RecoverListDialog(getContext(),
                recoverCategories,
                new RecoverListDialog.OnCategoryRecoverListener() {
                  @Override
                  public void onCategoryRecovered(String category,
                                                  long gain) {
                    // Add to fixed gain
                    setFixedGain(fixedGain + gain);
                    // Only the first row with that category is zeroed, and then the whole list is
                    // redrawn.
                    for (Building building : categories) {
                      if (building.getCategory().equals(category)) {
                        building.setOccupiedCount(0);
                        building.setGain(0);

                        categoryAdapter.notifyDataSetChanged();
                        break;
                      }
                    }
                  }
                });
      } else {
        Toast.makeText(getContext(), "无可回收据点", Toast.LENGTH_SHORT).show();
      }
    } else {
      Toast.makeText(getContext(), "研究【据点回收】解锁功能", Toast.LENGTH_SHORT).show();
    }
  }

  @OnClick(R.id.btn_upgrade_num)
  void onUpgradeTimesClick() {
    String str = mLimitUpgradeTimesButton.getText().toString();

    int times = 5;
    // The button cycles through X5, X50 and X500 back to X5; any other text, X500 included,
    // becomes X5.
    if ("X5".equals(str)) {
      times = 50;
    } else if ("X50".equals(str)) {
      times = 500;
    }

    mLimitUpgradeTimesButton.setText("X" + times);
    refreshLimitUi();
  }

  public void setFixedGain(long gain) {
    fixedGain = gain;
    // Keeps the fixedGain field and its label in step. Both the fixed gain fetch and the recover
    // callback go through here.
    mFixedGainTextView.setText(UiUtils.formatCount(gain));
  }
}
