/*
 * Shows installed apps as a list and marks them checked one at a time. setItems stores the list
 * and sets how many rows count as checked. startDetect marks the next row, tells the listener its
 * position and package name, then re-posts itself on the main thread every 200 ms until every row
 * is marked. onBindViewHolder shows a row's state view only for positions below that count.
 */
package com.xm.wifi.safedetect.data;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xm.wifi.R;

import java.util.ArrayList;
import java.util.List;

import unnamed.ExecutorHelper;

/**
 * 安全检测列表: {@link #startDetect()} 逐条检测, 每检测一条回调 {@link OnItemChangedListener}
 */
public class DetectListAdapter extends RecyclerView.Adapter<DetectListAdapter.ViewHolder> {

    // 每条的检测间隔
    private static final long DETECT_INTERVAL = 200;

    public interface OnItemChangedListener {
        void onItemChanged(int position, String packageName);
    }

    /**
     * When true, setItems marks the whole list checked and startDetect returns at once.
     */
    private final boolean detected;
    private final OnItemChangedListener listener;
    private List<ApplicationInfo> items = new ArrayList<>();
    // 已检测的条数, 之前的条目显示为已检测
    private int detectedCount;

    /**
     * @param detected 是否所有条目都已检测过
     */
    public DetectListAdapter(boolean detected, OnItemChangedListener listener) {
        this.detected = detected;
        this.listener = listener;
    }

    public void setItems(List<ApplicationInfo> items) {
        this.items = items;
        // Replacing the list resets progress: a fresh list starts at 0 unless every item was
        // declared checked.
        detectedCount = detected ? items.size() : 0;
        notifyDataSetChanged();
    }

    public List<ApplicationInfo> getItems() {
        return items;
    }

    public void startDetect() {
        if (detectedCount >= items.size()) {
            return;
        }
        // The count is raised before notifyItemChanged so the rebind sees position < detectedCount
        // and shows the row's state. Example with 3 items: calls at 0, 200 and 400 ms mark rows 0,
        // 1 and 2, and the call at 600 ms hits the guard and ends the chain.
        int position = detectedCount++;
        notifyItemChanged(position);
        listener.onItemChanged(position, items.get(position).packageName);
        ExecutorHelper.postDelayed(this::startDetect, DETECT_INTERVAL);
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_safe_detect, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PackageManager pm = holder.itemView.getContext().getPackageManager();
        holder.name.setText(pm.getApplicationLabel(items.get(position)));
        holder.state.setVisibility(position < detectedCount ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;
        final View state;

        ViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.tv_name);
            state = itemView.findViewById(R.id.iv_state);
        }
    }
}
