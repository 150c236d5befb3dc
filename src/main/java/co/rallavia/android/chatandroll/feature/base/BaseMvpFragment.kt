/*
 * The presenter is fetched once, in onCreate, so it lives as long as the fragment instance and
 * sees each recreated view in turn.
 */
package co.rallavia.android.chatandroll.feature.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

/**
 * Fragment that inflates [getLayoutId], takes its presenter from [retrievePresenter] and attaches
 * itself to it as the view while the view exists.
 */
abstract class BaseMvpFragment<V, P : BasePresenter<V>> : Fragment() {

    lateinit var presenter: P

    abstract fun getLayoutId(): Int

    abstract fun retrievePresenter(): P

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before any view exists, so onViewCreated can rely on it.
        presenter = retrievePresenter()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
            inflater.inflate(getLayoutId(), container, false)

    @Suppress("UNCHECKED_CAST")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast is unchecked and cannot fail here, so a subclass that does not implement V
        // fails only where the presenter uses its view.
        presenter.attachView(this as V)
    }

    override fun onDestroyView() {
        // Detached before super, so the presenter drops the view before it is torn down.
        presenter.detachView()
        super.onDestroyView()
    }
}
