/*
 * Stand-in for the key reader device's library KeyreaderAccess, which can't be had here.
 * The key in the reader is the file key.bin in the request's pipe directory.
 * Returns 1 when a key was read, 0 for no key, -1 for no directory, -7 for a key larger than
 * the buffer and 99 when no key.bin turns up within the timeout (in seconds).
 */
#include <jni.h>
#include <stdio.h>
#include <stdlib.h>
#include <time.h>
#include <unistd.h>

JNIEXPORT jint JNICALL Java_com_torvatec_sis_kernel_KeyReaderRequest_expGetData(
        JNIEnv *env, jobject request, jbyteArray data, jbyte timeout)
{
    jclass cls = (*env)->GetObjectClass(env, request);
    jstring dir = (jstring) (*env)->GetObjectField(env, request,
        (*env)->GetFieldID(env, cls, "keyKeaderpipedllPath", "Ljava/lang/String;"));
    if (dir == NULL) {
        return -1;
    }
    const char *dirName = (*env)->GetStringUTFChars(env, dir, NULL);
    char path[4096];
    snprintf(path, sizeof path, "%s/key.bin", dirName);
    (*env)->ReleaseStringUTFChars(env, dir, dirName);

    FILE *key;
    int waited = 0;
    while ((key = fopen(path, "rb")) == NULL) {
        if (waited++ >= 10 * (unsigned char) timeout) {
            return 99;
        }
        usleep(100000);
    }
    jsize size = (*env)->GetArrayLength(env, data);
    jbyte *bytes = malloc(size + 1);
    size_t count = fread(bytes, 1, size + 1, key);
    fclose(key);
    if (count == 0 || count > (size_t) size) {
        free(bytes);
        return count == 0 ? 0 : -7;
    }
    (*env)->SetByteArrayRegion(env, data, 0, count, bytes);
    free(bytes);
    (*env)->SetIntField(env, request, (*env)->GetFieldID(env, cls, "bytesRead", "I"), count);

    char clock[32];
    time_t now = time(NULL);
    strftime(clock, sizeof clock, "%Y,%m,%d,%H,%M,%S", localtime(&now));
    (*env)->SetObjectField(env, request,
        (*env)->GetFieldID(env, cls, "dateString", "Ljava/lang/String;"), (*env)->NewStringUTF(env, clock));
    return 1;
}
