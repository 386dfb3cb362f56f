/*
 * Fills the view fields of a CampMapActivity from an inflated view tree and later clears them. The
 * constructor looks up each id under source, checks that the found view has the field's declared
 * type, and stores it in the matching field of target. unbind then nulls every one of those fields
 * and forgets target. Construction must come first, and unbind may run only once per instance,
 * because a second call finds target already null and throws.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.views.widgets.AvatarView;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.NicknameView;

import com.amap.api.maps.MapView;

public class CampMapActivity_ViewBinding implements Unbinder {
  /**
   * Activity whose fields are filled. It is set in the constructor and nulled by unbind, which is
   * how a repeated unbind is detected.
   */
  private CampMapActivity target;

  /**
   * Each lookup is required: a missing id or a view of another type stops construction with an
   * exception whose message names the field from the quoted string. The layout on the activity
   * must therefore contain all 27 ids listed here.
   */
  public CampMapActivity_ViewBinding(CampMapActivity target, View source) {
    this.target = target;

    target.mCloseImageButton = Utils.findRequiredViewAsType(source, R.id.btn_top_close, "field 'mCloseImageButton'", Button.class);
    target.mMapLayout = Utils.findRequiredViewAsType(source, R.id.layout_map, "field 'mMapLayout'", FrameLayout.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'mMapView'", MapView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.pb_camp_contrast, "field 'mProgressBar'", ProgressBar.class);
    target.mUnionCampNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_union_camp_num, "field 'mUnionCampNumTextView'", TextView.class);
    target.mTribeCampNumTextView = Utils.findRequiredViewAsType(source, R.id.tv_tribe_camp_num, "field 'mTribeCampNumTextView'", TextView.class);
    target.mContrastLayout = Utils.findRequiredViewAsType(source, R.id.layout_camp_contrast, "field 'mContrastLayout'", FrameLayout.class);
    target.mLordsAvatarLayout = Utils.findRequiredViewAsType(source, R.id.layout_lords_avatar, "field 'mLordsAvatarLayout'", FrameLayout.class);
    target.mLordsImageView = Utils.findRequiredViewAsType(source, R.id.img_lords, "field 'mLordsImageView'", AvatarView.class);
    // The union side binds two rows of avatar, nickname and gain views, numbered 1 and 2, followed
    // by one poi text view. The tribe side below repeats the same pattern with tribe ids.
    target.mUnionAvatarImageView1 = Utils.findRequiredViewAsType(source, R.id.img_map_avatar_union1, "field 'mUnionAvatarImageView1'", CircleImageView.class);
    target.mUnionNicknameTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_map_nickname_union1, "field 'mUnionNicknameTextView1'", NicknameView.class);
    target.mUnionGainTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_map_gain_union1, "field 'mUnionGainTextView1'", TextView.class);
    target.mUnionAvatarImageView2 = Utils.findRequiredViewAsType(source, R.id.img_map_avatar_union2, "field 'mUnionAvatarImageView2'", CircleImageView.class);
    target.mUnionNicknameTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_map_nickname_union2, "field 'mUnionNicknameTextView2'", NicknameView.class);
    target.mUnionGainTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_map_gain_union2, "field 'mUnionGainTextView2'", TextView.class);
    target.mUnionPoiTextView = Utils.findRequiredViewAsType(source, R.id.tv_map_poi_union, "field 'mUnionPoiTextView'", TextView.class);
    target.mTribeAvatarImageView1 = Utils.findRequiredViewAsType(source, R.id.img_map_avatar_tribe1, "field 'mTribeAvatarImageView1'", CircleImageView.class);
    target.mTribeNicknameTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_map_nickname_tribe1, "field 'mTribeNicknameTextView1'", NicknameView.class);
    target.mTribeGainTextView1 = Utils.findRequiredViewAsType(source, R.id.tv_map_gain_tribe1, "field 'mTribeGainTextView1'", TextView.class);
    target.mTribeAvatarImageView2 = Utils.findRequiredViewAsType(source, R.id.img_map_avatar_tribe2, "field 'mTribeAvatarImageView2'", CircleImageView.class);
    target.mTribeNicknameTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_map_nickname_tribe2, "field 'mTribeNicknameTextView2'", NicknameView.class);
    target.mTribeGainTextView2 = Utils.findRequiredViewAsType(source, R.id.tv_map_gain_tribe2, "field 'mTribeGainTextView2'", TextView.class);
    target.mTribePoiTextView = Utils.findRequiredViewAsType(source, R.id.tv_map_poi_tribe, "field 'mTribePoiTextView'", TextView.class);
    // The blue and red level buttons are only stored as fields. No click listener is attached to
    // them in this class, so any handling has to be set up by the activity.
    target.mBlueButton = Utils.findRequiredViewAsType(source, R.id.btn_blue_level, "field 'mBlueButton'", Button.class);
    target.mRedButton = Utils.findRequiredViewAsType(source, R.id.btn_red_level, "field 'mRedButton'", Button.class);
    target.mFindNewAreaLayout = Utils.findRequiredViewAsType(source, R.id.layout_find, "field 'mFindNewAreaLayout'", FrameLayout.class);
    target.mRegionTextView = Utils.findRequiredViewAsType(source, R.id.tv_region, "field 'mRegionTextView'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local first so its fields can still be cleared after the instance
    // field is nulled on the next lines.
    CampMapActivity target = this.target;
    // A second call finds target already null and fails instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the activity's references to the view tree, so code in the
    // activity that touches these fields after unbind sees null.
    target.mCloseImageButton = null;
    target.mMapLayout = null;
    target.mMapView = null;
    target.mProgressBar = null;
    target.mUnionCampNumTextView = null;
    target.mTribeCampNumTextView = null;
    target.mContrastLayout = null;
    target.mLordsAvatarLayout = null;
    target.mLordsImageView = null;
    target.mUnionAvatarImageView1 = null;
    target.mUnionNicknameTextView1 = null;
    target.mUnionGainTextView1 = null;
    target.mUnionAvatarImageView2 = null;
    target.mUnionNicknameTextView2 = null;
    target.mUnionGainTextView2 = null;
    target.mUnionPoiTextView = null;
    target.mTribeAvatarImageView1 = null;
    target.mTribeNicknameTextView1 = null;
    target.mTribeGainTextView1 = null;
    target.mTribeAvatarImageView2 = null;
    target.mTribeNicknameTextView2 = null;
    target.mTribeGainTextView2 = null;
    target.mTribePoiTextView = null;
    target.mBlueButton = null;
    target.mRedButton = null;
    target.mFindNewAreaLayout = null;
    target.mRegionTextView = null;
  }
}
