// Stand-in for androidx.recyclerview's LinearLayoutManager (not served here): a vertical column
// that can scroll a row to the top.
package androidx.recyclerview.widget;

import android.content.Context;
import android.view.View;

public class LinearLayoutManager extends RecyclerView.LayoutManager {
    public static final int VERTICAL = RecyclerView.VERTICAL;
    private int orientation = VERTICAL;

    public LinearLayoutManager(Context context) {}

    public int getOrientation() { return orientation; }

    public void setOrientation(int orientation) { this.orientation = orientation; }

    public void scrollToPositionWithOffset(int position, int offset) {
        RecyclerView view = recyclerView;
        view.post(() -> {
            View row = view.rows.getChildAt(position);
            if (row != null) view.scrollTo(0, row.getTop() - offset);
        });
    }
}
