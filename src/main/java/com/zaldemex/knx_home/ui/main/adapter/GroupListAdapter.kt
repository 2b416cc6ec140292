/*
 * Feeds a RecyclerView list of groups, inflating one item binding per row and handing each group
 * plus the click callback to its view holder. Submitted lists go through DiffUtil.
 */
package com.zaldemex.knx_home.ui.main.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import com.zaldemex.knx_home.databinding.ItemGroupBinding
import com.zaldemex.knx_home.model.Group
import com.zaldemex.knx_home.ui.main.viewholder.GroupViewHolder

class GroupListAdapter(
    private val onItemClicked: (data: Group, view: ImageView) -> Unit
) : ListAdapter<Group, GroupViewHolder>(DIFF_CALLBACK) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder =
        GroupViewHolder(
            ItemGroupBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) =
        holder.bind(getItem(position), onItemClicked)

    companion object {
        // Rows match by id, so a group whose fields change keeps its row and is rebound.
        private val DIFF_CALLBACK = object : DiffUtil.ItemCallback<Group>() {

            override fun areItemsTheSame(oldItem: Group, newItem: Group) =
                oldItem.id == newItem.id

            // Relies on Group's equals to decide whether a rebind is needed.
            override fun areContentsTheSame(oldItem: Group, newItem: Group) =
                oldItem == newItem
        }
    }
}
