// Part of the stand-in for the app's backend, that can't be had (see BackendServer).
package stubserver;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalTime;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * In-memory state of the backend stand-in, loaded from /seed.json, with the rules the endpoints
 * share: buying numbers, drawing periods, paying orders and recharges, bill flow, red envelopes
 * and messages. Fields are public for test assertions; JSON names are the snake_case forms.
 */
public class Store {
    public static final int FIRST_NUMBER = 10000001;
    public static final int BILL_EXPENSE = 0, BILL_INCOME = 1;
    public static final int BILL_BUY = 1, BILL_RECHARGE = 2, BILL_REFUND = 3, BILL_PRIZE = 4;
    public static final int REWARD_BALANCE = 1, REWARD_ENVELOPE = 2, REWARD_NOTHING = 3;
    public static final int ACT_RECHARGE = 1, ACT_NEWUSER = 2, ACT_TURNTABLE = 3, ACT_EGGS = 4, ACT_REGISTER = 5;
    static final int DRAW_ROWS = 50;
    static final long MINUTE = 60_000L, DAY = 24 * 60 * MINUTE;
    static final long SMS_TTL = 5 * MINUTE, SMS_VALIDATED_FOR = 30 * MINUTE;
    static final int ACCOUNTS_PER_DEVICE = 3;
    /** Purchases, newest first; draws and lists take them in this order. */
    static final Comparator<Purchase> NEWEST_PURCHASE_FIRST =
            Comparator.comparingLong((Purchase b) -> b.joinTime).thenComparingInt(b -> b.id).reversed();
    static final Comparator<Period> LATEST_END_FIRST = Comparator.comparingLong((Period p) -> p.endTime).reversed();

    public static class User {
        public int id, balance;
        public String mobileNum, password, nickname, avatar = "", qqNum, alipayNum, alipayName;
        public boolean isFirst;
        public String deviceId, registerArea, registerCp, registerIp, registerOs;
        /** Third-party bindings as "type:open_id". */
        public List<String> openIds = new ArrayList<>();
    }

    public static class Category { public int id; public String title; }

    public static class Product {
        public int id, categoryId, priceStepLength, requireTotalNum, isVirtual;
        public String title, imgCover, imgs;
        public boolean hot, recommend;
    }

    /** Status 0 selling, 1 full and counting down to draw_at, 2 drawn. */
    public static class Period {
        public int id, productId, periodCode, requireTotalNum, soldNum, status, lotteryNum, winnerId, winnerItemId;
        public long startTime, fullTime, drawAt, endTime;
        /** Purchases whose join times made the lottery number (newest first). */
        public List<Integer> drawItemIds = new ArrayList<>();
    }

    /** One order item: the numbers a user got in one period. */
    public static class Purchase {
        public int id, orderId, userId, periodId, count;
        public List<Integer> numbers = new ArrayList<>();
        public long joinTime;
        public String ip = "", city = "";
    }

    public static class OrderLine { public int periodId, number, success, itemId; }

    /** byBalance: the part of payable that comes off the balance when the order completes. */
    public static class Order {
        public int id, userId, amount, payable, redEnvelopeId, byBalance;
        public boolean paid;
        public String transid, ip, city;
        public long createTime;
        public List<OrderLine> lines = new ArrayList<>();
    }

    public static class Recharge {
        public String orderId, transid;
        public int userId, account, price;
        public boolean paid, eggsCounted;
        public long createTime;
    }

    public static class Bill {
        public int id, userId, category, type, account;
        public String remark;
        public long createTime;
    }

    /** Status 0 unused, 1 used; an unused one past end_time counts as expired (2). */
    public static class RedEnvelope {
        public int id, userId, amount, conditionAmount, status;
        public String title, activityTitle;
        public long startTime, endTime;
    }

    public static class Address {
        public int id, userId;
        public String address, addressDetail, mobileNum, trueName, remark;
    }

    /** Shipping of a won period; delivery_id "0" = not shipped yet. */
    public static class Delivery {
        public int periodId, userId;
        public String deliveryId = "0", company = "", code = "", remark = "";
        public long createTime;
    }

    public static class Share {
        public int id, userId, periodId;
        public String title, content, imgs;
        public long shareTime, createTime;
    }

    public static class Message {
        public int id, userId, type, status;
        public String title, content;
        public long createTime;
    }

    public static class Notification { public int id; public String title, content; public long createTime; }

    /** type 1 balance (account yuan), 2 red envelope (account, condition_amount, days), 3 nothing. */
    public static class Reward {
        public int id, type, account, conditionAmount, days, weight;
        public String title;
    }

    public static class Activity {
        public int id, type, status, isFirstAble, pointRecharge;
        public String title, url;
        public long createTime, startTime, endTime;
        public List<Integer> ladders = new ArrayList<>();
        public List<Reward> rewards = new ArrayList<>();
    }

    public static class Join { public int activityId, userId; public long createTime; }

    public static class Sms { public String code; public long sentAt, validatedAt; }

    public static class Report { public String path; public Map<String, String> params; public long time; }

    public static class Version { public String url, name, desc, isForced; public int version; }

    public static class Settings {
        public int transStatus, tenZone, fiveZone, ad;
        public String region, city, channelId;
    }

    public static class Discount { public int accountLimit, discount; }

    public static class StartPage { public String img, title; }

    public static class Focus { public int objectId, type; public String contentUrl, imgPath, title; }

    public static class Find { public int objectId, type; public String contentUrl, desc, imgPath, showType, title; }

    public static class Ad { public int id; public String title, img, url, schema; }

    public List<User> users = new ArrayList<>();
    public List<Category> categories = new ArrayList<>();
    public List<Product> products = new ArrayList<>();
    public List<Period> periods = new ArrayList<>();
    public List<Purchase> purchases = new ArrayList<>();
    public List<Order> orders = new ArrayList<>();
    public List<Recharge> recharges = new ArrayList<>();
    public List<Bill> bills = new ArrayList<>();
    public List<RedEnvelope> redEnvelopes = new ArrayList<>();
    public List<Address> addresses = new ArrayList<>();
    public List<Delivery> deliveries = new ArrayList<>();
    public List<Share> shares = new ArrayList<>();
    public List<Message> messages = new ArrayList<>();
    public List<Notification> notifications = new ArrayList<>();
    public List<Activity> activities = new ArrayList<>();
    public List<Join> joins = new ArrayList<>();
    public List<Focus> focus = new ArrayList<>();
    public List<Find> find = new ArrayList<>();
    public Version version;
    public Settings settings;
    public Discount discount;
    public StartPage startPage;
    public Ad ad;
    public Map<String, Sms> sms = new HashMap<>();
    /** Egg chances by "user_id:recharge_ladder". */
    public Map<String, Integer> eggChances = new HashMap<>();
    /** Issued qiniu upload tokens and their deadlines (ms). */
    public Map<String, Long> uploadTokens = new HashMap<>();
    /** Bytes stored by the qiniu form upload, by key. */
    public transient Map<String, byte[]> uploads = new HashMap<>();
    /** Log and activation reports (G1-G3) in arrival order. */
    public List<Report> reports = new ArrayList<>();
    /** Time from a period going full to its draw. */
    public long drawDelayMs = 3 * MINUTE;

    private int seq = 1000;
    private final transient Random random = new Random(7);

    static final Gson SNAKE = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).disableHtmlEscaping().create();

    /**
     * Loads /seed.json from the class path. Seed times are minutes relative to now; seed purchases
     * are replayed as paid orders (which fills, counts down and draws periods by the usual rules)
     * and seed deliveries then ship the matching won periods.
     */
    static Store fromSeed() {
        Store s;
        try (Reader in = new InputStreamReader(Store.class.getResourceAsStream("/seed.json"), StandardCharsets.UTF_8)) {
            s = SNAKE.fromJson(in, Store.class);
        } catch (Exception e) {
            throw new IllegalStateException("cannot read /seed.json", e);
        }
        long now = now();
        for (Period p : s.periods) {
            p.startTime = now + p.startTime * MINUTE;
            p.requireTotalNum = s.product(p.productId).requireTotalNum;
        }
        for (RedEnvelope e : s.redEnvelopes) { e.startTime = now + e.startTime * MINUTE; e.endTime = now + e.endTime * MINUTE; }
        for (Share x : s.shares) { x.shareTime = now + x.shareTime * MINUTE; x.createTime = now + x.createTime * MINUTE; }
        for (Message m : s.messages) m.createTime = now + m.createTime * MINUTE;
        for (Notification n : s.notifications) n.createTime = now + n.createTime * MINUTE;
        for (Activity a : s.activities) {
            a.createTime = now + a.createTime * MINUTE;
            a.startTime = now + a.startTime * MINUTE;
            a.endTime = now + a.endTime * MINUTE;
        }
        List<Purchase> buys = s.purchases;
        List<Delivery> shipped = s.deliveries;
        s.purchases = new ArrayList<>();
        s.deliveries = new ArrayList<>();
        buys.sort(Comparator.comparingLong(b -> b.joinTime));
        for (Purchase b : buys) {
            long t = now + b.joinTime * MINUTE;
            Order o = s.newOrder(b.userId, b.ip, b.city, t);
            OrderLine l = new OrderLine();
            l.periodId = b.periodId;
            l.number = b.count;
            o.lines.add(l);
            o.amount = o.payable = b.count;
            o.transid = "0";
            s.completeOrder(o, t);
        }
        for (Product p : s.products) s.sellingPeriod(p, now);
        s.tick();
        for (Delivery d : shipped) {
            Delivery have = s.delivery(d.periodId);
            if (have == null) continue;
            have.deliveryId = d.deliveryId;
            have.company = d.company;
            have.code = d.code;
            have.remark = d.remark;
            have.createTime = now + d.createTime * MINUTE;
        }
        return s;
    }

    static long now() {
        return System.currentTimeMillis();
    }

    int nextId() {
        return ++seq;
    }

    int nextInt(int bound) {
        return random.nextInt(bound);
    }

    // ---------------------------------------------------------------- look-ups

    public User user(int id) { return users.stream().filter(u -> u.id == id).findFirst().orElse(null); }

    public User userByMobile(String mobile) {
        return mobile == null ? null : users.stream().filter(u -> mobile.equals(u.mobileNum)).findFirst().orElse(null);
    }

    public Product product(int id) { return products.stream().filter(p -> p.id == id).findFirst().orElse(null); }

    public Period period(int id) { return periods.stream().filter(p -> p.id == id).findFirst().orElse(null); }

    public Purchase purchase(int id) { return purchases.stream().filter(p -> p.id == id).findFirst().orElse(null); }

    public Order order(int id) { return orders.stream().filter(o -> o.id == id).findFirst().orElse(null); }

    public Recharge recharge(String orderId) {
        return recharges.stream().filter(r -> r.orderId.equals(orderId)).findFirst().orElse(null);
    }

    public RedEnvelope redEnvelope(int id) { return redEnvelopes.stream().filter(e -> e.id == id).findFirst().orElse(null); }

    public Delivery delivery(int periodId) { return deliveries.stream().filter(d -> d.periodId == periodId).findFirst().orElse(null); }

    public Activity activity(int id) { return activities.stream().filter(a -> a.id == id).findFirst().orElse(null); }

    /** The first activity of a type, preferring one that is running now. */
    public Activity activityOfType(int type) {
        long now = now();
        return activities.stream().filter(a -> a.type == type)
                .min(Comparator.comparing(a -> a.startTime <= now && now <= a.endTime ? 0 : 1)).orElse(null);
    }

    public List<Purchase> purchasesOf(int periodId) {
        return purchases.stream().filter(b -> b.periodId == periodId).collect(Collectors.toList());
    }

    public int joinCount(int periodId, int userId) {
        return purchasesOf(periodId).stream().filter(b -> b.userId == userId).mapToInt(b -> b.count).sum();
    }

    public List<Period> periodsOf(int productId) {
        return periods.stream().filter(p -> p.productId == productId).collect(Collectors.toList());
    }

    /** The product's selling period, opened if the product has none. */
    Period sellingPeriod(Product pr, long time) {
        return periodsOf(pr.id).stream().filter(p -> p.status == 0).min(Comparator.comparingInt(p -> p.periodCode))
                .orElseGet(() -> openPeriod(pr, time));
    }

    Period openPeriod(Product pr, long time) {
        Period p = new Period();
        p.id = nextId();
        p.productId = pr.id;
        p.periodCode = periodsOf(pr.id).stream().mapToInt(x -> x.periodCode).max().orElse(0) + 1;
        p.requireTotalNum = pr.requireTotalNum;
        p.startTime = time;
        periods.add(p);
        return p;
    }

    /** The period before this one of the same product, or null. */
    Period previousPeriod(Period p) {
        return periodsOf(p.productId).stream().filter(x -> x.periodCode == p.periodCode - 1).findFirst().orElse(null);
    }

    // ---------------------------------------------------------------- numbers and draws

    /**
     * Gives the user up to count random free numbers of a selling period. A period that becomes
     * full starts counting down to its draw and the product's next period opens.
     */
    Purchase buy(Period p, int userId, int orderId, int count, long time, String ip, String city) {
        int n = Math.min(count, p.requireTotalNum - p.soldNum);
        if (p.status != 0 || n <= 0) return null;
        Set<Integer> taken = new HashSet<>();
        for (Purchase b : purchasesOf(p.id)) taken.addAll(b.numbers);
        List<Integer> free = new ArrayList<>();
        for (int i = 0; i < p.requireTotalNum; i++) if (!taken.contains(FIRST_NUMBER + i)) free.add(FIRST_NUMBER + i);
        Collections.shuffle(free, random);
        Purchase b = new Purchase();
        b.id = nextId();
        b.orderId = orderId;
        b.userId = userId;
        b.periodId = p.id;
        b.count = n;
        b.numbers = new ArrayList<>(free.subList(0, n));
        Collections.sort(b.numbers);
        b.joinTime = time;
        b.ip = ip == null ? "" : ip;
        b.city = city == null ? "" : city;
        purchases.add(b);
        p.soldNum += n;
        if (p.soldNum == p.requireTotalNum) {
            p.status = 1;
            p.fullTime = time;
            p.drawAt = time + drawDelayMs;
            sellingPeriod(product(p.productId), time);
        }
        return b;
    }

    /** Draws every counting-down period whose draw time has passed. */
    void tick() {
        long now = now();
        for (Period p : new ArrayList<>(periods)) if (p.status == 1 && p.drawAt <= now) draw(p);
    }

    /**
     * Sums the HHmmssSSS of the last DRAW_ROWS purchases site-wide up to the period's full time;
     * sum mod require_total_num + 10000001 is the lottery number, and its holder wins.
     */
    void draw(Period p) {
        List<Purchase> rows = purchases.stream().filter(b -> b.joinTime <= p.fullTime)
                .sorted(NEWEST_PURCHASE_FIRST)
                .limit(DRAW_ROWS).collect(Collectors.toList());
        long sum = 0;
        for (Purchase b : rows) sum += clockValue(b.joinTime);
        p.lotteryNum = (int) (sum % p.requireTotalNum) + FIRST_NUMBER;
        Purchase win = purchasesOf(p.id).stream().filter(b -> b.numbers.contains(p.lotteryNum)).findFirst().orElseThrow();
        p.winnerId = win.userId;
        p.winnerItemId = win.id;
        p.drawItemIds = rows.stream().map(b -> b.id).collect(Collectors.toList());
        p.status = 2;
        p.endTime = p.drawAt;
        Product pr = product(p.productId);
        message(win.userId, 1, "中奖通知", "恭喜您获得 第" + p.periodCode + "期 " + pr.title
                + "，幸运号码 " + p.lotteryNum + "，请到中奖记录中确认收货信息。", p.endTime);
        Delivery d = new Delivery();
        d.periodId = p.id;
        d.userId = win.userId;
        d.createTime = p.endTime;
        deliveries.add(d);
    }

    /** HHmmssSSS of a time of day, the figure the draw sums and the app shows beside each row. */
    static long clockValue(long ms) {
        LocalTime t = Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalTime();
        return ((t.getHour() * 100L + t.getMinute()) * 100 + t.getSecond()) * 1000 + t.getNano() / 1_000_000;
    }

    // ---------------------------------------------------------------- money

    Order newOrder(int userId, String ip, String city, long time) {
        Order o = new Order();
        o.id = nextId();
        o.userId = userId;
        o.ip = ip;
        o.city = city;
        o.createTime = time;
        orders.add(o);
        return o;
    }

    /**
     * The pictures that the data names, as paths without the host: product covers and pictures,
     * share pictures, banners, find entries, avatars, the ad and the start picture's sizes.
     */
    Set<String> pictures() {
        List<String> named = new ArrayList<>(Arrays.asList(ad.img, startPage.img));
        for (Product p : products) named.addAll(Arrays.asList(p.imgCover, p.imgs));
        for (Share x : shares) named.add(x.imgs);
        for (Focus f : focus) named.add(f.imgPath);
        for (Find f : find) named.add(f.imgPath);
        for (User u : users) named.add(u.avatar);
        Set<String> names = new HashSet<>();
        for (String list : named) {
            if (list == null) continue;
            for (String name : list.split(",")) names.add(name.replaceFirst("^http://[^/]*/", ""));
        }
        return names;
    }

    /**
     * Pays an order: takes its balance part, spends its red envelope, buys each line and refunds
     * what could not be bought.
     */
    void completeOrder(Order o, long time) {
        o.paid = true;
        user(o.userId).balance -= o.byBalance;
        RedEnvelope e = redEnvelope(o.redEnvelopeId);
        if (e != null) e.status = 1;
        bill(o.userId, BILL_EXPENSE, BILL_BUY, o.payable, "参与夺宝 " + o.amount + " 人次", time);
        int shortfall = 0;
        for (OrderLine l : o.lines) {
            Purchase b = buy(period(l.periodId), o.userId, o.id, l.number, time, o.ip, o.city);
            l.itemId = b == null ? 0 : b.id;
            l.success = b == null ? 0 : b.count;
            shortfall += l.number - l.success;
        }
        int refund = Math.min(shortfall, o.payable);
        if (refund > 0) {
            user(o.userId).balance += refund;
            bill(o.userId, BILL_INCOME, BILL_REFUND, refund, "人次不足退款", time);
        }
    }

    void completeRecharge(Recharge r, long time) {
        r.paid = true;
        user(r.userId).balance += r.account;
        bill(r.userId, BILL_INCOME, BILL_RECHARGE, r.account, "充值", time);
    }

    /** The payment provider's notice for a transid: pays the pending order or recharge. */
    boolean payNotify(String transid) {
        long now = now();
        for (Order o : orders) {
            if (!o.paid && o.transid.equals(transid)) {
                completeOrder(o, now);
                return true;
            }
        }
        for (Recharge r : recharges) {
            if (!r.paid && r.transid.equals(transid)) {
                completeRecharge(r, now);
                return true;
            }
        }
        return false;
    }

    Bill bill(int userId, int category, int type, int account, String remark, long time) {
        Bill b = new Bill();
        b.id = nextId();
        b.userId = userId;
        b.category = category;
        b.type = type;
        b.account = account;
        b.remark = remark;
        b.createTime = time;
        bills.add(b);
        return b;
    }

    /** An envelope's status as shown: 2 once an unused one has expired. */
    static int shownStatus(RedEnvelope e, long now) {
        return e.status == 0 && e.endTime <= now ? 2 : e.status;
    }

    /** Hands a reward of an activity to the user. */
    void grant(int userId, Activity a, Reward r, long time) {
        if (r.type == REWARD_BALANCE) {
            user(userId).balance += r.account;
            bill(userId, BILL_INCOME, BILL_PRIZE, r.account, a.title + " " + r.title, time);
        } else if (r.type == REWARD_ENVELOPE) {
            RedEnvelope e = new RedEnvelope();
            e.id = nextId();
            e.userId = userId;
            e.title = r.title;
            e.activityTitle = a.title;
            e.amount = r.account;
            e.conditionAmount = r.conditionAmount;
            e.startTime = time;
            e.endTime = time + Math.max(1, r.days) * DAY;
            redEnvelopes.add(e);
        }
    }

    /** Picks one reward by weight. */
    Reward pick(List<Reward> rewards) {
        int total = rewards.stream().mapToInt(r -> r.weight).sum();
        int n = nextInt(Math.max(1, total));
        for (Reward r : rewards) {
            n -= r.weight;
            if (n < 0) return r;
        }
        return rewards.get(0);
    }

    void join(int activityId, int userId, long time) {
        Join j = new Join();
        j.activityId = activityId;
        j.userId = userId;
        j.createTime = time;
        joins.add(j);
    }

    List<Join> joinsOf(int activityId, int userId) {
        return joins.stream().filter(j -> j.activityId == activityId && (userId == 0 || j.userId == userId))
                .collect(Collectors.toList());
    }

    Message message(int userId, int type, String title, String content, long time) {
        Message m = new Message();
        m.id = nextId();
        m.userId = userId;
        m.type = type;
        m.title = title;
        m.content = content;
        m.createTime = time;
        messages.add(m);
        return m;
    }
}
