package com.xm.wifi.activity;

import androidx.appcompat.app.AppCompatActivity;

/**
 * 承载ARouter页面的壳Activity
 */
public class ARouterShellActivity extends AppCompatActivity {

    // 当前页面的key, 由页面在展示时设置
    public static String pageKey;
}
