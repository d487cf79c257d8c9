/*
 * Builds both children in code and gives them the ids R.id.iv_back and R.id.tv_title, so callers
 * can still find them by id. The back button has no action until setTitle attaches one.
 */
package com.torbedor.drama.plugin.store.view

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.utils.getColor
import com.torbedor.drama.plugin.store.utils.getDrawable
import com.torbedor.utils.extension.getDp

/**
 * 44dp title bar: a back button at the start and the title centred.
 */
class TitleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null
) : FrameLayout(context, attrs) {

    private val mIvBack: ImageView
    private val mTvTitle: TextView

    init {
        // Keeps a wrap_content bar at least as tall as the 44dp back button.
        minimumHeight = getDp(44).toInt()
        mIvBack = ImageView(context).apply {
            id = R.id.iv_back
            setImageDrawable(R.mipmap.icon_back.getDrawable())
            scaleType = ImageView.ScaleType.CENTER
            // The 13dp side padding widens the tap area around the centred icon.
            setPadding(getDp(13).toInt(), 0, getDp(13).toInt(), 0)
        }
        addView(mIvBack, LayoutParams(
            LayoutParams.WRAP_CONTENT, getDp(44).toInt(), Gravity.START or Gravity.CENTER_VERTICAL
        ))
        mTvTitle = TextView(context).apply {
            id = R.id.tv_title
            textSize = 17f
            setTextColor(R.color.color_222.getColor())
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            gravity = Gravity.CENTER
        }
        // Side margins keep a long title clear of the back button.
        addView(mTvTitle, LayoutParams(
            LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER
        ).apply {
            // Equal 56dp margins on both sides keep the title truly centred while its ellipsized
            // text stays clear of the button.
            leftMargin = getDp(56).toInt()
            rightMargin = getDp(56).toInt()
        })
    }

    /** Shows [title]; the back button finishes [activity]. */
    fun setTitle(activity: Activity, title: String) {
        mTvTitle.text = title
        // Each call replaces the previous listener, so the last activity passed is the one
        // finished.
        mIvBack.setOnClickListener { activity.finish() }
    }
}
