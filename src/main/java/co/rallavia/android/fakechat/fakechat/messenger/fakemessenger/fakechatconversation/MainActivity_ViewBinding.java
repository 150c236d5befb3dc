/*
 * Does ButterKnife's view binding for MainActivity. The constructor finds each annotated view by
 * its id under the given root and assigns it to the matching field. A view that is required but
 * missing, or of the wrong type, raises an exception that names the field. unbind sets every one
 * of those fields back to null and drops the target, and a second call throws.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import awefun.videochat.livechat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind; that null value is how a repeated unbind is detected.
   */
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // Uses the window's decor view as the root, so views anywhere in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // Each lookup checks that the view exists and has the expected class before it is assigned.
    target.lngBtn = Utils.findRequiredViewAsType(source, R.id.lngBtn, "field 'lngBtn'", ImageView.class);
    target.lngText = Utils.findRequiredViewAsType(source, R.id.lngText, "field 'lngText'", TextView.class);
    target.lngText3 = Utils.findRequiredViewAsType(source, R.id.lngText3, "field 'lngText3'", TextView.class);
    target.idCreateChat = Utils.findRequiredViewAsType(source, R.id.idCreateChat, "field 'idCreateChat'", TextView.class);
    target.button1 = Utils.findRequiredViewAsType(source, R.id.button1, "field 'button1'", ImageView.class);
    target.button2 = Utils.findRequiredViewAsType(source, R.id.button2, "field 'button2'", ImageView.class);
    target.buyBtn = Utils.findRequiredViewAsType(source, R.id.buyBtn, "field 'buyBtn'", ImageView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.reccountry = Utils.findRequiredViewAsType(source, R.id.reccountry, "field 'reccountry'", RecyclerView.class);
    target.RecyclerViewID = Utils.findRequiredViewAsType(source, R.id.RecyclerViewID, "field 'RecyclerViewID'", RecyclerView.class);
    // divider2 is a plain View, so it is looked up without a type check.
    target.divider2 = Utils.findRequiredView(source, R.id.divider2, "field 'divider2'");
    target.idMsgs = Utils.findRequiredViewAsType(source, R.id.idMsgs, "field 'idMsgs'", ImageView.class);
    target.idMsgsBg = Utils.findRequiredViewAsType(source, R.id.idMsgsBg, "field 'idMsgsBg'", ImageView.class);
    target.imageView14 = Utils.findRequiredViewAsType(source, R.id.imageView14, "field 'imageView14'", TextView.class);
    target.idGmsgsBg = Utils.findRequiredViewAsType(source, R.id.idGmsgsBg, "field 'idGmsgsBg'", ImageView.class);
    target.idDiscover = Utils.findRequiredViewAsType(source, R.id.idDiscover, "field 'idDiscover'", ImageView.class);
    target.linearLayout4 = Utils.findRequiredViewAsType(source, R.id.linearLayout4, "field 'linearLayout4'", LinearLayout.class);
    target.idGmsgs = Utils.findRequiredViewAsType(source, R.id.idGmsgs, "field 'idGmsgs'", TextView.class);
    target.addceleb = Utils.findRequiredViewAsType(source, R.id.addceleb, "field 'addceleb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // Unbinding twice is an error, not a silent no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields, so this binding no longer refers to the activity.
    this.target = null;

    target.lngBtn = null;
    target.lngText = null;
    target.lngText3 = null;
    target.idCreateChat = null;
    target.button1 = null;
    target.button2 = null;
    target.buyBtn = null;
    target.toolbar = null;
    target.reccountry = null;
    target.RecyclerViewID = null;
    target.divider2 = null;
    target.idMsgs = null;
    target.idMsgsBg = null;
    target.imageView14 = null;
    target.idGmsgsBg = null;
    target.idDiscover = null;
    target.linearLayout4 = null;
    target.idGmsgs = null;
    target.addceleb = null;
  }
}
