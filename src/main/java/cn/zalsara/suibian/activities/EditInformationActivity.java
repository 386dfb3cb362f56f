package cn.zalsara.suibian.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.IntWrapper;
import cn.zalsara.suibian.views.NicknameEditDialog;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.utils.UiUtils;

/**
 * The signed-in player's information: avatar (opens EditAvatarDialogActivity), nickname (opens
 * NicknameEditDialog) and closing the account (CancelAccountActivity). Both edits post
 * IntWrapper(2) on the bus when saved; the page then shows the stored account again.
 */
public class EditInformationActivity extends BaseActivity {
    private CircleImageView mAvatarImageView;
    private TextView mNicknameTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_information);
        mAvatarImageView = findViewById(R.id.img_user_avatar);
        mNicknameTextView = findViewById(R.id.tv_user_name);

        findViewById(R.id.layout_edit_avatar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditInformationActivity.this, EditAvatarDialogActivity.class));
            }
        });
        findViewById(R.id.layout_edit_nickname).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new NicknameEditDialog(EditInformationActivity.this).setListener(new NicknameEditDialog.NicknameListener() {
                    @Override
                    public void onNicknameChanged(String newName) {
                        mNicknameTextView.setText(newName);
                    }
                });
            }
        });
        findViewById(R.id.layout_cancel_account).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(EditInformationActivity.this, CancelAccountActivity.class));
            }
        });
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        showAccount();
        de.greenrobot.event.EventBus.getDefault().register(this);
    }

    private void showAccount() {
        Account account = UserProfile.getInstance().getAccount();
        if (account != null) {
            mNicknameTextView.setText(account.nickname);
            UiUtils.loadAvatar(account.avatarUrl, mAvatarImageView);
        }
    }

    public void onEventMainThread(IntWrapper event) {
        showAccount();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        de.greenrobot.event.EventBus.getDefault().unregister(this);
    }
}
