/*
 * Observes a pair of state and strength values and updates the home fragment's signal views. When
 * connected, it shows the strength number and a quality label. When disconnected, it shows only a
 * centered prompt to connect, and every other state is ignored.
 */
package app.home;

import android.widget.TextView;

import androidx.lifecycle.Observer;

import app.viewmodel.DefenderViewModel;
import kotlin.Pair;
import unnamed.Views;

/**
 * 信号强度观察者。
 */
public final class SignalStrengthObserver implements Observer {
    public final DefenderHomeFragment fragment;

    public SignalStrengthObserver(final DefenderHomeFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onChanged(final Object obj) {
        // The observed value must be a Pair whose two items are Numbers; anything else throws
        // ClassCastException here.
        final var pair = (Pair<?, ?>) obj;

        final int state = ((Number) pair.getFirst()).intValue();

        final int strength = ((Number) pair.getSecond()).intValue();

        TextView target;
        String qualityText;
        switch (state) {
            case DefenderViewModel.STATE_CONNECTED: {
                Views.show(fragment.getBinding().tvMoveTip);
                Views.show(fragment.getBinding().llSignalDetail);
                Views.hide(fragment.getBinding().tvCenterTip);

                fragment.getBinding().tvSignalValue.setText(String.valueOf(strength));

                // Ranges are half-open and tested top down: -70 is excellent, -71 good, -90 weak
                // and -101 faint. Any value of 1 or more also falls to faint, because excellent
                // stops below 1.
                final boolean excellent = strength >= -70 && strength < 1;
                final boolean good = strength >= -85 && strength < -70;
                final boolean general = strength >= -100 && strength < -85;
                target = fragment.getBinding().tvSignalLevel;
                qualityText = "信号强度" + (
                        excellent ? "优秀" : good ? "良好" : general ?
                        "较弱" : "微弱"
                );
                break;
            }
            case DefenderViewModel.STATE_DISCONNECTED: {
                Views.show(fragment.getBinding().tvCenterTip);
                Views.hide(fragment.getBinding().tvMoveTip);
                Views.hide(fragment.getBinding().llSignalDetail);

                target = fragment.getBinding().tvCenterTip;
                qualityText = "WiFi未连接\n请先连接";
                break;
            }
            // Other states leave every view unchanged.
            default:
                return;
        }

        // Each handled case sets both target and text, so this one setText serves both branches.
        target.setText(qualityText);
    }
}
