package com.dordario.piano.Tool;

/**
 * 键盘琴键标签：显示模式 + 音名系统。
 *
 * <p>显示：隐藏 / 全显 / 八度（只标每组 C）；
 * 音名：CDE / 123 简谱 / DoReMi。下标 K 为白键下标（0 起，K=0 为 A0），
 * 音名取 K mod 7，组号在每个 C 键 +1；强调色按组取。
 */
public class KeyLabel {

    public static final int SHOW_NONE = 0;
    public static final int SHOW_ALL = 1;
    public static final int SHOW_OCTAVE = 2;

    // 白键下标 mod 7 后 C 所在位置
    private static final int C_POS = 2;

    public static final String[] SHOW_ITEMS = {"隐藏", "全显", "八度"};
    public static final String[] SHOW_DESC = {
            "不显示任何标签，键面干净",
            "每个白键都标上音名",
            "只标每组 C 键，方便快速定位"};

    public static final String[] NOTE_ITEMS = {"CDE", "123", "DoReMi"};
    public static final String[] NOTE_DESC = {
            "国际音名，C 键带组号",
            "简谱数字，儿歌谱通用",
            "唱名，跟着唱更顺"};

    /**
     * All three name arrays are indexed by K mod 7, starting from A.
     */
    private static final String[] CDE = {"A", "B", "C", "D", "E", "F", "G"};
    private static final String[] NUM = {"6", "7", "1", "2", "3", "4", "5"};
    private static final String[] DOREMI = {"La", "Si", "Do", "Re", "Mi", "Fa", "Sol"};

    // 按组的强调色：组号 = ceil((K-1)/7)，K 为白键下标（0 起），A0、B0 为第 0 组
    private static final int[] COLORS = {
            0xFFF2767A,   // 第 0 组
            0xFFFAAF3A,   // 第 1 组
            0xFFE7D434,   // 第 2 组
            0xFF6DE24A,   // 第 3 组
            0xFF04E7D4,   // 第 4 组
            0xFF4AAFFD,   // 第 5 组
            0xFF6C80FE,   // 第 6 组
            0xFFCF5DF9,   // 第 7 组
            0xFFD54445    // 第 8 组
    };

    /** 白键下标 K 的强调色（0 起） */
    public static int colorOf(int k) {
        // Example: k=2 (C1) gives ceil(1/7)=1, k=8 (B1) gives 1, and k=9 (C2) gives 2. The top
        // white key k=51 gives 8. Any k above 57 would run past COLORS.
        if (k < 2) return COLORS[0];
        return COLORS[(int) Math.ceil((k - 1) / 7f)];
    }

    /** 白键下标 K（0 起）的标签，不显示时返回空 */
    public static String labelOf(int k, int showMode, int noteSystem) {
        if (showMode == SHOW_NONE) return "";
        // k must be non-negative; a negative k gives a negative index.
        int pos = k % 7;
        if (showMode == SHOW_OCTAVE && pos != C_POS) return "";
        // Any noteSystem other than 1 or 2 falls through to CDE with an octave number.
        if (noteSystem == 1) return NUM[pos];
        if (noteSystem == 2) return DOREMI[pos];
        // 组号：A0、B0 为 0，每到 C 键 +1
        int og = (int) Math.floor((k + 5) / 7f);
        return CDE[pos] + og;
    }

    /** 设置行 detail 摘要 */
    public static String summary(int showMode, int noteSystem) {
        if (showMode == SHOW_NONE) return SHOW_ITEMS[SHOW_NONE];
        // An out-of-range showMode is clamped to 0 here, so it reads "隐藏 · " plus the note system.
        return SHOW_ITEMS[clamp(showMode, SHOW_ITEMS.length)] + " · "
                + NOTE_ITEMS[clamp(noteSystem, NOTE_ITEMS.length)];
    }

    // 标签行高倍数与最小底边
    public static final float LABEL_LINE = 1.5f;
    public static final float LABEL_MIN_BOTTOM = 4f;

    /** 标签底边参数 */
    public static final float LABEL_BOTTOM_RATIO = 0.22f;
    public static final float LABEL_BOTTOM_MAX = 60f;
    public static final float LABEL_BOTTOM = 10f;      // 按比例算出的底边下限
    public static final float LABEL_GAP = 6f;

    // 标签区占白键高的比例
    public static final float BLACK_H_RATIO = 0.5f;

    /** 标签区高度 = 白键高 × BLACK_H_RATIO */
    public static float labelZone(float white_h) { return white_h * BLACK_H_RATIO; }

    /** 标签区可容纳的最大字号 */
    public static float labelFontLimit(float white_h) {
        // Example: white_h 200 gives a zone of 100, so (100 - 6 - 4) / 1.5 = 60.
        return (labelZone(white_h) - LABEL_GAP - LABEL_MIN_BOTTOM) / LABEL_LINE;
    }

    /**
     * 标签底边 = 白键底端到标签底部的距离。
     * base = 标签区高 × 比例，限制在 [LABEL_BOTTOM, LABEL_BOTTOM_MAX]；
     * 超过「标签区 - 第二参数 - GAP」时压到该值，最小为 LABEL_MIN_BOTTOM。
     */
    public static float labelBottom(float white_h, float keyboard_h) {
        float zone = labelZone(white_h);
        float base = zone * LABEL_BOTTOM_RATIO;
        if (base < LABEL_BOTTOM) base = LABEL_BOTTOM;
        if (base > LABEL_BOTTOM_MAX) base = LABEL_BOTTOM_MAX;
        // Example: white_h 200 gives zone 100 and base 22. With keyboard_h 80, safe is 100 - 80 -
        // 6 = 14, so the result is 14; anything below 4 is raised to 4.
        float safe = zone - keyboard_h - LABEL_GAP;
        if (base > safe) base = safe;
        return base < LABEL_MIN_BOTTOM ? LABEL_MIN_BOTTOM : base;
    }

    /**
     * Out-of-range values map to 0, not to the nearest bound.
     */
    public static int clamp(int v, int len) {
        return (v < 0 || v >= len) ? 0 : v;
    }
}
