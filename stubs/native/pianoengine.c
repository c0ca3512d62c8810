/*
 * Plain stand-in for the app's native sound engine (libpianoengine), which is not in the tree.
 * It makes no sound: it implements the JNI methods that com.dordario.piano.util.PianoEngine calls,
 * so the Java side (instrument switching, auditions, MusicUtil's native path) runs.
 * Built by scripts/android-prepare.sh with the machine's gcc into target/native/.
 */
#include <jni.h>
#include <stdio.h>

#define SAMPLE_RATE 48000
#define FRAMES_PER_BURST 192
/* frames each note of a synth bank takes in the bank */
#define SYNTH_NOTE_FRAMES (SAMPLE_RATE * 2)

static int lastToken = 0;

JNIEXPORT jboolean JNICALL Java_com_dordario_piano_util_PianoEngine_nativeInit(
        JNIEnv *env, jclass cls, jobject mgr, jstring assetName, jintArray offsets, jintArray lengths) {
    return JNI_TRUE;
}

JNIEXPORT jint JNICALL Java_com_dordario_piano_util_PianoEngine_nativeNoteOn(
        JNIEnv *env, jclass cls, jint midi, jfloat velocity) {
    int token = __atomic_add_fetch(&lastToken, 1, __ATOMIC_SEQ_CST);
    /* 0 means "not sounded" to the Java side, so it is never handed out */
    if (token == 0) token = __atomic_add_fetch(&lastToken, 1, __ATOMIC_SEQ_CST);
    return token;
}

JNIEXPORT void JNICALL Java_com_dordario_piano_util_PianoEngine_nativeNoteOff(JNIEnv *env, jclass cls, jint token) {
}

JNIEXPORT void JNICALL Java_com_dordario_piano_util_PianoEngine_nativeStopAll(JNIEnv *env, jclass cls) {
}

JNIEXPORT void JNICALL Java_com_dordario_piano_util_PianoEngine_nativeResume(JNIEnv *env, jclass cls) {
}

JNIEXPORT jint JNICALL Java_com_dordario_piano_util_PianoEngine_nativeGetSampleRate(JNIEnv *env, jclass cls) {
    return SAMPLE_RATE;
}

JNIEXPORT jint JNICALL Java_com_dordario_piano_util_PianoEngine_nativeGetFramesPerBurst(JNIEnv *env, jclass cls) {
    return FRAMES_PER_BURST;
}

JNIEXPORT jboolean JNICALL Java_com_dordario_piano_util_PianoEngine_nativeSwitchBank(
        JNIEnv *env, jclass cls, jstring assetName, jint sampleRate, jintArray offsets, jintArray lengths) {
    return JNI_TRUE;
}

/* One (start, length) pair for each given note, the notes laid end to end in one bank. */
JNIEXPORT jintArray JNICALL Java_com_dordario_piano_util_PianoEngine_nativeSwitchSynthBank(
        JNIEnv *env, jclass cls, jint kind, jintArray grades) {
    jsize n = (*env)->GetArrayLength(env, grades);
    jintArray out = (*env)->NewIntArray(env, n * 2);
    if (out == NULL) return NULL;
    jint *pairs = (*env)->GetIntArrayElements(env, out, NULL);
    for (jsize i = 0; i < n; i++) {
        pairs[i * 2] = i * SYNTH_NOTE_FRAMES;
        pairs[i * 2 + 1] = SYNTH_NOTE_FRAMES;
    }
    (*env)->ReleaseIntArrayElements(env, out, pairs, 0);
    return out;
}

JNIEXPORT jboolean JNICALL Java_com_dordario_piano_util_PianoEngine_nativeResetBank(JNIEnv *env, jclass cls) {
    return JNI_TRUE;
}

/* Writes the pack's bytes to path; returns whether that worked. */
JNIEXPORT jboolean JNICALL Java_com_dordario_piano_util_PianoEngine_nativeDecodePack(
        JNIEnv *env, jclass cls, jbyteArray pack, jstring path) {
    const char *file = (*env)->GetStringUTFChars(env, path, NULL);
    if (file == NULL) return JNI_FALSE;
    jsize len = (*env)->GetArrayLength(env, pack);
    jbyte *bytes = (*env)->GetByteArrayElements(env, pack, NULL);
    FILE *f = fopen(file, "wb");
    int ok = f != NULL && bytes != NULL && fwrite(bytes, 1, len, f) == (size_t) len;
    if (f != NULL && fclose(f) != 0) ok = 0;
    if (bytes != NULL) (*env)->ReleaseByteArrayElements(env, pack, bytes, JNI_ABORT);
    (*env)->ReleaseStringUTFChars(env, path, file);
    return ok ? JNI_TRUE : JNI_FALSE;
}
