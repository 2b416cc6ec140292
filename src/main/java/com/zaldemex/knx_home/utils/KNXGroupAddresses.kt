/*
 * Holds the KNX group address tree in one process-wide LiveData and moves it between parsed XML, a
 * JSON file in app-private storage and KnxGroupRange objects. Both loadGroupAddresses and
 * extractAddressesFromXml publish their result, so observers see whichever ran last.
 * saveAddressesToStorage writes the file name that loadGroupAddresses reads. The tree has two
 * levels: main ranges hold sub ranges, and each sub range holds its addresses.
 */
package com.zaldemex.knx_home.utils

import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.zaldemex.knx_home.model.KnxGroupAddress
import com.zaldemex.knx_home.model.KnxGroupRange
import com.zaldemex.knx_home.model.State
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.io.IOException
import java.nio.charset.StandardCharsets
import javax.xml.parsers.DocumentBuilderFactory
import javax.xml.parsers.ParserConfigurationException
import org.w3c.dom.Attr
import org.w3c.dom.Node
import org.xml.sax.SAXException

object KNXGroupAddresses {

    /**
     * Updated only through postValue, so it can be set from background threads. If several values
     * are posted before the main thread runs, observers get only the latest, so the loading state
     * can be skipped.
     */
    private val _groupAddresses =
        MutableLiveData<State<List<KnxGroupRange>>>()
    val groupAddresses: LiveData<State<List<KnxGroupRange>>> =
        _groupAddresses

    /**
     * Any failure, such as a missing file on first run or malformed JSON, becomes an error state
     * with the exception's text and is not thrown.
     */
    fun loadGroupAddresses(context: Context) {
        try {
            _groupAddresses.postValue(State.loading())
            val gson = Gson()
            val json = context.openFileInput("group_addresses")
                .bufferedReader(StandardCharsets.UTF_8)
                .use { it.readText() }
            val type = object : TypeToken<List<KnxGroupRange>>() {}.type
            val addresses: List<KnxGroupRange> = gson.fromJson(json, type)
            _groupAddresses.postValue(State.success(addresses))
        } catch (e: Exception) {
            _groupAddresses.postValue(State.error(e.toString()))
        }
    }


    /**
     * MODE_PRIVATE replaces any earlier file. The JSON is encoded as UTF-8, the charset the loader
     * reads with, and exceptions go to the caller, not to the LiveData.
     */
    @Throws(IOException::class)
    fun saveAddressesToStorage(context: Context, addresses: List<KnxGroupRange>) {
        val gson = Gson()
        val json = gson.toJson(addresses)
        context.openFileOutput("group_addresses", Context.MODE_PRIVATE)
            .use { stream -> stream.write(json.toByteArray()) }
    }

    /********************************************************
     *
     * KNX GROUP ADDRESS EXTRACTION FROM GROUP ADDRESS XML
     *
     *********************************************************/
    @Throws(
        IOException::class,
        ParserConfigurationException::class,
        SAXException::class
    )
    /**
     * Reads only the first GroupRanges element. Its element children become main ranges, their
     * GroupRange children become sub ranges, and each element child of a sub range is decoded as
     * an address. Non-numeric RangeStart or Address values throw NumberFormatException.
     */
    fun extractAddressesFromXml(xml: String): List<KnxGroupRange> {
        val input = ByteArrayInputStream(xml.toByteArray(StandardCharsets.UTF_8))
        val dbf = DocumentBuilderFactory.newInstance()
        // The matches below compare localName, which is set only when parsing is namespace aware.
        dbf.isNamespaceAware = true
        val dBuilder = dbf.newDocumentBuilder()
        val doc = dBuilder.parse(input)
        doc.documentElement.normalize()
        val groupAddressList = doc.getElementsByTagName("GroupRanges")
        val mainRanges: MutableList<KnxGroupRange> = ArrayList()

        if (groupAddressList.length > 0) {
            val parentItem = groupAddressList.item(0)
            val parentNodeList = parentItem.childNodes
            for (i in 0 until parentNodeList.length) {
                val node = parentItem.childNodes.item(i)
                if (node.nodeType == Node.ELEMENT_NODE) {
                    // Main Ranges
                    val mainGroup = extractGroupRange(node, 0)
                    val subItemList = node.childNodes
                    for (j in 0 until subItemList.length) {
                        val subItem = node.childNodes.item(j)
                        if (subItem.nodeType == Node.ELEMENT_NODE) {
                            // either Group Range or group address
                            when (subItem.localName) {
                                "GroupAddress" -> {
                                }
                                "GroupRange" -> {
                                    // since subgroups also group ranges
                                    val subGroup = extractGroupRange(subItem, 1)
                                    val subSubItemList = subItem.childNodes
                                    for (k in 0 until subSubItemList.length) {
                                        val subSubItem = subItem.childNodes.item(k)
                                        if (subSubItem.nodeType == Node.ELEMENT_NODE) {
                                            subGroup.groupAddresses.add(getAddress(subSubItem))
                                        }
                                    }
                                    mainGroup.subGroups.add(subGroup)
                                }
                            }
                        }
                    }
                    mainRanges.add(mainGroup)
                }
            }
        }
        // The parsed tree is also published. An XML with no GroupRanges gives an empty success.
        _groupAddresses.postValue(State.success(mainRanges))
        return mainRanges
    }

    /**
     * Type 0 reads RangeStart as a main group number and type 1 as a middle group number. For
     * example, RangeStart 2304 (0x0900) gives 1 for either type.
     */
    private fun extractGroupRange(node: Node, type: Int): KnxGroupRange {
        val range = KnxGroupRange()
        for (i in 0 until node.attributes.length) {
            val attribute = node.attributes.item(i) as Attr
            when (attribute.localName) {
                "RangeStart" -> if (type == 0) {
                    range.address = (0xF800 and attribute.value.toInt()).shr(11)
                } else if (type == 1) {
                    range.address = (0x0700 and attribute.value.toInt()).shr(8)
                }
                "Name" -> range.name = attribute.value
            }
        }
        return range
    }

    private fun getAddress(node: Node): KnxGroupAddress {
        val address = KnxGroupAddress()
        // the Address attribute packs main, middle and sub group into one integer
        for (i in 0 until node.attributes.length) {
            val attribute = node.attributes.item(i) as Attr
            when (attribute.localName) {
                "DatapointType" -> address.dataPointType = attribute.value
                "Name" -> address.name = attribute.value
                "Address" -> {
                    // For example, Address 2305 (0x0901) gives main 1, middle 1 and sub 1, so
                    // "1/1/1".
                    val main = (0xF800 and attribute.value.toInt()).shr(11)
                    val middle = (0x0700 and attribute.value.toInt()).shr(8)
                    val sub = 0x00FF and attribute.value.toInt()
                    address.address = "$main/$middle/$sub"
                }
            }
        }
        return address
    }
}
