/*
 * Dialog button listener that cancels its dialog; one shared instance serves every caller.
 */
package co.rallavia.android.chatandroll.feature.main

import android.content.DialogInterface

internal class CancelClickListener : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        dialog.cancel()
    }

    companion object {
        val instance = CancelClickListener()
    }
}
