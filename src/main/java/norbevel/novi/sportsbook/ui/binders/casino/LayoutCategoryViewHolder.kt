/*
 * Binds one casino category row. The row has a header with caption, game count and an "all" link,
 * a horizontally scrolling staggered grid of games fed through a shared adapter, and optional
 * theme, provider-of-the-week and large-win panels. bind creates the adapter and the pagination
 * listener once per holder and reuses them on rebinds. It keeps the latest model in
 * dataLayoutModel so that pagination requests the current row's next page. The three handle
 * methods run after the header, so the large-wins panel can hide the "all" link the header just
 * set.
 */
package norbevel.novi.sportsbook.ui.binders.casino

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.CasinoCategoryLayoutHolderBinding
import norbevel.novi.sportsbook.models.CasinoCategoryDataModel
import norbevel.novi.sportsbook.models.casino.models.GameDemoBottomSheetModel
import norbevel.novi.sportsbook.models.casino.models.LayoutModel
import norbevel.novi.sportsbook.utils.extensions.disableChangeAnimation
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import norbevel.novi.sportsbook.utils.extensions.loadSvg
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import norbevel.novi.sportsbook.utils.extensions.toggleView
import norbevel.novi.sportsbook.utils.listeners.StaggeredPaginationScrollListener
import novi.bluebrown.library.sportsbook.response.models.BannerActionsValues

class LayoutCategoryViewHolder(
    val binding: CasinoCategoryLayoutHolderBinding,
    private val lastPageAction: ((Unit) -> Boolean)?,
    private val loadingAction: ((Unit) -> Boolean)?,
    private val loadNext: ((LayoutModel) -> Unit)?,
    private val onAllClick: (CasinoCategoryDataModel) -> Unit,
    private val onGameClick: (GameDemoBottomSheetModel) -> Unit,
    private val onOfferClick: ((BannerActionsValues) -> Unit)?,

    ) : BaseItemViewHolder<LayoutModel>(binding.root) {
    /**
     * Updated on every bind and read by the scroll listener, so loadMoreItems passes the model
     * most recently bound, not the one present when the listener was made.
     */
    private lateinit var dataLayoutModel: LayoutModel
    /**
     * Built on the first bind with every game binder this row can show; later binds only submit
     * new lists to it.
     */
    private var adapterBinder: AdapterBinder? = null
    /**
     * Stays null when loadNext is null, so such rows never paginate.
     */
    private var paginationScrollListener: StaggeredPaginationScrollListener? = null
    override fun bind(data: LayoutModel) {
        if (adapterBinder == null) {
            adapterBinder = getAdapterBinder(
                CasinoGameBinder(onGameClick = onGameClick),
                GameModelThemeBinder(onGameClick = onGameClick),
                GameModelTrendingBinder(onGameClick = onGameClick),
                GameModelHotRightNowBinder(onGameClick = onGameClick),
                CasinoLoadingGameBinder(),
                CasinoTop10TreadingBinder(onGameClick = onGameClick),
                BingoGamesBinder(onGameClick = onGameClick),
                BingoOffersBinder(onOfferClick = onOfferClick),
                LargeWinsGameBinder(onGameClick = onGameClick))
        }
        dataLayoutModel = data
        // A null rowCount gives one row. On first bind this manager is installed and handed to the
        // pagination listener. Later binds reuse it and update its row count.
        val layoutManager = (binding.recyclerGames.layoutManager as? StaggeredGridLayoutManager)
            ?: StaggeredGridLayoutManager(data.rowCount ?: 1, RecyclerView.HORIZONTAL)
        layoutManager.spanCount = data.rowCount ?: 1
        binding.recyclerGames.takeIf { it.layoutManager == null }?.apply {
            this.layoutManager = layoutManager
        }

        // The null check means only one scroll listener is added per holder; adding one on each
        // bind would stack listeners that all request the next page.
        if (paginationScrollListener == null && loadNext != null) {
            // Requests the next page of games when scrolling reaches the end
            paginationScrollListener = object : StaggeredPaginationScrollListener(layoutManager) {
                // A missing lastPageAction or loadingAction counts as false, so neither can then
                // block pagination.
                override fun isLastPage(): Boolean = lastPageAction?.invoke(Unit) ?: false

                override fun isLoading(): Boolean = loadingAction?.invoke(Unit) ?: false

                override fun loadMoreItems() {
                    loadNext?.invoke(dataLayoutModel)
                }
            }.also {
                binding.recyclerGames.addOnScrollListener(it)
            }
        }
        // The adapter is attached only once, so on each rebind the same adapter just receives the
        // new games list.
        if (binding.recyclerGames.adapter == null) {
            binding.recyclerGames.adapter = adapterBinder
            binding.recyclerGames.disableChangeAnimation()
        }
        adapterBinder?.submitList(data.games)

        // A remote imageUrl takes priority. Otherwise the local drawable id is set as the
        // background, falling back to the empty-button drawable when that id is null too.
        data.imageUrl?.let {
            binding.imgLayout.loadSvg(it)
        } ?: binding.imgLayout.setBackgroundResource(data.image ?: R.drawable.ic_empty_button)

        // Uses the server caption first, then the local string resource, then the empty string
        // resource.
        binding.categoryTextView.text = data.caption
            ?: context.getText(data.captionLocal ?: R.string.empty)
        binding.textNumberOfGames.setText(data.gamesSize)

        binding.categoryTextNext.text = context.getText(data.captionAll ?: R.string.empty)
        // Visibility is set on every bind because handleLargeWinsLayout may have hidden this link
        // for an earlier model in this recycled holder.
        binding.nextLayout.visibility = if (data.hasNext) View.VISIBLE else View.GONE
        // Sends the category id and caption to the "all" screen; the caption uses the same
        // fallback order as the header but is resolved as a String.
        binding.nextLayout.setSafeOnClickListener(
            action = object : (View) -> Unit {
                override fun invoke(it: View) {
                    onAllClick(
                        CasinoCategoryDataModel(
                            data.casinoCategoryLogsDataModel.categoryId, data.caption ?: context.resources.getString(
                                data.captionLocal ?: R.string.empty
                            )
                        )
                    )
                }
            })

        handleTheme(data)

        handleProviderOfTheWeekLayout(data)

        handleLargeWinsLayout(data)
    }

    /**
     * Hides the theme panel when themeLayout is null. Otherwise it fills the panel's three images,
     * with missing URLs turned into empty strings, and its caption.
     */
    private fun handleTheme(data: LayoutModel) {
        if (data.themeLayout == null) {
            binding.themeLayout.visibility = View.GONE
            return
        }
        binding.themeLayout.visibility = View.VISIBLE
        binding.imageBackground.loadSvg(data.themeLayout?.imageLayoutBg.orEmpty())
        binding.imageBackgroundSecond.loadSvg(data.themeLayout?.imageLayoutMain.orEmpty())
        binding.icon.loadSvg(data.themeLayout?.imageLayoutIcon.orEmpty())
        binding.themeGameName.setText(data.themeLayout?.themeLayoutCaption)
        binding.themeLayout.setSafeOnClickListener(
            action = object : (View) -> Unit {
                override fun invoke(it: View) {
                    // Clicks do nothing when there is no provider-of-the-week game, even though the theme
                    // layout is shown. They also do nothing when there are no banner actions.
                    if(data.providerOfTheWeekLayout?.sysname == null) return
                    onOfferClick?.invoke(data.themeLayout?.bannerActionsValues ?: return)
                }
            })
    }

    /**
     * Shows the provider-of-the-week card only when its model is present, and sets the favourite
     * and exclusive markers from that model's own checks.
     */
    private fun handleProviderOfTheWeekLayout(data: LayoutModel) {
        if (data.providerOfTheWeekLayout == null) {
            binding.providerOfTheWeekLayout.root.toggleView(false)
            return
        }
        with(binding.providerOfTheWeekLayout) {
            imageBackground.loadSvg(data.providerOfTheWeekLayout.bgImage)
            providerLogo.loadSvg(data.providerOfTheWeekLayout.providerLogo)
            gameBgImage.loadSvg(data.providerOfTheWeekLayout.gameImage)
            gameTitle.setText(data.providerOfTheWeekLayout.caption)
            favouriteLayout.toggleView(data.providerOfTheWeekLayout.isInFavourites())

            exclusiveLayoutView.exclusiveLayout.toggleView(
                data.providerOfTheWeekLayout.exclusiveContainerVisibility()
            )
            exclusiveLayoutView.exclusiveTextTag.toggleView(
                data.providerOfTheWeekLayout.exclusiveTextTagVisibility()
            )
            root.toggleView(true)

            innerContainerGame.setSafeOnClickListener(
                action = object : (View) -> Unit {
                    override fun invoke(it: View) {
                        // Tapping the inner game area opens the game demo; a null demo model makes
                        // the tap do nothing.
                        onGameClick(data.providerOfTheWeekLayout?.gameDemoBottomSheetData ?: return)
                    }
                })

            // Tapping elsewhere on the card opens the whole category unless isFullData returns
            // false; a null provider model does not stop it.
            root.setSafeOnClickListener(
                action = object : (View) -> Unit {
                    override fun invoke(it: View) {
                        if (data.providerOfTheWeekLayout?.isFullData() == false) return
                        onAllClick(
                            CasinoCategoryDataModel(
                                data.casinoCategoryLogsDataModel.categoryId, data.caption ?: context.resources.getString(
                                    data.captionLocal ?: R.string.empty
                                )
                            )
                        )
                    }
                })
        }

    }

    /**
     * For rows with a large-win model, this hides the header's "all" link regardless of hasNext,
     * then fills the panel the same way LargeWinsGameViewHolder fills a list card.
     */
    private fun handleLargeWinsLayout(data: LayoutModel) {
        if (data.largeWinsLayoutModel == null) {
            binding.largeWinsLayout.root.toggleView(false)
            return
        }
        binding.nextLayout.toggleView(false)
        binding.largeWinsLayout.root.toggleView(true)

        with(binding.largeWinsLayout) {
            gameImage.loadSvg(data.largeWinsLayoutModel.gameImage)
            gameTitle.setText(data.largeWinsLayoutModel.caption)
            playerName.setText(data.largeWinsLayoutModel.username)
            winAmount.setText(data.largeWinsLayoutModel.formattedWinAmount)
            providerLogo.loadSvg(data.largeWinsLayoutModel.providerLogo)
            videoImage.toggleView(!data.largeWinsLayoutModel.videoUrl.isNullOrEmpty())
            root.setSafeOnClickListener { onGameClick(data.largeWinsLayoutModel.gameDemoBottomSheetData) }
        }
    }

}
