/*
 * Gives the home fragment typed access to eight views of the scroll-rooted home layout. The
 * private constructor does the lookups itself, so inflate is the only way in: it inflates the
 * layout without a parent, casts the root to NestedScrollView and lets the constructor find each
 * view by id. Several fields carry names that differ from their ids.
 */
package com.dalvebex.traffickingdragon.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import com.dalvebex.traffickingdragon.R;

/** Binding of the layout kingdragon_fragment_home, as KingDragonHomeFragment names its views. */
public final class KingdragonFragmentHomeBinding implements ViewBinding {
    @NonNull
    public final NestedScrollView rootView;
    /** tv_refresh_signal */
    @NonNull
    public final TextView btnPermission;
    /** tv_defender */
    @NonNull
    public final TextView btnDefender;
    /** tv_defender_state */
    @NonNull
    public final TextView tvDefenderStatus;
    /** tv_dbm */
    @NonNull
    public final TextView tvSignalValue;
    /** tv_signal_msg */
    @NonNull
    public final TextView tvSignalLevel;
    @NonNull
    public final TextView tvCenterTip;
    @NonNull
    public final TextView tvMoveTip;
    @NonNull
    public final LinearLayout llSignalDetail;

    /**
     * Each view is looked up once, here at construction, and the final fields then stay fixed for
     * the binding's life.
     */
    private KingdragonFragmentHomeBinding(@NonNull NestedScrollView rootView) {
        this.rootView = rootView;
        this.btnPermission = rootView.findViewById(R.id.tv_refresh_signal);
        this.btnDefender = rootView.findViewById(R.id.tv_defender);
        this.tvDefenderStatus = rootView.findViewById(R.id.tv_defender_state);
        this.tvSignalValue = rootView.findViewById(R.id.tv_dbm);
        this.tvSignalLevel = rootView.findViewById(R.id.tv_signal_msg);
        this.tvCenterTip = rootView.findViewById(R.id.tv_center_tip);
        this.tvMoveTip = rootView.findViewById(R.id.tv_move_tip);
        this.llSignalDetail = rootView.findViewById(R.id.ll_signal_detail);
    }

    @NonNull
    public static KingdragonFragmentHomeBinding inflate(@NonNull LayoutInflater inflater) {
        // The layout's root must be a NestedScrollView, or this cast throws ClassCastException.
        return new KingdragonFragmentHomeBinding(
                (NestedScrollView) inflater.inflate(R.layout.kingdragon_fragment_home, null, false));
    }

    @Override
    @NonNull
    public NestedScrollView getRoot() {
        return rootView;
    }
}
