/*
 * Binds recommended-room rows with room name, hot count, "nickname：numid", a selected state for
 * sex 1 and a cover image. Tapping the card reports the row's position to the click listener.
 * setData only swaps the list reference, so the caller must notify the adapter itself.
 * getItemCount treats a null list as empty.
 */
package com.obletra.cpdd.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.RecommenRoomBean;
import com.obletra.cpdd.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class NewHomeRecommendAdapter extends RecyclerView.Adapter<MyViewHoder> {

    List<RecommenRoomBean.DataBean> listData;

    /**
     * No notify is sent here, so rows keep showing the old data until the caller calls a notify
     * method.
     */
    public void setData(List<RecommenRoomBean.DataBean> data) {
        listData = data;
    }

    /**
     * A null list is replaced by a new empty one, which becomes the adapter's list, so items added
     * to it are what the adapter shows.
     */
    public List<RecommenRoomBean.DataBean> getData() {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        return listData;
    }

    @Override
    public MyViewHoder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_home_recommend, parent, false);
        return new MyViewHoder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHoder hoder, int position) {
        hoder.tv_title.setText(listData.get(position).getRoom_name());
        hoder.textCount.setText(String.valueOf(listData.get(position).getHot()));
        // Joins with a full-width colon: nickname "Ann" and numid 42 become "Ann：42".
        hoder.tv_userid.setText(listData.get(position).getNickname() + "：" + listData.get(position).getNumid());
        // Both branches set the flag, because a recycled holder would otherwise keep the previous
        // row's selected state.
        if (listData.get(position).getSex() == 1) {
            hoder.tv_userid.setSelected(true);
        } else {
            hoder.tv_userid.setSelected(false);
        }
        // An empty cover skips loading and clears the cover a recycled row showed.
        if (!TextUtils.isEmpty(listData.get(position).getRoom_cover())) {
            GlideUtil.loadAvatar(hoder.ci_head.getContext(),
                    listData.get(position).getRoom_cover(), hoder.ci_head);
        } else {
            hoder.ci_head.setImageDrawable(null);
        }
        // The lambda captures the position passed to this bind and reports that index when the
        // card is tapped.
        hoder.parent_lay.setOnClickListener(view -> {

            if (itemClickListener != null) {
                itemClickListener.click(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 rows, so onBindViewHolder is never reached before setData.
        return listData == null ? 0 : listData.size();
    }

    /**
     * Typed as HomeTopAdapterNew.ItemClickListener, and set through setClickListener.
     */
    HomeTopAdapterNew.ItemClickListener itemClickListener;

    public void setClickListener(HomeTopAdapterNew.ItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    interface ItemClickListener {
        void click(int index);
    }
}
