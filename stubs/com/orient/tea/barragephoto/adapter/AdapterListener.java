/* Stand-in for the barrage view library (com.orient.tea.barragephoto), which no registry serves: told when an
 * item of the barrage is tapped. */
package com.orient.tea.barragephoto.adapter;

public interface AdapterListener<T> {
    void onItemClick(BarrageAdapter.BarrageViewHolder<T> holder, T item);
}
