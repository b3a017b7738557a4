package com.obletra.cpdd.utils;

/**
 * Told after each chunk of a download: the whole size and the bytes written so far.
 */
public interface DownLoadApkProfress {
    void progress(long fileSize, long fileSizeDownloaded);
}
