/* Stand-in for the chat SDK (io.rong.*), which no registry serves: the base of every message content, with
 * the JSON forms of the sender's user info and of the mentioned users that contents put on the wire. */
package io.rong.imlib.model;

import android.net.Uri;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class MessageContent {
    private UserInfo userInfo;
    private MentionedInfo mentionedInfo;

    public void setUserInfo(UserInfo userInfo) {
        this.userInfo = userInfo;
    }

    public void setMentionedInfo(MentionedInfo mentionedInfo) {
        this.mentionedInfo = mentionedInfo;
    }

    public JSONObject getJSONUserInfo() throws JSONException {
        if (userInfo == null) {
            return null;
        }
        return new JSONObject().put("id", userInfo.userId).putOpt("name", userInfo.name)
                .putOpt("portrait", userInfo.portraitUri);
    }

    public UserInfo parseJsonToUserInfo(JSONObject json) throws JSONException {
        String portrait = json.optString("portrait", null);
        return new UserInfo(json.getString("id"), json.optString("name", null), portrait == null ? null : Uri.parse(portrait));
    }

    public JSONObject getJsonMentionInfo() throws JSONException {
        return mentionedInfo == null ? null : new JSONObject().put("userIdList", new JSONArray(mentionedInfo.userIdList));
    }

    public MentionedInfo parseJsonToMentionInfo(JSONObject json) throws JSONException {
        JSONArray ids = json.getJSONArray("userIdList");
        List<String> userIdList = new ArrayList<>();
        for (int i = 0; i < ids.length(); i++) {
            userIdList.add(ids.getString(i));
        }
        return new MentionedInfo(userIdList);
    }
}
