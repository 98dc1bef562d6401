package tv.danmaku.ijk.media.player.misc;

/**
 * Stand-in for the ijk player fork's custom data source type (tv.danmaku.ijk.media.player, served
 * by no registry); the app never makes one.
 */
public interface IMediaDataSource {
}
