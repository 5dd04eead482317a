/*
 * Shows whether WiFi protection is on and, through the listener on the open button, can switch it
 * on; the state lives in preferences, so it survives restarts.
 */
package com.conveyannua.droug.activity;

import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bluntaggrav.delibe.R;

import app.wifi.WifiClickListener;
import unnamed.PreferenceHelper;

/**
 * WiFi防护页: 连接WiFi时可开启防护, 开启状态保存在key_dragon_defender。
 */
public class KingDragonDefenderActivity extends AppCompatActivity {

    public static final String KEY_DEFENDER = "key_dragon_defender";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_defender);
        findViewById(R.id.btn_open_defender).setOnClickListener(new WifiClickListener(this));
        showState();
    }

    /** 已连接WiFi: 开启防护。 */
    public void onWifiConnected() {
        // Only true is ever written in this class, so once set, the state stays on.
        PreferenceHelper.putBoolean(KEY_DEFENDER, true);
        showState();
    }

    private void showState() {
        // A missing key reads as false, which shows 未开启 with the shape_999999_cnr_12 background.
        boolean on = PreferenceHelper.getBoolean(KEY_DEFENDER, false);
        TextView state = findViewById(R.id.tv_defender_state);
        state.setText(on ? "已开启" : "未开启");
        state.setBackgroundResource(on ? R.drawable.shape_b7e100_cnr_12 : R.drawable.shape_999999_cnr_12);
    }
}
