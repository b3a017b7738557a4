/*
 * Binds one user row per item, showing avatar, nickname, ID, a gender icon and exactly one of two
 * follow buttons chosen from the item's is_follow flag. Taps on the two buttons and on the avatar
 * are registered as child clicks, so the host reacts to them by view id. A full bind goes through
 * convert. A partial bind through convertPayloads with a "follow" or "cancelFollow" payload only
 * flips the flag and swaps the buttons, so the avatar is not loaded again.
 */
package com.obletra.cpdd.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.UserFriend;
import com.jess.arms.http.imageloader.glide.GlideArms;

import java.util.List;

public class MyConcernAdapter extends BaseQuickAdapter<UserFriend.DataBean, BaseViewHolder> {

    public MyConcernAdapter(int layoutResId, @Nullable List<UserFriend.DataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserFriend.DataBean item) {
        // These are registered on every bind; the host tells the three views apart by their id in
        // its child-click callback.
        helper.addOnClickListener(R.id.btn_ok)
                .addOnClickListener(R.id.btn_no_ok)
                .addOnClickListener(R.id.ci_head);
        ImageView roundedImageView = helper.getView(R.id.ci_head);

        GlideArms.with(mContext).load(item.getHeadimgurl())
                .placeholder(R.mipmap.no_tu)
                .error(R.mipmap.no_tu)
                .circleCrop()
                .into(roundedImageView);

        helper.setText(R.id.tv_title, item.getNickname())
                .setText(R.id.tv_userid, "ID:" + item.getId());
        // Only sex 1 gets the boy icon; every other value, including 0 or 2, shows the girl icon.
        if (item.getSex() == 1) {
            helper.setImageResource(R.id.sex_imag, R.drawable.gender_boy);
        } else {
            helper.setImageResource(R.id.sex_imag, R.drawable.gender_girl);
        }
        // A flag of 0 shows btn_ok and hides btn_no_ok, and any nonzero value does the reverse, so
        // exactly one button is visible after each bind.
        if (item.getIs_follow() == 0) {
            helper.getView(R.id.btn_ok).setVisibility(View.VISIBLE);
            helper.getView(R.id.btn_no_ok).setVisibility(View.GONE);
        } else {
            helper.getView(R.id.btn_ok).setVisibility(View.GONE);
            helper.getView(R.id.btn_no_ok).setVisibility(View.VISIBLE);
        }
    }


    @Override
    protected void convertPayloads(@NonNull BaseViewHolder helper, UserFriend.DataBean item, @NonNull List<Object> payloads) {
        super.convertPayloads(helper, item, payloads);
        // An empty payload list means a plain rebind, so the whole row is redrawn.
        if (payloads.isEmpty()) {
            convert(helper, item);
        } else {
            // Only the first payload is read, and it must be a String or the cast throws; any
            // other string leaves the row unchanged.
            String content = (String) payloads.get(0);
            if (content.equals("follow")) {
                // The model is updated as well as the views, so a later full convert draws the
                // same button.
                item.setIs_follow(1);
                helper.getView(R.id.btn_no_ok).setVisibility(View.VISIBLE);
                helper.getView(R.id.btn_ok).setVisibility(View.GONE);

            } else if (content.equals("cancelFollow")) {
                item.setIs_follow(0);
                helper.getView(R.id.btn_no_ok).setVisibility(View.GONE);
                helper.getView(R.id.btn_ok).setVisibility(View.VISIBLE);

            }
        }
    }
}
