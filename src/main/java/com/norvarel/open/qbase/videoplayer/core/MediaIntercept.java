package com.norvarel.open.qbase.videoplayer.core;

/**
 * The name controllers implement; the members are those of IMediaIntercept.
 */
public interface MediaIntercept extends IMediaIntercept {
}
