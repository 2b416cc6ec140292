/*
 * Builds the row view for one node of a three-level group-address picker tree. Level 1 and level 2
 * rows show a range's address and name. Level 3 rows show the group address passed to the
 * constructor, with an item icon. Each level after the first is indented another 15dp.
 * createNodeView must run before toggle, because toggle uses the binding that createNodeView sets.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.ga_picker

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.databinding.ItemGroupAddressTreeBinding
import com.zaldemex.knx_home.model.KnxGroupAddress
import com.zaldemex.knx_home.model.KnxGroupRange
import com.unnamed.b.atv.model.TreeNode

class GroupAddressPickerTreeViewHolder(
    context: Context,
    private val level: Int = 0,
    private val ga: KnxGroupAddress? = null
) : TreeNode.BaseNodeViewHolder<KnxGroupRange>(context) {
    private lateinit var binding: ItemGroupAddressTreeBinding

    override fun createNodeView(node: TreeNode?, value: KnxGroupRange): View {
        binding = ItemGroupAddressTreeBinding.inflate(LayoutInflater.from(context), null, false)
        when (level) {
            1 -> binding.nodeValue.text = "[${value.address}] ${value.name}"
            2 -> {
                binding.nodeValue.text = "[${value.address}] ${value.name}"
                (binding.arrow.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                    (context.resources.displayMetrics.density * 15).toInt()
            }
            3 -> {
                binding.arrow.setImageResource(R.drawable.ic_apps)
                // A level 3 holder must be given a non-null ga, or this line throws; the node's
                // value is not used for the text.
                binding.nodeValue.text = "[${ga!!.address}] ${ga.name}"
                (binding.arrow.layoutParams as ViewGroup.MarginLayoutParams).leftMargin =
                    (context.resources.displayMetrics.density * 30).toInt()
            }
        }
        return binding.root
    }

    override fun toggle(active: Boolean) {
        // Level 3 rows are leaves whose icon stays ic_apps, so only range rows switch between the
        // down and right arrows when expanded or collapsed.
        if (level < 3) {
            if (active) {
                binding.arrow.setImageResource(R.drawable.ic_arrow_down)
            } else {
                binding.arrow.setImageResource(R.drawable.ic_arrow_right)
            }
        }
    }
}
