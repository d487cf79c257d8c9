/*
 * Builds a store card entirely in code: a cover image with badge overlays and a bottom text strip,
 * followed by a title line and a description line. The init block creates each child, gives it an
 * id and adds it in a fixed order. Later constraints refer to those ids, chiefly R.id.iv_img and
 * R.id.tv_title. setData binds a PremiumItemBean by loading the cover and filling the texts, then
 * chooses which badges and which episode label to show. setData never sets mRank's visibility; it
 * only reads it to choose the bottom padding, so any caller that shows mRank must bind again
 * afterwards to get the tighter padding.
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

import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseLayout
import com.torbedor.drama.plugin.store.bean.PremiumItemBean
import com.torbedor.drama.plugin.store.utils.getColor
import com.torbedor.drama.plugin.store.utils.getDrawable
import com.torbedor.drama.plugin.store.utils.zyloadImage
import com.torbedor.drama.plugin.store.utils.PluginBridge
import com.torbedor.drama.plugin.store.view.image.RoundImageView
import com.torbedor.utils.extension.dp

/**
 * Every child field except mImg is assigned in init. mImg is built at its declaration, so init can
 * configure it before anything constrains to it.
 */
class Item3Layout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr), BaseLayout<BaseItemBean> {
    /**
     * The type is ImageView but the instance is a RoundImageView. It receives the id iv_img, which
     * every other child constrains to, directly or through tv_title.
     */
    val mImg: ImageView = RoundImageView(context)
    val mTagHistory: ImageView
    val mTagGold: TextView
    val mTitle: TextView
    val mTotalCount: TextView
    val mDesc: TextView
    val mRank: TextView

    override
    fun setData(data: BaseItemBean?, position: Int) {
        // For null or any other bean type, the method returns before touching a view, so the card
        // keeps whatever an earlier call put there.
        if (data !is PremiumItemBean) return
        val bean: PremiumItemBean = data
        mImg.zyloadImage(bean.imgV)
        mTitle.text = bean.name ?: ""
        mDesc.text = bean.recommend ?: ""
        // A null local_isHistory counts as false, which hides the history badge.
        mTagHistory.visibility = if (bean.local_isHistory ?: false) VISIBLE else GONE
        // The text is set even when the amount is null, but the next line then hides the tag in
        // that case.
        mTagGold.text = "领${bean.local_gold_amount}金币"
        // The gold tag needs an amount, a hidden history badge and a logged-in user. For example,
        // amount 50, not history and logged in shows the tag, while the same item marked as
        // history hides it, so the two badges are never visible together.
        mTagGold.visibility = if (bean.local_gold_amount != null && mTagHistory.visibility != VISIBLE && PluginBridge.isLogin()) VISIBLE else GONE
        // History items show watch progress instead of series state; for example, current_count 7
        // yields "看至第7集".
        if (bean.local_isHistory == true) {
            mTotalCount.visibility = if (bean.current_count != null) VISIBLE else GONE
            mTotalCount.text = "看至第${bean.current_count ?: ""}集"
        } else {
            // work_state is matched as a string. "1" shows the episode total when series_number is
            // known, "0" shows the ongoing label, and any other value, including null, hides the
            // label.
            when (bean.work_state) {
                "1" -> {
                    mTotalCount.visibility = if (bean.series_number != null) VISIBLE else GONE
                    mTotalCount.text = "${bean.series_number ?: ""}集全"
                }
                "0" -> {
                    mTotalCount.visibility = VISIBLE
                    mTotalCount.text = "连载中"
                }
                else -> {
                    mTotalCount.visibility = GONE
                    // This clears text left by an earlier call, so the hidden view holds no stale
                    // count.
                    mTotalCount.text = ""
                }
            }
        }
        // smaller bottom padding while the rank tag is shown
        setPadding(0.dp, 0.dp, 0.dp, if (mRank.visibility == VISIBLE) 18.dp else 21.dp)
    }

    init {
        // This matches the padding that setData applies while mRank is hidden.
        setPadding(0.dp, 0.dp, 0.dp, 21.dp)
        mImg.id = R.id.iv_img
        mImg.scaleType = ImageView.ScaleType.CENTER_CROP
        // Both sizes are 0, so ConstraintLayout derives the cover's size from the parent edges,
        // the 3dp margins and the 4:3 ratio string.
        addView(mImg, ConstraintLayout.LayoutParams(0, 0).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = 3.dp
            marginEnd = 3.dp
            topMargin = 3.dp
            dimensionRatio = "W,4:3"
        })
        mTagHistory = ImageView(context).apply {
            id = R.id.iv_tag_history
            setImageResource(R.mipmap.icon_tag_history)
            visibility = GONE
        }
        addView(mTagHistory, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            marginStart = 3.dp
        })
        mTagGold = TextView(context).apply {
            id = R.id.tv_tag_gold
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 10f
            setTextColor(getColor(R.color.white))

            setIncludeFontPadding(false)
            paint.isFakeBoldText = false
            setLineSpacing(0f, 1f)
            setBackgroundResource(R.drawable.shape_tag_gold)
            setPadding(4.dp, 4.dp, 4.dp, 4.dp)
            setCompoundDrawablesWithIntrinsicBounds(getDrawable(R.mipmap.icon_glod), null, null, null)
            compoundDrawablePadding = 2.dp
            visibility = GONE
            // This later getPaint() assignment overrides the false set above, so the gold tag's
            // text draws bold.
            getPaint().isFakeBoldText = true
        }
        // The tag pins to the cover's top-start corner, overlapping the image.
        addView(mTagGold, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = R.id.iv_img
            topToTop = R.id.iv_img
            marginEnd = 3.dp
        })
        mTitle = TextView(context).apply {
            id = R.id.tv_title
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 13f
            setTextColor(getColor(R.color.color_222))
            setIncludeFontPadding(false)
            paint.isFakeBoldText = false
            setLineSpacing(0f, 1f)
            getPaint().isFakeBoldText = true
        }
        // A width of 0 stretches the title between the cover's start and end, and one line with
        // END ellipsizing cuts off longer titles at that width.
        addView(mTitle, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = R.id.iv_img
            topToBottom = R.id.iv_img
            endToEnd = R.id.iv_img
            topMargin = 10.dp
        })
        // This is added before mTotalCount, so it draws beneath the count text on the cover's
        // bottom edge.
        val textBg = View(context).apply {
            background = getDrawable(R.drawable.shape_item_text_bg)
        }
        // It is 40dp tall, spans the cover's width and aligns with the cover's bottom.
        addView(textBg, ConstraintLayout.LayoutParams(0, 40.dp).apply {
            bottomToBottom = R.id.iv_img
            endToEnd = R.id.iv_img
            startToStart = R.id.iv_img
        })
        mTotalCount = TextView(context).apply {
            id = R.id.tv_total_count
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 10f
            gravity = Gravity.END
            setTextColor(getColor(R.color.white))
            setIncludeFontPadding(false)
            paint.isFakeBoldText = false
            setLineSpacing(0f, 1f)
        }
        // The count spans the cover's width inside 6dp margins. Gravity END pushes the text to the
        // right-hand corner.
        addView(mTotalCount, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            bottomToBottom = R.id.iv_img
            endToEnd = R.id.iv_img
            startToStart = R.id.iv_img
            setMargins(6.dp, 6.dp, 6.dp, 6.dp)
        })
        mDesc = TextView(context).apply {
            id = R.id.tv_desc
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 11f
            setTextColor(getColor(R.color.color_A6222222))
            setIncludeFontPadding(false)
            paint.isFakeBoldText = false
            setLineSpacing(0f, 1f)
        }
        // The description hangs 8dp below the title and shares its width bounds.
        addView(mDesc, ConstraintLayout.LayoutParams(0, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = R.id.iv_img
            topToBottom = R.id.tv_title
            endToEnd = R.id.iv_img
            topMargin = 8.dp
        })
        mRank = TextView(context).apply {
            id = R.id.tv_rank
            maxLines = 1
            ellipsize = TextUtils.TruncateAt.END
            textSize = 11f
            setTextColor(getColor(R.color.color_A7742A))
            setIncludeFontPadding(false)
            paint.isFakeBoldText = false
            setLineSpacing(0f, 1f)
            setBackgroundResource(R.drawable.shape_tag_rank)
            setPadding(4.dp, 3.dp, 4.dp, 3.dp)
            setCompoundDrawablesWithIntrinsicBounds(null, null, getDrawable(R.mipmap.icon_right_rank), null)
            compoundDrawablePadding = 2.dp
            visibility = GONE
        }
        // The rank tag uses the same anchor as mDesc, start of the cover and below the title, with
        // a 5dp top margin.
        addView(mRank, ConstraintLayout.LayoutParams(ConstraintLayout.LayoutParams.WRAP_CONTENT, ConstraintLayout.LayoutParams.WRAP_CONTENT).apply {
            startToStart = R.id.iv_img
            topToBottom = R.id.tv_title
            topMargin = 5.dp
        })
    }
}
