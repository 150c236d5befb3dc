/*
 * Builds a bare dialog whose only content is a ProgressBar created in code, with the title bar
 * removed.
 */
package co.rallavia.android.fakechat.fakechat.messenger.fakemessenger.fakechatconversation.helper;

import android.app.Dialog;
import android.os.Bundle;
import android.view.Window;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

/**
 * A spinner shown while an ad loads.
 */
public class CustomProgressDialog extends DialogFragment {

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(requireContext());
        // requestWindowFeature must run before setContentView, because the platform throws if
        // content has already been added.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(requireContext()));
        return dialog;
    }
}
