/*
 * Shows the upgrade state of one map area, chosen by the Point passed in. One main entry is drawn
 * as a level label, a progress bar and a button, and the other entries appear in a list. onCreate
 * reads the intent extras, settles showAction, builds the adapter around the shared areas list and
 * then calls loadAreas. The load response fills mainArea and areas and redraws both. Upgrades run
 * through AreaUpgradeDialog, whose callback copies the returned fields into the existing item, so
 * the adapter and refreshProgress see the new values without a reload.
 */
package cn.zalsara.suibian.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.models.TimedGoldItem;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.AreaUpgradeDialog;
import cn.zalsara.suibian.views.adapters.AreaUpgradeAdapter;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class AreaUpgradeActivity extends BaseActivity {

  @BindView(R.id.tv_level)
  TextView mLevelTextView;
  @BindView(R.id.btn_main)
  ImageButton mMainButton;
  @BindView(R.id.pb_main)
  ProgressBar mMainProgressPar;
  @BindView(R.id.tv_main)
  TextView mMainProgressTextView;
  @BindView(R.id.recyclerView)
  RecyclerView mRecyclerView;
  @BindView(R.id.tv_region)
  TextView mRegionTextView;
  private AreaUpgradeAdapter adapter;
  /**
   * The adapter is given this same list instance, so the list is cleared and refilled in place and
   * never replaced.
   */
  private List<TimedGoldItem> areas = new ArrayList<>();
  private Point area;
  /**
   * Stays null until the first load response, so refreshProgress must not run before loadAreas has
   * answered.
   */
  private TimedGoldItem mainArea;
  private UserProfile user;

  /**
   * Passed to the adapter and checked again in refreshProgress before the main button is enabled.
   */
  private boolean showAction;

  private void loadAreas() {
    ApiClient.getInstance().fetchAreaUpList(area.x, area.y, new Response.Listener<List<TimedGoldItem>>() {
      @Override
      public void onResponse(List<TimedGoldItem> response) {
        // The entry with id 8 is the main area; all others go to the list
        TimedGoldItem mainArea = null;
        for (final TimedGoldItem area : response) {
          if (area.getId() == 8) {
            mainArea = area;
            break;
          }
        }
        if (mainArea != null) {
          AreaUpgradeActivity.this.mainArea = mainArea;
          adapter.setUserLevel(mainArea.getLevel());
          // Taking the main entry out of the response keeps it out of the adapter's list. This
          // changes the list the listener was given.
          response.remove(mainArea);
        } else {
          // With no main entry, a placeholder at level 0 with status 4 and no operation is used.
          // refreshProgress then shows a full bar labelled MAX and keeps the button disabled.
          AreaUpgradeActivity.this.mainArea = new TimedGoldItem();
          AreaUpgradeActivity.this.mainArea.setLevel(0);
          AreaUpgradeActivity.this.mainArea.setStatus(4);
          AreaUpgradeActivity.this.mainArea.setCanOperation(false);
        }
        areas.clear();
        areas.addAll(response);
        refreshProgress();
        adapter.notifyDataSetChanged();
      }
    }, new ErrorToastListener());
  }

  /**
   * The context is cast to Activity for startActivityForResult, so any other Context type throws
   * ClassCastException. canOperation is only a starting value, because onCreate may override it.
   */
  public static void start(Context context, Point area, boolean canOperation, UserProfile user,
      int requestCode) {
    Intent intent = new Intent(context, AreaUpgradeActivity.class);
    intent.putExtra("extra_area", area);
    intent.putExtra("extra_show_action", canOperation);
    intent.putExtra("extra_user", user);
    ((Activity) context).startActivityForResult(intent, requestCode);
  }

  private void setupRecyclerView() {
    adapter = new AreaUpgradeAdapter(areas, 0, user, showAction);
    adapter.setClickListener(new OnItemClickListener() {
      @Override
      public void onItemClick(int position) {
        TimedGoldItem item = areas.get(position);
        // Only items in status 1 open the upgrade dialog. Taps on items in any other status do
        // nothing.
        if (item.getStatus() == 1) {
          new AreaUpgradeDialog(
              AreaUpgradeActivity.this, AreaUpgradeActivity.this.area, item)
              .setListener(new AreaUpgradeDialog.UpgradeListener() {
                @Override
                public void onUpgraded(TimedGoldItem item2) {
                  // The fields are copied into the item the adapter already holds rather than
                  // swapping in item2, so notifyDataSetChanged redraws the updated values.
                  item.setLevel(item2.getLevel());
                  item.setNeedGold(item2.getNeedGold());
                  item.setSurplusMinutes(item2.getSurplusMinutes());
                  item.setStatus(item2.getStatus());
                  item.setDescription(item2.getDescription());
                  item.setTotalGold(item2.getTotalGold());
                  item.setTotalMinutes(item2.getTotalMinutes());
                  adapter.notifyDataSetChanged();
                }
              });
        }
      }
    });
    mRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mRecyclerView.setAdapter(adapter);
  }

  private void refreshProgress() {
    mLevelTextView.setText(getString(R.string.camp_map_level2, mainArea.getLevel()));
    String progressText = "";
    float progress = 0.0f;

    switch (mainArea.getStatus()) {
      case 1:
        // Status 1 shows gold paid against the total. With needGold 300 and totalGold 1000 the
        // label is formatCount(700)/formatCount(1000), progress is 0.7, and the bar is set to 70.
        progressText = UiUtils.formatCount((mainArea.getTotalGold() - mainArea.getNeedGold()))
            + "/" + UiUtils.formatCount(mainArea.getTotalGold());
        progress = 1.0f - (float) mainArea.getNeedGold() / mainArea.getTotalGold();
        break;
      case 2:
        // Status 2 shows the remaining time. With 30 of 120 minutes left, progress is 1 - 0.25 =
        // 0.75, so the bar shows 75.
        progressText = UiUtils.formatDuration(mainArea.getSurplusMinutes());
        progress = 1.0f - (float) mainArea.getSurplusMinutes() / mainArea.getTotalMinutes();
        break;
      case 3:
        progress = 1.0f;
        progressText = "队列中...";
        break;
      case 4:
        progress = 1.0f;
        progressText = "MAX";
        break;
      // Any other status leaves the label empty and the bar at 0.
      default:
        break;
    }

    mMainProgressPar.setProgress((int) (progress * 100));
    mMainProgressTextView.setText(progressText);

    // The button is reset to disabled and dimmed on every refresh. It is enabled only when
    // showAction is set, the server allows the operation, and the status is 1.
    mMainButton.setEnabled(false);
    mMainButton.setAlpha(0.5f);
    if (showAction && mainArea.isCanOperation() && mainArea.getStatus() == 1) {
      mMainButton.setEnabled(true);
      mMainButton.setAlpha(1.0f);
    }
  }

  @OnClick(R.id.btn_close)
  void onCloseClick() {
    finish();
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_area_upgrade);
    ButterKnife.bind(this);

    area = getIntent().getParcelableExtra("extra_area");
    showAction = getIntent().getBooleanExtra("extra_show_action", false);
    mRegionTextView.setText(getString(R.string.divide_dot, area.x, area.y));

    user = (UserProfile) getIntent().getParcelableExtra("extra_user");
    // This overrides the intent flag. Below level 3 it forces false. At level 3 or above with the
    // portal active it forces true, and without the portal it keeps the intent value. It must run
    // before setupRecyclerView, because the adapter receives the boolean value at construction.
    if (cn.zalsara.suibian.data.UserProfile.getInstance().getUserLevel().getLevel() >= 3) {
      if (PortalState.getInstance().isActive()) {
        showAction = true;
      }
    } else {
      showAction = false;
    }

    // The adapter has to exist before loadAreas, because the response handler calls setUserLevel
    // and notifyDataSetChanged on it.
    setupRecyclerView();
    loadAreas();

    // The button stays disabled until the first response runs refreshProgress.
    mMainButton.setEnabled(false);
    mMainButton.setAlpha(0.5f);
  }

  @OnClick(R.id.btn_faq)
  public void onFaqClick() {
    WebActivity.start(this, "https://act.mapgame.example:442/Html/Territory/index.shtml");
  }

  @OnClick(R.id.btn_main)
  void onMainUpgradeClick() {
    new AreaUpgradeDialog(this, area, mainArea)
        .setListener(new AreaUpgradeDialog.UpgradeListener() {
          @Override
          public void onUpgraded(TimedGoldItem item) {
            // This is the same field copy as for list items, followed by refreshProgress, which
            // redraws the main section and checks again whether the button stays enabled.
            mainArea.setLevel(item.getLevel());
            mainArea.setNeedGold(item.getNeedGold());
            mainArea.setSurplusMinutes(item.getSurplusMinutes());
            mainArea.setStatus(item.getStatus());
            mainArea.setDescription(item.getDescription());
            mainArea.setTotalGold(item.getTotalGold());
            mainArea.setTotalMinutes(item.getTotalMinutes());
            refreshProgress();
          }
        });
  }
}
