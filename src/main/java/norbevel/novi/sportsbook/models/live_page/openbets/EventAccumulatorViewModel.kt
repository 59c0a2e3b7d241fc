package norbevel.novi.sportsbook.models.live_page.openbets

import norbevel.novi.sportsbook.utils.delegates.GetStringDelegate

/** The texts of the accumulator rows of an event's open bets, shared by the rows' holders. */
class EventAccumulatorViewModel(private val getStringDelegate: GetStringDelegate) {

    /** The bet's type, then its number of selections: "Double (2)". */
    fun title(model: EventAccumulatorBinderModel): String =
        listOfNotNull(model.typeCaption?.let(getStringDelegate::getString), "(${model.choices})").joinToString(" ")

    /** The returns with their caption, the maximum returns for multiples. */
    fun returns(model: EventAccumulatorBinderModel): String =
        "${getStringDelegate.getString(model.returnDefinition)} ${model.returns}"
}
