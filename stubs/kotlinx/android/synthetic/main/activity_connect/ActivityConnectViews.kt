/*
 * Stand-in for the view accessors that the kotlin-android-extensions compiler plugin generates
 * for the layout activity_connect (import kotlinx.android.synthetic.main.activity_connect.*).
 * The plugin does not load under kotlin-maven-plugin, so each accessor is a findViewById on the
 * fragment's view.
 */
package kotlinx.android.synthetic.main.activity_connect

import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.fragment.app.Fragment

import co.rallavia.android.chatandroll.R

/**
 * Uncached; with no fragment view, requireView() throws IllegalStateException where the plugin's
 * accessor gives null.
 */
val Fragment.btnfakechat: Button get() = requireView().findViewById(R.id.btnfakechat)

val Fragment.btnstart: Button get() = requireView().findViewById(R.id.btnstart)

val Fragment.txtname: EditText get() = requireView().findViewById(R.id.txtname)

val Fragment.radio_group: RadioGroup get() = requireView().findViewById(R.id.radio_group)

val Fragment.btnmale: RadioButton get() = requireView().findViewById(R.id.btnmale)

val Fragment.btnfemale: RadioButton get() = requireView().findViewById(R.id.btnfemale)

val Fragment.connectButton: View get() = requireView().findViewById(R.id.connectButton)

val Fragment.txtconnecting: View get() = requireView().findViewById(R.id.txtconnecting)
