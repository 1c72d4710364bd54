// Stand-in for the CC video player's MediaPlayerControl (com.bokecc.videoplayer, not served):
// what a controller may ask of its player.
package com.bokecc.videoplayer.controller;

public interface MediaPlayerControl {
    boolean isFullScreen();

    void startFullScreen();

    void stopFullScreen();
}
