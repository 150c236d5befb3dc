/*
 * Fills the four widget fields of MovieAdapter.ViewHolder (image, title, checkbox and container)
 * from one grid cell's view, and clears them again on unbind. ButterKnife.bind in the holder's
 * constructor leads here, and unbind nulls target first so that a repeat call throws instead of
 * clearing twice.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import awefun.videochat.livechat.R;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.mikhaellopez.circularimageview.CircularImageView;

public class MovieAdapter$ViewHolder_ViewBinding implements Unbinder {
  private MovieAdapter.ViewHolder target;

  @UiThread
  public MovieAdapter$ViewHolder_ViewBinding(MovieAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the cell layout lacks that id, so the layout and these four ids must
    // stay in step.
    target.ImgLink = Utils.findRequiredViewAsType(source, R.id.Img_link, "field 'ImgLink'", CircularImageView.class);
    target.txtTitle = Utils.findRequiredViewAsType(source, R.id.txt_title, "field 'txtTitle'", TextView.class);
    target.chkCeleb = Utils.findRequiredViewAsType(source, R.id.chk_celeb, "field 'chkCeleb'", CheckBox.class);
    target.layactor = Utils.findRequiredViewAsType(source, R.id.layactor, "field 'layactor'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MovieAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the cell's views.
    target.ImgLink = null;
    target.txtTitle = null;
    target.chkCeleb = null;
    target.layactor = null;
  }
}
