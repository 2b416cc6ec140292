/*
 * Feeds a dropdown of datapoint types. Rows are drawn from types, while ArrayAdapter counts
 * objects, so both lists must hold the same items in the same order. The filter hands back all of
 * types unchanged and only asks for a redraw. A picked item is turned into field text by its
 * description.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Filter
import androidx.fragment.app.Fragment
import com.zaldemex.knx_home.databinding.DropdownDatapointTypeSelectBinding
import com.zaldemex.knx_home.model.DataPointDescriptionType

/**
 * Dropdown rows show each type's description. The filter always gives every type, so the list is
 * complete whatever text the field holds.
 */
class DatapointTypeAdapter(
    private val fragment: Fragment,
    private val types: List<DataPointDescriptionType>,
    context: Context,
    layout: Int,
    objects: MutableList<DataPointDescriptionType>
) : ArrayAdapter<DataPointDescriptionType>(context, layout, objects) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // A recycled row is rebound instead of inflated again.
        val binding = if (convertView == null) {
            // Inflated unattached, because the dropdown list attaches rows itself.
            DropdownDatapointTypeSelectBinding.inflate(fragment.layoutInflater, parent, false)
        } else {
            DropdownDatapointTypeSelectBinding.bind(convertView)
        }
        binding.dropdownDatapointText.text = types[position].description
        return binding.root
    }

    override fun getFilter(): Filter = object : Filter() {
        override fun performFiltering(constraint: CharSequence?) = FilterResults().apply {
            // publishResults ignores these results and only redraws, so the shown rows still come
            // from the adapter's own lists.
            values = types
            count = types.size
        }

        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            notifyDataSetChanged()
        }

        // Casts without a check, so every result value must be a DataPointDescriptionType.
        override fun convertResultToString(resultValue: Any?) =
            (resultValue as DataPointDescriptionType).description
    }
}
