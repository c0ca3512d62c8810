// Stand-in for the maker's cloud functions (used by ParseCloud): each call works on the store (CloudStore)
// from its parameters and the caller's session, returning the JSON the app's callers read.
package com.perfectgames.mysdk;

import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class CloudFunctions extends CloudStore {

    private static final int APPROVED = 1, IN_REVIEW = 3;

    private final String token;

    CloudFunctions(String token) throws Exception {
        this.token = token;
    }

    Object call(String name, JSONObject p) throws Exception {
        switch (name) {
            case "socialLogin": return socialLogin(p);
            case "initUserAfterLogin": return new JSONObject().put("userData", userOut(me()));
            case "updateProfile": return updateProfile(p);
            case "cancelUserAccount": return cancelUserAccount();
            case "requestSmsCode": return requestSmsCode(p);
            case "verifyMobilePhone": return verifyMobilePhone(p);
            case "syncSongs": return sync("Songs", p);
            case "syncLessons": return sync("Lessons", p);
            case "getMyProgress": return getMyProgress();
            case "mergeLocalProgress": return mergeLocalProgress(p);
            case "reportPlay": return reportPlay(p);
            case "getFeedList": return getFeedList(p);
            case "getCircleTopics": return getCircleTopics(p);
            case "releaseCircle": return releaseCircle(p);
            case "addComment": return addComment(p);
            case "getComments": return getComments(p);
            case "toggleLike": return toggleLike(p);
            case "checkFollowStatus": return checkFollowStatus(p);
            case "toggleFollow": return toggleFollow(p);
            case "getFollows": return getFollows(p);
            case "submitFeedback": return submit("Feedback", p);
            case "submitComplaint": return submit("Complaint", p);
            case "exportUserInfo": return submit("InfoExport", p);
            case "order": return order(p);
            case "verifyAndProcessOrder": return verifyAndProcessOrder();
            case "completeOrder": return completeOrder(p);
            // The time comes from this device's clock, because every function here runs inside the
            // app, not on a server whose clock a cloud call would report.
            case "getCurrentTime": return System.currentTimeMillis();
            case "doWithDraw": return doWithDraw(p);
        }
        throw new Exception("云函数不存在：" + name);
    }

    /* ---------------- accounts ---------------- */

    private JSONObject socialLogin(JSONObject p) throws Exception {
        String openid = p.optString("openid"), type = p.optString("type");
        if (openid.isEmpty() || type.isEmpty()) throw new Exception("缺少登录凭证");
        JSONObject u = null;
        for (JSONObject x : all("_User")) {
            if (openid.equals(x.optString("openid")) && type.equals(x.optString("type")) && !x.optBoolean("cancelled")) u = x;
        }
        if (u == null) {
            JSONObject info = add("UserInfo", new JSONObject().put("checkInDays", 0).put("coin", 0)
                    .put("userExp", 0).put("authorExp", 0).put("lastCheckIn", "").put("delete", false));
            int sex = p.optInt("sex");
            u = add("_User", new JSONObject().put("openid", openid).put("type", type)
                    .put("userId", 10000 + cls("_User").length())
                    .put("nickname", p.optString("nickname")).put("userImg", p.optString("headimgurl"))
                    .put("gender", sex == 1 ? "男" : sex == 2 ? "女" : "").put("apkName", p.optString("apkName"))
                    .put("status", APPROVED).put("vipExpireDay", "").put("introduce", "").put("cancelled", false)
                    .put("userInfo", info.getString("objectId")));
        }
        String session = "r:" + UUID.randomUUID().toString().replace("-", "");
        cls("_Session").put(session, u.getString("objectId"));
        return new JSONObject().put("sessionToken", session).put("userData", userOut(u));
    }

    private JSONObject updateProfile(JSONObject p) throws Exception {
        JSONObject u = me(), info = infoOf(u);
        String nick = p.optString("tempNickname").trim();
        if (nick.isEmpty()) throw new Exception("昵称不能为空");
        if (info.optInt("coin") < 1000) throw new Exception("金币不足1000");
        if (p.has("tempUserImg")) {
            JSONObject img = get("Files", p.optString("tempUserImg"));
            if (img == null) throw new Exception("头像文件不存在");
            u.put("tempUserImg", img.optString("url"));
        }
        u.put("tempNickname", nick).put("tempIntroduce", p.optString("tempIntroduce"))
                .put("gender", p.optString("gender", u.optString("gender"))).put("status", IN_REVIEW);
        touch(info.put("coin", info.optInt("coin") - 1000));
        return new JSONObject().put("userData", userOut(touch(u)));
    }

    private JSONObject cancelUserAccount() throws Exception {
        JSONObject u = me();
        touch(u.put("cancelled", true));
        JSONObject sessions = cls("_Session");
        for (String t : keys(sessions)) {
            if (u.getString("objectId").equals(sessions.optString(t))) sessions.remove(t);
        }
        return new JSONObject().put("cancelled", true);
    }

    /** There is no SMS service here: the code is kept by number and written to the log, where a tester reads it. */
    private JSONObject requestSmsCode(JSONObject p) throws Exception {
        String phone = p.optString("mobilePhoneNumber");
        String code = String.format(Locale.US, "%06d", new Random().nextInt(1000000));
        cls("_SmsCode").put(phone, code);
        Log.i("mysdk", "sms code " + phone + ": " + code);
        return new JSONObject().put("sent", true);
    }

    private JSONObject verifyMobilePhone(JSONObject p) throws Exception {
        JSONObject u = me(), codes = cls("_SmsCode");
        String phone = p.optString("mobilePhoneNumber"), code = codes.optString(phone);
        if (code.isEmpty() || !code.equals(p.optString("code"))) throw new Exception("验证码错误");
        codes.remove(phone);
        touch(u.put("mobilePhoneNumber", phone).put("mobilePhoneVerified", true));
        return new JSONObject().put("userData", userOut(u));
    }

    /** The caller, known by the session token; fails when not logged in. */
    private JSONObject me() throws Exception {
        JSONObject u = meOrNull();
        if (u == null) throw new Exception("请先登录");
        return u;
    }

    private JSONObject meOrNull() {
        JSONObject u = token.isEmpty() ? null : get("_User", cls("_Session").optString(token));
        return u == null || u.optBoolean("cancelled") ? null : u;
    }

    private String myId() {
        JSONObject u = meOrNull();
        return u == null ? "" : u.optString("objectId");
    }

    private JSONObject infoOf(JSONObject u) {
        return get("UserInfo", u.optString("userInfo"));
    }

    /** A user as the app reads it: the UserInfo object inlined with its live counts, no login keys. */
    private JSONObject userOut(JSONObject u) throws Exception {
        String id = u.optString("objectId");
        JSONObject o = copy(u), info = copy(infoOf(u));
        o.remove("openid");
        o.remove("type");
        int followers = 0, followees = 0, likes = 0;
        for (JSONObject f : all("Follows")) {
            if (id.equals(f.optString("to"))) followers++;
            if (id.equals(f.optString("from"))) followees++;
        }
        for (JSONObject l : all("Likes")) {
            JSONObject target = get(l.optString("className"), l.optString("target"));
            if (target != null && id.equals(target.optString("user"))) likes++;
        }
        o.put("userInfo", info.put("followerNum", followers).put("followeeNum", followees).put("likesNum", likes));
        return o.put("vip", isoMs(u.optString("vipExpireDay")) > System.currentTimeMillis());
    }

    /* ---------------- catalogue and progress ---------------- */

    private JSONObject sync(String cls, JSONObject p) throws Exception {
        String since = p.optString("since");
        int limit = limit(p, 100);
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject o : all(cls)) if (o.optString("updatedAt").compareTo(since) > 0) rows.add(o);
        rows.sort(Comparator.comparing(o -> o.optString("updatedAt")));
        return new JSONObject().put("list", array(rows.subList(0, Math.min(limit, rows.size()))))
                .put("hasMore", rows.size() > limit);
    }

    private JSONObject progress(String userId, String lessonId) throws Exception {
        String key = userId + ":" + lessonId;
        JSONObject pr = cls("Progress").optJSONObject(key);
        if (pr == null) {
            pr = new JSONObject().put("objectId", key).put("user", userId).put("lessonId", lessonId).put("lastSid", 0);
            for (String m : new String[]{"segStars", "segScores", "segPlays", "segRates"}) pr.put(m, new JSONObject());
            cls("Progress").put(key, pr);
        }
        return pr;
    }

    private JSONObject getMyProgress() throws Exception {
        String id = me().optString("objectId");
        JSONArray list = new JSONArray();
        for (JSONObject pr : all("Progress")) {
            if (id.equals(pr.optString("user"))) list.put(copy(pr));
        }
        return new JSONObject().put("list", list);
    }

    private JSONObject mergeLocalProgress(JSONObject p) throws Exception {
        String id = me().optString("objectId");
        JSONArray items = p.optJSONArray("items");
        int merged = 0;
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject it = items.optJSONObject(i);
            if (it == null || get("Lessons", it.optString("lessonId")) == null) continue;
            JSONObject pr = progress(id, it.optString("lessonId"));
            maxInto(pr.getJSONObject("segStars"), it.optJSONObject("segStars"), 3);
            maxInto(pr.getJSONObject("segScores"), it.optJSONObject("segScores"), Integer.MAX_VALUE);
            merged++;
        }
        return new JSONObject().put("merged", merged);
    }

    private static void maxInto(JSONObject into, JSONObject from, int cap) throws JSONException {
        if (from == null) return;
        for (String k : keys(from)) {
            int v = Math.min(cap, from.optInt(k));
            if (v > into.optInt(k)) into.put(k, v);
        }
    }

    private JSONObject reportPlay(JSONObject p) throws Exception {
        JSONObject song = get("Songs", p.optString("songId"));
        if (song == null) throw new Exception("歌曲不存在");
        song.put("playTimes", song.optInt("playTimes") + 1);
        String user = myId();
        add("Plays", copy(p).put("user", user));
        JSONObject lesson = get("Lessons", p.optString("lessonId"));
        if (!user.isEmpty() && lesson != null && p.has("sid")) {
            JSONObject pr = progress(user, lesson.getString("objectId"));
            String sid = String.valueOf(p.optInt("sid"));
            JSONObject plays = pr.getJSONObject("segPlays"), scores = pr.getJSONObject("segScores");
            plays.put(sid, plays.optInt(sid) + 1);
            if (p.has("stars")) maxInto(pr.getJSONObject("segStars"), new JSONObject().put(sid, p.optInt("stars")), 3);
            if (p.has("score") && p.optInt("score") > scores.optInt(sid)) {
                scores.put(sid, p.optInt("score"));
                pr.getJSONObject("segRates").put(sid, p.optDouble("rate", 0));
            }
            pr.put("lastSid", p.optInt("sid"));
        }
        return new JSONObject().put("playTimes", song.optInt("playTimes"));
    }

    /* ---------------- moments, comments, likes ---------------- */

    private static boolean visible(JSONObject o) {
        int status = o.optInt("status");
        return !o.optBoolean("delete") && (status == APPROVED || status == IN_REVIEW);
    }

    private JSONObject circleOut(JSONObject c, boolean includeUser) throws Exception {
        String id = c.optString("objectId");
        int comments = 0;
        for (JSONObject m : all("CirclesComments")) if (id.equals(m.optString("targetId")) && visible(m)) comments++;
        JSONObject u = get("_User", c.optString("user"));
        return copy(c).put("likesNum", likesOf("Circles", id)).put("isLiked", liked("Circles", id))
                .put("commentsNum", comments)
                .put("user", includeUser && u != null ? userOut(u) : new JSONObject().put("objectId", c.optString("user")));
    }

    private JSONArray getFeedList(JSONObject p) throws Exception {
        String me = myId(), userId = p.optString("userId"), tag = p.optString("tag"), before = p.optString("beforeCreatedAt");
        Set<String> statuses = null;
        if (p.has("status") && !me.isEmpty() && me.equals(userId)) {
            statuses = new HashSet<>();
            for (String s : p.optString("status").split(",")) statuses.add(s.trim());
        }
        Set<String> followees = null;
        if ("attention".equals(p.optString("feedType"))) {
            if (me.isEmpty()) throw new Exception("请先登录");
            followees = new HashSet<>();
            for (JSONObject f : all("Follows")) if (me.equals(f.optString("from"))) followees.add(f.optString("to"));
        }
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject c : all("Circles")) {
            boolean shown = statuses == null ? visible(c)
                    : !c.optBoolean("delete") && statuses.contains(String.valueOf(c.optInt("status")));
            if (shown && (userId.isEmpty() || userId.equals(c.optString("user")))
                    && (followees == null || followees.contains(c.optString("user")))
                    && (tag.isEmpty() || tag.equals(c.optString("tag")))
                    && (!p.has("type") || p.optInt("type") == c.optInt("type"))
                    && (before.isEmpty() || c.optString("createdAt").compareTo(before) < 0)) {
                rows.add(circleOut(c, p.optBoolean("includeUser")));
            }
        }
        Comparator<JSONObject> newest = Comparator.comparing((JSONObject o) -> o.optString("createdAt")).reversed();
        rows.sort(p.optInt("orderBy") == 1
                ? Comparator.comparingInt((JSONObject o) -> -(o.optInt("likesNum") + o.optInt("commentsNum"))).thenComparing(newest)
                : newest);
        return page(rows, p, 10);
    }

    private JSONObject releaseCircle(JSONObject p) throws Exception {
        JSONObject u = me();
        String content = p.optString("content").trim(), tag = p.optString("tag").trim();
        JSONArray images = p.optJSONArray("images");
        JSONObject voice = p.optJSONObject("voiceInfo");
        if (content.isEmpty() && (images == null || images.length() == 0) && voice == null) throw new Exception("内容不能为空");
        if (!tag.isEmpty() && !tag.startsWith("#")) tag = "#" + tag;
        JSONObject c = add("Circles", new JSONObject().put("user", u.getString("objectId"))
                .put("title", p.optString("title").trim()).put("content", content).put("tag", tag)
                .put("images", images == null ? new JSONArray() : images).put("voiceInfo", voice)
                .put("type", p.optInt("type")).put("status", IN_REVIEW).put("rejectReason", "").put("delete", false));
        touch(u.put("lastMoment", c.getString("createdAt")));
        return circleOut(c, true);
    }

    private JSONArray getCircleTopics(JSONObject p) throws Exception {
        Map<String, Integer> counts = new LinkedHashMap<>();
        JSONArray seed = root.optJSONArray("Topics");
        for (int i = 0; seed != null && i < seed.length(); i++) counts.put(seed.getString(i), 0);
        for (JSONObject c : all("Circles")) {
            String tag = c.optString("tag");
            if (visible(c) && !tag.isEmpty()) counts.put(tag, counts.getOrDefault(tag, 0) + 1);
        }
        List<JSONObject> rows = new ArrayList<>();
        for (Map.Entry<String, Integer> e : counts.entrySet()) {
            rows.add(new JSONObject().put("tag", e.getKey()).put("count", e.getValue()));
        }
        rows.sort(Comparator.comparingInt(o -> -o.optInt("count")));
        return array(rows.subList(0, Math.min(limit(p, 12), rows.size())));
    }

    private JSONObject addComment(JSONObject p) throws Exception {
        JSONObject u = me();
        if (!"circle".equals(p.optString("type"))) throw new Exception("不支持的评论类型");
        JSONObject circle = get("Circles", p.optString("targetId"));
        if (circle == null || circle.optBoolean("delete")) throw new Exception("动态不存在");
        String content = p.optString("content").trim();
        if (content.isEmpty()) throw new Exception("评论内容不能为空");
        JSONObject m = add("CirclesComments", new JSONObject().put("user", u.getString("objectId"))
                .put("targetId", circle.getString("objectId")).put("type", "circle").put("content", content)
                .put("status", IN_REVIEW).put("delete", false));
        return commentOut(m);
    }

    private JSONObject commentOut(JSONObject m) throws Exception {
        String id = m.optString("objectId");
        JSONObject u = get("_User", m.optString("user"));
        return copy(m).put("likesNum", likesOf("CirclesComments", id)).put("isLiked", liked("CirclesComments", id))
                .put("user", u == null ? new JSONObject() : userOut(u));
    }

    private JSONArray getComments(JSONObject p) throws Exception {
        String me = myId(), target = p.optString("targetId"), type = p.optString("type", "circle");
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject m : all("CirclesComments")) {
            if (target.equals(m.optString("targetId")) && type.equals(m.optString("type")) && !m.optBoolean("delete")
                    && (visible(m) || me.equals(m.optString("user")))) {
                rows.add(commentOut(m));
            }
        }
        rows.sort(Comparator.comparing((JSONObject o) -> o.optString("createdAt")).reversed());
        return page(rows, p, 20);
    }

    private int likesOf(String cls, String id) {
        int n = 0;
        for (JSONObject l : all("Likes")) if (cls.equals(l.optString("className")) && id.equals(l.optString("target"))) n++;
        return n;
    }

    private boolean liked(String cls, String id) {
        return cls("Likes").has(myId() + ":" + cls + ":" + id);
    }

    private JSONObject toggleLike(JSONObject p) throws Exception {
        String me = me().getString("objectId"), cls = p.optString("className"), id = p.optString("objectId");
        if (!cls.equals("Circles") && !cls.equals("CirclesComments")) throw new Exception("不支持点赞：" + cls);
        JSONObject target = get(cls, id);
        if (target == null || target.optBoolean("delete")) throw new Exception("内容不存在");
        String key = me + ":" + cls + ":" + id;
        if (p.optBoolean("isLike", !cls("Likes").has(key))) {
            if (!cls("Likes").has(key)) {
                cls("Likes").put(key, new JSONObject().put("objectId", key).put("user", me).put("className", cls)
                        .put("target", id).put("createdAt", iso(now())));
            }
        } else {
            cls("Likes").remove(key);
        }
        return new JSONObject().put("isLiked", cls("Likes").has(key)).put("likesNum", likesOf(cls, id));
    }

    /* ---------------- follows ---------------- */

    private JSONObject target(JSONObject p) throws Exception {
        JSONObject t = get("_User", p.optString("targetUserId"));
        if (t == null || t.optBoolean("cancelled")) throw new Exception("用户不存在");
        return t;
    }

    private JSONObject checkFollowStatus(JSONObject p) throws Exception {
        String me = me().getString("objectId"), to = target(p).getString("objectId");
        return new JSONObject().put("isSelf", me.equals(to)).put("isFollowed", cls("Follows").has(me + ":" + to));
    }

    private JSONObject toggleFollow(JSONObject p) throws Exception {
        String me = me().getString("objectId"), to = target(p).getString("objectId");
        if (me.equals(to)) throw new Exception("不能关注自己");
        String key = me + ":" + to;
        if (cls("Follows").has(key)) {
            cls("Follows").remove(key);
        } else {
            cls("Follows").put(key, new JSONObject().put("objectId", key).put("from", me).put("to", to).put("createdAt", iso(now())));
        }
        return new JSONObject().put("isFollowed", cls("Follows").has(key));
    }

    private JSONArray getFollows(JSONObject p) throws Exception {
        String of = p.optString("userId");
        if (of.isEmpty()) of = me().getString("objectId");
        boolean fans = p.optBoolean("searchFans");
        List<JSONObject> follows = new ArrayList<>();
        for (JSONObject f : all("Follows")) if (of.equals(f.optString(fans ? "to" : "from"))) follows.add(f);
        follows.sort(Comparator.comparing((JSONObject o) -> o.optString("createdAt")).reversed());
        List<JSONObject> users = new ArrayList<>();
        for (JSONObject f : follows) {
            JSONObject u = get("_User", f.optString(fans ? "from" : "to"));
            if (u != null) users.add(userOut(u));
        }
        return page(users, p, 20);
    }

    /* ---------------- feedback, orders, coins ---------------- */

    private JSONObject submit(String cls, JSONObject p) throws Exception {
        JSONObject rec = copy(p);
        if (!rec.has("user") && !myId().isEmpty()) rec.put("user", myId());
        return new JSONObject().put("objectId", add(cls, rec).getString("objectId"));
    }

    private JSONObject order(JSONObject p) throws Exception {
        JSONObject u = me();
        int fee = p.optInt("fee");
        if (fee <= 0) throw new Exception("金额错误");
        long t = now();
        // No payment service is contacted: the trade id, prepay id, nonce, timestamp and sign are
        // all made on the device, whereas a real order gets its prepay id from the payment
        // provider.
        JSONObject o = new JSONObject().put("user", u.getString("objectId")).put("fee", fee)
                .put("pdtDesc", p.optString("desc")).put("appName", p.optString("appName"))
                .put("channel", p.optString("channel")).put("pkgName", p.optString("pkgName")).put("status", "unpaid")
                .put("tradeId", new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date(t)) + random(6))
                .put("prepayId", "wx" + random(28)).put("nonceStr", random(32)).put("timeStamp", String.valueOf(t / 1000));
        o.put("sign", md5("appName=" + o.optString("appName") + "&nonceStr=" + o.optString("nonceStr")
                + "&prepayId=" + o.optString("prepayId") + "&timeStamp=" + o.optString("timeStamp")));
        return copy(add("Order", o));
    }

    private JSONObject verifyAndProcessOrder() throws Exception {
        String me = me().getString("objectId");
        JSONObject found = null;
        for (JSONObject o : all("Order")) {
            if (me.equals(o.optString("user")) && "paid".equals(o.optString("status"))
                    && (found == null || o.optString("createdAt").compareTo(found.optString("createdAt")) > 0)) found = o;
        }
        return found == null ? new JSONObject()
                : new JSONObject().put("fee", found.optInt("fee")).put("orderId", found.getString("objectId"));
    }

    private JSONObject completeOrder(JSONObject p) throws Exception {
        JSONObject u = me(), o = get("Order", p.optString("orderId"));
        if (o == null || !u.getString("objectId").equals(o.optString("user"))) throw new Exception("订单不存在");
        if ("done".equals(o.optString("status"))) throw new Exception("订单已处理");
        if (!"paid".equals(o.optString("status"))) throw new Exception("订单未支付");
        long expire = p.optLong("vipExpireDay");
        if (expire <= System.currentTimeMillis()) throw new Exception("会员到期时间错误");
        touch(o.put("status", "done"));
        touch(u.put("vipExpireDay", iso(expire)));
        return new JSONObject().put("vip", true).put("vipExpireDay", iso(expire));
    }

    private JSONObject doWithDraw(JSONObject p) throws Exception {
        JSONObject u = me(), info = infoOf(u);
        int coins = p.optInt("coinNum");
        if (coins <= 0 || p.optInt("fee") != coins / 100) throw new Exception("金额不符");
        if (info.optInt("coin") < coins) throw new Exception("金币不足");
        touch(info.put("coin", info.optInt("coin") - coins));
        return copy(add("WithDrawHistory", new JSONObject().put("user", u.getString("objectId")).put("coinNum", coins)
                .put("amount", p.optInt("fee")).put("channel", p.optString("channel")).put("status", 0)));
    }

    /**
     * smartUpdate: the caller may change only its own UserInfo, moments and comments (or comments on its moments), and
     * a song's play count, which the piano screen saves after a play.
     */
    JSONObject update(String cls, String objectId, JSONObject fields) throws Exception {
        JSONObject u = me(), o = get(cls, objectId);
        String me = u.getString("objectId");
        if (o == null) throw new Exception("对象不存在");
        boolean mine;
        switch (cls) {
            case "UserInfo": mine = objectId.equals(u.optString("userInfo")); break;
            case "Circles": mine = me.equals(o.optString("user")); break;
            case "CirclesComments":
                JSONObject circle = get("Circles", o.optString("targetId"));
                mine = me.equals(o.optString("user")) || circle != null && me.equals(circle.optString("user"));
                break;
            case "Songs": mine = fields.length() == 1 && fields.has("playTimes"); break;
            default: mine = false;
        }
        if (!mine) throw new Exception("没有权限");
        for (String k : keys(fields)) {
            if (k.equals("objectId") || k.equals("createdAt") || k.equals("user")) continue;
            JSONObject date = fields.optJSONObject(k);
            o.put(k, date != null && "Date".equals(date.optString("__type")) ? date.optString("iso") : fields.get(k));
        }
        touch(o);
        return new JSONObject().put("objectId", objectId).put("updatedAt", o.getString("updatedAt"));
    }

    private static String md5(String s) throws Exception {
        StringBuilder sb = new StringBuilder();
        for (byte b : MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8))) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }
}
