/*
 * Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generates
 * for the layout activity_blockc (import kotlinx.android.synthetic.main.activity_blockc.*).
 * The plugin does not load under kotlin-maven-plugin, so each accessor is a findViewById on the
 * fragment's view.
 */
package kotlinx.android.synthetic.main.activity_blockc

import android.view.View
import android.widget.Button
import android.widget.EditText

import androidx.fragment.app.Fragment

import co.rallavia.android.chatandroll.R

/**
 * Uncached; with no fragment view, requireView() throws IllegalStateException where the plugin's
 * accessor gives null.
 */
val Fragment.txtuserissue: EditText get() = requireView().findViewById(R.id.txtuserissue)

val Fragment.btnstartc: Button get() = requireView().findViewById(R.id.btnstartc)

val Fragment.connectButton: View get() = requireView().findViewById(R.id.connectButton)

val Fragment.txtconnecting: View get() = requireView().findViewById(R.id.txtconnecting)
