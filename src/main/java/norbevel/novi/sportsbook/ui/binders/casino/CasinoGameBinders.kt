/*
 * Binds casino lobby game cards and bingo offer cards. One generic card binder draws every game
 * model type. Its subclasses differ only in model class, layout, and which text, if any, fills the
 * info line. The layout id doubles as the view type, so each subclass passes its own layout. The
 * loading card reuses the same inflation but skips binding, and bingo offers have a separate
 * binder and holder.
 */
package norbevel.novi.sportsbook.ui.binders.casino

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewBinder
import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.casino.models.BingoGameModel
import norbevel.novi.sportsbook.models.casino.models.BingoOfferModel
import norbevel.novi.sportsbook.models.casino.models.CasinoGameModel
import norbevel.novi.sportsbook.models.casino.models.CasinoLoadingGameModel
import norbevel.novi.sportsbook.models.casino.models.GameDemoBottomSheetModel
import norbevel.novi.sportsbook.models.casino.models.GameModel
import norbevel.novi.sportsbook.models.casino.models.GameModelHotRightNow
import norbevel.novi.sportsbook.models.casino.models.GameModelTheme
import norbevel.novi.sportsbook.models.casino.models.GameModelTrending
import norbevel.novi.sportsbook.models.casino.models.Top10TreadingGameModel
import norbevel.novi.sportsbook.utils.extensions.loadSvg
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import norbevel.novi.sportsbook.utils.extensions.toggleView
import novi.bluebrown.library.sportsbook.SportsUtils
import novi.bluebrown.library.sportsbook.response.models.BannerActionsValues

/**
 * A game card of a casino category row: the game's image and title, and the line [info] gives
 * (hidden when it gives none). A tap opens the game's demo sheet. [layout] is also the view type.
 */
open class CasinoGameCardBinder<M : CasinoGameModel>(
    modelClass: Class<M>,
    @LayoutRes private val layout: Int,
    private val onGameClick: (GameDemoBottomSheetModel) -> Unit,
    private val info: (M) -> CharSequence? = { null },
) : BaseItemViewBinder<M, CasinoGameCardViewHolder<M>>(modelClass) {

    // The holder receives the click and info callbacks, so all per-model behaviour is fixed when
    // the holder is made.
    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        CasinoGameCardViewHolder(
            LayoutInflater.from(parent.context).inflate(layout, parent, false), onGameClick, info
        )

    override fun areContentsTheSame(oldItem: M, newItem: M): Boolean = oldItem == newItem

    // Games are matched by sysname, so a game whose caption or image changes is updated in place.
    override fun areItemsTheSame(oldItem: M, newItem: M): Boolean = oldItem.sysname == newItem.sysname

    override fun bindViewHolder(model: M, viewHolder: CasinoGameCardViewHolder<M>) = viewHolder.bind(model)

    // Subclasses stay distinct view types only because each passes a different layout.
    override fun getItemType(): Int = layout
}

class CasinoGameCardViewHolder<M : CasinoGameModel>(
    view: View,
    private val onGameClick: (GameDemoBottomSheetModel) -> Unit,
    private val info: (M) -> CharSequence?,
) : BaseItemViewHolder<M>(view) {

    override fun bind(data: M) {
        // A missing imageUrl is passed on as an empty string; SportsUtils.getImageUrl builds the
        // address that is loaded as SVG.
        itemView.findViewById<ImageView>(R.id.gameImage).loadSvg(SportsUtils.getImageUrl(data.imageUrl ?: ""))
        itemView.findViewById<TextView>(R.id.gameTitle).text = data.caption
        // The safe call lets layouts without a gameInfo view skip the info line. When the view
        // exists, it is hidden whenever info gives null or empty text, as with CasinoGameBinder,
        // whose default info returns null.
        itemView.findViewById<TextView>(R.id.gameInfo)?.apply {
            text = info(data)
            toggleView(!text.isNullOrEmpty())
        }
        // The click handler is reset on each bind, so a recycled card opens the demo sheet of the
        // game it now shows.
        itemView.setSafeOnClickListener { onGameClick(data.gameDemoBottomSheetData) }
    }
}

class CasinoGameBinder(onGameClick: (GameDemoBottomSheetModel) -> Unit) :
    CasinoGameCardBinder<GameModel>(GameModel::class.java, R.layout.casino_game_holder, onGameClick)

class GameModelThemeBinder(onGameClick: (GameDemoBottomSheetModel) -> Unit) :
    CasinoGameCardBinder<GameModelTheme>(GameModelTheme::class.java, R.layout.casino_game_theme_holder, onGameClick)

class GameModelTrendingBinder(onGameClick: (GameDemoBottomSheetModel) -> Unit) :
    CasinoGameCardBinder<GameModelTrending>(
        GameModelTrending::class.java, R.layout.casino_game_trending_holder, onGameClick, { it.trendingCaption })

class GameModelHotRightNowBinder(onGameClick: (GameDemoBottomSheetModel) -> Unit) :
    CasinoGameCardBinder<GameModelHotRightNow>(
        GameModelHotRightNow::class.java, R.layout.casino_game_hot_right_now_holder, onGameClick, { it.hotRightNowTitle })

/** A top-10 card shows its rank. */
class CasinoTop10TreadingBinder(onGameClick: (GameDemoBottomSheetModel) -> Unit) :
    CasinoGameCardBinder<Top10TreadingGameModel>(
        Top10TreadingGameModel::class.java, R.layout.casino_game_top10_holder, onGameClick, { it.rankingValue.toString() })

/** A bingo room card shows its card price. */
class BingoGamesBinder(onGameClick: (GameDemoBottomSheetModel) -> Unit) :
    CasinoGameCardBinder<BingoGameModel>(
        BingoGameModel::class.java, R.layout.casino_bingo_game_holder, onGameClick, { it.cardPrice })

/** The card shown while the next page of a category loads. */
class CasinoLoadingGameBinder :
    CasinoGameCardBinder<CasinoLoadingGameModel>(CasinoLoadingGameModel::class.java, R.layout.casino_loading_game_holder, {}) {

    // All loading cards count as the same unchanged item, and binding does nothing. The card shows
    // only what its layout draws, and its click callback is empty.
    override fun areItemsTheSame(oldItem: CasinoLoadingGameModel, newItem: CasinoLoadingGameModel) = true

    override fun areContentsTheSame(oldItem: CasinoLoadingGameModel, newItem: CasinoLoadingGameModel) = true

    override fun bindViewHolder(model: CasinoLoadingGameModel, viewHolder: CasinoGameCardViewHolder<CasinoLoadingGameModel>) {}
}

/** A bingo offer card: title and caption over its background colour; a tap opens its target. */
class BingoOffersBinder(
    private val onOfferClick: ((BannerActionsValues) -> Unit)?
) : BaseItemViewBinder<BingoOfferModel, BingoOfferViewHolder>(BingoOfferModel::class.java) {

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder = BingoOfferViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.casino_bingo_offer_holder, parent, false), onOfferClick
    )

    override fun areContentsTheSame(oldItem: BingoOfferModel, newItem: BingoOfferModel) = oldItem == newItem

    /**
     * Offers are matched by title, so two offers with the same title count as one item.
     */
    override fun areItemsTheSame(oldItem: BingoOfferModel, newItem: BingoOfferModel) = oldItem.title == newItem.title

    override fun bindViewHolder(model: BingoOfferModel, viewHolder: BingoOfferViewHolder) = viewHolder.bind(model)

    override fun getItemType(): Int = R.layout.casino_bingo_offer_holder
}

class BingoOfferViewHolder(view: View, private val onOfferClick: ((BannerActionsValues) -> Unit)?) :
    BaseItemViewHolder<BingoOfferModel>(view) {

    override fun bind(data: BingoOfferModel) {
        // The colour is set first because the alpha below acts on the drawable that
        // setBackgroundColor installs. opacity is a fraction: 0.5 gives (0.5 * 255).toInt() = 127.
        itemView.setBackgroundColor(data.backgroundColor)
        data.opacity?.let { itemView.background.alpha = (it * 255).toInt() }
        itemView.findViewById<TextView>(R.id.offerTitle).text = data.title
        itemView.findViewById<TextView>(R.id.offerCaption).text = data.caption
        // The target goes out as a BannerActionsValues whose second value is null. With no
        // callback, a tap does nothing.
        itemView.setSafeOnClickListener { onOfferClick?.invoke(BannerActionsValues(data.target, null)) }
    }
}
