/*
 * Connects the two widgets of MovieAdapter's load-more footer row to its ProgressBarViewHolder,
 * and later releases them. The constructor looks up each view by id in the row's view and stores
 * it in the holder, and unbind clears those fields and can run only once.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import awefun.videochat.livechat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class MovieAdapter$ProgressBarViewHolder_ViewBinding implements Unbinder {
  private MovieAdapter.ProgressBarViewHolder target;

  @UiThread
  public MovieAdapter$ProgressBarViewHolder_ViewBinding(MovieAdapter.ProgressBarViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws if source lacks the id, and the quoted text names the field in
    // that error.
    target.loadMoreProBar = Utils.findRequiredViewAsType(source, R.id.load_more_proBar, "field 'loadMoreProBar'", ProgressBar.class);
    target.btnLoadMore = Utils.findRequiredViewAsType(source, R.id.btn_load_more, "field 'btnLoadMore'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieAdapter.ProgressBarViewHolder target = this.target;
    // A second call finds target already null and throws, so each binding can be unbound once
    // only.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadMoreProBar = null;
    target.btnLoadMore = null;
  }
}
