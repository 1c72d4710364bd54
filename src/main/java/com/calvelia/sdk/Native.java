/*
 * Loads the native library "96k" once; declares its decrypt call.
 */
package com.calvelia.sdk;

final class Native {

    static {
        System.loadLibrary("96k");
    }

    static native int decrypt(byte[] data);
}
