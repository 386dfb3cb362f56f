/*
 * An EditText that shows a clear icon at its right end whenever it holds text and reports taps on
 * that icon to an OnClearListener. A TextWatcher refreshes the icon after every edit. A tap only
 * notifies the listener, which has to clear the text itself, and the touch still goes on to normal
 * editing.
 */
package cn.zalsara.suibian.views.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.ContextCompat;

import cn.zalsara.suibian.MyApplication;
import cn.zalsara.suibian.R;
import cn.zalsara.suibian.utils.UiUtils;

public class ClearEditText extends AppCompatEditText {
  private Drawable clearIcon;
  private OnClearListener listener;

  public ClearEditText(Context context, AttributeSet attrs) {
    super(context, attrs);

    this.init(context, attrs);
  }

  private void init(Context context, AttributeSet attrs) {
    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText);
    // The first attribute of the ClearEditText styleable gives the icon resource, with
    // ic_cancel_grey as the fallback.
    this.clearIcon = ContextCompat.getDrawable(context, typedArray.getResourceId(0, R.drawable.ic_cancel_grey));
    this.refreshClearIcon();
    typedArray.recycle();

    this.addTextChangedListener(new TextWatcher() {
      @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      }

      @Override public void afterTextChanged(Editable s) {
        ClearEditText.this.refreshClearIcon();
      }
    });
  }

  public void refreshClearIcon() {
    // The left, top and bottom compound drawables are kept; only the right slot (index 2) is
    // replaced.
    Drawable[] compoundDrawables = this.getCompoundDrawables();
    Drawable right = null;
    if (this.length() > 0) {
      // This also sets the left, top and bottom padding to 0.
      this.setPadding(0, 0, UiUtils.dpToPx(MyApplication.getContext(), 8), 0);
      right = this.clearIcon;
    }

    this.setCompoundDrawablesWithIntrinsicBounds(compoundDrawables[0], compoundDrawables[1], right, compoundDrawables[3]);
  }

  @Override
  public boolean onTouchEvent(MotionEvent event) {
    // Action 0 is ACTION_DOWN, so the listener fires as the finger lands, before any up event.
    if (event.getAction() == 0) {
      int x = (int) event.getX();
      // Compound padding right covers the right drawable plus the right padding, so this is the
      // icon's strip; with width 300 and compound padding 40, x from 260 to 299 counts.
      int distance = this.getWidth() - this.getCompoundPaddingRight();
      if (x >= distance && x < this.getWidth() && !TextUtils.isEmpty(this.getText()) && null != this.listener) {
        this.listener.onClear();
      }
    }

    // Always passed on, so focus and cursor placement still happen on an icon tap.
    return super.onTouchEvent(event);
  }

  public void setListener(OnClearListener listener) {
    this.listener = listener;
  }

  public interface OnClearListener {
    void onClear();
  }
}
