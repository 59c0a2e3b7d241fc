/*
 * Turns casino API responses into the UI models the casino screens display: filters, headline
 * carousels, mini banners, jackpots, game layouts, bingo offers and a random "lucky" game. Most
 * public handlers take caller context such as favourites, cached games or screen size and return a
 * lambda. The caller later applies that lambda to a response, so the context is captured when the
 * handler is called, not when the response arrives. For game layouts, handleLayouts first turns
 * each layout's template into a row count and a GameSizePreview. formatCasinoGames then uses that
 * preview to pick the formatter that builds the cards, and every card's size comes from the shared
 * widthHeightMap. The only state the class keeps is that size table.
 */
package norbevel.novi.sportsbook.data_factories.casino

import android.app.Application
import android.graphics.Color
import norbevel.novi.sportsbook.BuildConfig
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.CasinoCategoryDataModel
import norbevel.novi.sportsbook.models.casino.models.BannerActionModel
import norbevel.novi.sportsbook.models.casino.models.BingoGameModel
import norbevel.novi.sportsbook.models.casino.models.BingoOfferModel
import norbevel.novi.sportsbook.models.casino.models.CasinoGameModel
import norbevel.novi.sportsbook.models.casino.models.CasinoHeadLineModel
import norbevel.novi.sportsbook.models.casino.models.CasinoHeadLinesWrapperModel
import norbevel.novi.sportsbook.models.casino.models.CasinoLoadingGameModel
import norbevel.novi.sportsbook.models.casino.models.CasinoMiniBannerModel
import norbevel.novi.sportsbook.models.casino.models.FilterModel
import norbevel.novi.sportsbook.models.casino.models.GameModel
import norbevel.novi.sportsbook.models.casino.models.GameModelHotRightNow
import norbevel.novi.sportsbook.models.casino.models.GameModelLargeMaxWidth
import norbevel.novi.sportsbook.models.casino.models.GameModelTheme
import norbevel.novi.sportsbook.models.casino.models.GameModelTrending
import norbevel.novi.sportsbook.models.casino.models.JackPotCategoryModel
import norbevel.novi.sportsbook.models.casino.models.LargeWinModel
import norbevel.novi.sportsbook.models.casino.models.LayoutModel
import norbevel.novi.sportsbook.models.casino.models.OtherCategoriesModel
import norbevel.novi.sportsbook.models.casino.models.SelectedLuckyGameData
import norbevel.novi.sportsbook.models.casino.models.ThemeLayoutImage
import norbevel.novi.sportsbook.models.casino.models.Top10TreadingGameModel
import norbevel.novi.sportsbook.models.casino.models.extractDataForGA
import norbevel.novi.sportsbook.models.casino.models.extractDataForOptiXLogs
import norbevel.novi.sportsbook.models.userbets.openbets.ifElse
import norbevel.novi.sportsbook.models.userbets.openbets.mySelf
import norbevel.novi.sportsbook.ui.viewmodels.casino.GameSizePreview
import norbevel.novi.sportsbook.utils.extensions.*
import java.util.Random
import kotlin.collections.ArrayList
import novi.bluebrown.library.casino.models.CasinoGames
import novi.bluebrown.library.casino.models.Jackpots
import novi.bluebrown.library.casino.models.LayoutCategory
import novi.bluebrown.library.casino.response.BannersDataCasino
import novi.bluebrown.library.casino.response.BingoOffersResponse
import novi.bluebrown.library.casino.response.CasinoCarouselBannersResponse
import novi.bluebrown.library.casino.response.CasinoInitialResponse
import novi.bluebrown.library.casino.response.CasinoLayoutGamesResponse

/**
 * Holds no per-request state, so one instance can serve every handler. Each returned lambda
 * depends only on its captured arguments and the response it receives.
 */
class CasinoDataFactory {
    /**
     * Card sizes per preview as (first, second) pixel-style pairs, read by every formatter through
     * widthHeightMap[sizePreview]. GameSizePreview.LargeWin has no entry, and formatLargeWinGames
     * never reads this table.
     */
    private val widthHeightMap = mutableMapOf(
        GameSizePreview.Single to (135 to 135),
        GameSizePreview.Double to (218 to 135),
        GameSizePreview.Highlight to (278 to 135),
        GameSizePreview.Trending to (352 to 226),
        GameSizePreview.HotRightNow to (331 to 92),
        GameSizePreview.Theme to (92 to 92),
        GameSizePreview.TopLayout to (348 to 241),
        GameSizePreview.Large to (278 to 135),
        GameSizePreview.Bingo to (300 to 148),
        GameSizePreview.BingoOffer to (330 to 160),
    )

    /**
     * The selected sysname and the favourites category are captured now and applied to whatever
     * initial response arrives. A response whose sections are null yields an empty filter list
     * rather than failing.
     */
    fun handleFilters(
        sysNameSelected: String?,
        favLayoutCategory: LayoutCategory?
    ): (CasinoInitialResponse) -> List<FilterModel> {
        return { casinoInitialResponse ->
            casinoInitialResponse.sections?.wrapToModels(favLayoutCategory, sysNameSelected)
                ?: emptyList()
        }
    }

    /**
     * Builds one headline per banner, with the subtitle defaulted to empty and passed through
     * stripTags. A response with null banners gives an empty headline list. selectedPosition is
     * passed through unchanged so the carousel can restore its position.
     */
    fun handleHeadLines(selectedPosition: Int?): (CasinoCarouselBannersResponse) -> CasinoHeadLinesWrapperModel {
        return { casinoCarouselBannersResponse ->
            var list = casinoCarouselBannersResponse.banners?.map {
                CasinoHeadLineModel(
                    it.target,
                    it.title,
                    it.subTitle.orEmpty().stripTags(),
                    it.imageUrl
                )
            } ?: emptyList()
            // Outside the "mainsite" flavor, a single banner is doubled, so [a] becomes [a, a].
            // Lists of zero or two or more banners are left as they are.
            if (BuildConfig.FLAVOR != "mainsite" && list.size == 1) {
                list = list.toMutableList().apply {
                    add(list[0])
                }
            }
            // selectedPosition is passed by position here, so it must stay the third constructor
            // argument of CasinoHeadLinesWrapperModel.
            CasinoHeadLinesWrapperModel(
                headLines = list,
                casinoHeadTitle = casinoCarouselBannersResponse.title,
                selectedPosition
            )
        }
    }

    /**
     * A banner with a null or empty imageUrl is dropped entirely. For banners that are kept, a
     * missing target, title or subtitle becomes an empty string, while the action-button fields
     * stay nullable.
     */
    fun handleMiniBanners(): (List<BannersDataCasino>) -> List<CasinoMiniBannerModel> {
        return { banners ->
            banners.mapNotNull {
                if (it.imageUrl.isNullOrEmpty()) null
                else
                    CasinoMiniBannerModel(
                        it.target.orEmpty(),
                        it.title.orEmpty(),
                        it.subTitle.orEmpty(),
                        it.imageUrl,
                        BannerActionModel(
                            it.actionButtons?.native,
                            it.actionButtons?.bonusType,
                            it.actionButtons?.provider
                        )
                    )
            }
        }
    }

    /**
     * A jackpot category for which wrapToModels returns null is skipped, and a null jackpots list
     * gives a model with no filters.
     */
    fun handleJackPots(): (Jackpots) -> JackPotCategoryModel {
        return { jackpots ->
            val jackpotsList = jackpots.jackpots?.mapNotNull { jackpotCategory ->
                jackpotCategory.wrapToModels()
            } ?: emptyList()

            JackPotCategoryModel(filters = jackpotsList)
        }
    }

    /**
     * The layout-games response is captured when this handler is called and paired with the
     * initial response later. A null layout response is passed straight through to
     * mapOtherCategories.
     */
    fun handleOtherCategories(casinoLayoutGamesResponse: CasinoLayoutGamesResponse?): (CasinoInitialResponse) -> OtherCategoriesModel {
        return { casinoInitialResponse ->
            OtherCategoriesModel(
                filters = mapOtherCategories(
                    casinoInitialResponse,
                    casinoLayoutGamesResponse
                )
            )
        }
    }

    /**
     * For every layout except favourites, this builds a LayoutModel whose games are the layout's
     * own games followed by cachedGames for the same sysname. layoutIndexMap restores each row's
     * scroll index, defaulting to 0. favouriteGames marks cards as favourite and is also passed to
     * the provider-of-the-week extraction. A response with null layouts gives an empty mutable
     * list.
     */
    fun handleLayouts(
        cachedGames: Map<String, Set<CasinoGames>>,
        layoutIndexMap: Map<String, Int>,
        favouriteGames: Set<String>?
    ): (CasinoLayoutGamesResponse) -> MutableList<LayoutModel> {
        return {

            // The favourites row is skipped here; handleLayoutFavourites builds it separately.
            it.layouts?.mapNotNull { layout ->
                if (layout.sysname == FAVOURITES_SYSNAME) return@mapNotNull null
                // The template decides both how many rows the layout spans and which card
                // formatter and size are used below.
                val (rowCount, gameSizePreview) = handleRowCount().invoke(layout.template)
                val games = ArrayList<CasinoGames>()
                // Fresh games come first and cached games for this sysname are appended after
                // them. A game present in both lists is kept twice, because nothing here removes
                // duplicates.
                games.addAll(layout.games ?: emptyList())
                cachedGames[layout.sysname]?.let { games.addAll(it) } ?: ArrayList<CasinoGames>()
                // Provider-of-the-week, card formatting and the large-win header all read the same
                // combined list. That list has to be complete before any of the three is computed.
                val providerOfTheWeek = extractProviderOfTheWeekLayout(layout, favouriteGames).invoke(games)
                // The cards are built from the combined list. For LARGE_WIN layouts this leaves
                // out the first game, which becomes the header in extractLargeWinsLayout.
                val list = formatCasinoGames(gameSizePreview, favouriteGames, layout).invoke(games)
                val mutList = mutableListOf<CasinoGameModel>()
                mutList.addAll(list)
                // A trailing loading card is appended while fewer cards exist than the server's
                // total. isEndOfGames is the inverse of the same decision, so the two always
                // agree.
                val shouldAddLoader = shouldAddLoader(list.size).invoke(layout)
                if(shouldAddLoader) {
                    mutList.add(CasinoLoadingGameModel())
                }

                // Only the THEME template gets theme images, and only LARGE_WIN gets a non-null
                // largeWinsLayoutModel. Every other field comes straight from the layout, or from
                // the values computed above.
                LayoutModel(
                    games = mutList,
                    rowCount = rowCount,
                    imageUrl = layout.categoryIconUrl,
                    gamesSize = layout.totalGames?.toString(),
                    caption = layout.caption,
                    syname = layout.sysname,
                    currentIndex = layoutIndexMap[layout.sysname] ?: 0,
                    themeLayout = when (layout.template) {
                        // When themeLayoutCaption is null, the theme title falls back to the
                        // layout caption.
                        CasinoTemplate.THEME.type -> ThemeLayoutImage(
                            backgroundImgUrl = layout.themeLayoutBackground,
                            cardImgUrlMain = layout.themeLayoutMainImage,
                            cardImgUrlIcon = layout.themeLayoutIcon,
                            themeTitle = layout.themeLayoutCaption ?: layout.caption
                        )
                        else -> null
                    },
                    providerOfTheWeekLayout = providerOfTheWeek,
                    isEndOfGames = !shouldAddLoader,
                    template = layout.template,
                    captionAll = when(layout.template) {
                        // Bingo rows label their "see all" link with the rooms string. Every other
                        // template uses the generic all-games string.
                        CasinoTemplate.ONE_ROW_BINGO.type -> R.string.all_rooms
                        else -> R.string.all_casino_game
                    },
                    casinoCategoryLogsDataModel = CasinoCategoryDataModel(layout.sysname, layout.caption, templateType = layout.template),
                    largeWinsLayoutModel = extractLargeWinsLayout(layout).invoke(games)
                )
            }?.toMutableList() ?: mutableListOf()
        }
    }

    /**
     * Returns true when gamesSize is below the expected count. For example, with totalGames 20 and
     * 12 cards it returns true. A null totalGames counts as 0, so no loader is ever added in that
     * case.
     */
    private fun shouldAddLoader(gamesSize: Int): (LayoutCategory) -> Boolean {
        return {
            gamesSize < when {
                // LARGE_WIN expects one card fewer because formatLargeWinGames drops the first
                // game. With totalGames 10, all 10 games loaded gives 9 cards, 9 < 9 is false, and
                // the row ends.
                it.template == CasinoTemplate.LARGE_WIN.type -> {
                    it.totalGames?.toInt()?.minus(1) ?: 0
                }
                else -> {
                    it.totalGames?.toInt() ?: 0
                }
            }
        }
    }

    /**
     * Wraps the handleProviderOfTheWeekLayout extension so it can be applied to the combined games
     * list with the layout and favourites captured here.
     */
    private fun extractProviderOfTheWeekLayout(
        layoutCategory: LayoutCategory,
        favouriteGames: Set<String>?
    ): (ArrayList<CasinoGames>) -> GameModelLargeMaxWidth? {
        return {
            it.handleProviderOfTheWeekLayout(layoutCategory, favouriteGames)
        }
    }

    /**
     * Gives a header model only for LARGE_WIN layouts and null for all others. The header is taken
     * from the first game of the combined list.
     */
    private fun extractLargeWinsLayout(
        layoutCategory: LayoutCategory,
    ): (ArrayList<CasinoGames>) -> LargeWinModel? {
        // An empty list still produces a LargeWinModel, with every field null, because firstOrNull
        // gives null and each this?. read then yields null.
        val fn = { it: ArrayList<CasinoGames> ->
            it.firstOrNull().run {
                LargeWinModel(
                    sysname = this?.sysname,
                    caption = this?.caption,
                    imageUrl = this?.bannerUrl,
                    providerImage = this?.providerLogo,
                    username = this?.username,
                    winAmount = this?.winAmount,
                    winDate = this?.winDate,
                    videoUrl = this?.videoUrl
                )
            }
        }
        return {
            // The template check happens inside the returned lambda, but it only reads the
            // captured layout, so the result is fixed once this is created.
            if (layoutCategory.template != CasinoTemplate.LARGE_WIN.type) null
            else fn.invoke(it)
        }
    }

    /**
     * Chooses the card builder from the size preview produced by handleRowCount. The when covers
     * every GameSizePreview value, so adding a new preview means adding a branch here.
     */
    private fun formatCasinoGames(
        sizePreview: GameSizePreview,
        favouriteGames: Set<String>?,
        layoutCategory: LayoutCategory,
    ): (ArrayList<CasinoGames>) -> List<CasinoGameModel> {
        return {
            when (sizePreview) {
                // Single, Double and Highlight share one builder. Only Highlight makes the first
                // card a highlight.
                GameSizePreview.Single, GameSizePreview.Double, GameSizePreview.Highlight -> {
                    it.formatPlainCasinoGames(sizePreview, favouriteGames, layoutCategory)
                }
                GameSizePreview.HotRightNow -> {
                    it.formatHotRightNowGames(sizePreview, favouriteGames, layoutCategory)
                }
                GameSizePreview.Theme -> {
                    it.formatThemeCasinoGames(sizePreview, favouriteGames, layoutCategory)
                }
                GameSizePreview.Trending -> {
                    it.formatTrendingNow(sizePreview, layoutCategory)
                }
                GameSizePreview.TopLayout -> {
                    it.formatTop10Trending(sizePreview, favouriteGames, layoutCategory)
                }
                // This is the only builder that ignores the size table and favourites; it also
                // drops the first game, which extractLargeWinsLayout uses as the header.
                GameSizePreview.LargeWin -> {
                    formatLargeWinGames().invoke(it)
                }
                GameSizePreview.Large -> {
                    it.formatPlainCasinoGamesSameSize(sizePreview, favouriteGames, layoutCategory)
                }
                GameSizePreview.Bingo -> {
                    it.formatBingoGames(sizePreview, favouriteGames, layoutCategory)
                }
                // BingoOffer rows produce no game cards here; offer cards are built by
                // handleOffers instead.
                GameSizePreview.BingoOffer -> {
                    arrayListOf()
                }
            }
        }
    }

    /**
     * Each card's list index is turned into a string and used as its position in both the GA click
     * data and the OptiX log data. Only index 0 under a Highlight preview is flagged as
     * highlighted.
     */
    private fun ArrayList<CasinoGames>.formatPlainCasinoGames(
        sizePreview: GameSizePreview,
        favouriteGames: Set<String>?,
        layoutCategory: LayoutCategory,
    ): MutableList<CasinoGameModel> =
        this.mapIndexed { index, it ->
            GameModel(
                it.sysname,
                it.caption,
                it.providerCaption,
                it.bannerUrl,
                widthHeightMap[sizePreview],
                index == 0 && sizePreview == GameSizePreview.Highlight,
                isFavourite = favouriteGames?.contains(it.sysname) == true,
                exclusiveTitle = handleExclusiveLayout(sizePreview).invoke(it.isExclusive),
                demoPlayAllowed = it.demoPlayAllowed,
                clickJsonOptions = it.extractDataForGA(layoutCategory, index.toString()),
                optiXJsonOptions = it.extractDataForOptiXLogs(layoutCategory, index.toString()),
            )
        }.toMutableList()

    /**
     * Money fields (card cost, prize and jackpot) go through currencyFormatted, and playersInRoom
     * is turned into a string for the occupancy value. A null source value stays null.
     */
    private  fun ArrayList<CasinoGames>.formatBingoGames(
        sizePreview: GameSizePreview,
        favouriteGames: Set<String>?,
        layoutCategory: LayoutCategory,
    ): MutableList<CasinoGameModel> =
        this.mapIndexed { index, it ->
            BingoGameModel(
                sysName = it.sysname,
                gameName = it.caption,
                gameImgUrl = it.bannerUrl,
                pair = widthHeightMap[sizePreview],
                isFavourite = favouriteGames?.contains(it.sysname) == true,
                demoPlayAllowed = it.demoPlayAllowed,
                roomOccupancyPercentage = it.playersInRoom?.toString(),
                openingInterval = it.bingoRoomInterval,
                nextGameStarts = it.nextGameStart,
                cardPrice = it.cardCost?.currencyFormatted(),
                topPrice = it.gamePrize?.currencyFormatted(),
                numberOfPlayers = it.bingoType,
                jackpotAmount = it.jackpotAmount?.currencyFormatted(),
                mascotImg = it.bingoTypeImage,
            )
        }.toMutableList()

    /**
     * Builds the same GameModel as formatPlainCasinoGames and is reached for
     * GameSizePreview.Large. Its card size comes from the Large entry in widthHeightMap, which is
     * 278 by 135.
     */
    private fun ArrayList<CasinoGames>.formatPlainCasinoGamesSameSize(
        sizePreview: GameSizePreview,
        favouriteGames: Set<String>?,
        layoutCategory: LayoutCategory,
    ): MutableList<CasinoGameModel> =
        this.mapIndexed { index, it ->
            GameModel(
                it.sysname,
                it.caption,
                it.providerCaption,
                it.bannerUrl,
                widthHeightMap[sizePreview],
                index == 0 && sizePreview == GameSizePreview.Highlight,
                isFavourite = favouriteGames?.contains(it.sysname) == true,
                exclusiveTitle = handleExclusiveLayout(sizePreview).invoke(it.isExclusive),
                demoPlayAllowed = it.demoPlayAllowed,
                clickJsonOptions = it.extractDataForGA(layoutCategory, index.toString()),
                optiXJsonOptions = it.extractDataForOptiXLogs(layoutCategory, index.toString()),
            )
        }.toMutableList()

    /**
     * GameModelTheme takes several of its arguments by position, including the exclusive pair and
     * both tracking payloads, so the argument order must match its constructor. For Theme
     * previews, an exclusive game's second flag is false, as set by getExclusiveState.
     */
    private fun ArrayList<CasinoGames>.formatThemeCasinoGames(
        sizePreview: GameSizePreview,
        favouriteGames: Set<String>?,
        layoutCategory: LayoutCategory,
    ): MutableList<CasinoGameModel> {
        return this.mapIndexed { index, it ->
            GameModelTheme(
                it.sysname,
                it.bannerUrl,
                widthHeightMap[sizePreview],
                index == 0 && sizePreview == GameSizePreview.Highlight,
                isFavourite = favouriteGames?.contains(it.sysname) == true,
                caption = it.caption,
                providerCaption = it.providerCaption,
                handleExclusiveLayout(sizePreview).invoke(it.isExclusive),
                it.demoPlayAllowed,
                it.extractDataForGA(layoutCategory, index.toString()),
                it.extractDataForOptiXLogs(layoutCategory, index.toString())
            )
        }.toMutableList()
    }

    /**
     * The exclusive state is always computed as if for a Single card. An exclusive hot-right-now
     * game therefore gets (true, false) whatever sizePreview is.
     */
    private fun ArrayList<CasinoGames>.formatHotRightNowGames(
        sizePreview: GameSizePreview,
        favouriteGames: Set<String>?,
        layoutCategory: LayoutCategory,
    ): MutableList<CasinoGameModel> =
        this.mapIndexed { index, it ->
            GameModelHotRightNow(
                gameSysname = it.sysname,
                gameTitle = it.caption,
                providerTitle = it.providerCaption,
                gameImgUrl = it.bannerUrl,
                pair = widthHeightMap[sizePreview],
                isHighLight = index == 0 && sizePreview == GameSizePreview.Highlight,
                hotRightNowTitle = it.hotRightNowCaption,
                carpetColor = it.hotRightNowCaption,
                isFavourite = favouriteGames?.contains(it.sysname) == true,
                exclusiveTitle = handleExclusiveLayout(GameSizePreview.Single).invoke(it.isExclusive),
                demoPlayAllowed = it.demoPlayAllowed,
                clickJsonOptions = it.extractDataForGA(layoutCategory, index.toString()),
                optiXJsonOptions = it.extractDataForOptiXLogs(layoutCategory, index.toString()),
            )
        }.toMutableList()

    /**
     * The rank is the 1-based list position, so the first game is ranked 1 and the tenth is ranked
     * 10. The rank follows the order of the combined list, with fresh games before cached ones.
     */
    private fun ArrayList<CasinoGames>.formatTop10Trending(
        sizePreview: GameSizePreview,
        favouriteGames: Set<String>?,
        layoutCategory: LayoutCategory,
    ): MutableList<CasinoGameModel> =
        this.mapIndexed { index, it ->
            Top10TreadingGameModel(
                sysName = it.sysname,
                title = it.caption,
                caption = it.providerCaption,
                rankingValue = index + 1,
                coverImage = it.coverImage,
                topGameImageText = it.trendingNowTitle,
                imgUrl = it.bannerUrl,
                pair = widthHeightMap[sizePreview],
                isHighlightLayout = index == 0 && sizePreview == GameSizePreview.Highlight,
                isFavourite = favouriteGames?.contains(it.sysname) == true,
                exclusiveTitle = handleExclusiveLayout(sizePreview).invoke(it.isExclusive),
                demoPlayAllowed = it.demoPlayAllowed,
                clickJsonOptions = it.extractDataForGA(layoutCategory, index.toString()),
                optiXJsonOptions = it.extractDataForOptiXLogs(layoutCategory, index.toString())
            )
        }.toMutableList()

    /**
     * Trending cards take no favourites set, so no favourite flag is set on them. coverImage is
     * used for the provider image and trendingNowTitle for the caption.
     */
    private fun ArrayList<CasinoGames>.formatTrendingNow(
        sizePreview: GameSizePreview,
        layoutCategory: LayoutCategory,
    ): MutableList<CasinoGameModel> =
        this.mapIndexed { index, it ->
            GameModelTrending(
                gameSysName = it.sysname,
                gameTitle = it.caption,
                providerTitle = it.providerCaption,
                providerImagUlr = it.coverImage,
                trendingCaption = it.trendingNowTitle,
                gameImgUrl = it.bannerUrl,
                pair = widthHeightMap[sizePreview],
                isHighLight = index == 0 && sizePreview == GameSizePreview.Highlight,
                exclusiveTitle = handleExclusiveLayout(sizePreview).invoke(it.isExclusive),
                demoPlayAllowed = it.demoPlayAllowed,
                clickJsonOptions = it.extractDataForGA(layoutCategory, index.toString()),
                optiXJsonOptions = it.extractDataForOptiXLogs(layoutCategory, index.toString())
            )
        }.toMutableList()

    /**
     * Skips the first game, which extractLargeWinsLayout has already shown as the header. A list
     * of n games therefore yields n - 1 cards, or none when n is 0 or 1.
     */
    private fun formatLargeWinGames(): (ArrayList<CasinoGames>) -> MutableList<CasinoGameModel> {
        return {
            it.drop(1).map {
                LargeWinModel(
                    sysname = it.sysname,
                    caption = it.caption,
                    imageUrl = it.bannerUrl,
                    providerImage = it.providerLogo,
                    username = it.username,
                    winAmount = it.winAmount,
                    winDate = it.winDate,
                    videoUrl = it.videoUrl,
                    videoUrlChannel = it.videoUrlChannel,
                )
            }.toMutableList()
        }
    }

    /**
     * Reads the lucky-game animation resource ids from an array resource, in array order.
     */
    fun getAnimationList(app: Application): ArrayList<Int> {
        return app.resources.obtainTypedArray(R.array.casino_animation_list_lucky_game).let {
            // An entry that is not a resource reference gives 0 through getResourceId's default.
            val resourceIds = IntArray(it.length()) { num -> it.getResourceId(num, 0) }
            // The TypedArray has to be recycled after use. The ids have already been copied into
            // the IntArray, so converting afterwards is unaffected.
            it.recycle()
            resourceIds.toCollection(ArrayList())
        }
    }

    /**
     * Wraps updateRandomGame so it can be used as a response-mapping lambda, and each call draws a
     * new random game.
     */
    fun fetchRandomGameForLucky(): (CasinoLayoutGamesResponse) -> SelectedLuckyGameData {
        return {
            updateRandomGame(it)
        }
    }

    /**
     * Maps a template string to (rows, preview). PROVIDER_OF_THE_WEEK reuses the one-row Single
     * layout. LARGE_WIN and the TWO_ROW and DOUBLE templates span 2 rows.
     */
    private fun handleRowCount(): (String?) -> Pair<Int, GameSizePreview> {
        return {
            when {
                it == CasinoTemplate.ONE_ROW_SMALL.type || it == CasinoTemplate.PROVIDER_OF_THE_WEEK.type -> {
                    1 to GameSizePreview.Single
                }
                it == CasinoTemplate.ONE_ROW_MEDIUM.type -> {
                    1 to GameSizePreview.Double
                }
                it == CasinoTemplate.ONE_ROW_FIRST_LARGE.type -> {
                    1 to GameSizePreview.Highlight
                }
                it == CasinoTemplate.TWO_ROW_SMALL.type -> {
                    2 to GameSizePreview.Single
                }
                it == CasinoTemplate.DOUBLE_EXTRA.type -> {
                    2 to GameSizePreview.Double
                }
                it == CasinoTemplate.DOUBLE_HIGH.type -> {
                    2 to GameSizePreview.Highlight
                }
                it == CasinoTemplate.THEME.type -> {
                    1 to GameSizePreview.Theme
                }
                it == CasinoTemplate.HOTRIGHTNOW.type -> {
                    1 to GameSizePreview.HotRightNow
                }
                it == CasinoTemplate.TRENDING.type -> {
                    1 to GameSizePreview.Trending
                }
                it == CasinoTemplate.TopLayout.type -> {
                    1 to GameSizePreview.TopLayout
                }
                it == CasinoTemplate.TWO_ROW_MID.type -> {
                    2 to GameSizePreview.Double
                }
                it == CasinoTemplate.ONE_ROW_LARGE.type -> {
                    1 to GameSizePreview.Large
                }
                it == CasinoTemplate.ONE_ROW_BINGO.type -> {
                    1 to GameSizePreview.Bingo
                }
                it == CasinoTemplate.LARGE_WIN.type -> {
                    2 to GameSizePreview.LargeWin
                }
                else -> {
                    // A null or unrecognised template falls back to one row of Single cards, so
                    // new server templates still render.
                    1 to GameSizePreview.Single
                }
            }
        }
    }

    /**
     * Collects every game from every layout, in layout order, and picks one at random. Layouts of
     * 3 and 5 games give 8 candidates and an index from nextInt(8), between 0 and 7.
     */
    fun updateRandomGame(data: CasinoLayoutGamesResponse?): SelectedLuckyGameData {
        return data?.layouts?.run {
            // A layout with null games adds nothing; duplicate games across layouts stay in the
            // pool and are more likely to be picked.
            fold(mutableListOf<CasinoGames>()) { acc, layoutCategory ->
                acc.addAll(layoutCategory.games ?: listOf())
                acc
            }
        }.let {
            // When the data, its layouts or the combined list is null or empty, the index is 0 and
            // getOrNull returns null. The result is then a SelectedLuckyGameData with every field
            // null, instead of an exception.
            val randomIndex = if (it.isNullOrEmpty()) 0 else Random().nextInt(it.size)
            it?.getOrNull(randomIndex).run {
                SelectedLuckyGameData(
                    imageTitle = this?.caption,
                    providerCaption = this?.providerCaption,
                    sysName = this?.sysname,
                    imageUrl = this?.bannerUrl
                )
            }
        }
    }

    /**
     * Produces the exclusive pair used by every GameModel-style card. An exclusive game's pair
     * comes from getExclusiveState for the given preview.
     */
    private fun handleExclusiveLayout(gameSizePreview: GameSizePreview): (Boolean?) -> Pair<Boolean, Boolean> {
        return { bool ->
            // A game that is not exclusive gets (false, false): with no branch of its own, the
            // chain would fall back to its only branch and mark every game exclusive.
            Unit with ifElse(arrayOf((bool == true)
                .mySelf() + {
                getExclusiveState(gameSizePreview)
            }, true.mySelf() + { false to false }))
        }
    }

    /**
     * The first flag is always true, and the second is false only for Single and Theme previews.
     * For example, Double gives (true, true) and Single gives (true, false).
     */
    private fun getExclusiveState(gameSizePreview: GameSizePreview): Pair<Boolean, Boolean> {
        return true to (gameSizePreview in listOf(GameSizePreview.Single, GameSizePreview.Theme)).not()
    }

    /**
     * Builds the favourites row that handleLayouts skips. It returns an empty list when the
     * category has null or empty games, and otherwise a list with exactly one LayoutModel.
     */
    fun handleLayoutFavourites(): (LayoutCategory) -> MutableList<LayoutModel> {
        return { data ->
            listOfNotNull(
                if (data.games.isNullOrEmpty()) null else {
                    LayoutModel(
                        games = data.games?.mapIndexed { index, it ->
                            GameModel(
                                it.sysname,
                                it.caption,
                                it.providerCaption,
                                it.bannerUrl,
                                widthHeightMap[GameSizePreview.Single],
                                isFavourite = true,
                                exclusiveTitle = handleExclusiveLayout(GameSizePreview.Single).invoke(it.isExclusive),
                                demoPlayAllowed = it.demoPlayAllowed,
                                clickJsonOptions = it.extractDataForGA(data, index.toString()),
                                optiXJsonOptions = it.extractDataForOptiXLogs(data, index.toString()),
                            )
                        },
                        rowCount = 1,
                        imageUrl = data.categoryIconUrl,
                        gamesSize = data.totalGames?.toString(),
                        caption = data.caption,
                        syname = data.sysname,
                        currentIndex = 0,
                        isEndOfGames = true,
                        casinoCategoryLogsDataModel = CasinoCategoryDataModel(data.sysname, data.caption, templateType = data.template)
                    )
                }
            ).toMutableList()
        }
    }

    /**
     * Builds a one-row bingo offers layout in which every card has the same size. The width is the
     * second value of the pair minus 16 and the height is fixed at 160, so 1080.7 gives cards of
     * 1064 by 160.
     */
    fun handleOffers(heightAndWidthOfScreen: Pair<Float, Float>): (BingoOffersResponse?) -> LayoutModel {
        return {
            // toInt truncates the float before 16 is subtracted.
            val itemWidth = (heightAndWidthOfScreen.second.toInt() - 16)
            val bingoOffers = it?.offers?.map {
                // A null or empty background colour becomes "#303540". Any other value goes to
                // Color.parseColor, which throws on a string it cannot parse, so one such offer
                // stops the whole mapping. A null response or null offers gives an empty list.
                BingoOfferModel(
                    title = it.title,
                    caption = it.subtitle,
                    backgroundColor = Color.parseColor(it.backgroundColor?.ifEmpty { "#303540" } ?: "#303540"),
                    opacity = it.backgroundOpacity?.toFloat(),
                    imgUrl = it.backgroundImageUrl,
                    target = it.actionButtons?.native,
                    widthHeightPair = itemWidth to 160
                )
            }?.toMutableList() ?: mutableListOf()
            // Several arguments here are positional, so they must match LayoutModel's parameter
            // order. gamesSize is the number of offers built, not a server total, and the sysname
            // "Bingo" is fixed.
            LayoutModel(
                games = bingoOffers,
                rowCount = 1,
                imageUrl = null,
                gamesSize = bingoOffers.size.toString(),
                caption = null,
                syname = "Bingo",
                0,
                null,
                null,
                false,
                R.drawable.ic_casino_history_bonus,
                R.string.bingo_offers,
                false,
                casinoCategoryLogsDataModel = CasinoCategoryDataModel("Bingo", null, null),
            )
        }
    }

    /**
     * FAVOURITES_SYSNAME marks the favourites category, which handleLayouts skips so that only
     * handleLayoutFavourites builds it.
     */
    companion object {
        const val FAVOURITES_SYSNAME = "favorites"
    }
}
