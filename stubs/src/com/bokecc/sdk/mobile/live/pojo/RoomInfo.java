// Stand-in for the CC live SDK's RoomInfo (com.bokecc.sdk.mobile.live, a live-room service, not served):
// handed to DWLiveLoginListener.onLogin; the callers read nothing from it.
package com.bokecc.sdk.mobile.live.pojo;

public class RoomInfo {
}
