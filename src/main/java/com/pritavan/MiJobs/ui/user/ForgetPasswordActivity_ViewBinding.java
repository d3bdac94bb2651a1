/*
 * Connects ForgetPasswordActivity's fields to its layout. The constructor finds each view by id
 * under the source view and assigns it to the matching field. It also attaches debouncing click
 * listeners to the get-code and enter buttons, and both call the activity's single onClick. The
 * enter button is held only here, for unbinding, and has no field in the activity. unbind nulls
 * the activity's view fields, removes both listeners, and throws if called a second time.
 */
package com.pritavan.MiJobs.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view7f0900cf;

  private View view7f0900ae;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // The decor view is the lookup root, so the activity's layout must be set before this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", EditText.class);
    // One lookup serves both the getCode field and its click listener.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", Button.class);
    view7f0900cf = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", EditText.class);
    target.passwordInputTwice = Utils.findRequiredViewAsType(source, R.id.password_input_twice, "field 'passwordInputTwice'", EditText.class);
    target.accountInput = Utils.findRequiredViewAsType(source, R.id.account_input, "field 'accountInput'", EditText.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", RelativeLayout.class);
    // The enter view is looked up only to attach its click handler, as the message says; the
    // activity has no field for it.
    view = Utils.findRequiredView(source, R.id.enter, "method 'onClick'");
    view7f0900ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // The target is nulled first, so a later call fails here instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.codeInput = null;
    target.getCode = null;
    target.passwordInput = null;
    target.passwordInputTwice = null;
    target.accountInput = null;
    target.codeLayout = null;

    view7f0900cf.setOnClickListener(null);
    view7f0900cf = null;
    view7f0900ae.setOnClickListener(null);
    view7f0900ae = null;
  }
}
