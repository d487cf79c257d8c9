/*
 * Only builds each page's views; the class stays abstract, leaving binding data into
 * holder.imageView to subclasses.
 */
package com.torbedor.drama.plugin.store.view.banner.adapter

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.utils.getDrawable
import com.torbedor.drama.plugin.store.view.banner.holder.BannerImageHolder
import com.torbedor.utils.extension.getDp
import com.youth.banner.adapter.BannerAdapter

/**
 * Image pages: a centre-cropped image filling the page with a 40dp shade at its bottom.
 */
abstract class BannerImageAdapter<T>(datas: List<T>) : BannerAdapter<T, BannerImageHolder>(datas) {

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): BannerImageHolder {
        val context = parent.context
        // ViewPager2 requires every page to fill it, so the root is match_parent both ways.
        val root = FrameLayout(context)
        root.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT
        )
        val imageView = ImageView(context)
        // CENTER_CROP scales the image to cover the whole page while keeping its aspect ratio,
        // cropping whatever overflows.
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        root.addView(
            imageView, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT
            )
        )
        // Added after the image, so it draws on top; Gravity.BOTTOM pins the 40dp strip to the
        // page's lower edge.
        val shape = View(context)
        shape.background = getDrawable(R.drawable.shape_item_banner_bg)
        root.addView(
            shape, FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, getDp(40).toInt(), Gravity.BOTTOM
            )
        )
        // The holder keeps direct references to the image and the shade, so binding needs no view
        // lookups.
        return BannerImageHolder(root, imageView, shape)
    }
}
