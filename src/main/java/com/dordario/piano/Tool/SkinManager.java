/*
 * Tracks which piano key skin is selected and which skins the player has unlocked, stored in
 * State's config preferences. init loads the comma-joined unlocked set and the saved selection
 * once, and validate falls back to the default skin when the saved id is unknown or no longer
 * usable. isOwned decides usability from the skin's unlock kind, the live VIP flag and the
 * unlocked set. apply, unlock and checkDowngrade change this state and write it back at once.
 * keyRes, actionText and the two path checks let the UI draw keys and unlock buttons from the same
 * rules.
 */
package com.dordario.piano.Tool;

import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dordario.piano.R;
import com.dordario.piano.util.MyUtil;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * 钢琴皮肤管理：当前皮肤 + 已解锁集合。默认皮肤免费，其余按解锁方式获得：
 *  - COIN：仅用金币解锁
 *  - AD_OR_VIP：看视频解锁，或会员直接可用
 *  - VIP_ONLY：仅会员可用
 *  - COIN_OR_VIP：金币解锁，或会员直接可用
 */
public final class SkinManager {

    /**
     * The unlock kind alone drives isOwned, actionText, coinPathOpen and adPathOpen; FREE bypasses
     * every check.
     */
    public enum Unlock { FREE, COIN, AD_OR_VIP, VIP_ONLY, COIN_OR_VIP }

    /**
     * Immutable description of one skin: drawable ids for white and black keys in normal and
     * pressed states, and a price that only COIN-type kinds show.
     */
    public static final class SkinItem {
        public final String id, name;
        public final Unlock unlock;
        public final int price;
        public final int whiteKey, whiteKeySel, blackKey, blackKeySel;
        // 主题色（供 UI 着色）
        public final int gradStart, gradMid, gradEnd, gradBorder;

        SkinItem(String id, String name, Unlock unlock, int price,
                 int whiteKey, int whiteKeySel, int blackKey, int blackKeySel,
                 int gradStart, int gradMid, int gradEnd, int gradBorder) {
            this.id = id; this.name = name; this.unlock = unlock; this.price = price;
            this.whiteKey = whiteKey; this.whiteKeySel = whiteKeySel;
            this.blackKey = blackKey; this.blackKeySel = blackKeySel;
            this.gradStart = gradStart; this.gradMid = gradMid;
            this.gradEnd = gradEnd; this.gradBorder = gradBorder;
        }
    }

    /**
     * Fallback id used whenever a saved or requested skin is missing, unknown or not usable; its
     * entry is FREE and is added first.
     */
    public static final String DEFAULT_ID = "classic_bw";
    /**
     * Filled once in the static block below; byId scans it linearly and returns its first element
     * as a last resort, so it must stay non-empty.
     */
    public static final List<SkinItem> SKINS = new ArrayList<>();
    static {
        // id, name, unlock, price(金币), 琴键资源 ×4, 主题色 ×4(起/中/终/边框)
        SKINS.add(new SkinItem(DEFAULT_ID, "经典黑白", Unlock.FREE, 0,
                R.drawable.white_key, R.drawable.white_key_sel, R.drawable.black_key, R.drawable.black_key_sel,
                -15724258, -14079168, -11778204, 1886349961));
        SKINS.add(new SkinItem("classic_ivory", "经典象牙", Unlock.AD_OR_VIP, 0,
                R.drawable.classic_ivory_white_key, R.drawable.classic_ivory_white_key_sel,
                R.drawable.classic_ivory_black_key, R.drawable.classic_ivory_black_key_sel,
                -10071495, -5007513, -2043478, 1895821775));
        SKINS.add(new SkinItem("arctic_arc", "极地弧光", Unlock.COIN_OR_VIP, 1000,
                R.drawable.arctic_arc_white_key, R.drawable.arctic_arc_white_key_sel,
                R.drawable.arctic_arc_black_key, R.drawable.arctic_arc_black_key_sel,
                -15848128, -14129029, -8666933, 1888938482));
        SKINS.add(new SkinItem("aurora_frost", "极光霜白", Unlock.AD_OR_VIP, 0,
                R.drawable.aurora_frost_white_key, R.drawable.aurora_frost_white_key_sel,
                R.drawable.aurora_frost_black_key, R.drawable.aurora_frost_black_key_sel,
                -13620120, -10070619, -9914173, 1893124607));
        SKINS.add(new SkinItem("walnut_atelier", "胡桃木韵", Unlock.COIN_OR_VIP, 1000,
                R.drawable.walnut_atelier_white_key, R.drawable.walnut_atelier_white_key_sel,
                R.drawable.walnut_atelier_black_key, R.drawable.walnut_atelier_black_key_sel,
                -14084590, -9816024, -4687812, 1894957178));
    }

    /**
     * Unlocked ids are stored as one comma-joined string, so an id containing a comma would split
     * into two entries on reload.
     */
    private static final String P_OWNED = "piano_skins_owned"; // 逗号分隔已解锁 id
    private static final String P_SKIN = "piano_skin_id";

    /**
     * Insertion order keeps the persisted string stable, and the set makes repeated unlocks
     * harmless.
     */
    private static final Set<String> owned = new LinkedHashSet<>();
    private static String currentId = DEFAULT_ID;
    /**
     * Set before the preferences check in init, so a first call with null preferences leaves the
     * default and later calls do not reload.
     */
    private static boolean inited;

    private SkinManager() {}

    public static void init() {
        // State.init must have opened configPreferences before this runs, or the saved owned set
        // and selection are skipped for the rest of the process.
        if (inited) return; inited = true;
        SharedPreferences p = State.getInstance().configPreferences;
        if (p == null) { currentId = DEFAULT_ID; return; }
        String ownedStr = p.getString(P_OWNED, "");
        // Empty segments, such as those from "a,,b" or a trailing comma, are dropped.
        if (!TextUtils.isEmpty(ownedStr)) for (String s : ownedStr.split(",")) if (!TextUtils.isEmpty(s)) owned.add(s);
        currentId = validate(p.getString(P_SKIN, DEFAULT_ID));
    }

    /**
     * An empty currentId reads as the default id.
     */
    public static String currentId() { return TextUtils.isEmpty(currentId) ? DEFAULT_ID : currentId; }

    public static SkinItem current() { return byId(currentId()); }

    /**
     * Lookup order is the exact id, then the default skin, then the first element, so a SkinItem
     * is returned for any input; byId("x") yields classic_bw.
     */
    public static SkinItem byId(String id) {
        for (SkinItem s : SKINS) if (s.id.equals(id)) return s;
        for (SkinItem s : SKINS) if (s.id.equals(DEFAULT_ID)) return s;
        return SKINS.get(0);
    }

    /**
     * 此皮肤现在是否可用：免费皮肤恒可用；VIP_ONLY 仅会员；
     * AD_OR_VIP / COIN_OR_VIP 会员直接可用；其余看是否已解锁。
     */
    public static boolean isOwned(String id) {
        // Because byId falls back to the FREE default, an id not in SKINS is reported as usable
        // here.
        SkinItem s = byId(id);
        if (s.unlock == Unlock.FREE) return true;
        // The VIP flag is read on every call, so gaining or losing VIP changes the answer
        // immediately.
        boolean vip = State.getInstance().isCurrentVIPUser();
        if (s.unlock == Unlock.VIP_ONLY) {
            return vip;
        }
        // Example: arctic_arc (COIN_OR_VIP) is usable for a VIP without being in owned; for a
        // non-VIP it needs an unlock. A COIN skin gets nothing from VIP.
        if ((s.unlock == Unlock.AD_OR_VIP || s.unlock == Unlock.COIN_OR_VIP) && vip) return true;
        return owned.contains(id);
    }

    /**
     * Used only by init to vet the saved selection.
     */
    private static String validate(String id) {
        for (SkinItem s : SKINS) {
            if (s.id.equals(id)) {
                // 登录未定型时不校验拥有状态，直接沿用保存的选择
                if (!State.getInstance().isLoginSettled()) return id;
                return isOwned(id) ? id : DEFAULT_ID;
            }
        }
        return DEFAULT_ID;
    }

    /** 切换当前皮肤（必须已拥有）。成功返回 true。 */
    public static boolean apply(String id) {
        // Only the selection is persisted; the owned set is left alone.
        if (!isOwned(id)) return false;
        currentId = id;
        SharedPreferences p = State.getInstance().configPreferences;
        if (p != null) p.edit().putString(P_SKIN, id).apply();
        return true;
    }

    /** 标记解锁并持久化。 */
    public static void unlock(String id) {
        // Unlocking does not select the skin; the whole set is rewritten each time.
        owned.add(id);
        SharedPreferences p = State.getInstance().configPreferences;
        if (p != null) p.edit().putString(P_OWNED, TextUtils.join(",", owned)).apply();
    }

    /**
     * 登录定型后，若当前皮肤已不可用则回落到默认皮肤。
     * @return true 表示确实回落了（调用方可提示 / 更新视图）。
     */
    public static boolean checkDowngrade() {
        // Does nothing until login has settled, so a saved VIP skin survives the start-up window.
        if (!State.getInstance().isLoginSettled()) return false;
        if (isOwned(currentId())) return false;
        currentId = DEFAULT_ID;
        SharedPreferences p = State.getInstance().configPreferences;
        if (p != null) p.edit().putString(P_SKIN, DEFAULT_ID).apply();
        return true;
    }

    /** 按键位 + 当前皮肤取键图资源。 */
    public static int keyRes(boolean white, boolean sel) {
        SkinItem s = current();
        // Picks one of four drawables from the current skin; for example, a pressed black key
        // returns blackKeySel.
        return white ? (sel ? s.whiteKeySel : s.whiteKey) : (sel ? s.blackKeySel : s.blackKey);
    }

    /** 解锁按钮文案。 */
    public static String actionText(String id) {
        // An owned skin shows "使用中" when it is the current one, otherwise "使用". FREE skins always
        // count as owned, so the last branch only covers AD_OR_VIP.
        if (isOwned(id)) return currentId().equals(id) ? "使用中" : "使用";
        SkinItem s = byId(id);
        // Example: a locked arctic_arc shows "1000 金币解锁".
        if (s.unlock == Unlock.COIN || s.unlock == Unlock.COIN_OR_VIP) return s.price + " 金币解锁";
        if (s.unlock == Unlock.VIP_ONLY) return "开通会员解锁";
        return "看视频解锁";
    }

    /**
     * Says only whether the kind allows coins, whether or not the skin is already owned.
     */
    public static boolean coinPathOpen(String id) {
        Unlock u = byId(id).unlock;
        return u == Unlock.COIN || u == Unlock.COIN_OR_VIP;
    }

    /** 广告路径是否可用：AD_OR_VIP 且激励广告开关打开。 */
    public static boolean adPathOpen(String id) {
        // Both the AD_OR_VIP kind and the reward-ad switch are required; VIP status is not
        // considered.
        return byId(id).unlock == Unlock.AD_OR_VIP && MyUtil.isRewardAdOpen();
    }
}
