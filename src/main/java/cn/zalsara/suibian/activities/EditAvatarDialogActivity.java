/*
 * Lets the user pick a new avatar, crop it to a circle and upload it, paying a diamond cost
 * fetched on start. onCreate keeps the confirm button disabled until the cost arrives and then
 * labels the button with it. Tapping the avatar offers the camera or the gallery. Either path
 * crops through AvatarCropEngine and ends in loadCroppedAvatar, which stores the bitmap in
 * avatarBitmap. onConfirmClick uploads that bitmap, lowers the local diamond count by
 * requiredCount, posts an event and finishes with RESULT_OK.
 */
package cn.zalsara.suibian.activities;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.android.volley.Response;
import com.android.volley.VolleyError;

import cn.zalsara.suibian.R;
import cn.zalsara.suibian.base.BaseActivity;
import cn.zalsara.suibian.data.UserProfile;
import cn.zalsara.suibian.models.Account;
import cn.zalsara.suibian.models.IntWrapper;
import cn.zalsara.suibian.request.ApiClient;
import cn.zalsara.suibian.request.ErrorToastListener;
import cn.zalsara.suibian.utils.ActivityUtils;
import cn.zalsara.suibian.utils.BitmapLoader;
import cn.zalsara.suibian.views.LoadingDialog;
import cn.zalsara.suibian.views.widgets.CircleImageView;
import cn.zalsara.suibian.views.widgets.StateButton;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.engine.CropFileEngine;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropImageEngine;

import java.io.File;
import java.util.ArrayList;

public class EditAvatarDialogActivity extends BaseActivity {
  @BindView(R.id.iv_avatar)
  CircleImageView mAvatarImageView;
  @BindView(R.id.btn_avatar)
  Button mAvatarButton;
  @BindView(R.id.btn_confirm)
  StateButton mConfirmButton;

  /**
   * Null until a crop loads; confirm does nothing while it is null.
   */
  private Bitmap avatarBitmap;
  /**
   * The cost read from the startup response. It stays 0 if that response never arrives, but
   * confirm then also stays disabled.
   */
  private int requiredCount;

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    setContentView(R.layout.activity_edit_avatar_dialog);
    ButterKnife.bind(this);

    // Enabled only once the cost is known, so requiredCount is set before any upload can start.
    mConfirmButton.setEnabled(false);
    ApiClient.getInstance().getVersionInfo(new Response.Listener<String>() {
      @Override
      public void onResponse(String count) {
        mConfirmButton.setEnabled(true);
        // The response body is parsed as a whole number. A value of 0 selects the first-upload
        // label; any other value is formatted into the paid label.
        int c = Integer.parseInt(count);
        requiredCount = c;
        if (c == 0) {
          mConfirmButton.setText(getString(R.string.dialog_avatar_upload_first));
        } else {
          mConfirmButton.setText(getString(R.string.dialog_avatar_upload, c));
        }
      }
    }, new ErrorToastListener());
  }

  @OnClick(R.id.btn_cancel)
  public void onCancelClick() {
    finish();
    // Called after finish to turn off the closing animation.
    overridePendingTransition(0, 0);
  }

  @OnClick(R.id.btn_confirm)
  public void onConfirmClick() {
    // Without a cropped image the click is ignored.
    if (avatarBitmap == null) {
      return;
    }

    LoadingDialog.getInstance().show(this);
    ApiClient.getInstance().uploadAvatar(avatarBitmap, new Response.Listener<Account>() {
      @Override
      public void onResponse(final Account response) {
        // This subtracts the cost fetched at startup from the local diamonds. It matches the server
        // only if the cost did not change in the meantime.
        UserProfile.getInstance().setDiamonds(UserProfile.getInstance().getDiamonds() - requiredCount);
        LoadingDialog.getInstance().dismiss();
        // The returned Account is not used here; other code learns of the change only through this
        // EventBus post and the result code.
        de.greenrobot.event.EventBus.getDefault().post(new IntWrapper(2));
        setResult(RESULT_OK);
        finish();
      }
    }, new ErrorToastListener() {
      @Override
      public void onErrorResponse(VolleyError volleyError) {
        super.onErrorResponse(volleyError);
        LoadingDialog.getInstance().dismiss();
      }
    });
  }

  /**
   * Crop settings: a square 1:1 area under a circular dimmed overlay, with zoom allowed up to 100
   * times.
   */
  private UCrop.Options createCropOptions() {
    UCrop.Options options = new UCrop.Options();
    options.setCircleDimmedLayer(true);
    options.withAspectRatio(1, 1);
    options.isCropDragSmoothToCenter(false);
    options.setMaxScaleMultiplier(100);
    return options;
  }

  /**
   * Both pickers set AvatarCropEngine, because loadCroppedAvatar reads getCutPath, the cropped
   * file, rather than the original.
   */
  private void pickFromGallery() {
    PictureSelector.create(this)
      .openSystemGallery(SelectMimeType.ofImage())
      .setCropEngine(new AvatarCropEngine())
      .setSelectionMode(1)
      .forSystemResult(new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
          // Only the first result is used.
          LocalMedia media = result.get(0);
          loadCroppedAvatar(media);
        }
        @Override
        public void onCancel() {}
      });
  }

  /**
   * Follows the same flow as pickFromGallery but captures a new photo; it returns through
   * forResult rather than forSystemResult.
   */
  private void takePhoto() {
    PictureSelector.create(this)
      .openCamera(SelectMimeType.ofImage())
      .setCropEngine(new AvatarCropEngine())
      .forResult(new OnResultCallbackListener<LocalMedia>() {
        @Override
        public void onResult(ArrayList<LocalMedia> result) {
          LocalMedia media = result.get(0);
          loadCroppedAvatar(media);
        }
        @Override
        public void onCancel() {}
      });
  }

  /**
   * If BitmapLoader returns null, the previous avatar and button state are kept. Otherwise the
   * placeholder button is hidden so that the picked image shows.
   */
  private void loadCroppedAvatar(LocalMedia media) {
    Uri uri = Uri.fromFile(new File(media.getCutPath()));
    Bitmap bitmap = BitmapLoader.load(uri, this);
    if (bitmap != null) {
      avatarBitmap = bitmap;
      mAvatarButton.setVisibility(View.INVISIBLE);
      mAvatarImageView.setImageBitmap(avatarBitmap);
    }
  }

  @OnClick(R.id.iv_avatar)
  public void onAvatarClick() {
    String[] items = new String[] {"拍摄照片", "本地相册"};
    AlertDialog.Builder builder = new AlertDialog.Builder(this);
    builder.setItems(items, new DialogInterface.OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        // Index 0 is the first item, the camera; any other index opens the gallery.
        if (which == 0) {
          takePhoto();
        } else {
          pickFromGallery();
        }
      }
    });
    builder.show();
  }

  /**
   * Bridges the picker's crop step to UCrop and uses Glide to decode images for it. The crop
   * starts from the picker's fragment with that fragment's request code, so the result goes back
   * to the picker.
   */
  private class AvatarCropEngine implements CropFileEngine {
    @Override
    public void onStartCrop(Fragment fragment, Uri srcUri, Uri destinationUri, ArrayList<String> dataSource, int requestCode) {
      UCrop.Options options = createCropOptions();
      UCrop uCrop = UCrop.of(srcUri, destinationUri, dataSource);
      uCrop.withOptions(options);
      uCrop.setImageEngine(new UCropImageEngine() {
        @Override
        public void loadImage(Context context, Uri url, int maxWidth, int maxHeight, UCropImageEngine.OnCallbackListener<Bitmap> call) {
          // Decodes at most maxWidth by maxHeight and hands the bitmap to UCrop's callback; a
          // cleared load reports null.
          RequestBuilder<Bitmap> glide = Glide.with(context).asBitmap().load(url).override(maxWidth, maxHeight);
          glide.into(new CustomTarget<Bitmap>() {
            @Override
            public void onLoadCleared(Drawable placeholder) {
              if (call != null) {
                call.onCall(null);
              }
            }
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
              if (call != null) {
                call.onCall(resource);
              }
            }
          });
        }
        @Override
        public void loadImage(Context context, String url, ImageView imageView) {
          // Skips loading when the context is no longer alive, since Glide.with on a destroyed
          // activity throws.
          if (!ActivityUtils.isContextAlive(context)) {
            return;
          }

          // Previews are loaded at a fixed size of 180 by 180.
          RequestBuilder<Drawable> glide = Glide.with(context).load(url).override(180, 180);
          glide.into(imageView);
        }
      });
      uCrop.start(fragment.requireActivity(), fragment, requestCode);
    }
  }
}
