/*
 * Stand-in for the native library "96k" behind com.calvelia.sdk.Native (the real one cannot be had): plain,
 * no cipher. A .96ke config in this stand-in's format holds
 *     the line "96KE", the 16-byte AES-128 key of the stream, a line break,
 *     for each segment a line with its file name and a line with its size in bytes,
 *     then the stream's HLS playlist, from its "#EXTM3U" line on.
 * decrypt() checks that frame and returns the key's offset, or 0 when the data is no such config.
 */
#include <jni.h>
#include <string.h>

#define MAGIC "96KE\n"
#define KEY_LENGTH 16

JNIEXPORT jint JNICALL Java_com_calvelia_sdk_Native_decrypt(JNIEnv *env, jclass clazz, jbyteArray data)
{
    jbyte head[sizeof(MAGIC) - 1 + KEY_LENGTH + 1];
    if (data == NULL || (*env)->GetArrayLength(env, data) < (jsize) sizeof(head)) {
        return 0;
    }
    (*env)->GetByteArrayRegion(env, data, 0, sizeof(head), head);
    if (memcmp(head, MAGIC, sizeof(MAGIC) - 1) != 0 || head[sizeof(head) - 1] != '\n') {
        return 0;
    }
    return sizeof(MAGIC) - 1;
}
