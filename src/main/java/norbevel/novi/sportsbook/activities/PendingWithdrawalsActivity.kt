/*
 * Lists the user's pending withdrawals. The list is fetched once on create, each entry is wrapped
 * in a PendingWithdrawalItem, and the rows go to an AdapterBinder whose only binder is
 * PendingWithdrawalBinder.
 */
package norbevel.novi.sportsbook.activities

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import norbevel.novi.sportsbook.R
import norbevel.novi.sportsbook.models.PendingWithdrawalItem
import norbevel.novi.sportsbook.ui.adapters.binders.account.PendingWithdrawalBinder
import norbevel.novi.sportsbook.ui.viewmodels.UserViewModel
import norbevel.novi.sportsbook.utils.extensions.getAdapterBinder
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * The account menu's withdrawal page (action PENDING_WITHDRAWALS): the user's pending withdrawals,
 * as [UserViewModel.getPendingWithdrawals] gives them, a row each.
 */
class PendingWithdrawalsActivity : AppCompatActivity() {

    private val userViewModel: UserViewModel by viewModel()
    private val adapterBinder by lazy { getAdapterBinder(PendingWithdrawalBinder()) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.common_recycler)
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapterBinder
        // The answer comes off the main thread.
        userViewModel.getPendingWithdrawals { response ->
            val rows = response?.pendingWithdraws.orEmpty().map(::PendingWithdrawalItem)
            // AsyncListDiffer expects submitList on the main thread, which then applies the diff
            // to the RecyclerView.
            runOnUiThread { adapterBinder.submitList(rows) }
        }
    }
}
