// Part of the stand-in for the app's backend, that can't be had (see BackendServer).
package stubserver;

import static stubserver.BackendServer.err;
import static stubserver.BackendServer.ms;
import static stubserver.BackendServer.obj;
import static stubserver.BackendServer.page;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.URI;
import java.time.Instant;
import java.time.ZoneId;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.imageio.ImageIO;

/**
 * Messages and notifications, activities (recharge, new user, register, turntable, eggs), system
 * settings and pages (version, IP, focus, find, start page, ad, channel), the log/count reports,
 * and the files fetched by address: pictures, uploads and the new version.
 */
final class ContentApi {
    private ContentApi() {
    }

    /**
     * What the app fetches by address outside the api (through the JVM's http proxy): a key that
     * the qiniu upload stored, the new version's file, or a picture that the data names, as a plain
     * placeholder of one colour a path. Null for anything else.
     */
    static BackendServer.Raw file(Store s, String path) {
        String name = path.substring(1);
        if (s.uploads.containsKey(name)) return new BackendServer.Raw(200, "application/octet-stream", s.uploads.get(name));
        if (path.equals(URI.create(s.version.url).getPath())) {
            return new BackendServer.Raw(200, "application/vnd.android.package-archive",
                    "caishen " + s.version.name + ", not a signed package");
        }
        if (!s.pictures().contains(name)) return null;
        BufferedImage image = new BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB);
        int[] pixels = new int[160 * 120];
        Arrays.fill(pixels, Color.HSBtoRGB((name.hashCode() & 0xffff) / 65536f, 0.5f, 0.85f));
        image.setRGB(0, 0, 160, 120, pixels, 0, 160);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        try {
            ImageIO.write(image, "png", png);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return new BackendServer.Raw(200, "image/png", png.toByteArray());
    }

    static void register(BackendServer server, Store s) {
        server.route("/1/message/list", r -> page(messages(s, r.num("user_id")).map(ContentApi::messageRow)
                .collect(Collectors.toList()), r.num("offset")));
        server.route("/1/message/list/type", r -> page(messages(s, r.num("user_id")).filter(m -> m.type == r.num("type"))
                .map(ContentApi::messageRow).collect(Collectors.toList()), r.num("offset")));
        server.route("/1/message", r -> {
            Store.Message m = s.messages.stream().filter(x -> x.id == r.num("id")).findFirst().orElse(null);
            if (m == null) return err("0404", "消息不存在");
            m.status = 1;
            return messageRow(m);
        });
        server.route("/1/message/count/unread", r -> obj("count",
                messages(s, r.num("user_id")).filter(m -> m.status == 0).count()));
        server.route("/1/notification/list", r -> page(s.notifications.stream()
                .sorted(Comparator.comparingLong((Store.Notification n) -> n.createTime).reversed())
                .map(ContentApi::notificationRow).collect(Collectors.toList()), r.num("offset")));
        server.route("/1/notification", r -> s.notifications.stream().filter(n -> n.id == r.num("id")).findFirst()
                .<Object>map(ContentApi::notificationRow).orElse(err("0404", "公告不存在")));

        server.route("/activity", r -> {
            Store.Activity a = s.activity(r.num("id"));
            if (a == null) return err("0404", "活动不存在");
            return obj("id", a.id, "title", a.title, "type", a.type, "is_first_able", a.isFirstAble, "status", a.status,
                    "point_recharge", a.pointRecharge, "create_time", a.createTime, "start_time", a.startTime,
                    "end_time", a.endTime, "url", a.url);
        });
        server.route("/activity/history/alluser", r -> joins(s, r.num("activity_id"), 0).limit(50)
                .map(j -> obj("create_time", j.createTime, "nickname", s.user(j.userId).nickname, "user_id", j.userId))
                .collect(Collectors.toList()));
        server.route("/activity/history_join", r -> joins(s, r.num("activity_id"), r.num("user_id"))
                .map(j -> obj("create_time", ms(j.createTime), "activity_id", String.valueOf(j.activityId), "user_id", j.userId))
                .collect(Collectors.toList()));
        server.route("/recharge", r -> rechargeActivity(s, r, Store.ACT_RECHARGE));
        server.route("/recharge/newuser", r -> rechargeActivity(s, r, Store.ACT_NEWUSER));
        server.route("/recharge/newuser/permission", r -> {
            Store.Activity a = s.activityOfType(Store.ACT_NEWUSER);
            Object closed = closed(a);
            if (closed != null) return closed;
            if (!s.joinsOf(a.id, r.num("user_id")).isEmpty()) return err("0005", "已领取过新人特权");
            if (hasPaidRecharge(s, r.num("user_id"), null)) return err("0015", "仅限新用户参与");
            return obj("result", true);
        });
        server.route("/register", r -> {
            Store.Activity a = s.activityOfType(Store.ACT_REGISTER);
            Object closed = closed(a);
            if (closed != null) return closed;
            int userId = r.num("user_id");
            if (s.user(userId) == null) return err("0012", "账号异常");
            if (!s.joinsOf(a.id, userId).isEmpty()) return err("0005", "已领取过注册红包");
            long now = Store.now();
            for (Store.Reward w : a.rewards) s.grant(userId, a, w, now);
            s.join(a.id, userId, now);
            return obj("code", "0000");
        });
        server.route("/turntable", r -> {
            Store.Activity a = s.activityOfType(Store.ACT_TURNTABLE);
            Object closed = closed(a);
            if (closed != null) return closed;
            int userId = r.num("user_id");
            if (s.user(userId) == null) return err("0012", "账号异常");
            long now = Store.now();
            if (s.joinsOf(a.id, userId).stream().anyMatch(j -> day(j.createTime).equals(day(now)))) {
                return err("0005", "今天已经参加过了");
            }
            Store.Reward w = s.pick(a.rewards);
            s.grant(userId, a, w, now);
            s.join(a.id, userId, now);
            return obj("id", w.id, "type", w.type, "title", w.title);
        });
        server.route("/eggs/chance/get", r -> {
            Store.Activity a = s.activityOfType(Store.ACT_EGGS);
            Object closed = closed(a);
            if (closed != null) return closed;
            Store.Recharge c = s.recharge(String.valueOf(r.str("order_id")));
            if (c == null || !c.paid) return err("0404", "充值订单不存在或未支付");
            int ladder = a.ladders.stream().filter(l -> l <= c.account).mapToInt(l -> l).max().orElse(0);
            int granted = 0;
            if (!c.eggsCounted && ladder > 0) {
                s.eggChances.merge(c.userId + ":" + ladder, 1, Integer::sum);
                granted = 1;
            }
            c.eggsCounted = true;
            return obj("chance", granted);
        });
        server.route("/eggs/chance/total", r -> {
            Store.Activity a = s.activityOfType(Store.ACT_EGGS);
            if (a == null) return List.of();
            return a.ladders.stream().map(l -> obj("total", s.eggChances.getOrDefault(r.num("user_id") + ":" + l, 0),
                    "recharge_ladder", l)).collect(Collectors.toList());
        });
        server.route("/eggs/hit", r -> {
            Store.Activity a = s.activityOfType(Store.ACT_EGGS);
            Object closed = closed(a);
            if (closed != null) return closed;
            String key = r.num("user_id") + ":" + r.num("money");
            if (s.eggChances.getOrDefault(key, 0) <= 0) return err("0016", "没有砸蛋机会");
            s.eggChances.merge(key, -1, Integer::sum);
            long now = Store.now();
            Store.Reward w = s.pick(a.rewards);
            s.grant(r.num("user_id"), a, w, now);
            s.join(a.id, r.num("user_id"), now);
            return obj("title", w.title, "awards", List.of(obj("id", w.id, "type", w.type, "title", w.title,
                    "object_id", a.id, "account", w.account)));
        });

        server.route("/1/version/newest", r -> obj("url", s.version.url, "name", s.version.name, "desc", s.version.desc,
                "is_forced", s.version.isForced, "version", s.version.version));
        server.route("/1/common/ip/client", r -> obj("ip", r.ip, "region", s.settings.region, "city", s.settings.city));
        server.route("/1/common/system/settings", r -> obj("trans_status", s.settings.transStatus,
                "ten_zone", s.settings.tenZone, "five_zone", s.settings.fiveZone,
                "version_code", r.str("version_code") != null ? r.num("version_code") : s.version.version,
                "ad", s.settings.ad));
        server.route("/1/start_page/newest", r -> obj("img", s.startPage.img, "title", s.startPage.title));
        server.route("/1/focus/list", r -> s.focus.stream().map(f -> obj("content_url", f.contentUrl,
                "img_path", f.imgPath, "object_id", f.objectId, "title", f.title, "type", f.type)).collect(Collectors.toList()));
        server.route("/1/find/list", r -> s.find.stream().sorted(Comparator.comparing((Store.Find f) -> !"0".equals(f.showType)))
                .map(f -> obj("content_url", f.contentUrl, "desc", f.desc, "img_path", f.imgPath, "object_id", f.objectId,
                        "show_type", f.showType, "title", f.title, "type", f.type)).collect(Collectors.toList()));
        server.route("/1/ad", r -> obj("id", s.ad.id, "title", s.ad.title, "img", s.ad.img, "url", s.ad.url,
                "schema", s.ad.schema));
        server.route("/1/download/channel", r -> {
            String ip = r.str("ip");
            String channel = s.reports.stream().filter(x -> x.path.equals("/activate/count") && ip != null
                    && ip.equals(x.params.get("ip")) && x.params.get("channel_id") != null)
                    .reduce((a, b) -> b).map(x -> x.params.get("channel_id")).orElse(s.settings.channelId);
            return obj("channel_id", channel);
        });
        server.route("/activate/count", r -> {
            report(s, r);
            return obj("result", true);
        });
        server.route("/CsdbLogSystem/logsys/ReceiveSevlet", r -> {
            report(s, r);
            return new BackendServer.Raw(200, "text/plain", "ok");
        });
    }

    private static Stream<Store.Message> messages(Store s, int userId) {
        return s.messages.stream().filter(m -> m.userId == userId)
                .sorted(Comparator.comparingLong((Store.Message m) -> m.createTime).thenComparingInt(m -> m.id).reversed());
    }

    private static Map<String, Object> messageRow(Store.Message m) {
        return obj("id", m.id, "title", m.title, "content", m.content, "type", m.type, "status", m.status,
                "create_time", ms(m.createTime));
    }

    private static Map<String, Object> notificationRow(Store.Notification n) {
        return obj("id", n.id, "title", n.title, "content", n.content, "create_time", ms(n.createTime));
    }

    private static Stream<Store.Join> joins(Store s, int activityId, int userId) {
        return s.joinsOf(activityId, userId).stream()
                .sorted(Comparator.comparingLong((Store.Join j) -> j.createTime).reversed());
    }

    /** The error for an activity that is missing, off, not started ("0008") or over ("0009"); else null. */
    private static Object closed(Store.Activity a) {
        long now = Store.now();
        if (a == null || a.status != 1 || now > a.endTime) return err("0009", "活动已结束");
        if (now < a.startTime) return err("0008", "活动未开始");
        return null;
    }

    private static boolean hasPaidRecharge(Store s, int userId, Store.Recharge except) {
        return s.recharges.stream().anyMatch(c -> c.userId == userId && c.paid && c != except);
    }

    /** A paid recharge joins the recharge (or new-user) activity once and earns its rewards. */
    private static Object rechargeActivity(Store s, BackendServer.Req r, int type) {
        Store.Activity a = s.activityOfType(type);
        Object closed = closed(a);
        if (closed != null) return closed;
        Store.Recharge c = s.recharge(String.valueOf(r.str("order_id")));
        if (c == null || !c.paid) return err("0404", "充值订单不存在或未支付");
        if (!s.joinsOf(a.id, c.userId).isEmpty()) return err("0005", "已参加过该活动");
        if (type == Store.ACT_NEWUSER && hasPaidRecharge(s, c.userId, c)) return err("0015", "仅限新用户参与");
        if (c.account < a.pointRecharge) return err("0011", "充值金额未达到活动要求");
        long now = Store.now();
        for (Store.Reward w : a.rewards) s.grant(c.userId, a, w, now);
        s.join(a.id, c.userId, now);
        return obj();
    }

    private static String day(long time) {
        return Instant.ofEpochMilli(time).atZone(ZoneId.systemDefault()).toLocalDate().toString();
    }

    private static void report(Store s, BackendServer.Req r) {
        Store.Report x = new Store.Report();
        x.path = r.path;
        x.params = new HashMap<>(r.params);
        x.time = Store.now();
        s.reports.add(x);
    }
}
