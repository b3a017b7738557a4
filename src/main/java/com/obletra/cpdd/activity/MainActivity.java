/*
 * Hosts the four-tab main screen and ties the signed-in session to its background services.
 * initData picks the first tab, sets up the floating barrage strip, binds LiveService, checks for
 * an app update and asks whether the user is still in a car team. It also connects the IM SDK when
 * a token exists and logs in the RTM client when that client is disconnected. Main-thread EventBus
 * handlers feed the barrage in three-second batches, report live-room durations, leave rooms and
 * claim red envelopes. An update download runs on its own thread and is kept only when its package
 * name and signatures match the installed app, then goes to the system installer through a
 * FileProvider URI; onDestroy undoes the binding, observers, executor, barrage and download thread
 * set up here.
 */
package com.obletra.cpdd.activity;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.OnClick;

import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSON;
import com.obletra.cpdd.BaseApplication;
import com.obletra.cpdd.R;
import com.obletra.cpdd.activity.chat.MyChatActivity;
import com.obletra.cpdd.activity.login.LoginActivity;
import com.obletra.cpdd.adapter.DanMuViewHolder;
import com.obletra.cpdd.app.utils.RxUtils;
import com.obletra.cpdd.base.MyBaseArmActivity;
import com.obletra.cpdd.base.UserManager;
import com.obletra.cpdd.bean.BaseBean;
import com.obletra.cpdd.bean.ChatRoomIdBean;
import com.obletra.cpdd.bean.DurationStatisticsData;
import com.obletra.cpdd.bean.FirstEvent;
import com.obletra.cpdd.bean.LoginData;
import com.obletra.cpdd.bean.MessageReceivedBean;
import com.obletra.cpdd.bean.PushBean;
import com.obletra.cpdd.bean.ReceivingDoudouBean;
import com.obletra.cpdd.bean.ReceivingRedData;
import com.obletra.cpdd.bean.RedData;
import com.obletra.cpdd.bean.UserBean;
import com.obletra.cpdd.bean.VersionData;
import com.obletra.cpdd.car.AdminHomePresenter;
import com.obletra.cpdd.di.CommonModule;
import com.obletra.cpdd.di.DaggerCommonComponent;
import com.obletra.cpdd.fragment.MainCenterFragment;
import com.obletra.cpdd.fragment.MainHomeFragment;
import com.obletra.cpdd.fragment.MainMessageFragment;
import com.obletra.cpdd.fragment.PlayFragment;
import com.obletra.cpdd.imutil.ImExtensionPlugin;
import com.obletra.cpdd.imutil.PickUpContent;
import com.obletra.cpdd.rongyun.RongYunUtil;
import com.obletra.cpdd.service.CommonModel;
import com.obletra.cpdd.service.LiveService;
import com.obletra.cpdd.service.RtmClientSingle;
import com.obletra.cpdd.utils.AToast;
import com.obletra.cpdd.utils.ActivityUtils;
import com.obletra.cpdd.utils.BitmapLruCacheMemoryReuse;
import com.obletra.cpdd.utils.DownLoadApkProfress;
import com.obletra.cpdd.utils.EncodeUtils;
import com.obletra.cpdd.utils.FastJsonUtils;
import com.obletra.cpdd.utils.MyUtil;
import com.obletra.cpdd.utils.SharedPreferencesUtils;
import com.obletra.cpdd.view.CustomDialog;
import com.obletra.cpdd.view.UpLoadDialog;
import com.google.gson.Gson;
import com.jess.arms.di.component.AppComponent;
import com.jess.arms.utils.LogUtils;
import com.orient.tea.barragephoto.adapter.AdapterListener;
import com.orient.tea.barragephoto.adapter.BarrageAdapter;
import com.orient.tea.barragephoto.ui.BarrageView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imkit.widget.adapter.IViewProviderListener;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.IRongCallback;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessagePushConfig;
import io.rong.imlib.model.UserInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import me.jessyan.rxerrorhandler.handler.ErrorHandleSubscriber;

import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Response;

import rtm.RtmClient;

/**
 * commonModel is filled only by setupActivityComponent, and every server request in this class
 * goes through it.
 */
public class MainActivity extends MyBaseArmActivity {

    @BindView(R.id.frameLayout_main)
    FrameLayout frameLayoutMain;

    @Inject
    CommonModel commonModel;
    /**
     * selectButton passes these same four instances on every tab switch, so switching tabs never
     * builds a new fragment.
     */
    PlayFragment partyFragment = new PlayFragment();
    MainHomeFragment mainHomeFragment = new MainHomeFragment();
    MainMessageFragment mainMessageFragment = new MainMessageFragment();
    MainCenterFragment mainCenterFragment = new MainCenterFragment();

    @BindView(R.id.barrage)
    BarrageView barrageView;
    /**
     * Set once in initDanmu; mPushTimer feeds it batches through addList.
     */
    private BarrageAdapter<PushBean> mAdapter;

    /**
     * A Vector, so the adds in receiveMsg and the copy in mPushTimer.onFinish each go through
     * synchronized methods. It holds only the items of the current three-second window.
     */
    List<PushBean> mPushBeanList = new Vector<>();

    @BindView(R.id.button_home_img)
    ImageView buttonHomeImg;

    @BindView(R.id.button_home_txt)
    TextView buttonHomeTxt;

    @BindView(R.id.button_party_img)
    ImageView buttonPartyImg;

    @BindView(R.id.button_party_txt)
    TextView buttonPartyTxt;

    @BindView(R.id.button_message_img)
    ImageView buttonMessageImg;

    @BindView(R.id.button_message_point)
    View buttonMessagePoint;

    @BindView(R.id.button_message_txt)
    TextView buttonMessageTxt;

    @BindView(R.id.button_center_img)
    ImageView buttonCenterImg;

    @BindView(R.id.button_center_txt)
    TextView buttonCenterTxt;

    @BindView(R.id.button_home_lay)
    ConstraintLayout buttonHomeLay;
    @BindView(R.id.button_party_lay)
    ConstraintLayout buttonPartyLay;
    @BindView(R.id.button_message_lay)
    ConstraintLayout buttonMessageLay;
    @BindView(R.id.button_center_lay)
    ConstraintLayout buttonCenterLay;

    /**
     * Built in initData from commonModel; carWait calls into it, which is why it is created before
     * carWait runs.
     */
    AdminHomePresenter adminHomePresenter;
    /**
     * Kept as a field so the dialog's own button handlers can reach the dialog and dismiss it
     * after it is shown.
     */
    CustomDialog getOffDialog;

    @Override
    public int initView(Bundle savedInstanceState) {
        return R.layout.activity_main;
    }

    @Override
    public void setupActivityComponent(AppComponent appComponent) {
        // Fills the @Inject fields, here commonModel.
        DaggerCommonComponent
                .builder()
                .appComponent(appComponent)
                .commonModule(new CommonModule())
                .build()
                .inject(this);
    }

    @Override
    public void initData(Bundle savedInstanceState) {

        adminHomePresenter = new AdminHomePresenter(this, commonModel);

        // Index 0 shows the first tab before any network work starts.
        selectButton(0);
        initDanmu();
        initService();
        checkVersion();
        carWait();
        //有融云token时连接融云
        LoginData data = UserManager.getUser();
        // IM setup runs only with a non-empty token; without it no user provider, message template
        // or receive listener is registered.
        if (!TextUtils.isEmpty(data.getRy_token())) {
            // The conversation screen and the extra message types are registered before connect,
            // so they are in place before the new connection delivers anything.
            RouteUtils.registerActivity(RouteUtils.RongActivityType.ConversationActivity, MyChatActivity.class);
            RongIMClient.setRCLogInfoListener(message -> {
                System.out.println("--------" + message);
            });
            new ImExtensionPlugin().registerMessageType();
            // The 5 is the connect time limit handed to the SDK. Results arrive in the callback
            // below, and the extension plugin, text template, receive listener and user provider
            // are set up only on success.
            RongIM.connect(data.getRy_token(), 5, new RongIMClient.ConnectCallback() {
                @Override
                public void onSuccess(String s) {
                    LogUtils.debugInfo("TAG", "--onSuccess" + s);
                    new ImExtensionPlugin().registerExtensionPlugin(MainActivity.this, commonModel);
                    RongIM.registerMessageTemplate(new MyTextMessageItemProvider());
                    // The listener returns false and does nothing else. It is kept in a field so
                    // onDestroy can remove the same instance from IMCenter.
                    onReceiveMessageWrapperListener = new RongIMClient.OnReceiveMessageWrapperListener() {
                        @Override
                        public boolean onReceived(Message message, int left, boolean hasPackage, boolean offline) {
                            return false;
                        }
                    };
                    IMCenter.getInstance().addAsyncOnReceiveMessageListener(onReceiveMessageWrapperListener);
                    // The provider answers from the local cache or returns null and starts a
                    // fetch. The true argument asks the SDK to cache what the provider returns.
                    RongIM.setUserInfoProvider(new UserDataProvider.UserInfoProvider() {
                        @Override
                        public UserInfo getUserInfo(String userId) {
                            LogUtils.debugInfo("====走到设置头像", userId);
                            return findUserInfo(userId);
                        }
                    }, true);

                }

                @Override
                public void onError(RongIMClient.ConnectionErrorCode connectionErrorCode) {
                    LogUtils.debugInfo("TAG", "--onError" + connectionErrorCode);
                }

                @Override
                public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus databaseOpenStatus) {

                }
            });
        }
        //已登录但token为空时，退出并重新登录
        if (UserManager.IS_LOGIN && TextUtils.isEmpty(UserManager.getUser().getToken())) {
            // A logged-in flag with an empty server token counts as a broken session: the user is
            // logged out and sent to LoginActivity. finish() does not return, so the steps after
            // this block still run in this call.
            UserManager.logout();

            startActivity(new Intent(this, LoginActivity.class));
            finish();
        }
        // The RTM login is attempted only while the client is disconnected.
        if (RtmClientSingle.connectionStatus == RtmClient.CONNECTION_STATE_DISCONNECTED) {
            RtmClientSingle.getInstance().rtmClientLogin();
        }
        // Starts the observer that shows or hides the unread dot on the message tab.
        imUnReadAddObserver();
        //引用融云
        RongYunUtil rongYunUtil = new RongYunUtil(this, commonModel);
        rongYunUtil.initInterceptor();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void MessageReceivedEvent(MessageReceivedBean messageReceivedBean) {
        // Only type 5 is acted on: the server is asked to remove the current user from the room
        // named by the peer id. The response body is ignored, and errors go to mErrorHandler.
        if (messageReceivedBean.getMessageType() == 5) {
            RxUtils.loading(commonModel.quit_room(messageReceivedBean.getPeerId(), String.valueOf(UserManager.getUser().getUserId())))
                    .subscribe(new ErrorHandleSubscriber<BaseBean>(mErrorHandler) {
                        @Override
                        public void onNext(BaseBean baseBean) {

                        }
                    });
        }
    }

    /**
     * Holds the one-thread scheduler for the live session that is still open. It is replaced on
     * each start event and shut down on an end event or in onDestroy.
     */
    private ScheduledExecutorService scheduledExecutorService;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void DurationStatistics(DurationStatisticsData event) {
        Log.d("liu", "uid: " + event.getUid() + " Type: " + event.getType() + " Stime: " + event.getStime() + " Etime: " + event.getEtime() + " Roomid: " + event.getRoomid());
        // Every event is reported once right away, whether it starts a session or ends one.
        RxUtils.loading(commonModel.live_time(event.getUid(), event.getType(), event.getStime(), event.getEtime(), event.getRoomid()))
                .subscribe(new ErrorHandleSubscriber<BaseBean>(mErrorHandler) {
                    @Override
                    public void onNext(BaseBean baseBean) {
                    }
                });
        // An Etime of 0 marks a session start. From then on the same uid, type and room are
        // reported again every 300 seconds, first after 300, with Stime 0 and Etime set to the
        // current Unix time in seconds. A start at 1,000,000 s gives repeats with Etime of about
        // 1,000,300, then 1,000,600, until an event with a non-zero Etime arrives.
        if (event.getEtime() == 0) {
            // A new session replaces the repeats of one that was never ended.
            if (scheduledExecutorService != null) {
                // By default, shutdown() on a scheduled pool cancels its periodic task, so the
                // earlier session's repeats stop before the new pool starts.
                scheduledExecutorService.shutdown();
            }
            scheduledExecutorService =
                    Executors.newScheduledThreadPool(1);
            scheduledExecutorService.scheduleAtFixedRate(new Runnable() {
                @Override
                public void run() {
                    Log.d("liu", "uid: " + event.getUid() + " Type: " + event.getType() + " Stime: " + 0 + " Etime: " + System.currentTimeMillis() / 1000 + " Roomid: " + event.getRoomid());
                    // This runs on the pool thread, not the main thread, each time the period
                    // comes round.
                    RxUtils.loading(commonModel.live_time(event.getUid(), event.getType(), 0L, System.currentTimeMillis() / 1000, event.getRoomid()))
                            .subscribe(new ErrorHandleSubscriber<BaseBean>(mErrorHandler) {
                                @Override
                                public void onNext(BaseBean baseBean) {

                                }
                            });
                }
            }, 300, 300, TimeUnit.SECONDS);
        } else {
            Log.d("liu", "结束直播");
            // Any non-zero Etime stops the repeats, and no new scheduler is made until the next
            // start event.
            if (scheduledExecutorService != null) {
                scheduledExecutorService.shutdown();
            }
        }
    }

    /**
     * Answers the IM SDK synchronously from a cache kept in SharedPreferences under "rim_info".
     * The cache is Base64 of a JSON object that maps a user id to a JSON string of a UserBean. On
     * a hit it returns a UserInfo built from id, nickname and avatar URL. On a miss, or an empty
     * cached value, it starts getOtherUser and returns null at once.
     */
    private UserInfo findUserInfo(String userId) {
        LogUtils.debugInfo("====进不进得来");
        String userInfo = (String) SharedPreferencesUtils.getParam(MainActivity.this, "rim_info", "");
        Map<String, Object> map = new HashMap<>();
        if (!TextUtils.isEmpty(userInfo)) {
            userInfo = new String(EncodeUtils.base64Decode(userInfo));
            LogUtils.debugInfo("====查询到所有聊天用户信息" + userInfo);
            map = FastJsonUtils.json2Map(userInfo);
            // Keys are matched exactly. An empty stored value breaks out and falls through to a
            // fresh fetch, the same as a missing key.
            for (String key : map.keySet()) {
                if (TextUtils.equals(userId, key)) {
                    String value = (String) map.get(key);
                    if (!TextUtils.isEmpty(value)) {
                        UserBean userBean = JSON.parseObject(value, UserBean.class);
                        UserInfo userInfoRong = new UserInfo(userBean.getData().getId() + "", userBean.getData().getNickname(), Uri.parse(userBean.getData().getHeadimgurl()));
                        LogUtils.debugInfo("====查询到当前聊天用户信息" + value);
                        return userInfoRong;
                    } else {
                        break;
                    }
                }
            }
            // The decoded cache map is passed along, so the fetch adds to the stored entries
            // instead of replacing them.
            getOtherUser(userId, map);
        } else {
            // With no cache yet, the fetch starts from an empty map, so the saved cache will hold
            // only this user.
            getOtherUser(userId, map);
        }

        return null;
    }

    /**
     * Fetches one user's profile from the server, writes it into the "rim_info" cache and gives
     * the SDK a fresh UserInfo. Each call rewrites the whole Base64 blob from the map it was
     * given.
     */
    private void getOtherUser(String userId, Map<String, Object> map) {
        RxUtils.loading(commonModel.get_user_info(userId), this)
                .subscribe(new ErrorHandleSubscriber<UserBean>(mErrorHandler) {
                    @Override
                    public void onNext(UserBean userBean) {
                        Log.e("获取用户信息了======", "nickname" + userBean.getData().getNickname());
                        UserInfo userInfoRong = new UserInfo(userBean.getData().getId() + "", userBean.getData().getNickname(), Uri.parse(userBean.getData().getHeadimgurl()));
                        String value = JSON.toJSONString(userBean);
                        // The map holds JSON strings, the same form findUserInfo casts back to
                        // String.
                        map.put(userId, value);
                        // The cache is written in the reverse order of findUserInfo's read: the
                        // map becomes JSON, the JSON bytes become Base64, and the Base64 text is
                        // stored.
                        String userInfo = FastJsonUtils.map2Json(map);
                        String encodedUserInfo = EncodeUtils.base64Encode2String(userInfo.getBytes());
                        LogUtils.debugInfo("聊天用户信息" + userInfo);
                        SharedPreferencesUtils.setParam(MainActivity.this, "rim_info", encodedUserInfo);
                        // This replaces the null that findUserInfo returned for this user on a miss.
                        RongIM.getInstance().refreshUserInfoCache(userInfoRong);
                    }

                    @Override
                    public void onError(Throwable t) {
                        // On failure nothing is cached, so the next findUserInfo call for this
                        // user fetches again.
                        super.onError(t);
                        Log.e("获取用户信息出错了======", "0000");
                    }
                });
    }

    private void initService() {
        Intent intent = new Intent(this, LiveService.class);
        // The binding made here is undone in onDestroy with the same conn object.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);
    }

    /**
     * Null until conn.onServiceConnected runs, which happens after bindService has returned.
     */
    LiveService liveService;

    /**
     * Sets up the scrolling barrage strip that shows the batched push items. Only items whose type
     * is "gift" react to a tap; a tap opens the room for the item's uid, with "0" as the last
     * argument.
     */
    private void initDanmu() {
        BarrageView.Options options = new BarrageView.Options()
                .setGravity(1)
                .setInterval(600)
                .setSpeed(200, 29)
                .setModel(1)
                .setRepeat(1)
                .setClick(true);

        barrageView.setOptions(options);
        // The adapter starts with no items. Items arrive later only through addList in
        // mPushTimer.onFinish.
        mAdapter = new BarrageAdapter<PushBean>(null, this) {
            @Override
            public BarrageViewHolder<PushBean> onCreateViewHolder(View itemView, int viewType) {
                return new DanMuViewHolder(itemView, MainActivity.this);
            }

            @Override
            public int getItemLayout(PushBean danmaku) {
                return R.layout.danmu;
            }
        };
        barrageView.setAdapter(mAdapter);
        mAdapter.setAdapterListener(new AdapterListener<PushBean>() {
            @Override
            public void onItemClick(BarrageAdapter.BarrageViewHolder<PushBean> holder, PushBean item) {
                if (item != null && "gift".equals(item.type)) {
                    enterData(item.getData().getUid() + "", "", commonModel, "0");
                }
            }
        });

    }

    /**
     * Maps each tab layout to its selectButton index; index 2 is not used.
     */
    @OnClick({R.id.button_home_lay, R.id.button_party_lay, R.id.button_message_lay, R.id.button_center_lay})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_home_lay:
                selectButton(0);
                break;
            case R.id.button_party_lay:
                selectButton(1);
                break;
            case R.id.button_message_lay:
                selectButton(3);
                break;
            case R.id.button_center_lay:
                selectButton(4);
                break;
        }
    }

    /**
     * Clears the selected state on every tab icon and label first, so exactly one tab stays
     * highlighted for indices 0, 1, 3 and 4. Any other index leaves all four cleared and shows no
     * fragment. Index 0 highlights the home button but shows partyFragment, and index 1 highlights
     * the party button but shows mainHomeFragment. The message tab posts a FirstEvent tagged "125"
     * before its fragment is shown, on every selection.
     */
    public void selectButton(int id) {
        buttonHomeImg.setSelected(false);
        buttonHomeTxt.setSelected(false);

        buttonPartyImg.setSelected(false);
        buttonPartyTxt.setSelected(false);

        buttonMessageImg.setSelected(false);
        buttonMessageTxt.setSelected(false);

        buttonCenterImg.setSelected(false);
        buttonCenterTxt.setSelected(false);


        switch (id) {
            case 0:
                buttonHomeImg.setSelected(true);
                buttonHomeTxt.setSelected(true);
                ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), partyFragment, R.id.frameLayout_main);
                break;

            case 1:
                buttonPartyImg.setSelected(true);
                buttonPartyTxt.setSelected(true);
                ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), mainHomeFragment, R.id.frameLayout_main);
                break;

            case 3:
                buttonMessageImg.setSelected(true);
                buttonMessageTxt.setSelected(true);
                EventBus.getDefault().post(new FirstEvent("指定发送", "125"));
                ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), mainMessageFragment, R.id.frameLayout_main);
                break;

            case 4:
                buttonCenterImg.setSelected(true);
                buttonCenterTxt.setSelected(true);
                ActivityUtils.addOrShowFragmentToActivity(getSupportFragmentManager(), mainCenterFragment, R.id.frameLayout_main);
                break;
        }
    }

    /**
     * Starting at 0 puts the first press more than 2000 ms past it, so the first press only warns.
     */
    private long clickTime = 0;//记录第一次点击的时间

    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms finish the activity. A press at t=10,000 ms warns and records
        // 10,000. A press at 11,500 ms, 1,500 ms later, finishes. A press at 12,500 ms instead
        // would warn again and restart the window.
        if ((System.currentTimeMillis() - clickTime) > 2000) {
            Toast.makeText(this, "再按一次退出", Toast.LENGTH_SHORT).show();
            clickTime = System.currentTimeMillis();
        } else {

            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors initData: unbind LiveService, drop the cached bitmaps and stop the
        // unread observer. After super, it stops the duration pool, the barrage, any download
        // thread and the IM receive listener.
        unbindService(conn);
        BitmapLruCacheMemoryReuse.getInstance().clearLruCache();
        imUnReadRemoveObserver();
        super.onDestroy();
        if (scheduledExecutorService != null) {
            scheduledExecutorService.shutdown();
        }
        if (barrageView != null) {
            barrageView.destroy();
        }
        if (threadDown != null) {
            // Only the most recently started download thread is referenced, and only if
            // downloadFile ever ran.
            threadDown.interrupt();
        }
        IMCenter.getInstance().removeAsyncOnReceiveMessageListener(onReceiveMessageWrapperListener);

    }

    /**
     * Collects push items over a 3000 ms window; the 500 ms ticks do nothing. When the window
     * ends, its items go to the barrage 500 ms later and the window closes. Items at 0, 1,000 and
     * 2,500 ms are shown together about 3,500 ms after the first one.
     */
    CountDownTimer mPushTimer = new CountDownTimer(3000, 500) {
        @Override
        public void onTick(long millisUntilFinished) {

        }

        @Override
        public void onFinish() {
            // The window's items are copied before the delayed post, so clearing the list for the
            // next window cannot empty this batch.
            List<PushBean> batch = new ArrayList<>(mPushBeanList);
            barrageView.postDelayed(() -> {
                mAdapter.addList(batch);
            }, 500);
            // The window's items are copied first, so an event after this point starts a new
            // window without touching them.
            mIsPushRuning = false;
        }
    };

    /**
     * True while a window is open; receiveMsg opens a new window only when this is false.
     */
    boolean mIsPushRuning = false;


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void receiveMsg(FirstEvent event) {
        if ("121".equals(event.getTag())) {
            PushBean pushBean = event.getPushBean();
            if (!mIsPushRuning) {
                mIsPushRuning = true;
                mPushBeanList.clear();
                mPushTimer.start();
                mPushBeanList.add(pushBean);
            } else {
                mPushBeanList.add(pushBean);
            }
            LogUtils.debugInfo("送礼物消息", "===" + JSON.toJSONString(pushBean));
        } else if ("142".equals(event.getTag())) {
            PushBean pushBean = event.getPushBean();
            if (!mIsPushRuning) {
                mIsPushRuning = true;
                mPushBeanList.clear();
                mPushTimer.start();
                mPushBeanList.add(pushBean);
            } else {
                mPushBeanList.add(pushBean);
            }
            LogUtils.debugInfo("开宝箱消息", "===" + JSON.toJSONString(pushBean));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void RedDataMsg(ReceivingRedData receivingRedData) {
        // Each received event triggers one claim request for its red envelope.
        receivingRedEnvelope(receivingRedData);
    }

    /**
     * Requests chat room ids and stores the first one when the list is non-empty. A null bean
     * skips the store but still logs success.
     */
    private void getRoomId() {
        RxUtils.loading(commonModel.getChatId()).subscribe(new ErrorHandleSubscriber<ChatRoomIdBean>(mErrorHandler) {
            @Override
            public void onNext(ChatRoomIdBean bean) {
                if (bean != null && bean.getData().size() > 0) {
                    SharedPreferencesUtils.setChatRoomId(MainActivity.this, bean.getData().get(0));
                }
                LogUtils.debugInfo("请求roomid成功");
            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
                LogUtils.debugInfo("请求  " + t.toString());
                LogUtils.debugInfo("请求  " + t.getLocalizedMessage());
                LogUtils.debugInfo("请求  " + t.getMessage());
                LogUtils.debugInfo("请求roomid失败");
            }
        });
    }

    /**
     * Claims the red envelope by rid, then sends the claimed amount to the envelope's target as a
     * private PickUpContent message. The message body is JSON holding only the money field, and
     * the push notification carries fixed text. The send callbacks only log, so a failed send is
     * not retried here.
     */
    private void receivingRedEnvelope(ReceivingRedData receivingRedData) {
        RxUtils.loading(commonModel.redget(receivingRedData.getRid()), this)
                .subscribe(new ErrorHandleSubscriber<ReceivingDoudouBean>(mErrorHandler) {
                    @Override
                    public void onNext(ReceivingDoudouBean receivingDoudouBean) {
                        RedData redDmData = new RedData();
                        redDmData.setMoney(receivingDoudouBean.getData().getMoney());
                        String red_data = new Gson().toJson(redDmData);

                        Conversation.ConversationType conversationType = Conversation.ConversationType.PRIVATE;

                        PickUpContent pickUpContent = PickUpContent.obtain("content", red_data);

                        Message message = Message.obtain(receivingRedData.getTargetId(), conversationType, pickUpContent);

                        MessagePushConfig messagePushConfig = new MessagePushConfig();
                        messagePushConfig.setPushContent("[豆豆红包]");
                        message.setMessagePushConfig(messagePushConfig);


                        IMCenter.getInstance().sendMessage(message, null, null, new IRongCallback.ISendMessageCallback() {
                            @Override
                            public void onAttached(Message message) {
                                Log.d("liu", "1111");
                            }

                            @Override
                            public void onSuccess(Message message) {
                                Log.d("liu", "222");

                            }

                            @Override
                            public void onError(Message message, RongIMClient.ErrorCode errorCode) {
                                Log.d("liu", "3333");


                            }
                        });
                    }
                });
    }

    /**
     * Assigned only after a successful IM connect, and removed in onDestroy.
     */
    RongIMClient.OnReceiveMessageWrapperListener onReceiveMessageWrapperListener;

    /**
     * After the default binding, colours text bubbles by direction: white for sent messages, black
     * for received ones. It casts the holder's item view straight to TextView.
     */
    public class MyTextMessageItemProvider extends TextMessageItemProvider {
        @Override
        public void bindViewHolder(ViewHolder holder, UiMessage uiMessage, int position, List<UiMessage> list, IViewProviderListener<UiMessage> listener) {
            super.bindViewHolder(holder, uiMessage, position, list, listener);
            TextView textView = (TextView) holder.itemView;
            if (uiMessage.getMessageDirection() == Message.MessageDirection.SEND) {
                //设置字体颜色为白色
                textView.setTextColor(Color.WHITE);
            } else {
                //设置字体颜色为黑色
                textView.setTextColor(Color.BLACK);
            }

        }
    }

    ServiceConnection conn = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {//服务绑定成功回调此方法
            // The binder is cast to LiveService.MyBind, which assumes the service runs in this
            // process. A later disconnect leaves this reference in place.
            LiveService.MyBind myBind = (LiveService.MyBind) service;
            liveService = myBind.getService();//用户拿到服务
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    };

    private MaterialDialog progress;

    /**
     * Fetches version info and stores box_open in BaseApplication for other screens. It then
     * compares the installed version name with the server's Android version; only a result below 0
     * shows the update dialog, and confirming it starts downloadFile.
     */
    private void checkVersion() {
        RxUtils.loading(commonModel.getVersion()).subscribe(new ErrorHandleSubscriber<VersionData>(mErrorHandler) {
            @Override
            public void onNext(VersionData data) {
                BaseApplication.box_open = data.getData().getBox_open();

                String verName = MyUtil.getVerName(MainActivity.this);
                int compare = MyUtil.compareVersion(verName, data.getData().getAndroid_version());
                if (compare < 0) {
                    UpLoadDialog upLoadDialog = new UpLoadDialog(MainActivity.this);

                    upLoadDialog.setUpLoadListener(new UpLoadDialog.UpLoadListener() {
                        @Override
                        public void confirm() {
                            downloadFile(new DownLoadApkProfress() {
                                @Override
                                public void progress(long fileSize, long fileSizeDownloaded) {
                                    Log.d("liuliu", "file download:" + fileSizeDownloaded);
                                    Log.d("liuliu", "file download:" + "fileSize :" + fileSize);
                                    // Progress is reported on the download thread, so the dialog
                                    // update is posted to the UI thread through a view. For
                                    // example, 2,000,000 of 8,000,000 bytes gives 25.0.
                                    frameLayoutMain.post(new Runnable() {
                                        @Override
                                        public void run() {
                                            double per = ((double) fileSizeDownloaded / (double) fileSize) * 100;
                                            upLoadDialog.setProgress(per);
                                        }
                                    });

                                }
                            });
                        }
                    });
                    upLoadDialog.show();

                }


            }

            @Override
            public void onError(Throwable t) {
                super.onError(t);
            }
        });

    }

    /**
     * The last thread started by downloadFile, kept so onDestroy can interrupt it.
     */
    Thread threadDown;

    /**
     * Removes any earlier observer first, so repeated calls keep a single registration. It watches
     * private, system and group conversations and shows the message-tab dot while the total count
     * is above 0. Once the activity is finishing, count changes no longer touch the view.
     */
    private void imUnReadAddObserver() {
        imUnReadRemoveObserver();
        Conversation.ConversationType[] conversationTypes = {
                Conversation.ConversationType.PRIVATE,
                Conversation.ConversationType.SYSTEM,
                Conversation.ConversationType.GROUP
        };
        UnReadMessageManager.getInstance().addObserver(conversationTypes, unReadObserver = new UnReadMessageManager.IUnReadMessageObserver() {
            @Override
            public void onCountChanged(int count) {
                Log.d("liu", "\u672A\u8BFB\u6D88\u606F\u6570\uFF1A" + count);
                if (!isFinishing()) {
                    buttonMessagePoint.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
                }
            }
        });
    }

    /**
     * Holds the registered observer so the same instance can be removed later.
     */
    UnReadMessageManager.IUnReadMessageObserver unReadObserver;

    private void imUnReadRemoveObserver() {
        UnReadMessageManager.getInstance().removeObserver(unReadObserver);
    }

    /**
     * Asks the presenter about a car team the user has joined. A dialog appears only when the data
     * and a non-empty car list exist, and back cannot cancel it. Confirm reopens the team: by
     * leader id with a trailing 1 when status is 1, otherwise by room id. The other button calls
     * dissolve when the current user is the leader and getOff otherwise. In both cases it
     * dismisses the dialog without waiting for the result.
     */
    private void carWait() {
        adminHomePresenter.carWait(carWaitBean -> {
            if (carWaitBean.getData() != null && carWaitBean.getData().getCarData() != null && carWaitBean.getData().getCarData().size() > 0) {
                getOffDialog = new CustomDialog(this, "提示", "您有已加入的车队，是否要返回车队", view -> {
                    if (carWaitBean.getData().getStatus() == 1) {
                        getOffDialog.dismiss();
                        enterData(carWaitBean.getData().getLeaderId() + "", "", commonModel, "", 1);
                    } else {
                        getOffDialog.dismiss();
                        enterData(carWaitBean.getData().getRoomId() + "", "", commonModel, "");
                    }
                }, view -> {
                    if (carWaitBean.getData().getLeaderId() == UserManager.getUser().getUserId()) {
                        //房主
                        adminHomePresenter.dissolve(() -> {
                        });
                        getOffDialog.dismiss();
                    } else {
                        //成员
                        adminHomePresenter.getOff(bean -> {
                        });
                        getOffDialog.dismiss();
                    }
                });
                getOffDialog.setCancelable(false);
                getOffDialog.show();
                dialog.setCanceledOnTouchOutside(false);
            }
        });
    }

    private void downloadFile(DownLoadApkProfress downLoadApkProfress) {
        // Each call names the file "DD", then the current milliseconds, then ".apk", so successive
        // downloads get distinct names.
        String downName = "DD" + System.currentTimeMillis() + ".apk";
        commonModel.downloadFile("http://www.download.example/download/app-release.apk").enqueue(new retrofit2.Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                Log.d("liu", "hahah");
                // Retrofit's callback runs on the main thread on Android, so the blocking write to
                // disk is moved to its own thread.
                threadDown = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // A non-2xx response, a write failure or a package whose signers differ
                        // from this app's all end with the same failure toast. Only a matching
                        // package reaches installApk.
                        if (response.isSuccessful()) {
                            File file = writeResponseBodyToDisk(response.body(), downName, downLoadApkProfress);
                            // A file that fails the signer check is deleted before the failure
                            // path runs, so it does not stay in the download folder.
                            if (file != null && !hasInstalledAppSigner(file)) {
                                file.delete();
                                file = null;
                            }
                            if (file != null) {
                                Log.d("liu", "下载成功");
                                installApk(MainActivity.this, file);
                            } else {
                                Log.d("liu", "下载失败1");
                                AToast.showText(MainActivity.this, "下载失败");
                            }
                        } else {
                            Log.d("liu", "下载失败2");
                            AToast.showText(MainActivity.this, "下载失败");
                        }
                    }
                });
                threadDown.start();
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.d("liu", "下载失败3");
                AToast.showText(MainActivity.this, "下载失败");
            }
        });
    }

    /**
     * Returns true only when the archive parses, its package name equals this app's, and its
     * signature array equals the installed app's element by element, in the same order. An
     * installed app with no signatures, or a NameNotFoundException, gives false.
     */
    private boolean hasInstalledAppSigner(File file) {
        try {
            PackageManager pm = getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(file.getPath(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
                return false;
            }
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && installed.signatures.length > 0
                    && Arrays.equals(archive.signatures, installed.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    //安装 上面的方法已经将apk下载保存到了手机本地，只需要使用intent让手机自动安装就可以了。这里context是activity
    private void installApk(Context context, File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        Uri uri;
        // The authority is the package name plus ".fileprovider", and it must match a provider
        // declared for the app, or getUriForFile throws. The read grant lets the installer open
        // the content URI.
        uri = FileProvider.getUriForFile(
                context,
                context.getPackageName() + ".fileprovider",
                file);

        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        context.startActivity(intent);
    }

    //这里filename会被自动命名，不用手动设置。
    private File writeResponseBodyToDisk(ResponseBody body, String filename, DownLoadApkProfress downLoadApkProfress) {
        try {
            File apkDir = new File(getExternalFilesDir("") + "/downloadApk/");
            if (!apkDir.exists()) {//如果文件夹不存在，则创建新的文件夹
                apkDir.mkdirs();
            }
            File fileApk = new File(apkDir.getPath(), filename);//将要保存apk的路径和文件名称

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                byte[] fileReader = new byte[4096];

                // contentLength() is -1 when the server gives no length, and that value is passed
                // to the progress callback unchanged.
                Long fileSize = body.contentLength();
                Long fileSizeDownloaded = 0L;

                inputStream = body.byteStream();
                outputStream = new FileOutputStream(fileApk);

                while (true) {
                    int read = inputStream.read(fileReader);

                    if (read == -1) {
                        break;
                    }

                    outputStream.write(fileReader, 0, read);

                    fileSizeDownloaded += read;
                    if (downLoadApkProfress != null) {
                        downLoadApkProfress.progress(fileSize, fileSizeDownloaded);
                    }
                    Log.d("liu", "file download:" + fileSizeDownloaded);
                    Log.d("liu", "file download:" + "fileSize :" + fileSize);
                }

                outputStream.flush();

                return fileApk;
            } catch (IOException e) {
                Log.d("liu", "下载失败原因 " + e);
                return null;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }

                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            Log.d("liu", "下载失败原因 " + e);
            return null;
        }
    }
}
