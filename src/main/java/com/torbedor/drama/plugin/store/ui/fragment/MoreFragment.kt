/*
 * Shows a paged, pull-to-refresh grid of premium items for the id and title passed in the fragment
 * arguments. onInit wires the views, adapter and grid layout into the base list helpers, then
 * starts the first load. Each page request goes to MoreVM, whose data LiveData feeds results back
 * through netResult. The adapter must be assigned before the grid asks for span sizes, because the
 * span lookup reads it.
 */
package com.torbedor.drama.plugin.store.ui.fragment

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import com.gyf.immersionbar.ImmersionBar
import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.base.BaseListFragment
import com.torbedor.drama.plugin.store.ui.adapter.PremiumItemAdapter
import com.torbedor.drama.plugin.store.ui.viewmodel.MoreVM
import com.torbedor.drama.plugin.store.utils.getColor
import com.torbedor.drama.plugin.store.view.TitleLayout
import com.torbedor.drama.plugin.store.view.refresh.SuperRecycleView
import com.torbedor.drama.plugin.store.view.refresh.ZYRefreshHeader
import com.torbedor.router.annotation.Route
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.torbedor.utils.extension.getDp
import plugin.AppContextHolder

@Route(path = "/store/MoreFragment")
class MoreFragment : BaseListFragment<MoreVM, PremiumItemAdapter>() {
    override fun getData(page: Int) {
        // A missing id argument is sent to the view model as an empty string.
        viewModel.getData(page,arguments?.getString("id")?:"")
    }

    override fun getLayoutId() = R.layout.layout_list

    override fun initObserver() {
        super.initObserver()
        // Every result emitted by the view model is handed to the base class's netResult.
        viewModel.data.observe(this) { netResult(it) }
    }

    override fun onInit() {
        super.onInit()
        // Top padding equal to the status bar height keeps the content below the status bar.
        findViewById<View>(R.id.root).setPadding(0,ImmersionBar.getStatusBarHeight(requireActivity()),0,0)
        findViewById<TitleLayout>(R.id.titleLayout).setTitle(requireActivity(),arguments?.getString("title")?:"")
        mRvList = findViewById<SuperRecycleView>(R.id.rv_list)
        mLayoutRefresh = findViewById<SmartRefreshLayout>(R.id.layout_refresh)
        val container: ViewGroup = findViewById(R.id.container)
        mAdapter = PremiumItemAdapter(AppContextHolder.getPluginContext(), this, mViewTrack,null)
        // The row has 6 spans, so an item whose weight is 3 takes half a row and one whose weight
        // is 2 takes a third.
        val layoutManager = GridLayoutManager(context, 6)
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                return mAdapter.getItemViewWeight(i)
            }
        }
        registLoadEmptyView(container)
        registRefresh(mRvList, mLayoutRefresh, layoutManager, mAdapter)
        // The lookup that applies after registRefresh sizes each item by its adapter weight.
        layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            override fun getSpanSize(i: Int): Int {
                return mAdapter.getItemViewWeight(i)
            }
        }
        mRvList.setPadding(10f.getDp().toInt(), 0f.getDp().toInt(), 10f.getDp().toInt(), 0f.getDp().toInt())
        val refreshHeader = mLayoutRefresh.refreshHeader
        // Only a ZYRefreshHeader gets the accent colour; any other header type is left unchanged.
        if (refreshHeader is ZYRefreshHeader) {
            refreshHeader.setColor(R.color.color_e35f37.getColor())
        }
        getData()
    }
}
