/*
 * Activity base that, in onCreate, resolves its ViewModel class from the subclass's generic
 * argument and obtains the instance through ViewModelProvider. It then sets the content from a
 * layout id or a view, and calls initObserver and then onInit, so observers exist before
 * initialisation code runs.
 */
package com.torbedor.drama.plugin.store.base

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.torbedor.modulep.proxy.AppCompatBaseActivityProxy
import java.lang.reflect.ParameterizedType

abstract class BaseVMActivity<V : ViewModel> : AppCompatBaseActivityProxy() {

    lateinit var viewModel: V
    lateinit var mActivity: BaseVMActivity<V>
    lateinit var mContext: Context

    /**
     * Reads the first type argument of the direct superclass. It returns null when that argument
     * is BaseViewModel itself or is not a Class. If the superclass is not parameterised, for
     * example when a concrete activity is subclassed again, the cast exception is caught and null
     * is returned.
     */
    private val viewModelClass: Class<V>?
        get() {
            return try {
                val type = (javaClass.getGenericSuperclass() as ParameterizedType)
                    .getActualTypeArguments()[0]
                return if (type == BaseViewModel::class.java) {
                    null
                } else type as? Class<V>
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mContext = this
        mActivity = this
        // When the class resolves to null, viewModel stays uninitialised and any later read of it
        // throws.
        viewModelClass?.let {
            viewModel = ViewModelProvider(this).get(it)
        }
        // A layout id takes priority over getLayoutView. If both return null, no content view is
        // set.
        if (getLayoutId() != null) {
            setContentView(getLayoutId()!!)
        } else if (getLayoutView() != null) {
            setContentView(getLayoutView())
        }
        initObserver()
        onInit()
    }

    open fun getLayoutId(): Int? = null

    open fun getLayoutView(): View? = null

    open fun initObserver() {
    }

    open fun onInit() {
    }

}
