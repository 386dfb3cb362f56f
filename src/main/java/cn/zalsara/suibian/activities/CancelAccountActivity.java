/*
 * Screen that asks the server to close the user's account. The close button just finishes it. The
 * confirm button sends a close-account request and, on success, shows a dialog whose only button
 * resets the stored user profile and finishes the app's task stack.
 */
package cn.zalsara.suibian.activities;

import android.os.Bundle;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;

import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.CloseAccountRequest;
import cn.zalsara.suibian.request.ErrorToastListener;

public class CancelAccountActivity extends AppCompatActivity {

  @OnClick(R.id.btn_close)
  void closeClick() {
    finish();
  }

  @OnClick(R.id.button)
  void okClick() {
    // Failures go to ErrorToastListener; the success callback ignores the response r.
    ApiClient.getInstance().addRequest(new CloseAccountRequest(r -> {
      AlertDialog.Builder builder = new AlertDialog.Builder(CancelAccountActivity.this);
      builder.setTitle("注销成功");
      // Not cancelable, so back or an outside tap cannot dismiss it, leaving the exit button as
      // the only way out.
      builder.setCancelable(false);
      builder.setPositiveButton("退出应用", (dialog, which) -> {
        UserProfile.getInstance().reset();
        // finishAffinity finishes this activity and those below it in the task that share its
        // affinity.
        ActivityCompat.finishAffinity(CancelAccountActivity.this);
      });
      builder.create().show();
    }, new ErrorToastListener()));
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_cancel_account);
    ButterKnife.bind(this);
  }
}
