/*
 * Shows a grid of gifts with a single highlighted cell. selectedId holds the adapter position of
 * that cell, and giftType decides whether a count badge appears. A tap with a listener set reports
 * the gift and its position, moves the highlight, then rebinds every cell. setSelectedId lets the
 * host set both the position and the type together.
 */
package com.obletra.cpdd.adapter;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.GiftListBean;
import com.obletra.cpdd.popup.NewGiftDialog;
import com.obletra.cpdd.utils.GlideUtil;
import com.jess.arms.utils.DeviceUtils;

import java.util.ArrayList;

public class RoomGiftAdapter extends BaseQuickAdapter<GiftListBean.DataBean.GiftsBean, BaseViewHolder> {
    public RoomGiftAdapter() {
        super(R.layout.item_new_gift, new ArrayList<>());
    }

    /**
     * A position, not a gift id; the default 0 highlights the first cell.
     */
    int selectedId = 0;
    NewGiftDialog.GiftType giftType = NewGiftDialog.GiftType.GIFT;

    @Override
    protected void convert(BaseViewHolder helper, GiftListBean.DataBean.GiftsBean item) {
        helper.setText(R.id.item_new_gift_name,item.getName());
        helper.setText(R.id.item_new_gift_price,item.getPrice_004());
        TextView num = helper.getView(R.id.item_new_gift_num);
        // Only BACKPACK shows the "x" + count badge; every other type clears and hides it, so
        // recycled cells stay consistent.
        if(giftType== NewGiftDialog.GiftType.BACKPACK){
            num.setText("x"+item.getNum());num.setVisibility(View.VISIBLE);
        }else{
            num.setText("");num.setVisibility(View.GONE);
        }
        ((ImageView)helper.getView(R.id.item_new_gift_type)).setImageResource(item.gifttype==0?R.drawable.mizuan: R.drawable.mibi);
        GlideUtil.LoadNormalPic(mContext, item.getImg(), (ImageView) helper.getView(R.id.item_new_gift_img));
        RelativeLayout lay = helper.getView(R.id.item_new_gift_lay);
        if (helper.getAdapterPosition() == selectedId) {
            lay.setBackgroundResource(R.mipmap.room_gift_xz);
        } else {
            // Resource 0 removes the background, clearing a highlight left over from a recycled
            // cell.
            lay.setBackgroundResource(0);
        }
        // The cast applies before integer division: at 1080px and density 3, (1080 − 60) / 4 =
        // 255px wide, with height fixed at 105dp, 315px.
        int widthGift = (int) (DeviceUtils.getScreenWidth(mContext) - DeviceUtils.dpToPixel(mContext, 20)) / 4;
        int height = (int) DeviceUtils.dpToPixel(mContext, 105);
        helper.itemView.setLayoutParams(new ViewGroup.LayoutParams(widthGift,height));
        // With no listener set, a tap does nothing, and the highlight stays where it was.
        lay.setOnClickListener(v -> {
            if (selectedGiftDataListener != null) {
                selectedGiftDataListener.giftData(item,helper.getAdapterPosition());
                // The listener runs first, then selection moves to the cell's current position and
                // every cell is rebound, so the old highlight is cleared.
                selectedId = helper.getAdapterPosition();
                notifyDataSetChanged();
            }
        });
    }

    /**
     * Replaces position and type at once and rebinds all cells; the id must be a valid position
     * for any cell to be highlighted.
     */
    public void setSelectedId(int id, NewGiftDialog.GiftType type) {
        selectedId=id;
        giftType=type;
        notifyDataSetChanged();
    }

    RoomGiftAdapter.SelectedGiftDataListener selectedGiftDataListener;

    public void setSelectedGiftDataListener(RoomGiftAdapter.SelectedGiftDataListener listener) {
        selectedGiftDataListener = listener;
    }

    /**
     * giftId receives the adapter position of the tapped cell, not an id from the gift data.
     */
    public interface SelectedGiftDataListener {
        public void giftData(GiftListBean.DataBean.GiftsBean data,int giftId);

    }

}
