// Part of the stand-in for the app's backend, that can't be had (see BackendServer).
package stubserver;

import static stubserver.BackendServer.err;
import static stubserver.BackendServer.ms;
import static stubserver.BackendServer.obj;
import static stubserver.BackendServer.validMobile;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.Comparator;
import java.util.Map;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Accounts and what belongs to one user: SMS codes, register/login, profile updates, the qiniu
 * avatar token and upload, addresses, red envelopes and bill flow.
 */
final class UserApi {
    private static final String QINIU_ACCESS_KEY = "stand-in-ak";
    private static final byte[] QINIU_SECRET = "stand-in-sk".getBytes(StandardCharsets.UTF_8);

    private UserApi() {
    }

    static void register(BackendServer server, Store s) {
        server.route("/1/user/mobile/send_sms", r -> {
            String mobile = r.str("mobile_num");
            if (!validMobile(mobile)) return err("0202", "手机号格式不正确");
            Store.Sms sms = new Store.Sms();
            sms.code = String.format("%06d", s.nextInt(1_000_000));
            sms.sentAt = Store.now();
            s.sms.put(mobile, sms);
            return obj("result", true);
        });
        server.route("/1/user/mobile/validate", r -> {
            Store.Sms sms = s.sms.get(r.str("mobile_num"));
            long now = Store.now();
            boolean ok = sms != null && sms.code.equals(r.str("sms_code")) && now - sms.sentAt <= Store.SMS_TTL;
            if (ok) sms.validatedAt = now;
            return obj("result", ok);
        });
        server.route("/1/user/mobile/find", r -> validMobile(r.str("mobile_num"))
                ? obj("result", s.userByMobile(r.str("mobile_num")) != null) : err("0202", "手机号格式不正确"));
        server.route("/3/user/register", r -> {
            String mobile = r.str("username");
            String password = r.str("password");
            if (!validMobile(mobile)) return err("0202", "手机号格式不正确");
            if (s.userByMobile(mobile) != null) return err("0203", "该手机号已注册");
            if (!takeValidation(s, mobile)) return err("0204", "请先验证手机号");
            if (password == null || password.length() < 6) return err("0205", "密码至少6位");
            String device = r.str("device_id");
            if (device != null && s.users.stream().filter(u -> device.equals(u.deviceId)).count() >= Store.ACCOUNTS_PER_DEVICE) {
                return err("0210", "该设备注册账号已达上限");
            }
            Store.User u = newUser(s, r);
            u.mobileNum = mobile;
            u.password = password;
            u.nickname = mobile.substring(0, 3) + "****" + mobile.substring(7);
            return firstReply(u);
        });
        server.route("/1/user/login", r -> {
            Store.User u = s.userByMobile(trim(r.str("mobile_num")));
            if (u == null) return err("0206", "用户不存在");
            if (u.password == null || !u.password.equals(trim(r.str("password")))) return err("0210", "用户名或密码错误");
            return firstReply(u);
        });
        server.route("/3/user/login_third", r -> {
            String type = r.str("type");
            String openId = r.str("open_id");
            if (type == null || openId == null || openId.isEmpty()) return err("0400", "缺少第三方账号");
            String key = type + ":" + openId;
            Store.User u = s.users.stream().filter(x -> x.openIds.contains(key)).findFirst().orElse(null);
            if (u == null) {
                u = newUser(s, r);
                u.openIds.add(key);
                u.nickname = r.str("nickname") != null ? r.str("nickname") : "用户" + u.id;
                u.avatar = r.str("avatar") != null ? r.str("avatar") : "";
            }
            return firstReply(u);
        });
        server.route("/1/user/password/reset", r -> {
            Store.User u = s.userByMobile(r.str("username"));
            if (u == null) return err("0206", "用户不存在");
            if (r.str("password") == null || r.str("password").length() < 6) return err("0205", "密码至少6位");
            if (!takeValidation(s, u.mobileNum)) return err("0204", "请先验证手机号");
            u.password = r.str("password");
            return obj("result", true);
        });
        server.route("/1/user/info", r -> {
            Store.User u = s.user(r.num("id"));
            return u == null ? err("0206", "用户不存在") : userRow(u, false);
        });
        server.route("/1/user/avatar/update", r -> update(s, r, u -> u.avatar = r.str("avatar")));
        server.route("/1/user/nickname/update", r -> {
            String nickname = trim(r.str("nickname"));
            if (nickname == null || nickname.isEmpty()) return err("0400", "昵称不能为空");
            return update(s, r, u -> u.nickname = nickname);
        });
        server.route("/1/user/qq/update", r -> update(s, r, u -> u.qqNum = r.str("qq_num")));
        server.route("/2/user/alipay/update", r -> update(s, r, u -> {
            u.alipayName = r.str("alipay_name");
            u.alipayNum = r.str("alipay_num");
        }));
        server.route("/1/user/mobile/update", r -> {
            String mobile = r.str("mobile_num");
            Store.User owner = s.userByMobile(mobile);
            if (!validMobile(mobile)) return err("0202", "手机号格式不正确");
            if (owner != null && owner.id != r.num("user_id")) return err("0203", "该手机号已被绑定");
            if (s.user(r.num("user_id")) == null) return err("0206", "用户不存在");
            if (!takeValidation(s, mobile)) return err("0204", "请先验证手机号");
            return update(s, r, u -> u.mobileNum = mobile);
        });
        server.route("/1/common/qiniu/token", r -> obj("token", uploadToken(s)));
        server.route("/", r -> upload(s, r));

        server.route("/1/user/address/list", r -> s.addresses.stream().filter(a -> a.userId == r.num("user_id"))
                .sorted(Comparator.comparingInt((Store.Address a) -> a.id).reversed())
                .map(a -> obj("id", a.id, "address", a.address, "address_detail", a.addressDetail,
                        "mobile_num", a.mobileNum, "true_name", a.trueName, "remark", a.remark))
                .collect(Collectors.toList()));
        server.route("/1/user/address/add", r -> {
            if (s.user(r.num("user_id")) == null) return err("0206", "用户不存在");
            if (!validMobile(r.str("mobile_num"))) return err("0202", "手机号格式不正确");
            Store.Address a = new Store.Address();
            a.id = s.nextId();
            a.userId = r.num("user_id");
            fillAddress(a, r);
            s.addresses.add(a);
            return obj("id", a.id);
        });
        server.route("/1/user/address/update", r -> {
            Store.Address a = s.addresses.stream().filter(x -> x.id == r.num("id")).findFirst().orElse(null);
            if (a == null) return err("0404", "地址不存在");
            if (!validMobile(r.str("mobile_num"))) return err("0202", "手机号格式不正确");
            fillAddress(a, r);
            return obj("result", true);
        });

        server.route("/1/user/redenvelope/list", r -> {
            long now = Store.now();
            boolean unused = r.num("type") == 0;
            return s.redEnvelopes.stream()
                    .filter(e -> e.userId == r.num("user_id") && (Store.shownStatus(e, now) == 0) == unused)
                    .sorted(Comparator.comparingLong((Store.RedEnvelope e) -> e.endTime).reversed())
                    .map(e -> obj("activity_title", e.activityTitle, "amount", e.amount, "start_time", ms(e.startTime),
                            "end_time", ms(e.endTime), "status", Store.shownStatus(e, now), "title", e.title))
                    .collect(Collectors.toList());
        });
        server.route("/1/user/redenvelope/usable", r -> {
            long now = Store.now();
            return s.redEnvelopes.stream()
                    .filter(e -> e.userId == r.num("user_id") && e.status == 0 && e.startTime <= now && now < e.endTime)
                    .sorted(Comparator.comparingLong(e -> e.endTime))
                    .map(e -> obj("id", e.id, "amount", e.amount, "condition_amount", e.conditionAmount,
                            "end_time", ms(e.endTime), "title", e.title))
                    .collect(Collectors.toList());
        });

        server.route("/1/bill_flow/list", r -> s.bills.stream()
                .filter(b -> b.userId == r.num("user_id") && b.category == r.num("category"))
                .sorted(Comparator.comparingLong((Store.Bill b) -> b.createTime).thenComparingInt(b -> b.id).reversed())
                .map(UserApi::billRow).collect(Collectors.toList()));
        server.route("/1/bill_flow", r -> s.bills.stream().filter(b -> b.id == r.num("id")).findFirst()
                .<Object>map(UserApi::billRow).orElse(err("0404", "账单不存在")));
    }

    private static Store.User newUser(Store s, BackendServer.Req r) {
        Store.User u = new Store.User();
        u.id = s.nextId();
        u.isFirst = true;
        u.deviceId = r.str("device_id");
        u.registerArea = r.str("register_area");
        u.registerCp = r.str("register_cp");
        u.registerIp = r.str("register_ip");
        u.registerOs = r.str("register_os");
        s.users.add(u);
        return u;
    }

    /** A mobile number validated by SMS lately; the validation is used up. */
    private static boolean takeValidation(Store s, String mobile) {
        Store.Sms sms = s.sms.get(mobile);
        if (sms == null || sms.validatedAt == 0 || Store.now() - sms.validatedAt > Store.SMS_VALIDATED_FOR) return false;
        sms.validatedAt = 0;
        return true;
    }

    static Map<String, Object> userRow(Store.User u, boolean first) {
        return obj("id", u.id, "nickname", u.nickname, "avatar", u.avatar, "balance", u.balance,
                "mobile_num", u.mobileNum, "qq_num", u.qqNum, "alipay_num", u.alipayNum,
                "alipay_name", u.alipayName, "is_first", first);
    }

    /** The login reply: is_first is true only the first time a new account is answered. */
    private static Map<String, Object> firstReply(Store.User u) {
        Map<String, Object> reply = userRow(u, u.isFirst);
        u.isFirst = false;
        return reply;
    }

    private static Object update(Store s, BackendServer.Req r, java.util.function.Consumer<Store.User> change) {
        Store.User u = s.user(r.num("user_id"));
        if (u == null) return err("0206", "用户不存在");
        change.accept(u);
        return obj("result", true);
    }

    private static void fillAddress(Store.Address a, BackendServer.Req r) {
        a.address = orEmpty(r.str("address"));
        a.addressDetail = orEmpty(r.str("address_detail"));
        a.mobileNum = r.str("mobile_num");
        a.trueName = orEmpty(r.str("true_name"));
        a.remark = orEmpty(r.str("remark"));
    }

    private static Map<String, Object> billRow(Store.Bill b) {
        return obj("id", b.id, "account", b.account, "category", b.category, "create_time", ms(b.createTime),
                "remark", b.remark, "type", b.type);
    }

    /** A qiniu upload token: access key, HMAC-SHA1 of the encoded put policy, the policy. */
    private static String uploadToken(Store s) {
        long deadline = Store.now() + 60 * Store.MINUTE;
        String policy = b64(("{\"scope\":\"avatars\",\"deadline\":" + deadline / 1000 + "}").getBytes(StandardCharsets.UTF_8));
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(QINIU_SECRET, "HmacSHA1"));
            String token = QINIU_ACCESS_KEY + ":" + b64(mac.doFinal(policy.getBytes(StandardCharsets.UTF_8))) + ":" + policy;
            s.uploadTokens.put(token, deadline);
            return token;
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** The qiniu form upload (multipart token, key, file): stores the bytes under the key. */
    private static Object upload(Store s, BackendServer.Req r) {
        String token = r.str("token");
        byte[] file = r.files.get("file");
        BackendServer.Raw raw;
        if (!"POST".equals(r.method) || file == null) {
            raw = new BackendServer.Raw(400, "application/json", "{\"error\":\"file or token not specified\"}");
        } else if (token == null || s.uploadTokens.getOrDefault(token, 0L) < Store.now()) {
            raw = new BackendServer.Raw(401, "application/json", "{\"error\":\"bad token\"}");
        } else {
            String hash = etag(file);
            String key = r.str("key") != null ? r.str("key") : hash;
            s.uploads.put(key, file);
            raw = new BackendServer.Raw(200, "application/json", BackendServer.json(obj("key", key, "hash", hash)));
        }
        raw.headers.put("X-Reqid", "stub" + s.nextId());
        return raw;
    }

    /** Qiniu's etag of a small file: url-safe base64 of 0x16 + SHA-1 of the bytes. */
    private static String etag(byte[] data) {
        try {
            // Every file gets the single-block form here, whatever its size. Qiniu itself uses
            // this form only for files up to 4 MB. For larger files it prefixes 0x96 to a SHA-1
            // taken over the SHA-1s of each 4 MB block, so the hash returned here for a big file
            // will not match Qiniu's.
            byte[] sha = MessageDigest.getInstance("SHA-1").digest(data);
            byte[] out = new byte[sha.length + 1];
            out[0] = 0x16;
            System.arraycopy(sha, 0, out, 1, sha.length);
            return b64(out);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String b64(byte[] data) {
        return Base64.getUrlEncoder().encodeToString(data);
    }

    private static String trim(String text) {
        return text == null ? null : text.trim();
    }

    private static String orEmpty(String text) {
        return text == null ? "" : text;
    }
}
