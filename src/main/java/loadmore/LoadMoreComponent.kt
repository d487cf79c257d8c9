package loadmore

import android.view.View

/**
 * The list's load-more footer. [getState] is 0 idle, 1 loading, 2 error (tap to retry) and
 * 3 no more.
 */
interface LoadMoreComponent {

    fun getView(): View

    fun getState(): Int

    fun showIdle()

    fun showLoadingMore()

    fun showLoadError()

    fun showNoMore()
}
