/*
 * Renders registration step five from a ViewState. Loading shows a centred spinner. Loaded draws
 * each item in list order inside one scrolling column, followed by the submit button. Each item
 * type maps to its own controls. User choices are posted to a LiveData or emitted to a shared flow
 * on the pipelines object; the model is not changed here. So a shown selection changes only when a
 * new Loaded state brings updated items. The exceptions are the drop-downs and text fields, which
 * hold remembered local state of their own.
 */
package norbevel.novi.sportsbook.fragments.registration.view_factory

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Checkbox
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.RadioButton
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.launch
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.compose_arch_module.utils.SingleLiveEvent
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.fragments.registration.models.BonusOptions
import norbevel.novi.sportsbook.fragments.registration.models.LimitTimeSelectionOptions
import norbevel.novi.sportsbook.fragments.registration.models.LimitTypeModelList
import norbevel.novi.sportsbook.fragments.registration.models.OptionLimitFreeTextModel
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationBonusModelWelcomeBonusFF
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationFavoriteTeamModel
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationInputModel
import norbevel.novi.sportsbook.fragments.registration.models.RegistrationInputModelTncsBonus
import norbevel.novi.sportsbook.fragments.registration.models.ResponsibleGamblingInputModel
import norbevel.novi.sportsbook.fragments.registration.models.TypeOfDocumentWrapper
import norbevel.novi.sportsbook.fragments.registration.pipelines.ClickableTerms
import norbevel.novi.sportsbook.fragments.registration.pipelines.RegistrationStepFivePipeLines
import norbevel.novi.sportsbook.fragments.registration.view_items.RegistrationStepFiveViewItem
import novi.bluebrown.library.account.models.RegisterOptionModel

/**
 * Draws registration step five: a spinner while loading, then its items (welcome bonus, favourite
 * team, document, limits, offers, consent) and the button. Choices go out on [pipelines].
 */
class RegistrationStepFiveViewFactory(val pipelines: RegistrationStepFivePipeLines) {

    @Composable
    fun handleState(viewState: ViewState) {
        // The result is cast to RegistrationStepFiveViewItem, so a Loaded state carrying any other
        // model throws ClassCastException. Whatever feeds this factory must emit only that type.
        when (viewState) {
            is ViewState.Loading -> Box(Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                CircularProgressIndicator(color = colorResource(id = R.color.colorPetrolDark))
            }
            is ViewState.Loaded -> InitComposable(viewState.result as RegistrationStepFiveViewItem)
        }
    }

    @Composable
    private fun InitComposable(data: RegistrationStepFiveViewItem) {
        // verticalScroll comes before padding, so the 16dp padding sits inside the scrolled
        // content and scrolls along with it.
        Column(Modifier.fillMaxSize().verticalScroll(rememberScrollState()).padding(16.dp)) {
            // Items are drawn in list order. Any type not matched below falls to the empty else
            // branch and takes up no space.
            data.items.forEach { item ->
                when (item) {
                    is RegistrationBonusModelWelcomeBonusFF -> {
                        // The no-bonus entry, when present, is appended after the regular schemes.
                        // A scheme shows as selected when its sysname equals item.selected, so a
                        // null sysname matches a null selection.
                        Text(stringResource(id = item.caption), fontWeight = FontWeight.Bold)
                        (item.items + listOfNotNull(item.noBonusItem)).forEach { scheme ->
                            Choice(scheme.caption.orEmpty(), scheme.sysname == item.selected) {
                                // Nulls are posted as empty strings. For example, a scheme with id
                                // "7" and a null sysname posts Pair("7", "").
                                pipelines.bonusSchemeSysnameWelcomeBonusFF.postValue(Pair(scheme.id.orEmpty(), scheme.sysname.orEmpty()))
                            }
                        }
                    }
                    is RegistrationFavoriteTeamModel -> {
                        // The preselection is the first option whose value equals
                        // validationField's value. When validationField is null, that value is
                        // null, which still matches an option whose own value is null.
                        item.field?.caption?.let { Text(it) }
                        OptionsDropDown(item.field?.options.orEmpty(), item.field?.options?.firstOrNull { it.value == item.validationField?.value }, item.field?.hintText) { option, selected, expanded ->
                            {
                                // On click, the local choice updates first, then the menu closes,
                                // then option.value (possibly null) is posted to the view model.
                                selected.value = option
                                setRegistrationDropDownExpanded(expanded, false)
                                pipelines.favoriteTeam.postValue(option.value)
                            }
                        }
                    }
                    is TypeOfDocumentWrapper -> {
                        Text(stringResource(id = item.selectList.title))
                        // The unchecked cast cannot be verified at runtime because generics are
                        // erased. A wrong element type would fail only where a posted value is
                        // read, not here.
                        @Suppress("UNCHECKED_CAST")
                        val selection = pipelines.sysnameOptionModelSelect as SingleLiveEvent<Pair<String, RegisterOptionModel?>>
                        // Unlike the favourite team, the preselection comes straight from
                        // selectList.selected and no hint is passed. So an empty selection shows
                        // the ▾ placeholder.
                        OptionsDropDown(item.selectList.options.orEmpty(), item.selectList.selected, null) { option, selected, expanded ->
                            DropDownItemSelectAction(selected, option, selection, item.selectList.sysname, expanded)
                        }
                        // The field below is seeded from this value only on first composition.
                        InputField(item.inputModel, item.validationField?.value)
                    }
                    is LimitTimeSelectionOptions -> {
                        ComposableSingletonsRegistrationStepFiveViewFactory.lambda1()
                        // Each period is a radio row. Tapping posts the period model itself, and
                        // the model's isSelected alone decides which row shows as checked.
                        item.limitsModelList.forEach { period ->
                            Choice(stringResource(id = period.captionRes), period.isSelected) { pipelines.limitSelection.postValue(period) }
                        }
                    }
                    is LimitTypeModelList -> item.limits.forEach { limit ->
                        Text(stringResource(id = limit.caption), Modifier.padding(top = 12.dp))
                        // An option's string resource, when set, takes priority over its plain
                        // caption. With neither, the label is empty.
                        limit.options.forEach { option ->
                            val caption = option.captionRes?.let { stringResource(id = it) } ?: option.caption.orEmpty()
                            // Selection is decided by equality with limit.selected. A tap posts
                            // the limit type together with the option, so the receiver knows which
                            // limit changed.
                            Choice(caption, option == limit.selected) { pipelines.limitSelectionOption.postValue(Pair(limit.limitType, option)) }
                        }
                        // Only a limit that has freeText gets an extra amount field under its
                        // options.
                        limit.freeText?.let { freeText -> FreeTextField(freeText) }
                    }
                    is RegistrationInputModelTncsBonus -> BonusOptions.values().forEach { option ->
                        val offers = item.bonusOfferData
                        // This when is used as an expression, so it must cover every BonusOptions
                        // constant. Comparing with == true turns a null offer, or null
                        // bonusOfferData, into unchecked.
                        val isChecked = when (option) {
                            BonusOptions.EMAIL -> offers?.emailOffer
                            BonusOptions.SMS -> offers?.smsOffer
                            BonusOptions.PHONE_CALL -> offers?.phoneCallOffer
                        } == true
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            // The checkbox does not flip by itself. It posts the new checked value
                            // with its option and shows the change only after the model's
                            // bonusOfferData is updated.
                            Checkbox(checked = isChecked, onCheckedChange = { pipelines.registrationItemBonusData.postValue(Pair(it, option)) })
                            Text(stringResource(id = offerCaptions.getValue(option)))
                        }
                    }
                    is ResponsibleGamblingInputModel -> Text(
                        stringResource(id = item.text),
                        color = colorResource(id = R.color.colorPetrolDark),
                        modifier = Modifier.padding(top = 12.dp).clickable { pipelines.clickableTerms.postValue(ClickableTerms.TERMS) }
                    )
                    else -> {}
                }
            }
            // The button is enabled only when the model allows it and no submit is running, so
            // taps while loading post nothing. Each accepted tap posts true to
            // registrationProceed.
            Button(
                onClick = { pipelines.registrationProceed.postValue(true) },
                enabled = data.buttonModel.isEnabled && !data.buttonModel.isLoading,
                colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(id = R.color.colorPetrolDark)),
                modifier = Modifier.fillMaxWidth().padding(top = 16.dp)
            ) {
                // While isLoading is true, the register label is not shown.
                if (data.buttonModel.isLoading) ComposableSingletonsRegistrationComposables.lambda1()
                else Text(stringResource(id = R.string.login_btn_register), color = colorResource(id = R.color.colorWhite))
            }
        }
    }

    @Composable
    private fun Choice(caption: String, isSelected: Boolean, onClick: () -> Unit) {
        // The row and the radio button share the same onClick, so tapping the caption behaves like
        // tapping the button.
        Row(Modifier.fillMaxWidth().clickable(onClick = onClick), verticalAlignment = Alignment.CenterVertically) {
            RadioButton(selected = isSelected, onClick = onClick)
            Text(caption)
        }
    }

    /** The picked option (or the [hint]); a tap opens the list, whose items run the [action] made for them. */
    @Composable
    private fun OptionsDropDown(
        options: List<RegisterOptionModel>,
        selected: RegisterOptionModel?,
        hint: String?,
        action: (RegisterOptionModel, MutableState<RegisterOptionModel?>, MutableState<Boolean>) -> () -> Unit
    ) {
        // Keyed on selected: a new preselection from the model resets the local choice to it.
        // Otherwise a pick made in the menu persists across recompositions.
        val selectedOption = remember(selected) { mutableStateOf(selected) }
        // Unkeyed, so the menu's open state survives a change of options.
        val expanded = remember { mutableStateOf(false) }
        Box {
            Row(Modifier.fillMaxWidth().padding(vertical = 8.dp).clickable { expanded.value = true }) {
                // With nothing picked, the hint is shown, or ▾ when the hint is null.
                selectedOption.value?.let { DropDownItemCaption(it) } ?: Text(hint ?: "▾", color = colorResource(id = R.color.colorPrimaryGreyDark))
            }
            // Dismissing the menu (tapping outside or pressing back) only closes it and posts
            // nothing.
            DropdownMenu(expanded = expanded.value, onDismissRequest = { setRegistrationDropDownExpanded(expanded, false) }) {
                // action runs once per option on every composition, only to build that item's
                // click lambda. The lambda it returns is what runs on tap.
                options.forEach { option ->
                    DropdownMenuItem(onClick = action(option, selectedOption, expanded)) { DropDownItemCaption(option) }
                }
            }
        }
    }

    /** A text field whose text goes to [RegistrationStepFivePipeLines.registrationItemUpdate] to be validated. */
    @Composable
    private fun InputField(item: RegistrationInputModel, value: String?) {
        // remember has no key, so the field is seeded once. A later value from the model does not
        // replace what the user typed.
        val text = remember { mutableStateOf(TextFieldValue(value.orEmpty())) }
        // The scope is bound to this composable, so coroutines still running are cancelled when it
        // leaves composition.
        val scope = rememberCoroutineScope()
        // Local text updates at once. The text state holder itself, not the new value, is handed
        // on inside the coroutine, so whatever it reads comes from text at that moment.
        TextField(value = registrationInputText(text), onValueChange = {
            text.value = it
            scope.launch { emitTrimmedRegistrationInput(pipelines.registrationItemUpdate, item, text) }
        }, modifier = Modifier.fillMaxWidth())
    }

    /** The "other" amount of a limit, checked against its bounds by the view model. */
    @Composable
    private fun FreeTextField(item: OptionLimitFreeTextModel) {
        // Seeded once from the validation field; later model values do not overwrite what the user
        // typed.
        val text = remember { mutableStateOf(item.validationField?.value.orEmpty()) }
        val scope = rememberCoroutineScope()
        // The raw text goes out with its model. emit is a suspending call on the shared flow,
        // which is why it runs in a launched coroutine.
        TextField(value = text.value, onValueChange = {
            text.value = it
            scope.launch { pipelines.bonusExtraOptionMutableShared.emit(Pair(item, it)) }
        }, placeholder = { Text(item.defaultValue) }, modifier = Modifier.fillMaxWidth())
        // The error line appears only while the current model's validation field carries a
        // message.
        item.validationField?.errorMessage?.let { error ->
            Text(stringResource(id = error.message), color = colorResource(id = R.color.colorPrimaryGreyDark))
        }
    }

    /**
     * Captions for the bonus-offer checkboxes. Every BonusOptions constant needs a key here,
     * because getValue in the terms-and-bonus branch throws NoSuchElementException for a missing
     * one.
     */
    private val offerCaptions = mapOf(
        BonusOptions.EMAIL to R.string.bonus_offer_email,
        BonusOptions.SMS to R.string.bonus_offer_sms,
        BonusOptions.PHONE_CALL to R.string.bonus_offer_phone_call
    )
}
