package com.galvovex.product.core.glide;

/**
 * Download progress of an image loaded through {@link GlideProgressHelper}'s client.
 */
public interface ProgressListener {
    void onProgress(long bytesRead, long totalBytes, boolean isDone);
}
