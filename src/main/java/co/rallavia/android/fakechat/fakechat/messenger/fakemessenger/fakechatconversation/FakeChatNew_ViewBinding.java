/*
 * Butter Knife binding for FakeChatNew: its constructors find the activity's two ConstraintLayout
 * fields by id, and unbind clears them once.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import awefun.videochat.livechat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class FakeChatNew_ViewBinding implements Unbinder {
  private FakeChatNew target;

  @UiThread
  public FakeChatNew_ViewBinding(FakeChatNew target) {
    // With no source view the activity's decor view is searched, so the content view must be set
    // first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FakeChatNew_ViewBinding(FakeChatNew target, View source) {
    this.target = target;

    // Each lookup throws when the id is absent or the view is not a ConstraintLayout.
    target.ccLayout = Utils.findRequiredViewAsType(source, R.id.ccLayout, "field 'ccLayout'", ConstraintLayout.class);
    target.toolbar3 = Utils.findRequiredViewAsType(source, R.id.toolbar3, "field 'toolbar3'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FakeChatNew target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ccLayout = null;
    target.toolbar3 = null;
  }
}
