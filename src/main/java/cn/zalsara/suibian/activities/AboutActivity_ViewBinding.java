/*
 * Binds AboutActivity's close button and version label and wires the version label and two layouts
 * to click handlers with debouncing listeners. unbind undoes this: it clears the activity's
 * fields, removes the listeners and drops its own view references, and it can run only once.
 */
package cn.zalsara.suibian.activities;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.zalsara.suibian.R;

public class AboutActivity_ViewBinding implements Unbinder {
    private AboutActivity target;

    private View versionView;
    private View userAgreementView;
    private View userAgreement2View;

    /**
     * Each lookup throws if its id is missing under source; the close button gets no listener
     * here, because the activity sets one itself.
     */
    public AboutActivity_ViewBinding(AboutActivity target, View source) {
        this.target = target;

        target.mCloseImageButton = Utils.findRequiredViewAsType(source, R.id.btn_close, "field 'mCloseImageButton'", Button.class);
        View view;
        // The version label is both a field and a click target, so the view is found once and then
        // cast for the field.
        view = Utils.findRequiredView(source, R.id.tv_version, "field 'mVersionTextView' and method 'onVersionClick'");
        target.mVersionTextView = Utils.castView(view, R.id.tv_version, "field 'mVersionTextView'", TextView.class);
        versionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onVersionClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout1, "method 'onUserAgreementClick'");
        userAgreementView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserAgreementClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.layout2, "method 'onUserAgreement2Click'");
        userAgreement2View = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onUserAgreement2Click();
            }
        });
    }

    @Override
    public void unbind() {
        // this.target is cleared before anything else, so a second call finds null and throws
        // instead of clearing twice.
        AboutActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mCloseImageButton = null;
        target.mVersionTextView = null;

        // Removing each listener stops clicks from reaching the activity after unbinding, and then
        // the stored view is dropped.
        versionView.setOnClickListener(null);
        versionView = null;
        userAgreementView.setOnClickListener(null);
        userAgreementView = null;
        userAgreement2View.setOnClickListener(null);
        userAgreement2View = null;
    }
}
