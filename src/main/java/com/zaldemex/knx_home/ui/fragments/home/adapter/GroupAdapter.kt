/*
 * Feeds a ViewPager2 with one GroupFragment page per group, in list order, and each page gets its
 * group's id in a Bundle under GROUP_ID.
 */
package com.zaldemex.knx_home.ui.fragments.home.adapter

import android.os.Bundle

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter

import com.zaldemex.knx_home.model.Group
import com.zaldemex.knx_home.ui.fragments.home.group.GroupFragment

class GroupAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {
    private var groups: List<Group> = listOf()
    override fun getItemCount(): Int = groups.size

    override fun createFragment(position: Int): Fragment {
        val groupFragment: Fragment = GroupFragment()
        val bundle = Bundle()

        // Each group must have a non-null id here, or the !! throws.
        bundle.putInt("GROUP_ID", groups[position].id!!)
        groupFragment.arguments = bundle

        return groupFragment
    }

    override fun getItemId(position: Int): Long = groups[position].hashCode().toLong()

    // Item ids are the groups' hash codes, see getItemId
    override fun containsItem(itemId: Long): Boolean =
        groups.any { it.hashCode().toLong() == itemId }

    /**
     * This only swaps the list, so the caller has to notify the adapter before the pages change.
     */
    fun setGroups(newGroups: List<Group>) {
        groups = newGroups
    }

    fun getGroupAtIndex(index: Int): Group? {
        // With three groups, index 3 gives null, but a negative index still throws.
        return if (groups.size > index) {
            groups[index]
        } else {
            null
        }
    }
}
