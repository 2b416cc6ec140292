/*
 * Shows the data points of one group, whose id comes from the "GROUP_ID" argument, in a two-column
 * grid and keeps their displayed values in step with the KNX bus. Each time the view model emits
 * the group's data points, the fragment unregisters its old KNXHandler listeners from
 * KnxConnection and submits the list sorted by order. It then creates, registers and reads one
 * handler for each point that has a status address, and pushes each received value into the
 * matching visible view holder. A value picked in a row is written to KNX on a new thread, and a
 * long press opens the edit dialog. Drag-and-drop reorders rows and saves the new order when the
 * drag ends; the listeners list is shared by the data observer, the reconnect handler and
 * onDestroyView.
 */
package com.zaldemex.knx_home.ui.fragments.home.group

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.databinding.FragmentHomeGroupBinding
import com.zaldemex.knx_home.knx.KnxConnection
import com.zaldemex.knx_home.knx.handler.KNXHandler
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.model.State
import com.zaldemex.knx_home.ui.fragments.home.adapter.GroupDataPointAdapter
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogFragment
import com.zaldemex.knx_home.ui.fragments.home.viewholder.GroupDataPointViewHolder
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import kotlin.concurrent.thread
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

@AndroidEntryPoint
class GroupFragment : Hilt_GroupFragment() {
    override val mViewModel: GroupViewModel by viewModels()
    /**
     * Set on a connection error and cleared on success, so the success branch can tell a reconnect
     * from a plain success state.
     */
    private var linkFailed = false
    /**
     * The callbacks are function references to this fragment's private methods, so row actions run
     * here.
     */
    val mAdapter = GroupDataPointAdapter(::onValueSelected, ::onDataPointLongClicked)
    /**
     * Handlers currently registered on KnxConnection for this view; emptied before each new
     * registration round and when the view is destroyed, so a point never has two live handlers
     * from this fragment.
     */
    var listeners = mutableListOf<KNXHandler>()

    override fun getViewBinding(): FragmentHomeGroupBinding {
        return FragmentHomeGroupBinding.inflate(layoutInflater)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home_group, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val groupId = arguments?.getInt("GROUP_ID")

        // Two spans per row: span size 1 puts two items side by side, span size 2 gives an item
        // the whole row.
        val layoutManager = GridLayoutManager(activity, 2)
        val rv = requireView().findViewById<RecyclerView>(R.id.dataPointsRecyclerView)
        // Display data points take half the row width, everything else the full row
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(position: Int): Int {
                // Reads the adapter's current list, so the lookup always follows the list last
                // submitted.
                val currentObject = mAdapter.currentList[position]
                return when (currentObject.objectType) {
                    KnxDataPointType.DISPLAY_PERCENTAGE -> 1
                    KnxDataPointType.DISPLAY_TEMPERATURE -> 1
                    KnxDataPointType.DISPLAY_ONE_BIT_GENERIC -> 1
                    else -> 2
                }
            }
        }
        rv.layoutManager = layoutManager

        rv.adapter = mAdapter
        rv.addItemDecoration(
            DividerItemDecoration(
                rv.context,
                DividerItemDecoration.VERTICAL
            )
        )

        // itemTouchHelper is lazy; this first access builds it.
        itemTouchHelper.attachToRecyclerView(rv)

        // groupId is force-unwrapped, so this throws when the fragment has no arguments; a bundle
        // without the key yields 0 from getInt.
        mViewModel.getDatapoints(groupId!!)
            .observe(this.viewLifecycleOwner) { dataPoints ->
                if (dataPoints != null) {
                    // Handlers from the previous emission are dropped first, because a new handler
                    // is built below for every point and the old ones would otherwise keep
                    // receiving.
                    for (entry in listeners) {
                        KnxConnection.unregisterGroupAddressListener(entry)
                    }
                    listeners.clear()
                    if (dataPoints.knxObjects.size > 0) {
                        requireView().findViewById<LinearLayout>(R.id.no_datapoints_layout).visibility =
                            View.GONE
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.no_datapoints_layout).visibility =
                            View.VISIBLE
                    }
                    // Submitting null first clears the adapter, so the sorted list that follows is
                    // inserted in full rather than diffed against the old rows.
                    mAdapter.submitList(null)
                    mAdapter.submitList(dataPoints.knxObjects.sortedBy { it.order })

                    for (entry in dataPoints.knxObjects) {
                        // Only points with a status address get a handler; the others show no
                        // read-back value.
                        if (!entry.groupStatusAddress1.isNullOrBlank()) {
                            val listener = KNXHandler(KnxConnection, entry)
                            listener.receivedData.observe(viewLifecycleOwner) { value ->
                                val objectToUpdate =
                                    mAdapter.currentList.find { x -> x.id == entry.id }
                                if (objectToUpdate != null) {
                                    // Scans positions to find the item and pushes the value
                                    // straight into its view holder; a row that is off screen has
                                    // no holder, so the value is not shown for it.
                                    for (idx in 0 until mAdapter.itemCount) {
                                        if (mAdapter.currentList[idx] == objectToUpdate) {
                                            val holder =
                                                requireView().findViewById<RecyclerView>(R.id.dataPointsRecyclerView)
                                                    .findViewHolderForAdapterPosition(idx)
                                            if (holder != null) {
                                                (holder as GroupDataPointViewHolder).setValue(value)
                                            }
                                        }
                                    }
                                }
                            }
                            listeners.add(listener)
                            KnxConnection.registerGroupAddressListener(listener)
                            // The first read of each point is started in a coroutine, outside this
                            // observer.
                            GlobalScope.launch {
                                listener.readValue()
                            }
                        }
                    }
                }
            }

        requireView().findViewById<Button>(R.id.btnCreateDataPoint).setOnClickListener {
            GroupEditDatapointDialogFragment(groupId, null).show(
                this.parentFragmentManager,
                GroupEditDatapointDialogFragment.TAG
            )
        }

        // Values are reread only on a Success that follows an Error; a Success while linkFailed is
        // still false reads nothing.
        KnxConnection.connectedState.observe(viewLifecycleOwner) { state ->
            when (state) {
                is State.Success -> {
                    if (this.linkFailed) {
                        // Reload all values once the connection is back
                        for (entry in listeners) {
                            entry.readValue()
                        }
                    }
                    this.linkFailed = false
                }
                is State.Error -> {
                    this.linkFailed = true
                }
                else -> {}
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The handlers are registered on the app-wide connection, so they go with this view; a new
        // view registers its own.
        for (entry in listeners) {
            KnxConnection.unregisterGroupAddressListener(entry)
        }
        listeners.clear()
    }

    /**
     * The write runs on a new thread, off the main thread; nothing is reported back to the UI
     * here.
     */
    private fun onValueSelected(knxObject: KnxObject, newValue: String) {
        thread {
            KnxConnection.writeToKNX(knxObject, newValue)
        }
    }

    private fun onDataPointLongClicked(knxObject: KnxObject) {
        // The group id comes from the data point itself and must not be null.
        GroupEditDatapointDialogFragment(
            groupId = knxObject.groupId!!,
            datapoint = knxObject
        ).show(this.parentFragmentManager, GroupEditDatapointDialogFragment.TAG)
    }

    /**
     * Drag is allowed in all four directions; the swipe flags are 0, so rows cannot be swiped
     * away.
     */
    private val itemTouchHelper by lazy {
        val simpleItemTouchCallback =
            object : ItemTouchHelper.SimpleCallback(
                ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT,
                0
            ) {

                // Working copy of the list while dragging; saved in clearView
                private var list: List<KnxObject>? = null

                override fun onMove(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder,
                    target: RecyclerView.ViewHolder
                ): Boolean {
                    try {
                        val adapter = recyclerView.adapter as GroupDataPointAdapter

                        val sourcePosition = viewHolder.adapterPosition
                        val targetPosition = target.adapterPosition

                        // The copy is made on the first move of a drag and reused for the rest of
                        // it, so successive moves build on each other until clearView saves them.
                        if (list == null) {
                            list = adapter.currentList.toMutableList()
                        }

                        if (sourcePosition < targetPosition) {
                            for (idx in sourcePosition until targetPosition) {
                                // Dragging down bubbles the item one slot at a time and swaps the
                                // order values along with the items, so the order numbers stay
                                // attached to the list positions. Moving from 1 to 3 swaps (1,2),
                                // then (2,3). A null order moves along with its position too.
                                Collections.swap(list!!, idx, idx + 1)
                                val order1 = list!![idx].order
                                val order2 = list!![idx + 1].order
                                list!![idx].order = order2
                                list!![idx + 1].order = order1
                            }
                        } else if (sourcePosition >= targetPosition + 1) {
                            // Dragging up bubbles the other way: moving from 3 to 1 swaps (3,2),
                            // then (2,1), again trading order values so they stay tied to
                            // positions. The branch condition is the same as sourcePosition >
                            // targetPosition, so equal positions change nothing.
                            for (idx in sourcePosition downTo targetPosition + 1) {
                                Collections.swap(list!!, idx, idx - 1)
                                val order1 = list!![idx].order
                                val order2 = list!![idx - 1].order
                                list!![idx].order = order2
                                list!![idx - 1].order = order1
                            }
                        }

                        // The working copy holds the same KnxObject instances as currentList, so
                        // the order fields change there too, while the adapter's own sequence is
                        // only moved visually here.
                        adapter.notifyItemMoved(sourcePosition, targetPosition)

                    } catch (e: Exception) {
                        println(e)
                    }
                    return true
                }

                override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
                }

                override fun clearView(
                    recyclerView: RecyclerView,
                    viewHolder: RecyclerView.ViewHolder
                ) {
                    super.clearView(recyclerView, viewHolder)
                    // Saves only when at least one move happened during this drag; clearing the
                    // copy afterwards makes the next drag start from the adapter's list again.
                    list?.let {
                        mViewModel.updateDataPointOrder(it.toMutableList())
                    }
                    list = null
                }
            }

        ItemTouchHelper(simpleItemTouchCallback)
    }
}
