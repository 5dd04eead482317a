/*
 * Bundles typed references to the home screen's scroll root and its signal and defender views for
 * the fragment that builds it. It has no inflate or bind factory, so the caller must look up each
 * view itself and pass them to the constructor in declared order; getRoot then returns the
 * NestedScrollView for display.
 */
package app.databinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

/** Binding of the layout kingdragon_fragment_home, as DefenderHomeFragment builds it. */
public final class HomeBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;
    @NonNull
    public final ImageView ivMain;
    @NonNull
    public final LinearLayout llSignalDetail;
    @NonNull
    public final TextView tvCenterTip;
    /** tv_dbm */
    @NonNull
    public final TextView tvSignalValue;
    @NonNull
    public final TextView tvDefender;
    @NonNull
    public final TextView tvDefenderState;
    @NonNull
    public final TextView tvDefenderTip;
    @NonNull
    public final TextView tvDefenderTitle;
    @NonNull
    public final TextView tvMoveTip;
    @NonNull
    public final TextView tvRefreshSignal;
    /** tv_signal_msg */
    @NonNull
    public final TextView tvSignalLevel;
    @NonNull
    public final TextView tvTitle;

    /**
     * Two parameters land under different field names: tvDbm becomes tvSignalValue and tvSignalMsg
     * becomes tvSignalLevel, so swapping those arguments swaps which text shows the dBm value and
     * which shows the level label.
     */
    public HomeBinding(@NonNull NestedScrollView rootView, @NonNull ImageView ivMain,
            @NonNull LinearLayout llSignalDetail, @NonNull TextView tvCenterTip,
            @NonNull TextView tvDbm, @NonNull TextView tvDefender,
            @NonNull TextView tvDefenderState, @NonNull TextView tvDefenderTip,
            @NonNull TextView tvDefenderTitle, @NonNull TextView tvMoveTip,
            @NonNull TextView tvRefreshSignal, @NonNull TextView tvSignalMsg,
            @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.ivMain = ivMain;
        this.llSignalDetail = llSignalDetail;
        this.tvCenterTip = tvCenterTip;
        this.tvSignalValue = tvDbm;
        this.tvDefender = tvDefender;
        this.tvDefenderState = tvDefenderState;
        this.tvDefenderTip = tvDefenderTip;
        this.tvDefenderTitle = tvDefenderTitle;
        this.tvMoveTip = tvMoveTip;
        this.tvRefreshSignal = tvRefreshSignal;
        this.tvSignalLevel = tvSignalMsg;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
