package com.qukan.media.player;

/**
 * Stand-in for the vendor video player's play data (com.qukan.media.player, served by no
 * registry): which decoder played.
 */
public class QkmPlayData {
    /** 0: the stand-in's clock; it decodes nothing. */
    public int mMediaPlayerType;
}
