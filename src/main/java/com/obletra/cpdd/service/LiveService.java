/*
 * Keeps a voice room running as a bound service after its screen is left. A ServiceData event adds
 * a draggable overlay with the room cover, an audio toggle and an exit button, and the opposite
 * event removes it. The service also drives background music through the RtcEngineSingle
 * audio-mixing calls, using a track list loaded from LitePal and a current index kept in shared
 * preferences under "musicLocation". Mixing-state events start or cancel a half-second timer whose
 * ticks hop through the main-thread handler to post progress. When a track stops or fails while
 * the user hosts the room, that same handler starts the next track.
 */
package com.obletra.cpdd.service;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleService;

import com.obletra.cpdd.BaseApplication;
import com.obletra.cpdd.R;
import com.obletra.cpdd.activity.room.AdminHomeActivity;
import com.obletra.cpdd.bean.EnterRoomBean;
import com.obletra.cpdd.bean.FirstEvent;
import com.obletra.cpdd.bean.LocalMusicInfo;
import com.obletra.cpdd.bean.MessageBean;
import com.obletra.cpdd.bean.MessageReceivedBean;
import com.obletra.cpdd.bean.MusicDurationBean;
import com.obletra.cpdd.bean.MusicPlayState;
import com.obletra.cpdd.bean.ServiceData;
import com.obletra.cpdd.utils.BaseUtils;
import com.obletra.cpdd.utils.BitmapLruCacheMemoryReuse;
import com.obletra.cpdd.view.SuspensionLayout;
import com.jess.arms.utils.DataHelper;
import com.jess.arms.utils.DeviceUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.LitePal;

import rtc.RtcEngine;

import static com.obletra.cpdd.BaseApplication.mApplication;

public class LiveService extends LifecycleService {
    /**
     * Non-null only while the overlay is attached. showWindow treats it as the "already shown"
     * guard, and hidWindow clears it so the window can be shown again.
     */
    WindowManager windowManager;
    View floatRootView;
    /**
     * Mirrors the selected state of img1; it is reset from ServiceData each time the window is
     * shown.
     */
    Boolean remoteAudio = true;
    /**
     * Room shown by the overlay; null until the first showWindow, then changed in place by game
     * messages.
     */
    EnterRoomBean.RoomInfoBean roomInfoBean;
    /**
     * Replaced as a whole by the background thread in upDataMusicList, hence volatile; indexes
     * read from preferences are applied to whichever list is current.
     */
    volatile List<LocalMusicInfo> listLocal = new ArrayList<>();  //本地音乐库
    /**
     * Set true only on MIXING_PLAYING and false on the other states; the play/pause toggle reads
     * it.
     */
    boolean isPlaying = false;//是否在播放
    /**
     * True only between a user-started playMusic and its PLAYING report, so a stop caused by
     * switching tracks does not also advance.
     */
    boolean initiative = false;//是否主动播放
    /**
     * A fresh timer is created on each PLAYING report; cycleCancle cancels it and nulls it.
     */
    private Timer timer;//timer
    private TimerTask timerTask;//timerTask
    /**
     * Time of the last accepted playMusic call; calls within 500 ms of it are dropped.
     */
    long enterTime;//进入时间

    @Override
    public void onCreate() {
        super.onCreate();
        // Registration must come first so the @Subscribe methods below receive events; onDestroy
        // unregisters.
        EventBus.getDefault().register(this);
        // Loads on another thread, so listLocal can still be the empty initial list for a short
        // time.
        upDataMusicList();

    }

    /**
     * Message 1 posts mixing progress, and message 2 picks and plays the next track, so both run
     * on this handler's looper rather than on timer or worker threads.
     */
    Handler handler = new Handler(Looper.myLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:// 获取已经播放的当前位置
                    int length = RtcEngineSingle.getInstance().liveGetAudioMixingDuration();//长度
                    int position = RtcEngineSingle.getInstance().liveGetAudioMixingCurrentPosition();//位置
                    EventBus.getDefault().post(new MusicDurationBean(length, position));
                    break;
                case 2:
                    // With randomMusic 0 the order is sequential and wraps. For example, with 5
                    // tracks location 4 gives 0 and location 2 gives 3; a stale index such as 7
                    // also wraps to 0.
                    int location = DataHelper.getIntergerSF(mApplication, "musicLocation"); //播放列表的位置
                    int nextLocation;
                    if (DataHelper.getIntergerSF(mApplication, "randomMusic", 0) == 0) {//1随机
                        if (location >= listLocal.size() - 1) {
                            nextLocation = 0;
                            Log.d("liu", "handler 顺序循环到第一个");
                        } else {
                            nextLocation = location + 1;
                            Log.d("liu", "handler 顺序下一个");
                        }
                    } else {
                        // Any other randomMusic value picks a random index over the whole list.
                        nextLocation = BaseUtils.getRandom(listLocal.size());
                        Log.d("liu", "handler 随机 ");
                    }
                    Log.d("liu", "调用时间1：这里7777");
                    // The one-argument form passes initiative false, so when this track later ends
                    // the next one is chosen again.
                    playMusic(nextLocation);
                    break;
            }
        }
    };

    /**
     * Does nothing while a window is attached. Otherwise it stores the room data, builds the
     * overlay parameters, wires every listener, and adds the view last.
     */
    private void showWindow(ServiceData serviceData) {
        if (windowManager != null) {
            return;
        }
        roomInfoBean = serviceData.getRoomInfoBean();
        remoteAudio = serviceData.getRemoteAudio();
        windowManager = (WindowManager) getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(dm);
        WindowManager.LayoutParams layoutParam = new WindowManager.LayoutParams();
        // From Android 8.0 apps must use the application overlay type, and earlier versions use
        // the phone window type.
        if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.O){ //Android8.0
            layoutParam.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        }else {
            layoutParam.type = WindowManager.LayoutParams.TYPE_PHONE;
        }
        layoutParam.format = PixelFormat.RGBA_8888;
        // Not focusable and not touch-modal, so touches outside the overlay and key input still
        // reach the app behind it.
        layoutParam.flags |= WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParam.flags |= WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        layoutParam.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParam.height = WindowManager.LayoutParams.WRAP_CONTENT;
        // With right gravity, x counts leftward from the right edge. The y bounds computed below
        // treat y = 0 as the vertical center.
        layoutParam.gravity = Gravity.RIGHT;//这里要注意WindowManager 坐标原点是整个屏幕，
        layoutParam.y = 0;
        layoutParam.x = 0;
        floatRootView = LayoutInflater.from(this).inflate(R.layout.home_float, null);
        ImageView imgHeader = floatRootView.findViewById(R.id.imgHeader);
        ImageView img1 = floatRootView.findViewById(R.id.img1);
        ImageView img2 = floatRootView.findViewById(R.id.img2);
        ImageView floatBack = floatRootView.findViewById(R.id.float_back);
        SuspensionLayout suspensionLayout = floatRootView.findViewById(R.id.suspensionLayout);
        RelativeLayout suspensionFloat = floatRootView.findViewById(R.id.suspension_float);
        floatBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               showFloat(floatBack,suspensionFloat,suspensionLayout);
            }
        });
        img1.setSelected(remoteAudio);
        // The cover comes from the shared LRU bitmap cache, keyed by the room cover string.
        imgHeader.setImageBitmap(BitmapLruCacheMemoryReuse.getInstance().getBitmapFromLruCache(roomInfoBean.getRoom_cover()));
        // NEW_TASK is needed because the activity is started from a service context. The room and
        // uid travel in the bundle, with empty game fields.
        imgHeader.setOnClickListener(v -> {
            if (serviceData == null) return;
            Intent intent = new Intent(mApplication, AdminHomeActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            Bundle bundle = new Bundle();
            bundle.putSerializable("enterRoom", roomInfoBean);
            bundle.putString("uid", serviceData.getUid());
            bundle.putString("gameId", "");
            bundle.putString("gameName", "");
            intent.putExtras(bundle);
            startActivity(intent);
        });
        // Flips remoteAudio, passes the new value straight to liveMuteAllRemoteAudioStreams, and
        // mirrors it in img1's selected state.
        img1.setOnClickListener(v -> {
            if (!remoteAudio) {
                RtcEngineSingle.getInstance().liveMuteAllRemoteAudioStreams(true);
                remoteAudio = true;
                img1.setSelected(remoteAudio);
            } else {
                RtcEngineSingle.getInstance().liveMuteAllRemoteAudioStreams(false);
                remoteAudio = false;
                img1.setSelected(remoteAudio);
            }
        });
        img2.setOnClickListener(v -> {
            exitRoomService();
        });
        // Posted so width and height are read after layout. For example, a 1080x1920 screen and a
        // 200x300 view give viewLeft 880, viewTop -810, viewRight 0 and viewBottom 810.
        floatRootView.post(new Runnable() {
            @Override
            public void run() {
                int width = floatRootView.getWidth();
                int height = floatRootView.getHeight();
                viewLeft = (int) DeviceUtils.getScreenWidth(mApplication) - width;//因为是按钮是在右边所以最大的左边坐标就是屏幕的宽度 -宽度
                viewTop = -(int) (DeviceUtils.getScreenHeight(mApplication) / 2f - height / 2);
                viewRight = 0;
                viewBottom = (int) (DeviceUtils.getScreenHeight(mApplication) / 2f) - height / 2;
            }
        });
        // Each drag step moves y by dy and clamps it to [viewTop, viewBottom]. For example, y 800
        // with dy 40 becomes 810.
        suspensionLayout.setIntercept(new SuspensionLayout.OnInterceptTouch() {
            @Override
            public void xAndY(int dx, int dy) {
                Log.d("liu", "dX:" + dx + "    dY:" + dy);
                Log.d("liu", "layoutParam.x:" + layoutParam.x + "    layoutParam.y:" + layoutParam.y);
                int newX = layoutParam.x - dx;
                int newY = layoutParam.y + dy;
                if (newX < viewRight) {
                    newX = viewRight;
                }
                if (newX > viewLeft) {
                    newX = viewLeft;
                }
                if (newY > viewBottom) {
                    newY = viewBottom;
                }
                if (newY < viewTop) {
                    newY = viewTop;
                }
                layoutParam.y = newY;
                windowManager.updateViewLayout(floatRootView, layoutParam);
                // A horizontal step of more than 30 pixels also collapses the panel back to the
                // floatBack arrow.
                if(dx>30){
                    hidFloat(floatBack,suspensionFloat,suspensionLayout);
                }
            }

        });
        // Added only after every listener is set, so the first touch already sees them.
        windowManager.addView(floatRootView, layoutParam);
    }
    /**
     * Drag bounds, filled by the posted runnable. Until it runs they are all zero, so an early
     * drag pins y to 0.
     */
    int viewLeft;
    int viewTop;
    int viewRight;
    int viewBottom;
    /**
     * Safe to call when nothing is shown. Nulling windowManager lets showWindow build the window
     * again.
     */
    private void hidWindow() {
        if (windowManager != null) {
            windowManager.removeView(floatRootView);
            windowManager = null;
        }
    }

    /**
     * Leaves both the RTC room and the RTM channel before removing the overlay. The exit button, a
     * command message and onDestroy all use this.
     */
    public void exitRoomService() {
        RtcEngineSingle.getInstance().exitRoom();
        RtmClientSingle.getInstance().exitChannel();
        hidWindow();
    }

    /**
     * Every message with an RTM payload is checked for game updates first; type 1 messages are
     * then matched against fixed command texts.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageReceivedEvent(MessageReceivedBean messageReceivedBean) {
        if (messageReceivedBean.getRtmMessage()!= null) {
            MessageBean messageBean = BaseUtils.getMessageBean(messageReceivedBean.getRtmMessage().getText());
            dealWithGameMessageType(messageBean);
       }
        if (messageReceivedBean.getMessageType() == 1) {
            String text = messageReceivedBean.getRtmMessage().getText();
            // Each fixed text maps to one action. The first and fourth only stop mixing, the
            // second also disables local audio, the third leaves the room, and the fifth
            // re-enables local audio.
            if (text.equals("nfgk184grdgdfggunaliyuanxiamai")) {
                RtcEngineSingle.getInstance().stopLiveAudioMixing();
            } else if (text.equals("nfgk184grdgdfggunaliyuanbimai")) {
                RtcEngineSingle.getInstance().stopLiveAudioMixing();
                RtcEngineSingle.getInstance().enableLiveLocalAudio(false);
            } else if (text.equals("nfgk184grdgdfggunaliyuantichu")) {
                exitRoomService();
            } else if (text.equals("nfgk184grdgdfggdfghfhrthmkBeiJinYan")) {
                RtcEngineSingle.getInstance().stopLiveAudioMixing();
            } else if (text.equals("nfgk184grdgdfggdfghfhrthmkkaimai")) {
                RtcEngineSingle.getInstance().enableLiveLocalAudio(true);
            }
        }
    }

    private void dealWithGameMessageType(MessageBean messageBean) {
        // Game messages change the room of the floating window; before it has shown there is none.
        if (roomInfoBean == null) {
            return;
        }
        // "2000" and "2001" set type 2 with new game data, and "2001" takes newgameid instead of
        // gameid. "2002" resets to type 0 with no game, and other types leave the room unchanged.
        switch (messageBean.getMessageType()) {
            case "2000":
                EnterRoomBean.GameData data= new EnterRoomBean.GameData();
                data.id = messageBean.gameid;
                data.name = messageBean.gamename;
                data.logid = messageBean.logid;
                roomInfoBean.type=2;
                roomInfoBean.game = data;
                break;
            case "2002":
                roomInfoBean.type=0;
                roomInfoBean.game = null;
                break;
            case "2001":
                EnterRoomBean.GameData dataMore= new EnterRoomBean.GameData();
                dataMore.id = messageBean.newgameid;
                dataMore.name = messageBean.gamename;
                dataMore.logid = messageBean.logid;
                roomInfoBean.type=2;
                roomInfoBean.game = dataMore;
                break;
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onServiceEvent(ServiceData serviceData) {
        // Type 1 shows the overlay and type 2 removes it; any other type is ignored.
        if (serviceData.getServiceType() == 1) {
            showWindow(serviceData);
        }
        if (serviceData.getServiceType() == 2) {
            hidWindow();
        }

    }

    /**
     * 音乐功能
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsg(FirstEvent event) {
        // Tag "110" reloads the list, "112" pauses, and "111" plays the index given in the message
        // text.
        String tag = event.getTag();
        if ("110".equals(tag)) {//数据库有变化
            upDataMusicList();
        } else if ("112".equals(tag)) {//暂停播放
            RtcEngineSingle.getInstance().pauseLiveAudioMixing();
        } else if ("111".equals(tag)) {
            // For example, with stored index 3, a message of "3" resumes if mixing has a position
            // of 0 or more and otherwise restarts track 3. A message of "5" plays track 5.
            String msg = event.getMsg();
            int location = DataHelper.getIntergerSF(mApplication, "musicLocation");
            //是点击播放的是原来的播放的,就恢复播放
            if (location == Integer.valueOf(msg)) {
                int position = RtcEngineSingle.getInstance().liveGetAudioMixingCurrentPosition();//位置 小于零播放没有开始
                if (position >= 0) {
                    RtcEngineSingle.getInstance().resumeLiveAudioMixing();//恢复播放
                    return;
                }
            } else {
                location = Integer.valueOf(msg);
            }
            Log.d("liu", "调用时间1：这里1111");
            // True marks the start as user-driven, so the stop of the previous track does not
            // trigger an extra advance.
            playMusic(location, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMusicStateEvent(MusicPlayState musicPlayState) {
        switch (musicPlayState.getState()) {
            case RtcEngine.MIXING_PLAYING://audio开始播放
                Log.d("liu", "audio开始播放");
                // Cleared so that the natural end of this track advances to the next one.
                initiative = false;
                // Any earlier timer is cancelled first; otherwise two timers would both post
                // progress.
                cycleCancle();
                isPlaying = true;
                //开启cycle
                timer = new Timer();
                timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        handler.sendEmptyMessage(1);
                    }
                };
                // First tick after 100 ms, then every 500 ms. Ticks run on the timer thread, so
                // they only send message 1 to the handler.
                timer.schedule(timerTask, 100, 500);//延迟的时间
                break;
            case RtcEngine.MIXING_FAILED://audio播放失败
                Log.d("liu", "audio播放失败");
                isPlaying = false;
                cycleCancle();
                //判断是否在线，是主持人就发消息
                if (RtcEngineSingle.inRoom) {
                    if (RtcEngineSingle.presideOver) {
                        //启动一个线程
                        new Thread(() -> {
                            if (handler != null) {
                                handler.sendEmptyMessage(2);
                            }
                        }).start();
                    }
                }
                break;
            case RtcEngine.MIXING_STOPPED://audio停止播放
                Log.d("liu", "audio停止播放");
                isPlaying = false;
                cycleCancle();
                //判断是否在线，是主持人就发消息
                if (RtcEngineSingle.inRoom) {
                    if (RtcEngineSingle.presideOver) {//是主持人
                        // A stop reported after a user-started switch arrives while initiative is
                        // still true, and it is ignored here.
                        if (!initiative) {//播放完成播放下一首
                            //启动一个线程
                            new Thread(() -> {
                                if (handler != null) {
                                    handler.sendEmptyMessage(2);
                                }
                            }).start();
                        }
                    }
                }
                break;
            case RtcEngine.MIXING_PAUSED://audio暂停播放
                Log.d("liu", "audio暂停播放");
                isPlaying = false;
                cycleCancle();
                break;
            // In sequential mode, index 0 or -1 shows "already first" and otherwise steps back
            // one. With 5 tracks, 3 gives 2, and a stale 9 is first capped to 5 and gives 4. In
            // random mode any index can come up.
            case 50001://audio上一曲
                Log.d("liu", "audio上一曲");
                if (listLocal.size() > 0) {
                    int location = DataHelper.getIntergerSF(mApplication, "musicLocation");
                    if (DataHelper.getIntergerSF(mApplication, "randomMusic", 0) == 0) {//1随机
                        if (location == 0 || location == -1) {
                            Toast.makeText(mApplication, "已经是第一个了！", Toast.LENGTH_SHORT).show();
                        } else {
                            Log.d("liu", "调用时间1：这里2222");
                            playMusic(Math.min(location, listLocal.size()) - 1, true);
                        }
                    } else {
                        int nextLocation = BaseUtils.getRandom(listLocal.size());
                        Log.d("liu", "调用时间1：这里3333");
                        playMusic(nextLocation, true);
                    }
                } else {
                    Toast.makeText(mApplication, "请去音乐库添加至我的音乐！", Toast.LENGTH_SHORT).show();
                }
                break;
            case 50002://audio暂停或播放点击
                Log.d("liu", "audio暂停播放点击");
                // Pauses when playing. Otherwise it resumes if mixing has a position of 0 or more,
                // else starts the stored index, falling back to 0 when that index is past the
                // list; for example, stored 6 with 4 tracks gives 0.
                if (isPlaying) {//变为暂停
                    RtcEngineSingle.getInstance().pauseLiveAudioMixing();
                } else {//变为播放
                    if (listLocal.size() > 0) {
                        int position = RtcEngineSingle.getInstance().liveGetAudioMixingCurrentPosition();//位置 小于零播放没有开始
                        if (position >= 0) {
                            RtcEngineSingle.getInstance().resumeLiveAudioMixing();//恢复播放
                        } else {
                            int location = DataHelper.getIntergerSF(mApplication, "musicLocation", 0);
                            Log.d("liu", "调用时间1：这里4444");
                            playMusic(location < listLocal.size() ? location : 0);
                        }
                    } else {
                        Toast.makeText(mApplication, "请去音乐库添加至我的音乐！", Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case 50003://audio下一曲
                Log.d("liu", "audio下一曲");
                nextMusic();
                break;
        }
    }

    /**
     * Unlike message 2, sequential mode stops at the last track with a toast instead of wrapping.
     * For example, with 5 tracks location 4 shows the toast and location 2 plays 3.
     */
    public void nextMusic() {
        if (listLocal.size() > 0) {
            int location = DataHelper.getIntergerSF(mApplication, "musicLocation");
            int nextLocation = 0;
            if (DataHelper.getIntergerSF(mApplication, "randomMusic", 0) == 0) {//1随机
                if (location >= listLocal.size() - 1) {
                    Toast.makeText(mApplication, "已经是最后一个了！", Toast.LENGTH_SHORT).show();
                } else {
                    nextLocation = location + 1;
                    Log.d("liu", "调用时间1：这里5555");
                    playMusic(nextLocation, true);
                }
            } else {
                nextLocation = BaseUtils.getRandom(listLocal.size());
                Log.d("liu", "调用时间1：这里6666");
                playMusic(nextLocation, true);
            }
        } else {
            Toast.makeText(mApplication, "请去音乐库添加至我的音乐！", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 播放音乐
     */
    private void playMusic(int location) {
        // The automatic path: initiative false.
        playMusic(location, false);
    }

    private void playMusic(int location, boolean initiative) {
        //快速消息过滤
        long timeMillis = System.currentTimeMillis();
        // Calls within 500 ms of the last accepted one are dropped; for example, a call at 1300
        // after one at 1000 is ignored. enterTime starts at 0, so the first call passes.
        if (timeMillis - enterTime <= 500) return;
        enterTime = timeMillis;
        this.initiative = initiative;
        Log.d("liu", "调用时间1：" + System.currentTimeMillis() + "  播放的位置 : " + location);
        // location must be a valid index into listLocal, or get throws. The index is saved after
        // starting so previous, next and resume work from it.
        int playCode = RtcEngineSingle.getInstance().startLiveAudioMixing(listLocal.get(location).songUrl);
        DataHelper.setIntergerSF(mApplication, "musicLocation", location);
        // Posts zero progress with the track name so listeners reset before the first timer tick.
        EventBus.getDefault().post(new MusicDurationBean(0, 0, listLocal.get(location).name, true));
        Log.d("liu", "handler playCode :" + playCode);
    }

    public void upDataMusicList() {
        // The query runs off the main thread, and the reference is swapped at the end, so readers
        // see either the old list or the new one.
        new Thread(() ->
                listLocal = LitePal.findAll(LocalMusicInfo.class)
        ).start();
    }

    /**
     * 取消Cycle
     */
    public void cycleCancle() {
        // Both are cancelled and nulled because a cancelled Timer cannot be scheduled again; the
        // next PLAYING report creates new ones.
        if (timer != null && timerTask != null) {
            Log.d("liu", "循环销毁");
            timerTask.cancel();
            timer.cancel();
            timerTask = null;
            timer = null;
        }
    }

    @Override
    public void onDestroy() {
        // Stops the timer, leaves the room, and unregisters before clearing the handler. The
        // worker threads check that handler is non-null before sending.
        cycleCancle();
        exitRoomService();
        EventBus.getDefault().unregister(this);
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public MyBind onBind(@NonNull Intent intent) {
        // LifecycleService needs its onBind called to dispatch its lifecycle event. Each bind
        // returns a new MyBind giving callers this service instance.
        super.onBind(intent);
        return new MyBind();
    }

    public class MyBind extends Binder {
        public LiveService getService() {
            return LiveService.this;
        }
    }

    /**
     * Expands the panel by hiding floatBack and showing suspension_float; it is wired to the
     * floatBack click.
     */
    public void showFloat(ImageView floatBack,RelativeLayout suspension_float,View suspensionLayout){
        floatBack.setVisibility(View.GONE);
        suspension_float.setVisibility(View.VISIBLE);
    }

    /**
     * Collapses the panel back to floatBack; the drag callback calls it for steps of more than 30
     * pixels.
     */
    public void hidFloat(ImageView floatBack,RelativeLayout suspension_float,View suspensionLayout){
        floatBack.setVisibility(View.VISIBLE);
        suspension_float.setVisibility(View.GONE);
    }
}
