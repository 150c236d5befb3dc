/*
 * Dagger subcomponent that fills a VideoFragment's injected fields and supplies its presenter.
 */
package co.rallavia.android.chatandroll.feature.main.video

import dagger.Subcomponent

@Subcomponent
interface VideoFragmentComponent {

    fun inject(videoFragment: VideoFragment)

    fun videoFragmentPresenter(): VideoFragmentPresenter
}
