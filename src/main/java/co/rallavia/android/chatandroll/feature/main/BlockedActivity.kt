/*
 * Hosts one BlockcActivity fragment, created when this activity object is constructed. Each
 * onCreate places it into fragmentContainerc under ConnectActivity's TAG, and pressing back
 * finishes the activity.
 */
package co.rallavia.android.chatandroll.feature.main

import android.os.Bundle

import co.rallavia.android.chatandroll.R
import co.rallavia.android.chatandroll.feature.base.BaseActivity

class BlockedActivity : BaseActivity() {
    override fun getLayoutId(): Int = R.layout.activity_blocked

    private val blockcFragment: BlockcActivity

    init {
        blockcFragment = BlockcActivity.newInstance()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_blocked)
        getReplaceFragmentTransaction(R.id.fragmentContainerc, blockcFragment, ConnectActivity.TAG).commit()
    }

    override fun onBackPressed() {
        finish()
    }
}
