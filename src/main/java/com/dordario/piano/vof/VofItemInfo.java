/*
 * Extends recording metadata with playback state (playing flag, progress, elapsed milliseconds)
 * and turns stored VofInfo lists into these playable items, with the playback fields left at their
 * defaults.
 */
package com.dordario.piano.vof;

import java.util.ArrayList;
import java.util.List;

/**
 * 播放录音文件使用
 */
public class VofItemInfo extends VofInfo {
    public boolean isPlay; // 是否正在播放
    public int progress; // 进度
    public long playingMillis; // 正在播放的毫秒数

    public VofItemInfo() {
    }

    public VofItemInfo(String name, String path, int mode, long startTime, long stopTime, long duration) {
        super(name, path, mode, startTime, stopTime, duration);
    }

    public static List<VofItemInfo> generateVofItemInfos(List<VofInfo> vofInfos) {
        List<VofItemInfo> items = new ArrayList<>();
        if (vofInfos != null) {
            // Walks the source list from the end, so the output order is reversed: a newest-first
            // list [C, B, A] becomes [A, B, C]. A null input gives an empty list.
            for (int i = vofInfos.size() - 1; i >= 0; i--) {
                VofInfo item = vofInfos.get(i);
                items.add(getVofItemInfo(item));
            }
        }
        return items;
    }

    public static VofItemInfo getVofItemInfo(VofInfo item) {
        // Builds a new object from the six constructor fields; env is copied on its own because
        // that constructor does not take it. A null item throws.
        VofItemInfo vofItemInfo = new VofItemInfo(item.name, item.path, item.mode, item.startTime, item.stopTime, item.duration);
        vofItemInfo.env = item.env;
        return vofItemInfo;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VofItemInfo{");
        sb.append("isPlay=").append(isPlay);
        sb.append(", progress=").append(progress);
        sb.append(", playingMillis=").append(playingMillis);
        sb.append(", name='").append(name).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", mode=").append(mode);
        sb.append(", startTime=").append(startTime);
        sb.append(", stopTime=").append(stopTime);
        sb.append(", duration=").append(duration);
        sb.append('}');
        return sb.toString();
    }
}
