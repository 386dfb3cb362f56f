/*
 * Lets the player browse their bases in a horizontal zoom carousel, read each base's effect text,
 * and build, upgrade or pick the main base. The centred card drives showBaseAt, which records the
 * selectedIndex that every button handler reads. loadBases replaces the shared bases list, scrolls
 * to the current main base, and opens SelectBaseDialog when exactly one base of types 0 to 3 is
 * built. Changing the main base writes PlayerState's gameConfig.mainBaseId and sets RESULT_OK so
 * the caller can react.
 */
package cn.zalsara.suibian.activities;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.PlayerState;
import cn.zalsara.suibian.models.Role;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.BaseListRequest;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.request.SwitchRequest;
import cn.zalsara.suibian.views.ActionCallback;
import cn.zalsara.suibian.views.BaseResourceDialog;
import cn.zalsara.suibian.views.SelectBaseDialog;
import cn.zalsara.suibian.views.TextDialog;
import cn.zalsara.suibian.views.adapters.BaseCardAdapter;
import cn.zalsara.suibian.views.adapters.OnItemClickListener;
import cn.zalsara.suibian.views.widgets.StateButton;

import com.azoft.carousellayoutmanager.CarouselLayoutManager;
import com.azoft.carousellayoutmanager.CarouselZoomPostLayoutListener;
import com.azoft.carousellayoutmanager.CenterScrollListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class BaseManagerActivity extends BaseActivity {
  @BindView(R.id.tv_content)
  TextView mContentTextView;
  @BindView(R.id.rv)
  RecyclerView mRecyclerView;
  @BindView(R.id.btn_set_main)
  StateButton mSetMainButton;
  @BindView(R.id.btn_upgrade)
  StateButton mUpgradeButton;
  @BindView(R.id.btn_build)
  StateButton mBuildButton;
  /**
   * The adapter is given this same list, so it is changed in place and never reassigned.
   */
  private List<Role> bases = new ArrayList<>();
  private BaseCardAdapter adapter;
  private CarouselLayoutManager layoutManager;
  /**
   * A position in the sorted bases list, not a base id. It stays 0 until a card is centred.
   */
  private int selectedIndex;

  private void setupCarousel() {
    adapter = new BaseCardAdapter(bases);
    // The highlight is keyed by base id, and it starts from the main base saved in the game
    // config.
    adapter.setSelectedId(PlayerState.getInstance().gameConfig.mainBaseId);

    CarouselLayoutManager layoutManager =
        new CarouselLayoutManager(CarouselLayoutManager.HORIZONTAL, false);
    layoutManager.setPostLayoutListener(new CarouselZoomPostLayoutListener());
    this.layoutManager = layoutManager;
    mRecyclerView.setAdapter(adapter);
    mRecyclerView.setLayoutManager(layoutManager);
    mRecyclerView.setHasFixedSize(true);
    mRecyclerView.addOnScrollListener(
        new CenterScrollListener());
    layoutManager.addOnItemSelectionListener(new CarouselLayoutManager.OnCenterItemSelectionListener() {
      @Override
      public void onCenterItemChanged(int position) {
        // -1 means no card is centred. Skipping it keeps bases.get from being called with an
        // invalid index.
        if (position == -1) {
          return;
        }
        showBaseAt(position);
      }
    });
  }

  private void loadBases() {
    ApiClient.getInstance().addRequest(new BaseListRequest(new Response.Listener<List<Role>>() {
      @Override
      public void onResponse(List<Role> response) {
        bases.clear();
        // Sorting first means positions follow Role's natural order. selectedIndex and scroll
        // targets are positions in this sorted list.
        Collections.sort(response);
        bases.addAll(response);
        adapter.notifyDataSetChanged();
        // Brings the current main base to the centre by looking it up by id.
        scrollToBaseType(adapter.getSelectedId());

        // Count built bases of types 0-3; with exactly one, ask the user to pick the main base
        int cnt = 0;
        // Only built bases with id 0, 1, 2 or 3 are counted. For example, id 0 at level 2, id 1 at
        // level 0 and id 4 at level 3 give cnt 1, which opens the dialog.
        for (final Role role : response) {
          if (role.level > 0) {
            switch (role.id) {
              case 0:
              case 1:
              case 2:
              case 3:
                ++cnt;
                break;
              case 4:
              case 5:
              default:
              break;
            }
          }
        }
        if (cnt == 1) {
          new SelectBaseDialog(BaseManagerActivity.this, new OnItemClickListener() {
            @Override
            public void onItemClick(int item) {
              // The chosen value is stored as a base id, both as the highlight and in the game
              // config. The list is then fetched again and RESULT_OK is set.
              adapter.setSelectedId(item);
              PlayerState.getInstance().gameConfig.mainBaseId = item;
              loadBases();
              setResult(Activity.RESULT_OK);
            }
          });
        }
      }
    }, new ErrorToastListener()));
  }

  private void scrollToBaseType(int baseType) {
    // A linear search by id. When no base has that id, the method returns without scrolling.
    int baseIndex = -1;
    for (int i = 0; i < bases.size(); ++i) {
      if (bases.get(i).id == baseType) {
        baseIndex = i;
        break;
      }
    }
    if (baseIndex == -1) {
      return;
    }
    layoutManager.scrollToPosition(baseIndex);
  }

  private void showBaseAt(int index) {
    selectedIndex = index;
    Role base = bases.get(index);
    mContentTextView.setText(base.getEffectText());

    // A built base shows the set-main button, plus the upgrade button while its level is below 6.
    // An unbuilt base shows only the build button.
    if (base.level > 0) {
      mSetMainButton.setVisibility(View.VISIBLE);
      mBuildButton.setVisibility(View.INVISIBLE);

      // When the centred base is already the main base, the button is disabled and relabelled.
      if (base.id != adapter.getSelectedId()) {
        mSetMainButton.setEnabled(true);
        mSetMainButton.setText("设为主基地");
      } else {
        mSetMainButton.setEnabled(false);
        mSetMainButton.setText("当前主基地");
      }

      if (base.level >= 6) {
        mUpgradeButton.setVisibility(View.INVISIBLE);
      } else {
        mUpgradeButton.setVisibility(View.VISIBLE);
      }
    } else {
      mSetMainButton.setVisibility(View.INVISIBLE);
      mUpgradeButton.setVisibility(View.INVISIBLE);
      mBuildButton.setVisibility(View.VISIBLE);
    }
  }

  @OnClick(R.id.btn_build)
  void buildClick() {
    // After the dialog acts on the Role, the callback redraws the cards and the buttons for the
    // same index.
    new BaseResourceDialog(this, bases.get(selectedIndex), new ActionCallback() {
      @Override
      public void call() {
        adapter.notifyDataSetChanged();
        showBaseAt(selectedIndex);
      }
    });
  }

  @OnClick(R.id.btn_close)
  void closeClick() {
    finish();
  }

  @OnClick(R.id.btn_faq)
  void faqClick() {
    new TextDialog(this, "◆ 基地共享所有效果\n◆ 主基地为界面显示的基地");
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_base_manager);
    ButterKnife.bind(this);
    setupCarousel();
    loadBases();
  }

  @OnClick(R.id.btn_set_main)
  void setMainClick() {
    Role base = bases.get(selectedIndex);
    adapter.setSelectedId(base.id);
    adapter.notifyDataSetChanged();
    PlayerState.getInstance().gameConfig.mainBaseId = base.id;
    // No listeners are passed, so local state and RESULT_OK are set without waiting for the
    // server.
    ApiClient.getInstance().addRequest(new SwitchRequest(base.id, null, null));
    setResult(Activity.RESULT_OK);
    // Running this again disables and relabels the set-main button now that this base is the main
    // one.
    showBaseAt(selectedIndex);
  }

  @OnClick(R.id.btn_upgrade)
  void upgradeClick() {
    new BaseResourceDialog(this, bases.get(selectedIndex), new ActionCallback() {
      @Override
      public void call() {
        adapter.notifyDataSetChanged();
        showBaseAt(selectedIndex);
      }
    });
  }
}
