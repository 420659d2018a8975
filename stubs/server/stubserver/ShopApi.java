// Part of the stand-in for the app's backend, that can't be had (see BackendServer).
package stubserver;

import static stubserver.BackendServer.err;
import static stubserver.BackendServer.ms;
import static stubserver.BackendServer.obj;
import static stubserver.BackendServer.page;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;
import java.util.stream.Stream;

/**
 * The shop: catalogue, periods and draws, orders and recharges, buy/lottery records, delivery
 * and shares.
 */
final class ShopApi {
    private ShopApi() {
    }

    static void register(BackendServer server, Store s) {
        server.route("/1/product/category/list", r -> s.categories.stream()
                .map(c -> obj("id", c.id, "title", c.title)).collect(Collectors.toList()));
        server.route("/1/product/list", r -> productList(s, r, false));
        server.route("/1/product/list/area", r -> productList(s, r, true));
        server.route("/1/product/list/hot", r -> s.products.stream().filter(p -> p.hot)
                .map(p -> productRow(s, p)).collect(Collectors.toList()));
        server.route("/1/product/list/cmd", r -> s.products.stream().filter(p -> p.recommend)
                .map(p -> productRow(s, p)).collect(Collectors.toList()));
        server.route("/1/product/history/list", r -> page(s.periodsOf(r.num("product_id")).stream()
                .filter(p -> p.status == 2).sorted(Store.LATEST_END_FIRST)
                .map(p -> {
                    Store.Product pr = s.product(p.productId);
                    Store.User w = s.user(p.winnerId);
                    Store.Purchase item = s.purchase(p.winnerItemId);
                    return obj("avatar", w.avatar, "end_time", ms(p.endTime), "lottery_num", p.lotteryNum,
                            "nickname", w.nickname, "period_code", p.periodCode, "period_id", p.id,
                            "product_img_cover", pr.imgCover, "product_title", pr.title,
                            "require_total_num", p.requireTotalNum, "user_buy_city", item.city, "user_buy_ip", item.ip,
                            "user_id", w.id, "user_join_num", s.joinCount(p.id, w.id));
                }).collect(Collectors.toList()), r.num("offset")));
        server.route("/1/product/refresh", r -> Stream.of(String.valueOf(r.str("product_ids")).split(","))
                .map(id -> id.trim().matches("\\d+") ? s.product(Integer.parseInt(id.trim())) : null)
                .filter(Objects::nonNull).map(pr -> {
                    Store.Period p = s.sellingPeriod(pr, Store.now());
                    return obj("product_id", pr.id, "title", pr.title, "img_cover", pr.imgCover,
                            "require_total_num", p.requireTotalNum, "sold_num", p.soldNum, "period_code", p.periodCode,
                            "period_id", p.id, "status", p.status, "price_step_length", pr.priceStepLength);
                }).collect(Collectors.toList()));

        server.route("/1/lottery/newest", r -> {
            long now = Store.now();
            return s.periods.stream().filter(p -> p.status == 2)
                    .sorted(Store.LATEST_END_FIRST).limit(BackendServer.PAGE)
                    .map(p -> obj("distance", now - p.endTime, "nickname", s.user(p.winnerId).nickname,
                            "period_id", p.id, "title", s.product(p.productId).title))
                    .collect(Collectors.toList());
        });
        server.route("/1/period/new_lottery", r -> page(s.periods.stream().filter(p -> p.status > 0)
                .sorted(Comparator.comparingLong((Store.Period p) -> p.status == 1 ? p.drawAt : p.endTime).reversed())
                .map(p -> newLotteryRow(s, p)).collect(Collectors.toList()), r.num("offset")));
        server.route("/1/period/detail", r -> {
            Store.Period p = s.period(r.num("period_id"));
            if (p == null) return err("0404", "该期不存在");
            Store.Product pr = s.product(p.productId);
            Store.Period up = s.previousPeriod(p);
            return obj("product", obj("id", pr.id, "imgs", pr.imgs, "img_cover", pr.imgCover,
                            "price_step_length", pr.priceStepLength, "title", pr.title),
                    "new_period_id", s.sellingPeriod(pr, Store.now()).id, "up_period_id", up == null ? 0 : up.id,
                    "start_time", ms(p.startTime), "period_code", p.periodCode, "require_total_num", p.requireTotalNum,
                    "count_down", countdown(p), "sold_num", p.soldNum, "status", p.status);
        });
        server.route("/1/period/participants", r -> page(s.purchasesOf(r.num("period_id")).stream()
                .sorted(Store.NEWEST_PURCHASE_FIRST)
                .map(b -> {
                    Store.User u = s.user(b.userId);
                    return obj("city", b.city, "ip", b.ip, "join_time", ms(b.joinTime),
                            "user", obj("avatar", u.avatar, "id", u.id, "nickname", u.nickname), "user_join_num", b.count);
                }).collect(Collectors.toList()), r.num("offset")));
        server.route("/1/period/lottery", r -> {
            Store.Period p = s.period(r.num("period_id"));
            if (p == null) return err("0404", "该期不存在");
            if (p.status != 2) return obj("countdown", (int) countdown(p));
            Store.User w = s.user(p.winnerId);
            return obj("lottery_num", p.lotteryNum, "end_time", ms(p.endTime), "order_id", s.purchase(p.winnerItemId).orderId,
                    "countdown", 0, "user", obj("join_num", s.joinCount(p.id, w.id), "nickname", w.nickname,
                            "avatar", w.avatar, "user_id", w.id));
        });
        server.route("/1/period/lottery/detail", r -> {
            Store.Period p = s.period(r.num("period_id"));
            if (p == null) return err("0404", "该期不存在");
            return p.drawItemIds.stream().map(s::purchase).map(b -> obj("join_time", ms(b.joinTime),
                    "nickname", s.user(b.userId).nickname)).collect(Collectors.toList());
        });

        server.route("/2/transaction/submit", r -> submit(s, r));
        server.route("/1/transaction/numbers", r -> {
            Store.Order o = s.order(r.num("order_id"));
            if (o == null) return err("0404", "订单不存在");
            return o.lines.stream().map(l -> obj("success_num", l.success, "period_status", s.period(l.periodId).status,
                    "total_num", l.number, "pay_status", o.paid ? 1 : 0, "numbers", numbers(s.purchase(l.itemId))))
                    .collect(Collectors.toList());
        });
        server.route("/2/transaction/recharge", r -> {
            Store.User u = s.user(r.num("user_id"));
            int account = r.num("account");
            if (u == null || account <= 0 || s.settings.transStatus != 1) return obj("code", "0");
            Store.Recharge c = new Store.Recharge();
            c.orderId = String.valueOf(s.nextId());
            c.transid = transid(c.orderId);
            c.userId = u.id;
            c.account = account;
            boolean discounted = r.num("is_discount") == 1 && account >= s.discount.accountLimit;
            // the reduction, (100 - discount)% of the account, is rounded down (as the app's rule text says)
            c.price = discounted ? account - account * (100 - s.discount.discount) / 100 : account;
            c.createTime = Store.now();
            s.recharges.add(c);
            return obj("code", "1", "order_id", c.orderId, "transid", c.transid);
        });
        server.route("/2/transaction/recharge/discount", r -> obj("account_limit", s.discount.accountLimit,
                "discount", s.discount.discount));
        server.route("/1/common/trans/shutoff", r -> obj("result", s.settings.transStatus));

        server.route("/1/user/buy_record/list", r -> {
            int type = r.num("type");
            return page(s.purchases.stream().filter(b -> b.userId == r.num("user_id")).filter(b -> {
                int status = s.period(b.periodId).status;
                return type == 0 || (type == 1 ? status < 2 : status == 2);
            }).sorted(Store.NEWEST_PURCHASE_FIRST)
                    .map(b -> buyRecordRow(s, b)).collect(Collectors.toList()), r.num("offset"));
        });
        server.route("/1/user/buy_record/numbers", r -> s.purchasesOf(r.num("period_id")).stream()
                .filter(b -> b.userId == r.num("user_id")).map(b -> obj("numbers", numbers(b))).collect(Collectors.toList()));
        server.route("/1/user/buy_record/numbers/item", r -> {
            Store.Purchase b = s.purchase(r.num("order_item_id"));
            return b == null ? err("0404", "记录不存在") : obj("numbers", numbers(b));
        });
        server.route("/1/user/lottery_record/list", r -> page(wonBy(s, r.num("user_id")).map(p -> {
            Store.Product pr = s.product(p.productId);
            return obj("product_title", pr.title, "product_img_cover", pr.imgCover, "lottery_num", String.valueOf(p.lotteryNum),
                    "end_time", ms(p.endTime), "period_id", p.id, "period_code", p.periodCode,
                    "require_total_num", p.requireTotalNum, "user_join_num", s.joinCount(p.id, p.winnerId),
                    "is_virtual", pr.isVirtual, "delivery_id", s.delivery(p.id).deliveryId);
        }).collect(Collectors.toList()), r.num("offset")));
        server.route("/1/delivery/user", r -> wonBy(s, r.num("user_id")).map(p -> {
            Store.Product pr = s.product(p.productId);
            Store.Delivery d = s.delivery(p.id);
            return obj("create_time", ms(d.createTime), "delivery_code", d.code, "delivery_company", d.company,
                    "delivery_id", d.deliveryId, "end_time", ms(p.endTime), "img_cover", pr.imgCover,
                    "is_virtual", pr.isVirtual, "lottery_num", p.lotteryNum, "period_code", p.periodCode,
                    "period_id", p.id, "product_id", pr.id, "remark", d.remark, "title", pr.title,
                    "user_join_num", s.joinCount(p.id, p.winnerId));
        }).collect(Collectors.toList()));

        server.route("/1/share/list", r -> page(shares(s).map(x -> shareRow(s, x, true))
                .collect(Collectors.toList()), r.num("offset")));
        server.route("/1/share/user", r -> page(shares(s).filter(x -> x.userId == r.num("user_id"))
                .map(x -> shareRow(s, x, false)).collect(Collectors.toList()), r.num("offset")));
        server.route("/1/share/product", r -> page(shares(s).filter(x -> s.period(x.periodId).productId == r.num("product_id"))
                .map(x -> shareRow(s, x, true)).collect(Collectors.toList()), r.num("offset")));
        server.route("/1/share/count/product", r -> obj("total",
                shares(s).filter(x -> s.period(x.periodId).productId == r.num("product_id")).count()));
        server.route("/1/share", r -> {
            Store.Share x = s.shares.stream().filter(y -> y.id == r.num("id")).findFirst().orElse(null);
            if (x == null) return err("0404", "晒单不存在");
            Store.Period p = s.period(x.periodId);
            Map<String, Object> row = shareRow(s, x, true);
            row.put("award", obj("product_title", s.product(p.productId).title, "period_code", p.periodCode,
                    "lottery_num", p.lotteryNum, "end_time", ms(p.endTime),
                    "user_join_num", s.joinCount(p.id, x.userId), "period_id", p.id));
            return row;
        });
    }

    /** Products (with their selling period) by category or zone, in the asked order. */
    private static Object productList(Store s, BackendServer.Req r, boolean area) {
        int step = r.num("price_step_length");
        int category = r.num("category_id");
        Comparator<Store.Product> order;
        switch (r.num("order_type")) {
            case 1: // newest period first
                order = Comparator.comparingLong((Store.Product p) -> s.sellingPeriod(p, Store.now()).startTime).reversed();
                break;
            case 2: // closest to full first
                order = Comparator.comparingDouble((Store.Product p) -> {
                    Store.Period x = s.sellingPeriod(p, Store.now());
                    return (double) x.soldNum / x.requireTotalNum;
                }).reversed();
                break;
            case 3: // most bought first
                Map<Integer, Integer> popularity = new HashMap<>();
                for (Store.Purchase b : s.purchases) popularity.merge(s.period(b.periodId).productId, b.count, Integer::sum);
                order = Comparator.comparingInt((Store.Product p) -> popularity.getOrDefault(p.id, 0)).reversed();
                break;
            default:
                order = Comparator.comparingInt(p -> s.products.indexOf(p));
        }
        return page(s.products.stream()
                .filter(p -> area ? p.priceStepLength == step : step <= 1 || p.priceStepLength == step)
                .filter(p -> area || category <= 0 || p.categoryId == category)
                .sorted(order.thenComparingInt(p -> p.id))
                .map(p -> productRow(s, p)).collect(Collectors.toList()), r.num("offset"));
    }

    private static Map<String, Object> productRow(Store s, Store.Product pr) {
        Store.Period p = s.sellingPeriod(pr, Store.now());
        return obj("id", pr.id, "img_cover", pr.imgCover, "newest_period_id", p.id, "period_code", p.periodCode,
                "price_step_length", pr.priceStepLength, "require_total_num", p.requireTotalNum,
                "sold_num", p.soldNum, "title", pr.title);
    }

    private static long countdown(Store.Period p) {
        return p.status == 1 ? Math.max(0, p.drawAt - Store.now()) : 0;
    }

    private static Map<String, Object> newLotteryRow(Store s, Store.Period p) {
        Store.Product pr = s.product(p.productId);
        Map<String, Object> row = obj("countdown", countdown(p), "img_cover", pr.imgCover, "period_code", p.periodCode,
                "period_id", p.id, "price_step_length", pr.priceStepLength, "title", pr.title);
        if (p.status == 2) {
            Store.User w = s.user(p.winnerId);
            row.put("end_time", ms(p.endTime));
            row.put("lottery_num", p.lotteryNum);
            row.put("user", obj("join_num", s.joinCount(p.id, w.id), "nickname", w.nickname, "user_id", w.id));
        }
        return row;
    }

    /**
     * Checks the items and red envelope; paid from balance at once when asked and enough, else
     * left pending under a transid for the payment provider's notice, which pays what the balance
     * part (amount_by_balance, at most the amount) leaves.
     */
    private static Object submit(Store s, BackendServer.Req r) {
        Map<String, Object> fail = obj("code", "0");
        Store.User u = s.user(r.num("user_id"));
        if (u == null || s.settings.transStatus != 1) return fail;
        List<Store.OrderLine> lines = new ArrayList<>();
        try {
            for (JsonElement e : JsonParser.parseString(String.valueOf(r.str("items"))).getAsJsonArray()) {
                JsonObject item = e.getAsJsonObject();
                Store.OrderLine l = new Store.OrderLine();
                l.periodId = item.get("period_id").getAsInt();
                l.number = item.get("number").getAsInt();
                lines.add(l);
            }
        } catch (RuntimeException e) {
            return fail;
        }
        int total = 0;
        for (Store.OrderLine l : lines) {
            Store.Period p = s.period(l.periodId);
            if (p == null || p.status != 0 || l.number <= 0 || l.number % s.product(p.productId).priceStepLength != 0) return fail;
            total += l.number;
        }
        if (lines.isEmpty()) return fail;
        long now = Store.now();
        Store.RedEnvelope envelope = null;
        if (r.num("red_envelope_id") != 0) {
            envelope = s.redEnvelope(r.num("red_envelope_id"));
            if (envelope == null || envelope.userId != u.id || envelope.status != 0 || envelope.startTime > now
                    || envelope.endTime <= now || envelope.conditionAmount > total) return fail;
        }
        String address = r.str("address");
        Store.Order o = s.newOrder(u.id, r.str("ip"), address == null ? "" : address, now);
        o.lines = lines;
        o.amount = total;
        o.redEnvelopeId = envelope == null ? 0 : envelope.id;
        o.payable = Math.max(0, total - (envelope == null ? 0 : envelope.amount));
        if (o.payable == 0 || (r.num("is_balance") == 1 && u.balance >= o.payable)) {
            o.byBalance = o.payable;
            o.transid = "0";
            s.completeOrder(o, now);
        } else {
            if (r.num("is_balance") == 1) o.byBalance = Math.max(0, Math.min(r.num("amount_by_balance"), o.payable));
            o.transid = transid(String.valueOf(o.id));
        }
        return obj("code", "1", "transid", o.transid, "order_id", o.id);
    }

    private static String transid(String orderId) {
        return Store.now() + orderId;
    }

    private static String numbers(Store.Purchase b) {
        return b == null ? "" : b.numbers.stream().map(String::valueOf).collect(Collectors.joining(","));
    }

    private static Map<String, Object> buyRecordRow(Store s, Store.Purchase b) {
        Store.Period p = s.period(b.periodId);
        Store.Product pr = s.product(p.productId);
        Map<String, Object> row = obj("order_item_id", b.id, "period_id", p.id, "period_code", p.periodCode,
                "product_title", pr.title, "product_img_cover", pr.imgCover, "price_step_length", pr.priceStepLength,
                "require_total_num", p.requireTotalNum, "sold_num", p.soldNum, "status", p.status,
                "join_num_of_me", b.count);
        if (p.status == 1) row.put("award", obj("countdown", (int) countdown(p)));
        if (p.status == 2) {
            Store.User w = s.user(p.winnerId);
            row.put("award", obj("countdown", 0, "end_time", ms(p.endTime), "lottery_num", String.valueOf(p.lotteryNum),
                    "user_join_num", s.joinCount(p.id, w.id), "user", obj("id", w.id, "nickname", w.nickname)));
        }
        return row;
    }

    private static Stream<Store.Period> wonBy(Store s, int userId) {
        return s.periods.stream().filter(p -> p.status == 2 && p.winnerId == userId)
                .sorted(Store.LATEST_END_FIRST);
    }

    private static Stream<Store.Share> shares(Store s) {
        return s.shares.stream().sorted(Comparator.comparingLong((Store.Share x) -> x.shareTime).reversed());
    }

    private static Map<String, Object> shareRow(Store s, Store.Share x, boolean withUser) {
        Store.Period p = s.period(x.periodId);
        Store.User u = s.user(x.userId);
        return obj("id", x.id, "title", x.title, "content", x.content, "imgs", x.imgs, "share_time", ms(x.shareTime),
                "create_time", ms(x.createTime),
                "user", withUser ? obj("id", u.id, "avatar", u.avatar, "nickname", u.nickname) : null,
                "award", obj("period_code", p.periodCode, "product_title", s.product(p.productId).title));
    }
}
