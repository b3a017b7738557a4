/* Stand-in for the chat kit (io.rong.*), which no registry serves: connects, takes the app's text row, and
 * looks chat users up in its cache, else asks the app's user-info provider. */
package io.rong.imkit;

import io.rong.imkit.config.RongConfigCenter;
import io.rong.imkit.conversation.messgelist.provider.TextMessageItemProvider;
import io.rong.imkit.userinfo.UserDataProvider;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;
import java.util.Map;

public class RongIM {
    private static final RongIM instance = new RongIM();
    private static UserDataProvider.UserInfoProvider userInfoProvider;
    private static boolean cacheUserInfo;
    private final Map<String, UserInfo> userInfoCache = new HashMap<>();

    public static RongIM getInstance() {
        return instance;
    }

    public static void connect(String token, int timeLimit, RongIMClient.ConnectCallback callback) {
        RongIMClient.connect(token, timeLimit, callback);
    }

    public static void registerMessageTemplate(TextMessageItemProvider provider) {
        RongConfigCenter.conversationConfig().addMessageProvider(provider);
    }

    /** isCacheUserInfo: what the provider answers is kept in the cache. */
    public static void setUserInfoProvider(UserDataProvider.UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
        cacheUserInfo = isCacheUserInfo;
    }

    public void refreshUserInfoCache(UserInfo userInfo) {
        userInfoCache.put(userInfo.getUserId(), userInfo);
    }

    public Map<String, UserInfo> getUserInfoCache() {
        return userInfoCache;
    }

    /** What the kit shows for a user: the cached info, else the provider's answer (null while it fetches). */
    public UserInfo getUserInfo(String userId) {
        UserInfo userInfo = userInfoCache.get(userId);
        if (userInfo == null && userInfoProvider != null) {
            userInfo = userInfoProvider.getUserInfo(userId);
            if (cacheUserInfo && userInfo != null) {
                refreshUserInfoCache(userInfo);
            }
        }
        return userInfo;
    }
}
