package norbevel.novi.sportsbook.utils.listeners

import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager

/**
 * Asks for the next page when a scroll brings the last item of [layoutManager] into view, unless
 * the last page is already shown or a page is loading.
 */
abstract class StaggeredPaginationScrollListener(
    private val layoutManager: StaggeredGridLayoutManager
) : RecyclerView.OnScrollListener() {

    abstract fun isLastPage(): Boolean

    abstract fun isLoading(): Boolean

    abstract fun loadMoreItems()

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        super.onScrolled(recyclerView, dx, dy)
        if (isLoading() || isLastPage()) return
        val lastVisible = layoutManager.findLastVisibleItemPositions(null).maxOrNull() ?: return
        if (lastVisible >= layoutManager.itemCount - 1) loadMoreItems()
    }
}
