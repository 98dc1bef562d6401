package com.norvarel.open.qbase.player;

import com.norvarel.framework.core.service.QkServiceDeclare;
import com.norvarel.open.framework.common.constant.WebUrls;

/**
 * The build of the player's native libraries this app runs with: the backend hosts its zip, and
 * the md5 pinned here is the only one SoDownLoadManager accepts.
 */
@QkServiceDeclare(api = IPlayerSoProvider.class)
public class PlayerSoProviderImpl implements IPlayerSoProvider {

    @Override
    public String getPlayerSoUrl() {
        return WebUrls.staticUrl("/static/player/player_all_so.zip");
    }

    @Override
    public String getPlayerSoMd5() {
        return "234c1b16c44adddda60562fcf8737fb3";
    }
}
