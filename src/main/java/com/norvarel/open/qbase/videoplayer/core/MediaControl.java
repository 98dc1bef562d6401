package com.norvarel.open.qbase.videoplayer.core;

/**
 * The name a controller sees its player under; the members are those of IMediaPlayerControl.
 */
public interface MediaControl extends IMediaPlayerControl {
}
