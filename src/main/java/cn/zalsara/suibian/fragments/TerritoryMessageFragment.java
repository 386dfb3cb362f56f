package cn.zalsara.suibian.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.navigation.NavigationActivity;
import cn.zalsara.suibian.activities.AuthIdActivity;
import cn.zalsara.suibian.data.AutomateManager;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.UserProfileEvent;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.UiUtils;
import cn.zalsara.suibian.views.TextAskDialog;

import com.google.android.material.tabs.TabLayout;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

/**
 * Message screen with world, camp and reminder tabs; the send bar and all three tabs appear only
 * while an account is present, otherwise the pager shows just the first tab.
 */
public class TerritoryMessageFragment extends Fragment {

  private TerritoryPagerAdapter pagerAdapter;

  private Account account;

  @BindView(R.id.tab_layout)
  TabLayout mTabLayout;

  @BindView(R.id.view_msg)
  FrameLayout mMsgView;

  @BindView(R.id.img_message_close)
  ImageButton mMsgCloseImageButton;

  @BindView(R.id.view_pager)
  ViewPager mViewPager;

  @BindView(R.id.layout_send_msg)
  RelativeLayout mSendMsgLayout;

  @BindView(R.id.et_send_msg)
  EditText mSendMsgEditText;

  @BindView(R.id.btn_send)
  Button mSendButton;

  @BindView(R.id.tv_unread_news)
  TextView mUnreadNewsTextView;

  private int currentTab = 0;
  /**
   * Tab order is fixed: index 0 sends to "world", 1 to "camp", and 2 has no send bar, so
   * reordering breaks the chat choice in the send handler.
   */
  private String[] tabTitles = {"世界", "阵营", "提醒"};

  private Map<String, String> atMentionMap = new HashMap<>();

  /**
   * Hides the keyboard after navigating back, so a visible input does not leave the keyboard open
   * over the previous screen.
   */
  private void closePage() {
    ((NavigationActivity) getActivity()).onBackPressed();
    UiUtils.hideKeyboard(getActivity());
  }

  private String getTabTitle(int pos) {
    return getString(R.string.camp_message, tabTitles[pos]);
  }

  private void loadUnreadCount() {
    ApiClient.getInstance().fetchUnreadCount(new Response.Listener<Integer>() {
      @Override
      public void onResponse(Integer response) {
        // The badge adds the server's unread count to the locally queued automate messages; at
        // zero it is left as it was, not hidden.
        int count = response + AutomateManager.getInstance().messageList.size();
        if (count > 0) {
          mUnreadNewsTextView.setText(String.valueOf(count));
          mUnreadNewsTextView.setVisibility(View.VISIBLE);
        }
      }
    }, null);
  }

  private void insertAtMention(String name) {
    if (!TextUtils.isEmpty(name)) {
      String atMention = "@" + name;
      String content = mSendMsgEditText.getText().toString();
      if (!TextUtils.isEmpty(content)) {
        if (!content.trim().contains(atMention.trim())) {
          StringBuilder builder = new StringBuilder(content);
          builder.append(atMention + " ");
          mSendMsgEditText.setText(builder);
          mSendMsgEditText.setSelection(builder.length());
        }
      } else {
        atMention += " ";
        mSendMsgEditText.setText(atMention);
        mSendMsgEditText.setSelection(atMention.length());
      }
    }
  }

  private void setupListeners() {
    mSendButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        String msg = mSendMsgEditText.getText().toString();
        if (!TextUtils.isEmpty(msg.trim())) {
          // Tab 2 has no send bar, so any tab other than 1 falls back to "world".
          String chat = "world";
          if (currentTab == 0) {
            chat = "world";
          } else if (currentTab == 1) {
            chat = "camp";
          }

          // Replace each "@name" mention with its "@id" form; the padded copy lets a match include the next character
          String padded = msg + " ";
          for (String atKey : atMentionMap.keySet()) {
            // Scans from the end backwards so each occurrence is found once; index-- moves past
            // the current match to avoid finding it again.
            int index = padded.length();
            while ((index = padded.lastIndexOf(atKey, index)) != -1) {
              // Takes the key plus the following character, which the padded copy guarantees
              // exists even for a mention at the very end.
              String match = padded.substring(index, index + atKey.length() + 1);
              StringBuilder builder = new StringBuilder(match);
              // A mention glued to the next character gets a space inserted, so "@Amy!" becomes
              // "@42 !" with id 42.
              if (match.charAt(match.length() - 1) != ' ') {
                builder.insert(atKey.length(), " ");
              }
              builder.replace(0, atKey.length(), atMentionMap.get(atKey));
              // The replacement runs on msg, not padded, so a match ending in the pad space only
              // matches if msg itself has a space there.
              msg = msg.replace(match, builder.toString());
              index--;
            }
          }
          msg = msg.trim();

          // Disabled until the request ends either way, to prevent double sends; both callbacks
          // re-enable it.
          mSendButton.setEnabled(false);
          ApiClient.getInstance().sendMessage(msg, chat, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
              if (pagerAdapter != null) {
                pagerAdapter.notifyCurrentPage();
              }
              mSendMsgEditText.setText("");
              UiUtils.hideKeyboard(getActivity());
              mSendButton.setEnabled(true);
            }
          }, new ErrorToastListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
              super.onErrorResponse(error);
              // Only this exact server message opens the identity prompt; every other error only
              // shows the toast from the parent listener.
              if ("需要实名认证".equals(error.getMessage())) {
                new TextAskDialog(requireContext(), "根据法律要求，互联网账号需实名认证。为保障随便走账号的正常使用，请完成身份绑定。", new TextAskDialog.OnConfirmListener() {
                  @Override
                  public void onConfirm() {
                    AuthIdActivity.start(requireContext());
                  }
                });
              }
              mSendButton.setEnabled(true);
            }
          });
        }
      }
    });

    mMsgView.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closePage();
      }
    });

    mMsgCloseImageButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        closePage();
      }
    });
  }

  private void setupViewPager() {
    currentTab = 0;
    account = UserProfile.getInstance().getAccount();
    // Without an account the send bar stays hidden and the adapter offers a single tab.
    mSendMsgLayout.setVisibility(account == null ? View.GONE : View.VISIBLE);

    pagerAdapter = new TerritoryPagerAdapter(getFragmentManager());
    mViewPager.setAdapter(pagerAdapter);

    // A limit of 2 keeps all three pages alive, so the tag lookups for the current tab can find a
    // page that is not on screen.
    mViewPager.setOffscreenPageLimit(2);

    mTabLayout.setupWithViewPager(mViewPager);
    mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        super.onPageSelected(position);
        currentTab = position;
        updateSendLayoutVisibility(position);
      }
    });

    cn.zalsara.suibian.models.UserProfile userProfile = MyApplication.getInstance().getUserProfile();
    if (userProfile != null) {
      // Registers the user's own nickname so mentioning oneself is also sent as an id.
      atMentionMap.put("@" + userProfile.getNickname(), "@" + userProfile.getUserId());
    }
  }

  private void refreshUnreadState() {
    if (UserProfile.getInstance().getAccount() != null) {
      loadUnreadCount();
    } else {
      mUnreadNewsTextView.setVisibility(View.GONE);
    }
  }

  private void updateSendLayoutVisibility(int position) {
    // Page changes can arrive after detachment, when getContext() would be null for loading the
    // animation.
    if (!isAdded()) {
      return;
    }
    if (position == 2) {
      mSendMsgLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ar_main_bottom_make_out));
      mSendMsgLayout.setVisibility(View.GONE);
      mUnreadNewsTextView.setVisibility(View.GONE);
    } else if (mSendMsgLayout.getVisibility() == View.GONE) {
      mSendMsgLayout.setAnimation(AnimationUtils.loadAnimation(getContext(), R.anim.ar_main_bottom_make_in));
      mSendMsgLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.fragment_territory_message, container, false);
    ButterKnife.bind(this, view);

    setupViewPager();
    setupListeners();

    refreshUnreadState();
    return view;
  }

  public void onEventMainThread(UserProfileEvent event) {
    // Only code 0 events insert a mention, and only when sending is possible; on the reminder tab
    // the pager jumps to tab 0 so the send bar appears.
    if (event.getCode() == 0) {
      cn.zalsara.suibian.models.UserProfile userProfile = event.getUserProfile();
      if (userProfile != null && account != null) {
        insertAtMention(userProfile.getNickname());
        if (currentTab == 2) {
          mViewPager.setCurrentItem(0, true);
          mTabLayout.setupWithViewPager(mViewPager);
        }
        // Put after inserting the mention so the name can be translated to an id when the message
        // is sent.
        atMentionMap.put("@" + userProfile.getNickname(), "@" + userProfile.getUserId());
      }
    }
  }

  @Override
  public void onStart() {
    super.onStart();
    // Registered only while started, so events are not handled while the fragment is stopped.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onStop() {
    super.onStop();
    EventBus.getDefault().unregister(this);
  }

  public void refresh() {
    if (pagerAdapter != null && mViewPager != null) {
      pagerAdapter.refreshCurrentPage();
      refreshUnreadState();
    }
  }

  public class TerritoryPagerAdapter extends FragmentPagerAdapter {
    private int pageContainerId;
    private FragmentManager fragmentManager;

    public TerritoryPagerAdapter(FragmentManager fm) {
      super(fm);
      fragmentManager = fm;
    }

    /**
     * Builds the tag under which the fragment pager adapter stores its pages, so pages can be
     * looked up by container and position.
     */
    private String getSwitcherTag(int containerId, int index) {
      return "android:switcher:" + containerId + ":" + index;
    }

    @Override
    public int getCount() {
      return account != null ? tabTitles.length : 1;
    }

    @Override
    public CharSequence getPageTitle(int position) {
      return tabTitles[position];
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
      // Remembers the container id, needed for the tag lookup; it stays 0 until the first page is
      // built.
      pageContainerId = container.getId();
      return super.instantiateItem(container, position);
    }

    @Override
    public Fragment getItem(int position) {
      return MessagePageFragment.newInstance(position, getTabTitle(position));
    }

    public void refreshCurrentPage() {
      if (fragmentManager != null) {
        // Finds nothing if the current page was never created, in which case nothing is reloaded.
        Fragment fragment = fragmentManager.findFragmentByTag(getSwitcherTag(pageContainerId, currentTab));
        if (fragment == null) return;
        if (fragment instanceof MessagePageFragment) {
          ((MessagePageFragment) fragment).reloadMessages();
        }
      }
    }

    public void notifyCurrentPage() {
      if (fragmentManager != null) {
        Fragment fragment = fragmentManager.findFragmentByTag(getSwitcherTag(pageContainerId, currentTab));
        if (fragment == null) return;
        if (fragment instanceof MessagePageFragment) {
          ((MessagePageFragment) fragment).loadNewer();
        }
      }
    }
  }
}
