package com.norvarel.framework.multidown.real.internal;

/**
 * One download's work, run on the calling thread.
 */
public interface IDownTask {
    void exec();

    String getMark();

    long getTotalLength();
}
