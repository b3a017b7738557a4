/*
 * Shows the room it was opened with: it reads the serialized RoomInfoBean under "enterRoom", shows
 * the room's name and shows its cover. The cover is looked up in the shared bitmap LRU cache,
 * keyed by its URL. On a miss, the app's OkHttpClient downloads and decodes it, puts it in the
 * cache and sets it on the view from the UI thread.
 */
package com.obletra.cpdd.activity.room;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.obletra.cpdd.R;
import com.obletra.cpdd.base.MyBaseArmActivity;
import com.obletra.cpdd.bean.EnterRoomBean;
import com.obletra.cpdd.utils.BitmapLruCacheMemoryReuse;
import com.jess.arms.di.component.AppComponent;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The room screen: shows the room it was opened with ("enterRoom") and keeps its cover in the bitmap cache,
 * where the floating room window reads it.
 */
public class AdminHomeActivity extends MyBaseArmActivity {
    @BindView(R.id.room_name)
    TextView roomName;
    @BindView(R.id.room_cover)
    ImageView roomCover;
    OkHttpClient client;
    EnterRoomBean.RoomInfoBean roomInfoBean;

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // The client comes straight from the app component instead of through injection; it is the
        // client whose interceptor adds the token header.
        client = appComponent.okHttpClient();
    }

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_admin_home;
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        roomInfoBean = (EnterRoomBean.RoomInfoBean) getIntent().getSerializableExtra("enterRoom");
        roomName.setText(roomInfoBean.getRoom_name());
        String cover = roomInfoBean.getRoom_cover();
        Bitmap cached = BitmapLruCacheMemoryReuse.getInstance().getBitmapFromLruCache(cover);
        // A cached cover is shown at once, and no request is made.
        if (cached != null) {
            roomCover.setImageBitmap(cached);
            return;
        }
        ImageView coverView = roomCover;
        // enqueue runs the call on OkHttp's own thread, so the callbacks below must not touch
        // views directly.
        client.newCall(new Request.Builder().url(cover).build()).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) throws IOException {
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                // The bitmap is cached under the same URL key read above, so the next opening of a
                // room with this cover skips the download.
                BitmapLruCacheMemoryReuse.getInstance().addBitmapToLruCache(cover, bitmap);
                // post hands the update to the view's UI thread.
                coverView.post(() -> coverView.setImageBitmap(bitmap));
            }

            @Override
            public void onFailure(Call call, IOException e) {
                // After a failed download the cover view keeps whatever the layout gave it.
                Log.d("liu", "封面加载失败 " + e);
            }
        });
    }
}
