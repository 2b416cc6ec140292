/*
 * Binds one Group into a list row: it shows the group's name with a fixed drawable for every
 * group, and a tap passes the group and the row's image view to the caller's callback.
 */
package com.zaldemex.knx_home.ui.main.viewholder

import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.databinding.ItemGroupBinding
import com.zaldemex.knx_home.model.Group

class GroupViewHolder
constructor(private val binding: ItemGroupBinding) : RecyclerView.ViewHolder(binding.root) {

    fun bind(group: Group, onItemClicked: (Group, ImageView) -> Unit) {
        binding.groupTitle.text = group.name

        binding.groupImageView.setImageResource(R.drawable.ic__20_livingroom)
        binding.root.setOnClickListener {
            onItemClicked(group, binding.groupImageView)
        }
    }

}
