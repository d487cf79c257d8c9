/*
 * Shows each search suggestion in a banner as a single-line, vertically centred TextView. One
 * shared text colour applies to every row, and setTextColor redraws all of them. A null item or
 * null word shows fixed placeholder text.
 */
package com.torbedor.drama.plugin.store.ui.adapter

import android.text.TextUtils
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.recyclerview.widget.RecyclerView
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.bean.SearchItemBean
import com.torbedor.drama.plugin.store.utils.getColor
import com.youth.banner.adapter.BannerAdapter
import com.torbedor.utils.extension.getDp

class SearchAdapter(textList: List<SearchItemBean?>) :
    BannerAdapter<SearchItemBean, SearchAdapter.ViewHolder>(textList) {

    class ViewHolder(view: TextView) : RecyclerView.ViewHolder(view) {
        var textView = view
    }

    /**
     * Starts from the white colour resource until setTextColor is called.
     */
    var mTextColor: Int = getColor(R.color.white)

    fun setTextColor(@ColorInt textColor: Int) {
        this.mTextColor = textColor;
        // The colour is applied only in onBindView, so every row must be rebound.
        notifyDataSetChanged();
    }

    override fun onCreateHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val textView = TextView(parent.context)
        textView.gravity = Gravity.CENTER_VERTICAL
        textView.maxLines = 1
        // The 30 dp left inset is converted to pixels and truncated to an Int.
        val px = 30.getDp().toInt()
        textView.setPadding(px, 0, 0, 0);
        textView.ellipsize = TextUtils.TruncateAt.END
        textView.layoutParams =
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        return ViewHolder(textView)
    }

    override fun onBindView(holder: ViewHolder, data: SearchItemBean?, position: Int, size: Int) {
        holder.textView.setTextColor(mTextColor)
        // Shown when the item or its word is null.
        holder.textView.text = data?.word ?: "搜你想搜的"
    }
}
