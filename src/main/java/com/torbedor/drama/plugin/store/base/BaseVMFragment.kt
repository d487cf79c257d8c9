/*
 * Base fragment that builds its ViewModel from the subclass's generic argument, creates the root
 * view, and offers a shared loading and empty/retry overlay. onCreateView sets up the ViewModel
 * and root, then onViewCreated runs the subclass hooks in a fixed order. registLoadEmptyView must
 * run before netError or netSuccess, because those use its lateinit overlay views.
 */
package com.torbedor.drama.plugin.store.base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import plugin.AppContextHolder

import com.torbedor.drama.plugin.store.R
import com.torbedor.drama.plugin.store.view.refresh.EmptyView
import com.torbedor.drama.plugin.store.view.refresh.ZYLoadingView
import com.torbedor.modulep.base.PluginFragment

import java.lang.reflect.ParameterizedType

abstract class BaseVMFragment<V : ViewModel> : PluginFragment() {

    /**
     * Assigned only when getViewModelClass returns a class; otherwise it stays uninitialized and
     * reading it throws.
     */
    lateinit
    var viewModel: V

    lateinit
    var mLayoutEmpty: View

    lateinit
    var mViewRetry: View

    lateinit
    var loading: ZYLoadingView
    /**
     * Set to true by a retry click and reset by netError and netSuccess, so a subclass can tell a
     * retry load from the first load.
     */
    var isClickError = false

    abstract fun getData()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        getViewModelClass()?.let {
            viewModel = ViewModelProvider(this)[it]
        }
        return if (getLayoutId() != null) {
            inflater.inflate(getLayoutId()!!, container, false)
        } else if (getLayoutView() != null) {
            getLayoutView()!!
        } else {
            View(context)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are registered before either onInit hook runs, and the no-argument onInit runs
        // first.
        initObserver()
        onInit()
        onInit(savedInstanceState)
    }

    open fun getLayoutId(): Int? {
        return null
    }

    open fun getLayoutView(): View? {
        return null
    }

    open fun initObserver() {

    }

    open fun onInit(savedInstanceState: Bundle?) {

    }

    open fun onInit() {

    }

    open fun netError() {
        loading.gone()
        showNetErrorToast()
        isClickError = false
        mLayoutEmpty.visibility = View.VISIBLE
    }

    fun netSuccess() {
        loading.destory()
        isClickError = false
        mLayoutEmpty.visibility = View.GONE
    }

    fun showNetErrorToast() {
    }

    fun <T : View> findViewById(id: Int): T = view!!.findViewById(id)

    fun registLoadEmptyView(viewGroup: ViewGroup) {
        mLayoutEmpty =
            EmptyView(AppContextHolder.getPluginContext()).also { it.visibility = View.GONE }
        mViewRetry = mLayoutEmpty.findViewById(R.id.btn_renet)
        // The empty view is added before the loading view, so the loading view lies above it, and
        // both fill the parent.
        viewGroup.addView(
            mLayoutEmpty,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        loading =
            ZYLoadingView(AppContextHolder.getPluginContext()).also { it.show() }
        viewGroup.addView(
            loading,
            ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT
            )
        )
        // Retry goes back to the loading state and sets isClickError before it reloads through
        // getData.
        mViewRetry.setOnClickListener {
            loading.show()
            mLayoutEmpty.visibility = View.GONE
            isClickError = true
            getData()
        }
        // 拦截网络不好时用户点击
        mLayoutEmpty.setOnClickListener { }
    }

    private fun getViewModelClass(): Class<V>? {
        try {
            // 通过反射获取ViewModel的class
            val type = (javaClass.genericSuperclass as ParameterizedType).actualTypeArguments[0]
            val clazz = type as? Class<*>
            // BaseViewModel as the argument means no ViewModel is created.
            return if (clazz == BaseViewModel::class.java) null else clazz as Class<V>?
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return null
    }

}
