/*
 * Binds banner items to image holders: each position loads its item's image, and the holder's
 * shape view appears only when the adapter holds more than one item.
 */
package com.torbedor.drama.plugin.store.ui.layout

import android.content.Context
import androidx.core.view.isVisible
import com.torbedor.drama.plugin.store.bean.BannerItemBean
import com.torbedor.drama.plugin.store.utils.zyloadImage
import com.torbedor.drama.plugin.store.view.banner.adapter.BannerImageAdapter
import com.torbedor.drama.plugin.store.view.banner.holder.BannerImageHolder

class BannerAdapter(val context: Context) : BannerImageAdapter<BannerItemBean>(arrayListOf()) {

    override fun onBindView(holder: BannerImageHolder, data: BannerItemBean?, position: Int, size: Int) {
        holder.imageView.zyloadImage(data?.image)
        // With a null list the fallback of 1 hides the shape. One item hides it, and two or more
        // show it, so a single banner shows no shape.
        holder.shape.isVisible = (mDatas?.size ?: 1) > 1
    }

}
