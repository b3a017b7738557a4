/*
 * Message content type for red envelopes, tagged "RCD:RedPackageMsg" so it is both counted and
 * persisted. It carries two strings: content, and extra, which holds the envelope's RedData JSON.
 * encode writes UTF-8 JSON with an optional "user" and "mentionedInfo" plus "content" and "extra",
 * and the byte-array constructor reads the same keys back. The Parcel path carries only content
 * and extra, in that order, so user and mention info are not carried through parcels.
 */
package com.obletra.cpdd.imutil;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;

import io.rong.common.ParcelUtils;
import io.rong.imlib.MessageTag;
import io.rong.imlib.model.MessageContent;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @SuppressWarnings 前缀表示警告。后面的all表示忽略所有警告
 */
@SuppressWarnings("all")
@MessageTag(
        value = "RCD:RedPackageMsg",
        flag = MessageTag.ISCOUNTED | MessageTag.ISPERSISTED
)
public class MyTextContent extends MessageContent {
    private static final String TAG = "MyTextContent";
    private String content;
    private String extra;
    /**
     * Private, so outside code builds instances through obtain or one of the two decoding
     * constructors.
     */
    private MyTextContent() {
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getExtra() {
        return this.extra;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    /**
     * The read order must match writeToParcel: content first, then extra.
     */
    public MyTextContent(Parcel in) {
        this.setContent(ParcelUtils.readFromParcel(in));
        this.setExtra(ParcelUtils.readFromParcel(in));
    }

    public static MyTextContent obtain(String content, String extra) {
        MyTextContent obj = new MyTextContent();
        obj.content = content;
        obj.extra = extra;

        return obj;
    }

    /**
     * Null or unreadable data leaves content and extra null.
     */
    public MyTextContent(byte[] data) {
        if (data == null) {
            return;
        }

        String jsonStr = null;

        try {
            jsonStr = new String(data, "UTF-8");
        } catch (UnsupportedEncodingException e1) {
            Log.e(TAG, "UnsupportedEncodingException ", e1);
        }

        if (null == jsonStr) {
            Log.e(TAG, "jsonStr is null ");
            return;
        }

        try {
            // Keys missing from the JSON leave their fields null; if parsing fails partway, fields
            // set before the failure keep their values.
            JSONObject jsonObj = new JSONObject(jsonStr);
            if (jsonObj.has("user"))
                this.setUserInfo(this.parseJsonToUserInfo(jsonObj.getJSONObject("user")));
            if (jsonObj.has("mentionedInfo"))
                this.setMentionedInfo(this.parseJsonToMentionInfo(jsonObj.getJSONObject("mentionedInfo")));
            if (jsonObj.has("content"))
                this.content = jsonObj.optString("content");
            if (jsonObj.has("extra"))
                this.extra = jsonObj.optString("extra");

        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

    }

    public String getContent() {
        return this.content;
    }

    public byte[] encode() {
        JSONObject jsonObj = new JSONObject();

        try {
            if (this.getJSONUserInfo() != null)
                jsonObj.putOpt("user", this.getJSONUserInfo());

            if (this.getJsonMentionInfo() != null)
                jsonObj.putOpt("mentionedInfo", this.getJsonMentionInfo());

            // The org.json put method drops the key when the value is null, so a null extra is not
            // written and decodes back as null.
            jsonObj.put("content", this.content);
            jsonObj.put("extra", this.extra);

        } catch (JSONException e) {
            Log.e(TAG, "JSONException " + e.getMessage());
        }

        try {
            // Returns null only if UTF-8 encoding fails.
            return jsonObj.toString().getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            Log.e(TAG, "UnsupportedEncodingException ", e);
            return null;
        }
    }

    public void writeToParcel(Parcel dest, int flags) {
        ParcelUtils.writeToParcel(dest, this.content);
        ParcelUtils.writeToParcel(dest, this.extra);
    }

    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this creator to rebuild the content from a Parcel through the Parcel
     * constructor.
     */
    public static final Parcelable.Creator<MyTextContent> CREATOR = new Parcelable.Creator<MyTextContent>() {

        public MyTextContent createFromParcel(Parcel source) {
            return new MyTextContent(source);
        }

        public MyTextContent[] newArray(int size) {
            return new MyTextContent[size];
        }
    };
}
