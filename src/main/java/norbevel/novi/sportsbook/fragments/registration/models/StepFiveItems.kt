package norbevel.novi.sportsbook.fragments.registration.models

import novi.bluebrown.library.account.models.RegisterFieldModel
import novi.bluebrown.library.account.models.RegisterOptionModel
import novi.bluebrown.library.account.models.limits.Options

/** Where the user stands in registration. */
enum class StepperStep { FIRST, SECOND, THIRD }

data class RegistrationStepperModel(val step: StepperStep) : RegistrationViewItems()

/** The periods the limits can be set for. */
class LimitTimeSelectionOptions : RegistrationViewItems() {
    var limitsModelList: List<LimitTimeSelection> = emptyList()
}

/**
 * One limit: its options for the picked period ([selected] preselected), the free-text field when
 * "other" is picked, and whether it must be set.
 */
data class LimitTypeModel(
    val caption: Int,
    val options: List<Options>,
    val selected: Options?,
    val limitType: LimitType,
    val freeText: OptionLimitFreeTextModel?,
    val isRequired: Boolean,
    val validationField: RegisterValidationFieldsLimits?
)

data class LimitTypeModelList(
    val limits: List<LimitTypeModel>,
    override val isRequired: Boolean,
    override val validationField: RegisterValidationFields?
) : RegistrationViewItems()

data class RegistrationFavoriteTeamModel(
    val sysname: String,
    override val isRequired: Boolean,
    override val validationField: RegisterValidationFields?,
    val field: RegisterFieldModel?
) : RegistrationViewItems()

/** The document type drop-down: its options and the one picked. */
data class TypeOfDocumentModel(
    val sysname: String,
    val title: Int,
    val options: List<RegisterOptionModel>?,
    val selected: RegisterOptionModel?
)

/** The document type with its number field. */
data class TypeOfDocumentWrapper(
    val sysname: String,
    override val isRequired: Boolean,
    override val validationField: RegisterValidationFields?,
    val selectList: TypeOfDocumentModel,
    val inputModel: RegistrationInputModel
) : RegistrationViewItems()

/** The marketing offers' check boxes. */
data class RegistrationInputModelTncsBonus(
    val sysname: String,
    override val isRequired: Boolean,
    val bonusOfferData: BonusOfferData?
) : RegistrationViewItems()

/** The responsible-gambling consent text. */
data class ResponsibleGamblingInputModel(val text: Int) : RegistrationViewItems()
