/*
 * Shows a dialog for naming a group. When a group is held, it fills in the name and shows a delete
 * button. On confirm it rejects a blank name, then asks the view model to update or insert the
 * group and dismisses. Deletion goes through a confirmation dialog first. The group travels as
 * JSON in the arguments: init writes it, and onCreate reads it back only when state is being
 * restored. onStart widens the window to the full width.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_dialog

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.afollestad.materialdialogs.MaterialDialog
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.databinding.FragmentEditGroupDialogBinding
import com.zaldemex.knx_home.model.Group
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import dagger.hilt.android.AndroidEntryPoint

/**
 * Takes the group through its constructor; a null group opens the dialog for creating a new one,
 * otherwise for editing or deleting that group. The group is kept in the arguments too, so a dialog
 * that the system re-creates through the no-argument constructor, after a rotation or a process
 * restore, edits the same group.
 */
@AndroidEntryPoint
class GroupEditDialogFragment(
    private var group: Group? = null
) : Hilt_GroupEditDialogFragment() {
    override val mViewModel: GroupEditDialogViewModel by viewModels()

    init {
        // A null group is written as a JSON null, which reads back as null in onCreate, so a
        // restored create dialog stays in create mode.
        arguments = bundleOf("group" to Gson().toJson(group))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) {
            // On a first creation the constructor has already set group, so the arguments are
            // decoded only on restore, when construction without arguments has left group null.
            group = Gson().fromJson(requireArguments().getString("group"), Group::class.java)
        }
    }

    override fun getViewBinding(): FragmentEditGroupDialogBinding =
        FragmentEditGroupDialogBinding.inflate(layoutInflater)

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_edit_group_dialog, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If a group has been assigned, we're in edit mode
        if (group != null) {
            requireView().findViewById<TextInputEditText>(R.id.textGroupName).setText(group!!.name)
            requireView().findViewById<View>(R.id.btnDelete).visibility = View.VISIBLE
            requireView().findViewById<View>(R.id.btnDelete).setOnClickListener {
                MaterialDialog(requireContext())
                    .title(R.string.delete_group_title)
                    .message(R.string.delete_group_body)
                    .icon(R.drawable.ic_delete)
                    .positiveButton(R.string.delete) {
                        // Deletion runs only from the positive button; the empty negative handler
                        // just closes the confirmation and leaves the edit dialog open.
                        mViewModel.delete(group!!)
                        dismiss()
                    }
                    .negativeButton(R.string.cancel) {}
                    .show()
            }
        } else {
            // INVISIBLE, rather than GONE, keeps the button's space, so the layout is the same in
            // both modes.
            requireView().findViewById<View>(R.id.btnDelete).visibility = View.INVISIBLE
        }

        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener {
            dismiss()
        }

        requireView().findViewById<Button>(R.id.btnPositive).setOnClickListener {
            val name: Editable? = requireView().findViewById<TextInputEditText>(R.id.textGroupName).text
            // Empty or whitespace-only names, such as "   ", show the required error and keep the
            // dialog open without saving.
            if (name.isNullOrBlank()) {
                requireView().findViewById<TextInputLayout>(R.id.textGroupNameLayout).error = getString(R.string.error_required)
            } else {
                if(group != null) {
                    // The held group object is changed in place and then passed on. The name is
                    // stored exactly as typed, without trimming.
                    group!!.name = requireView().findViewById<TextInputEditText>(R.id.textGroupName).text.toString()
                    mViewModel.updateGroup(group!!)
                } else {
                    // A new group is built from its name alone; any other constructor parameters
                    // of Group take their defaults.
                    val newGroup = Group(name = requireView().findViewById<TextInputEditText>(R.id.textGroupName).text.toString())
                    mViewModel.insertGroup(newGroup)
                }
                dismiss()
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // This is set in onStart because the dialog's window exists by then. The width fills the
        // screen, and the height follows the content.
        dialog?.window?.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    companion object {
        const val TAG = "GroupEditDialogFragment"
    }
}
