/*
 * Builds the ordered view items for a registration screen and turns the user's choices back into
 * request data. The items are a banner, a stepper, the welcome-bonus picker, a favourite-team
 * field, a document type and number pair, a limit frequency picker with per-type limit rows, a
 * terms and bonus-offer input, and a consent line. fetchDefaults seeds the LimitOptionsSelected
 * that manageRegistrationBonus renders and handleLimitRequest converts into a LimitBonus. The
 * caller's validation maps are shared state: manageRegistrationBonus writes entries into them, and
 * the limit code reads free-text values back from them. Validation keys join the frequency and the
 * limit type, and that key must match between createConfigurationLimit and createLimitValue.
 */
package norbevel.novi.sportsbook.data_factories

import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType

import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.activities.RegistrationElements
import norbevel.novi.sportsbook.fragments.registration.models.BonusOfferData
import norbevel.novi.sportsbook.fragments.registration.models.BonusSchemesWelcomeBonusFF
import norbevel.novi.sportsbook.fragments.registration.models.LimitOptionsSelected
import norbevel.novi.sportsbook.fragments.registration.models.LimitTimeSelection
import norbevel.novi.sportsbook.fragments.registration.models.LimitTimeSelectionOptions
import norbevel.novi.sportsbook.fragments.registration.models.LimitType
import norbevel.novi.sportsbook.fragments.registration.models.LimitTypeModel
import norbevel.novi.sportsbook.fragments.registration.models.LimitTypeModelList
import norbevel.novi.sportsbook.fragments.registration.models.OptionLimitFreeTextModel
import norbevel.novi.sportsbook.fragments.registration.models.OptionLimitTimeSelection
import norbevel.novi.sportsbook.fragments.registration.models.RegisterValidationFields
import norbevel.novi.sportsbook.fragments.registration.models.RegisterValidationFieldsLimits
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationBannerModel
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationBonusModelWelcomeBonusFF
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationFavoriteTeamModel
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationInputModelTncsBonus
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationStepperModel
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationViewItems
import norbevel.novi.sportsbook.fragments.registration.models.ResponsibleGamblingInputModel
import norbevel.novi.sportsbook.fragments.registration.models.SelectedLimitValueModel
import norbevel.novi.sportsbook.fragments.registration.models.StepperStep
import norbevel.novi.sportsbook.fragments.registration.models.TypeOfDocumentModel
import norbevel.novi.sportsbook.fragments.registration.models.TypeOfDocumentWrapper
import norbevel.novi.sportsbook.ui.viewmodels.registration.BonusTypes
import norbevel.novi.sportsbook.utils.delegates.RegistrationCommonConformer
import norbevel.novi.sportsbook.utils.delegates.RegistrationCommonConformerImp

import novi.bluebrown.library.account.models.RegisterOptionModel
import novi.bluebrown.library.account.models.limits.ChangeUserLimitRequestModelBonus
import novi.bluebrown.library.account.models.limits.LimitBonus
import novi.bluebrown.library.account.models.limits.Limits
import novi.bluebrown.library.account.models.limits.Options
import novi.bluebrown.library.account.models.limits.SingleLimit
import novi.bluebrown.library.account.models.registration.Document
import novi.bluebrown.library.account.models.registration.PostRegisterData
import novi.bluebrown.library.account.models.registration.RegisterStepFiveRequestData
import novi.bluebrown.library.account.models.registration.SchemesWelcomeBonusFF

/**
 * Holds no state of its own except a lazily created conformer, so one instance can build items for
 * any number of screens.
 */
open class RegisterStepFiveDataFactoryWelcomeBonusFF {

    /**
     * Shared helper that builds the document input model and the bonus offer data; it is created
     * on first use.
     */
    private val registrationConformer: RegistrationCommonConformer by lazy { RegistrationCommonConformerImp() }

    /**
     * Items come out as banner, stepper, then one item per recognised config in the order the
     * configs set iterates, then the limit, terms and consent items; configs not matched below add
     * nothing.
     */
    fun manageRegistrationBonus(postRegisterData: PostRegisterData?, welcomeBonusResponse: Array<SchemesWelcomeBonusFF>?,
                                validation: HashMap<String, RegisterValidationFields>,
                                validationLimits: HashMap<String, RegisterValidationFieldsLimits>,
                                selectedBonusPair: Pair<String?, String?>?, bonusOfferData: BonusOfferData?,
                                configs: Set<String>, sysnameOptionModelDocument: RegisterOptionModel?,
                                selectedLimitValueModel: LimitOptionsSelected?, favoriteTeamId: String?): List<RegistrationViewItems> =

        mutableListOf<RegistrationViewItems>().apply {
            // Added even when postRegisterData is null, in which case the banner model gets null.
            add(RegistrationBannerModel(postRegisterData?.banner))
            add(RegistrationStepperModel(step = StepperStep.THIRD))
            configs.forEach {
                if (it == RegistrationElements.OPT_BONUS.value) {
                    // Picks the scheme whose sysname equals the second element of
                    // selectedBonusPair, else the first scheme; with a null or empty array there
                    // is no bonus and no picker item. Example: a pair of ("12", "x") with no
                    // scheme named "x" marks the first scheme as selected.
                    val bonus = welcomeBonusResponse?.firstOrNull { bs -> bs.sysname == selectedBonusPair?.second } ?: welcomeBonusResponse?.firstOrNull()
                    bonus?.let {
                        // Every scheme is mapped, not only the chosen one; selected takes the
                        // sysname of the chosen bonus, because "it" here is the let parameter.
                        add(RegistrationBonusModelWelcomeBonusFF(R.string.choose_welcome_bonus, welcomeBonusResponse?.map { schemesBonus ->
                            val cardBack = if (schemesBonus.type == BonusTypes.SportsBook.value) {
                                R.color.colorPetrolDark
                            } else {
                                R.color.casino_gradient_first
                            }

                            val contentBack = if (schemesBonus.type == BonusTypes.SportsBook.value) {
                                R.color.colorPetrolBright
                            } else {
                                R.color.hint_gradient_second
                            }

                            val background = if (schemesBonus.type == BonusTypes.SportsBook.value) {
                                R.drawable.check_selected
                            } else {
                                R.drawable.check_selected_purple
                            }


                            // Copies the scheme's own fields and appends three style resources.
                            // Any type other than the sportsbook value, including unknown types,
                            // gets the casino colours and the purple check.
                            BonusSchemesWelcomeBonusFF(schemesBonus.bonusSchemeId, schemesBonus.caption, schemesBonus.sysname,
                                    schemesBonus.type, schemesBonus.text,
                                    cardBack,
                                    contentBack,
                                    background,
                                    schemesBonus.amount)
                        }, selected = it.sysname))
                    }
                } else if (it == RegistrationElements.TEAM.value) {
                    // Required only when TEAM_REQUIRED is also in configs; validated under the key
                    // "favouriteTeam" and prefilled from postRegisterData, and added even when
                    // that is null.
                    add(RegistrationFavoriteTeamModel("favouriteTeam", configs.contains(RegistrationElements.TEAM_REQUIRED.value),
                            validation["favouriteTeam"], postRegisterData?.favouriteTeam))
                } else if (it == RegistrationElements.DOCUMENT_NUMBER.value && postRegisterData != null) {
                    // The caller's explicit choice wins, then an option flagged isSelected, then
                    // the first option; the result is null only when there are no document options
                    // at all.
                    val option: RegisterOptionModel? = sysnameOptionModelDocument
                            ?: postRegisterData.documents?.options?.firstOrNull { options ->
                                options.isSelected
                            }
                            ?: postRegisterData.documents?.options?.firstOrNull()
                    // Writes into the caller's map, so the document type counts as validated
                    // exactly when an option was found; its value is the option's value.
                    validation[RegisterStepTwoDataFactory.Sysnames.DocumentType.value] = RegisterValidationFields(option != null, option?.value)
                    // Passes only the regex rules keyed by the chosen option's sysname, so
                    // switching the document type switches the number format. createInputModel
                    // returns a function, which is then applied to the documents data.
                    val inputModel = registrationConformer.createInputModel(validation,
                            postRegisterData.documents?.regexValidation?.filter { option?.sysname == it.key }, false, keyboardType = KeyboardType.Text,
                            inputType = ImeAction.Done)(postRegisterData.documents)
                    // The select list carries every document option together with the current one,
                    // so the UI can show the choice.
                    val selectList = TypeOfDocumentModel(RegisterStepTwoDataFactory.Sysnames.DocumentType.value, R.string.type_of_document, postRegisterData.documents?.options, option)

                    // Marked required; the validation entry is looked up under the sysname that
                    // the conformer gave the input model.
                    add(TypeOfDocumentWrapper(RegisterStepTwoDataFactory.Sysnames.DocumentCommon.value, true,
                            validation[inputModel.sysname], selectList, inputModel))

                }
            }



            // Everything from here on, including the terms and consent items, is added only when
            // postRegisterData is non-null.
            postRegisterData?.run {
                if (limitsSection) {
                    val limitTimeOptions = LimitTimeSelectionOptions()
                    val monthlyLimitData = mutableListOf<LimitTimeSelection>()
                    val limitLists = mutableListOf<LimitTypeModel>()

                    // Holds the chosen options for the selected frequency; it is null when there
                    // is no selection model or the frequency has no entry in its map.
                    val time = selectedLimitValueModel?.mapLimitTimeValue?.get(selectedLimitValueModel.selected)

                    // A missing selection counts as MONTHLY here and in every check below, so with
                    // no model the monthly row is the one marked.
                    monthlyLimitData.add(LimitTimeSelection(R.string.frequency_limit_daily, OptionLimitTimeSelection.DAILY,
                            (selectedLimitValueModel?.selected ?: OptionLimitTimeSelection.MONTHLY) == OptionLimitTimeSelection.DAILY))
                    monthlyLimitData.add(LimitTimeSelection(R.string.frequency_limit_weekly, OptionLimitTimeSelection.WEEKLY,
                            (selectedLimitValueModel?.selected ?: OptionLimitTimeSelection.MONTHLY) == OptionLimitTimeSelection.WEEKLY))
                    monthlyLimitData.add(LimitTimeSelection(R.string.frequency_limit_monthly, OptionLimitTimeSelection.MONTHLY,
                            (selectedLimitValueModel?.selected ?: OptionLimitTimeSelection.MONTHLY) == OptionLimitTimeSelection.MONTHLY))

                    // The "without limit" row exists only when limits are optional, which is also
                    // when fetchDefaults starts on NO_LIMIT.
                    if (configs.contains(RegistrationElements.LIMITS_OPTIONAL.value)) {
                        monthlyLimitData.add(LimitTimeSelection(R.string.without_limit, OptionLimitTimeSelection.NO_LIMIT,
                                (selectedLimitValueModel?.selected ?: OptionLimitTimeSelection.MONTHLY) == OptionLimitTimeSelection.NO_LIMIT))
                    }

                    // The frequency picker always comes before the limit list.
                    limitTimeOptions.limitsModelList = monthlyLimitData
                    add(limitTimeOptions)

                    // With NO_LIMIT selected no limit rows are built, and the "Limits" entry in
                    // validation is not rewritten.
                    if ((selectedLimitValueModel?.selected ?: OptionLimitTimeSelection.MONTHLY) != OptionLimitTimeSelection.NO_LIMIT) {

                           // Each limit type appears only when its config is present, always in
                           // the order deposit, time, loss, turnover.
                           if (configs.contains(RegistrationElements.LIMIT_DEPOSIT.value)) {
                               // A null selected option makes createConfigurationLimit fall back
                               // to the first option the server sent.
                               limitLists.add(createConfigurationLimit(limits?.depositLimits, selectedLimitValueModel?.selected
                                       ?: OptionLimitTimeSelection.MONTHLY, time?.depositSelected, LimitType.DEPOSIT, validationLimits,
                                       R.string.deposit_limit_plain))
                           }

                           // Same pattern for the time limit, with its own config flag and
                           // validation key.
                           if (configs.contains(RegistrationElements.LIMIT_TIME.value)) {
                               limitLists.add(createConfigurationLimit(limits?.timeLimits, selectedLimitValueModel?.selected
                                       ?: OptionLimitTimeSelection.MONTHLY, time?.timeSelected, LimitType.TIME, validationLimits,
                                       R.string.time_limit_plain))
                           }

                           // Same pattern for the loss limit, validated under the LOSS key.
                           if (configs.contains(RegistrationElements.LIMIT_LOSS.value)) {
                               limitLists.add(createConfigurationLimit(limits?.lossLimits, selectedLimitValueModel?.selected
                                       ?: OptionLimitTimeSelection.MONTHLY, time?.lossSelected, LimitType.LOSS, validationLimits,
                                       R.string.reg_loss_limit_plain))
                           }

                           // The turnover row depends on the TURN_OVER config flag.
                           if (configs.contains(RegistrationElements.TURN_OVER.value)) {
                               limitLists.add(createConfigurationLimit(limits?.turnoverLimits, selectedLimitValueModel?.selected
                                       ?: OptionLimitTimeSelection.MONTHLY, time?.turnOverSelected, LimitType.TURNOVER, validationLimits,
                                       R.string.reg_turnover_limit_plain))
                           }

                        // allLimit is true only when no required limit is left unvalidated and no
                        // limit failed its check (an "other" amount out of its bounds). An empty
                        // limitLists also gives true.
                        val allLimit = limitLists.firstOrNull { errors -> if (errors.isRequired) !(errors.validationField?.isValidated ?: false) else errors.validationField?.isValidated == false } == null
                        // Stores the combined limit result in the caller's map under "Limits",
                        // with no value.
                        validation["Limits"] = RegisterValidationFields(allLimit, null)
                        add(LimitTypeModelList(limitLists, true, validation["Limits"]))
                    }
                }

                // The terms and bonus-offer input is keyed "bonus" and reflects the current
                // bonusOfferData.
                add(RegistrationInputModelTncsBonus("bonus", false, bonusOfferData))
                add(ResponsibleGamblingInputModel(R.string.account_open_consent_plain))
            }
        }


    /**
     * Returns a function of the scheme array giving (bonusSchemeId, sysname). For casino entry it
     * takes the first scheme of the casino type, or two nulls when there is none; otherwise it
     * takes the first scheme of any type. manageRegistrationBonus matches on the second element.
     */
    fun getSelectedBonusSysName(isFromCasino: Boolean): (welcomesBonus: Array<SchemesWelcomeBonusFF>?) -> Pair<String?, String?> = { welcomesBonus ->
        if (isFromCasino) {
            val selectedBonus = welcomesBonus?.firstOrNull { it.type == BonusTypes.Casino.value }
            Pair(selectedBonus?.bonusSchemeId, selectedBonus?.sysname)
        } else {
            welcomesBonus?.firstOrNull().run {
                Pair(this?.bonusSchemeId, this?.sysname)
            }
        }
    }


    /**
     * Builds one limit row for a limit type at the chosen frequency, including its options, the
     * current choice, any free-text field, and its validation state.
     */
    private fun createConfigurationLimit(limits: Limits?, selectedFrequency: OptionLimitTimeSelection,
                                         limitTimeModel: Options?, limitType: LimitType,
                                         validationRules: HashMap<String, RegisterValidationFieldsLimits>, caption: Int): LimitTypeModel {
        // The SingleLimit for the chosen frequency, whatever the limit type; it is null for
        // NO_LIMIT or when the server sent no limits of this type.
        val deposit = limits?.let {
            getLimitOption(selectedFrequency)(limits)
        }

        // Keeps the user's option, or else defaults to the first server option, which may also be
        // null.
        val limitTimeModelField = if (limitTimeModel == null) {
            deposit?.options?.firstOrNull()
        } else {
            limitTimeModel
        }


        // The value -1 marks the "other" option. Only then is a free-text model built, carrying
        // the limit's min and max and the validation entry for this frequency and type.
        val optionLimitFreeTextModel = if (limitTimeModelField?.value == -1) {
            OptionLimitFreeTextModel("2000", deposit?.min, deposit?.max, validationRules["${selectedFrequency}_${limitType}"],
                    selectedFrequency, limitType)
        } else {
            null
        }

        // Option order is the server options, then a null-valued "without limit" entry when nulls
        // are accepted, then always the -1 "other" entry. Example: options [100, 500] with
        // acceptNullable true give [100, 500, null, -1].
        val list = mutableListOf<Options>().apply {
            addAll(deposit?.options ?: emptyList())
            if (deposit?.acceptNullable == true) {
                add(Options(value = null, caption = R.string.without_limit))
            }
            add(Options(value = -1, caption = R.string.other_limit))
        }

        // The same frequency and type key is what createLimitValue reads when the request is
        // built.
        val validation = validationRules["${selectedFrequency}_${limitType}"]

        // A row with neither a stored entry nor a free-text field counts as validated. When the
        // "other" option is chosen but nothing is stored yet, isValidated is false, which makes
        // allLimit false.
        val validationField: RegisterValidationFieldsLimits = if (validation != null ||
                optionLimitFreeTextModel != null) {
            RegisterValidationFieldsLimits(validation?.isValidated ?: false, validation?.value)
        } else {
            RegisterValidationFieldsLimits(true, null)
        }

        // The row is required when the server does not accept a null limit; a missing SingleLimit
        // defaults acceptNullable to true, so such a row is optional.
        return LimitTypeModel(caption, list, limitTimeModelField, limitType,
                optionLimitFreeTextModel, !(deposit?.acceptNullable ?: true), validationField)
    }

    /**
     * Maps a frequency to its SingleLimit; NO_LIMIT and any other value not listed give null.
     */
    private fun getLimitOption(selectedLimitSection: OptionLimitTimeSelection): (limits: Limits?) -> SingleLimit? = { limits ->
        when (selectedLimitSection) {
            OptionLimitTimeSelection.DAILY -> limits?.dailyLimit
            OptionLimitTimeSelection.WEEKLY -> limits?.weeklyLimit
            OptionLimitTimeSelection.MONTHLY -> limits?.monthlyLimit
            OptionLimitTimeSelection.SYSTEM -> limits?.systemLimit
            OptionLimitTimeSelection.NONE_LIMIT -> limits?.noneLimit
            else -> null
        }
    }

    /**
     * Returns a function of the post-register data. Missing offer flags default to false, and the
     * document is sent whenever DOCUMENT_NUMBER is configured, even if its id or number is null.
     */
    fun createRequest(configs: Set<String>, limits: LimitBonus?,
                      bonusOfferData: BonusOfferData?, welcomeBonusSysname: String?,
                      favoriteTeamId: String?, documentId: String?,
                      documentNumber: String?): (data: PostRegisterData) -> RegisterStepFiveRequestData = { data ->
        RegisterStepFiveRequestData(bonusOfferData?.emailOffer ?: false,
                bonusOfferData?.smsOffer ?: false,
                bonusOfferData?.phoneCallOffer ?: false,
                welcomeBonusSysname, favoriteTeamId, limits,
                if (configs.contains(RegistrationElements.DOCUMENT_NUMBER.value)) {
                    Document(documentId, documentNumber)
                } else {
                    null
                })
    }


    /**
     * Delegates to the shared conformer so that this screen builds bonus offer data the same way
     * as the others.
     */
    fun createBonusOfferData(bonusOfferData: BonusOfferData?, wantsBonus: Boolean) =
            registrationConformer.createBonusOfferData(bonusOfferData, wantsBonus)

    /**
     * Builds a map of default options for the DAILY, WEEKLY, MONTHLY and NO_LIMIT frequencies;
     * SYSTEM has no entry. The four positional values follow deposit, time, loss, turnover order,
     * and each is null when its config is absent.
     */
    fun fetchDefaults(data: PostRegisterData?, configs: Set<String>) = LimitOptionsSelected(HashMap<OptionLimitTimeSelection, SelectedLimitValueModel>().apply {

        // Each default is the option matching the server's defaultValue for that frequency.
        put(OptionLimitTimeSelection.DAILY, SelectedLimitValueModel(
                if (configs.contains(RegistrationElements.LIMIT_DEPOSIT.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.DAILY, data?.limits?.depositLimits)
                } else {
                    null
                },
                if (configs.contains(RegistrationElements.LIMIT_TIME.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.DAILY, data?.limits?.timeLimits)
                } else {
                    null
                },
                if (configs.contains(RegistrationElements.LIMIT_LOSS.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.DAILY, data?.limits?.lossLimits)
                } else {
                    null
                },
                if (configs.contains(RegistrationElements.TURN_OVER.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.DAILY, data?.limits?.turnoverLimits)
                } else {
                    null
                }))


        // The weekly defaults repeat the daily pattern against the weekly limits.
        put(OptionLimitTimeSelection.WEEKLY, SelectedLimitValueModel(
                if (configs.contains(RegistrationElements.LIMIT_DEPOSIT.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.WEEKLY, data?.limits?.depositLimits)
                } else {
                    null
                },
                if (configs.contains(RegistrationElements.LIMIT_TIME.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.WEEKLY, data?.limits?.timeLimits)
                } else {
                    null
                },
                if (configs.contains(RegistrationElements.LIMIT_LOSS.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.WEEKLY, data?.limits?.lossLimits)
                } else {
                    null
                },
                if (configs.contains(RegistrationElements.TURN_OVER.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.WEEKLY, data?.limits?.turnoverLimits)
                } else {
                    null
                }))


        // MONTHLY must have an entry, because it is the starting selection whenever limits are not
        // optional.
        put(OptionLimitTimeSelection.MONTHLY, SelectedLimitValueModel(
                if (configs.contains(RegistrationElements.LIMIT_DEPOSIT.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.MONTHLY, data?.limits?.depositLimits)
                } else {
                    null
                },
                if (configs.contains(RegistrationElements.LIMIT_TIME.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.MONTHLY, data?.limits?.timeLimits)
                } else {
                    null
                },
                if (configs.contains(RegistrationElements.LIMIT_LOSS.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.MONTHLY, data?.limits?.lossLimits)
                } else {
                    null
                },
                if (configs.contains(RegistrationElements.TURN_OVER.value)) {
                    fetchDefaultLimit(OptionLimitTimeSelection.MONTHLY, data?.limits?.turnoverLimits)
                } else {
                    null
                }))

        // NO_LIMIT carries no options, because no limit rows are shown for it.
        put(OptionLimitTimeSelection.NO_LIMIT, SelectedLimitValueModel(null,
                null,
                null,
                null))


    }, if (configs.contains(RegistrationElements.LIMITS_OPTIONAL.value)) {
        // The initial selection is NO_LIMIT when limits are optional, otherwise MONTHLY.
        OptionLimitTimeSelection.NO_LIMIT
    } else {
        OptionLimitTimeSelection.MONTHLY
    })


    /**
     * Returns null for NO_LIMIT or for a model whose selection is null. Otherwise it returns a
     * LimitBonus with only the field for the selected frequency filled, holding all four limit
     * values.
     */
    fun handleLimitRequest(selectedLimitValueModel: LimitOptionsSelected?, validationMap: HashMap<String, RegisterValidationFieldsLimits>): LimitBonus? {
        if (selectedLimitValueModel?.selected == OptionLimitTimeSelection.NO_LIMIT)
            return null

        val limitBonus = LimitBonus()

        val limitSettings = selectedLimitValueModel?.selected

        // If the model itself is null, the safe-call chain stops before the elvis, so time becomes
        // null and execution goes on with a null frequency. That frequency falls to the else
        // branch below and yields an empty LimitBonus.
        val time = selectedLimitValueModel?.mapLimitTimeValue?.get(selectedLimitValueModel.selected ?: return null)

        // Each value is the chosen option's amount, or else the free text stored under the same
        // key that createConfigurationLimit used.
        val depositValue = createLimitValue(time?.depositSelected, validationMap, "${limitSettings}_${LimitType.DEPOSIT}")
        val lossValue = createLimitValue(time?.lossSelected, validationMap, "${limitSettings}_${LimitType.LOSS}")
        val timeValue = createLimitValue(time?.timeSelected, validationMap, "${limitSettings}_${LimitType.TIME}")
        val turnoverValue = createLimitValue(time?.turnOverSelected, validationMap, "${limitSettings}_${LimitType.TURNOVER}")

        val result = ChangeUserLimitRequestModelBonus(depositValue, lossValue, timeValue, turnoverValue)

        // NONE_LIMIT and any unlisted frequency leave every field of limitBonus unset.
        when (limitSettings) {
            OptionLimitTimeSelection.DAILY -> {
                limitBonus.daily = result
            }
            OptionLimitTimeSelection.WEEKLY -> {
                limitBonus.weeklyLimit = result
            }
            OptionLimitTimeSelection.MONTHLY -> {
                limitBonus.monthlyLimit = result
            }
            OptionLimitTimeSelection.SYSTEM -> {
                limitBonus.system = result
            }
            else -> {
            }
        }

        return limitBonus
    }

    // A missing option value or -1 (the "other" option) takes the free-text value entered by the user
    private fun createLimitValue(value: Options?, validationRules: HashMap<String, RegisterValidationFieldsLimits>, key: String): Double? =
            if (value == null || value.value == null || value.value == -1) {
                // A free text that does not parse gives null. Example: "250" gives 250.0 and "abc"
                // gives null.
                validationRules[key]?.value?.toDoubleOrNull()
            } else {
                // Converts the chosen option's amount. Example: an option of 500 gives 500.0.
                value.value?.toDouble()
            }


    /**
     * Has no else branch, so any new OptionLimitTimeSelection value must get a branch here before
     * the code compiles; NONE_LIMIT, NO_LIMIT and null have no default.
     */
    private fun fetchDefaultLimit(selection: OptionLimitTimeSelection?, limits: Limits?): Options? = when (selection) {
        OptionLimitTimeSelection.DAILY -> findDefaultOption(limits?.dailyLimit)
        OptionLimitTimeSelection.WEEKLY -> findDefaultOption(limits?.weeklyLimit)
        OptionLimitTimeSelection.MONTHLY -> findDefaultOption(limits?.monthlyLimit)
        OptionLimitTimeSelection.SYSTEM -> findDefaultOption(limits?.systemLimit)
        OptionLimitTimeSelection.NONE_LIMIT -> null
        OptionLimitTimeSelection.NO_LIMIT -> null
        null -> null
    }

    /**
     * Returns the first option whose value equals defaultValue, or null when no option matches or
     * there are no options.
     */
    private fun findDefaultOption(singleLimit: SingleLimit?) = singleLimit?.options?.firstOrNull { it.value == singleLimit.defaultValue }
}
