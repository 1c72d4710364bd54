package com.altafen.utils.net;

/**
 * 网络变化回调：netState 为 -1 无网络，0 移动网络，1 WIFI
 */
public interface NetEvent {

    /**
     * Values other than -1, 0 and 1 have no meaning set by this interface.
     */
    void onNetChange(int netState);
}
