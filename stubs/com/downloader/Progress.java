// Stand-in for the downloader library's progress value.
package com.downloader;

public final class Progress {
    public final long currentBytes, totalBytes;
    public Progress(long currentBytes, long totalBytes) { this.currentBytes = currentBytes; this.totalBytes = totalBytes; }
}
