/* Stand-in for the barrage view library (com.orient.tea.barragephoto), which no registry serves: the adapter
 * makes each item's view from its layout and holder and hands it to the barrage view, which runs it across. */
package com.orient.tea.barragephoto.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import com.orient.tea.barragephoto.ui.BarrageView;

import java.util.ArrayList;
import java.util.List;

public abstract class BarrageAdapter<T> {
    private final Context context;
    private AdapterListener<T> adapterListener;
    private BarrageView barrageView;

    public BarrageAdapter(AdapterListener<T> adapterListener, Context context) {
        this.adapterListener = adapterListener;
        this.context = context;
    }

    public abstract BarrageViewHolder<T> onCreateViewHolder(View root, int type);

    public abstract int getItemLayout(T t);

    public void setAdapterListener(AdapterListener<T> adapterListener) {
        this.adapterListener = adapterListener;
    }

    public void setBarrageView(BarrageView barrageView) {
        this.barrageView = barrageView;
    }

    /**
     * Queues the items (a copy of the list) to run across the barrage view, one every interval.
     */
    public void addList(List<T> list) {
        for (T item : new ArrayList<>(list)) {
            int layout = getItemLayout(item);
            View root = LayoutInflater.from(context).inflate(layout, barrageView, false);
            BarrageViewHolder<T> holder = onCreateViewHolder(root, layout);
            holder.onBind(item);
            root.setOnClickListener(v -> {
                if (adapterListener != null) {
                    adapterListener.onItemClick(holder, item);
                }
            });
            barrageView.addBarrageItem(root);
        }
    }

    public abstract static class BarrageViewHolder<T> {
        public View itemView;

        public BarrageViewHolder(View itemView) {
            this.itemView = itemView;
        }

        protected abstract void onBind(T data);
    }
}
