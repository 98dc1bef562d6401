package com.norvarel.open.qbase.videoplayer.player;

/**
 * The type every player back end has; AbstractPlayer declares its commands.
 */
public interface IMediaPlayer {
}
