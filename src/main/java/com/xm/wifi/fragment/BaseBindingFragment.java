/*
 * Fragment base whose view comes from a ViewBinding. onCreateView asks the subclass to inflate the
 * binding, keeps it in binding and returns its root, so the binding exists before initView runs.
 */
package com.xm.wifi.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.viewbinding.ViewBinding;

import com.blizzard.tool.base.viewmodel.AbstractViewModel;

/**
 * Fragment base定义
 */
public abstract class BaseBindingFragment<VB extends ViewBinding> extends AbstractFragment {

    public VB binding;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = inflateBinding(inflater, container);
        return binding.getRoot();
    }


    /**
     * Should inflate without attaching to container, because the fragment manager attaches the
     * returned root itself.
     */
    public abstract VB inflateBinding(@NonNull LayoutInflater inflater, ViewGroup container);

    // 从指定的 ViewModelStoreOwner 获取 ViewModel
    public <VM extends AbstractViewModel> VM getViewModel(@NonNull ViewModelStoreOwner viewModelStoreOwner, @NonNull Class<VM> modelClass) {
        // Creating a new provider on each call still returns the existing ViewModel for that owner
        // and class, so passing the activity shares one instance between its fragments.
        return new ViewModelProvider(viewModelStoreOwner).get(modelClass);
    }
}
