/*
 * Process-wide scroll helper for the detection list. The caller first records the last visible
 * row, then reports each changed row.
 */
package unnamed;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 检测列表滚动控制: 使刚变化的条目(及其下一条)保持在可见范围内。
 */
public final class DetectItemController {

    private static final DetectItemController INSTANCE = new DetectItemController();

    private int lastVisiblePosition;

    private DetectItemController() {
    }

    public static DetectItemController getInstance() {
        return INSTANCE;
    }

    public DetectItemController setLastVisiblePosition(int lastVisiblePosition) {
        this.lastVisiblePosition = lastVisiblePosition;
        return this;
    }

    public void onItemChanged(int position, RecyclerView recyclerView, int itemCount) {
        if (position >= lastVisiblePosition) {
            // Scrolls one row ahead, clamped to the last item. Example: last visible 5 and count
            // 8: position 7 scrolls to min(8, 7) = 7, while position 3 does nothing.
            recyclerView.scrollToPosition(Math.min(position + 1, itemCount - 1));
        }
    }
}
