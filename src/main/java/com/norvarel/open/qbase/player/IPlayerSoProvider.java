package com.norvarel.open.qbase.player;

/**
 * Where the player's native libraries are downloaded from, and the md5 of that zip.
 */
public interface IPlayerSoProvider {

    String getPlayerSoUrl();

    String getPlayerSoMd5();
}
