package com.norvarel.open.qbase.videoplayer.player;

/**
 * Settings a video view hands to the player it makes.
 */
public class PlayerConfig {
    public int version;
    /** Verbose player logs. */
    public boolean debug;
    public boolean enableP2p;
    public boolean isLooping;
    public String extInfo;
    /** Milliseconds of video buffered ahead at most; 0 leaves the player's own limit. */
    public int maxCacheBufferDuration;
    /** 1 fills the view and crops the video, 0 fits the whole video inside the view. */
    public int scaleMode;
}
