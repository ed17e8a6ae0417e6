// Stand-in for androidx.recyclerview (not served here): a scrolling column that builds one row
// per adapter item, rebuilds its rows on notify… and scrolls to a row.
package androidx.recyclerview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

public class RecyclerView extends ScrollView {
    public static final int VERTICAL = LinearLayout.VERTICAL;
    final LinearLayout rows;
    private LayoutManager layoutManager;
    private Adapter<ViewHolder> adapter;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows);
    }

    public LayoutManager getLayoutManager() { return layoutManager; }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        layoutManager.recyclerView = this;
    }

    public Adapter<?> getAdapter() { return adapter; }

    @SuppressWarnings("unchecked")
    public void setAdapter(Adapter<?> adapter) {
        this.adapter = (Adapter<ViewHolder>) adapter;
        adapter.recyclerView = this;
        refresh();
    }

    void refresh() {
        rows.removeAllViews();
        for (int position = 0; adapter != null && position < adapter.getItemCount(); position++) {
            ViewHolder holder = adapter.onCreateViewHolder(rows, adapter.getItemViewType(position));
            holder.position = position;
            adapter.onBindViewHolder(holder, position);
            rows.addView(holder.itemView);
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract int getItemCount();

        public int getItemViewType(int position) { return 0; }

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public void notifyDataSetChanged() {
            if (recyclerView != null) recyclerView.refresh();
        }

        public void notifyItemChanged(int position) { notifyDataSetChanged(); }
    }

    public static class ViewHolder {
        public final View itemView;
        int position = -1;

        public ViewHolder(View itemView) { this.itemView = itemView; }

        public int getPosition() { return position; }
    }

    public static class LayoutManager {
        RecyclerView recyclerView;
    }
}
