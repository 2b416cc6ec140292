/*
 * Shows a dialog where the user picks one KNX group address from a three-level tree and sends it
 * back as JSON through the fragment result API. The shared group-address LiveData drives the view.
 * A successful non-empty list builds the tree, while an empty list or an error shows the empty
 * layout instead. Tapping a leaf stores the choice and enables the confirm button. Confirming
 * posts the result under the key the caller supplied, then closes the dialog.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.databinding.FragmentGaPickerDialogBinding
import com.zaldemex.knx_home.model.KnxGroupAddress
import com.zaldemex.knx_home.model.KnxGroupRange
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.model.State
import com.zaldemex.knx_home.utils.KNXGroupAddresses
import com.google.gson.Gson
import com.unnamed.b.atv.model.TreeNode
import com.unnamed.b.atv.view.AndroidTreeView
import dagger.hilt.android.AndroidEntryPoint

@AndroidEntryPoint
class GroupAddressPickerDialogFragment(private var datapoint: KnxObject?, private var fragmentResultKey: String) : Hilt_GroupAddressPickerDialogFragment() {
    override val mViewModel: GroupAddressPickerDialogViewModel by viewModels()
    private var selectedGa: KnxGroupAddress? = null


    override fun getViewBinding(): FragmentGaPickerDialogBinding = FragmentGaPickerDialogBinding.inflate(layoutInflater)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ga_picker_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is registered before the load is triggered below, so the state set by that
        // load reaches it. Loading and other states leave the layout untouched.
        KNXGroupAddresses.groupAddresses.observe(this) { state ->
            when (state) {
                is State.Success -> {
                    if (state.data.size > 0 ) {
                        requireView().findViewById<RelativeLayout>(R.id.container).visibility = View.VISIBLE
                        initTree(state.data)
                    } else {
                        requireView().findViewById<LinearLayout>(R.id.no_datapoints_layout).visibility = View.VISIBLE
                    }
                }
                is State.Error -> {
                    requireView().findViewById<LinearLayout>(R.id.no_datapoints_layout).visibility = View.VISIBLE

                }

                else -> {}
            }
        }
        // A list already loaded successfully is reused as is, so reopening the dialog does not
        // reload it.
        if (KNXGroupAddresses.groupAddresses.value !is State.Success) {
            KNXGroupAddresses.loadGroupAddresses(requireContext())
        }
        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener { dismiss() }
        // With nothing selected, the dialog closes without posting any result, so the caller's
        // result listener never fires.
        requireView().findViewById<Button>(R.id.btnPositive).setOnClickListener { _ ->
            selectedGa?.let {
                // The same string serves as both the result request key and the bundle key, and
                // the value is the Gson JSON of the chosen address.
                setFragmentResult(fragmentResultKey, bundleOf(fragmentResultKey to Gson().toJson(it)))
            }
            dismiss()
        }
    }

    /**
     * Each level is sorted by its address before being added, so main groups, middle groups and
     * addresses appear in ascending order; for example, main groups 3, 1 and 2 are shown as 1, 2,
     * 3.
     */
    private fun initTree(groups: List<KnxGroupRange>) {
        val rootNode: TreeNode = TreeNode.root()

        // Three levels: main groups, middle groups, group addresses
        groups.sortedBy { it.address }.forEach { mainGroup ->
            val mainGroupNode = TreeNode(mainGroup).setViewHolder(GroupAddressPickerTreeViewHolder(requireContext(), 1))
            mainGroup.subGroups.sortedBy { it.address }.forEach { middleGroup ->
                val middleGroupNode = TreeNode(middleGroup).setViewHolder(GroupAddressPickerTreeViewHolder(requireContext(), 2))
                middleGroup.groupAddresses.sortedBy { it.address }.forEach { ga ->
                    val gaNode = TreeNode(middleGroup).setViewHolder(GroupAddressPickerTreeViewHolder(requireContext(), 3, ga))
                    middleGroupNode.addChild(gaNode)
                    // Only third-level nodes select an address; main and middle group nodes have
                    // no click listener here.
                    gaNode.setClickListener { _, _ -> onGaSelected(ga) }
                }
                mainGroupNode.addChild(middleGroupNode)
            }
            rootNode.addChild(mainGroupNode)
        }


        // The tree view is placed in the container that was made visible just before this method
        // is called.
        val treeView = AndroidTreeView(context, rootNode)
        requireView().findViewById<RelativeLayout>(R.id.container).addView(treeView.view)
    }

    /**
     * A new pick replaces the earlier one and updates the label showing the chosen address.
     */
    fun onGaSelected(ga: KnxGroupAddress) {
        selectedGa = ga
        requireView().findViewById<TextView>(R.id.selected_ga).text = ga.address
        requireView().findViewById<Button>(R.id.btnPositive).isEnabled = true
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart because the dialog window exists by then; it stretches the dialog
        // to full width while the height follows its content.
        dialog?.window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    }

    companion object {
        const val TAG = "GroupAddressPickerDialogFragment"
    }
}
