/*
 * Dagger subcomponent that injects ConnectActivity and supplies its presenter, using the
 * application component's bindings.
 */
package co.rallavia.android.chatandroll.feature.main.connect

import co.rallavia.android.chatandroll.feature.main.ConnectActivity

import dagger.Subcomponent

@Subcomponent
interface ConnectFragmentComponent {

    fun inject(connectActivity: ConnectActivity)

    fun connectFragmentPresenter(): ConnectFragmentPresenter
}
