/*
 * Shows one KnxObject as a RecyclerView row: its name, an optional Base64-encoded icon, and one of
 * four control layouts chosen by objectType. bind fills the views and wires user actions out
 * through onValueSelected as text values: "true"/"false" for the switch, the slider float as text,
 * and "UP", "DOWN" or "STOP" for shutters. setValue takes incoming values in the other direction,
 * then parses and formats them for the same type. bind must run before setValue, because setValue
 * reads the object that bind stored.
 */
package com.zaldemex.knx_home.ui.fragments.home.viewholder

import android.graphics.BitmapFactory
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import android.widget.PopupMenu
import androidx.recyclerview.widget.RecyclerView
import com.zaldemex.knx_home.KnxHomeApp
import com.zaldemex.knx_home.R
import com.zaldemex.knx_home.databinding.ItemGroupDataPointBinding
import com.zaldemex.knx_home.model.KnxDataPointType
import com.zaldemex.knx_home.model.KnxObject
import com.google.android.material.slider.Slider
import com.orhanobut.logger.Logger

class GroupDataPointViewHolder(private val binding: ItemGroupDataPointBinding) :
    RecyclerView.ViewHolder(binding.root) {

    /**
     * Set on every bind, so a recycled holder always refers to its latest object; setValue
     * branches on this object's type and reads its extra values.
     */
    private lateinit var boundKnxObject: KnxObject

    fun bind(
        knxObject: KnxObject,
        onItemLongClicked: (KnxObject) -> Unit,
        onValueSelected: (KnxObject, String) -> Unit,
    ) {
        boundKnxObject = knxObject
        binding.datapointName.text = knxObject.name

        // Show or hide icon
        if (!knxObject.icon.isNullOrEmpty()) {
            try {
                // If the text is not valid Base64, the decode throws and the catch leaves the icon
                // view untouched; bytes that are not an image give a null bitmap, which clears the
                // view.
                val imageBytes = Base64.decode(knxObject.icon, Base64.DEFAULT)
                val imageBitmap = BitmapFactory.decodeByteArray(
                    imageBytes, 0, imageBytes.size
                )
                binding.icon.setImageBitmap(imageBitmap)
            } catch (e: Exception) {
                println(e)
            }
        } else {
            binding.icon.setImageDrawable(null)
        }

        // Holders are reused for different objects, so all four layouts are hidden first and only
        // the one matching this type is shown again; a type with no branch below leaves all of
        // them hidden.
        binding.layoutDpType1BitSwitch.visibility = View.GONE
        binding.layout8BitSlider.visibility = View.GONE
        binding.layoutDpTypeText.visibility = View.GONE
        binding.layoutShutters.visibility = View.GONE

        // The right-hand layout's weight is changed per type; the SHUTTER branch sets none, so it
        // keeps the weight the layout already had.
        val params = binding.layoutRight.layoutParams as LinearLayout.LayoutParams

        when (knxObject.objectType) {
            KnxDataPointType.ONE_BIT_GENERIC_SWITCH -> {
                binding.layoutDpType1BitSwitch.visibility = View.VISIBLE

                // Set button labels from extra values, falling back to on/off
                if (knxObject.extraValue1.isNullOrBlank()) {
                    // getInstance() is force-unwrapped, so a null application instance throws
                    // here.
                    binding.dpType1BitSwitchOn.text =
                        KnxHomeApp.getInstance()!!.getString(R.string.on)
                } else {
                    binding.dpType1BitSwitchOn.text = knxObject.extraValue1
                }
                if (knxObject.extraValue2.isNullOrBlank()) {
                    binding.dpType1BitSwitchOff.text =
                        KnxHomeApp.getInstance()!!.getString(R.string.off)
                } else {
                    binding.dpType1BitSwitchOff.text = knxObject.extraValue2
                }

                // setOnClickListener replaces the listener from any earlier bind, so clicks always
                // report the object bound now.
                binding.dpType1BitSwitchOn.setOnClickListener {
                    onValueSelected.invoke(knxObject, "true")
                }
                binding.dpType1BitSwitchOff.setOnClickListener {
                    onValueSelected.invoke(knxObject, "false")
                }

                params.weight = 2f
            }

            KnxDataPointType.EIGHT_BIT_GENERIC_SLIDER_SCALING -> {
                binding.layout8BitSlider.visibility = View.VISIBLE

                // Reset all listeners before adding new ones
                binding.slider.clearOnSliderTouchListeners()

                // Slider touch listeners are added rather than replaced, which is why they are
                // cleared just above; without that, a recycled row would also send values for
                // objects bound earlier.
                binding.slider.addOnSliderTouchListener(object :
                    Slider.OnSliderTouchListener {
                    override fun onStartTrackingTouch(slider: Slider) {

                    }

                    // A value is sent only when the touch is released, e.g. dragging to 42 sends
                    // "42.0". Setting slider.value from setValue is not a touch, so it does not
                    // trigger a send.
                    override fun onStopTrackingTouch(slider: Slider) {
                        onValueSelected.invoke(knxObject, slider.value.toString())
                    }
                })
                params.weight = 2f
            }

            KnxDataPointType.SHUTTER -> {
                binding.layoutShutters.visibility = View.VISIBLE

                binding.shuttersDown.setOnClickListener {
                    onValueSelected.invoke(knxObject, "DOWN")
                }
                binding.shuttersUp.setOnClickListener {
                    onValueSelected.invoke(knxObject, "UP")
                }
                binding.shuttersStop.setOnClickListener {
                    onValueSelected.invoke(knxObject, "STOP")
                }
            }

            KnxDataPointType.DISPLAY_TEMPERATURE, KnxDataPointType.DISPLAY_PERCENTAGE, KnxDataPointType.DISPLAY_ONE_BIT_GENERIC -> {
                binding.layoutDpTypeText.visibility = View.VISIBLE
                // Placeholder shown until setValue delivers a reading.
                binding.dpTypeText.text = "-"

                params.weight = 1f
            }
        }
        // The params object was changed in place; it is assigned back so the new weight takes
        // effect.
        binding.layoutRight.layoutParams = params

        // Set context menu when clicking options
        binding.btnOptions.setOnClickListener {
            // Every item in the menu leads to the same onItemLongClicked call, whichever item is
            // picked.
            val popup = PopupMenu(binding.btnOptions.context, binding.btnOptions)
            popup.inflate(R.menu.datapoint_context_menu)
            popup.setOnMenuItemClickListener {
                onItemLongClicked.invoke(knxObject)
                true
            }
            popup.show()
        }
    }

    /**
     * Any parse failure below is caught and logged, and the view keeps its previous state.
     */
    fun setValue(newValue: String) {
        try {
            when (boundKnxObject.objectType) {
                KnxDataPointType.ONE_BIT_GENERIC_SWITCH -> {
                    // Toggle switch values
                    if (newValue == "true") {
                        // Any value other than exactly "true" selects the Off button.
                        binding.dpType1BitSwitchToggleGroup.check(binding.dpType1BitSwitchOn.id)
                    } else {
                        binding.dpType1BitSwitchToggleGroup.check(binding.dpType1BitSwitchOff.id)
                    }
                }

                // Strips the " %" suffix and turns a decimal comma into a point, e.g. "55,5 %"
                // becomes 55.5f.
                KnxDataPointType.EIGHT_BIT_GENERIC_SLIDER_SCALING -> {
                    // Set slider value
                    binding.slider.value = newValue.replace(" %", "").replace(",", ".").toFloat()
                }

                KnxDataPointType.SHUTTER -> {
                    // The number is truncated, not rounded: "37.8" shows "37%". A comma decimal
                    // fails to parse.
                    val intValue = newValue.toFloat().toInt()
                    binding.shutterPercentage.text = "${intValue}%"
                }

                KnxDataPointType.DISPLAY_TEMPERATURE -> {
                    // Example: "21.46 °C" parses to 21.46 and shows "21.5 °C". String.format uses
                    // the default locale, so the separator may be a comma.
                    val parsedNewValue = newValue.replace(" °C", "").toDouble()
                    val shortNumberValue = String.format("%.1f", parsedNewValue)
                    binding.dpTypeText.text = "$shortNumberValue °C"
                }

                KnxDataPointType.DISPLAY_PERCENTAGE -> {
                    // No suffix is removed here, so "50" shows "50.00 %", while "50 %" fails to
                    // parse.
                    val parsedNewValue = newValue.toDouble()
                    val shortNumberValue = String.format("%.2f", parsedNewValue)
                    binding.dpTypeText.text = "$shortNumberValue %"
                }

                KnxDataPointType.DISPLAY_ONE_BIT_GENERIC -> {
                    // Same label rule as the switch buttons in bind: an extra value when it is
                    // set, otherwise the on/off strings.
                    if (newValue == "true") {
                        if (boundKnxObject.extraValue1.isNullOrBlank()) {
                            binding.dpTypeText.text =
                                KnxHomeApp.getInstance()!!.getString(R.string.on)
                        } else {
                            binding.dpTypeText.text = boundKnxObject.extraValue1
                        }
                    } else {
                        if (boundKnxObject.extraValue2.isNullOrBlank()) {
                            binding.dpTypeText.text =
                                KnxHomeApp.getInstance()!!.getString(R.string.off)
                        } else {
                            binding.dpTypeText.text = boundKnxObject.extraValue2
                        }
                    }
                }
            }
        } catch (e: Exception) {
            Logger.e(e.message!!)
        }
    }
}
