/*
 * Base fragment that pairs a ViewBinding with a ViewModel and calls four abstract hooks in
 * lifecycle order. onCreate calls initParams. onCreateView builds the binding and then calls
 * initData. onViewCreated calls initViews. The binding is cleared when the view is destroyed, so
 * it is usable only between onCreateView and onDestroyView. Views are inflated through the context
 * supplied by AppContextHolder.
 */
package com.torbedor.modulep.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import plugin.AppContextHolder;

import com.torbedor.base.FragmentBase;
import com.torbedor.drama.plugin.store.base.BaseViewModel;

/**
 * 插件 BaseMvvmFragment
 */

public abstract class PluginMvvmFragment<T extends ViewBinding, M extends BaseViewModel> extends FragmentBase {

    /**
     * 绑定类
     */
    public T binding;

    /**
     * ViewModel
     */
    public M viewModel;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initParams();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initData runs only after binding is assigned, so it can read the new binding.
        binding = createBinding(inflater, container);

        //初始化ViewModel
        initData();

        // If createBinding returns null, no view is returned, and Android then skips
        // onViewCreated, so initViews is not called.
        return binding != null ? binding.getRoot():null;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

        // After this, binding stays null until the next onCreateView, so code holding the fragment
        // past its view must not read it.
        binding = null;
    }

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        // Inflation uses the context returned by AppContextHolder instead of the host activity's,
        // so layouts and resources resolve through that context.
        return LayoutInflater.from(AppContextHolder.getContext());
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * 初始化参数
     */
    public abstract void initParams();

    /**
     * 初始化viewmodel
     */
    public abstract void initData();

    /**
     * 创建viewbinding
     */
    public abstract T createBinding(LayoutInflater inflater, ViewGroup container);

    /**
     * 初始化视图相关
     */
    public abstract void initViews();



}
