/*
 * Butter Knife binding that finds SelectCelebrity's six views by id, casts each to its field's
 * type and stores it; unbind sets them back to null.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import awefun.videochat.livechat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class SelectCelebrity_ViewBinding implements Unbinder {
  private SelectCelebrity target;

  @UiThread
  public SelectCelebrity_ViewBinding(SelectCelebrity target) {
    // The one-argument form searches the activity's decor view, so the layout must be set before
    // binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectCelebrity_ViewBinding(SelectCelebrity target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view has another type, naming the quoted field
    // in the error; views bound before a failure stay set.
    target.reccountry = Utils.findRequiredViewAsType(source, R.id.reccountry, "field 'reccountry'", RecyclerView.class);
    target.btnsearch = Utils.findRequiredViewAsType(source, R.id.btnsearch, "field 'btnsearch'", ImageButton.class);
    target.btClear = Utils.findRequiredViewAsType(source, R.id.bt_clear, "field 'btClear'", ImageButton.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.searchBar = Utils.findRequiredViewAsType(source, R.id.search_bar, "field 'searchBar'", CardView.class);
    target.btnadd = Utils.findRequiredViewAsType(source, R.id.btnadd, "field 'btnadd'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectCelebrity target = this.target;
    // Unbinding twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.reccountry = null;
    target.btnsearch = null;
    target.btClear = null;
    target.etSearch = null;
    target.searchBar = null;
    target.btnadd = null;
  }
}
