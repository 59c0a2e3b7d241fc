package norbevel.novi.sportsbook.ui.viewmodels.registration

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.data_factories.RegisterStepFiveDataFactory
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines

/**
 * The view model of the plain registration step five (welcome-bonus flag off): the same form,
 * choices and submit as [RegisterStepFiveViewModelWelcomeBonusFF], over its own data factory.
 */
class RegisterStepFiveViewModel(
    application: NovibetApplication,
    pipelines: RegistrationStepFivePipeLines,
    dataFactory: RegisterStepFiveDataFactory
) : RegisterStepFiveViewModelWelcomeBonusFF(application, pipelines, dataFactory) {

    /** Loads the step's form; [isFromCasino] preselects the casino welcome bonus. */
    fun getPostRegisterData(isFromCasino: Boolean) = getData(isFromCasino)
}
