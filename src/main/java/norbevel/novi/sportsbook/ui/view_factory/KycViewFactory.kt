/*
 * Renders the KYC status card from a ViewState. handleState chooses between a spinner and the
 * card, and KycCard lays out the summary header. KycCard then hands each row of every document to
 * KycRow, which picks a layout from the row's model type. The preview at the end feeds in one
 * loaded model holding each row kind.
 */
package norbevel.novi.sportsbook.ui.view_factory

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import norbevel.novi.compose_arch_module.ViewState
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.compose_pipelines.KycPipelines
import norbevel.novi.sportsbook.models.account_menu.KycGrIconTextModel
import norbevel.novi.sportsbook.models.account_menu.KycGrImageModel
import norbevel.novi.sportsbook.models.account_menu.KycGrTextModel
import norbevel.novi.sportsbook.models.account_menu.KycViewFactoryModel
import norbevel.novi.sportsbook.models.account_menu.RegistrationInputModel
import norbevel.novi.sportsbook.models.account_menu.kyc.JumioDocBodyModel
import norbevel.novi.sportsbook.models.account_menu.kyc.KycSummaryModel

/**
 * Draws the KYC card: a spinner while loading, then the status summary on its background (with
 * its bottom title when shown) and each document's rows in order.
 */
class KycViewFactory(val pipelines: KycPipelines) {

    /**
     * A Loaded state whose result is not a KycViewFactoryModel draws nothing, and any other state
     * also draws nothing.
     */
    @Composable
    fun handleState(viewState: ViewState) {
        when (viewState) {
            is ViewState.Loading -> Box(Modifier.fillMaxWidth().padding(16.dp), contentAlignment = Alignment.Center) {
                CircularProgressIndicator()
            }
            is ViewState.Loaded -> (viewState.result as? KycViewFactoryModel)?.let { KycCard(it) }
        }
    }

    /**
     * Documents are drawn in list order with their rows flattened into one column, so nothing
     * separates the rows of one document from the next.
     */
    @Composable
    private fun KycCard(model: KycViewFactoryModel) {
        Column(Modifier.fillMaxWidth().padding(16.dp)) {
            val summary = model.summaryModel
            // background comes before padding in the modifier chain, so the summary colour also
            // fills the 12dp padded area around the icon and message.
            Row(
                Modifier.fillMaxWidth().background(colorResource(summary.backgroundColour)).padding(12.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Image(painterResource(summary.statusImage), contentDescription = null)
                Text(stringResource(summary.statusMessage), Modifier.padding(start = 8.dp))
            }
            // bottomTitle is resolved only when showBottomSection is true; otherwise its value is
            // never read.
            if (summary.showBottomSection) {
                Text(stringResource(summary.bottomTitle), Modifier.padding(top = 12.dp), fontWeight = FontWeight.Bold)
            }
            model.documents.forEach { document -> document.rows.forEach { KycRow(it) } }
        }
    }

    /**
     * row is typed Any, so a row of any type not matched below is skipped without drawing
     * anything.
     */
    @Composable
    private fun KycRow(row: Any) {
        when (row) {
            is KycGrImageModel -> Image(painterResource(row.imageId), contentDescription = null, Modifier.padding(top = 12.dp))
            is KycGrIconTextModel -> Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // A null iconId leaves just the bold title in the row.
                row.iconId?.let { Image(painterResource(it), contentDescription = null, Modifier.padding(end = 8.dp)) }
                Text(stringResource(row.title), fontWeight = FontWeight.Bold)
            }
            is RegistrationInputModel -> {
                // The state is keyed on row, so a new row instance starts with an empty field.
                // Typed text lives only in this state and is not written back to the model. When
                // isEdited is false the field is shown disabled.
                var text by remember(row) { mutableStateOf("") }
                OutlinedTextField(
                    value = text,
                    onValueChange = { text = it },
                    label = { Text(row.hint) },
                    enabled = row.isEdited,
                    modifier = Modifier.fillMaxWidth().padding(top = 8.dp)
                )
            }
            is KycGrTextModel -> Row(Modifier.padding(top = 8.dp), verticalAlignment = Alignment.CenterVertically) {
                // imageId is optional, and the text is tinted with the textColorId colour
                // resource.
                row.imageId?.let { Image(painterResource(it), contentDescription = null, Modifier.padding(end = 8.dp)) }
                Text(stringResource(row.textId), color = colorResource(row.textColorId))
            }
        }
    }
}

/**
 * Supplies one loaded model whose single document holds one row of each kind KycRow handles, so
 * every branch is drawn. The same pending string serves as the status message, the bottom title
 * and the text row.
 */
@Composable
fun StatusKYCGRCardPreview() {
    KycViewFactory((KycPipelines())).handleState(
        ViewState.Loaded(
            KycViewFactoryModel(
                summaryModel = KycSummaryModel(
                    statusImage = R.drawable.ic_pending_icon_kyc_mexico,
                    statusMessage = R.string.kyc_pending,
                    backgroundColour = R.color.grey_light_slight_trans,
                    showBottomSection = true,
                    bottomTitle = R.string.kyc_pending
                ),
                listOf(
                    JumioDocBodyModel(
                        mutableListOf(
                            KycGrImageModel(R.drawable.ic_kyc_doc),
                            KycGrIconTextModel(null, title = R.string.id_card),
                            RegistrationInputModel(
                                hint = "hint",
                                isEdited = true,
                            ),
                            KycGrTextModel(
                                textId = R.string.kyc_pending,
                                imageId = R.drawable.ic_pending_icon_kyc_mexico,
                                textColorId = R.color.grey_light_slight_trans,
                            )
                        )
                    )
                )
            )
        )
    )
}
