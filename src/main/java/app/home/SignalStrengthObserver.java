package app.home;

import android.widget.TextView;

import androidx.lifecycle.Observer;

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
        final var f = fragment;
        // Expects a Pair of (state, strength), both Numbers. Any other value type throws
        // ClassCastException.
        final var pair = (Pair<?, ?>) obj;

        final int state = ((Number) pair.getFirst()).intValue();

        final int strength = ((Number) pair.getSecond()).intValue();

        TextView target;
        String qualityText;
        switch (state) {
            case 1: {
                Views.show(f.getBinding().tvMoveTip);
                Views.show(f.getBinding().llSignalDetail);
                Views.hide(f.getBinding().tvCenterTip);

                f.getBinding().tvSignalValue.setText(String.valueOf(strength));

                // Bands are excellent from -70 to 0, good from -85 to -71, and weak from -100 to
                // -86. Anything else, including values above 0, is very weak. For example, -80 is
                // good.
                final boolean excellent = strength >= -70 && strength < 1;
                final boolean good = strength >= -85 && strength < -70;
                final boolean general = strength >= -100 && strength < -85;
                target = f.getBinding().tvSignalLevel;
                qualityText = "信号强度" + (
                        excellent ? "优秀" : good ? "良好" : general ?
                        "较弱" : "微弱"
                );
                break;
            }
            case 2: {
                Views.show(f.getBinding().tvCenterTip);
                Views.hide(f.getBinding().tvMoveTip);
                Views.hide(f.getBinding().llSignalDetail);

                target = f.getBinding().tvCenterTip;
                qualityText = "WiFi未连接\n请先连接";
                break;
            }
            // States other than 1 and 2 leave every view unchanged.
            default:
                return;
        }

        target.setText(qualityText);
    }
}
