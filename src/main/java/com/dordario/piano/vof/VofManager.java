/*
 * Manages recordings in two parts: audio files copied from a fixed temporary file to target paths,
 * and a list of VofInfo metadata persisted through KVStorage under one key. Each list operation
 * reads the list from storage, changes it and writes the whole list back, so no copy is held
 * between calls. The single instance is created lazily and creates the audio directory when built.
 * Callers can copy and record in one call, or split the steps with saveVoiceFileOnly and
 * saveVoiceFileInfo.
 */
package com.dordario.piano.vof;

import android.text.TextUtils;
import android.util.Log;

import com.dordario.piano.MyApplication;
import com.dordario.piano.storage.KVStorage;
import com.dordario.piano.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class VofManager implements IVofManager {
    private static final String TAG = "VofManager";
    /**
     * Storage key for the metadata list; every read and write here uses it, so changing this
     * public field switches to another list.
     */
    public String STORE_KEY_VOICE_INFOS = "audio";
    private static volatile VofManager instance;
    /**
     * Computed when the instance is built, so MyApplication must already have a context when
     * getInstance is first called.
     */
    private String voiceDir = MyApplication.getContext().getFilesDir().getAbsolutePath()
            + File.separator + "dordario/piano/audio";

    private VofManager() {
        FileUtil.createDir(voiceDir);
    }

    public static VofManager getInstance() {
        // The first check skips the lock once the instance exists; the second, under the lock,
        // stops two threads that both saw null from each building one. volatile makes the finished
        // object visible to other threads.
        if (instance == null) {
            synchronized (VofManager.class) {
                if (instance == null) {
                    instance = new VofManager();
                }
            }
        }
        return instance;
    }

    @Override
    public int saveVoiceFile(VofInfo vofInfo) {
        // The source is always VoiceTmp.mp3 in the app files directory, so the recording must be
        // written there first; vofInfo.path picks the destination.
        String srcPath = MyApplication.getContext().getFilesDir()
                .getAbsolutePath() + "/VoiceTmp.mp3";
        String destPath = vofInfo.path;
        boolean isCopyOk = FileUtil.copyFile(srcPath, destPath);
        // On copy failure it returns -1 before touching the stored list, so no entry is added for
        // that file.
        if (!isCopyOk) {
            Log.d(TAG, "save voice file fail, copy file error:" + vofInfo);
            return -1;
        }
        List<VofInfo> voiceInfos = KVStorage.get(STORE_KEY_VOICE_INFOS, null);
        int size = voiceInfos == null ? 0 : voiceInfos.size();
        // A non-empty stored list gets the new entry and is resorted newest first; otherwise a
        // fresh one-element list is made, which needs no sort.
        if (size > 0) {
            voiceInfos.add(vofInfo);
            Collections.sort(voiceInfos, new VofInfo.VofTimeDescComparator());
        } else {
            voiceInfos = new ArrayList<>();
            voiceInfos.add(vofInfo);
        }

        // size was taken before the add, so this logs that many entries, e.g. 2 of the 3 after
        // saving into a list of 2.
        for (int i = 0; i < size; i++) {
            VofInfo item = voiceInfos.get(i);
            Log.d(TAG, "iter[" + i + "]=" + item);
        }
        KVStorage.put(STORE_KEY_VOICE_INFOS, voiceInfos);
        Log.d(TAG, "save voice file success, info:" + vofInfo);
        return 0;
    }

    //只保存文件到文件目录,不保存录音信息
    public int saveVoiceFileOnly (VofInfo vofInfo){
        // Same copy step as saveVoiceFile, returning 0 or -1, but the stored list is left as it
        // is; saveVoiceFileInfo records the metadata.
        String srcPath = MyApplication.getContext().getFilesDir()
                .getAbsolutePath() + "/VoiceTmp.mp3";
        String destPath = vofInfo.path;
        boolean isCopyOk = FileUtil.copyFile(srcPath, destPath);
        if (!isCopyOk) {
            Log.d(TAG, "save voice file fail, copy file error:" + vofInfo);
            return -1;
        }
        return 0;
    }

    //只保存录音信息到曲谱库,不复制文件
    public int saveVoiceFileInfo(VofInfo vofInfo){
        //保存录有音的曲谱到本地曲谱库
        List<VofInfo> voiceInfos = KVStorage.get(STORE_KEY_VOICE_INFOS, null);
        // Same list update as saveVoiceFile but with no copy, so the file at vofInfo.path is not
        // checked or created here.
        int size = voiceInfos == null ? 0 : voiceInfos.size();
        if (size > 0) {
            voiceInfos.add(vofInfo);
            Collections.sort(voiceInfos, new VofInfo.VofTimeDescComparator());
        } else {
            voiceInfos = new ArrayList<>();
            voiceInfos.add(vofInfo);
        }

        for (int i = 0; i < size; i++) {
            VofInfo item = voiceInfos.get(i);
            Log.d(TAG, "iter[" + i + "]=" + item);
        }
        KVStorage.put(STORE_KEY_VOICE_INFOS, voiceInfos);
        Log.d(TAG, "save voice file success, info:" + vofInfo);
        return 0;
    }

    @Override
    public void syncVoiceFiles() {
    }

    @Override
    public List<VofInfo> getVoiceFileList() {
        // Returns the stored list itself, which is null when nothing has been saved, so callers
        // must handle null.
        List<VofInfo> list = KVStorage.get(STORE_KEY_VOICE_INFOS, null);
        return list;
    }
    //更新原曲谱库数据
    public void setVoiceFileList(List<VofInfo> list) {
        KVStorage.put(STORE_KEY_VOICE_INFOS, list);
    }

    @Override
    public boolean isFileExist(String voiceName) {
        // Matches on name only, not path; an empty name, or an absent or empty list, gives false.
        if (TextUtils.isEmpty(voiceName)) {
            Log.d(TAG, "check file failed, param is empty. voiceName:" + voiceName);
            return false;
        }
        List<VofInfo> voiceInfos = KVStorage.get(STORE_KEY_VOICE_INFOS, null);
        int size = voiceInfos == null ? 0 : voiceInfos.size();
        if (size == 0) {
            Log.d(TAG, "check file failed, list is empty. voiceName:" + voiceName);
            return false;
        }

        for (int i = 0; i < size; i++) {
            VofInfo vofInfo = voiceInfos.get(i);
            if (voiceName.equals(vofInfo.name)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void deleteVoiceFile(int index) {
        List<VofInfo> voiceInfos = KVStorage.get(STORE_KEY_VOICE_INFOS, null);
        int size = voiceInfos == null ? 0 : voiceInfos.size();
        if (size == 0) {
            Log.d(TAG, "delete voice file failed, list is empty. index:" + index);
            return;
        }
        // The index is a position in the stored newest-first order, and out-of-range values only
        // log. Only the metadata entry is removed; the audio file on disk is left in place.
        if (index >= 0 && index < size) {
            voiceInfos.remove(index);
            KVStorage.put(STORE_KEY_VOICE_INFOS, voiceInfos);
        } else {
            Log.d(TAG, "delete voice file failed, param is empty. index:" + index);
        }
    }

    @Override
    public void deleteVoiceFile(String voiceName) {
        if (TextUtils.isEmpty(voiceName)) {
            Log.d(TAG, "delete voice file failed, param is empty. voiceName:" + voiceName);
            return;
        }
        List<VofInfo> voiceInfos = KVStorage.get(STORE_KEY_VOICE_INFOS, null);
        int size = voiceInfos == null ? 0 : voiceInfos.size();
        if (size == 0) {
            Log.d(TAG, "delete voice file failed, list is empty. voiceName:" + voiceName);
            return;
        }

        // Only the first entry with a matching name is removed, and the loop stops right after it.
        // The list is written back even when nothing matched.
        for (int i = 0; i < size; i++) {
            VofInfo vofInfo = voiceInfos.get(i);
            if (voiceName.equals(vofInfo.name)) {
                voiceInfos.remove(vofInfo);
                break;
            }
        }
        KVStorage.put(STORE_KEY_VOICE_INFOS, voiceInfos);
    }

    @Override
    public String getVoiceDir() {
        return voiceDir;
    }

}
