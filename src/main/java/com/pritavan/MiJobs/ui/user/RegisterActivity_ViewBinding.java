/*
 * Binds RegisterActivity's views to its fields and routes their clicks to it. The constructor
 * looks up each id under source and writes the cast views into the activity's fields. It gives
 * five views a click listener that calls target.onClick, and keeps each of those views in a field
 * of its own. unbind later uses those fields to null the activity's fields and remove every
 * listener, and it may run only once.
 */
package com.pritavan.MiJobs.ui.user;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means unbind has already run.
   */
  private RegisterActivity target;

  /**
   * Each of these view fields holds one clicked view so unbind can remove its listener, including
   * the two views the activity keeps no field for.
   */
  private View view7f0b00a3;

  private View view7f0b00a4;

  private View view7f0b009f;

  private View view7f0b00a5;

  private View view7f0b0038;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Looks ids up under the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, quoting the description string;
    // castView fails likewise if the view is not an ImageButton.
    view = Utils.findRequiredView(source, R.id.rule_btn, "field 'ruleBtn' and method 'onClick'");
    target.ruleBtn = Utils.castView(view, R.id.rule_btn, "field 'ruleBtn'", ImageButton.class);
    view7f0b00a3 = view;
    // The debouncing listener passes one click and ignores further ones until the main thread has
    // run its posted re-enable, so a double tap reaches onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", Button.class);
    view7f0b00a4 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // These three views only fill fields and get no listener, so unbind just nulls them.
    target.accountInput = Utils.findRequiredViewAsType(source, R.id.account_input, "field 'accountInput'", EditText.class);
    target.passwordInputTwice = Utils.findRequiredViewAsType(source, R.id.password_input_twice, "field 'passwordInputTwice'", EditText.class);
    target.passwordInput = Utils.findRequiredViewAsType(source, R.id.password_input, "field 'passwordInput'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onClick'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", Button.class);
    view7f0b009f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.codeInput = Utils.findRequiredViewAsType(source, R.id.code_input, "field 'codeInput'", EditText.class);
    target.codeLayout = Utils.findRequiredViewAsType(source, R.id.code_layout, "field 'codeLayout'", RelativeLayout.class);
    // No activity field is set here, so onClick must tell this view and btnBack apart by the view
    // it receives.
    view = Utils.findRequiredView(source, R.id.contact_customer_service, "method 'onClick'");
    view7f0b00a5 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btnBack, "method 'onClick'");
    view7f0b0038 = view;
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
    RegisterActivity target = this.target;
    // Because target is nulled just below, a second call ends here with the exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ruleBtn = null;
    target.register = null;
    target.accountInput = null;
    target.passwordInputTwice = null;
    target.passwordInput = null;
    target.getCode = null;
    target.codeInput = null;
    target.codeLayout = null;

    // Each listener captures target, so removing them drops the views' hold on the activity.
    view7f0b00a3.setOnClickListener(null);
    view7f0b00a3 = null;
    view7f0b00a4.setOnClickListener(null);
    view7f0b00a4 = null;
    view7f0b009f.setOnClickListener(null);
    view7f0b009f = null;
    view7f0b00a5.setOnClickListener(null);
    view7f0b00a5 = null;
    view7f0b0038.setOnClickListener(null);
    view7f0b0038 = null;
  }
}
