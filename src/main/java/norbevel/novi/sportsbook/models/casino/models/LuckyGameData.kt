package norbevel.novi.sportsbook.models.casino.models

import android.graphics.Bitmap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/**
 * The lucky-game dialog's state: whether the spin is running, the frames it spins through, the
 * game it lands on, and what closing the dialog does.
 */
class LuckyGameData(
    val isAnimating: MutableLiveData<Boolean>,
    val animationList: LiveData<List<Bitmap>>,
    val selectedGame: LiveData<SelectedLuckyGameData>,
    val actionClose: (() -> Unit)? = null,
)
