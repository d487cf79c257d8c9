package com.torbedor.drama.plugin.store.view.refresh

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.torbedor.drama.plugin.store.R

/**
 * Empty and network-error view: the error image, its text and the retry button R.id.btn_renet.
 */
class EmptyView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    init {
        LayoutInflater.from(context).inflate(R.layout.layout_empty, this, true)
    }
}
