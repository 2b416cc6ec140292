/*
 * Home screen that shows one ViewPager2 page per stored group, with a TabLayout above it and a
 * speed-dial button for creating and editing. onViewCreated wires things in order: the adapter
 * goes on the pager first, then the tab listener, then the groups observer, which feeds each list
 * to the adapter and rebuilds the tab mediator, and last the speed-dial actions. The pager's
 * current item is the shared state linking tabs, pages and the group an action works on.
 */
package com.zaldemex.knx_home.ui.fragments.home

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.databinding.FragmentHomeBinding
import com.zaldemex.knx_home.model.Group
import com.zaldemex.knx_home.ui.fragments.home.adapter.GroupAdapter
import com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog.GroupEditDatapointDialogFragment
import com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog.GroupEditDialogFragment
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.leinardi.android.speeddial.SpeedDialActionItem
import com.leinardi.android.speeddial.SpeedDialView
import dagger.hilt.android.AndroidEntryPoint
import kotlin.math.abs

@AndroidEntryPoint
class HomeFragment : Hilt_HomeFragment() {

    override val mViewModel: HomeViewModel by viewModels()

    private lateinit var groupAdapter: GroupAdapter

    /**
     * Position of the last selected tab; it starts at 0, the pager's first page, and is compared
     * with the next selection to decide whether to animate.
     */
    private var previousTab = 0

    /**
     * Held so the mediator from the previous groups emission can be detached before a new one
     * attaches; null until the first emission.
     */
    private var tabLayoutMediator: TabLayoutMediator? = null

    override fun getViewBinding(): FragmentHomeBinding =
        FragmentHomeBinding.inflate(layoutInflater)

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The adapter must be on the pager before initGroups runs, since the observer calls
        // groupAdapter and TabLayoutMediator.attach requires the pager to have an adapter.
        initAdapter()
        initTabLayout()
        // Observed per view, so a recreated view gets the groups again for its new adapter.
        initGroups()
        initFab()

        requireView().findViewById<Button>(R.id.btnCreateGroup).setOnClickListener {
            GroupEditDialogFragment(null).show(parentFragmentManager, GroupEditDialogFragment.TAG)
        }
    }

    private fun initTabLayout() {
        // Clears listeners left on the tab layout; this runs before initGroups attaches the
        // mediator, so the mediator's own listener is not removed.
        requireView().findViewById<TabLayout>(R.id.tab_layout).clearOnTabSelectedListeners()

        requireView().findViewById<TabLayout>(R.id.tab_layout).addOnTabSelectedListener(object :
            TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Only animate the page change when moving to an adjacent tab
                val isAdjacentTab = abs(previousTab - tab.position) <= 1
                // Example: moving from tab 1 to 2 gives a distance of 1 and a smooth scroll, while
                // moving from 0 to 3 gives 3 and an instant jump.
                requireView().findViewById<ViewPager2>(R.id.pager).setCurrentItem(tab.position, isAdjacentTab)
                previousTab = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }

    private fun initAdapter() {
        groupAdapter = GroupAdapter(this)

        // Keeps one page on each side of the current one alive, so neighbouring group pages are
        // ready for a swipe.
        requireView().findViewById<ViewPager2>(R.id.pager).offscreenPageLimit = 1
        requireView().findViewById<ViewPager2>(R.id.pager).adapter = groupAdapter
    }

    private fun initGroups() {
        mViewModel.loadGroups()
        mViewModel.groups.observe(viewLifecycleOwner) { groups ->
            if (groups.size > 0) {
                requireView().findViewById<LinearLayout>(R.id.no_group_layout).visibility = View.GONE
            } else {
                requireView().findViewById<LinearLayout>(R.id.no_group_layout).visibility = View.VISIBLE
            }
            // The adapter gets the whole new list and a full refresh, since nothing here works out
            // which pages changed.
            groupAdapter.setGroups(groups)
            groupAdapter.notifyDataSetChanged()

            // A new mediator is attached on every emission so tab titles follow the new list; the
            // previous one is detached first, so its listeners do not pile up.
            tabLayoutMediator?.detach()
            tabLayoutMediator = TabLayoutMediator(
                requireView().findViewById<TabLayout>(R.id.tab_layout),
                requireView().findViewById<ViewPager2>(R.id.pager)
            ) { tab, position ->
                if (groups.size > position) {
                    // The size check skips positions beyond the list captured for this emission,
                    // leaving such a tab untitled instead of throwing.
                    tab.text = groups[position].name
                }
            }.also { it.attach() }
        }
    }

    private fun initFab() {
        // Each of the three actions reuses one builder variable: build, set the label and
        // background, then add the created item to the speed dial.
        var fabMenuItem = SpeedDialActionItem.Builder(
            R.id.fab_new_datapoint,
            R.drawable.ic_add
        )

        fabMenuItem.setLabel(R.string.add_new_datapoint).setFabBackgroundColor(resources.getColor(R.color.fabBackgroundColor))
        requireView().findViewById<SpeedDialView>(R.id.home_fab).addActionItem(fabMenuItem.create())

        fabMenuItem = SpeedDialActionItem.Builder(
            R.id.fab_new_group,
            R.drawable.ic_add
        )

        fabMenuItem.setLabel(R.string.add_new_group).setFabBackgroundColor(resources.getColor(R.color.fabBackgroundColor))
        requireView().findViewById<SpeedDialView>(R.id.home_fab).addActionItem(fabMenuItem.create())

        fabMenuItem = SpeedDialActionItem.Builder(
            R.id.fab_edit_group,
            R.drawable.ic_edit
        )

        fabMenuItem.setLabel(R.string.edit_group).setFabBackgroundColor(resources.getColor(R.color.fabBackgroundColor))
        requireView().findViewById<SpeedDialView>(R.id.home_fab).addActionItem(fabMenuItem.create())

        // Resolves the group on the current page before dispatching; getGroupAtIndex may yield
        // null, and then the datapoint and edit actions do nothing.
        requireView().findViewById<SpeedDialView>(R.id.home_fab).setOnActionSelectedListener { action ->
            val group = groupAdapter.getGroupAtIndex(requireView().findViewById<ViewPager2>(R.id.pager).currentItem)

            when (action.id) {
                R.id.fab_new_group -> {
                    GroupEditDialogFragment(null).show(parentFragmentManager, GroupEditDialogFragment.TAG)
                }
                R.id.fab_new_datapoint -> {
                    if (group != null) {
                        // The group's id is asserted non-null with !!, so a group without an id
                        // would throw here.
                        GroupEditDatapointDialogFragment(group.id!!, null).show(
                            parentFragmentManager,
                            GroupEditDatapointDialogFragment.TAG
                        )
                    }
                }
                R.id.fab_edit_group -> {
                    if (group != null) {
                        GroupEditDialogFragment(group).show(parentFragmentManager, GroupEditDialogFragment.TAG)
                    }
                }
            }
            // Returning false lets the speed dial close after any action.
            false
        }
    }
}
