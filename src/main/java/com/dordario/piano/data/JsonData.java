package com.dordario.piano.data;

/**
 * Sheet of the old bundled songs: one note per entry, placed by octave group, key colour and
 * position in the group.
 */
public class JsonData {
    public Note[] pianosheet;

    public static class Note {
        // 距下一个音的时间（毫秒）
        public int time;
        // 八度组，0 为 C1 以下的 A0、A#0、B0
        public int group;
        // 0 黑键，其余白键
        public int type;
        // 组内序号：白键 0-6，黑键 0-4
        public int position;

        public int getTime() {
            return time;
        }

        public int getGroup() {
            return group;
        }

        public int getType() {
            return type;
        }

        public int getPosition() {
            return position;
        }
    }
}
