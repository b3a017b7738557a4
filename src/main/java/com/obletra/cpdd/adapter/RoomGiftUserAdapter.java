/*
 * Shows microphone users as avatars that can be picked as a multi-selection. The selection is a
 * list of the item objects, matched through equals. A tap toggles the item in that list, hands the
 * whole list to the listener and rebinds that one row, whose stroke then shows the new state. The
 * host can swap in its own list through setSelectedUserId.
 */
package com.obletra.cpdd.adapter;

import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.Microphone;
import com.obletra.cpdd.utils.GlideUtil;

import java.util.ArrayList;
import java.util.List;

public class RoomGiftUserAdapter extends BaseQuickAdapter<Microphone.DataBean.MicrophoneBean, BaseViewHolder> {
    public RoomGiftUserAdapter() {
        super(R.layout.item_gift_user, new ArrayList<>());
    }

    /**
     * Holds item objects, not ids; a tap adds an item only when contains is false, so taps never
     * create duplicates.
     */
    List<Microphone.DataBean.MicrophoneBean> selectedUserId=new ArrayList<>();

    @Override
    protected void convert(BaseViewHolder helper, Microphone.DataBean.MicrophoneBean item) {
        GlideUtil.loadAvatar(mContext,item.getHeadimgurl(),(ImageView)helper.getView(R.id.item_gift_user_img));
        helper.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggle: a selected item is removed and an unselected one is added.
                if(selectedUserId.contains(item)){
                    selectedUserId.remove(item);
                }else{
                    selectedUserId.add(item);
                }
                if(selectedUserIdListener!=null){
                    // The listener gets this same list instance, so later toggles also change what
                    // it holds.
                    selectedUserIdListener.selectedUser(selectedUserId);
                }
                // Only the tapped row is rebound to redraw its stroke.
                notifyItemChanged( helper.getAdapterPosition());
            }
        });
        // is_master 1 shows a fixed text label; other users show indexl + 1, so index 0 is shown
        // as "1".
        if(item.getIs_master()==1){
            helper.setText(R.id.item_gift_user_index,"主持");
        }else {
            helper.setText(R.id.item_gift_user_index,(item.getIndexl()+1)+"");
        }
        ImageView bg = helper.getView(R.id.item_gift_user_index_bg);
        // Sex 1 and 2 each get their own badge background, and any other value gets the third one.
        if(item.getSex()==1){
            bg.setImageResource(R.mipmap.room_xuhao_boy);
        }else if(item.getSex()==2){
            bg.setImageResource(R.mipmap.room_xuhao_girl);
        }else{
            bg.setImageResource(R.mipmap.room_xuhao_weizhi);
        }
        ImageView stroke = helper.getView(R.id.item_gift_user_stroke);
        // The stroke drawable mirrors whether the item is currently in the selection list.
        if(selectedUserId.contains(item)){
            stroke.setImageResource(R.drawable.gift_user_bg1);
        }else {
            stroke.setImageResource(R.drawable.gift_user_bg2);
        }
    }

    /**
     * The caller's list becomes the selection by reference and later taps change it; it must not
     * be null, since convert calls contains on it.
     */
    public void setSelectedUserId(List<Microphone.DataBean.MicrophoneBean> ids) {
        selectedUserId=ids;
        notifyDataSetChanged();
    }

    RoomGiftUserAdapter.SelectedUserIdListener selectedUserIdListener;

    public void setSelectedUserIdListener(RoomGiftUserAdapter.SelectedUserIdListener listener) {
        selectedUserIdListener = listener;
    }

    public interface SelectedUserIdListener {
        public void selectedUser(List<Microphone.DataBean.MicrophoneBean> ids);
    }
}
