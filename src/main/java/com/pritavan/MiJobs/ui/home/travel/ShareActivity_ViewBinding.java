/*
 * Connects a ShareActivity to its layout. The constructor looks up fourteen views by id and stores
 * them in the activity's fields. It then gives four sign buttons a click handler that forwards to
 * the activity's onClick. The four button views are kept here so unbind can detach their handlers
 * later. The constructor must run after the activity's content view is set, since every lookup is
 * required, and unbind may be called only once.
 */
package com.pritavan.MiJobs.ui.home.travel;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pritavan.MiJobs.R;
import com.pritavan.MiJobs.ui.widget.RoundImageView;

public class ShareActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind call is detected.
   */
  private ShareActivity target;

  /**
   * Kept only so unbind can remove the listener set on this view.
   */
  private View signWechatView;

  private View signQqView;

  private View signFacebookView;

  private View signGoogleView;

  @UiThread
  public ShareActivity_ViewBinding(ShareActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // set; otherwise the required lookups fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShareActivity_ViewBinding(final ShareActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing or the view has another type; the quoted
    // text names the field in that error.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", RelativeLayout.class);
    target.profilePhoto = Utils.findRequiredViewAsType(source, R.id.profile_photo, "field 'profilePhoto'", RoundImageView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.titleBig = Utils.findRequiredViewAsType(source, R.id.title_big, "field 'titleBig'", TextView.class);
    target.numBig = Utils.findRequiredViewAsType(source, R.id.num_big, "field 'numBig'", TextView.class);
    target.titleOne = Utils.findRequiredViewAsType(source, R.id.title_one, "field 'titleOne'", TextView.class);
    target.numOne = Utils.findRequiredViewAsType(source, R.id.num_one, "field 'numOne'", TextView.class);
    target.titleTwo = Utils.findRequiredViewAsType(source, R.id.title_two, "field 'titleTwo'", TextView.class);
    target.numTwo = Utils.findRequiredViewAsType(source, R.id.num_two, "field 'numTwo'", TextView.class);
    target.titleThree = Utils.findRequiredViewAsType(source, R.id.title_three, "field 'titleThree'", TextView.class);
    target.numThree = Utils.findRequiredViewAsType(source, R.id.num_three, "field 'numThree'", TextView.class);
    target.cardMainLayout = Utils.findRequiredViewAsType(source, R.id.card_main_layout, "field 'cardMainLayout'", RelativeLayout.class);
    target.shareCardView = Utils.findRequiredViewAsType(source, R.id.share_card_view, "field 'shareCardView'", CardView.class);
    view = Utils.findRequiredView(source, R.id.sign_wechat, "method 'onClick'");
    signWechatView = view;
    // ButterKnife's debouncing listener drops a further click that comes before the previous one
    // has been handled, then calls doClick. doClick hands the clicked view to the shared onClick
    // so the activity can tell the four buttons apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_qq, "method 'onClick'");
    signQqView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_facebook, "method 'onClick'");
    signFacebookView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.sign_google, "method 'onClick'");
    signGoogleView = view;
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
    ShareActivity target = this.target;
    // A second call fails here instead of dereferencing the already cleared view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.profilePhoto = null;
    target.userName = null;
    target.date = null;
    target.titleBig = null;
    target.numBig = null;
    target.titleOne = null;
    target.numOne = null;
    target.titleTwo = null;
    target.numTwo = null;
    target.titleThree = null;
    target.numThree = null;
    target.cardMainLayout = null;
    target.shareCardView = null;

    // Removing the listeners drops the anonymous handlers, which hold the activity, so the views
    // no longer keep it reachable.
    signWechatView.setOnClickListener(null);
    signWechatView = null;
    signQqView.setOnClickListener(null);
    signQqView = null;
    signFacebookView.setOnClickListener(null);
    signFacebookView = null;
    signGoogleView.setOnClickListener(null);
    signGoogleView = null;
  }
}
