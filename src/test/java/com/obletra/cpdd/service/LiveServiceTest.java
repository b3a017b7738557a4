/*
 * Robolectric tests that drive LiveService the way the app does: they bind it, post ServiceData,
 * FirstEvent and MusicPlayState on the default EventBus or feed messages through the signalling
 * client, then read the shared RtcEngine's fields, the floating window's views, toasts and the
 * service's own fields. RtcEngineSingle and RtmClientSingle hold static state that outlives a
 * test, so each test sets the flags it needs and tearDown destroys the service and resets the
 * connection state. Each test must call bind() first, because tearDown destroys the controller
 * that bind() sets.
 */
package com.obletra.cpdd.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.obletra.cpdd.BaseApplication;
import com.obletra.cpdd.LocalServerRule;
import com.obletra.cpdd.R;
import com.obletra.cpdd.bean.EnterRoomBean;
import com.obletra.cpdd.bean.FirstEvent;
import com.obletra.cpdd.bean.LocalMusicInfo;
import com.obletra.cpdd.bean.MusicPlayState;
import com.obletra.cpdd.bean.ServiceData;
import com.obletra.cpdd.utils.BitmapLruCacheMemoryReuse;
import com.google.gson.Gson;
import com.jess.arms.utils.DataHelper;

import java.util.Arrays;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import rtc.RtcEngine;
import rtm.RtmClient;

@RunWith(RobolectricTestRunner.class)
public class LiveServiceTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();
    /**
     * This is the same RtcEngine instance the service uses; tests read its public fields to see
     * what the service did to it.
     */
    private final RtcEngine engine = RtcEngineSingle.getInstance().rtcEngine;
    private ServiceController<LiveService> controller;

    /** Binds the service as MainActivity does. */
    private LiveService bind() {
        controller = Robolectric.buildService(LiveService.class).create();
        // The binder that onBind returns hands back the service, and assertSame checks that it is
        // the very instance the controller created.
        LiveService service = controller.get().onBind(new Intent()).getService();
        assertSame(controller.get(), service);
        return service;
    }

    @After
    public void tearDown() {
        controller.destroy();
        // Connection state is static, so resetting it stops a login in one test from carrying over
        // into the next.
        RtmClientSingle.connectionStatus = RtmClient.CONNECTION_STATE_DISCONNECTED;
    }

    private static EnterRoomBean.RoomInfoBean room() {
        // Only room_id and room_cover are set; the cover URL is the key the first test caches its
        // bitmap under.
        return new Gson().fromJson("{\"room_id\":\"7\",\"room_cover\":\"http://cover\"}", EnterRoomBean.RoomInfoBean.class);
    }

    private static void post(Object event) {
        EventBus.getDefault().post(event);
    }

    /**
     * Sends a down at (100, 100) and two moves, each a further dx, dy away, with no up; drag(view,
     * 0, 5000) ends at y 100 + 2 × 5000 = 10100.
     */
    private static void drag(View view, int dx, int dy) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int step = 1; step <= 2; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_MOVE, 100 + dx * step, 100 + dy * step, 0));
        }
    }

    @Test
    public void floatingWindowShowsMutesOpensDragsLeavesAndHides() {
        LiveService service = bind();
        Bitmap cover = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        // The header is expected to show the bitmap cached under the room cover URL, and
        // assertSame checks it by identity.
        BitmapLruCacheMemoryReuse.getInstance().addBitmapToLruCache("http://cover", cover);
        RtcEngineSingle.inRoom = true;
        post(new ServiceData(1, room(), false, "1001"));
        View window = service.floatRootView;
        // The window may be attached only after post returns, so the test polls until it is.
        LocalServerRule.waitFor(window::isAttachedToWindow);
        assertSame(cover, ((BitmapDrawable) ((ImageView) window.findViewById(R.id.imgHeader)).getDrawable()).getBitmap());

        View mute = window.findViewById(R.id.img1);
        // img1 toggles muting of remote audio: one click mutes it and selects the view, and the
        // next click unmutes it.
        mute.performClick();
        assertTrue(engine.remoteAudioMuted);
        assertTrue(mute.isSelected());
        mute.performClick();
        assertFalse(engine.remoteAudioMuted);

        // Tapping the header starts the room screen, with the room under "enterRoom" and the uid
        // under "uid".
        window.findViewById(R.id.imgHeader).performClick();
        Intent room = shadowOf(service).getNextStartedActivity();
        assertEquals("7", ((EnterRoomBean.RoomInfoBean) room.getSerializableExtra("enterRoom")).getRoom_id());
        assertEquals("1001", room.getStringExtra("uid"));

        // A drag of 10000 pixels down must leave the window at viewBottom rather than past it, and
        // viewBottom must be positive.
        drag(window, 0, 5000);
        assertEquals(service.viewBottom, ((WindowManager.LayoutParams) window.getLayoutParams()).y);
        assertTrue(service.viewBottom > 0);
        // A sideways drag to x 140 and then 180 hides suspension_float; float_back shows it again.
        drag(window, 40, 0);
        assertEquals(View.GONE, window.findViewById(R.id.suspension_float).getVisibility());
        window.findViewById(R.id.float_back).performClick();
        assertEquals(View.VISIBLE, window.findViewById(R.id.suspension_float).getVisibility());

        // img2 leaves the room: inRoom is cleared and the window comes off the screen.
        window.findViewById(R.id.img2).performClick();
        assertFalse(RtcEngineSingle.inRoom);
        LocalServerRule.waitFor(() -> !window.isAttachedToWindow());

        post(new ServiceData(1, room(), false, "1001"));
        // floatRootView is read through the service again instead of reusing window.
        LocalServerRule.waitFor(service.floatRootView::isAttachedToWindow);
        // Code 2 with null room data hides the window again.
        post(new ServiceData(2, null, null, null));
        LocalServerRule.waitFor(() -> !service.floatRootView.isAttachedToWindow());
    }

    @Test
    public void musicPlaysPausesStepsInOrderOrAtRandomAndGoesOnWhenHosting() throws InterruptedException {
        // Saves three tracks in the order a, b, c, which the assertions below rely on: index 0 is
        // a and index 2 is c.
        for (String name : new String[]{"a", "b", "c"}) {
            LocalMusicInfo track = new LocalMusicInfo();
            track.name = name;
            track.songUrl = "/music/" + name + ".mp3";
            track.save();
        }
        LiveService service = bind();
        // The tracks are listed some time after binding, hence the wait for all three.
        LocalServerRule.waitFor(() -> service.listLocal.size() == 3);

        // "111" with index "0" plays the first track; "112" then pauses it, and "111" again
        // resumes it.
        post(new FirstEvent("0", "111"));
        assertEquals("/music/a.mp3", engine.track);
        post(new FirstEvent("", "112"));
        assertEquals(RtcEngine.MIXING_PAUSED, engine.state);
        post(new FirstEvent("0", "111"));
        assertEquals(RtcEngine.MIXING_PLAYING, engine.state);
        // 50001 steps back; at the first track it only shows the toast saying this is already the
        // first.
        post(new MusicPlayState(50001));
        assertEquals("已经是第一个了！", ShadowToast.getTextOfLatestToast());

        // As host in a room, a finished track makes the service play the next one, so b follows a.
        RtcEngineSingle.inRoom = true;
        RtcEngineSingle.presideOver = true;
        Thread.sleep(510);
        engine.finishAudioMixing();
        LocalServerRule.waitFor(() -> "/music/b.mp3".equals(engine.track));
        // The stored position outlives a shorter reloaded list: the next track is the first.
        Thread.sleep(510);
        DataHelper.setIntergerSF(BaseApplication.mApplication, "musicLocation", 3);
        engine.finishAudioMixing();
        LocalServerRule.waitFor(() -> "/music/a.mp3".equals(engine.track));

        Thread.sleep(510);
        // Index "2" plays c, so 50003 (step forward) at the last track only shows the toast saying
        // this is already the last.
        post(new FirstEvent("2", "111"));
        assertEquals("/music/c.mp3", engine.track);
        post(new MusicPlayState(50003));
        assertEquals("已经是最后一个了！", ShadowToast.getTextOfLatestToast());

        // Out of the room and with randomMusic set to 1, stepping forward must land on one of the
        // three tracks.
        RtcEngineSingle.inRoom = false;
        engine.finishAudioMixing();
        DataHelper.setIntergerSF(BaseApplication.mApplication, "randomMusic", 1);
        Thread.sleep(510);
        post(new MusicPlayState(50003));
        assertTrue(Arrays.asList("/music/a.mp3", "/music/b.mp3", "/music/c.mp3").contains(engine.track));
    }

    @Test
    public void signallingWordsSwitchLocalAudioAndGameMessagesSetTheRoomGame() {
        // Signs in user 1001 on the local server and logs the shared client in before the service
        // is bound.
        server.signIn(1001);
        RtmClientSingle.getInstance().rtmClientLogin();
        RtmClient rtm = RtmClientSingle.getInstance().rtmClient;
        LiveService service = bind();

        // Type 1 messages from 1002 carry fixed words: the first turns local audio off, and the
        // second turns it back on.
        rtm.receive(1, "1002", "nfgk184grdgdfggunaliyuanbimai");
        assertFalse(engine.localAudioEnabled);
        rtm.receive(1, "1002", "nfgk184grdgdfggdfghfhrthmkkaimai");
        assertTrue(engine.localAudioEnabled);

        // A 2002 message before any room is set must not make a subscriber throw, because EventBus
        // logs such throws at error level under the tag "EventBus".
        rtm.receive(2, "1002", "{\"messageType\":\"2002\"}");
        assertTrue(ShadowLog.getLogsForTag("EventBus").stream().noneMatch(log -> log.type == Log.ERROR));
        post(new ServiceData(1, room(), false, "1001"));
        // 2000 sets the room type to 2 and its game to gameid 5; 2001 then swaps the game for
        // newgameid 6, and 2002 restores type 0 and no game.
        rtm.receive(2, "1002", "{\"messageType\":\"2000\",\"gameid\":\"5\",\"gamename\":\"你画我猜\",\"logid\":\"9\"}");
        assertEquals(2, service.roomInfoBean.type);
        assertEquals("5", service.roomInfoBean.game.id);
        rtm.receive(2, "1002", "{\"messageType\":\"2001\",\"newgameid\":\"6\",\"logid\":\"10\"}");
        assertEquals("6", service.roomInfoBean.game.id);
        rtm.receive(2, "1002", "{\"messageType\":\"2002\"}");
        assertEquals(0, service.roomInfoBean.type);
        assertNull(service.roomInfoBean.game);
    }
}
