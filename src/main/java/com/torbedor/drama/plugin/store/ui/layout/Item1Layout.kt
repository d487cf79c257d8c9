/*
 * Builds a card in code with a rounded image and, below it, a one-line bold title and a one-line
 * description, all aligned to the image's edges. setData fills the three views from a
 * PremiumItemBean. A private helper turns dp values into pixels of whatever numeric type the
 * caller asks for.
 */
package com.torbedor.drama.plugin.store.ui.layout

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintLayout.LayoutParams.PARENT_ID
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseLayout
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.utils.getColor
import com.torbedor.drama.plugin.store.utils.zyloadImage
import com.torbedor.drama.plugin.store.view.image.RoundImageView
import com.torbedor.utils.extension.dp

class Item1Layout @JvmOverloads constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
) : ConstraintLayout(context, attrs, defStyleAttr), BaseLayout<BaseItemBean> {
    val mImg: ImageView
    val mTitle: TextView
    val mDesc: TextView

    init {
        // The bottom padding of 21dp is larger than the 3dp on the other sides, which leaves space
        // under the description.
        setPadding(3f.dpAs<Int>(), 3f.dpAs<Int>(), 3f.dpAs<Int>(), 21f.dpAs<Int>())
        mImg = RoundImageView(context).apply {
            this.id = R.id.iv_img
            this.scaleType = ImageView.ScaleType.CENTER_CROP
            // A size of 0 by 0 means match-constraints, so the image spans the parent from start
            // to end and the 9:16 ratio sets its size.
            addView(this, LayoutParams(0, 0).apply {
                startToStart = PARENT_ID
                topToTop = PARENT_ID
                endToEnd = PARENT_ID
                dimensionRatio = "W,9:16"
            })
        }
        mTitle = TextView(context).apply {
            this.id = R.id.tv_title
            this.maxLines = 1
            this.ellipsize = TextUtils.TruncateAt.END
            this.textSize = 14.0f
            this.setTextColor(R.color.color_222.getColor())
            this.includeFontPadding = false
            this.paint.isFakeBoldText = true
            this.setLineSpacing(0f, 1.0f)
            // A width of 0 is match-constraints, so with start and end tied to the image, the
            // title is exactly as wide as the image and is cut off with an ellipsis.
            addView(this, LayoutParams(0f.dpAs<Int>(), LayoutParams.WRAP_CONTENT).apply {
                startToStart = R.id.iv_img
                topToBottom = R.id.iv_img
                endToEnd = R.id.iv_img
                topMargin = 12f.dpAs<Int>()
            })
        }
        mDesc = TextView(context).apply {
            this.id = R.id.tv_desc
            this.maxLines = 1
            this.ellipsize = TextUtils.TruncateAt.END
            this.textSize = 12.0f
            this.setTextColor(R.color.color_A6222222.getColor())
            this.includeFontPadding = false
            this.paint.isFakeBoldText = false
            this.setLineSpacing(0f, 1.0f)
            addView(this, LayoutParams(0f.dpAs<Int>(), LayoutParams.WRAP_CONTENT).apply {
                startToStart = R.id.iv_img
                // The description is chained under the title, so it moves down if the title's
                // height changes.
                topToBottom = R.id.tv_title
                endToEnd = R.id.iv_img
                topMargin = 10f.dpAs<Int>()
            })
        }
    }

    override fun setData(data: BaseItemBean?, position: Int) {
        // Other bean types leave the views as they were. Null fields become empty text so that
        // values from earlier binds are cleared.
        if (data is PremiumItemBean) {
            mTitle.text = data.name ?: ""
            mDesc.text = data.recommend ?: ""
            mImg.zyloadImage(data.imgH)
        }
    }


}

/**
 * Converts this dp value to pixels and returns it as the requested number type.
 */
private inline fun <reified T : Any> Float.dpAs(): T {
    // The pixel value is a Float, so only the Float branch returns it unconverted.
    val px = this.dp
    return when (T::class) {
        Double::class -> px.toDouble() as T
        Float::class -> px as T
        Long::class -> px.toLong() as T
        // toInt truncates, so 7.875px becomes 7, not 8.
        Int::class -> px.toInt() as T
        Char::class -> px.toInt().toChar() as T
        Short::class -> px.toInt().toShort() as T
        Byte::class -> px.toInt().toByte() as T
        else -> throw IllegalAccessException("\u4e0d\u652f\u6301\u7684\u7c7b\u578b")
    }
}
