/*
 * Fills one team card in a horizontal carousel, using the top-player card layout. Each bind sets
 * the card's margin and size and loads the jersey image, with a transparent shape as both
 * placeholder and fallback. It shows the team name in the player-name field, hides the country
 * field, and wires a click that reports the team id to the callback passed in by TeamItemBinder.
 */
package norbevel.novi.sportsbook.ui.binders.special_competition

import android.view.View

import norbevel.novi.binders_module.adapters.abstraction.BaseItemViewHolder
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.databinding.TopPlayerItemHolderBinding
import norbevel.novi.sportsbook.models.special_competition.TeamBinderModel
import norbevel.novi.sportsbook.utils.extensions.dpToPx
import norbevel.novi.sportsbook.utils.extensions.load
import norbevel.novi.sportsbook.utils.extensions.setHeight
import norbevel.novi.sportsbook.utils.extensions.setMargins
import norbevel.novi.sportsbook.utils.extensions.setSafeOnClickListener
import norbevel.novi.sportsbook.utils.extensions.setWidth

class TeamItemViewHolder(
    private val binding: TopPlayerItemHolderBinding,
    private val onTeamClicked: (id: Int) -> Unit
) : BaseItemViewHolder<TeamBinderModel>(binding.root) {
    override fun bind(data: TeamBinderModel) {
        binding.root.apply {
            setMargins(margin = 4f)
            setWidth(dpToPx(120f))
            setHeight(dpToPx(100f))
        }
        binding.playerJerseyImageView.load(
            imageSrc = data.jerseyImage,
            glideAnimationRes = R.drawable.shape_normal_transparent,
            failureImageRes = R.drawable.shape_normal_transparent
        )

        with(binding) {
            playerJerseyImageView.visibility = if (data.jerseyVisibility) View.VISIBLE else View.GONE
            playerName.text = data.playerName
            playerCountry.visibility = View.GONE
            topPlayerCardView.setSafeOnClickListener {
                // A null teamId makes the click do nothing, so the callback only ever receives a
                // real id.
                data.teamId?.let { onTeamClicked.invoke(it) }
            }
        }
    }

}
