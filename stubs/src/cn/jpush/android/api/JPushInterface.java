// Stand-in for JPush's JPushInterface (cn.jpush, a push service, not served): a plain stand-in that keeps the alias.
package cn.jpush.android.api;

import android.content.Context;

public class JPushInterface {
    private static String alias;

    public static void setAlias(Context context, int sequence, String alias) {
        // The alias is only kept here. JPush also registers it with its server.
        JPushInterface.alias = alias;
    }

    public static void deleteAlias(Context context, int sequence) {
        alias = null;
    }
}
