/* Stand-in for the chat kit (io.rong.*), which no registry serves: how the app hands the kit its users. */
package io.rong.imkit.userinfo;

import io.rong.imlib.model.UserInfo;

public class UserDataProvider {
    public interface UserInfoProvider {
        /** Null when the info is not at hand; it may come later through RongIM.refreshUserInfoCache. */
        UserInfo getUserInfo(String userId);
    }
}
