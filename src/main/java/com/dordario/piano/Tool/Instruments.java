/*
 * Keeps the instrument catalog and the player's instrument choice, and loads the chosen sound bank
 * into PianoEngine on the calling thread. init reads the owned ids and the saved id from
 * preferences. apply sets currentId, calls loadBank, and only writes savedId to storage when the
 * load succeeds and the call is not a trial. ensureLoaded compares currentId with loadedId, so
 * repeated calls skip the engine. Pack instruments need two steps before switchBank: ensureAsset
 * decodes the bundled .plc into a cached PCM file, then loadSegments reads 88 start/length pairs
 * and checks them against that file's size.
 */
package com.dordario.piano.Tool;

import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.text.TextUtils;
import android.util.Log;

import com.dordario.piano.MyApplication;
import com.dordario.piano.R;
import com.dordario.piano.Tool.SkinManager.Unlock;
import com.dordario.piano.util.MyUtil;
import com.dordario.piano.util.PianoEngine;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 音色目录 + 切换（和皮肤同套门禁模型：Unlock + 已拥有集合 + 暂试/存档）。
 *
 * <p>目录 11 个：首位原声（内置）；其后合成 ×4；包内样本 ×6。
 * 下线条目对已拥有者仍可见可用，其他人看不到。
 *
 * <p>装载：PCM 缓存在 filesDir/&lt;id&gt;_v&lt;ver&gt;.pcm，首用由 assets/&lt;id&gt;.plc 解码生成；段表 assets/&lt;id&gt;_seg.json。
 * 全部在调用线程同步做，装载成功才记为已装载。
 */
public final class Instruments {

    private static final String TAG = "piano-instrument";

    public static final boolean DEBUG_UNLOCK_ALL = false;

    /**
     * Passed as the sample rate to switchBank for every PACK instrument; synth and built-in banks
     * do not use it.
     */
    private static final int PACK_SAMPLE_RATE = 48000;

    public enum Source { BUILTIN, PACK, SYNTH }

    /**
     * One immutable catalog row; each field is fixed at construction.
     */
    public static final class InstrumentItem {
        public final String id;          // 亦为包文件名
        public final String name;
        public final String desc;
        public final Source source;
        /**
         * Passed to PianoEngine.switchSynthBank as the synth kind; the PACK and BUILTIN rows use
         * -1.
         */
        public final int synthKind;      // Source.SYNTH 时有效
        public final Unlock unlock;
        /**
         * actionText shows this number when the coin path is open, so coin rows need a real price.
         */
        public final int price;          // 可换金币时 > 0
        public final boolean hasDamper;
        public final int icon;           // R.drawable.instrument_*
        public final int gradStart;      // 渐变图标底色
        public final int gradEnd;
        public final boolean retired;    // 下线：现玩家看不到，老拥有者仍可用
        /**
         * Part of both the PCM cache file name and the segment cache key, so raising it leaves the
         * old decoded file unused.
         */
        public final int assetVersion;   // PCM 缓存文件名与段表缓存键带版本

        InstrumentItem(String id, String name, String desc, Source source, int synthKind, Unlock unlock,
                       int price, boolean hasDamper, int icon, int gradStart, int gradEnd,
                       boolean retired, int assetVersion) {
            this.id = id; this.name = name; this.desc = desc; this.source = source;
            this.synthKind = synthKind; this.unlock = unlock; this.price = price;
            this.hasDamper = hasDamper; this.icon = icon;
            this.gradStart = gradStart; this.gradEnd = gradEnd;
            this.retired = retired; this.assetVersion = assetVersion; // retired：现玩家看不到，老拥有者仍可用
        }
    }

    /**
     * 目录。渐变底色 = 各音色图标的底色。
     */
    public static final List<InstrumentItem> LIST = new ArrayList<>();

    static {
        //                      id                 名称      描述                      源                 kind  解锁                   价 琴手 图标                      渐变起     渐变止       下线   版本
        LIST.add(new InstrumentItem("acoustic_piano", "原声钢琴", "默认音色，明亮通透",     Source.BUILTIN,  -1, Unlock.FREE,        0,    true,  R.drawable.instrument_piano,         0xFFFFF8E8, 0xFFE7E1F4, false, 1));
        LIST.add(new InstrumentItem("synth_saw",      "电音",     "明亮利落的合成器音", Source.SYNTH,    0, Unlock.AD_OR_VIP,      0,    false, R.drawable.instrument_synth,         0xFFF1EDFF, 0xFFDDD5FA, false, 1));
        LIST.add(new InstrumentItem("synth_pulse",    "像素",     "复古游戏机的味道",     Source.SYNTH,    1, Unlock.AD_OR_VIP,      0,    false, R.drawable.instrument_pixel,         0xFFF1EDFF, 0xFFDDD5FA, false, 1));
        LIST.add(new InstrumentItem("synth_tri",      "气泡",     "柔和圆润，不刺耳",   Source.SYNTH,    2, Unlock.AD_OR_VIP,      0,    false, R.drawable.instrument_bubble,        0xFFF1EDFF, 0xFFDDD5FA, false, 1));
        LIST.add(new InstrumentItem("synth_ks",       "电弦",     "合成器拨弦",         Source.SYNTH,    3, Unlock.AD_OR_VIP,      0,    false, R.drawable.instrument_electric_string, 0xFFF1EDFF, 0xFFDDD5FA, false, 1));
        // PACK rows are hidden from visibleList unless assets holds <id>.plc or the player already
        // owns them.
        LIST.add(new InstrumentItem("ins_musicbox",   "八音盒",   "清脆童趣，最适合儿歌", Source.PACK,    -1, Unlock.AD_OR_VIP,      0,    false, R.drawable.instrument_musicbox,      0xFFFFF3D9, 0xFFE9E0F6, false, 1));
        LIST.add(new InstrumentItem("ins_glocken",    "钟琴",     "明亮的金属敲击",     Source.PACK,    -1, Unlock.AD_OR_VIP,      0,    false, R.drawable.instrument_glockenspiel,  0xFFF2F2FA, 0xFFDCE4F2, false, 1));
        // COIN_OR_VIP with price 1000 gives the button text "1000 金币解锁" to players who are not
        // VIP.
        LIST.add(new InstrumentItem("ins_marimba",    "马林巴琴", "温暖的木质音色",     Source.PACK,    -1, Unlock.COIN_OR_VIP, 1000, false, R.drawable.instrument_marimba,       0xFFF9E9DD, 0xFFEDD2C0, false, 1));
        LIST.add(new InstrumentItem("ins_pizz",       "小提琴",   "手指拨弦，颗粒感十足",       Source.PACK,    -1, Unlock.COIN_OR_VIP, 1000, true,  R.drawable.instrument_violin,        0xFFF9E9DD, 0xFFEDD2C0, false, 1));
        LIST.add(new InstrumentItem("ins_harp",       "竖琴",     "华丽通透，全键盘不违和", Source.PACK,    -1, Unlock.VIP_ONLY,      0,    true,  R.drawable.instrument_harp,          0xFFFFF3D9, 0xFFE9E0F6, false, 1));
        LIST.add(new InstrumentItem("ins_guitar",     "钢弦吉他", "民谣吉他的拨弦",     Source.PACK,    -1, Unlock.VIP_ONLY,      0,    true,  R.drawable.instrument_guitar,        0xFFF9E9DD, 0xFFEDD2C0, false, 1));
    }

    public static final String DEFAULT_ID = "acoustic_piano";

    /**
     * Owned ids are stored joined by commas and split on commas in init, so an id must not contain
     * a comma.
     */
    private static final String P_OWNED = "piano_instruments_owned";
    private static final String P_INSTRUMENT = "piano_instrument_id";

    /**
     * LinkedHashSet ignores duplicate unlocks and keeps insertion order, so the joined preference
     * string stays stable.
     */
    private static final Set<String> owned = new LinkedHashSet<>();
    /**
     * Makes init run once per process; later calls do not re-read preferences.
     */
    private static boolean inited;

    // 存档态与暂试态：暂试只换 currentId，不写盘
    private static String savedId = DEFAULT_ID;
    /**
     * Differs from savedId only while a trial is active, because apply with trial=true never
     * touches savedId.
     */
    private static String currentId = DEFAULT_ID;
    // 已装载到引擎的音色：ensureLoaded 命中时不重装，立即返回
    private static String loadedId = DEFAULT_ID;

    private Instruments() {}

    /**
     * Sets loadedId to the default, so ensureLoaded with the default id makes no engine call.
     */
    public static void init() {
        if (inited) return;
        inited = true;
        SharedPreferences prefs = State.getInstance().configPreferences;
        if (prefs != null) {
            String set = prefs.getString(P_OWNED, "");
            if (!TextUtils.isEmpty(set)) {
                for (String id : set.split(",")) {
                    if (!TextUtils.isEmpty(id)) owned.add(id);
                }
            }
            // validate maps an unknown id, or a known id no longer owned once login is settled,
            // back to the default.
            savedId = validate(prefs.getString(P_INSTRUMENT, DEFAULT_ID));
        } else {
            savedId = DEFAULT_ID;
        }
        currentId = savedId;
        loadedId = DEFAULT_ID;
    }

    public static String savedId() { return savedId; }

    /**
     * Treats an empty id as the default, so callers always get a catalog id.
     */
    public static String currentId() { return TextUtils.isEmpty(currentId) ? DEFAULT_ID : currentId; }

    public static InstrumentItem current() { return byId(currentId()); }

    /**
     * Never returns null: byId("x") gives the acoustic_piano row, and the first row only if the
     * default id were missing.
     */
    public static InstrumentItem byId(String id) {
        for (InstrumentItem it : LIST) if (it.id.equals(id)) return it;
        for (InstrumentItem it : LIST) if (it.id.equals(DEFAULT_ID)) return it; // 未收录 id 退默认
        return LIST.get(0);
    }

    /**
     * 可见目录：原生音频关闭时只剩原声；已拥有的条目（含下线）留着；
     * 下线条目与 assets 中缺包的包音色隐藏。
     */
    public static List<InstrumentItem> visibleList() {
        List<InstrumentItem> out = new ArrayList<>();
        // With native audio off, only the built-in piano is offered.
        if (!State.getInstance().isNativeAudioEnabled()) { out.add(byId(DEFAULT_ID)); return out; }
        for (InstrumentItem it : LIST) {
            // Ownership is checked before retired and bundled, so owned rows stay listed even when
            // retired.
            if (owned.contains(it.id)) { out.add(it); continue; }
            if (it.retired) continue;
            if (it.source == Source.PACK && !packBundled(it)) continue;
            out.add(it);
        }
        return out;
    }

    /**
     * Caches per id whether the pack is bundled, including misses; it is only written in
     * packBundled, so each id checks assets once per process.
     */
    private static final Map<String, Boolean> packExists = new HashMap<>();

    private static boolean packBundled(InstrumentItem it) {
        Boolean cached = packExists.get(it.id);
        if (cached != null) return cached;
        boolean ok = false;
        InputStream in = null;
        // Opening the stream is the whole test; any throwable counts as a missing pack.
        try { in = assets().open(it.id + ".plc"); ok = true; } catch (Throwable ignored) {}
        finally { closeQuietly(in); }
        packExists.put(it.id, ok);
        return ok;
    }

    /**
     * FREE rows are always owned; VIP_ONLY depends only on VIP status, so an unlocked id does not
     * count for it; AD_OR_VIP and COIN_OR_VIP pass for VIP users, otherwise the owned set decides.
     * An unknown id maps to the FREE default and returns true.
     */
    public static boolean isOwned(String id) {
        InstrumentItem it = byId(id);
        if (it.unlock == Unlock.FREE) return true;
        boolean vip = State.getInstance().isCurrentVIPUser();
        if (it.unlock == Unlock.VIP_ONLY) return vip;
        if ((it.unlock == Unlock.AD_OR_VIP || it.unlock == Unlock.COIN_OR_VIP) && vip) return true;
        return owned.contains(id);
    }

    /**
     * Until login settles, a known id is kept, since VIP status is not final yet; checkDowngrade
     * repeats the check later.
     */
    private static String validate(String id) {
        for (InstrumentItem it : LIST) {
            if (it.id.equals(id)) {
                // 登录未结算时不降级，避免误降
                if (!State.getInstance().isLoginSettled()) return id;
                return isOwned(id) ? id : DEFAULT_ID;
            }
        }
        return DEFAULT_ID;
    }

    /** 已装载当前音色则直接返回，否则装载。 */
    public static boolean ensureLoaded() {
        // The comparison uses currentId(), so an empty currentId loads the default.
        String want = currentId();
        if (want.equals(loadedId)) return true;
        return loadBank(want);
    }

    private static boolean loadBank(String id) {
        InstrumentItem it = byId(id);
        boolean ok;
        try {
            if (it.source == Source.SYNTH) {
                // A result counts as success only if it holds 88×2 values; the values themselves
                // are not used here.
                int[] p = PianoEngine.switchSynthBank(it.synthKind, midiNotes());
                ok = p != null && p.length == 88 * 2;
            } else if (it.source == Source.BUILTIN) {
                ok = PianoEngine.resetBank();
            } else {
                // 包音色：确保 PCM 缓存就绪，段表为起点/长度交替的 88 对
                String pcm = pcmPath(it);
                // The segment table is read only after the PCM file exists, because loadSegments
                // measures that file.
                boolean got = ensureAsset(it, pcm);
                int[] seg = got ? loadSegments(it, pcm) : null;
                if (seg == null) { ok = false; }
                else {
                    int[] starts = new int[88];
                    int[] lens = new int[88];
                    // The table interleaves pairs: i=1 takes seg[2] as start and seg[3] as length.
                    for (int i = 0; i < 88; i++) { starts[i] = seg[i * 2]; lens[i] = seg[i * 2 + 1]; }
                    ok = PianoEngine.switchBank(pcm, PACK_SAMPLE_RATE, starts, lens);
                }
            }
        } catch (Throwable t) {
            // Any exception from decoding, parsing or the engine becomes a failed load.
            Log.e(TAG, "装载音色异常 " + id, t);
            ok = false;
        }
        // loadedId changes only on success, so it keeps naming the bank the engine last accepted.
        if (!ok) return false; // 失败时 loadedId 不动
        loadedId = id;
        return true;
    }

    /** 已装载音色是否支持延音踏板。 */
    public static boolean hasDamper() { return byId(loadedId).hasDamper; }

    // ------- PCM 资产缓存 -------

    private static String pcmPath(InstrumentItem it) {
        // For ins_harp version 1 this gives <filesDir>/ins_harp_v1.pcm.
        return MyApplication.getContext().getFilesDir() + "/" + it.id + "_v" + it.assetVersion + ".pcm";
    }

    private static boolean ensureAsset(InstrumentItem it, String pcm) {
        File f = new File(pcm);
        // Any existing non-empty file counts as a ready cache, and the .plc is not decoded again.
        if (f.exists() && f.length() > 0) return true; // 缓存命中
        byte[] plc = readAsset(it.id + ".plc");
        // decodePack writes the PCM to the path; a missing asset or a false result fails the load.
        return plc != null && PianoEngine.decodePack(plc, pcm);
    }

    /**
     * Keyed by id and version, matching the PCM file name.
     */
    private static final Map<String, int[]> segCache = new HashMap<>();

    private static int[] loadSegments(InstrumentItem it, String pcm) {
        String key = it.id + "_v" + it.assetVersion;
        int[] cached = segCache.get(key);
        if (cached != null) return cached;
        byte[] js = readAsset(it.id + "_seg.json");
        if (js == null) return null;
        try {
            JSONArray a = new JSONObject(new String(js, "UTF-8")).getJSONArray("seg");
            // Exactly 176 numbers are needed, two for each of the 88 keys.
            if (a.length() != 88 * 2) return null; // 段表长度不对则不装
            int[] seg = new int[a.length()];
            for (int i = 0; i < seg.length; i++) seg[i] = a.getInt(i);
            // 末段越过 PCM 文件长度则拒绝装载，避免越界读
            long fileLen = new File(pcm).length();
            // Only the last pair is checked. For start 900000 and length 50000, the end is 950000
            // and must not exceed the file's length.
            long maxEnd = (long) seg[seg.length - 2] + seg[seg.length - 1];
            if (maxEnd > fileLen) {
                Log.e(TAG, "段表与 PCM 对不上 " + it.id + " last=" + maxEnd + " size=" + fileLen);
                return null;
            }
            // Only tables that pass the checks are cached, so a failed parse is retried on the
            // next load.
            segCache.put(key, seg);
            return seg;
        } catch (Throwable t) {
            Log.e(TAG, "段表解析失败 " + it.id, t);
            return null;
        }
    }

    /** 88 个 MIDI 音高：先黑键（A#0 及每组 5 个 ×7），再白键（A0、B0 及每组 7 个 ×7），末位 C8。 */
    private static int[] midiNotes() {
        // The index layout is black keys 0–35 (A#0, then C# D# F# G# A# for octaves 1–7), then
        // white keys 36–87 (A0, B0, C–B for octaves 1–7, then C8). For octave 1, i=0,
        // m[1]=2×12+1=25 and m[38]=24.
        int[] white = {0, 2, 4, 5, 7, 9, 11}; // C D E F G A B
        int[] black = {1, 3, 6, 8, 10};       // C# D# F# G# A#
        int[] m = new int[88];
        m[0] = 22; // A#0
        for (int oct = 1; oct <= 7; oct++) {
            for (int i = 0; i < 5; i++) m[1 + (oct - 1) * 5 + i] = (oct + 1) * 12 + black[i];
        }
        m[36] = 21; m[37] = 23; // A0 B0
        for (int oct = 1; oct <= 7; oct++) {
            for (int i = 0; i < 7; i++) m[38 + (oct - 1) * 7 + i] = (oct + 1) * 12 + white[i];
        }
        m[87] = 108; // C8
        return m;
    }

    // ------- 应用：暂试（不写盘）/ 保存 + 拥有集合 + 降级 -------

    /** 切到目标音色并装载进引擎；装载失败时 currentId 退回已装载音色。trial 为 true 时不校验拥有、不写盘。 */
    public static boolean apply(String id, boolean trial) {
        // A trial skips the ownership check, so unowned instruments can be heard without being
        // saved.
        if (!trial && !isOwned(id)) return false; // 未拥有不装载
        currentId = id;
        // On failure currentId falls back to the bank still loaded, so current() keeps matching
        // the engine.
        if (!loadBank(id)) { currentId = loadedId; return false; }
        if (!trial) {
            savedId = id;
            SharedPreferences prefs = State.getInstance().configPreferences;
            // Written with apply(), so the write does not block this thread.
            if (prefs != null) prefs.edit().putString(P_INSTRUMENT, id).apply();
        }
        return true;
    }

    /**
     * The non-trial form: checks ownership and saves the choice.
     */
    public static boolean apply(String id) { return apply(id, false); }

    /**
     * Adds the id and rewrites the whole owned list; a repeated id changes nothing in the set.
     */
    public static void unlock(String id) {
        owned.add(id);
        SharedPreferences prefs = State.getInstance().configPreferences;
        if (prefs != null) prefs.edit().putString(P_OWNED, TextUtils.join(",", owned)).apply();
    }

    /**
     * 权益降级：登录结算后当前音色不再拥有时，切回默认音色并存档。
     * 登录未结算时不处理。
     */
    public static boolean checkDowngrade() {
        // Before login settles, VIP status is not final, so nothing is downgraded.
        if (!State.getInstance().isLoginSettled()) return false;
        boolean downgraded = false;
        if (!isOwned(currentId())) {
            // The result of apply is ignored, so this reports a downgrade even if loading the
            // default bank fails.
            apply(DEFAULT_ID, false);
            downgraded = true;
        }
        return downgraded;
    }

    /** 清单上的操作按钮文字。 */
    public static String actionText(String id) {
        // Compared with savedId, not currentId, so a row on trial shows "使用" rather than "使用中".
        if (isOwned(id)) return savedId.equals(id) ? "使用中" : "使用";
        InstrumentItem it = byId(id);
        // The coin text is checked before VIP_ONLY, and every other row falls through to the video
        // text.
        if (coinPathOpen(id)) return it.price + " 金币解锁";
        if (it.unlock == Unlock.VIP_ONLY) return "开通会员解锁";
        return "看视频解锁";
    }

    /** 是否可用金币解锁。 */
    public static boolean coinPathOpen(String id) {
        Unlock u = byId(id).unlock;
        // COIN and COIN_OR_VIP both open the coin path; VIP status is not checked here.
        return u == Unlock.COIN || u == Unlock.COIN_OR_VIP;
    }

    /** 广告路只对 AD 类条目开，且需激励广告开启。 */
    public static boolean adPathOpen(String id) {
        InstrumentItem it = byId(id);
        // AD_OR_VIP rows offer the ad path only while MyUtil reports reward ads open.
        return it.unlock == Unlock.AD_OR_VIP && MyUtil.isRewardAdOpen();
    }

    // ------- 小工具 -------

    private static AssetManager assets() { return MyApplication.getContext().getAssets(); }

    /**
     * Returns the whole asset as bytes, or null after logging on any failure.
     */
    private static byte[] readAsset(String name) {
        InputStream in = null;
        try {
            in = assets().open(name);
            // The buffer starts at no less than 8192 bytes, even when available() reports 0.
            ByteArrayOutputStream bos = new ByteArrayOutputStream(Math.max(in.available(), 8192));
            byte[] b = new byte[65536];
            int n;
            while ((n = in.read(b)) > 0) bos.write(b, 0, n);
            return bos.toByteArray();
        } catch (Throwable t) {
            Log.e(TAG, "读 assets/" + name + " 失败", t);
            return null;
        } finally {
            closeQuietly(in);
        }
    }

    /**
     * Close errors are dropped because the bytes have already been read or the read has already
     * failed.
     */
    private static void closeQuietly(InputStream in) {
        if (in != null) try { in.close(); } catch (IOException ignored) {}
    }
}
