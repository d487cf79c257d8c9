/*
 * Builds a store item card in code. A rounded image is sized by a 4:3 ratio, with a shade strip
 * and a count label laid over its bottom edge, and a bold title and a grey description sit below
 * it. Every child is positioned against the image's or the title's id, so those ids must stay
 * unique within this layout. setData fills the views from a PremiumItemBean and picks the count
 * label's text and visibility from the item's history flag and work state.
 */
package com.torbedor.drama.plugin.store.ui.layout

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseLayout
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.utils.getColor
import com.torbedor.drama.plugin.store.utils.getDrawable
import com.torbedor.drama.plugin.store.utils.zyloadImage
import com.torbedor.drama.plugin.store.view.image.RoundImageView
import com.torbedor.utils.extension.dp

class Item2Layout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), BaseLayout<BaseItemBean> {

    val mImg: ImageView
    val mTitle: TextView
    val mTotalCount: TextView
    val mDesc: TextView

    init {
        // Padding is 6dp on both sides, 8dp at the top and 16dp at the bottom, converted to whole
        // pixels.
        setPadding(6f.dp.toInt(), 8f.dp.toInt(), 6f.dp.toInt(), 16f.dp.toInt())
        mImg = RoundImageView(context).apply {
            id = R.id.iv_img
            scaleType = ImageView.ScaleType.CENTER_CROP
            addView(
                this, LayoutParams(
                    LayoutParams.MATCH_CONSTRAINT, LayoutParams.MATCH_CONSTRAINT
                ).apply {
                    startToStart = LayoutParams.PARENT_ID
                    topToTop = LayoutParams.PARENT_ID
                    endToEnd = LayoutParams.PARENT_ID
                    // The image has no bottom constraint, so its height comes only from this
                    // ratio; the title, shade and count label all anchor to its edges.
                    dimensionRatio = "W,4:3"
                }
            )
        }
        mTitle = TextView(context).apply {
            id = R.id.tv_title
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 14f
            setTextColor(getColor(R.color.color_222))
            includeFontPadding = false
            paint.isFakeBoldText = false
            setLineSpacing(0f, 1f)
            // This later assignment overrides the false set above, so the title is drawn
            // fake-bold.
            paint.isFakeBoldText = true
            // A width of 0 means match-constraint, so the title spans exactly from the image's
            // start to its end.
            addView(
                this,
                LayoutParams(0f.dp.toInt(), LayoutParams.WRAP_CONTENT).apply {
                    startToStart = R.id.iv_img
                    topToBottom = R.id.iv_img
                    endToEnd = R.id.iv_img
                    topMargin = 12f.dp.toInt()
                })
        }
        // The shade is added before the count label, so the label is drawn on top of it; nothing
        // refers to the shade by id.
        val bottomShade = View(context).apply {
            background = getDrawable(R.drawable.shape_item_text_bg)
            addView(this,
                LayoutParams(0f.dp.toInt(), 40f.dp.toInt()).apply {
                    bottomToBottom = R.id.iv_img
                    endToEnd = R.id.iv_img
                    startToStart = R.id.iv_img
                })
        }
        mTotalCount = TextView(context).apply {
            id = R.id.tv_total_count
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 11f
            // The label fills the image's width, so END gravity right-aligns its text.
            gravity = Gravity.END
            setTextColor(getColor(R.color.white))
            includeFontPadding = false
            paint.isFakeBoldText = false
            setLineSpacing(0f, 1f)
            addView(this,
                LayoutParams(0f.dp.toInt(), LayoutParams.WRAP_CONTENT).apply {
                    bottomToBottom = R.id.iv_img
                    endToEnd = R.id.iv_img
                    startToStart = R.id.iv_img
                    val margin = 6f.dp.toInt()
                    // A 6dp margin on every side keeps the label text off the image's bottom and
                    // side edges.
                    setMargins(margin, margin, margin, margin)
                })
        }
        mDesc = TextView(context).apply {
            id = R.id.tv_desc
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 12f
            setTextColor(getColor(R.color.color_A6222222))
            includeFontPadding = false
            paint.isFakeBoldText = false
            setLineSpacing(0f, 1f)
            addView(
                this,
                LayoutParams(0f.dp.toInt(), LayoutParams.WRAP_CONTENT).apply {
                    startToStart = R.id.iv_img
                    // The description hangs from the title, so it moves down when the title's
                    // height changes.
                    topToBottom = R.id.tv_title
                    endToEnd = R.id.iv_img
                    topMargin = 8f.dp.toInt()
                })
        }
    }

    override fun setData(data: BaseItemBean?, position: Int) {
        // A null item or any other bean type returns at once, leaving the views showing whatever
        // was bound to them last.
        val item = data as? PremiumItemBean ?: return
        mTitle.text = item.name ?: ""
        mDesc.text = item.recommend ?: ""
        mImg.zyloadImage(item.imgV)
        // Visibility is reset to visible on every bind, because the branches below can hide the
        // label, and the view may be reused for another item.
        mTotalCount.isVisible = true
        // Only true counts as history; null or false falls through to work_state. A current_count
        // of 5 yields "看至第5集", while a null count hides the label.
        mTotalCount.text = if (item.local_isHistory == true) {
            mTotalCount.isVisible = item.current_count != null
            "看至第${item.current_count ?: ""}集"
        } else {
            when (item.work_state) {
                "1" -> {
                    // For example, a series_number of 20 gives "20集全". A null series_number hides
                    // the label instead.
                    mTotalCount.isVisible = item.series_number != null
                    "${item.series_number ?: ""}集全"
                }

                "0" -> "连载中"
                else -> {
                    // Any work_state other than "1" or "0", including null, hides the label and
                    // clears its text.
                    mTotalCount.isVisible = false
                    ""
                }
            }
        }
    }
}
