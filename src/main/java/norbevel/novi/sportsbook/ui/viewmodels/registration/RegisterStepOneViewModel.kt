package norbevel.novi.sportsbook.ui.viewmodels.registration

import android.content.ContentResolver
import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.base.BaseViewModel
import norbevel.novi.sportsbook.data_factories.RegisterStepOneDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepOnePipeLines
import norbevel.novi.sportsbook.managers.GA4Analytics
import norbevel.novi.sportsbook.managers.NoviAnalytics

/** The view model of the registration step one screen, with the constructor its Koin binding passes. */
class RegisterStepOneViewModel(
    application: NovibetApplication,
    contentResolver: ContentResolver,
    pipelines: RegistrationStepOnePipeLines,
    dataFactory: RegisterStepOneDataFactory,
    googleAnalyticsTracker: GA4Analytics,
    noviAnalytics: NoviAnalytics
) : BaseViewModel(application)
