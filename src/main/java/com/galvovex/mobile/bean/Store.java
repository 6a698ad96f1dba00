/*
 * Mutable holder of block counts; byte sizes follow by multiplying a count by blockSize, e.g. 1000
 * available blocks of 4096 bytes give 4,096,000 bytes.
 */
package com.galvovex.mobile.bean;

/**
 * Size of a storage volume in blocks.
 */
public class Store {
    private long blockSize;
    private long totalBlockCount;
    private long availBlockCount;

    public long getBlockSize() {
        return blockSize;
    }

    public void setBlockSize(long blockSize) {
        this.blockSize = blockSize;
    }

    public long getTotalBlockCount() {
        return totalBlockCount;
    }

    public void setTotalBlockCount(long totalBlockCount) {
        this.totalBlockCount = totalBlockCount;
    }

    public long getAvailBlockCount() {
        return availBlockCount;
    }

    public void setAvailBlockCount(long availBlockCount) {
        this.availBlockCount = availBlockCount;
    }
}
