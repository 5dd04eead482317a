/*
 * Inflates the fragment_safe_detect layout and holds direct references to its views, so callers
 * avoid repeated lookups. inflate builds the view tree without a parent. The private constructor
 * then resolves every field by ID against that root once. getRoot hands back that same root.
 */
package com.xm.wifi.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.xm.wifi.R;

/** Binding of the layout fragment_safe_detect. */
public final class FragmentSafeDetectBinding implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;
    @NonNull
    public final View introView;
    @NonNull
    public final View contentView;
    @NonNull
    public final View scanLayout;
    @NonNull
    public final View progressView;
    @NonNull
    public final ImageView ringIcon;
    @NonNull
    public final ImageView loadingIcon;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView networkTip;
    @NonNull
    public final View resultLayout;
    @NonNull
    public final ViewGroup adContainer;
    @NonNull
    public final RecyclerView recyclerView;

    private FragmentSafeDetectBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
        introView = rootView.findViewById(R.id.intro_view);
        contentView = rootView.findViewById(R.id.content_view);
        scanLayout = rootView.findViewById(R.id.scan_layout);
        progressView = rootView.findViewById(R.id.progress_view);
        ringIcon = rootView.findViewById(R.id.ring_icon);
        loadingIcon = rootView.findViewById(R.id.loading_icon);
        statusText = rootView.findViewById(R.id.status_text);
        networkTip = rootView.findViewById(R.id.network_tip);
        resultLayout = rootView.findViewById(R.id.result_layout);
        adContainer = rootView.findViewById(R.id.ad_container);
        recyclerView = rootView.findViewById(R.id.recycler_view);
    }

    @NonNull
    public static FragmentSafeDetectBinding inflate(@NonNull LayoutInflater inflater) {
        // A null parent with attachToRoot false returns the layout's own root, which must be a
        // FrameLayout or the cast throws ClassCastException. Attaching the returned root is left
        // to the caller.
        return new FragmentSafeDetectBinding((FrameLayout) inflater.inflate(R.layout.fragment_safe_detect, null, false));
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }
}
