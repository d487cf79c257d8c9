/*
 * Acts as a RecyclerView adapter for premium item lists. Storage, view types, span weights, holder
 * creation and binding are all delegated to a PremiumViewHolderFactory built in init; this class
 * adds only the change notifications.
 */
package com.torbedor.drama.plugin.store.ui.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import com.torbedor.app.track.IViewTrack
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseListAdapter
import com.torbedor.drama.plugin.store.base.BaseViewHolder
import com.torbedor.drama.plugin.store.bean.IndexBean

class PremiumItemAdapter(
    context: Context,
    lifecycleOwner: LifecycleOwner?,
    viewTrack: IViewTrack,
    index: IndexBean?
) : BaseListAdapter() {

    init {
        // mFactory comes from BaseListAdapter and must be set here before any other override runs.
        mFactory = PremiumViewHolderFactory(context, lifecycleOwner, viewTrack, index)
    }

    override fun getData(): List<BaseItemBean>? {
        // The cast is unchecked, so null elements in the factory list can still appear in the
        // result.
        @Suppress("UNCHECKED_CAST")
        return mFactory.getData() as List<BaseItemBean>?
    }

    override fun setData(beanList: List<BaseItemBean?>?) {
        mFactory.setData(beanList)
        // A null beanList leaves the factory's list unchanged, but everything is still redrawn.
        notifyDataSetChanged()
    }


    override fun addData(beanList: List<BaseItemBean?>?) {
        // The count is read before appending, so the range starts at the old end. For example, 10
        // items plus 4 new ones notifies positions 10 to 13.
        val positionStart = itemCount
        mFactory.addData(beanList)
        // A null list notifies zero items, which matches the factory ignoring it.
        notifyItemRangeInserted(positionStart, beanList?.size ?: 0)
    }

    override fun getItemCount(): Int {
        return mFactory.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return mFactory.getItemViewType(position)
    }

    override fun getItemViewWeight(position: Int): Int {
        return mFactory.getItemViewWeight(position)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BaseViewHolder<*, BaseItemBean> {
        return mFactory.createViewHolder(viewType)
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, BaseItemBean>, position: Int) {
        mFactory.onBindViewHolder(holder, position)
    }

}
