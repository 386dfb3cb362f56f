package cn.zalsara.suibian.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.Response;

import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.MineActivity;
import cn.zalsara.suibian.base.LazyFragment;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.ExpInfo;
import cn.zalsara.suibian.models.GoldResult;
import cn.zalsara.suibian.models.ManorInfo;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.views.TextDialog;
import cn.zalsara.suibian.views.adapters.BadgeAdapter;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.ExpProgressBar;
import cn.zalsara.suibian.views.widgets.NicknameView;
import cn.zalsara.suibian.views.widgets.ReportDialog;

/**
 * A player's page: avatar, name, level and experience, captured points, territories, best daily
 * gain and badges. Without a user argument it shows the signed-in player, with the daily gold and
 * capture-count entries; another player's page offers a report button instead.
 */
public class PersonalFragment extends LazyFragment {
    private static final String TAG = "PersonalFragment";
    private static final String ARG_USER = "user";

    ExpProgressBar mExpView;
    CircleImageView mAvatarImageView;
    ImageView mUserExpImageView;
    ImageView mBeginnerImageView;
    NicknameView mNameTextView;
    TextView mLevelTextView;
    TextView mExpTextView;
    TextView mOccupyNumTextView;
    TextView mGainDayTextView;
    TextView mTerritoryNumTextView;
    RecyclerView mBadgeRecyclerView;
    LinearLayout mPersonalLayout;
    TextView mDailyTitleTextView;
    ImageView mProfileImageView;
    Button mReportButton;

    private cn.zalsara.suibian.models.UserProfile user;

    public static PersonalFragment newInstance(cn.zalsara.suibian.models.UserProfile user) {
        PersonalFragment fragment = new PersonalFragment();
        Bundle args = new Bundle();
        args.putParcelable(ARG_USER, user);
        fragment.setArguments(args);
        return fragment;
    }

    private boolean isSelf() {
        return user == null;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_personal, container, false);
        ButterKnife.bind(this, view);
        if (getArguments() != null) {
            user = getArguments().getParcelable(ARG_USER);
        }
        mBadgeRecyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mReportButton.setVisibility(isSelf() ? View.GONE : View.VISIBLE);
        mPersonalLayout.setVisibility(isSelf() ? View.VISIBLE : View.GONE);
        return view;
    }

    @Override
    protected void lazyLoad() {
        String userId = isSelf() ? UserProfile.getInstance().getAccount().userIdentifier : user.getUserId();
        ApiClient.getInstance().fetchUser(TAG, userId, new Response.Listener<ManorInfo>() {
            @Override
            public void onResponse(ManorInfo info) {
                if (isAdded()) {
                    showInfo(info);
                }
            }
        }, new ErrorToastListener());
    }

    private void showInfo(ManorInfo info) {
        mNameTextView.setUser(info.getManor());
        mAvatarImageView.setUser(info.getManor());
        ExpInfo exp = info.getExtra();
        if (exp != null) {
            mLevelTextView.setText(getString(R.string.personal_level, exp.getLevel()));
            mExpTextView.setText(exp.getCurrentExp() + "/" + exp.getNextExp());
            mExpView.setProgress(exp.getNextExp() > 0 ? 100f * exp.getCurrentExp() / exp.getNextExp() : 100);
            mUserExpImageView.setVisibility(exp.isDoubleExp() ? View.VISIBLE : View.GONE);
        }
        mOccupyNumTextView.setText(String.valueOf(info.getOccupiedCount()));
        mTerritoryNumTextView.setText(String.valueOf(info.getManorCount()));
        mGainDayTextView.setText(String.valueOf(info.getMaxGain()));
        mBadgeRecyclerView.setAdapter(new BadgeAdapter(info.getGenerals()));
    }

    public void onReportClick() {
        new ReportDialog(getContext(), user);
    }

    /** The daily gold cap of the signed-in player, as the server words it. */
    public void onDailyGoldClick() {
        ApiClient.getInstance().fetchOccupyCount(TAG, new Response.Listener<GoldResult>() {
            @Override
            public void onResponse(GoldResult result) {
                if (isAdded()) {
                    new TextDialog(getContext(), result.getMessage());
                }
            }
        }, new ErrorToastListener());
    }

    public void onCaptureCountClick() {
        startActivity(new Intent(getContext(), MineActivity.class));
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequest(TAG);
    }
}
