/*
 * Builds a store section header row in code: a bold, single-line title on the left and a smaller
 * "more" label with a right arrow, linked by ConstraintLayout constraints. The constructor creates
 * both views once and sets their constraints. Later, setData adjusts the top padding by list
 * position and fills the texts from a PremiumBlockBean.
 */
package com.torbedor.drama.plugin.store.ui.layout

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseLayout
import com.torbedor.drama.plugin.store.bean.PremiumBlockBean
import com.torbedor.drama.plugin.store.utils.getColor
import com.torbedor.drama.plugin.store.utils.getDrawable
import com.torbedor.utils.extension.getDp

class ItemTitleLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BaseLayout<BaseItemBean> {
    /**
     * Both views are built once in init and then reused across setData calls.
     */
    val mTitle: TextView
    val mMore: TextView

    init {
        setPadding(3f.getDp().toInt(), 3f.getDp().toInt(), 3f.getDp().toInt(), 13f.getDp().toInt())

        mTitle = TextView(context).apply {
            id = R.id.tv_title
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 18f
            setTextColor(R.color.color_222.getColor())
            includeFontPadding = false
            paint.isFakeBoldText = true
            setLineSpacing(0f, 1f)
            gravity = Gravity.CENTER_VERTICAL
            setPadding(0f.getDp().toInt(), 0f.getDp().toInt(), 0f.getDp().toInt(), 0f.getDp().toInt())
        }
        // A width of 0 with start and end constraints makes the title fill the space from the
        // parent's start to the more label, less a 24dp margin, so a long title ellipsizes instead
        // of overlapping.
        addView(mTitle, ConstraintLayout.LayoutParams(
            0f.getDp().toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        ).apply {
            startToStart = ConstraintSet.PARENT_ID
            topToTop = ConstraintSet.PARENT_ID
            // ConstraintLayout resolves constraint ids when it lays out its children, so pointing
            // at tv_more before that view is added works.
            endToStart = R.id.tv_more
            marginEnd = 24f.getDp().toInt()
        })

        mMore = TextView(context).apply {
            id = R.id.tv_more
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 12f
            setTextColor(R.color.color_88333333.getColor())
            includeFontPadding = false
            paint.isFakeBoldText = false
            setLineSpacing(0f, 1f)
            gravity = Gravity.CENTER_VERTICAL
            setText(R.string.view_more)
            setCompoundDrawablesWithIntrinsicBounds(
                null, null, R.mipmap.icon_right_gray.getDrawable(), null
            )
            compoundDrawablePadding = 0
            setPadding(0f.getDp().toInt(), 0f.getDp().toInt(), 3f.getDp().toInt(), 0f.getDp().toInt())
        }

        // Height 0 so that top/bottom constraints stretch it to the title's height
        addView(mMore, ConstraintLayout.LayoutParams(
            ViewGroup.LayoutParams.WRAP_CONTENT,
            0
        ).apply {
            endToEnd = ConstraintSet.PARENT_ID
            topToTop = R.id.tv_title
            bottomToBottom = R.id.tv_title
        })
    }

    /**
     * Padding is reset on every call, before the type check, so a reused row loses its first-row
     * spacing: position 0 gets a 12dp top, any other position 3dp.
     */
    override fun setData(data: BaseItemBean?, position: Int) {
        setPadding(
            3f.getDp().toInt(),
            if (position == 0) 12f.getDp().toInt() else 3f.getDp().toInt(),
            3f.getDp().toInt(),
            13f.getDp().toInt()
        )
        // A null or non-PremiumBlockBean item leaves the previous title and more text on screen.
        val bean = data as? PremiumBlockBean ?: return
        mTitle.text = bean.title.orEmpty()
        // A null show_more hides the label the same as false.
        mMore.visibility = if (bean.show_more == true) View.VISIBLE else View.GONE
        // A null more_title falls back to a fixed literal, replacing the string resource set in
        // init.
        mMore.text = bean.more_title ?: "查看更多"
    }
}
