/*
 * Package-private holder that looks up a row's title, user ID, description, circular avatar and
 * card container once by id, so binding code can reach them without searching again.
 */
package com.obletra.cpdd.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.obletra.cpdd.R;
import com.obletra.cpdd.app.view.CircularImage;

class MyTopViewHoder extends RecyclerView.ViewHolder {
    TextView textDec;
    TextView tv_title;
    TextView tv_userid;
    CircularImage ci_head;
    CardView parent_lay;

    /**
     * findViewById gives null for any id that the inflated layout does not contain.
     */
    public MyTopViewHoder(View itemView) {
        super(itemView);
        tv_title = itemView.findViewById(R.id.tv_title);
        tv_userid = itemView.findViewById(R.id.tv_userid);
        textDec = itemView.findViewById(R.id.textDec);
        ci_head = itemView.findViewById(R.id.ci_head);
        parent_lay = itemView.findViewById(R.id.parent_lay);

    }
}
