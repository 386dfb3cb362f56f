/*
 * Shows a user's round avatar with a VIP badge and a faction ring, built from the layout_avatar
 * layout. The constructor inflates and adds that layout, and ButterKnife then binds the three
 * image fields, so they exist before setUser or loadCurrentUser fill them. setUser stores the
 * profile, and a tap hands that profile to MenuActivity. Touches are consumed and taps acted on
 * only after setProfileEnable(true).
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.CircleBitmapDisplayer;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.MenuActivity;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.models.Camp;

public class AvatarView extends FrameLayout {
  @BindView(R.id.iv_avatar) ImageView mAvatarImageView;
  @BindView(R.id.iv_vip) ImageView mVipImageView;
  @BindView(R.id.iv_faction) ImageView mFactionImageView;

  private UserProfile user;
  private boolean profileEnabled;
  /**
   * onSingleTapUp only fires when the detector sees the whole gesture, and onTouchEvent makes sure
   * it does by consuming events while profileEnabled is set.
   */
  private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
    @Override public boolean onSingleTapUp(final MotionEvent e) {
      if (profileEnabled) {
        openMenu();
      }
      return true;
    }
  });

  public AvatarView(Context context, AttributeSet attrs) {
    super(context, attrs);

    // Inflating against a throwaway FrameLayout without attaching gives the root FrameLayout
    // params, which are then replaced so the root fills this view (-1 is MATCH_PARENT).
    View view = LayoutInflater.from(context).inflate(R.layout.layout_avatar, new FrameLayout(context), false);
    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-1, -1, 1);
    view.setLayoutParams(params);
    addView(view);

    // Must come after addView, because binding looks up the child views inside this view.
    ButterKnife.bind(this);
    initViews();
  }

  private void initViews() {
  }

  private void openMenu() {
    // A profile with a null or empty user id never opens the menu.
    if (user != null && !TextUtils.isEmpty(user.getUserId())) {
      MenuActivity.startWithUser(getContext(), user);
    }
  }

  public void loadCurrentUser() {
    // Expects cn.zalsara.suibian.data.UserProfile to hold an account, since its fields are read with no check.
    Account account = cn.zalsara.suibian.data.UserProfile.getInstance().getAccount();

    // Copies the signed-in account into a models.UserProfile so it renders through the same
    // setUser path; the VIP flag comes from the premium state.
    UserProfile user = new UserProfile();
    user.setUserId(account.userIdentifier);
    user.setImageUrl(account.avatarUrl);
    user.setCamp(account.faction);
    user.setVip(cn.zalsara.suibian.data.UserProfile.getInstance().isPremium());

    setUser(user);
  }

  /**
   * Returning true while enabled consumes ACTION_DOWN, which Android needs before the rest of the
   * gesture, including the tap-up, reaches this view.
   */
  @Override public boolean onTouchEvent(MotionEvent event) {
    if (profileEnabled) {
      gestureDetector.onTouchEvent(event);
      return true;
    } else {
      return super.onTouchEvent(event);
    }
  }

  public void setProfileEnable(boolean b) {
    profileEnabled = b;
  }

  public void setUser(UserProfile user) {
    this.user = user;

    if (user != null) {
      // Clears the old picture first so it isn't shown while the new URL loads.
      mAvatarImageView.setImageBitmap(null);

      DisplayImageOptions.Builder builder = new DisplayImageOptions.Builder();
      builder.showImageOnLoading(R.drawable.login_avatar_default);
      builder.displayer(new CircleBitmapDisplayer(0));
      DisplayImageOptions options = builder.build();
      ImageLoader.getInstance().displayImage(user.getImageUrl(), mAvatarImageView, options);

      // INVISIBLE keeps the badge's space, so the layout doesn't shift.
      mVipImageView.setVisibility(user.isVip() ? VISIBLE : INVISIBLE);
      // Any camp other than CAMP_UNION gets the red ring.
      mFactionImageView.setImageResource(user.getCamp() == Camp.CAMP_UNION ? R.drawable.avatar_side_blue : R.drawable.avatar_side_red);
    } else {
      mAvatarImageView.setImageBitmap(null);
      mVipImageView.setVisibility(INVISIBLE);
      mFactionImageView.setImageBitmap(null);
    }
  }
}
