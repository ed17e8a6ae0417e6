// Stand-in for BaseRecyclerViewAdapterHelper's BaseQuickAdapter (not served here): rows of one
// layout bound by convert(), an optional header row, an empty view while there is no data, and
// item clicks reported with data positions.
package com.chad.library.adapter.base;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseQuickAdapter<T, VH extends BaseViewHolder> extends RecyclerView.Adapter<VH> {
    private final int layoutResId;
    private List<T> data;
    private View headerView;
    private int emptyLayoutResId;
    private OnItemClickListener onItemClickListener;

    public BaseQuickAdapter(int layoutResId, List<T> data) {
        this.layoutResId = layoutResId;
        this.data = data == null ? new ArrayList<>() : data;
    }

    public BaseQuickAdapter(int layoutResId) { this(layoutResId, null); }

    protected abstract void convert(VH holder, T item);

    public List<T> getData() { return data; }

    public T getItem(int position) { return data.get(position); }

    public void setNewInstance(List<T> list) {
        data = list == null ? new ArrayList<>() : list;
        notifyDataSetChanged();
    }

    public void setEmptyView(int layoutResId) {
        emptyLayoutResId = layoutResId;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) { onItemClickListener = listener; }

    private int headerCount() { return headerView == null ? 0 : 1; }

    private boolean showsEmpty() { return data.isEmpty() && emptyLayoutResId != 0; }

    @Override
    public int getItemCount() { return showsEmpty() ? 1 : headerCount() + data.size(); }

    /** 0: a data row, 1: the header, 2: the empty view. */
    @Override
    public int getItemViewType(int position) { return showsEmpty() ? 2 : position < headerCount() ? 1 : 0; }

    @Override
    @SuppressWarnings("unchecked")
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == 1 && headerView.getParent() != null) ((ViewGroup) headerView.getParent()).removeView(headerView);
        View view = viewType == 1 ? headerView : LayoutInflater.from(parent.getContext())
            .inflate(viewType == 2 ? emptyLayoutResId : layoutResId, parent, false);
        return (VH) new BaseViewHolder(view);
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        if (getItemViewType(position) != 0) return;
        int dataPosition = position - headerCount();
        holder.itemView.setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onItemClick(this, v, dataPosition);
        });
        convert(holder, data.get(dataPosition));
    }
}
