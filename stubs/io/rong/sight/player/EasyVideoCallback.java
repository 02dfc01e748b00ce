/*
 * Stand-in for the short-video player bundled in the RongCloud Sight module
 * (io.rong.sight.player.EasyVideoCallback): no registry serves it. Written from the project's callers.
 */
package io.rong.sight.player;

public interface EasyVideoCallback {
    void onStarted(EasyVideoPlayer player);

    void onPaused(EasyVideoPlayer player);

    void onPreparing(EasyVideoPlayer player);

    void onPrepared(EasyVideoPlayer player);

    void onBuffering(int percent);

    void onError(EasyVideoPlayer player, Exception e);

    void onCompletion(EasyVideoPlayer player);

    void onClose();

    void onSightListRequest();
}
