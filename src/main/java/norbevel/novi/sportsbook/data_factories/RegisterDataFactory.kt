package norbevel.novi.sportsbook.data_factories

import norbevel.novi.sportsbook.NovibetApplication
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.managers.GA4StageName
import norbevel.novi.sportsbook.models.registration.SingleImageModel

/** The registration steps; [value] is the step's number, empty before a step is set. */
enum class RegistrationStep(val value: String) {
    UNDEFINED(""), ONE("1"), TWO("2"), THREE("3"), FOUR("4"), FIVE("5")
}

/** What the registration flow shows around its steps: the payment logos and the close events. */
class RegisterDataFactory(private val app: NovibetApplication) {

    /** The analytics stage of closing registration at [step]. */
    fun mapStepToLogEvent(step: RegistrationStep): GA4StageName = when (step) {
        RegistrationStep.UNDEFINED -> GA4StageName.registration_close
        RegistrationStep.ONE -> GA4StageName.registration_step1_close
        RegistrationStep.TWO -> GA4StageName.registration_step2_close
        RegistrationStep.THREE -> GA4StageName.registration_step3_close
        RegistrationStep.FOUR -> GA4StageName.registration_step4_close
        RegistrationStep.FIVE -> GA4StageName.registration_step5_close
    }

    /** The payment methods' logos for the footer. */
    fun setFooterImages(): List<SingleImageModel> =
        listOf(R.drawable.ic_payment_visa, R.drawable.ic_payment_mastercard).map { SingleImageModel(it) }
}
