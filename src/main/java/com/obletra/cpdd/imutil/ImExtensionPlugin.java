/*
 * Connects the app's three custom message types to the Rong IM kit. registerMessageType registers
 * MyTextContent, PickUpContent and DiceContent with the client so they can be sent and received.
 * registerExtensionPlugin installs the input-panel config, adds a display provider for each type
 * and sets a global portrait-click listener. The config drops the kit's default file and image
 * plugins and appends the app's image, red-envelope and dice plugins.
 */
package com.obletra.cpdd.imutil;

import android.content.Context;
import android.view.View;

import com.obletra.cpdd.base.MyBaseArmActivity;
import com.obletra.cpdd.service.CommonModel;

import io.rong.imkit.IMCenter;
import io.rong.imkit.config.ConversationClickListener;
import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.extension.DefaultExtensionConfig;
import io.rong.imkit.conversation.extension.RongExtensionManager;
import io.rong.imkit.conversation.extension.component.plugin.FilePlugin;
import io.rong.imkit.conversation.extension.component.plugin.IPluginModule;
import io.rong.imkit.conversation.extension.component.plugin.ImagePlugin;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.imlib.model.UserInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

public class ImExtensionPlugin {

    /**
     * The activity and model are captured by the portrait listener and used each time a portrait
     * is clicked.
     */
    public void  registerExtensionPlugin(MyBaseArmActivity myBaseArmActivity, CommonModel commonModel){
        //注册聊天扩展
        RongExtensionManager.getInstance().setExtensionConfig(new MyExtensionConfig());
        // 注册自定义消息提供者
        RongConfigCenter.conversationConfig().addMessageProvider(new CustomMessageProvider());
        // Each provider claims its own content type through isMessageViewType.
        RongConfigCenter.conversationConfig().addMessageProvider(new PickUpMessageProvider());
        RongConfigCenter.conversationConfig().addMessageProvider(new DiceMessageProvider());

        // This listener is set on IMCenter, so it applies to every conversation screen, not only
        // one activity.
        IMCenter.setConversationClickListener(new ConversationClickListener() {
            @Override
            public boolean onUserPortraitClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                //会话界面点击用户头像事件
                if (userInfo.getUserId().equals(s)){
                    // The profile opens only when the clicked user's id equals the id passed with
                    // the click.
                    myBaseArmActivity.enterData(s,"",commonModel,"");
                }
                // Returning true consumes every portrait click, including ones where the ids
                // differ and nothing opens.
                return true;
            }

            @Override
            public boolean onUserPortraitLongClick(Context context, Conversation.ConversationType conversationType, UserInfo userInfo, String s) {
                // The remaining callbacks return false, so the kit's default handling runs for
                // them.
                return false;
            }

            @Override
            public boolean onMessageClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLinkClick(Context context, String s, Message message) {
                return false;
            }

            @Override
            public boolean onMessageLongClick(Context context, View view, Message message) {
                return false;
            }

            @Override
            public boolean onReadReceiptStateClick(Context context, Message message) {
                return false;
            }
        });
    }

    public void  registerMessageType(){
        // Lists every custom content class that the client must be able to encode and decode.
        List<Class<? extends MessageContent>> list = new ArrayList<>();
        list.add(MyTextContent.class);
        list.add(PickUpContent.class);
        list.add(DiceContent.class);


        //注册消息，这样才可以进行发送和接收
        RongIMClient.registerMessageType(list);
    }

    /**
     * Being an inner class, each instance holds a reference to the enclosing ImExtensionPlugin.
     */
    private class MyExtensionConfig extends DefaultExtensionConfig {

        @Override
        public List<IPluginModule> getPluginModules(Conversation.ConversationType conversationType, String targetId) {
            //调用融云默认实现的插件列表，不需要可将其移除
            List<IPluginModule> pluginModules = super.getPluginModules(conversationType, targetId);
            //移除文件和图片插件
            ListIterator<IPluginModule> itr = pluginModules.listIterator();
            // Removing through the ListIterator avoids a ConcurrentModificationException while
            // walking the list.
            while (itr.hasNext()) {
                IPluginModule iPluginModule = itr.next();
                if (iPluginModule instanceof FilePlugin) {
                    itr.remove();
                }
                if (iPluginModule instanceof ImagePlugin) {
                    itr.remove();
                }
            }
            //添加自己的插件
            pluginModules.add(new ImImage());
            pluginModules.add(new MyPlugin());
            pluginModules.add(new DicePlugin());
            return pluginModules;
        }
    }

}
