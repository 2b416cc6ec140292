/*
 * Shows a group's KNX datapoints in a RecyclerView with one GroupDataPointViewHolder per row, and
 * every holder gets both click callbacks on bind. Lists submitted through ListAdapter are diffed
 * with DIFF_CALLBACK, so only rows that differ are rebound.
 */
package com.zaldemex.knx_home.ui.fragments.home.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter

import com.zaldemex.knx_home.databinding.ItemGroupDataPointBinding
import com.zaldemex.knx_home.model.KnxObject
import com.zaldemex.knx_home.ui.fragments.home.viewholder.GroupDataPointViewHolder
import com.google.gson.Gson

class GroupDataPointAdapter(
    private val onValueSelected: (datapoint: KnxObject, newValue: String) -> Unit,
    private val onItemLongClicked: (datapoint: KnxObject) -> Unit
) : ListAdapter<KnxObject, GroupDataPointViewHolder>(DIFF_CALLBACK) {


    companion object {
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<KnxObject>() {
            override fun areItemsTheSame(
                oldItem: KnxObject,
                newItem: KnxObject
            ): Boolean {
                // Order is matched along with id, so a datapoint whose order changed counts as a
                // different item: it is removed and reinserted rather than moved.
                return oldItem.id == newItem.id &&
                        oldItem.order == newItem.order
            }

            override fun areContentsTheSame(oldItem: KnxObject, newItem: KnxObject): Boolean {
                // Contents count as equal only when both objects serialize to the same JSON, so a
                // change in any serialized field rebinds the row.
                return Gson().toJson(oldItem) == Gson().toJson(newItem)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupDataPointViewHolder {
        val binding =
            ItemGroupDataPointBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return GroupDataPointViewHolder(binding)
    }

    override fun onBindViewHolder(holder: GroupDataPointViewHolder, position: Int) {
        getItem(position).let {
            holder.bind(it, onItemLongClicked, onValueSelected)
        }
    }
}
