/*
 * Initializes the utility and router libraries at startup and keeps a static reference to the
 * Application for code without a Context.
 */
package com.calvevan.major.base.utils;

import android.app.Application;
import android.content.Context;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;

/**
 * 应用入口, 初始化各个库并提供全局的{@link Context}。
 */
public class CommonApp extends Application {

    private static CommonApp instance;

    public static CommonApp getInstance() {
        return instance;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // instance stays null until this line runs, so getInstance() called before
        // Application.onCreate returns null.
        instance = this;
        Utils.init(this);
        ARouter.init(this);
    }
}
