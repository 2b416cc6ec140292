/*
 * Stand-in for com.maltaisn:iconpack-default, which no registry here serves: a small pack built
 * with icondialog's own classes, each icon one plain solid shape in path data.
 */
package com.maltaisn.iconpack.defaultpack

import com.maltaisn.icondialog.data.Category
import com.maltaisn.icondialog.data.Icon
import com.maltaisn.icondialog.pack.IconPack
import com.maltaisn.icondialog.pack.IconPackLoader
import java.util.Locale

object IconPackDefault {
    private val shapes = listOf(
        "M4,4h16v16h-16z",
        "M12,2a10,10 0,1 1,0 20a10,10 0,1 1,0 -20z",
        "M12,2L22,22H2z",
        "M12,2L22,12L12,22L2,12z",
    )

    /**
     * Unlike the real pack, this ignores the loader.
     */
    @Suppress("UNUSED_PARAMETER")
    fun createDefaultIconPack(loader: IconPackLoader): IconPack {
        val icons = shapes.mapIndexed { id, path -> id to Icon(id, 0, emptyList(), path, 24, 24, null) }
        return IconPack(
            null, icons.toMap(mutableMapOf()), mutableMapOf(0 to Category(0, "Shapes", 0)),
            mutableMapOf(), listOf(Locale.ENGLISH), 0
        )
    }
}
