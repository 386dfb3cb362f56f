/*
 * Shows a user's nickname in a color chosen by camp. When enabled, a tap copies the nickname as a
 * mention and a long press opens the menu screen. Both actions use the user given to setUser and
 * do nothing until one is set. The two flags start from styled attributes and can be changed later
 * through the setters.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.activities.MenuActivity;
import cn.zalsara.suibian.models.UserProfile;
import cn.zalsara.suibian.models.Camp;

public class NicknameView extends androidx.appcompat.widget.AppCompatTextView { //用户昵称视图

    /**
     * If either flag is set, onTouchEvent takes touches; with both off, the view passes them on.
     */
    private boolean copyEnabled, profileEnabled;
    private UserProfile user;

    /**
     * Field initializers run after the super constructor, so getContext() is valid here.
     */
    private GestureDetector gestureDetector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {
        @Override
        public void onLongPress(MotionEvent e) {
            if (profileEnabled) {
                openProfile();
            }
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            if (copyEnabled) {
                copyNickname();
            }
            return true;
        }
    });

    private void copyNickname() { //点击复制昵称到粘贴板
        if (user == null)
            return;
        ClipboardManager clipboard = (ClipboardManager) getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (null != clipboard) {
            // The clip label is the plain nickname, while the copied text is "@", the nickname and
            // a trailing space, so "abc" becomes "@abc ". The user is handed to the application
            // object only after the clip is set.
            ClipData clip = ClipData.newPlainText(user.getNickname(), "@" + user.getNickname() + " ");
            clipboard.setPrimaryClip(clip);
            Toast.makeText(getContext(), "昵称已复制到粘贴板", Toast.LENGTH_SHORT).show();
            MyApplication.getInstance().setCopiedUser(user);
        }
    }

    private void openProfile() { //打开菜单页面
        if (user == null)
            return;
        MenuActivity.startWithUser(getContext(), user);
    }

    public NicknameView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NicknameView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.NicknameView, defStyleAttr, 0);
        if (attributes != null) {
            copyEnabled = attributes.getBoolean(0, false);
            profileEnabled = attributes.getBoolean(1, false);
            attributes.recycle();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // When either action is on, every event goes to the detector and is consumed, so
        // TextView's own touch handling never runs; otherwise returning false lets a parent handle
        // the touch.
        if (copyEnabled || profileEnabled) {
            gestureDetector.onTouchEvent(event);
            return true;
        }
        return false;
    }

    public void setCopyEnable(boolean copyEnabled) {
        this.copyEnabled = copyEnabled;
    }

    public void setProfileEnable(boolean profileEnabled) {
        this.profileEnabled = profileEnabled;
    }

    public void setUser(UserProfile user) {
        // A null user or an empty nickname is ignored, leaving the previous user, color and text
        // in place.
        if (user != null && !TextUtils.isEmpty(user.getNickname())) {
            this.user = user;
            // Union and tribe get their camp colors, and any other camp value gets deep purple.
            if (user.getCamp() == Camp.CAMP_UNION) {
                setTextColor(ContextCompat.getColor(getContext(), R.color.camp_union));
            } else if (user.getCamp() == Camp.CAMP_TRIBE) {
                setTextColor(ContextCompat.getColor(getContext(), R.color.camp_tribe));
            } else {
                setTextColor(ContextCompat.getColor(getContext(), R.color.purple_deep));
            }
            setText(user.getNickname());
        }
    }
}
