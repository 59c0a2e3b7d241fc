/*
 * Both builders are curried. createInputModel is set up once with a step's stored validation,
 * regex rules and keyboard settings, and returns a function that turns each server field into a
 * text input model. createBonusOfferData returns a function that applies one opt-in choice to the
 * current offers. The implementation keeps no state, so the returned functions work only from the
 * arguments they captured.
 */
package norbevel.novi.sportsbook.utils.delegates

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import norbevel.novi.sportsbook.fragments.registration.models.BonusOfferData
import norbevel.novi.sportsbook.fragments.registration.models.BonusOptions
import norbevel.novi.sportsbook.fragments.registration.models.RegisterValidationFields
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationTextInputModel
import novi.bluebrown.library.account.models.RegexValidation
import novi.bluebrown.library.account.models.RegisterFieldModel

/** What the registration steps build alike: text fields and the marketing offers. */
interface RegistrationCommonConformer {

    /** A text field for a server field, holding what [validation] has stored under its sysname. */
    fun createInputModel(
        validation: HashMap<String, RegisterValidationFields>,
        regexValidation: List<RegexValidation>?,
        isPassword: Boolean,
        keyboardType: KeyboardType,
        inputType: ImeAction
    ): (RegisterFieldModel?) -> RegistrationTextInputModel

    /** The offers with one of them accepted ([wantsBonus]) or declined. */
    fun createBonusOfferData(bonusOfferData: BonusOfferData?, wantsBonus: Boolean): (BonusOptions) -> BonusOfferData
}

class RegistrationCommonConformerImp : RegistrationCommonConformer {

    /**
     * A null field still yields a model: its sysname becomes empty and its caption and hint stay
     * null. A null regex list is passed on as an empty list.
     */
    override fun createInputModel(
        validation: HashMap<String, RegisterValidationFields>,
        regexValidation: List<RegexValidation>?,
        isPassword: Boolean,
        keyboardType: KeyboardType,
        inputType: ImeAction
    ): (RegisterFieldModel?) -> RegistrationTextInputModel = { field ->
        val sysname = field?.sysname.orEmpty()
        RegistrationTextInputModel(
            sysname, regexValidation.orEmpty(), field?.caption, field?.hintText,
            validation[sysname], isPassword, keyboardType, inputType
        )
    }

    /**
     * A null bonusOfferData starts from a default BonusOfferData, so the first choice still yields
     * offers. Copy changes only the flag the option names. For example, offers with email true,
     * then SMS with wantsBonus false, gives email true and sms false.
     */
    override fun createBonusOfferData(bonusOfferData: BonusOfferData?, wantsBonus: Boolean): (BonusOptions) -> BonusOfferData = { option ->
        val offers = bonusOfferData ?: BonusOfferData()
        when (option) {
            BonusOptions.EMAIL -> offers.copy(emailOffer = wantsBonus)
            BonusOptions.SMS -> offers.copy(smsOffer = wantsBonus)
            BonusOptions.PHONE_CALL -> offers.copy(phoneCallOffer = wantsBonus)
        }
    }
}
