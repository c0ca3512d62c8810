/*
 * Declares the contract for recordings: copying audio files, keeping a persisted list of their
 * metadata, looking entries up and deleting them by name or list position, and giving the storage
 * directory.
 */
package com.dordario.piano.vof;

import java.util.List;

public interface IVofManager {
    /**
     * 保存录音文件
     */
    int saveVoiceFile(VofInfo info);

    /**
     * 查询所有录音文件列表
     */
    List<VofInfo> getVoiceFileList();

    /**
     * 判断录音文件在录音列表中是否存在
     */
    boolean isFileExist(String voiceName);

    /**
     * 删除录音文件
     */
    void deleteVoiceFile(int index);

    /**
     * 删除录音文件
     */
    void deleteVoiceFile(String voiceName);

    /**
     * 获取录音文件目录
     */
    String getVoiceDir();

    /**
     * 同步录音文件
     */
    void syncVoiceFiles();
}
