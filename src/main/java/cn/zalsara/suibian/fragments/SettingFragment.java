/*
 * Builds the settings screen, where each row opens an activity, an in-app web page, the app store
 * listing, a share dialog or a logout confirmation. onCreateView inflates the layout and binds the
 * rows through ButterKnife, then setupListeners attaches their click handlers, which needs those
 * bound fields to be non-null. The daily bonus row is instead routed through an @OnClick handler.
 * Requests tagged with the fragment name are cancelled each time the fragment pauses.
 */
package cn.zalsara.suibian.fragments;

import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.EditInformationActivity;
import cn.zalsara.suibian.activities.FeedbackActivity;
import cn.zalsara.suibian.activities.WebActivity;
import cn.zalsara.suibian.base.LazyFragment;
import cn.zalsara.suibian.data.PortalState;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.utils.DeviceUtils;
import cn.zalsara.suibian.utils.ShareUtils;
import cn.zalsara.suibian.views.DailyBonusDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

public class SettingFragment extends LazyFragment {
    @BindView(R.id.layout_setting_edit)
    RelativeLayout mEditLayout;
    @BindView(R.id.layout_setting_help)
    RelativeLayout mHelpLayout;
    @BindView(R.id.layout_setting_feedback)
    RelativeLayout mFeedBackLayout;
    @BindView(R.id.layout_setting_rating)
    RelativeLayout mRatingLayout;
    @BindView(R.id.layout_setting_share)
    RelativeLayout mShareLayout;
    @BindView(R.id.layout_setting_user)
    RelativeLayout mUserAgLayout;
    @BindView(R.id.layout_setting_privacy)
    RelativeLayout mPrivacyAgLayout;
    @BindView(R.id.layout_setting_col1)
    RelativeLayout mCol1Layout;
    @BindView(R.id.layout_setting_col2)
    RelativeLayout mCol2Layout;
    @BindView(R.id.layout_setting_logout)
    RelativeLayout mLogoutLayout;

    /**
     * Must run after ButterKnife.bind, since every row field it touches is assigned there.
     */
    private void setupListeners() {
        mEditLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getContext(), EditInformationActivity.class);
                startActivity(intent);
            }
        });

        mHelpLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(getContext(), "https://events.cityguide.example:442/html/CommonProblem/faq.html");
            }
        });

        mFeedBackLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The feedback URL carries the user id, the last known coordinates, the app
                // version and the URL-encoded device model as query parameters.
                Location location = MyApplication.getInstance().getLocationTracker().getLastLocation();
                final String userId = UserProfile.getInstance().getAccount().userIdentifier;
                final String deviceName = DeviceUtils.getDeviceModel();
                // Starts as the raw model name, so if encoding fails the name is sent unchanged;
                // when encoding succeeds, a model such as "Pixel 7" is sent as "Pixel+7".
                String encodeDeviceName = deviceName;
                try {
                    encodeDeviceName = URLEncoder.encode(deviceName, "UTF-8");
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                }
                // Only the device name is encoded. The user id and coordinates are appended in
                // their plain string form, so a latitude of 31.23 becomes lat=31.23.
                String url = "https://www.cityguide.example/feedback/faqAndfeedback.aspx?" +
                        "userid=" + userId +
                        "&lat=" + location.getLatitude() +
                        "&lng=" + location.getLongitude() +
                        "&ver=6.3.30" +
                        "&device=" + encodeDeviceName;
                FeedbackActivity.start(getContext(), url);
            }
        });

        mRatingLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The market scheme asks an installed store app to show this package's page. With
                // no such app, startActivity throws ActivityNotFoundException, which is caught and
                // ignored.
                Intent myIntent = new Intent(Intent.ACTION_VIEW);
                myIntent.setData(Uri.parse("market://details?id=" + getContext().getPackageName()));
                try {
                    startActivity(myIntent);
                } catch (ActivityNotFoundException e) {
                    // no app store to open the link; nothing to show
                }
            }
        });

        mShareLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareApp();
            }
        });

        mUserAgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(getContext(), "https://events.cityguide.example:442/agreement/agreement.shtml");
            }
        });

        mPrivacyAgLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(getContext(), "https://events.cityguide.example:442/agreement/privacy.shtml");
            }
        });

        mCol1Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(getContext(), "https://events.cityguide.example:442/agreement/personal.shtml");
            }
        });

        mCol2Layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WebActivity.start(getContext(), "https://events.cityguide.example:442/agreement/thirdsdk.shtml");
            }
        });

        // INVISIBLE hides the logout row but keeps its space in the layout, and its click listener
        // is still attached below.
        if (PortalState.getInstance().hasOrigin()) {
            mLogoutLayout.setVisibility(View.INVISIBLE);
        }
        mLogoutLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog warns that switching accounts leads to a 24-hour wait. The positive
                // button is labelled cancel and has no listener, so it only dismisses the dialog;
                // logout runs from the negative button.
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                dialogBuilder.setTitle("提示");
                dialogBuilder.setMessage("切换账号将导致24小时等待时间，你真的要退出登录吗？");
                dialogBuilder.setPositiveButton("取消", null);
                dialogBuilder.setNegativeButton("退出", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(final DialogInterface dialog, final int which) {
                        MyApplication.getInstance().logout();
                    }
                });
                dialogBuilder.create().show();
            }
        });
    }

    /**
     * Passes a title, a description, an icon image URL and a download page URL to the share
     * dialog, with null as the last argument.
     */
    public void shareApp() {
        ShareUtils.showShareDialog(getActivity(), "一款识别度最高的AR导航app",
                "随时高效找美食，公交站，厕所，从最后一公里生活神器随便走开始！",
                "http://www.cityguide.example/logo/ic_launcher.png",
                "http://www.cityguide.example/download.html", null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);
        ButterKnife.bind(this, rootView);

        // Listener setup runs only while the fragment is attached, since several listeners call
        // getContext.
        if (isAdded()) {
            setupListeners();
        }

        return rootView;
    }

    /**
     * Wired by the binding class through a debounced listener, not by setupListeners.
     */
    @OnClick(R.id.layout_daily_bonus)
    public void onDailyBonusClick() {
        new DailyBonusDialog(getContext(), null);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Each pause cancels any pending request tagged with this fragment's name.
        ApiClient.getInstance().cancelRequest("SettingFragment");
    }
}
