/*
 * Single process-wide bitmap cache; entries are weighed in kilobytes and the least recently used
 * are dropped once the total passes the cap.
 */
package com.obletra.cpdd.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Bitmaps by key (a room cover by its URL), kept within an eighth of the memory the app may use.
 */
public class BitmapLruCacheMemoryReuse {
    private static BitmapLruCacheMemoryReuse instance;
    private final LruCache<String, Bitmap> lruCache;

    private BitmapLruCacheMemoryReuse() {
        // maxMemory is in bytes, so /1024/8 is an eighth in KB; with 256 MB that is 32768 KB.
        lruCache = new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
            @Override
            protected int sizeOf(String key, Bitmap bitmap) {
                // In KB to match the cap: a 1080x1920 ARGB_8888 bitmap is 8294400 bytes, 8100 KB.
                return bitmap.getByteCount() / 1024;
            }
        };
    }

    public static synchronized BitmapLruCacheMemoryReuse getInstance() {
        if (instance == null) {
            instance = new BitmapLruCacheMemoryReuse();
        }
        return instance;
    }

    public void addBitmapToLruCache(String key, Bitmap bitmap) {
        // LruCache refuses null keys and values, so such calls are ignored.
        if (key != null && bitmap != null) {
            lruCache.put(key, bitmap);
        }
    }

    public Bitmap getBitmapFromLruCache(String key) {
        return key == null ? null : lruCache.get(key);
    }

    public void clearLruCache() {
        lruCache.evictAll();
    }
}
