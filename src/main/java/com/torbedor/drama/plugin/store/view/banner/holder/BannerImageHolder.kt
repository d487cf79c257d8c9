package com.torbedor.drama.plugin.store.view.banner.holder

import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView

/**
 * A banner page: the image and the shade drawn over its bottom, both inside itemView.
 */
class BannerImageHolder(itemView: View, val imageView: ImageView, val shape: View) :
    RecyclerView.ViewHolder(itemView)
