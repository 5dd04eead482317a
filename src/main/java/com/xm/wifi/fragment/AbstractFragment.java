/*
 * Base fragment that maps the AndroidX lifecycle onto fixed subclass hooks. onCreate runs ARouter
 * injection when arguments were passed, and onViewCreated calls initView, initData and
 * setListeners in that order. The first onResume calls lazyLoad once, guarded by the loaded flag.
 * Every lifecycle override also forwards its event to FragmentTrackHelper for analytics, and
 * results from activityResultLauncher come back to onActivityResult.
 */
package com.xm.wifi.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.sensorsdata.analytics.android.sdk.autotrack.aop.FragmentTrackHelper;

import unnamed.StringDecoder;

/**
 * 封装AndroidX配套的Fragment基类
 */
public abstract class AbstractFragment extends Fragment implements ActivityResultCallback<ActivityResult> {

    public static final String LOG_TAG = StringDecoder.decode("");
    /**
     * Taken from the runtime class, so in a subclass this holds the subclass's name rather than
     * AbstractFragment.
     */
    public final String className = getClass().getName();

    public boolean isSwipeBackEnabled() {
        return false;
    }

    /**
     * Filled by the generated injector from the arguments. It stays an empty string when there are
     * no arguments or the key is missing.
     */
    @Autowired(name = "TAB_NAME")
    public String tabName = "";

    // Activity Result API 的启动器, 结果回调到 onActivityResult
    public final ActivityResultLauncher<Intent> activityResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this);

    // 标记 lazyLoad 是否已经执行过
    public volatile boolean loaded = false;


    // 初始化
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection is skipped without arguments because the generated injector reads
        // getArguments() without a null check.
        Bundle arguments = getArguments();
        if (arguments != null) {
            ARouter.getInstance().inject(this);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // The flag is never reset, so when the view is recreated (for example on return from the
        // back stack) the view hooks run again but lazyLoad does not.
        if (!loaded) {
            // lazyLoad 方法进行调用
            lazyLoad();
            loaded = true;
        }
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView, so initView can already use the inflated views, whether binding
        // or layoutView.
        initView();
        initData();
        setListeners();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }


    /**
     * Activity Result API 回调
     */
    @Override
    public void onActivityResult(ActivityResult result) {

    }

    /**
     * 除生命周期回调方法外, 初始化拆分为 {@link #initView()}、{@link #initData()}、{@link #setListeners()}  三个步骤
     */
    public abstract void initView();

    public abstract void initData();

    public abstract void setListeners();

    // 懒加载, 仅在首次 onResume 时调用一次
    public abstract void lazyLoad();


}
