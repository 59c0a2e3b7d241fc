/*
 * A bottom sheet whose view is a single RecyclerView, fed by an adapter that the subclass supplies
 * once. Rows flow through submitList to that adapter. The binding and adapter outlive view
 * recreation.
 */
package norbevel.novi.sportsbook.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import norbevel.novi.binders_module.adapters.abstraction.AdapterBinder
import norbevel.novi.sportsbook.databinding.CommonRecyclerBinding

/**
 * A bottom sheet holding one list: the subclass gives the adapter of its rows and hands its rows
 * to submitList.
 */
abstract class BaseBottomSheet : BottomSheetDialogFragment() {

    var binding: CommonRecyclerBinding? = null

    /**
     * Built on first use from getBaseBottomSheetAdapterBinder and kept afterwards. NONE skips
     * locking, so it must be touched only from the main thread.
     */
    private val adapterBinder: AdapterBinder by lazy(LazyThreadSafetyMode.NONE) { getBaseBottomSheetAdapterBinder() }

    abstract fun getBaseBottomSheetAdapterBinder(): AdapterBinder

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // A binding from an earlier onCreateView is reused rather than inflated again, and the
        // same adapter is reattached.
        val created = binding ?: CommonRecyclerBinding.inflate(inflater, container, false).also { binding = it }
        created.recyclerView.adapter = adapterBinder
        return created.root
    }

    /**
     * This works before the view exists, because the adapter is created lazily and does not depend
     * on the binding.
     */
    fun submitList(list: List<*>?) {
        adapterBinder.submitList(list)
    }

    /**
     * This does nothing before onCreateView has set the binding. Only the top padding changes, and
     * the left, right and bottom padding are kept.
     */
    fun removeTopPaddingFromRecycler() {
        binding?.recyclerView?.let { it.setPadding(it.paddingLeft, 0, it.paddingRight, it.paddingBottom) }
    }
}
