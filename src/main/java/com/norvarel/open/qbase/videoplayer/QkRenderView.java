package com.norvarel.open.qbase.videoplayer;

import android.content.Context;
import android.view.View;

import com.norvarel.open.qbase.videoplayer.ijk.IRenderView;
import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;
import com.qukan.media.player.QkmPlayerView;

/**
 * The vendor player's own view, as the render view of a QkPlayer. It draws its frames itself, so
 * no surface is handed on.
 */
public class QkRenderView extends QkmPlayerView implements IRenderView {

    public QkRenderView(Context context) {
        super(context);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void bindMediaPlayer(AbstractPlayer player) {
    }
}
