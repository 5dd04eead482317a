/*
 * Shows an HTML guide text passed by intent in a padded TextView built in code, without a layout
 * file.
 */
package com.blizzard.tool.utils.permission;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.xm.wifi.permission.PermissionGuideOverrideActivity;

/**
 * 权限引导页: 显示启动时传入的引导文言(HTML)。
 */
public class PermissionGuideActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView guide = new TextView(this);
        // Converts 16 dp to pixels: density 2.0 gives 32 px, and 2.625 gives 42 after rounding.
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        guide.setPadding(padding, padding, padding, padding);
        String text = getIntent().getStringExtra(PermissionGuideOverrideActivity.EXTRA_KEY);
        // A null extra shows an empty view instead of failing.
        guide.setText(text == null ? "" : Html.fromHtml(text, Html.FROM_HTML_MODE_LEGACY));
        setContentView(guide);
    }
}
