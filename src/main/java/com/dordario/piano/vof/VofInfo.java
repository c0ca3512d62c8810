/*
 * Holds the metadata of one saved recording as plain public fields, and supplies a comparator that
 * puts records with a later start time first; VofManager sorts its stored list with it.
 */
package com.dordario.piano.vof;

import java.util.Comparator;

public class VofInfo {
    /**
     * 录音文件名称
     */
    public String name;
    /**
     * 文件路经
     */
    public String path;
    /**
     * 文件模式
     */
    public int mode;
    /**
     * 开始时间
     */
    public long startTime;
    /**
     * 结束时间
     */
    public long stopTime;
    /**
     * 时长
     */
    public long duration;
    /**
     * 运行环境
     */
    public int env;

    public VofInfo() {
    }

    public VofInfo(String name, String path, int mode, long startTime, long stopTime, long duration) {
        this.name = name;
        this.path = path;
        this.mode = mode;
        this.startTime = startTime;
        this.stopTime = stopTime;
        this.duration = duration;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder("VofInfo{");
        sb.append("name='").append(name).append('\'');
        sb.append(", path='").append(path).append('\'');
        sb.append(", mode=").append(mode);
        sb.append(", startTime=").append(startTime);
        sb.append(", stopTime=").append(stopTime);
        // The duration field is printed under the label recordTime.
        sb.append(", recordTime=").append(duration);
        sb.append('}');
        return sb.toString();
    }

    /**
     * 按时间排序，从大到小
     */
    public static class VofTimeDescComparator implements Comparator<VofInfo> {
        @Override
        public int compare(VofInfo o1, VofInfo o2) {
            // The arguments are swapped so the larger startTime sorts first, e.g. 200 comes before
            // 100; Long.compare avoids the overflow that subtracting two longs could hit.
            return Long.compare(o2.startTime, o1.startTime);
        }
    }
}
