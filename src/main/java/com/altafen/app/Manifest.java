/*
 * Declares a custom permission name, scoped to the app package, for push messages.
 */
package com.altafen.app;

/**
 * 极光推送消息的自定义权限。
 */
public  final  class Manifest {

    public static final class permission {
        public static final String JPUSH_MESSAGE = "com.altafen.app.permission.JPUSH_MESSAGE";
    }

}
