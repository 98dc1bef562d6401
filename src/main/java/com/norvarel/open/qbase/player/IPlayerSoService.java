package com.norvarel.open.qbase.player;

/**
 * Loads the player's native libraries once SoDownLoadManager has installed them.
 */
public interface IPlayerSoService {

    void loadPlayerAllSo();
}
