/*
 * Shows a dialog for creating or editing one KNX datapoint (a KnxObject) in a group. Given a
 * datapoint, it fills the form from it and shows a delete button. Without one, it starts a new
 * KnxObject that carries only the group id. The type dropdown calls onDatapointTypeSelected, which
 * writes objectType into selectedDatapoint and chooses which form sections are visible. validate
 * and updateDataPointModel later read those sections and copy their values into the same object.
 * Icons come from an IconDialog whose pack lives on the app singleton and is loaded in a coroutine
 * scope owned by this fragment; the chosen icon is stored as Base64 PNG text.
 */
package com.zaldemex.knx_home.ui.fragments.home.group_edit_datapoint_dialog

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.os.Bundle
import android.util.Base64
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.AdapterView
import android.widget.AutoCompleteTextView
import android.widget.Button
import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import com.zaldemex.knx_home.KnxHomeApp
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.databinding.FragmentEditDatapointDialogBinding
import com.zaldemex.knx_home.model.DataPointDescriptionType
import com.zaldemex.knx_home.model.DataPointDescriptionTypes
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.maltaisn.icondialog.IconDialog
import com.maltaisn.icondialog.IconDialogSettings
import com.maltaisn.icondialog.data.Icon
import com.maltaisn.icondialog.pack.IconPack
import dagger.hilt.android.AndroidEntryPoint
import java.io.ByteArrayOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import tuwien.auto.calimero.GroupAddress

/**
 * Hilt entry point for a create-or-edit datapoint dialog. Both constructor parameters have
 * defaults so the system can re-create the fragment with no arguments; the real values are then
 * read back from the arguments in onCreate.
 */
@AndroidEntryPoint
class GroupEditDatapointDialogFragment(private var groupId: Int = 0, var datapoint: KnxObject? = null)
    : Hilt_GroupEditDatapointDialogFragment(), IconDialog.Callback{

    /**
     * The group id and the datapoint are kept in the arguments too, so a dialog that the system
     * re-creates through the no-argument constructor, after a rotation or a process restore, edits
     * the same datapoint.
     */
    init {
        // Gson writes a null datapoint as the JSON text null, and that text reads back as null, so
        // a create dialog stays in create mode after it is re-created.
        arguments = bundleOf("groupId" to groupId, "datapoint" to Gson().toJson(datapoint))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The arguments are read only on re-creation. On first creation, the values passed to the
        // constructor are already in the fields.
        if (savedInstanceState != null) {
            groupId = requireArguments().getInt("groupId")
            datapoint = Gson().fromJson(requireArguments().getString("datapoint"), KnxObject::class.java)
        }
    }

    companion object{
        const val TAG = "EditDataPointDialogFragment"
    }

    /**
     * The object the form reads from and writes to. It is the given datapoint in edit mode and a
     * fresh KnxObject in create mode. setDataPoint assigns it before any listener is attached, and
     * every !! on it in this class relies on that order.
     */
    var selectedDatapoint: KnxObject? = null
    /**
     * Set to true only in setDataPoint when a datapoint was given; the code shown never resets it.
     */
    var isEditMode = false
    public override val mViewModel: GroupEditDatapointDialogViewModel by viewModels()
    /**
     * Main-thread scope with a SupervisorJob, so a failed load does not cancel the scope for later
     * loads. onDestroy cancels it.
     */
    private val coroutineScope = CoroutineScope(Dispatchers.Main + SupervisorJob())
    /**
     * The most recent icon-pack load, kept so that a newer tap can cancel it.
     */
    var packLoadJob: Job? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The layout is inflated directly, and every view below is found by id through
        // requireView.
        return inflater.inflate(R.layout.fragment_edit_datapoint_dialog, container, false)
    }

    /**
     * Inflates a separate binding from the fragment's layoutInflater each time it is called; the
     * views used below come from the view returned by onCreateView.
     */
    override fun getViewBinding(): FragmentEditDatapointDialogBinding {
       return FragmentEditDatapointDialogBinding.inflate(layoutInflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must run before any listener is attached, so that selectedDatapoint exists before a type
        // pick or a save can touch it.
        setDataPoint(datapoint)

        val btnPositive = requireView().findViewById<Button>(R.id.btnPositive)
        btnPositive.setOnClickListener(
            SaveClickListener(this)
        )

        requireView().findViewById<Button>(R.id.btnCancel).setOnClickListener(
            object : View.OnClickListener{
                override fun onClick(v: View) {
                    dismiss()
                }
            }
        )

        val types = DataPointDescriptionTypes.getTypes(requireContext())
        val adapter = DatapointTypeAdapter(this,
            types,
            requireContext(),
            R.layout.dropdown_datapoint_type_select, types
        )


        requireView().findViewById<AutoCompleteTextView>(R.id.datapoint_type_dropdown)
            .setAdapter(adapter)
        requireView().findViewById<AutoCompleteTextView>(R.id.datapoint_type_dropdown)
            .setOnItemClickListener(object : AdapterView.OnItemClickListener{
                override fun onItemClick(
                    adapterView: AdapterView<*>,
                    view: View,
                    position: Int,
                    rowId: Long
                ) {
                    val selectedItem = adapterView.getItemAtPosition(position) as DataPointDescriptionType
                    // Passing false stops the AutoCompleteTextView from filtering its list by the
                    // chosen label, so the full type list stays available on the next open.
                    requireView().findViewById<AutoCompleteTextView>(R.id.datapoint_type_dropdown).setText(selectedItem.description, false)
                    // Writes the type into the model and swaps the visible sections; the text
                    // already typed in hidden fields is kept.
                    onDatapointTypeSelected(selectedItem.datapointType)
                }

            })

        // Reuses an icon dialog that already exists under this tag after re-creation instead of
        // adding a second one; show uses the same tag.
        val iconDialog = childFragmentManager.findFragmentByTag("icon-dialog") as IconDialog?
            ?: IconDialog.newInstance(IconDialogSettings.Builder().build())

        requireView().findViewById<ImageView>(R.id.icon).setOnClickListener(object : View.OnClickListener{
            override fun onClick(clickedView: View?) {
                // The pack load is started before the dialog opens. iconDialogIconPack is
                // null until the load has finished.
                loadIconPack()
                iconDialog.show(childFragmentManager, "icon-dialog")
            }
        })

        requireView().findViewById<CheckBox>(R.id.ga_status_checkbox).setOnCheckedChangeListener(object: CompoundButton.OnCheckedChangeListener{
            override fun onCheckedChanged(button: CompoundButton?, isChecked: Boolean) {
                // Only shows or hides the field. updateDataPointModel reads the checkbox state
                // itself when saving.
                requireView().findViewById<TextInputLayout>(R.id.textLayoutDatapointStatusGroupAddress).visibility = if (isChecked) View.VISIBLE else View.GONE
            }
        })

        // One picker opener and one registrar serve all five address fields. Each end icon is
        // followed by the registration of the request key its picker result comes back under.
        val pickerOpener = GroupAddressPickerOpener(this)
        val registerResultListener = ResultListenerRegistrar(this)

        requireView().findViewById<TextInputLayout>(R.id.textLayoutDatapointGroupAddress).setEndIconOnClickListener( GroupAddressEndIconListener(pickerOpener))
        registerResultListener("gaPickerResult")
        requireView().findViewById<TextInputLayout>(R.id.textLayoutDatapointStatusGroupAddress).setEndIconOnClickListener( StatusAddressEndIconListener(pickerOpener))
        registerResultListener("gaStatusPickerResult")
        requireView().findViewById<TextInputLayout>(R.id.shutters_layout_status_position).setEndIconOnClickListener( ShuttersStatusClickListener(pickerOpener))
        registerResultListener("gaShuttersStatusResult")
        requireView().findViewById<TextInputLayout>(R.id.shutters_layout_updown).setEndIconOnClickListener( ShuttersUpDownClickListener(pickerOpener))
        registerResultListener("gaShuttersUpDownResult")
        requireView().findViewById<TextInputLayout>(R.id.shutters_layout_stop).setEndIconOnClickListener( ShuttersStopClickListener(pickerOpener))
        registerResultListener("gaShuttersStopResult")

    }

    private fun loadIconPack() {
        // The pack is held by the app singleton, so once any dialog has loaded it, later taps skip
        // the load.
        if (KnxHomeApp.getInstance()!!.iconPack != null) {
            return
        }
        // Cancels a load still pending from an earlier tap, so this fragment runs at most one load
        // at a time.
        if (packLoadJob != null) {
            packLoadJob!!.cancel()
        }
        packLoadJob = coroutineScope.launch(Dispatchers.Main) {
            loadIconPackInBackground(this@GroupEditDatapointDialogFragment)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // A pack load still running stops with this dialog; the next tap on an icon starts it again.
        coroutineScope.cancel()
    }

    /**
     * Read from the singleton each time the icon dialog asks for it, so a load that finishes after
     * the dialog opens is picked up on the next read.
     */
    override val iconDialogIconPack: IconPack?
        get() = KnxHomeApp.getInstance()!!.iconPack


    /**
     * Uses only the first selected icon. The drawable is drawn into an ARGB_8888 bitmap at its
     * intrinsic size, compressed to PNG, Base64 encoded and stored in the model's icon. Any
     * exception is printed and leaves the model and the shown icon unchanged.
     */
    override fun onIconDialogIconsSelected(dialog: IconDialog, icons: List<Icon>) {
        try{
            if(icons.isNotEmpty()){
                val drawable = icons[0].drawable!!.mutate()
                // Bitmap.createBitmap throws when the width or height is zero or negative, as with
                // a drawable that reports no intrinsic size; the catch below handles that case.
                val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth, drawable.intrinsicHeight, Bitmap.Config.ARGB_8888)
                val canvas = Canvas(bitmap)
                // Bounds equal to the canvas make the drawable fill the whole bitmap.
                drawable.setBounds(0, 0, canvas.width, canvas.height)
                drawable.draw(canvas)

                val bytes = ByteArrayOutputStream()
                // PNG is lossless, so the quality value 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, bytes)
                val byteArray = bytes.toByteArray()

                val imageString = Base64.encodeToString(byteArray, Base64.DEFAULT)
                // setDataPoint decodes this string with the same Base64.DEFAULT flag when the
                // datapoint is opened again.
                selectedDatapoint!!.icon = imageString
                requireView().findViewById<ImageView>(R.id.icon).setImageDrawable(drawable)
            }

        }catch( ex: Exception){
            println(ex)
        }
    }


    /**
     * In edit mode, fills every field that matches the stored type, shows delete and the edit
     * title, and finally applies the type's section layout. In create mode, it builds a new
     * KnxObject for groupId and hides delete.
     */
    private fun setDataPoint(dp: KnxObject?) {
        this.selectedDatapoint = dp

        if (dp != null) {
            isEditMode = true
            // Reads from the datapoint field; when onViewCreated calls this, that field is the
            // same object as dp.
            requireView().findViewById<TextInputEditText>(R.id.textDatapointName).setText(datapoint!!.name)
            // Shutters keep up/down in groupAddress1 and stop in groupAddress2 in their own
            // fields. All other types show groupAddress1 in the main address field.
            if(selectedDatapoint!!.objectType == KnxDataPointType.SHUTTER){
                requireView().findViewById<TextInputEditText>(R.id.shutters_updown).setText(datapoint!!.groupAddress1)
                requireView().findViewById<TextInputEditText>(R.id.shutters_stop).setText(datapoint!!.groupAddress2)
            }else{
                requireView().findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).setText(datapoint!!.groupAddress1)
            }

            // Matches the stored type to its description so that the dropdown shows the label. If
            // no description matches, the dropdown stays empty.
            val typeDescription = DataPointDescriptionTypes.getTypes(requireContext()).firstOrNull{
                it.datapointType == selectedDatapoint!!.objectType
            }
            if(typeDescription != null){
                requireView().findViewById<AutoCompleteTextView>(R.id.datapoint_type_dropdown).setText(typeDescription.description)
            }
            when (selectedDatapoint!!.objectType) {
                // The switch and the 1-bit display both keep their on and off labels in
                // extraValue1 and extraValue2.
                KnxDataPointType.ONE_BIT_GENERIC_SWITCH -> {
                    requireView().findViewById<TextInputEditText>(R.id.dp_type_1_bit_switch_text_on).setText(selectedDatapoint!!.extraValue1)
                    requireView().findViewById<TextInputEditText>(R.id.dp_type_1_bit_switch_text_off).setText(selectedDatapoint!!.extraValue2)
                }
                KnxDataPointType.DISPLAY_ONE_BIT_GENERIC -> {
                    requireView().findViewById<TextInputEditText>(R.id.dp_type_1_bit_switch_text_on).setText(selectedDatapoint!!.extraValue1)
                    requireView().findViewById<TextInputEditText>(R.id.dp_type_1_bit_switch_text_off).setText(selectedDatapoint!!.extraValue2)
                }
                else -> {}
            }
            // Display types keep their read address in groupStatusAddress1 and show it in the main
            // field. For example, DISPLAY_TEMPERATURE with groupAddress1 null and
            // groupStatusAddress1 "1/2/3" first gets an empty main field and then "1/2/3" there.
            // Shutters show it in the status position field. Every other type ticks the status
            // checkbox and shows the separate status field.
            if(selectedDatapoint!!.groupStatusAddress1 != null){
                when (selectedDatapoint!!.objectType) {
                    KnxDataPointType.DISPLAY_PERCENTAGE -> {
                        requireView().findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).setText(datapoint!!.groupStatusAddress1)
                    }
                    KnxDataPointType.DISPLAY_TEMPERATURE -> {
                        requireView().findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).setText(datapoint!!.groupStatusAddress1)
                    }
                    KnxDataPointType.DISPLAY_ONE_BIT_GENERIC -> {
                        requireView().findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).setText(datapoint!!.groupStatusAddress1)
                    }
                    KnxDataPointType.SHUTTER -> {
                        requireView().findViewById<TextInputEditText>(R.id.shutters_status_position).setText(datapoint!!.groupStatusAddress1)
                    }
                    else -> {
                        requireView().findViewById<CheckBox>(R.id.ga_status_checkbox).isChecked = true
                        requireView().findViewById<TextInputLayout>(R.id.textLayoutDatapointStatusGroupAddress).visibility = View.VISIBLE
                        requireView().findViewById<TextInputEditText>(R.id.textDatapointStatusGroupAddress).setText(selectedDatapoint!!.groupStatusAddress1)
                    }
                }
            }

            // Base64.decode throws on malformed text, which the catch prints.
            // BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which clears
            // the image.
            if (!selectedDatapoint!!.icon.isNullOrEmpty()) {
                try {
                    val image = Base64.decode(selectedDatapoint!!.icon, Base64.DEFAULT)
                    val bitmap =
                        BitmapFactory.decodeByteArray(image, 0, image.size)
                    requireView().findViewById<ImageView>(R.id.icon).setImageBitmap(bitmap)
                } catch (ex: Exception) {
                    println(ex)
                }
            }

            // Delete is offered only in edit mode. In create mode, INVISIBLE rather than GONE
            // keeps the button's space in the layout.
            requireView().findViewById<ImageView>(R.id.btnDelete).visibility = View.VISIBLE
            requireView().findViewById<ImageView>(R.id.btnDelete).setOnClickListener(
                DeleteDatapointClickListener(this, this)
            )

            requireView().findViewById<TextView>(R.id.edit_dp_dialog_title).text = getString(R.string.edit_datapoint)
            // Runs after the fields are filled. It only sets the type and changes visibility, so
            // the filled values stay in place.
            onDatapointTypeSelected(selectedDatapoint!!.objectType)
        } else {
            selectedDatapoint = KnxObject(
                groupId = groupId
            )
            requireView().findViewById<TextView>(R.id.edit_dp_dialog_title).text = getString(R.string.create_datapoint)
            requireView().findViewById<ImageView>(R.id.btnDelete).visibility = View.INVISIBLE
        }
    }

    /**
     * Checks every field instead of stopping at the first failure, so all errors appear at once,
     * and it clears the error of each field that passes. Address fields are checked by building a
     * Calimero GroupAddress, whose constructor throws on text it cannot parse. The parsed object
     * is discarded, and a bad format shows the same required message as an empty field.
     */
    fun validate(): Boolean{
        var result = true

        if(requireView().findViewById<TextInputEditText>(R.id.textDatapointName).text.isNullOrBlank()){
            requireView().findViewById<TextInputLayout>(R.id.textDatapointNameLayout).error = getString(R.string.error_required)
            result = false
        }else{
            requireView().findViewById<TextInputLayout>(R.id.textDatapointNameLayout).error = null
        }

        // The type is taken from the model, which onDatapointTypeSelected sets, and not from the
        // dropdown text.
        if(selectedDatapoint!!.objectType == KnxDataPointType.NONE){
            requireView().findViewById<TextInputLayout>(R.id.datapoint_type_text).error = getString(R.string.error_required)
            result = false
        }else{
            requireView().findViewById<TextInputLayout>(R.id.datapoint_type_text).error = null
        }

        // For shutters, only the up/down and stop addresses are checked; the status position field
        // is not validated.
        if(selectedDatapoint!!.objectType == KnxDataPointType.SHUTTER){
            if(requireView().findViewById<TextInputEditText>(R.id.shutters_updown).text.isNullOrBlank()){
                requireView().findViewById<TextInputLayout>(R.id.shutters_layout_updown).error = getString(R.string.error_required)
                result = false
            }else{
                try{
                    GroupAddress(requireView().findViewById<TextInputEditText>(R.id.shutters_updown).text.toString())
                    requireView().findViewById<TextInputLayout>(R.id.shutters_layout_updown).error = null
                }catch(ex: Exception){
                    requireView().findViewById<TextInputLayout>(R.id.shutters_layout_updown).error = getString(R.string.error_required)
                    result = false
                }
            }

            if(requireView().findViewById<TextInputEditText>(R.id.shutters_stop).text.isNullOrBlank()){
                requireView().findViewById<TextInputLayout>(R.id.shutters_layout_stop).error = getString(R.string.error_required)
                result = false
            }else{
                try{
                    GroupAddress(requireView().findViewById<TextInputEditText>(R.id.shutters_stop).text.toString())
                    requireView().findViewById<TextInputLayout>(R.id.shutters_layout_stop).error = null
                }catch(ex: Exception){
                    requireView().findViewById<TextInputLayout>(R.id.shutters_layout_stop).error = getString(R.string.error_required)
                    result = false
                }
            }
        }else if(requireView().findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).text.isNullOrBlank()){
            requireView().findViewById<TextInputLayout>(R.id.textLayoutDatapointGroupAddress).error = getString(R.string.error_required)
            result = false
        }else{
            try{
                GroupAddress(requireView().findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).text.toString())
                requireView().findViewById<TextInputLayout>(R.id.textLayoutDatapointGroupAddress).error = null
            }catch(ex: Exception){
                requireView().findViewById<TextInputLayout>(R.id.textLayoutDatapointGroupAddress).error = getString(R.string.error_required)
                result = false
            }
        }

        // On and off labels are required only for the switch type.
        if(selectedDatapoint!!.objectType == KnxDataPointType.ONE_BIT_GENERIC_SWITCH){
            if(requireView().findViewById<TextInputEditText>(R.id.dp_type_1_bit_switch_text_off).text.isNullOrBlank()){
                requireView().findViewById<TextInputLayout>(R.id.dp_type_1_bit_switch_layout_text_off).error = getString(R.string.error_required)
                result = false
            }else{
                requireView().findViewById<TextInputLayout>(R.id.dp_type_1_bit_switch_layout_text_off).error = null
            }
            if(requireView().findViewById<TextInputEditText>(R.id.dp_type_1_bit_switch_text_on).text.isNullOrBlank()){
                requireView().findViewById<TextInputLayout>(R.id.dp_type_1_bit_switch_layout_text_on).error = getString(R.string.error_required)
                result = false
            }else{
                requireView().findViewById<TextInputLayout>(R.id.dp_type_1_bit_switch_layout_text_on).error = null
            }
        }

        return result
    }

    /**
     * Copies the form into selectedDatapoint. When validation fails, it returns with the model
     * unchanged and the errors shown on screen.
     */
    fun updateDataPointModel(){
        if(!validate()) return

        selectedDatapoint!!.name = requireView().findViewById<TextInputEditText>(R.id.textDatapointName).text.toString()

        // Writes the same address slots that setDataPoint reads: groupAddress1 and groupAddress2
        // for shutters, groupAddress1 alone for the other types.
        if(selectedDatapoint!!.objectType == KnxDataPointType.SHUTTER){
            selectedDatapoint!!.groupAddress1 = requireView().findViewById<TextInputEditText>(R.id.shutters_updown).text.toString()
            selectedDatapoint!!.groupAddress2 = requireView().findViewById<TextInputEditText>(R.id.shutters_stop).text.toString()
        }else{
            selectedDatapoint!!.groupAddress1 = requireView().findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).text.toString()
        }

        when (selectedDatapoint!!.objectType) {
            KnxDataPointType.ONE_BIT_GENERIC_SWITCH -> {
                selectedDatapoint!!.extraValue1 = requireView().findViewById<TextInputEditText>(R.id.dp_type_1_bit_switch_text_on).text.toString()
                selectedDatapoint!!.extraValue2 = requireView().findViewById<TextInputEditText>(R.id.dp_type_1_bit_switch_text_off).text.toString()
            }
            KnxDataPointType.DISPLAY_ONE_BIT_GENERIC -> {
                selectedDatapoint!!.extraValue1 = requireView().findViewById<TextInputEditText>(R.id.dp_type_1_bit_switch_text_on).text.toString()
                selectedDatapoint!!.extraValue2 = requireView().findViewById<TextInputEditText>(R.id.dp_type_1_bit_switch_text_off).text.toString()
            }
            else -> {}
        }

        // The status section is visible only for the switch and slider types. Their status address
        // is written only when the box is ticked and the text is not blank; a ticked box with
        // blank text keeps the previous value. In every other case, shutters take the status
        // position text, which may be empty, and all remaining types get null.
        if(requireView().findViewById<LinearLayout>(R.id.layout_status_ga).visibility == View.VISIBLE && requireView().findViewById<CheckBox>(R.id.ga_status_checkbox).isChecked){
            if (!requireView().findViewById<TextInputEditText>(R.id.textDatapointStatusGroupAddress).text.isNullOrBlank()) {
                selectedDatapoint!!.groupStatusAddress1 = requireView().findViewById<TextInputEditText>(R.id.textDatapointStatusGroupAddress).text.toString()
            }
        }else{
            if(selectedDatapoint!!.objectType == KnxDataPointType.SHUTTER){
                selectedDatapoint!!.groupStatusAddress1 = requireView().findViewById<TextInputEditText>(R.id.shutters_status_position).text.toString()
            }else{
                selectedDatapoint!!.groupStatusAddress1 = null
            }
        }

        // Must run last. For display types, the main field holds the read address, so it replaces
        // the null set just above and groupAddress1 is cleared. For example, DISPLAY_PERCENTAGE
        // with "1/1/5" entered ends with groupStatusAddress1 "1/1/5" and groupAddress1 null.
        when (selectedDatapoint!!.objectType) {
            KnxDataPointType.DISPLAY_PERCENTAGE -> {
                selectedDatapoint!!.groupStatusAddress1 = requireView().findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).text.toString()
                selectedDatapoint!!.groupAddress1 = null
            }
            KnxDataPointType.DISPLAY_TEMPERATURE -> {
                selectedDatapoint!!.groupStatusAddress1 = requireView().findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).text.toString()
                selectedDatapoint!!.groupAddress1 = null
            }
            KnxDataPointType.DISPLAY_ONE_BIT_GENERIC -> {
                selectedDatapoint!!.groupStatusAddress1 = requireView().findViewById<TextInputEditText>(R.id.textDatapointGroupAddress).text.toString()
                selectedDatapoint!!.groupAddress1 = null
            }
            else -> {}
        }
    }

    /**
     * Hides every optional section and shows the main address first, then shows the sections for
     * the type. This way a change of type never leaves an earlier type's sections on screen. The
     * switch gets on/off labels and status, the slider gets slider and status, the 1-bit display
     * gets labels only, the shutter swaps the main address for the shutter fields, and every other
     * type keeps only the main address.
     */
    private fun onDatapointTypeSelected(datapointType: KnxDataPointType){
        // Written at once, so validate and updateDataPointModel see the new type without reading
        // the dropdown.
        selectedDatapoint!!.objectType = datapointType
        requireView().findViewById<LinearLayout>(R.id.layout_8_bit_slider).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_1_bit_switch).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_status_ga).visibility = View.GONE
        requireView().findViewById<LinearLayout>(R.id.layout_shutters).visibility = View.GONE
        requireView().findViewById<TextInputLayout>(R.id.textLayoutDatapointGroupAddress).visibility = View.VISIBLE

        when (datapointType) {
            KnxDataPointType.ONE_BIT_GENERIC_SWITCH -> {
                requireView().findViewById<LinearLayout>(R.id.layout_1_bit_switch).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layout_status_ga).visibility = View.VISIBLE
            }
            KnxDataPointType.EIGHT_BIT_GENERIC_SLIDER_SCALING -> {
                requireView().findViewById<LinearLayout>(R.id.layout_8_bit_slider).visibility = View.VISIBLE
                requireView().findViewById<LinearLayout>(R.id.layout_status_ga).visibility = View.VISIBLE
            }
            KnxDataPointType.DISPLAY_ONE_BIT_GENERIC -> {
                requireView().findViewById<LinearLayout>(R.id.layout_1_bit_switch).visibility = View.VISIBLE
            }
            KnxDataPointType.SHUTTER -> {
                requireView().findViewById<TextInputLayout>(R.id.textLayoutDatapointGroupAddress).visibility = View.GONE
                requireView().findViewById<LinearLayout>(R.id.layout_shutters).visibility = View.VISIBLE
            }
            else -> {}
        }
    }

    override fun onIconDialogCancelled() {
        // Defers to the interface's default behaviour; a cancelled pick leaves the icon unchanged.
        super<IconDialog.Callback>.onIconDialogCancelled()
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the dialog is shown, so the size is set in onStart
        // through safe calls: full width, with height fitted to the content.
        dialog?.window?.setLayout(
            WindowManager.LayoutParams.MATCH_PARENT,
            WindowManager.LayoutParams.WRAP_CONTENT
        )
        // Resizes the window when the keyboard opens, so that lower fields can stay in view.
        dialog?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
    }
}
