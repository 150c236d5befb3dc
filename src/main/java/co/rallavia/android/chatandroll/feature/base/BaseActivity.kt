/*
 * Base activity that sets the layout of getLayoutId in onCreate and builds fragment replace
 * transactions for subclasses.
 */
package co.rallavia.android.chatandroll.feature.base

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction

/**
 * Activity that shows the layout of [getLayoutId].
 */
abstract class BaseActivity : AppCompatActivity() {

    abstract fun getLayoutId(): Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(getLayoutId())
    }

    /**
     * Returns the transaction uncommitted; the caller adds to it and commits it.
     */
    fun getReplaceFragmentTransaction(containerId: Int, fragment: Fragment, tag: String): FragmentTransaction =
            supportFragmentManager.beginTransaction().replace(containerId, fragment, tag)
}
