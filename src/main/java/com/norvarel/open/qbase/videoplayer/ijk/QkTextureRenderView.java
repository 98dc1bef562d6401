/*
 * Shows a player's video by wrapping the TextureView's SurfaceTexture in a Surface and passing it
 * to the bound player. Binding and surface creation may come in either order. bindMediaPlayer
 * hands over a surface that already exists, and onSurfaceTextureAvailable hands a new surface to a
 * player that is already bound. On destruction, the player is detached before the surface is
 * released.
 */
package com.norvarel.open.qbase.videoplayer.ijk;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import com.norvarel.open.qbase.videoplayer.player.AbstractPlayer;

/**
 * A TextureView whose surface goes to the bound player while it exists.
 */
public class QkTextureRenderView extends TextureView implements IRenderView, TextureView.SurfaceTextureListener {
    private AbstractPlayer player;
    private Surface surface;

    public QkTextureRenderView(Context context) {
        super(context);
        // Without this registration no surface callbacks arrive, and the player never gets a
        // surface.
        setSurfaceTextureListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void bindMediaPlayer(AbstractPlayer player) {
        this.player = player;
        if (surface != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
        surface = new Surface(surfaceTexture);
        if (player != null) {
            player.setSurface(surface);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surfaceTexture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surfaceTexture) {
        if (player != null) {
            player.setSurface(null);
        }
        surface.release();
        surface = null;
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surfaceTexture) {
    }
}
