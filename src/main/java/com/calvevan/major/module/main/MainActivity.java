/*
 * Hosts the home and about pages in one container, swapped by two tab buttons, and puts a privacy
 * dialog before first use. On a fresh start, the agreed flag in preferences decides whether the
 * home page or the dialog appears; the dialog reports back through onAgree or onRefuse.
 */
package com.calvevan.major.module.main;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.bluntaggrav.delibe.R;

import app.home.AboutFragment;
import app.home.DefenderHomeFragment;
import ui.privacy.PrivacyDialogFragment;
import unnamed.PreferenceHelper;

/**
 * 启动页: 首次启动先征得隐私政策同意, 之后承载首页与关于页。
 */
public class MainActivity extends AppCompatActivity implements PrivacyDialogFragment.Callback {

    public static final String KEY_PRIVACY_AGREED = "key_privacy_agreed";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A privacy dialog restored after recreation gets its callback back.
        getSupportFragmentManager().addFragmentOnAttachListener((manager, fragment) -> {
            if (fragment instanceof PrivacyDialogFragment) {
                ((PrivacyDialogFragment) fragment).listener = this;
            }
        });
        // The attach listener is added before super.onCreate because that call restores saved
        // fragments, and a restored dialog attached before the listener existed would keep a null
        // listener.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.tab_home).setOnClickListener(v -> showPage(new DefenderHomeFragment()));
        findViewById(R.id.tab_about).setOnClickListener(v -> showPage(new AboutFragment()));
        // After recreation the fragment manager has already restored the page or dialog, so adding
        // another here would duplicate it.
        if (savedInstanceState != null) {
            return;
        }
        if (PreferenceHelper.getBoolean(KEY_PRIVACY_AGREED, false)) {
            showPage(new DefenderHomeFragment());
        } else {
            new PrivacyDialogFragment().show(getSupportFragmentManager(), "PrivacyDialogFragment");
        }
    }

    private void showPage(Fragment page) {
        getSupportFragmentManager().beginTransaction().replace(R.id.container, page).commit();
    }

    @Override
    public void onAgree() {
        PreferenceHelper.putBoolean(KEY_PRIVACY_AGREED, true);
        showPage(new DefenderHomeFragment());
    }

    @Override
    public void onRefuse() {
        // The flag stays false, so the dialog appears again on the next launch.
        finish();
    }
}
