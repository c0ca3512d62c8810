package com.dordario.piano.util;

import com.dordario.piano.R;

public class AppConstant {
    // The maker's WeChat / QQ ids are not in the checkout: these are placeholders.
    public static final String WX_APP_ID = "wx0000000000000000";
    public static final String WX_APP_SECRET = "";
    public static final String WX_MCH_ID = "";
    public static final String QQ_APP_ID = "";

    /**
     * Each entry is a regular expression; MyUtil.getDeText replaces every match with "*".
     */
    public static final String[] SENSITIVE_WORDS = {"傻[逼比屄]", "草泥马", "操你", "妈的", "fuck"};

    public static final int[] VIP_PRI_ICONS = {R.drawable.icon_play, R.drawable.vip_pri_ad, R.drawable.coin_note,
            R.drawable.vip_img, R.drawable.keyboard_skin_icon, R.drawable.vip_pri_comment};
    public static final String[] VIP_PRI_TITLES = {"全部曲目", "免广告", "双倍奖励", "会员标识", "音色皮肤", "管理评论"};
    public static final String[] VIP_PRI_DETAILS = {"所有钢琴曲随心弹", "开屏和弹奏中不再有广告", "签到、点赞、评论奖励翻倍",
            "头像旁显示 VIP 徽标", "商店里的音色和皮肤全部可用", "批量删除自己作品下的评论"};

    /**
     * One background and one title per author level; level = authorExp / 100 + 1, and every level
     * past the last uses the last entry.
     */
    public static final int[] LEVEL_BG = {R.drawable.level_bg_1, R.drawable.level_bg_2, R.drawable.level_bg_3,
            R.drawable.level_bg_4, R.drawable.level_bg_5};
    private static final String[] AUTHOR_TITLES = {"新人", "琴童", "乐手", "演奏家", "钢琴大师"};

    public static int getAuthorBg(int authorExp) {
        return LEVEL_BG[levelIndex(authorExp / 100)];
    }

    public static String getAuthorTitle(int authorExp) {
        return AUTHOR_TITLES[levelIndex(authorExp / 100)];
    }

    /** lvl = userExp / 100, from 0 */
    public static int getUserLevelBg(int lvl) {
        return LEVEL_BG[levelIndex(lvl)];
    }

    /** "男" / "女"；未填时为 0，即不显示图标 */
    public static int getGenderIcon(String gender) {
        if ("男".equals(gender)) return R.drawable.icon_male;
        if ("女".equals(gender)) return R.drawable.icon_female;
        return 0;
    }

    private static int levelIndex(int index) {
        return Math.max(0, Math.min(index, LEVEL_BG.length - 1));
    }
}
