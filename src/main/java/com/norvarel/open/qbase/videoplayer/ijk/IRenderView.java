package com.norvarel.open.qbase.videoplayer.ijk;

import android.view.View;

import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;

/**
 * The view a player draws into.
 */
public interface IRenderView {

    View getView();

    /**
     * Hands the view's surface to the player, now or once the surface exists.
     */
    void bindMediaPlayer(AbstractPlayer player);
}
