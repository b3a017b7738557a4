/*
 * Checks the chat parts the app adds to the chat SDK: custom message types, the plugin panel,
 * message row providers and the outgoing text check. Before each test user 1001 is signed in, a
 * SendRedEnvelopeActivity serves as the host screen whose commonModel the plugins use,
 * ImExtensionPlugin registers the types and plugins, and MyChatActivity opens on target 1002. row
 * builds the view any registered provider makes for a message, tap records the ReceivingRedData a
 * click posts, and tapPlugin returns what a plugin started for a result. Messages the tests send
 * are read back from the SDK client's list.
 */
package com.obletra.cpdd.imutil;

import static com.obletra.cpdd.LocalServerRule.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Parcel;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.obletra.cpdd.LocalServerRule;
import com.obletra.cpdd.R;
import com.obletra.cpdd.activity.chat.MyChatActivity;
import com.obletra.cpdd.activity.room.AdminHomeActivity;
import com.obletra.cpdd.bean.ReceivingRedData;
import com.obletra.cpdd.bean.RedData;
import com.obletra.cpdd.rongyun.RongYunUtil;
import com.obletra.cpdd.view.DoudouDialog;
import com.google.gson.Gson;
import com.google.gson.JsonArray;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.ConversationFragment;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.messgelist.provider.BaseMessageItemProvider;
import io.rong.imkit.model.UiMessage;
import io.rong.imkit.widget.adapter.ViewHolder;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.UserInfo;
import io.rong.message.ImageMessage;
import io.rong.message.TextMessage;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.stream.Collectors;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ChatTest {
    @Rule
    public LocalServerRule server = new LocalServerRule();
    /** A screen with its injected CommonModel, registering the chat parts as MainActivity does with its own. */
    private SendRedEnvelopeActivity screen;
    private MyChatActivity chat;
    /**
     * The conversation fragment; plugins take it and its extension on click.
     */
    private ConversationFragment part;
    /**
     * The plugins the panel shows for a private chat with 1002.
     */
    private List<IPluginModule> panel;

    @Before
    public void register() {
        server.signIn(1001);
        screen = Robolectric.buildActivity(SendRedEnvelopeActivity.class).setup().get();
        // A filled balance means the host screen's server call has come back before the plugins
        // are registered with it.
        waitFor(() -> screen.redBalance.length() > 0);
        new ImExtensionPlugin().registerMessageType();
        new ImExtensionPlugin().registerExtensionPlugin(screen, screen.commonModel);
        chat = Robolectric.buildActivity(MyChatActivity.class, new Intent().putExtra("targetId", "1002")).setup().get();
        // The chat activity's first fragment is expected to be the conversation.
        part = (ConversationFragment) chat.getSupportFragmentManager().getFragments().get(0);
        panel = RongExtensionManager.getInstance().getExtensionConfig().getPluginModules(Conversation.ConversationType.PRIVATE, "1002");
    }

    @After
    public void unsetInterceptor() {
        // The interceptor is global, so one installed by a test is removed before the next.
        IMCenter.getInstance().setMessageInterceptor(null);
    }

    @Test
    public void envelopeSentFromPluginThroughServer() {
        // Plugin 1 is MyPlugin, which starts the send-envelope screen for a result.
        ShadowActivity.IntentForResult request = tapPlugin(1);
        SendRedEnvelopeActivity send = Robolectric.buildActivity(SendRedEnvelopeActivity.class, request.intent).setup().get();
        // The balance of 1000 comes from the signed-in user's server record.
        waitFor(() -> send.redBalance.getText().toString().equals("你的豆豆余额：1000"));
        send.redEdit.setText("9");
        send.redBottom.performClick();
        // 9 is below the minimum of 10, so only a toast appears.
        waitFor(() -> "单个红包豆豆数量不可小于10个".equals(ShadowToast.getTextOfLatestToast()));
        send.redEdit.setText("10");
        send.redBottom.performClick();
        waitFor(send::isFinishing);
        // Hands the send screen's result back to the chat as the system would; this is what sends
        // the envelope message.
        shadowOf(chat).receiveResult(request.intent, shadowOf(send).getResultCode(), shadowOf(send).getResultIntent());

        Message sent = lastMessage();
        RedData red = new Gson().fromJson(((MyTextContent) sent.getContent()).getExtra(), RedData.class);
        JsonArray envelopes = server.server.state().getAsJsonArray("red_envelopes");
        // The message's rid must be the id the server gave its newest envelope, and status "0"
        // marks it unopened.
        assertEquals(envelopes.get(envelopes.size() - 1).getAsJsonObject().get("id").getAsString(), red.getRid());
        assertEquals("10", red.getMoney());
        assertEquals("0", sent.getExpansion().get("status"));
        assertEquals("1002", sent.getTargetId());
    }

    @Test
    public void sendScreenRules() {
        ShadowActivity.IntentForResult request = tapPlugin(1);
        SendRedEnvelopeActivity send = Robolectric.buildActivity(SendRedEnvelopeActivity.class, request.intent).setup().get();
        // Leading zeros are stripped and the amount mirrored into redNum; an empty entry shows 0.
        send.redEdit.setText("007");
        assertEquals("7", send.redEdit.getText().toString());
        assertEquals("7", send.redNum.getText().toString());
        send.redEdit.setText("");
        assertEquals("0", send.redNum.getText().toString());
        send.redEdit.setText("200001");
        // 200001 is over the 200000 cap, so submitting toasts instead.
        send.redBottom.performClick();
        waitFor(() -> "单个红包豆豆数量不可超过20W个".equals(ShadowToast.getTextOfLatestToast()));
        send.questionMark.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof DoudouDialog);

        // Cancelling adds no message.
        int count = RongIMClient.getInstance().getMessages().size();
        send.redBack.performClick();
        shadowOf(chat).receiveResult(request.intent, Activity.RESULT_CANCELED, null);
        assertEquals(count, RongIMClient.getInstance().getMessages().size());
    }

    @Test
    public void envelopeRowOpensOnTap() {
        Message message = receiveEnvelope("0");
        ImageView row = (ImageView) row(message);
        // A status "0" envelope shows im_red_1; tapping posts ReceivingRedData for rid 7 from
        // 1002, and once the server agrees the status becomes "1" and the image im_red_2.
        assertEquals(R.drawable.im_red_1, shadowOf(row.getDrawable()).getCreatedFromResId());

        Opened opened = tap(row);
        waitFor(() -> shadowOf(row.getDrawable()).getCreatedFromResId() == R.drawable.im_red_2);
        assertEquals("1", message.getExpansion().get("status"));
        assertEquals("7", opened.event.getRid());
        assertEquals("1002", opened.event.getTargetId());
    }

    @Test
    public void envelopeRowBranches() {
        ImageView openedRow = (ImageView) row(receiveEnvelope("1"));
        assertEquals(R.drawable.im_red_2, shadowOf(openedRow.getDrawable()).getCreatedFromResId());
        // An envelope already at status "1" ignores taps: nothing is posted.
        assertNull(tap(openedRow).event);

        // An envelope the chat server does not know: the claim is still posted, the row stays unopened.
        Message unknown = Message.obtain("1002", Conversation.ConversationType.PRIVATE, MyTextContent.obtain("content", "{\"rid\":\"8\"}"));
        unknown.setExpansion(new HashMap<>(Collections.singletonMap("status", "0")));
        ImageView unknownRow = (ImageView) row(unknown);
        assertEquals("8", tap(unknownRow).event.getRid());
        // Idling lets any reply land; the unknown envelope's row stays im_red_1.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals(R.drawable.im_red_1, shadowOf(unknownRow.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void pickUpRowTellsMoneyClaimed() {
        Message message = Message.obtain("1002", Conversation.ConversationType.PRIVATE, PickUpContent.obtain("content", "{\"money\":\"100\"}"));
        // The pick-up row builds its text from the money in the extra.
        assertEquals("红包中的100个豆豆已被领取", ((TextView) row(message)).getText().toString());
    }

    @Test
    public void envelopeContentEncodesAndParcels() {
        MyTextContent content = MyTextContent.obtain("content", "{\"rid\":\"1\",\"money\":\"10\"}");
        // Round trip through encode and the byte-array constructor must keep content and extra.
        MyTextContent decoded = new MyTextContent(content.encode());
        assertEquals("content", decoded.getContent());
        assertEquals(content.getExtra(), decoded.getExtra());

        Parcel parcel = Parcel.obtain();
        content.writeToParcel(parcel, 0);
        // Rewinds the parcel before reading it back.
        parcel.setDataPosition(0);
        MyTextContent unparcelled = MyTextContent.CREATOR.createFromParcel(parcel);
        assertEquals("content", unparcelled.getContent());
        assertEquals(content.getExtra(), unparcelled.getExtra());
    }

    @Test
    public void panelSendsDiceAndImages() {
        // Panel order is image, envelope, dice, which tapPlugin's indexes depend on.
        assertEquals(Arrays.asList(ImImage.class, MyPlugin.class, DicePlugin.class),
                panel.stream().map(Object::getClass).collect(Collectors.toList()));

        // The dice plugin sends at once; the point is 1 to 6 and the row text shows it.
        panel.get(2).onClick(part, part.getRongExtension(), 2);
        int point = ((DiceContent) lastMessage().getContent()).getPoint();
        assertTrue(point >= 1 && point <= 6);
        assertEquals("掷出了 " + point + " 点", ((TextView) row(lastMessage())).getText().toString());

        // The image plugin asks for GET_CONTENT; a returned content Uri is sent as an ImageMessage
        // to 1002 with that local Uri.
        ShadowActivity.IntentForResult pick = tapPlugin(0);
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        Uri image = Uri.parse("content://media/external/images/1");
        shadowOf(chat).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(image));
        assertEquals(image, ((ImageMessage) lastMessage().getContent()).getLocalUri());
        assertEquals("1002", lastMessage().getTargetId());
    }

    @Test
    public void peerPortraitTapEntersTheirRoom() {
        UserInfo me = new UserInfo("1001", "小鹿", null);
        // Tapping one's own portrait is handled but opens nothing; tapping the peer's opens their
        // room from the host screen, and the final null check shows only one screen was started.
        assertTrue(IMCenter.getConversationClickListener().onUserPortraitClick(chat, Conversation.ConversationType.PRIVATE, me, "1002"));
        UserInfo peer = new UserInfo("1002", "阿星", null);
        assertTrue(IMCenter.getConversationClickListener().onUserPortraitClick(chat, Conversation.ConversationType.PRIVATE, peer, "1002"));
        waitFor(() -> shadowOf(screen).peekNextStartedActivity() != null);
        Intent room = shadowOf(screen).getNextStartedActivity();
        assertEquals(AdminHomeActivity.class.getName(), room.getComponent().getClassName());
        assertEquals("1002", room.getStringExtra("uid"));
        assertNull(shadowOf(screen).getNextStartedActivity());
    }

    @Test
    public void textGoesOutThroughTheCheck() {
        // With the interceptor on, private text the server's check rejects is replaced by
        // asterisks, group text passes unchanged, and once the server is stopped private text is
        // masked as well.
        new RongYunUtil(screen, screen.commonModel).initInterceptor();
        assertEquals("******", sendText("加微信聊", Conversation.ConversationType.PRIVATE));
        assertEquals("你好", sendText("你好", Conversation.ConversationType.GROUP));
        server.server.stop();
        assertEquals("******", sendText("在吗", Conversation.ConversationType.PRIVATE));
    }

    private String sendText(String text, Conversation.ConversationType type) {
        // Counts before sending and expects exactly one new message, returning its text as stored.
        int count = RongIMClient.getInstance().getMessages().size();
        IMCenter.getInstance().sendMessage(Message.obtain("1002", type, TextMessage.obtain(text)), null, null, null);
        waitFor(() -> RongIMClient.getInstance().getMessages().size() > count);
        assertEquals(count + 1, RongIMClient.getInstance().getMessages().size());
        assertEquals(type, lastMessage().getConversationType());
        return ((TextMessage) lastMessage().getContent()).getContent();
    }

    /**
     * Clicks the plugin, then takes the request it started for a result from the chat activity.
     */
    private ShadowActivity.IntentForResult tapPlugin(int index) {
        panel.get(index).onClick(part, part.getRongExtension(), index);
        return shadowOf(chat).getNextStartedActivityForResult();
    }

    private Message receiveEnvelope(String status) {
        RedData red = new RedData();
        red.setRid("7");
        red.setMoney("10");
        Message message = Message.obtain("1002", Conversation.ConversationType.PRIVATE, MyTextContent.obtain("content", new Gson().toJson(red)));
        // Allowing expansion keeps the status map on the message, which the envelope row reads and
        // updates.
        message.setCanIncludeExpansion(true);
        message.setExpansion(new HashMap<>(Collections.singletonMap("status", status)));
        IMCenter.getInstance().receiveMessage(message);
        return message;
    }

    /** The row the conversation shows for a message, from the registered providers. */
    private View row(Message message) {
        UiMessage uiMessage = new UiMessage(message);
        // The first provider whose isItemViewType accepts the message wins, in registration order.
        for (BaseMessageItemProvider<?> provider : RongConfigCenter.conversationConfig().getMessageProviders()) {
            if (provider.isItemViewType(uiMessage)) {
                ViewHolder holder = provider.onCreateViewHolder(new FrameLayout(chat), 0);
                provider.bindViewHolder(holder, uiMessage, 0, Collections.singletonList(uiMessage), null);
                return holder.itemView;
            }
        }
        throw new AssertionError("no row for " + message.getContent());
    }

    /**
     * EventBus's default mode delivers on the posting thread, so anything the click posts is
     * caught before unregister; event stays null when nothing is posted.
     */
    private Opened tap(View row) {
        Opened opened = new Opened();
        EventBus.getDefault().register(opened);
        row.performClick();
        EventBus.getDefault().unregister(opened);
        return opened;
    }

    private static Message lastMessage() {
        List<Message> messages = RongIMClient.getInstance().getMessages();
        return messages.get(messages.size() - 1);
    }

    /**
     * EventBus needs the subscriber method to be public and annotated; event holds the last
     * ReceivingRedData delivered.
     */
    public static class Opened {
        ReceivingRedData event;

        @Subscribe
        public void onOpened(ReceivingRedData event) {
            this.event = event;
        }
    }
}
