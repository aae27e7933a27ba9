// Stand-in for the app's shop server (HttpConstans.BASEURL): a small in-memory shop seeded from /shop/seed.json.
package shop;

import com.alibaba.fastjson.*;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.*;
import java.io.*;
import java.math.BigInteger;
import java.net.*;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.*;
import java.util.concurrent.*;
import java.util.function.Function;

/**
 * API calls are POSTs to /&lt;path&gt; with a form body (address/province: JSON body), answered with
 * {"code":"0","msg":"ok","data":…}; failures: 1001 not logged in, 1002 bad input (Chinese message), 1004 unknown
 * path. The user is named by the token param or "Authorization: Bearer". GET /img/* serves placeholder.png.
 *
 * order_status as the app reads it (OrderListFragment tabs send 0 all, 1, 4, 5, 7, 10; OrderListAdapter;
 * OrderDetailActivity): 1 unpaid 待付款 (countdown), 2 timed out 超时取消, 3 cancelled 交易已取消, 4 待成团,
 * 5/6 paid, to ship 待发货, 7 to use 待使用 (expense code; card for goods_type 3), 8/9/11/12/15/16/18 refund and
 * after-sale, 10 shipped 待收货 (logistics, confirm), 13 confirmed, 14 finished 交易完成, 17 used.
 * The server only moves 1 -> 2 (end time passed), 1 -> 3 (cancel), 10 -> 14 (confirm); paying (1 -> 5 or 7)
 * and shipping (5 -> 10) are up to test code through order(id).
 */
public final class ShopServer {
    public static final int UNPAID = 1, TIMEOUT = 2, CANCELLED = 3, GROUPING = 4, TO_SHIP = 5, TO_USE = 7, SHIPPED = 10, CONFIRMED = 13, FINISHED = 14;
    private static final String[] STATUS_TEXT = ("处理中 待付款 已取消 已取消 待成团 待发货 待发货 待使用 退款中 退款成功 待收货 售后中 售后完成 已确认 已完成 "
            + "退款失败 已评价 已使用 拼团失败").split(" "), TYPE_TEXT = {"", "医美项目", "商城商品", "卡券"};
    private static final String GOODS_DEFAULTS = "{pay_type:2,member_goods_id:0,sub_price:'0.00',cash_back1:'0.00',member_comm:'0.00',"
            + "summary:'',sorts:[1],hospitals:[],doctors:[],details:[]}";
    private static final int PAGE_SIZE = 6, ORDER_PAGE_SIZE = 10;
    private static final long HOUR = 3600_000L, PAY_MS = HOUR / 2, CODE_MS = HOUR / 6;
    private static final String APPID = "wx5c0f3a9e21d7b846", PARTNER_ID = "1600123456", PAY_KEY = "shop-stand-in-pay-key-9f3b27c1";

    private final HttpServer http;
    private final ExecutorService pool = Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "shop"); t.setDaemon(true); return t; });
    private final String base;
    private final JSONObject seed;
    private final byte[] png;
    private final Random rnd = new java.security.SecureRandom();
    // areas: provinces, cities and districts by id; a city or district knows its "parent"
    private final Map<Object, JSONObject> goods = new LinkedHashMap<>(), cates = new HashMap<>(), hospitals = new HashMap<>(), doctors = new LinkedHashMap<>(),
            areas = new HashMap<>(), tokens = new HashMap<>(), users = new HashMap<>(), orders = new LinkedHashMap<>(); // users by unionid
    private final Map<String, String[]> codes = new HashMap<>(); // phone -> {code, issued ms}
    private final List<JSONObject> addresses = new ArrayList<>(), popupCloses = new ArrayList<>();
    private int nextUser = 1001, nextAddress = 1, nextOrder = 1;
    private volatile boolean verbose;

    private ShopServer(int port) throws IOException {
        seed = JSON.parseObject(new String(read("seed.json"), "UTF-8"));
        png = read("placeholder.png");
        for (JSONObject g : list(seed, "goods")) goods.put(g.get("goods_id"), with(JSON.parseObject(GOODS_DEFAULTS), "project_price", g.get("sale_price")).fluentPutAll(g));
        for (JSONObject c : list(seed, "categories")) {
            cates.put(c.get("cate_id"), c);
            for (JSONObject ch : list(c, "children")) cates.put(ch.get("cate_id"), ch);
        }
        for (JSONObject h : list(seed, "hospitals")) hospitals.put(h.get("hospital_id"), h);
        for (JSONObject d : list(seed, "doctors")) doctors.put(d.get("id"), d);
        for (JSONObject p : list(seed, "areas")) {
            areas.put(p.get("id"), p);
            for (JSONObject c : list(p, "cities")) {
                areas.put(c.get("id"), c.fluentPut("parent", p.get("id")));
                List<JSONObject> ds = new ArrayList<>(); // [id, name] pairs become objects
                for (Object d : c.getJSONArray("districts")) ds.add(obj("id", ((JSONArray) d).get(0), "name", ((JSONArray) d).get(1), "parent", c.get("id")));
                for (JSONObject d : ds) areas.put(d.get("id"), d);
                c.put("districts", ds);
            }
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
        http.setExecutor(pool);
        http.createContext("/", this::handle);
        base = "http://127.0.0.1:" + port() + "/";
    }

    /** Starts a server on 127.0.0.1; port 0 picks a free port. */
    public static ShopServer start(int port) {
        try {
            ShopServer s = new ShopServer(port);
            s.http.start();
            return s;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    public String baseUrl() { return base; }

    public void stop() { http.stop(0); pool.shutdownNow(); }

    /** Tests only: the live stored order (order_status, end_time ms, ship_time ms, express_no, use_time, …) or null. */
    public synchronized JSONObject order(String orderId) { return orders.get(orderId); }

    /** Tests only: the code user/send_code last issued for this phone, or null. */
    public synchronized String lastCode(String phone) { return codes.containsKey(phone) ? codes.get(phone)[0] : null; }

    /** Tests only: the live user behind a token (user_id, phone, vip, nickname, …), or null. */
    public synchronized JSONObject user(String token) { return tokens.get(token); }

    /** Tests only: the popup/close records ({user_id (0 = anonymous), popup_id, time}). */
    public synchronized List<JSONObject> popupCloses() { return new ArrayList<>(popupCloses); }

    public static void main(String[] args) {
        ShopServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        s.verbose = true;
        System.out.println(s.baseUrl());
    }

    // --- HTTP

    private static final class Fail extends RuntimeException {
        final String code;
        Fail(String code, String msg) { super(msg); this.code = code; }
    }

    private static Fail bad(String msg) { return new Fail("1002", msg); }

    private void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath(), code = "0", msg = "ok";
        boolean image = path.startsWith("/img/");
        ex.getResponseHeaders().set("Content-Type", image ? "image/png" : "application/json; charset=utf-8");
        Object data = null;
        int status = 200;
        try {
            if (image) {
                reply(ex, 200, png);
                return;
            }
            if (!"POST".equals(ex.getRequestMethod())) throw new Fail("1004", "请使用POST请求");
            JSONObject p = params(ex);
            if (verbose) System.out.println("POST " + path + " " + p);
            String token = str(p, "token"), auth = ex.getRequestHeaders().getFirst("Authorization");
            if (token.isEmpty() && auth != null && auth.startsWith("Bearer ")) token = auth.substring(7).trim();
            synchronized (this) {
                data = route(path.substring(1), p, tokens.get(token));
            }
        } catch (Fail f) {
            code = f.code;
            msg = f.getMessage();
            status = code.equals("1004") ? 404 : 200;
        } catch (RuntimeException e) {
            e.printStackTrace();
            code = "500";
            msg = "服务器错误";
            status = 500;
        }
        reply(ex, status, JSON.toJSONString(obj("code", code, "msg", msg, "data", data), SerializerFeature.WriteMapNullValue,
                SerializerFeature.DisableCircularReferenceDetect).getBytes("UTF-8"));
    }

    private static void reply(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) { out.write(body); }
    }

    /** Query and body params as strings; the members of a JSON body become params too. */
    private static JSONObject params(HttpExchange ex) throws IOException {
        JSONObject p = new JSONObject(true);
        String body = new String(read(ex.getRequestBody()), "UTF-8").trim(), q = ex.getRequestURI().getRawQuery();
        if (body.startsWith("{")) {
            for (Map.Entry<String, Object> e : JSON.parseObject(body).entrySet()) p.put(e.getKey(), String.valueOf(e.getValue()));
            body = "";
        }
        for (String kv : (q + "&" + body).split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) p.put(URLDecoder.decode(kv.substring(0, i), "UTF-8"), URLDecoder.decode(kv.substring(i + 1), "UTF-8"));
        }
        return p;
    }

    private static byte[] read(Object from) throws IOException {
        InputStream in = from instanceof InputStream ? (InputStream) from : ShopServer.class.getResourceAsStream("/shop/" + from);
        if (in == null) throw new FileNotFoundException("/shop/" + from);
        try (InputStream i = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[8192];
            for (int n; (n = i.read(buf)) > 0; ) out.write(buf, 0, n);
            return out.toByteArray();
        }
    }

    // --- routing

    private Object route(String path, JSONObject p, JSONObject u) {
        switch (path) {
            case "app/wxlogin": return login(p);
            case "user/send_code":
                String phone = phone(str(p, "phone")), code = String.format("%04d", rnd.nextInt(10000));
                codes.put(phone, new String[] {code, "" + System.currentTimeMillis()});
                if (verbose) System.out.println("code for " + phone + ": " + code);
                return new JSONObject();
            case "user/bind_phone": return bindPhone(p, need(u));
            case "user/data":
                String ph = need(u).getString("phone");
                return with(pick(u, "phone", "vip", "avatar_url", "nickname"), "sphone", ph.length() < 11 ? "" : ph.substring(0, 3) + "****" + ph.substring(7));
            case "user/my":
                int[] c = new int[STATUS_TEXT.length];
                for (JSONObject o : ordersOf(need(u))) c[Math.floorMod(n(o, "order_status"), c.length)]++;
                return obj("member", n(u, "vip"), "wxmp", 0, "banner", each(list(seed, "banners"), this::banner), "order", obj("un_pay", c[UNPAID],
                        "un_group", c[GROUPING], "un_send", c[TO_SHIP] + c[6], "un_use", c[TO_USE], "un_take", c[SHIPPED]));
            case "MemberGift/agreement": return obj("imgs", imgs(seed.getJSONArray("agreement")));
            case "goods2/list": return goodsList(p);
            case "group/detail": return goodsDetail(p, u);
            case "hospital/index": return hospitalIndex(p);
            case "category/list": return each(list(seed, "categories"), x -> with(cate(x), "children", each(list(x, "children"), this::cate)));
            case "popup/index": return banner(seed.getJSONObject("popup"));
            case "popup/close":
                popupCloses.add(obj("user_id", u == null ? 0 : n(u, "user_id"), "popup_id", str(p, "popup_id"), "time", System.currentTimeMillis()));
                return new JSONObject();
            case "area/province":
                List<JSONObject> open = new ArrayList<>(), closed = new ArrayList<>();
                for (JSONObject pr : list(seed, "areas")) (n(pr, "open") == 1 ? open : closed).add(pick(pr, "id", "name", "short_name"));
                return obj("list", obj("open", open, "close", closed));
            case "address/province": return areas(list(seed, "areas"), "province_id");
            case "address/city": return areas(list(area(p, "province_id", "省份"), "cities"), "city_id");
            case "address/district": return areas(list(area(p, "city_id", "城市"), "districts"), "district_id");
            case "address/list": // the default first, then newest first
                List<JSONObject> mine = addressesOf(need(u));
                mine.sort(Comparator.comparingInt((JSONObject a) -> n(a, "selected")).thenComparingInt(a -> n(a, "address_id")).reversed());
                return obj("list", each(mine, ShopServer::addressView));
            case "address/add": return saveAddress(p, need(u), null);
            case "address/update": return saveAddress(p, need(u), myAddress(need(u), str(p, "address_id")));
            case "address/del":
                JSONObject a = myAddress(need(u), str(p, "address_id"));
                addresses.remove(a);
                if (n(a, "selected") == 1) moveDefault(u, a);
                return new JSONObject();
            case "order/create": return createOrder(p, need(u));
            case "order/list": // status 0 = all; 5 also takes 6
                int status = num(p, "status", 0);
                List<JSONObject> found = new ArrayList<>();
                for (JSONObject o : ordersOf(need(u)))
                    if (status == 0 || n(o, "order_status") == status || (status == TO_SHIP && n(o, "order_status") == 6)) found.add(orderItem(o));
                return obj("list", page(found, p, ORDER_PAGE_SIZE));
            case "order/detail": return orderDetail(myOrder(need(u), p));
            case "order/cancel": return move(myOrder(need(u), p), UNPAID, CANCELLED, "当前订单不能取消");
            case "order/confirm": return move(myOrder(need(u), p), SHIPPED, FINISHED, "当前订单不能确认收货");
            case "order/repay":
                JSONObject o = myOrder(need(u), p);
                int st = n(o, "order_status");
                if (st != UNPAID) throw bad(st == TIMEOUT ? "订单已超时失效，请重新下单" : st == CANCELLED ? "订单已取消" : "该订单无需支付");
                return paySign(o);
            case "express/detail": return express(myOrder(need(u), p));
            default: throw new Fail("1004", "接口不存在");
        }
    }

    private static JSONObject need(JSONObject user) {
        if (user == null) throw new Fail("1001", "请先登录");
        return user;
    }

    // --- users

    private JSONObject login(JSONObject p) {
        String unionid = required(p, "unionid", "微信授权失败，请重试"), token = hex(16); // a fresh token per login; earlier ones stay valid
        JSONObject u = users.computeIfAbsent(unionid, k -> obj("user_id", nextUser++, "unionid", k, "phone", "0", "vip", 0, "nickname", "", "avatar_url", "", "gender", ""));
        for (String[] k : new String[][] {{"nickname", "nickname"}, {"avatar", "avatar_url"}, {"gender", "gender"}})
            if (!str(p, k[0]).isEmpty()) u.put(k[1], str(p, k[0]));
        tokens.put(token, u);
        return with(pick(u, "phone", "nickname", "avatar_url", "gender", "user_id"), "token", token);
    }

    private JSONObject bindPhone(JSONObject p, JSONObject u) {
        String phone = phone(str(p, "phone"));
        String[] c = codes.get(phone);
        if (c == null || !c[0].equals(str(p, "code"))) throw bad("验证码错误");
        if (System.currentTimeMillis() - Long.parseLong(c[1]) > CODE_MS) throw bad("验证码已过期，请重新获取");
        for (JSONObject other : users.values()) if (other != u && phone.equals(other.getString("phone"))) throw bad("该手机号已绑定其他微信");
        codes.remove(phone);
        u.put("phone", phone);
        return new JSONObject();
    }

    // --- goods, categories, hospitals

    /** sort_id > 0 keeps the goods of that home tab (seed "sorts"); cate_cid 0 means all children of cate_id. */
    private JSONObject goodsList(JSONObject p) {
        int cateId = num(p, "cate_id", 0), cid = num(p, "cate_cid", 0), sort = num(p, "sort_id", 0);
        JSONObject cate = cates.get(cateId);
        Set<Object> allowed = new HashSet<>(); // empty = any category
        for (JSONObject c : cid > 0 || cate == null ? new ArrayList<JSONObject>() : list(cate, "children")) allowed.add(c.get("cate_id"));
        if (allowed.isEmpty() && (cid > 0 || cateId > 0)) allowed.add(cid > 0 ? cid : cateId);
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject g : goods.values())
            if ((allowed.isEmpty() || allowed.contains(g.get("cate_id"))) && g.getString("name").contains(str(p, "keyword"))
                    && (sort == 0 || g.getJSONArray("sorts").contains(sort))) found.add(goodsItem(g, p));
        return obj("list", page(found, p, PAGE_SIZE), "cate", cate == null ? new ArrayList<>() : each(list(cate, "children"), this::cate));
    }

    private JSONObject goodsItem(JSONObject g, JSONObject p) {
        JSONObject h = hospitals.get(g.getJSONArray("hospitals").isEmpty() ? null : g.getJSONArray("hospitals").get(0));
        return with(pick(g, "goods_id", "name", "goods_type", "pay_type", "member_goods_id", "sales", "project_price", "sale_price", "ori_price", "cash_back1"),
                "imgs", imgs(g.getJSONArray("imgs")), "hospital", h == null ? "" : h.get("name"), "distance", distance(h, p),
                "doctors", each(g.getJSONArray("doctors"), i -> doctor(doctors.get(i))));
    }

    private JSONObject goodsDetail(JSONObject p, JSONObject u) {
        JSONObject g = goods.get(num(p, "goods_id", -1)), address = null;
        if (g == null) throw bad("商品不存在或已下架");
        for (JSONObject a : u == null ? new ArrayList<JSONObject>() : addressesOf(u)) if (n(a, "selected") == 1) address = addressView(a);
        JSONObject d = goodsItem(g, p).fluentPutAll(pick(g, "sub_price", "summary", "member_comm"));
        d.remove("hospital");
        return with(d, "doctor", d.remove("doctors"), "mem", u == null ? 0 : n(u, "vip"), "group_id", 0, "haibao_url", img("haibao_" + g.get("goods_id")),
                "haibao_title", g.get("name"), "details", imgs(g.getJSONArray("details")), "address", address,
                "promise_ids", each(list(seed, "promises"), x -> obj("title", x.get("title"), "icon", img(x.getString("icon")))),
                "hospital_list", each(g.getJSONArray("hospitals"), i -> with(pick(hospitals.get(i), "name", "address", "lng", "lat"),
                        "hospital_id", "" + i, "distance", distance(hospitals.get(i), p))));
    }

    private JSONObject hospitalIndex(JSONObject p) {
        JSONObject h = hospitals.get(num(p, "hospital_id", -1));
        if (h == null) throw bad("医院不存在");
        List<JSONObject> docs = new ArrayList<>(), list = new ArrayList<>();
        for (JSONObject d : doctors.values()) if (d.get("hospital_id").equals(h.get("hospital_id"))) docs.add(doctor(d));
        for (JSONObject g : goods.values()) if (g.getJSONArray("hospitals").contains(h.get("hospital_id"))) list.add(goodsItem(g, p));
        return with(pick(h, "name", "address", "phone", "summary", "lng", "lat"), "hospital_id", h.getString("hospital_id"), "logo", img(h.getString("logo")),
                "distance", distance(h, p), "doctors", docs, "certificates", imgs(h.getJSONArray("certificates")), "goods", page(list, p, PAGE_SIZE));
    }

    private JSONObject cate(JSONObject c) { return with(pick(c, "cate_id", "name"), "icon", img("cate_" + c.get("cate_id"))); }

    private JSONObject doctor(JSONObject d) { return with(pick(d, "name", "title", "summary"), "avatar_url", img("doctor_" + d.get("id"))); }

    private JSONObject banner(JSONObject b) {
        JSONObject pp = obj("goods_id", "0", "name", "", "cate_id", 0, "hospital_id", "").fluentPutAll((JSONObject) b.getOrDefault("page_params", new JSONObject()));
        return with(obj("jump_type", 0, "page_id", 0, "url", "", "popup_id", 0).fluentPutAll(b), "img", img(b.getString("img")), "page_params", pp);
    }

    /** Great-circle distance from the caller's lng/lat params; "" when they are not sent. */
    private static String distance(JSONObject h, JSONObject p) {
        try {
            double x1 = Math.toRadians(p.getDouble("lng")), y1 = Math.toRadians(p.getDouble("lat")), x2 = Math.toRadians(h.getDouble("lng")), y2 = Math.toRadians(h.getDouble("lat"));
            double km = 2 * 6371 * Math.asin(Math.sqrt(Math.pow(Math.sin((y2 - y1) / 2), 2) + Math.cos(y1) * Math.cos(y2) * Math.pow(Math.sin((x2 - x1) / 2), 2)));
            return km < 1 ? Math.round(km * 1000) + "m" : String.format("%.1fkm", km);
        } catch (RuntimeException e) { // no hospital, or lng/lat missing or ""
            return "";
        }
    }

    // --- areas and addresses

    private JSONObject area(JSONObject p, String key, String what) {
        JSONObject a = areas.get(required(p, key, "请先选择" + what));
        if (a == null) throw bad(what + "不存在");
        return a;
    }

    private static JSONObject areas(List<JSONObject> items, String idKey) {
        return obj("list", each(items, a -> obj(idKey, a.getString("id"), "name", a.get("name"))));
    }

    private List<JSONObject> addressesOf(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : addresses) if (n(a, "user_id") == n(u, "user_id")) out.add(a);
        return out;
    }

    private JSONObject myAddress(JSONObject u, String id) {
        for (JSONObject a : addressesOf(u)) if (a.getString("address_id").equals(id)) return a;
        throw bad("收货地址不存在");
    }

    private static JSONObject addressView(JSONObject a) {
        return pick(a, "address_id", "name", "phone", "address", "province_name", "city_name", "district_name", "province_id", "city_id", "district_id", "selected");
    }

    /** address/add (a == null) and address/update. A user has exactly one default address; the first one is it. */
    private JSONObject saveAddress(JSONObject p, JSONObject u, JSONObject a) {
        String name = required(p, "name", "请填写收货人"), phone = phone(str(p, "phone")), detail = required(p, "address", "请填写详细地址");
        String[] ids = {str(p, "province_id"), str(p, "city_id"), str(p, "district_id")};
        JSONObject pr = areas.get(ids[0]), c = areas.get(ids[1]), d = areas.get(ids[2]);
        if (pr == null || c == null || d == null || pr.containsKey("parent") || !ids[0].equals(c.get("parent")) || !ids[1].equals(d.get("parent")))
            throw bad("请选择正确的所在地区");
        boolean first = addressesOf(u).isEmpty();
        if (a == null) addresses.add(a = obj("address_id", "" + nextAddress++, "user_id", n(u, "user_id"), "selected", 0));
        with(a, "name", name, "phone", phone, "address", detail, "province_id", ids[0], "city_id", ids[1], "district_id", ids[2],
                "province_name", pr.get("name"), "city_name", c.get("name"), "district_name", d.get("name"));
        if (first || "1".equals(str(p, "selected"))) setDefault(u, a);
        else if (n(a, "selected") == 1) moveDefault(u, a);
        return new JSONObject();
    }

    private void setDefault(JSONObject u, JSONObject a) {
        for (JSONObject x : addressesOf(u)) x.put("selected", x == a ? 1 : 0);
    }

    /** The default leaves a for the newest other address; a user's only address stays default. */
    private void moveDefault(JSONObject u, JSONObject a) {
        JSONObject newest = null;
        for (JSONObject x : addressesOf(u)) if (x != a) newest = x;
        if (newest != null) setDefault(u, newest);
    }

    // --- orders

    private JSONObject createOrder(JSONObject p, JSONObject u) {
        JSONObject g = goods.get(num(p, "goods_id", -1));
        if (g == null) throw bad("商品不存在或已下架");
        if (n(g, "member_goods_id") > 0 && n(u, "vip") != 1) throw bad("该商品为会员专享，请先开通会员");
        String name = str(p, "user_name"), phone = str(p, "user_phone"), address = str(p, "user_address"), addressId = str(p, "address_id");
        if (!addressId.isEmpty()) { // the chosen address fills what the form left out
            JSONObject a = myAddress(u, addressId);
            name = name.isEmpty() ? a.getString("name") : name;
            phone = phone.isEmpty() ? a.getString("phone") : phone;
            address = address.isEmpty() ? a.getString("province_name") + a.get("city_name") + a.get("district_name") + a.get("address") : address;
        }
        if (name.isEmpty()) throw bad("请填写联系人姓名");
        phone(phone);
        if (n(g, "goods_type") == 2 && address.isEmpty()) throw bad("请选择收货地址");
        long now = System.currentTimeMillis();
        String id = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date(now)) + String.format("%04d", nextOrder++);
        // a project with deposit (goods_type 1, pay_type 1) pays sub_price, everything else sale_price
        Object amount = g.get(n(g, "goods_type") == 1 && n(g, "pay_type") == 1 ? "sub_price" : "sale_price");
        JSONObject o = obj("order_id", id, "user_id", n(u, "user_id"), "goods_id", g.get("goods_id"), "order_status", UNPAID, "amount", amount,
                "user_name", name, "user_phone", phone, "user_address", address, "address_id", addressId, "create_time", now, "end_time", now + PAY_MS,
                "expense_code", digits(8), "card_code", digits(12), "use_time", "");
        orders.put(id, o);
        return paySign(o);
    }

    /** Newest first; unpaid orders past their end time become timed out. */
    private List<JSONObject> ordersOf(JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders.values()) {
            if (n(o, "order_status") == UNPAID && System.currentTimeMillis() >= o.getLongValue("end_time")) o.put("order_status", TIMEOUT);
            if (n(o, "user_id") == n(u, "user_id")) out.add(0, o);
        }
        return out;
    }

    private JSONObject myOrder(JSONObject u, JSONObject p) {
        for (JSONObject o : ordersOf(u)) if (o.getString("order_id").equals(str(p, "order_id"))) return o;
        throw bad("订单不存在");
    }

    private JSONObject orderItem(JSONObject o) {
        JSONObject g = goods.get(o.get("goods_id"));
        int st = n(o, "order_status");
        return with(pick(o, "order_id", "amount", "order_status"), "order_type_text", TYPE_TEXT[n(g, "goods_type")],
                "order_status_text", Collections.singletonList(STATUS_TEXT[st > 0 && st < STATUS_TEXT.length ? st : 0]), "name", g.get("name"),
                "imgs", imgs(g.getJSONArray("imgs")), "off_time", offTime(o), "expense_code", st >= TO_USE ? o.get("expense_code") : "",
                "goods_type", g.get("goods_type"), "group_id", 0);
    }

    private JSONObject orderDetail(JSONObject o) {
        JSONObject g = goods.get(o.get("goods_id")), tpl = n(g, "goods_type") == 1 ? seed.getJSONObject("tpl") : null;
        boolean card = n(g, "goods_type") == 3;
        long created = o.getLongValue("create_time");
        return with(orderItem(o).fluentPutAll(pick(o, "goods_id", "use_time", "user_name", "user_phone", "user_address")), "group_order_id", "0", "type", 0,
                "order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(created)), "order_end_time", o.getLongValue("end_time") / 1000,
                "curr_time", System.currentTimeMillis() / 1000, "diff_num", 0, "member_exchange", 0,
                "expire_time", card ? new SimpleDateFormat("yyyy-MM-dd").format(new Date(created + 365 * 24 * HOUR)) : "",
                "ecard", card && n(o, "order_status") >= TO_USE ? Collections.singletonList(obj("title", "卡券码", "code", o.get("card_code"), "copy", 1)) : new ArrayList<>(),
                "tpl_id", tpl == null ? 0 : tpl.get("tpl_id"),
                "tpl", tpl == null ? null : obj("name", tpl.get("name"), "content", each(tpl.getJSONArray("content"), t -> obj("text", t))));
    }

    private static long offTime(JSONObject o) {
        return n(o, "order_status") != UNPAID ? 0 : Math.max(0, (o.getLongValue("end_time") - System.currentTimeMillis()) / 1000);
    }

    private static JSONObject move(JSONObject o, int from, int to, String refusal) {
        if (n(o, "order_status") != from) throw bad(refusal);
        o.put("order_status", to);
        return new JSONObject();
    }

    /** WeChat app-pay fields; sign = upper-case MD5 of the sorted k=v pairs joined by '&' plus "&key=" + the merchant key. */
    private JSONObject paySign(JSONObject o) {
        // The prepayid here is built from the date and random hex, not obtained from a WeChat Pay
        // unified-order request, so WeChat would not recognise it for a real payment. The sign
        // itself follows WeChat Pay's MD5 scheme over these fields.
        Map<String, Object> f = new TreeMap<>(obj("appid", APPID, "partnerid", PARTNER_ID, "package", "Sign=WXPay", "noncestr", hex(16),
                "prepayid", "wx" + new SimpleDateFormat("ddHHmmss").format(new Date()) + hex(12), "timestamp", "" + System.currentTimeMillis() / 1000));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, Object> e : f.entrySet()) sb.append(e.getKey()).append('=').append(e.getValue()).append('&');
        o.put("prepayid", f.get("prepayid"));
        return with(obj("order_id", o.get("order_id"), "off_time", offTime(o)).fluentPutAll(f), "sign", md5(sb + "key=" + PAY_KEY).toUpperCase());
    }

    /** Logistics of shipped orders (10, 13, 14): three rows, newest first, from ship_time (set at the first look unless tests set it). */
    private JSONObject express(JSONObject o) {
        int st = n(o, "order_status");
        if (st != SHIPPED && st != CONFIRMED && st != FINISHED) throw bad("订单尚未发货，暂无物流信息");
        if (!o.containsKey("ship_time")) o.put("ship_time", System.currentTimeMillis() - 6 * HOUR);
        if (!o.containsKey("express_no")) o.put("express_no", "SF" + digits(13));
        long ship = o.getLongValue("ship_time");
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return obj("name", "顺丰速运", "no", o.get("express_no"), "phone", "95338", "detail", Arrays.asList(
                obj("time", f.format(new Date(ship + 5 * HOUR)), "content", "快件正在派送中，收件地址：" + o.get("user_address")),
                obj("time", f.format(new Date(ship + 2 * HOUR)), "content", "【广州转运中心】快件已发出，发往收件城市"),
                obj("time", f.format(new Date(ship)), "content", "【广州市】顺丰速运 已收取快件")));
    }

    // --- helpers

    private static JSONObject obj(Object... kv) { return with(new JSONObject(true), kv); }

    /** Puts the key/value pairs into o and returns it. */
    private static JSONObject with(JSONObject o, Object... kv) {
        for (int i = 0; i < kv.length; i += 2) o.put((String) kv[i], kv[i + 1]);
        return o;
    }

    /** A new object with just these keys of o. */
    private static JSONObject pick(JSONObject o, String... keys) {
        JSONObject out = new JSONObject(true);
        for (String k : keys) out.put(k, o.get(k));
        return out;
    }

    private static List<JSONObject> list(JSONObject o, String key) {
        List<JSONObject> out = new ArrayList<>();
        if (o.containsKey(key)) for (Object x : o.getJSONArray(key)) out.add((JSONObject) x);
        return out;
    }

    private static <T> List<JSONObject> each(List<T> items, Function<T, JSONObject> f) {
        List<JSONObject> out = new ArrayList<>();
        for (T x : items) out.add(f.apply(x));
        return out;
    }

    private String img(String name) { return base + "img/" + name + ".png"; }

    private List<String> imgs(JSONArray names) {
        List<String> out = new ArrayList<>();
        for (Object x : names) out.add(img("" + x));
        return out;
    }

    private static <T> List<T> page(List<T> all, JSONObject p, int size) {
        int from = Math.min(all.size(), (Math.max(1, num(p, "page", 1)) - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    private static int n(JSONObject o, String key) { return o.getIntValue(key); }

    private static String str(JSONObject p, String key) { return p.containsKey(key) ? p.getString(key).trim() : ""; }

    private static int num(JSONObject p, String key, int def) {
        try { return Integer.parseInt(str(p, key)); } catch (NumberFormatException e) { return def; }
    }

    private static String required(JSONObject p, String key, String msg) {
        if (str(p, key).isEmpty()) throw bad(msg);
        return str(p, key);
    }

    private static String phone(String phone) {
        if (!phone.matches("1\\d{10}")) throw bad("请输入正确的11位手机号");
        return phone;
    }

    private String hex(int bytes) {
        byte[] b = new byte[bytes];
        rnd.nextBytes(b);
        return String.format("%0" + 2 * bytes + "x", new BigInteger(1, b));
    }

    private String digits(int n) {
        StringBuilder sb = new StringBuilder();
        while (sb.length() < n) sb.append(rnd.nextInt(10));
        return sb.toString();
    }

    private static String md5(String s) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
