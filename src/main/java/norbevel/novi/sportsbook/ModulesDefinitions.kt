/*
 * Builds the app's Koin dependency graph as a single module. It says how to make the analytics
 * trackers, UI delegates, backend controllers, data factories, registration pipelines and view
 * factories, and the view models that take them. Koin runs each lambda only when its type is
 * requested. A single entry keeps one shared instance, a factory entry makes a new one per
 * request, and a viewModel entry runs when a screen's ViewModelStore has no instance yet. Entries
 * that call androidContext() need the Koin start to have registered an Android context.
 */
package norbevel.novi.sportsbook

import android.app.ActivityManager
import android.content.Context

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

import norbevel.novi.sportsbook.data_factories.AddressVerificationDataFactory
import norbevel.novi.sportsbook.data_factories.BetHistoryBetsDataFactory
import norbevel.novi.sportsbook.data_factories.BetRadioDataFactory
import norbevel.novi.sportsbook.data_factories.BetSlipDataFactory2
import norbevel.novi.sportsbook.data_factories.CasinoHistoryDataFactory
import norbevel.novi.sportsbook.data_factories.ClosedBetsDataFactory
import norbevel.novi.sportsbook.data_factories.CountrySelectionBottomSheetDataFactory
import norbevel.novi.sportsbook.data_factories.DailyCouponDataFactory
import norbevel.novi.sportsbook.data_factories.EditCouponDataFactory
import norbevel.novi.sportsbook.data_factories.EventOpenBetsDataFactory
import norbevel.novi.sportsbook.data_factories.HistoryQuestionDataFactory
import norbevel.novi.sportsbook.data_factories.HorseEventDataFactory
import norbevel.novi.sportsbook.data_factories.InboxMessageDataFactory
import norbevel.novi.sportsbook.data_factories.KycDataFactoryMX
import norbevel.novi.sportsbook.data_factories.LimitsDataFactory
import norbevel.novi.sportsbook.data_factories.LiveDataFactory
import norbevel.novi.sportsbook.data_factories.LiveEventDataFactory
import norbevel.novi.sportsbook.data_factories.LiveNotificationDataFactory
import norbevel.novi.sportsbook.data_factories.NoviLeagueChampDataFactory
import norbevel.novi.sportsbook.data_factories.NoviLeagueMainDataFactory
import norbevel.novi.sportsbook.data_factories.NoviLeagueMainQuestionsDataFactory
import norbevel.novi.sportsbook.data_factories.NoviLeagueTotalsDataFactory
import norbevel.novi.sportsbook.data_factories.OpenBetsDataFactory
import norbevel.novi.sportsbook.data_factories.PartialCashOutDataFactory
import norbevel.novi.sportsbook.data_factories.PreLiveDataFactory
import norbevel.novi.sportsbook.data_factories.PreliveEventDataFactory
import norbevel.novi.sportsbook.data_factories.PriceBoostManager
import norbevel.novi.sportsbook.data_factories.RegisterDataFactory
import norbevel.novi.sportsbook.data_factories.RegisterInitialDataFactory
import norbevel.novi.sportsbook.data_factories.RegisterStepFiveDataFactory
import norbevel.novi.sportsbook.data_factories.RegisterStepFiveDataFactoryWelcomeBonusFF
import norbevel.novi.sportsbook.data_factories.RegisterStepFourDataFactory
import norbevel.novi.sportsbook.data_factories.RegisterStepOneDataFactory
import norbevel.novi.sportsbook.data_factories.RegisterStepThreeDataFactory
import norbevel.novi.sportsbook.data_factories.RegisterStepTwoDataFactory
import norbevel.novi.sportsbook.data_factories.RegistrationGovDataFactory
import norbevel.novi.sportsbook.data_factories.SearchDataFactory
import norbevel.novi.sportsbook.data_factories.UserDataFactory
import norbevel.novi.sportsbook.data_factories.WithdrawalDataFactory
import norbevel.novi.sportsbook.data_factories.special_competition.PlayerStatisticsDataFactory
import norbevel.novi.sportsbook.data_factories.special_competition.PreLiveCouponEventsV2DataFactory
import norbevel.novi.sportsbook.data_factories.special_competition.SpecialStatsDataFactory
import norbevel.novi.sportsbook.data_factories.special_competition.TeamStatisticsDataFactory
import norbevel.novi.sportsbook.data_factories.user_acount.UserMenuDataFactory
import norbevel.novi.sportsbook.fragments.ShareBetViewModel
import norbevel.novi.sportsbook.fragments.registration.pipelines.AddressVerificationPipeLines
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationGovPipeLines
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepOnePipeLines
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepThreePipeLines
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepTwoPipeLines
import norbevel.novi.sportsbook.fragments.registration.view_factory.AddressVerificationViewFactory
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationGovViewFactory
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationInitialViewFactory
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationStepFiveViewFactory
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationStepOneViewFactory
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationStepThreeViewFactory
import norbevel.novi.sportsbook.fragments.registration.view_factory.RegistrationStepTwoViewFactory
import norbevel.novi.sportsbook.managers.AnalyticsTracker
import norbevel.novi.sportsbook.managers.ExactScoreManager
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics
import norbevel.novi.sportsbook.pipelines.RegistrationPipeLines
import norbevel.novi.sportsbook.storage.market_display.MarketDisplayRepoConformer
import norbevel.novi.sportsbook.ui.viewmodels.BetRadioViewModel
import norbevel.novi.sportsbook.ui.viewmodels.BetRadioZenDeskChatViewModel
import norbevel.novi.sportsbook.ui.viewmodels.BetSlipActionsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.BetSlipViewModel
import norbevel.novi.sportsbook.ui.viewmodels.ChatBotViewModel
import norbevel.novi.sportsbook.ui.viewmodels.CompetitionSingleViewModel
import norbevel.novi.sportsbook.ui.viewmodels.CountrySelectionBottomSheetViewModel
import norbevel.novi.sportsbook.ui.viewmodels.DailyCouponPageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.DailyCouponPreLivePageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.EditCouponViewModel
import norbevel.novi.sportsbook.ui.viewmodels.FireBaseViewModel
import norbevel.novi.sportsbook.ui.viewmodels.FlashBetsBottomSheetViewModel
import norbevel.novi.sportsbook.ui.viewmodels.ForgotPasswordViewModel
import norbevel.novi.sportsbook.ui.viewmodels.GiftCharityViewModel
import norbevel.novi.sportsbook.ui.viewmodels.HorseEventViewModel
import norbevel.novi.sportsbook.ui.viewmodels.HowItWorksViewModel
import norbevel.novi.sportsbook.ui.viewmodels.InboxViewModel
import norbevel.novi.sportsbook.ui.viewmodels.KycViewModelMX
import norbevel.novi.sportsbook.ui.viewmodels.LimitsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.LiveNotificationViewModel
import norbevel.novi.sportsbook.ui.viewmodels.LivePageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.MarketTunerViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PartialCashOutViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PartialCashoutListenersViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PreLiveCouponEventsV2ViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PreLiveHorseRacingViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PreLivePageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PreliveEventPageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.PushViewModel
import norbevel.novi.sportsbook.ui.viewmodels.RedirectionAppViewModel
import norbevel.novi.sportsbook.ui.viewmodels.RegisterViewModel
import norbevel.novi.sportsbook.ui.viewmodels.SearchViewModel
import norbevel.novi.sportsbook.ui.viewmodels.SettingsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.TransitionViewModel
import norbevel.novi.sportsbook.ui.viewmodels.UserCookieSingleton
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.ui.viewmodels.WithdrawalViewModel
import norbevel.novi.sportsbook.ui.viewmodels.ZenDeskChatViewModel
import norbevel.novi.sportsbook.ui.viewmodels.ZendDeskRateViewModel
import norbevel.novi.sportsbook.ui.viewmodels.account_menu.AccountMenuBottomSheetViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.HomeViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.LoginViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.PendingWithdrawalsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.RelatedMatchViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.ResetPasswordViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.SelfExcludeUserViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.ShareBetSlipStateComputationImplConformer
import norbevel.novi.sportsbook.ui.viewmodels.activities.SplashViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.UpdateViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.UserMenuViewModel
import norbevel.novi.sportsbook.ui.viewmodels.activities.WebViewModel
import norbevel.novi.sportsbook.ui.viewmodels.liveevent.EventOpenBetsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.liveevent.LiveEventFullScreenViewModel
import norbevel.novi.sportsbook.ui.viewmodels.liveevent.LiveEventPageViewModel
import norbevel.novi.sportsbook.ui.viewmodels.novileague.NoviLeagueMainQuestionsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.novileague.NoviLeagueMainViewModel
import norbevel.novi.sportsbook.ui.viewmodels.novileague.NovileagueContainerViewModel
import norbevel.novi.sportsbook.ui.viewmodels.novileague.NovileagueTotalsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.novileague.novileague_champ.NoviLeagueChampQuestionsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.AddressVerificationViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.FindAddressViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepFiveViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepFiveViewModelWelcomeBonusFF
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepFourViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepOneViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepThreeViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegisterStepTwoViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegistrationGovViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.RegistrationInitialViewModel
import norbevel.novi.sportsbook.ui.viewmodels.registration.VerificationViewModel
import norbevel.novi.sportsbook.ui.viewmodels.special_competition.PlayerStatisticsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.special_competition.RelatedPlayersBottomSheetViewModel
import norbevel.novi.sportsbook.ui.viewmodels.special_competition.SpecialCompetitionBottomSheetViewModel
import norbevel.novi.sportsbook.ui.viewmodels.special_competition.SpecialStatsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.special_competition.TeamStatisticsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.userbets.BetHistoryBetsFiltersBottomSheetViewModel
import norbevel.novi.sportsbook.ui.viewmodels.userbets.BetHistoryBetsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.userbets.ClosedBetsViewModel
import norbevel.novi.sportsbook.ui.viewmodels.userbets.OpenBetsViewModel
import norbevel.novi.sportsbook.utils.betradio.BetRadioServiceDelegate
import norbevel.novi.sportsbook.utils.delegates.ApplyOverrideConfigDelegate
import norbevel.novi.sportsbook.utils.delegates.EventCancellationDelegate
import norbevel.novi.sportsbook.utils.delegates.GetColorDelegate
import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate
import norbevel.novi.sportsbook.utils.delegates.PipServiceDelegateFragment
import norbevel.novi.sportsbook.utils.delegates.PipServiceWebViewHandler
import norbevel.novi.sportsbook.utils.delegates.permissions.NotificationPermissionDelegateActivity
import norbevel.novi.sportsbook.utils.delegates.permissions.OverlayPermissionDelegateActivity
import norbevel.novi.sportsbook.utils.extensions.AddRemoveFromCollapsedDelegate

import com.appsflyer.AppsFlyerLib

import novi.bluebrown.library.account.controllers.GeolocController
import novi.bluebrown.library.account.controllers.resetPassword.ResetPasswordPopPupController
import novi.bluebrown.library.account.controllers.resetPassword.ResetPasswordPostponeController
import novi.bluebrown.library.account.controllers.transition.AcceptTransitionController
import novi.bluebrown.library.account.controllers.transition.PostponeTransitionController
import novi.bluebrown.library.sportsbook.controllers.EventController
import novi.bluebrown.library.sportsbook.controllers.LiveEventInPlayController
import novi.bluebrown.library.sportsbook.controllers.betradio.BetRadioPlayingNowController
import novi.bluebrown.library.sportsbook.controllers.betradio.BetRadioServiceController
import novi.bluebrown.library.sportsbook.controllers.userbets.AcknowledgeCashoutBetController
import novi.bluebrown.library.sportsbook.controllers.userbets.QueryCahsoutDelayController
import novi.bluebrown.library.sportsbook.controllers.userbets.SearchBetHistoryController
import novi.bluebrown.library.sportsbook.controllers.userbets.SubmitCashoutController
import novi.bluebrown.library.sportsbook.controllers.userbets.UserOpenBetsController

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import norbevel.novi.sportsbook.ui.viewmodels.casino.CasinoAppViewModel
import norbevel.novi.sportsbook.ui.viewmodels.casino.CasinoLobbyViewModel
import norbevel.novi.sportsbook.ui.viewmodels.casino.CasinoSearchViewModel
import norbevel.novi.sportsbook.data_factories.casino.CasinoDataFactory
import novi.bluebrown.library.casino.controllers.CasinoFavouritesController
import novi.bluebrown.library.casino.controllers.CasinoLayoutsController
import novi.bluebrown.library.casino.controllers.CasinoPlayGameController
import novi.bluebrown.library.casino.controllers.CasinoSearchController
import norbevel.novi.sportsbook.wearables.harmony.HuaweiWearManager
import org.koin.android.ext.koin.androidContext
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Koin module definitions for app dependencies
 * */
object Modules {

    /**
     * Each call returns a new Module whose lambdas capture the given application. View models get
     * it directly as their Application argument, while androidContext() supplies the
     * ContentResolver and resources. None of the singles below is marked createdAtStart, so each
     * is built lazily on its first request, not when the module loads.
     */
    fun modules(application: NovibetApplication): Module = module {
        // Registered as a single, so every consumer asking for AppsFlyerLib by type gets the
        // instance returned by the first getInstance() call.
        single { AppsFlyerLib.getInstance() }

        // The three analytics trackers are singles. Any view model that requests AnalyticsTracker,
        // NoviAnalytics or GA4Analytics through get() shares the one instance built on first
        // request.
        single { AnalyticsTracker(application) }

        single { NoviAnalytics(application) }

        single { GA4Analytics(application) }

        // getSystemService returns Any?, so the cast fixes the type Koin registers this entry
        // under. A null or different object would fail with an exception on first resolution, not
        // at module load.
        single { application.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager }

        // One PipServiceWebViewHandler is shared by all consumers. By contrast,
        // PipServiceDelegateFragment further down is a factory and is made anew for each request.
        single { PipServiceWebViewHandler() }

        // The definition lambda comes from calling GetColorDelegateDefinition with the
        // application. Because this is a single, that lambda runs once and every consumer shares
        // the resulting delegate.
        single(definition = GetColorDelegateDefinition(application))

        // Passed without a call, so GetStringDelegateDefinition is itself the definition lambda.
        // As a factory it runs on each request, yielding a new delegate every time; the same holds
        // for the next two definition entries.
        factory(definition = GetStringDelegateDefinition)

        factory(definition = ApplyOverrideConfigDelegateDefinition)

        factory(definition = NotificationPermissionDelegateActivityDefinition)

        factory { OverlayPermissionDelegateActivity() }

        factory { PipServiceDelegateFragment() }

        // The unqualified entry expects a Fragment among the parameters supplied at injection, for
        // example through parametersOf(fragment). params.get<Fragment>() finds it by type and
        // throws when no Fragment was passed. Requests for EventCancellationDelegate without a
        // qualifier resolve here.
        factory { params ->
            EventCancellationDelegate(
                params.get<Fragment>(),
            )
        }

        // Qualified by name, so a caller must ask with named("EventCancellationActivity") and pass
        // an AppCompatActivity. Asking by type alone selects the unqualified Fragment entry above
        // instead, and its Fragment lookup would then fail.
        factory(named("EventCancellationActivity")) { params ->
            EventCancellationDelegate(
                params.get<AppCompatActivity>(),
            )
        }

        // Builds the same delegate from a Fragment parameter as the unqualified entry, but only
        // matches requests carrying the "EventCancellationFragment" qualifier. The three
        // EventCancellationDelegate entries each have a distinct qualifier, so none replaces
        // another.
        factory(named("EventCancellationFragment")) { params ->
            EventCancellationDelegate(
                params.get<Fragment>(),
            )
        }

        // controller
        factory { GeolocController() }

        // Factory entries like this one give every caller its own instance. Any state a delegate,
        // controller or data factory keeps is therefore not shared between screens.
        factory(definition = AddRemoveFromCollapsedDelegateDefinition)

        factory { EventOpenBetsDataFactory() }

        factory { OpenBetsDataFactory() }

        factory { ClosedBetsDataFactory() }

        // The user-bets controllers are factories. Each view model that takes one gets a new
        // controller, with nothing carried over from another screen's copy.
        factory { UserOpenBetsController() }

        factory { SubmitCashoutController() }

        factory { QueryCahsoutDelayController() }

        factory { AcknowledgeCashoutBetController() }

        factory { SearchBetHistoryController() }

        factory { BetHistoryBetsDataFactory() }

        // androidContext().contentResolver is read from the context registered at Koin start each
        // time this view model is built. The final get() is resolved by the type of the
        // constructor parameter it fills; if no entry matches that type, creating the screen's
        // view model throws.
        viewModel { BetHistoryBetsViewModel(
            application,
            androidContext().contentResolver,
            get(),
        ) }

        viewModel { BetHistoryBetsFiltersBottomSheetViewModel(
            application,
            androidContext().contentResolver,
            get()
        ) }

        // The explicit type argument registers the entry as OpenBetsViewModel, the same class the
        // lambda returns, so viewModel lookups for that class find this definition.
        viewModel<OpenBetsViewModel> { OpenBetsViewModel(
            application,
            get(),
        ) }

        viewModel<EventOpenBetsViewModel> {
            EventOpenBetsViewModel(
                application,
                get(),
            )
        }

        viewModel<ClosedBetsViewModel> { ClosedBetsViewModel(
            application,
            androidContext().contentResolver,
        ) }

        viewModel { SplashViewModel(
            application,
            androidContext().contentResolver,
        ) }

        factory { LiveDataFactory() }

        viewModel { LivePageViewModel(
            application,
        ) }

        factory { PreLiveDataFactory() }

        viewModel { PreLivePageViewModel(
            application,
        ) }

        // The two trailing get() calls are resolved in order from the constructor's parameter
        // types. Both types must be registered in a loaded module, otherwise building the horse
        // racing view model throws.
        viewModel { PreLiveHorseRacingViewModel(
            application,
            androidContext().contentResolver,
            get(),
            get(),
            ) }

        // Single, so whatever price-boost state the manager holds is shared by all of its
        // consumers for the life of the container.
        single {
            PriceBoostManager()
        }

        factory { BetSlipDataFactory2() }

        // flashBetsFeatureToggle, mixpanelAnalyticsTracker and googleAnalyticsTracker are resolved
        // by the types of those named parameters. NoviCardFeatureToggleConformer is a factory
        // declared near the end of the module. This is possible because lookups happen only when
        // the lambda runs, and it means each BetSlipViewModel gets a new toggle instance.
        viewModel { BetSlipViewModel(
            application,
            androidContext().contentResolver,
            get(),
            NoviAnalytics(application),
            applicationContext = application,
            flashBetsFeatureToggle = get(),
            mixpanelAnalyticsTracker = get(),
            googleAnalyticsTracker = get(),
            get<NoviCardFeatureToggleConformer>()
        ) }

        viewModel { BetSlipActionsViewModel(
            application,
        ) }

        factory { DailyCouponDataFactory() }

        // Takes androidContext().resources as they are when each instance is built. Being a
        // factory, every consumer receives a separate computation object.
        factory {
            ShareBetSlipStateComputationImplConformer(androidContext().resources)
        }

        viewModel { DailyCouponPageViewModel(
            application,
        ) }

        viewModel { DailyCouponPreLivePageViewModel(
            application,
            androidContext().contentResolver,
            get(),
            get()
        ) }

        // The four get() calls after the application and ContentResolver are filled in order by
        // the constructor's parameter types. A type with no matching entry makes resolution throw
        // when the settings screen first requests this view model.
        viewModel { SettingsViewModel(
            application,
            androidContext().contentResolver,
            get(),
            get(),
            get(),
            get()
        ) }

        viewModel { HomeViewModel(
            application,
        ) }

        viewModel { LoginViewModel(
            application,
        ) }

        viewModel { PendingWithdrawalsViewModel(application,androidContext().contentResolver) }

        viewModel { SelfExcludeUserViewModel(application,androidContext().contentResolver) }

        viewModel { UpdateViewModel(application,androidContext().contentResolver) }

        viewModel { WebViewModel(application, get()) }

        viewModel{PushViewModel(application,androidContext().contentResolver)}

        viewModel{ FireBaseViewModel(application, androidContext().contentResolver )}

        factory{ RegisterDataFactory(application) }

        viewModel{RegisterViewModel(application, get())}

        factory { ResetPasswordPostponeController() }

        factory { ResetPasswordPopPupController() }

        // Both dependencies are fetched through getKoin(), the container itself, rather than the
        // get() of the definition scope used elsewhere. Each is still matched by the type of the
        // ResetPasswordViewModel parameter it fills.
        viewModel(){ ResetPasswordViewModel(application, getKoin().get(), getKoin().get()) }

        factory { RegistrationGovDataFactory() }

        // Registration pipelines are singles, while the registration view and data factories
        // around them are factories. One pipeline object serves every view model that asks for it,
        // so any state it holds outlives a single registration screen. View and data factories
        // start fresh per view model.
        single { RegistrationGovPipeLines() }

        factory { RegistrationGovViewFactory() }

        viewModel{ RegistrationGovViewModel(
            application, get(), get()
        ) }

        factory { RegisterStepOneDataFactory() }

        single { RegistrationStepOnePipeLines() }

        factory { RegistrationStepOneViewFactory() }

        // The four trailing get() calls are matched by parameter type in constructor order.
        // Reordering the constructor changes nothing here as long as every type it asks for stays
        // registered.
        viewModel{ RegisterStepOneViewModel(
            application, androidContext().contentResolver, get(), get(), get(), get()
        ) }

        single { RegistrationStepTwoPipeLines() }

        factory { RegistrationStepTwoViewFactory() }

        factory { RegisterStepTwoDataFactory() }

        // From here on, most registration view models use definition values produced by calling a
        // ...Definition function with the application. viewModel stores the returned lambda and
        // runs it whenever a screen needs a new instance.
        viewModel(definition = RegisterStepTwoViewModelDefinition(application))

        factory { RegisterStepThreeDataFactory() }

        single { RegistrationStepThreePipeLines() }

        factory(definition = RegistrationStepThreeViewFactoryDefinition)

        viewModel(definition = RegisterStepThreeViewModelDefinition(application))

        factory { RegisterStepFourDataFactory() }

        viewModel(definition = RegisterStepFourViewModelDefinition(application))

        single { RegistrationStepFivePipeLines() }

        factory(definition = RegistrationStepFiveViewFactoryDefinition)

        factory { RegisterStepFiveDataFactory() }

        viewModel(definition = VerificationViewModelDefinition(application))

        factory(definition = AddressVerificationViewFactoryDefinition)

        factory { AddressVerificationDataFactory() }

        single { AddressVerificationPipeLines() }

        viewModel(definition = AddressVerificationViewModelDefinition(application))

        factory(definition = RegistrationInitialViewFactoryDefinition)

        factory { RegisterInitialDataFactory() }

        factory { RegisterStepFiveDataFactoryWelcomeBonusFF() }

        // RegistrationPipeLines is a single like the per-step pipelines, so every registration
        // view model that resolves it shares one object.
        single { RegistrationPipeLines() }

        viewModel(definition = RegistrationInitialViewModelDefinition(application))

        viewModel(definition = RegisterStepFiveViewModelWelcomeBonusFFDefinition(application))

        viewModel(definition = RegisterStepFiveViewModelDefinition(application))

        viewModel(definition = FindAddressViewModelDefinition(application))

        viewModel(definition = BetRadioViewModelDefinition(application))

        viewModel(definition = BetRadioZenDeskChatViewModelDefinition(application))

        viewModel(definition = LimitsViewModelDefinition(application))

        factory { LimitsDataFactory() }

        factory { BetRadioDataFactory() }

        factory { BetRadioServiceController() }

        factory { BetRadioPlayingNowController() }

        // BetRadioServiceDelegate is a single built from a definition that received the
        // application. All screens share one delegate, while the BetRadio controllers and data
        // factory just above are made anew per request.
        single(definition = BetRadioServiceDelegateDefinition(application))

        factory { SearchDataFactory() }

        viewModel { SearchViewModel(
            application,
            androidContext().contentResolver,
            get(),
        ) }

        factory { EditCouponDataFactory() }

        viewModel { EditCouponViewModel(
            application,
            androidContext().contentResolver,
        ) }

        // Horse Racing
        factory { HorseEventDataFactory() }

        // The explicit type arguments pin three parameters to the analytics singles declared at
        // the top. A constructor reordered so those types no longer line up then fails to compile
        // instead of resolving something else. The untyped get() resolves by the parameter it
        // fills, and the feature toggle is a new factory instance.
        viewModel {
            HorseEventViewModel(
                application,
                androidContext().contentResolver,
                get<AnalyticsTracker>(),
                get<NoviAnalytics>(),
                get<GA4Analytics>(),
                get(),
                get<NoviCardFeatureToggleConformer>(),
            )
        }

        factory { LiveNotificationDataFactory() }

        viewModel {
            LiveNotificationViewModel(
                application,
                androidContext().contentResolver,
                get<AnalyticsTracker>(),
                get(),
            )
        }

        // ExactScoreManager is a single handed to every LiveEventDataFactory. All live event data
        // factories therefore share its state, even though each factory itself is new per request.
        single {
            ExactScoreManager()
        }

        // The data factory receives the shared ExactScoreManager, the application and one more
        // dependency resolved by its parameter type.
        factory {
            LiveEventDataFactory(
                get<ExactScoreManager>(),
                application,
                get(),
            )
        }

        factory {
            PreliveEventDataFactory(get())
        }

        factory {
            EventController()
        }

        factory {
            LiveEventInPlayController()
        }

        // Built once from application.applicationContext and the registered ContentResolver, then
        // shared by every view model or factory that resolves MarketDisplayRepoConformer.
        single {
            MarketDisplayRepoConformer(application.applicationContext, androidContext().contentResolver)
        }

        viewModel {
            LiveEventPageViewModel(
                application,
                androidContext().contentResolver,
                get<AnalyticsTracker>(),
                get<GA4Analytics>(),
                get<NoviAnalytics>(),
                get(),
            )
        }

        viewModel {
            LiveEventFullScreenViewModel(
                application,
                androidContext().contentResolver,
            )
        }

        // EventController is requested by explicit type and is a factory, so each event page view
        // model gets a controller of its own. The last get() resolves by its parameter type.
        viewModel {
            PreliveEventPageViewModel(
                application,
                androidContext().contentResolver,
                get<AnalyticsTracker>(),
                get<GA4Analytics>(),
                get<NoviAnalytics>(),
                get<EventController>(),
                get()
            )
        }

        // The two get() calls are resolved by the constructor's parameter types in order. Whatever
        // they resolve to follows its own entry's single or factory rule.
        viewModel {
            NovileagueContainerViewModel(
                application,
                androidContext().contentResolver,
                get(),
                get()
            )
        }

        factory { NoviLeagueTotalsDataFactory() }

        // Same argument layout as NoviLeagueMainViewModel below: application, resolver, the three
        // typed analytics singles, one untyped get(), a new NoviCardFeatureToggleConformer and a
        // final untyped get(). Only the typed arguments are checked against the parameter order at
        // compile time.
        viewModel {
            NovileagueTotalsViewModel(
                application,
                androidContext().contentResolver,
                get<AnalyticsTracker>(),
                get<GA4Analytics>(),
                get<NoviAnalytics>(),
                get(),
                get<NoviCardFeatureToggleConformer>(),
                get()
            )
        }

        factory { NoviLeagueMainDataFactory() }

        viewModel {
            NoviLeagueMainViewModel(
                application,
                androidContext().contentResolver,
                get<AnalyticsTracker>(),
                get<GA4Analytics>(),
                get<NoviAnalytics>(),
                get(),
                get<NoviCardFeatureToggleConformer>(),
                get()
            )
        }

        factory { HistoryQuestionDataFactory() }

        viewModel {
            HowItWorksViewModel(
                application,
                androidContext().contentResolver,
                get()
            )
        }

        // Two dependencies after the resolver, each resolved from the registered entries by the
        // type of the parameter it fills.
        viewModel {
            GiftCharityViewModel(
                application,
                androidContext().contentResolver,
                get(),
                get(),
            )
        }

        factory { NoviLeagueMainQuestionsDataFactory() }

        viewModel {
            NoviLeagueMainQuestionsViewModel(
                application,
                androidContext().contentResolver,
                get<AnalyticsTracker>(),
                get<GA4Analytics>(),
                get<NoviAnalytics>(),
                get(),
                get()
            )
        }

        viewModel {
            RelatedMatchViewModel(
                application,
                androidContext().contentResolver,
                get(),
                get(),
            )
        }

        factory {
            NoviLeagueChampDataFactory()
        }

        viewModel {
            NoviLeagueChampQuestionsViewModel(
                application,
                androidContext().contentResolver,
                get<AnalyticsTracker>(),
                get<GA4Analytics>(),
                get<NoviAnalytics>(),
                get()
            )
        }

        factory { AcceptTransitionController() }

        factory { PostponeTransitionController() }

        // Both get() calls resolve by TransitionViewModel's parameter types. If those types are
        // factories, the view model receives new instances each time it is created.
        viewModel{
            TransitionViewModel(
                application,
                get(),
                get()
            )
        }

        // Registered as a single, so everything that resolves UserCookieSingleton through Koin
        // shares one instance for the container's life.
        single {
            UserCookieSingleton()
        }

        factory {
            UserDataFactory()
        }

        viewModel {
            UserViewModel(
                application,
                get(),
            )
        }

        // HuaweiWearManager is a single and, like the others here, is constructed on first request
        // rather than when the module loads.
        single { HuaweiWearManager() }

        // Factory, so each get<NoviCardFeatureToggleConformer>() in the view models above yields a
        // new instance. Several definitions name this type before it is declared, which works
        // because entries are looked up only when a lambda runs.
        factory { NoviCardFeatureToggleConformer() }

        // The open-bets view models parse responses off the main thread, one at a time in the
        // order they come, so a later response is never drawn over by an earlier one.
        single<CoroutineDispatcher> { Dispatchers.Default.limitedParallelism(1) }

        // Takes only the application. The lobby and search view models below receive their other
        // dependencies by type.
        viewModel { CasinoAppViewModel(application) }

        // The casino lobby, search and game pages.
        factory { CasinoDataFactory() }
        // The casino controllers are factories, so each casino view model that asks for one gets
        // its own instance rather than a shared one.
        factory { CasinoLayoutsController() }
        factory { CasinoFavouritesController() }
        factory { CasinoSearchController() }
        factory { CasinoPlayGameController() }
        // The three get() calls after the application are matched by the constructor's parameter
        // types in order.
        viewModel { CasinoLobbyViewModel(application, get(), get(), get()) }
        viewModel { CasinoSearchViewModel(application, get()) }

        factory {
            WithdrawalDataFactory()
        }

        factory {
            CasinoHistoryDataFactory()
        }

        // The last argument names NoviAnalytics explicitly, pinning it to the shared analytics
        // single. The get() before it resolves by its parameter's type.
        viewModel {
            WithdrawalViewModel(
                application,
                androidContext().contentResolver,
                get(),
                get<NoviAnalytics>()
            )
        }

        viewModel {
            ForgotPasswordViewModel(
                application,
                androidContext().contentResolver,
            )
        }

        viewModel {
            ZenDeskChatViewModel(
                application,
                androidContext().contentResolver,
            )
        }

        viewModel {
            ZendDeskRateViewModel(
                application,
                androidContext().contentResolver,
            )
        }

        viewModel {
            InboxViewModel(
                application,
                androidContext().contentResolver,
            )
        }

        factory {
            InboxMessageDataFactory()
        }

        viewModel {
            PartialCashOutViewModel(
                application,
                get()
            )
        }

        factory {
            PartialCashOutDataFactory()
        }

        // The only view model in the module built without the application. Its single dependency
        // is resolved by the type of its one parameter.
        viewModel {
            PartialCashoutListenersViewModel(
                get(),
            )
        }

        factory {
            PreLiveCouponEventsV2DataFactory()
        }

        viewModel{
            PreLiveCouponEventsV2ViewModel(
                application,
                get(),
            )
        }

        // The analytics arguments are typed to the NoviAnalytics and GA4Analytics singles. The
        // untyped get() calls on either side resolve by the parameters they fill.
        viewModel{
            CompetitionSingleViewModel(
                application,
                androidContext().contentResolver,
                get(),
                get<NoviAnalytics>(),
                get<GA4Analytics>(),
                get()
            )
        }

        viewModel {
            ShareBetViewModel(
                application,
                androidContext().contentResolver,
            )
        }

        factory {
            UserMenuDataFactory()
        }

        // The menu, tuner, redirection and later view models come from ...Definition(application)
        // values. UserMenuDataFactory just above is a factory, so each consumer gets a new data
        // factory.
        viewModel(definition = UserMenuViewModelDefinition(application))

        viewModel(definition = AccountMenuBottomSheetViewModelDefinition(application))

        viewModel(definition = MarketTunerViewModelDefinition(application))

        viewModel(definition = RedirectionAppViewModelDefinition(application))

        factory {
            CountrySelectionBottomSheetDataFactory()
        }

        viewModel(definition = CountrySelectionBottomSheetViewModelDefinition(application))

        viewModel(definition = ChatBotViewModelDefinition(application))

        viewModel(definition = FlashBetsBottomSheetViewModelDefinition(application))

        viewModel(definition = KycViewModelMXDefinition(application))

        factory {
            KycDataFactoryMX()
        }

        factory {
            TeamStatisticsDataFactory()
        }

        // The statistics view models use definition values, while their data factories are plain
        // factories, giving each screen a fresh data factory.
        viewModel(definition = TeamStatisticsViewModelDefinition(application))

        factory {
            SpecialStatsDataFactory()
        }

        viewModel(definition = SpecialStatsViewModelDefinition(application))

        viewModel(definition = SpecialCompetitionBottomSheetViewModelDefinition(application))

        viewModel(definition = PlayerStatisticsViewModelDefinition(application))

        factory {
            PlayerStatisticsDataFactory()
        }

        // Final entry of the module. Like every other entry, this view model is created on request
        // and never at module load.
        viewModel(definition = RelatedPlayersBottomSheetViewModelDefinition(application))
    }
}
