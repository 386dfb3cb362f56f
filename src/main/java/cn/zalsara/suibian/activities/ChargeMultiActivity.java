/*
 * Lists the user's occupied points of interest and lets a premium user recharge all of them at
 * once. onCreate binds views, registers with EventBus, wires the list, then fetches the rows. The
 * fetch refills occupies in place, recomputes the auto-charge button and refreshes the adapter.
 * Tapping a row records its poi id in selectedId and opens a detail screen, and a later
 * ActionResult on the bus copies the user's new residual energy into that row.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.ActionResult;
import cn.zalsara.suibian.models.OccupyInfo;
import cn.zalsara.suibian.models.Occupant;
import cn.zalsara.suibian.models.StoreMarker;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.adapters.MultiOccupyAdapter;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChargeMultiActivity extends BaseActivity {

  @BindView(R.id.btn_close)
  Button mCloseImageButton;
  @BindView(R.id.rv_bus_charge)
  RecyclerView mChargeRecyclerView;
  @BindView(R.id.btn_auto_charge)
  Button mAutoChargeButton;

  private MultiOccupyAdapter adapter;
  /**
   * Set only by updateAutoChargeButton from the premium flag, so it reflects the flag as of the
   * last refresh.
   */
  private boolean autoChargeEnabled;
  /**
   * This is the object handed to the adapter. It is always refilled in place and never reassigned.
   */
  private List<Occupant> occupies = new ArrayList<>();
  /**
   * Poi id of the row last tapped. It stays null until a row is tapped, and while it is null no
   * event updates any row.
   */
  private String selectedId;

  private void chargeAll() {
    LoadingDialog.getInstance().show(this);
    // On success the returned props go to ChargeManager and the list is reloaded. A failed result
    // with an empty message is dropped without feedback.
    ApiClient.getInstance().oneKeyCharge(s -> {
      if (s.isSuccess()) {
        ChargeManager.getInstance().charge(ChargeMultiActivity.this, s.getBalance().getProps());
        loadOccupies();
      } else if (!TextUtils.isEmpty(s.getMessage())) {
        Toast.makeText(getApplicationContext(), s.getMessage(), Toast.LENGTH_SHORT).show();
      }
      LoadingDialog.getInstance().dismiss();
    }, new ErrorToastListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        LoadingDialog.getInstance().dismiss();
      }
    });
  }

  private void loadOccupies() {
    LoadingDialog.getInstance().show(this);
    ApiClient.getInstance().fetchMultiPois(list -> {
      occupies.clear();
      occupies.addAll(list);
      updateAutoChargeButton();
      adapter.notifyDataSetChanged();
      LoadingDialog.getInstance().dismiss();
    }, new ErrorToastListener() {
      @Override
      public void onErrorResponse(VolleyError error) {
        super.onErrorResponse(error);
        LoadingDialog.getInstance().dismiss();
      }
    });
  }

  private void updateAutoChargeButton() {
    // Sums getTotalPay over all rows. For example, rows paying 120 and 80 give 200, which a
    // premium user sees under the label; an empty list or a zero total shows the label alone.
    long count = 0;
    for (Occupant o : occupies) {
      count += o.getTotalPay();
    }
    String chargeText;
    if (UserProfile.getInstance().isPremium()) {
      autoChargeEnabled = true;
      mAutoChargeButton.setBackgroundResource(R.drawable.btn_share_blue_bg);
      int color = ContextCompat.getColor(getApplicationContext(), R.color.body_text_theme_primary);
      mAutoChargeButton.setTextColor(color);
      chargeText = getString(R.string.camp_auto_charge);
      if (count > 0) {
        chargeText = chargeText + "\n" + UiUtils.formatCount(count);
      }
    } else {
      // Non-premium users always see the member-privilege note instead of a total, and
      // onOnekeyChargeClick ignores their taps.
      autoChargeEnabled = false;
      mAutoChargeButton.setBackgroundResource(R.drawable.btn_share_yellow_bg);
      int color = ContextCompat.getColor(getApplicationContext(), R.color.body_text_4);
      mAutoChargeButton.setTextColor(color);
      chargeText = getString(R.string.camp_auto_charge) + "\n" + getString(R.string.camp_member_privilege);
    }
    mAutoChargeButton.setText(chargeText);
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_charge_multi);
    // Views must be bound before the setup calls touch them, and the adapter must exist before
    // loadOccupies, whose callback notifies it.
    ButterKnife.bind(this);
    EventBus.getDefault().register(this);
    setupCloseButton();
    setupRecyclerView();
    // Runs once with the still-empty list so the button has its style and text before the fetch
    // returns.
    updateAutoChargeButton();
    loadOccupies();
  }

  @Override
  protected void onDestroy() {
    super.onDestroy();
    // Pairs with the register in onCreate; without it the bus keeps this destroyed activity and
    // keeps calling onEvent.
    EventBus.getDefault().unregister(this);
  }

  /**
   * EventBus delivers posted ActionResult objects here by method name. For example, after tapping
   * row X, an event listing this user at energy 35.0 sets row X to 35.0 and redraws only that row.
   */
  public void onEvent(ActionResult result) {
    if (result == null) {
      return;
    }
    Account account = UserProfile.getInstance().getAccount();
    OccupyInfo occupyInfo = result.getDetail();
    if (account == null || occupyInfo == null) {
      return;
    }
    String userName = account.userIdentifier;
    for (Occupant o : occupyInfo.getOccupants()) {
      if (userName.equals(o.getUser().getUserId())) {
        double energy = o.getResidualEnergy();
        for (int i = 0; i < occupies.size(); i++) {
          Occupant o2 = occupies.get(i);
          String poiId = o2.getPoiId();
          if (!TextUtils.isEmpty(poiId) && TextUtils.equals(poiId, selectedId)) {
            o2.setResidualEnergy(energy);
            adapter.notifyItemChanged(i);
            break;
          }
        }
        // Stops at the first occupant for this user, even if no row matched selectedId.
        break;
      }
    }
  }

  @OnClick(R.id.btn_auto_charge)
  public void onOnekeyChargeClick() {
    if (autoChargeEnabled) {
      chargeAll();
    }
  }

  private void setupCloseButton() {
    mCloseImageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        ChargeMultiActivity.this.finish();
      }
    });
  }

  private void setupRecyclerView() {
    adapter = new MultiOccupyAdapter(occupies);
    mChargeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
    mChargeRecyclerView.setAdapter(adapter);
    adapter.setOccupyClickListener(new MultiOccupyAdapter.OccupyClickListener() {
      @Override
      public void onOccupyClick(Occupant occupant) {
        selectedId = occupant.getPoiId();
        // Built with 0.0, 0.0 coordinates; only name, id, category and data source come from the
        // occupant.
        StoreMarker store = new StoreMarker(occupant.getName(), 0.0, 0.0);
        store.markerId = occupant.getPoiId();
        store.category = occupant.getCategory();
        store.dataSource = occupant.getDataSource();
        LocalMarkerDetailActivity.launch(ChargeMultiActivity.this, store, false);
      }
    });
  }
}
