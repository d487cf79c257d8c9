package com.torbedor.drama.plugin.store.view.banner

import android.content.Context
import android.util.AttributeSet
import com.youth.banner.adapter.BannerAdapter
import com.youth.banner.util.BannerUtils
import com.youth.banner.Banner as YouthBanner

/**
 * The library banner with two page helpers. With the infinite loop (the library default) the
 * adapter holds a fake page on each side: item 0 shows the last real page and item realCount + 1
 * the first, so real page i sits at item i + 1.
 */
open class Banner<T, BA : BannerAdapter<T, *>> @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : YouthBanner<T, BA>(context, attrs, defStyleAttr) {

    /**
     * Moves on one page, from the last real page back to the first. Does nothing with fewer than
     * two pages.
     */
    fun setNextPage(smooth: Boolean) {
        val count = realCount
        if (count <= 1) return
        if (itemCount > count) {
            val next = (BannerUtils.getRealPosition(true, currentItem, count) + 1) % count
            if (smooth && next == 0) {
                // Scrolls forward onto the fake first page; the library jumps to item 1 once idle.
                setCurrentItem(count + 1, true)
            } else {
                setCurrentItem(next + 1, smooth)
            }
        } else {
            setCurrentItem((currentItem + 1) % count, smooth)
        }
    }

    /**
     * Sets the current page again without animation (a fake page is set as its real page).
     */
    fun setCurrentPage() {
        val count = realCount
        if (count > 1 && itemCount > count) {
            setCurrentItem(BannerUtils.getRealPosition(true, currentItem, count) + 1, false)
        } else {
            setCurrentItem(currentItem, false)
        }
    }
}
