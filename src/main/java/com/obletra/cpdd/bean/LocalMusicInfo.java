package com.obletra.cpdd.bean;

import org.litepal.LitePalSupport;

/**
 * A track in the user's music list, saved in the app's database.
 */
public class LocalMusicInfo extends LitePalSupport {
    public String name;
    /** Bytes, or the size as the server gives it for a network track. */
    public String size;
    public String adminUser;
    public boolean isNet;
    public boolean isStart;
    public String songUrl;
}
