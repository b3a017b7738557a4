/*
 * Checks what MainActivity does after sign-in, against the local server. Most tests sign in a
 * server user through the rule, then open replays the launcher: LiveService's binder is registered
 * for binding, LoginActivity is set up, and MainActivity is built from the intent it started.
 * Tests then act through the UI, EventBus or the chat SDK singletons, and poll with waitFor until
 * the server state returned by state() or the screen changes. tearDown destroys what open built
 * and resets the static signalling status, so state does not carry into the next test.
 */
package com.obletra.cpdd.activity;

import static com.obletra.cpdd.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

import com.obletra.cpdd.BaseApplication;
import com.obletra.cpdd.LocalServerRule;
import com.obletra.cpdd.R;
import com.obletra.cpdd.activity.chat.MyChatActivity;
import com.obletra.cpdd.activity.login.LoginActivity;
import com.obletra.cpdd.activity.room.AdminHomeActivity;
import com.obletra.cpdd.base.UserManager;
import com.obletra.cpdd.bean.DurationStatisticsData;
import com.obletra.cpdd.bean.FirstEvent;
import com.obletra.cpdd.bean.LoginData;
import com.obletra.cpdd.bean.MessageReceivedBean;
import com.obletra.cpdd.bean.PushBean;
import com.obletra.cpdd.bean.ReceivingRedData;
import com.obletra.cpdd.imutil.MyTextContent;
import com.obletra.cpdd.imutil.PickUpContent;
import com.obletra.cpdd.service.LiveService;
import com.obletra.cpdd.service.RtmClientSingle;
import com.obletra.cpdd.utils.EncodeUtils;
import com.obletra.cpdd.utils.SharedPreferencesUtils;
import com.obletra.cpdd.view.CustomDialog;
import com.obletra.cpdd.view.UpLoadDialog;
import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.orient.tea.barragephoto.ui.BarrageView;

import io.rong.imkit.IMCenter;
import io.rong.imkit.RongIM;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.manager.UnReadMessageManager;
import io.rong.imkit.utils.RouteUtils;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Delayed;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's jobs, through MainActivity as the launcher opens it after sign-in against the local server.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Before each test the rule starts the server and signs out, so a test needs open(userId) or
     * its own UserManager.setUser before open.
     */
    @Rule
    public LocalServerRule server = new LocalServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept in fields so tearDown can destroy whatever open created.
     */
    private ActivityController<MainActivity> controller;
    private ServiceController<LiveService> service;

    /** The launcher, with the user signed in, opens the main screen; LiveService answers its bind as on a device. */
    private MainActivity open() {
        // The service is only created, not started; that is enough for onBind to hand out its
        // binder.
        service = Robolectric.buildService(LiveService.class).create();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, LiveService.class), service.get().onBind(new Intent()));
        // Tests rely on the launcher starting MainActivity at setup whenever UserManager holds a
        // user; that started intent is what MainActivity is built from.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        controller = Robolectric.buildActivity(MainActivity.class, shadowOf(login).getNextStartedActivity()).setup();
        return controller.get();
    }

    /**
     * Signs in the server's user with this id first, so the launcher finds a stored user.
     */
    private MainActivity open(int userId) {
        server.signIn(userId);
        return open();
    }

    /**
     * The server's live state: tests change it before open to shape replies and read it afterwards
     * to see what the app sent.
     */
    private JsonObject state() {
        return server.server.state();
    }

    @After
    public void tearDown() {
        // Skips an activity that a test already destroyed itself, so it is not destroyed twice.
        if (controller != null && !controller.get().isDestroyed()) {
            controller.destroy();
        }
        if (service != null) {
            service.destroy();
        }
        // connectionStatus is static and some tests change it, so it is put back to 1 after every
        // test.
        RtmClientSingle.connectionStatus = 1;
    }

    /**
     * getDeclaredField searches only the runtime class itself, not its superclasses, so an
     * inherited field name throws NoSuchFieldException.
     */
    private static Object field(Object owner, String name) throws ReflectiveOperationException {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    @Test
    public void signInRefusesAnEmptyPhoneAndOpensTheMainScreen() {
        // Built without open, so the real sign-in path runs against the server.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.login_password)).setText("123456");
        login.findViewById(R.id.login_button).performClick();
        // With the phone field empty, the expected toast asks for phone and password and no user
        // becomes signed in.
        waitFor(() -> "请输入手机号和密码".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(UserManager.IS_LOGIN);

        ((EditText) login.findViewById(R.id.login_phone)).setText("13900000000");
        login.findViewById(R.id.login_button).performClick();
        // Once the phone is filled in, sign-in succeeds and the login screen finishes; the token
        // asserted below comes from the server's record for that account.
        waitFor(login::isFinishing);
        assertEquals(MainActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
        assertEquals("token-1003", UserManager.getUser().getToken());
    }

    @Test
    public void eachTabShowsItsFragmentAndHighlightsItsTab() {
        MainActivity main = open(1001);
        // Tabs and pages are paired by index: the first tab (button_home_lay) shows partyFragment
        // and the second shows mainHomeFragment, so the two arrays must stay in this order.
        int[] tabs = {R.id.button_home_lay, R.id.button_party_lay, R.id.button_message_lay, R.id.button_center_lay};
        Fragment[] pages = {main.partyFragment, main.mainHomeFragment, main.mainMessageFragment, main.mainCenterFragment};
        // Clicks from the last tab back to the first, so every check follows a switch away from
        // another tab; for i = 2 only pages[2] may be visible and only the third tab highlighted.
        for (int i = tabs.length - 1; i >= 0; i--) {
            main.findViewById(tabs[i]).performClick();
            // Fragment transactions commit on the main looper, so idling applies them before
            // visibility is read.
            shadowOf(Looper.getMainLooper()).idle();
            for (int j = 0; j < tabs.length; j++) {
                assertEquals(i == j, pages[j].isVisible());
                // The highlight is the selected state of each tab layout's first child, which must
                // match the page shown.
                assertEquals(i == j, ((ViewGroup) main.findViewById(tabs[j])).getChildAt(0).isSelected());
            }
        }
    }

    @Test
    public void aNewerVersionOffersTheUpdateAndARefusedDownloadIsDeleted() {
        // Setting the server's android_version to 1.0.1 before open is what makes the main screen
        // show UpLoadDialog.
        state().getAsJsonObject("version").addProperty("android_version", "1.0.1");
        MainActivity main = open(1001);
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpLoadDialog);
        // box_open is expected to be 1 while the update dialog is up.
        assertEquals(1, BaseApplication.box_open);
        UpLoadDialog dialog = (UpLoadDialog) ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.upload_confirm).performClick();
        // The download fails against the local server; the test expects the progress bar at 100
        // and the downloadApk folder left empty.
        waitFor(() -> "下载失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(100, ((ProgressBar) dialog.findViewById(R.id.upload_progress)).getProgress());
        // list() returns null for a missing directory, so this relies on downloadApk existing
        // after the failed download.
        assertEquals(0, new File(main.getExternalFilesDir(""), "downloadApk").list().length);
    }

    @Test
    public void aListedCarTeamAsksToReturnAndItsLeaderDissolvesItOnCancel() {
        // User 1002 has a car team listed in the server data, which brings up a CustomDialog; its
        // negative button dissolves the team and empties the server's cars array.
        open(1002);
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() instanceof CustomDialog);
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        waitFor(() -> state().getAsJsonArray("cars").size() == 0);
    }

    @Test
    public void aChatTokenRegistersTheMessageTypesAndOnConnectThePanelAndProviders() {
        // The SDK registries are singletons that outlive a single test, so counts are taken first
        // and later assertions compare against them rather than against absolute sizes.
        List<?> providers = RongConfigCenter.conversationConfig().getMessageProviders();
        int types = RongIMClient.getRegisteredMessageTypes().size();
        int before = providers.size();
        // Clearing the extension config lets the later wait see only the one MainActivity
        // installs.
        RongExtensionManager.getInstance().setExtensionConfig(null);
        MainActivity main = open(1001);
        assertEquals(MyChatActivity.class, RouteUtils.getActivity(RouteUtils.RongActivityType.ConversationActivity));
        // open registers exactly three message types, MyTextContent among them.
        assertEquals(types + 3, RongIMClient.getRegisteredMessageTypes().size());
        assertTrue(RongIMClient.getRegisteredMessageTypes().contains(MyTextContent.class));
        // The extension config only appears after the chat connection completes, so it is polled
        // rather than asserted at once.
        waitFor(() -> RongExtensionManager.getInstance().getExtensionConfig() != null);
        // Four providers are appended, and the fourth of them is MainActivity's own text-message
        // provider.
        assertEquals(before + 4, providers.size());
        assertTrue(providers.get(before + 3) instanceof MainActivity.MyTextMessageItemProvider);
        assertTrue(main.onReceiveMessageWrapperListener != null);
    }

    @Test
    public void chatUserInfoComesFromTheCacheElseIsFetchedCachedAndRefreshed() {
        // A cache entry is a JSON string keyed by user id; the whole map is serialized with
        // fastjson, Base64-encoded and stored under rim_info, the form the app reads back.
        String cached = "{\"data\":{\"id\":1009,\"nickname\":\"缓存\",\"headimgurl\":\"http://api.cpdd.example/files/cover.png\"}}";
        SharedPreferencesUtils.setParam(app, "rim_info",
                EncodeUtils.base64Encode2String(JSON.toJSONString(Collections.singletonMap("1009", cached)).getBytes()));
        // Emptying the SDK's in-memory cache forces lookups to come from rim_info or the server.
        RongIM.getInstance().getUserInfoCache().clear();
        open(1001);
        waitFor(() -> RongExtensionManager.getInstance().getExtensionConfig() != null);
        // 1009 is answered at once from the stored cache.
        assertEquals("缓存", RongIM.getInstance().getUserInfo("1009").getName());
        // 1002 is not cached: the first lookup returns null and starts a fetch, whose result lands
        // in the SDK cache and is written to rim_info next to the existing entry.
        assertNull(RongIM.getInstance().getUserInfo("1002"));
        waitFor(() -> RongIM.getInstance().getUserInfoCache().containsKey("1002"));
        assertEquals("阿星", RongIM.getInstance().getUserInfoCache().get("1002").getName());
        String stored = new String(EncodeUtils.base64Decode((String) SharedPreferencesUtils.getParam(app, "rim_info", "")));
        assertTrue(stored.contains("缓存") && stored.contains("阿星"));
    }

    @Test
    public void anEmptyTokenSignsOutAndOpensTheLoginScreen() {
        // A user with an id but no token: the main screen is expected to sign out, finish and
        // start LoginActivity.
        UserManager.setUser(new Gson().fromJson("{\"userId\":1001}", LoginData.class));
        MainActivity main = open();
        assertFalse(UserManager.IS_LOGIN);
        assertTrue(main.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void signallingStatus1SignsInToSignalling() {
        // Starting from status 1, the main screen signs in to signalling and the status is
        // expected to read 3 after open.
        RtmClientSingle.connectionStatus = 1;
        open(1001);
        assertEquals(3, RtmClientSingle.connectionStatus);
    }

    @Test
    public void theUnreadCountShowsAndHidesTheMessageDot() throws Exception {
        // The unread manager's private unread list is cleared before and between steps, so counts
        // left by earlier messages or tests do not decide the dot.
        List<?> unread = (List<?>) field(UnReadMessageManager.getInstance(), "unread");
        unread.clear();
        View dot = open(1001).findViewById(R.id.button_message_point);
        assertEquals(View.GONE, dot.getVisibility());
        // A private text message raises the unread count, which shows the dot.
        IMCenter.getInstance().receiveMessage(Message.obtain("1002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        waitFor(() -> dot.getVisibility() == View.VISIBLE);
        // After this clear the next count report is zero, so the dot must hide.
        unread.clear();
        // a message of a kind the dot does not count reports the count again
        IMCenter.getInstance().receiveMessage(Message.obtain("room", null, TextMessage.obtain("在吗")));
        waitFor(() -> dot.getVisibility() == View.GONE);
    }

    @Test
    public void aType5SignallingMessageQuitsTheRoomOnTheServer() {
        open(1001);
        // The member list for room 1002 is held by reference, so the wait sees the server's
        // removal directly.
        JsonArray members = state().getAsJsonObject("room_members").getAsJsonArray("1002");
        // A type 5 signalling message posted on EventBus makes the main screen ask the server to
        // remove the user from that room.
        EventBus.getDefault().post(new MessageReceivedBean(5, "1002", null));
        waitFor(() -> !members.contains(new JsonPrimitive(1001)));
    }

    @Test
    public void liveTimeReportsNowAndEvery300sUntilTheSessionEnds() throws Exception {
        MainActivity main = open(1001);
        // Held by reference; every live-time report the server handles appends one entry.
        JsonArray reports = state().getAsJsonArray("live_times");
        // The first session event reports at once and schedules a repeat.
        EventBus.getDefault().post(new DurationStatisticsData("1001", 1, 100, 0, "1002"));
        waitFor(() -> reports.size() == 1);
        // The repeat sits on a private ScheduledThreadPoolExecutor; the head of its queue is the
        // scheduled task, whose delay should be 300 s within 1 s.
        ScheduledThreadPoolExecutor repeats = (ScheduledThreadPoolExecutor) field(main, "scheduledExecutorService");
        Runnable repeat = repeats.getQueue().peek();
        assertEquals(300, ((Delayed) repeat).getDelay(TimeUnit.SECONDS), 1);
        // Running the task by hand stands in for waiting 300 s; that second report carries stime
        // "0".
        repeat.run();
        waitFor(() -> reports.size() == 2);
        assertEquals("0", reports.get(1).getAsJsonObject().get("stime").getAsString());

        // An event with 300 in place of 100 still reports and shuts the executor down; one that
        // also carries 400 in fourth place reports a fourth time.
        EventBus.getDefault().post(new DurationStatisticsData("1001", 1, 300, 0, "1002"));
        waitFor(() -> reports.size() == 3);
        assertTrue(repeats.isShutdown());
        EventBus.getDefault().post(new DurationStatisticsData("1001", 1, 300, 400, "1002"));
        waitFor(() -> reports.size() == 4);
        // Read from the field afresh, so the check covers whichever executor the activity holds
        // after the fourth event.
        assertTrue(((ScheduledThreadPoolExecutor) field(main, "scheduledExecutorService")).isShutdown());
    }

    @Test
    public void giftPushesOfOneWindowReachTheBarrageAndATapOpensTheSendersRoom() {
        MainActivity main = open(1001);
        // Two gift pushes, one from each user; Gson's lenient parsing accepts the unquoted keys
        // and values.
        for (String push : new String[]{"{type:gift,data:{uid:1002,content:'阿星送出玫瑰'}}", "{type:gift,data:{uid:1001,content:'小鹿送出玫瑰'}}"}) {
            EventBus.getDefault().post(new FirstEvent(new Gson().fromJson(push, PushBean.class), "121"));
        }
        BarrageView barrage = main.findViewById(R.id.barrage);
        // Pausing the choreographer stops animation frames, so barrage items stay put while the
        // looper clock moves in exact steps.
        ShadowChoreographer.setPaused(true);
        // Nothing is shown at 3.4 s and both items are shown by 4.4 s, pinning when the barrage
        // adds them.
        ShadowLooper.idleMainLooper(3400, TimeUnit.MILLISECONDS);
        assertEquals(0, barrage.getChildCount());
        ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
        assertEquals(2, barrage.getChildCount());
        barrage.getChildAt(0).performClick();
        ShadowChoreographer.setPaused(false);
        // Unpausing and idling lets the click's work run so the room screen can be started.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(AdminHomeActivity.class.getName(), room.getComponent().getClassName());
        // uid 1002 shows the first child belongs to the first push.
        assertEquals("1002", room.getStringExtra("uid"));
    }

    @Test
    public void openingAnEnvelopeClaimsItAndSendsThePickUpNoticeToTheSender() {
        // An unclaimed envelope of 50 from user 1002 is added to the server's list before open.
        JsonObject envelope = new Gson().fromJson("{id:'7',type:'1',userId:1002,money:50,claimed:false}", JsonObject.class);
        state().getAsJsonArray("red_envelopes").add(envelope);
        open(1001);
        EventBus.getDefault().post(new ReceivingRedData("7", "1002"));
        // The SDK's message list is live, so its size now is compared once the claim's notice goes
        // out.
        List<Message> messages = RongIMClient.getInstance().getMessages();
        int sent = messages.size();
        waitFor(() -> messages.size() > sent);
        assertTrue(envelope.get("claimed").getAsBoolean());
        // The server credits the claimant: the first user record goes from 1000 to 1050.
        assertEquals(1050, state().getAsJsonArray("users").get(0).getAsJsonObject().get("midou").getAsInt());
        Message notice = messages.get(messages.size() - 1);
        assertEquals("1002", notice.getTargetId());
        // The notice to the sender carries the money as the JSON string "50".
        assertTrue(((PickUpContent) notice.getContent()).getExtra().contains("\"money\":\"50\""));
    }

    @Test
    public void backTwiceWithinTwoSecondsExits() {
        MainActivity main = open(1001);
        // The first back press only shows the exit toast; the second, well inside two seconds
        // here, finishes the screen.
        main.onBackPressed();
        assertEquals("再按一次退出", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void destroyUnbindsTheServiceAndStopsTheLiveTimeRepeats() throws Exception {
        MainActivity main = open(1001);
        // Starts the live-time repeats so destroy has an executor to shut down.
        EventBus.getDefault().post(new DurationStatisticsData("1001", 1, 100, 0, "1002"));
        controller.destroy();
        assertTrue(shadowOf(app).getUnboundServiceConnections().contains(main.conn));
        assertTrue(((ScheduledThreadPoolExecutor) field(main, "scheduledExecutorService")).isShutdown());
        // A message arriving after destroy must not reach the destroyed screen; the check is that
        // idling the looper throws nothing.
        IMCenter.getInstance().receiveMessage(Message.obtain("1002", Conversation.ConversationType.PRIVATE, TextMessage.obtain("在吗")));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
