/*
 * Stores the item list for a premium list and maps each item's itemType to a view-holder class.
 * Holders are created by reflection with the shared context, tracker and index. An unmapped type
 * or a failed construction falls back to PremiumItem3Holder. itemType also sets each item's span
 * weight, which the adapter reads through getItemViewWeight.
 */
package com.torbedor.drama.plugin.store.ui.adapter

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import com.torbedor.app.track.IViewTrack
import com.torbedor.drama.plugin.store.base.BaseHolderFactory
import com.torbedor.drama.plugin.store.base.BaseItemBean
import com.torbedor.drama.plugin.store.base.BaseViewHolder
import com.torbedor.drama.plugin.store.bean.IndexBean
import com.torbedor.drama.plugin.store.ui.holder.PremiumItem1Holder
import com.torbedor.drama.plugin.store.ui.holder.PremiumItem2Holder
import com.torbedor.drama.plugin.store.ui.holder.PremiumItem3Holder
import com.torbedor.drama.plugin.store.ui.holder.PremiumItemBannerHolder
import com.torbedor.drama.plugin.store.ui.holder.PremiumItemTitelHolder

class PremiumViewHolderFactory(
    private val context: Context, private val lifecycleOwner: LifecycleOwner?, private val viewTrack: IViewTrack,
    private val index: IndexBean?
) : BaseHolderFactory<BaseItemBean> {

    /**
     * Maps type codes 0 to 4 to holder classes. createViewHolder looks up viewType here.
     */
    private val holderMap = mutableMapOf<Int, Class<out BaseViewHolder<*, out BaseItemBean>>>()
    private var mList: MutableList<BaseItemBean?> = mutableListOf()


    init {

        holderMap[0] = PremiumItemBannerHolder::class.java
        holderMap[1] = PremiumItemTitelHolder::class.java
        holderMap[2] = PremiumItem1Holder::class.java
        holderMap[3] = PremiumItem2Holder::class.java
        holderMap[4] = PremiumItem3Holder::class.java

    }

    private fun newInstance(
        holderClass: Class<out BaseViewHolder<*, out BaseItemBean>?>?
    ): BaseViewHolder<*, out BaseItemBean>? {
        // Reflection needs a public constructor with exactly these parameter types; otherwise it
        // throws, and createViewHolder catches that.
        return when (holderClass) {
            // the banner holder additionally takes the lifecycle owner
            PremiumItemBannerHolder::class.java -> {
                holderClass.getConstructor(
                    Context::class.java, LifecycleOwner::class.java, IViewTrack::class.java,
                    IndexBean::class.java
                ).newInstance(context, lifecycleOwner, viewTrack, index)
            }

            else -> holderClass?.getConstructor(
                Context::class.java, IViewTrack::class.java,
                IndexBean::class.java
            )?.newInstance(context, viewTrack, index)
        }
    }

    override fun getData(): List<BaseItemBean?> {
        return mList
    }

    override fun setData(beanList: List<BaseItemBean?>?) {
        beanList ?: return
        // Copies into a new list, so a later addData never changes the caller's list. A null
        // argument keeps the current list.
        mList = beanList.toMutableList()
    }


    override fun addData(beanList: List<BaseItemBean?>?) {
        beanList ?: return
        mList.addAll(beanList)
    }

    override fun getItemCount(): Int {
        return mList.size
    }

    override fun getItemViewType(position: Int): Int {
        // A null entry is reported as type 0 and so gets the banner holder.
        val bean = mList[position]
        return bean?.itemType ?: 0
    }

    override fun getItemViewWeight(position: Int): Int {
        // Positions past the end get the full weight 6.
        if (position > mList.size - 1) return 6
        val bean = mList[position]
        // Types 3 and 4 weigh 3 and 2, so two type-3 items or three type-4 items add up to the 6
        // every other type takes.
        return when (bean?.itemType) {
            0, 1 -> 6
            2 -> 6
            3 -> 3
            4 -> 2
            else -> 6
        }
    }

    override fun createViewHolder(viewType: Int): BaseViewHolder<*, BaseItemBean> {
        val holderClazz = holderMap[viewType]
        // A null from newInstance, as for an unmapped viewType, also falls back to
        // PremiumItem3Holder.
        return try {
            (newInstance(holderClazz) as BaseViewHolder<*, BaseItemBean>?)
                ?: PremiumItem3Holder(context, viewTrack, index)
        } catch (e: Exception) {
            e.printStackTrace()
            // Any reflection failure, such as a missing constructor, falls back to
            // PremiumItem3Holder instead of crashing.
            PremiumItem3Holder(context, viewTrack, index)
        }
    }

    override fun onBindViewHolder(holder: BaseViewHolder<*, BaseItemBean>, position: Int) {
        // The entry may be null; it is passed to bindHolder as is.
        holder.bindHolder(mList[position], position)
    }
}
