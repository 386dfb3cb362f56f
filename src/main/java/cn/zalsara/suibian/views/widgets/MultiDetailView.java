/*
 * Shows a row of member slots for one occupied point and sends slot actions to the server. The
 * constructor inflates memberCount slots, and each slot reports clicks and long presses with its
 * 1-based position to handleAction. handleAction checks login and picks charge, attack or occupy.
 * Those calls do nothing until setMultiData has stored a marker in signPoint and a range in
 * signInRange. A successful response passes through handleResult, which feeds the returned data
 * back into setMultiData and posts the result on the EventBus. onDraw links the top centre to each
 * slot with elbow lines, recoloured by camp where a slot is occupied.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.MenuActivity;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.models.ActionResult;
import cn.zalsara.suibian.models.DefaultMarker;
import cn.zalsara.suibian.models.OccupyInfo;
import cn.zalsara.suibian.models.Occupant;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.fragments.LoginFragment;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.ChargeManager;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.LottieAnimationDialog;
import cn.zalsara.suibian.views.LoadingDialog;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MultiDetailView extends LinearLayout {
  private Paint linePaint;
  private int strokeWidth;
  private int lineColor;
  private Path linePath;
  private Context context;

  private int memberCount;
  private int paddingTop;

  private OccupyInfo multiData;
  private DefaultMarker signPoint;
  /**
   * This is the largest marker distance allowed for attack and occupy, copied from the last
   * OccupyInfo. It is zero until setMultiData runs.
   */
  private int signInRange;
  /**
   * Holds only the slots whose inflated layout contained a MultiUserView. setMultiData and onDraw
   * treat list index i as slot position i + 1.
   */
  private List<MultiUserView> userViews = new ArrayList<>();
  private boolean showGainLayout;

  public MultiDetailView(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public MultiDetailView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

    // LinearLayout skips onDraw by default; without this call the connector lines would not
    // appear.
    setWillNotDraw(false);
    setOrientation(HORIZONTAL);

    // Attribute indexes: 0 is the line colour (default gray), 1 the top padding, 2 the stroke
    // width (default 2dp), 3 the slot count, and 4 whether slots show their gain layout.
    TypedArray ta = context.obtainStyledAttributes(attrs,
            R.styleable.MultiDetailView, defStyleAttr, 0);
    if (ta != null) {
      strokeWidth = (int) ta.getDimension(2,
              UiUtils.dpToPx(context, 2));
      paddingTop = (int) ta.getDimension(1, 0);
      lineColor = ta.getColor(0,
              ContextCompat.getColor(context, R.color.gray));
      memberCount = ta.getInteger(3, 0);
      showGainLayout = ta.getBoolean(4, false);
      ta.recycle();
    }

    this.context = context;
    linePath = new Path();

    linePaint = new Paint();
    linePaint.setFlags(Paint.ANTI_ALIAS_FLAG);
    linePaint.setStyle(Paint.Style.STROKE);
    linePaint.setStrokeWidth(strokeWidth);

    // Replaces any XML padding so the children start below a strip paddingTop pixels tall, which
    // onDraw fills with connector lines.
    setPadding(0, paddingTop, 0, 0);

    for (int i = 0; i < memberCount; i++) {
      View view = LayoutInflater.from(context)
              .inflate(R.layout.layout_multis, new LinearLayout(context), false);
      // A weight of 1 on every slot splits the width evenly, matching the width / memberCount
      // spacing used in onDraw.
      LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT,
              LayoutParams.WRAP_CONTENT, 1);
      view.setLayoutParams(params);
      addView(view);

      final MultiUserView userView = (MultiUserView) view.findViewById(R.id.view_multi_user);
      if (userView != null) {
        // Positions are 1-based, matching the occupant positions that setMultiData compares as
        // getPosition() - 1 == i.
        final int position = i + 1;
        userView.setListener(new MultiUserView.OccupyListener() {
          @Override
          public void onOccupyLongPress(String accountId) {
            handleAction(position, accountId, true);
          }

          @Override
          public void onOccupyClick(String accountId) {
            handleAction(position, accountId, false);
          }

          @Override
          public void onUserLongPress(String accountId) {
            UserProfile userProfile = new UserProfile();
            userProfile.setUserId(accountId);
            MenuActivity.startWithUser(getContext(), userProfile);
          }
        });
        userView.setShowGainLayout(showGainLayout);
        userViews.add(userView);
      }
    }
  }

  /**
   * Camp 0 and camp 1 get their own colours. Any other value falls back to the default line
   * colour.
   */
  private int getCampColor(int camp) {
    switch (camp) {
      case 0:
        return ContextCompat.getColor(context, R.color.camp_tribe);
      case 1:
        return ContextCompat.getColor(context, R.color.camp_union);

      default:
        return lineColor;
    }
  }

  private void attack(final int position, DefaultMarker defaultMarker,
                      boolean infantryReplacement) {
    if (defaultMarker == null) return;

    // Attack is refused with a toast when the marker is farther than the range taken from the last
    // OccupyInfo.
    if (defaultMarker.getDistance() > signInRange) {
      Toast.makeText(context, context.getString(R.string.out_of_sign_in_range, signInRange),
              Toast.LENGTH_SHORT).show();
      return;
    }

    ApiClient.getInstance().attackOccupy("MultiDetailView",
            defaultMarker.markerId, position, infantryReplacement,
            new Response.Listener<ActionResult>() {
              @Override
              public void onResponse(ActionResult actionResult) {
                OccupyInfo currentOccupy = actionResult.getDetail();
                String multiName = null;
                // A successful attack that leaves no occupants is named "black"; otherwise the
                // name stays null.
                if (actionResult.isSuccess() && currentOccupy != null && currentOccupy.getOccupants().size() == 0) {
                  multiName = "black";
                }
                handleResult(false, actionResult, multiName);
              }
            }, null);
  }

  private void charge(int position, DefaultMarker defaultMarker, boolean infantryReplacement) {
    if (defaultMarker == null) return;

    // Unlike attack and occupy, charge has no range check.
    ApiClient.getInstance().chargeOccupy("MultiDetailView",
            defaultMarker.markerId, position, infantryReplacement,
            new Response.Listener<ActionResult>() {
              @Override
              public void onResponse(ActionResult actionResult) {
                handleResult(false, actionResult, null);
              }
            }, null);
  }

  private void occupy(int position, DefaultMarker defaultMarker) {
    if (defaultMarker == null) return;

    // Markers whose latitude and longitude are both zero or negative are skipped without any
    // message.
    if (defaultMarker.getLatitude() <= 0 && defaultMarker.getLongitude() <= 0) return;

    if (defaultMarker.getDistance() > signInRange) {
      Toast.makeText(context, context.getString(R.string.out_of_sign_in_range, signInRange),
              Toast.LENGTH_SHORT).show();
    } else {
      // The loading dialog is dismissed on both the success and the error callback.
      LoadingDialog.getInstance().show(getContext());
      ApiClient.getInstance().occupyMulti("MultiDetailView", position, defaultMarker,
              new Response.Listener<ActionResult>() {
                @Override
                public void onResponse(ActionResult actionResult) {
                  handleResult(true, actionResult, "green");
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
  }

  /**
   * Builds an elbow inside the top padding: down from (startX, 0) to a third of paddingTop, across
   * to endX, then down to paddingTop. With paddingTop 60 the bend is at y = 20. The path object is
   * shared and reset on each call, so each result must be drawn before the next call.
   */
  private Path buildLinePath(int startX, int endX) {
    linePath.reset();
    linePath.moveTo(startX, 0);
    linePath.lineTo(startX, paddingTop / 3);
    linePath.lineTo(endX, paddingTop / 3);
    linePath.lineTo(endX, paddingTop);
    return linePath;
  }

  /**
   * The string arriving as accountId is compared with the charge, attack and occupy label
   * resources. Any other non-empty value is ignored. Cancelling by tag first drops any earlier
   * unanswered request from this view, so only the newest action's response is handled.
   */
  private void handleAction(int position, String accountId, boolean shouldInfantryReplacement) {
    if (cn.zalsara.suibian.data.UserProfile.getInstance().getAccount() != null) {
      if (TextUtils.isEmpty(accountId)) return;

      ApiClient.getInstance().cancelRequest("MultiDetailView");
      if (accountId.equals(context.getString(R.string.multi_charge))) {
        charge(position, signPoint, shouldInfantryReplacement);
      } else if (accountId.equals(context.getString(R.string.multi_attack))) {
        // Attack is refused with a toast while PortalState reports an origin.
        if (PortalState.getInstance().hasOrigin()) {
          Toast.makeText(getContext(), "传送保护中", Toast.LENGTH_SHORT).show();
        } else {
          attack(position, signPoint, shouldInfantryReplacement);
        }
      } else if (accountId.equals(context.getString(R.string.multi_occupy))) {
        occupy(position, signPoint);
      }
    } else {
      // Without an account the login dialog opens. The cast requires this view to live in a
      // FragmentActivity.
      FragmentActivity activity = (FragmentActivity) context;
      new LoginFragment().showLogin(activity.getSupportFragmentManager());
    }
  }

  /**
   * On success the returned detail replaces the displayed data before it is tagged with the marker
   * and multiName and posted, so subscribers get the same object now shown. The animation plays
   * only for occupy, the one caller that passes true.
   */
  private void handleResult(boolean showAnimation, ActionResult actionResult, String multiName) {
    if (actionResult.isSuccess()) {
      setMultiData(actionResult.getDetail(), signPoint);
      if (showAnimation)
        new LottieAnimationDialog(context, "anim_capture_success.json");
      ChargeManager.getInstance().updateProps(actionResult.getRewards().getProps());
      actionResult.onMessageReset(signPoint.markerId);
      actionResult.getDetail().setStock(signPoint);
      actionResult.getDetail().setName(multiName);
      EventBus.getDefault().post(actionResult);
    } else if (!TextUtils.isEmpty(actionResult.getShowMessage())) {
      Toast.makeText(context, actionResult.getShowMessage(), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * A null multiData leaves all state unchanged but still redraws. Otherwise each slot gets the
   * first occupant whose position equals its index + 1, or null, which clears the slot.
   */
  public void setMultiData(OccupyInfo multiData, DefaultMarker signPoint) {
    if (multiData != null) {
      this.multiData = multiData;
      this.signPoint = signPoint;
      signInRange = this.multiData.getDistance();

      for (int i = 0; i < userViews.size(); i++) {
        MultiUserView userView = userViews.get(i);
        boolean found = false;
        for (Occupant occupant : multiData.getOccupants()) {
          if (occupant.getPosition() - 1 == i) {
            userView.setMultiUserInfo(occupant);
            found = true;
            break;
          }
        }
        if (!found) {
          userView.setMultiUserInfo(null);
        }
      }
    }
    invalidate();
  }

  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);

    // Lines are drawn only when there is a padding strip to hold them. For example, width 900 and
    // 3 slots give spacing 300 and line ends at x = 150, 450 and 750, all starting from centerX
    // 450.
    if (paddingTop > 0) {
      int centerX = getWidth() / 2;
      int spacing = getWidth() / memberCount;

      for (int i = 0; i < userViews.size(); i++) {
        int stopX = spacing / 2 + spacing * i;
        linePaint.setColor(lineColor);
        canvas.drawPath(buildLinePath(centerX, stopX), linePaint);
      }

      // Occupied slots are drawn again over the gray lines in their camp colour, so empty slots
      // keep the default line.
      if (multiData != null) {
        for (int i = 0; i < userViews.size(); i++) {
          for (Occupant occupant : multiData.getOccupants()) {
            if (occupant.getPosition() - 1 == i) {
              int stopX = spacing / 2 + spacing * i;

              linePaint.setColor(getCampColor(occupant.getUser().getCamp()));
              canvas.drawPath(buildLinePath(centerX, stopX), linePaint);
              break;
            }
          }
        }
      }
    }
  }
}
