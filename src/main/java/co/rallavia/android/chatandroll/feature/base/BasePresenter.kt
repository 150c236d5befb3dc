/*
 * view is non-null only between attachView and detachView, so calls through it must allow null.
 */
package co.rallavia.android.chatandroll.feature.base

/**
 * Presenter of a [BaseMvpFragment]: holds its view between attachView and detachView.
 */
abstract class BasePresenter<V> {

    var view: V? = null
        private set

    open fun attachView(view: V) {
        this.view = view
    }

    open fun detachView() {
        view = null
    }
}
