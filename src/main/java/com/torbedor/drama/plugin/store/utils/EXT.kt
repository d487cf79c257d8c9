/*
 * Extension helpers for the store plugin: resource lookups through the plugin context, list
 * trimming that can pin a history entry first, and cover loading with a fixed placeholder style.
 */
package com.torbedor.drama.plugin.store.utils

import android.graphics.Bitmap
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.view.View

import plugin.AppContextHolder

import com.torbedor.app.image.api.loadImage
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.R
import com.torbedor.utils.extension.dp

/**
 * 获取颜色值
 * */
fun Int.getColor(): Int {
    return AppContextHolder.getPluginContext().resources.getColor(this);
}

/**
 * 获取资源
 * */
fun Int.getDrawable(): Drawable {
    return AppContextHolder.getPluginContext().resources.getDrawable(this);
}

/** getColor(id): the same as id.getColor() */
@JvmName("getColorOf")
fun getColor(id: Int): Int = id.getColor()

/** getDrawable(id): the same as id.getDrawable() */
@JvmName("getDrawableOf")
fun getDrawable(id: Int): Drawable = id.getDrawable()

/**
 * 安全的subList
 * */
fun <E : Any> List<E>.safeSubList(size: Int): List<E> {
    // Returns the whole list when it is shorter than size, otherwise its first size items; a list
    // of 5 with size 3 gives items 0 to 2, and with size 8 gives all 5.
    return if (this.size < size) this else this.subList(0, size)
}

/**
 * 将历史记录插入数据列表的首位，安全获取数据
 * */
fun List<PremiumItemBean>.safeSubListByHis(size: Int, history: PremiumItemBean?): List<PremiumItemBean> {
    if (history == null || history.id == null) {
        return this.safeSubList(size)
    }

    // History goes first, then every other item whose id differs, so ids 3,7,9 with history 7 and
    // size 2 give 7,3.
    val res = ArrayList<PremiumItemBean>()
    res.add(history)
    for (v in this) {
        if (v?.id != history.id) {
            res.add(v)
        }
    }

    return res.safeSubList(size)
}

/**
 * 加载封面
 * */
fun View.zyloadImage(key: Any?) {
    loadImage(key) {
        // The same flat colour is shown while loading and on failure.
        placeholder(ColorDrawable(R.color.color_E4E4E4.getColor()))
        error(ColorDrawable(R.color.color_E4E4E4.getColor()))
        bitmapConfig(Bitmap.Config.ARGB_8888)
        radius(6.dp.toInt())
    }
}
