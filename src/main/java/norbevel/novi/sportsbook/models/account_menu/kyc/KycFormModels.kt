package norbevel.novi.sportsbook.models.account_menu.kyc

/** The rows of the identity-check form (Mexico): a step heading, its fields, notes and its button. */
data class KycStepModel(val step: Int, val title: Int)

/** A text field of the form; the text is valid when it matches [pattern]. */
data class KycCommonModel(val field: String, val hint: Int, val pattern: String)

data class KycPostalCodeCityModel(val postalCodeHint: Int, val cityHint: Int)

data class KycAddressModel(val hint: Int)

data class KycAddressAdditionalInfoModel(val hint: Int)

data class KycTooltipModel(val text: Int)

data class KycCardTextModel(val text: Int)

/** The payment cards the user can verify, by their masked numbers. */
data class KycCardsModel(val cards: List<String>)

/** The nationalities to choose from (id to name) and the chosen one. */
data class KycNationalityDropDownModel(val nationalities: List<Pair<String, String>>, val selected: String?)

data class KycButtonModel(val title: Int, val isEnabled: Boolean)
