/*
 * Hosts the phone login and registration fragments in one container, starting with the login
 * fragment that is kept in a field. The register button opens a registration fragment seeded with
 * the number typed into the login fragment. switchFragment fades the container in after each swap.
 * showRegisterButton is public so that the button switchFragment hid can be shown again from
 * outside.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.fragments.MobileLoginFragment;
import cn.zalsara.suibian.fragments.MobileRegisterFragment;

public class MobileModuleActivity extends BaseActivity {

    @BindView(R.id.btn_top_close)
    Button mCloseImageButton;

    @BindView(R.id.btn_register)
    Button mRegisterButton;

    @BindView(R.id.fragment_container)
    FrameLayout mContainerFrameLayout;

    // 登录Fragment, 与RegisterFragment不同, 首次加载后一直存在
    MobileLoginFragment loginFragment = new MobileLoginFragment();

    private void setupListeners(){
        mCloseImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mRegisterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new register fragment is created on each tap. The number is read from the
                // login fragment at tap time and passed under the phoneNumber key.
                Fragment fragment = new MobileRegisterFragment();
                Bundle bundle = new Bundle();
                bundle.putString("phoneNumber", loginFragment.getMobileNumber());
                fragment.setArguments(bundle);
                switchFragment(fragment);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mobile_module);
        ButterKnife.bind(this);

        setupListeners();

        switchFragment(loginFragment);
    }

    public void showRegisterButton() {
        mRegisterButton.setVisibility(View.VISIBLE);
    }

    /**
     * 切换显示的Fragment, 登录页以外的页面会加入回退栈
     */
    public void switchFragment(Fragment fragment) {
        FragmentTransaction transaction;
        // Identity check against the single login instance. Only that instance replaces the
        // container without a back-stack entry, so popping the stack from registration returns to
        // login.
        if (fragment == loginFragment) {
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
        } else {
            // The button is hidden whenever a non-login fragment is shown. Nothing in this method
            // shows it again; showRegisterButton does.
            mRegisterButton.setVisibility(View.GONE);
            transaction = getSupportFragmentManager().beginTransaction();
            transaction.replace(R.id.fragment_container, fragment);
            transaction.addToBackStack(null);
        }

        transaction.commit();
        // Alpha drops to 0 at once and the animator fades it back over 250 ms. commit is queued,
        // so the new fragment appears during the fade.
        mContainerFrameLayout.setAlpha(0f);
        mContainerFrameLayout.animate().alpha(1f).setDuration(250);
    }
}
