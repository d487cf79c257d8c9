/*
 * Builds a rounded, auto-looping image banner inside a NestedScrollableHost and fills it from a
 * PremiumBlockBean's item list. The constructor sets up the adapter, indicator style and lifecycle
 * observer once. setData then sets the host's parent-scroll flag and swaps in the banner pages.
 */
package com.torbedor.drama.plugin.store.ui.layout

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.LifecycleOwner
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseLayout
import com.torbedor.drama.plugin.store.bean.BannerItemBean
import com.torbedor.drama.plugin.store.bean.PremiumBlockBean
import com.torbedor.drama.plugin.store.view.NestedScrollableHost
import com.torbedor.drama.plugin.store.view.banner.Banner
import com.torbedor.drama.plugin.store.view.banner.adapter.BannerImageAdapter
import com.youth.banner.indicator.RectangleIndicator
import com.torbedor.utils.extension.getDp

class BannerLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    lifecycleOwner: LifecycleOwner? = null
) : ConstraintLayout(context, attrs, defStyleAttr), BaseLayout<BaseItemBean> {
    private val mAdapter: BannerAdapter = BannerAdapter(context)
    val mBanner: Banner<BannerItemBean, BannerImageAdapter<BannerItemBean>>
    private val mCanScrollLayout: NestedScrollableHost

    init {
        setPadding(getDp(3f).toInt(), getDp(0f).toInt(), getDp(3f).toInt(), getDp(21f).toInt())

        mCanScrollLayout = NestedScrollableHost(context)
        mCanScrollLayout.id = R.id.layout
        mBanner = Banner<BannerItemBean, BannerImageAdapter<BannerItemBean>>(context)
        mBanner.id = R.id.banner

        // The owner is null when the view is built through the shorter constructor overloads.
        mBanner.addBannerLifecycleObserver(lifecycleOwner)

        mBanner.setUserInputEnabled(true)
        //指示器
        mBanner.setIndicator(RectangleIndicator(context))
        mBanner.setAdapter(mAdapter)
        mBanner.setIndicatorNormalColor(0x88FFFFFF.toInt())
        mBanner.setIndicatorSelectedColor(Color.WHITE)
        mBanner.setIndicatorNormalWidth(getDp(4f).toInt())
        mBanner.setIndicatorSelectedWidth(getDp(10f).toInt())
        mBanner.setIndicatorHeight(getDp(4f).toInt())
        mBanner.setIndicatorRadius(getDp(2f).toInt())
        mBanner.setBannerRound(getDp(8f))
        // 5 * 1000 gives 5000 milliseconds between automatic page turns.
        mBanner.setLoopTime((5 * 1000).toLong())

        mCanScrollLayout.addView(mBanner, LayoutParams(
            LayoutParams.MATCH_PARENT, getDp(137f).toInt()))

        // A width of 0 with both start and end constrained to the parent makes the host span the
        // parent, minus the 3dp side padding.
        val layoutParams = LayoutParams(getDp(0f).toInt(),
            getDp(137f).toInt())
        layoutParams.bottomToBottom = LayoutParams.PARENT_ID
        layoutParams.endToEnd = LayoutParams.PARENT_ID
        layoutParams.startToStart = LayoutParams.PARENT_ID
        layoutParams.topToTop = LayoutParams.PARENT_ID
        addView(mCanScrollLayout, layoutParams)
    }

    override fun setData(data: BaseItemBean?, position: Int) {
        // Any other bean type is ignored, so the banner keeps its previous pages.
        if (data !is PremiumBlockBean) return
        // Passes true for a null, empty or one-item list (size 1 gives 1 <= 1) and false for two
        // or more items.
        mCanScrollLayout.setParentScroll((data.item_list?.size ?: 0) <= 1)
        // A null or empty list becomes a one-element list holding null, so the banner still gets
        // one page instead of none.
        if (data.item_list == null || data.item_list?.isEmpty() == true) {
            val list: MutableList<BannerItemBean?> = ArrayList()
            list.add(null)
            mBanner.setDatas(list)
        } else {
            mBanner.setDatas(data.item_list)
        }
    }
}
