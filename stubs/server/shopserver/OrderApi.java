// Stand-in shop backend: goods, cart, orders with their upline approval chain (收单/交单), shipping, returns and payment requests.
package shopserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import static shopserver.ShopServer.Fail;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.page;

final class OrderApi {

    private OrderApi() {
    }

    static void register(final ShopServer s) {
        // ---- goods ----
        s.on("/api/goods/class/list", r -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : s.t("classes")) out.add(obj("id", c.getString("id"), "name", c.getString("name")));
            return out;
        });
        s.on("/api/goods/smallClassList", r -> page(r, s.where("smallClasses", c -> r.s("parentId").equals(c.getString("parentId")))));
        s.on("/api/goods/goodsListByClass", r -> {
            String cls = r.s("classId", "id");
            return page(r, goodsRows(s, r, s.where("goods", g -> cls.isEmpty() || cls.equals(g.getString("classId")))));
        });
        s.on("/api/goods/recommend", r -> page(r, goodsRows(s, r, s.where("goods", g -> g.getBooleanValue("recommend")))));
        s.on("/api/goods/findGoods", r -> {
            String name = r.s("name");
            List<JSONObject> rows = goodsRows(s, r, s.where("goods", g -> g.getString("name").contains(name)));
            sortGoods(s, rows, r.s("orderBy"), r.s("method"));
            return page(r, rows);
        });
        s.on("/api/goods/getSpike", r -> page(r, goodsRows(s, r, s.where("goods", g -> g.getIntValue("category") == 1 && !ended(g)))));
        s.on("/api/goods/getGroupGoods", r -> page(r, goodsRows(s, r, s.where("goods", g -> g.getIntValue("category") == 2 && !ended(g)))));
        s.on("/api/goods/goods/getDetail", r -> {
            JSONObject g = s.need("goods", r.s("goodsId"), "商品");
            int level = s.level(s.find("users", r.s("userId")));
            JSONObject label = s.config.getJSONObject("levelLabel");
            JSONObject d = obj("goodsId", g.getString("id"), "id", g.getString("id"), "name", g.getString("name"), "category", g.getIntValue("category"),
                    "spikeEnd", g.getString("spikeEnd"), "banner", g.get("banner"), "goodsImg", g.get("goodsImg"), "numSale", g.getIntValue("numSale"),
                    "level", label == null ? "" : label.getString(String.valueOf(level)), "price", minPrice(s, g, level), "kefu", g.getString("kefu"),
                    "imgurl", g.getString("imgurl"));
            d.put("spec", JSON.toJSONString(g.get("specs") == null ? new JSONArray() : g.get("specs")));
            d.put("param", JSON.toJSONString(g.get("params") == null ? new JSONArray() : g.get("params")));
            List<JSONObject> products = new ArrayList<>();
            int stock = 0;
            for (JSONObject p : products(s, g)) {
                stock += p.getIntValue("stock");
                products.add(obj("id", p.getString("id"), "spec", p.getString("spec"), "price", s.unitPrice(p, level), "price_group", money(p.get("price_group")),
                        "price_market", money(p.get("price_market")), "stock", p.getIntValue("stock"), "icon", icon(g, p), "name", g.getString("name"), "unit", p.getString("unit")));
            }
            d.put("stock", stock);
            d.put("productList", products);
            return d;
        });
        s.on("/api/goods/getProduct", r -> {
            JSONObject g = s.need("goods", r.s("goodsId"), "商品");
            Set<String> want = specSet(r.s("spec"));
            for (JSONObject p : products(s, g)) {
                if (!specSet(p.getString("spec")).equals(want)) continue;
                return obj("id", p.getString("id"), "name", g.getString("name"), "spec", p.getString("spec"),
                        "price", s.unitPrice(p, s.level(s.find("users", r.s("userId")))), "priceMarket", money(p.get("price_market")),
                        "priceGroup", money(p.get("price_group")), "stock", p.getIntValue("stock"), "icon", icon(g, p), "unit", p.getString("unit"),
                        "numsale", g.getIntValue("numSale"));
            }
            throw new Fail("该规格商品不存在");
        });

        // ---- cart ----
        s.on("/api/member/cart/add", r -> {
            JSONObject u = s.user(r);
            JSONObject g = s.need("goods", r.s("goodsId"), "商品");
            JSONObject p = s.need("products", r.s("productId"), "商品规格");
            if (!g.getString("id").equals(p.getString("goodsId"))) throw new Fail("商品规格不存在");
            if (ended(g)) throw new Fail("活动已结束");
            int num = r.i("num", 0);
            if (num < 1) throw new Fail("购买数量不正确");
            JSONObject a;
            if (r.s("addressId").isEmpty()) {
                List<JSONObject> list = UserApi.addresses(s, u);
                if (list.isEmpty()) throw new Fail("您还没有收货地址，请先创建收货地址");
                a = list.get(0);
            } else {
                a = UserApi.ownAddress(s, u, r.s("addressId"));
            }
            JSONObject line = s.first("cart", c -> u.getString("id").equals(c.getString("userId")) && a.getString("id").equals(c.getString("addressId"))
                    && p.getString("id").equals(c.getString("productId")));
            int total = num + (line == null ? 0 : line.getIntValue("num"));
            if (total > p.getIntValue("stock")) throw new Fail("商品库存不足");
            if (line == null) {
                line = obj("id", s.nextId(), "userId", u.getString("id"), "addressId", a.getString("id"), "goodsId", g.getString("id"), "productId", p.getString("id"));
                s.t("cart").add(line);
            }
            line.put("num", total);
            line.put("opAt", ShopServer.now());
            r.msg = "加入购物车成功";
            return line.getString("id");
        });
        s.on("/api/member/cart/list", r -> cartGroups(s, s.user(r), true));
        s.on("/api/member/cart/listAntonym", r -> cartGroups(s, s.user(r), false));
        s.on("/api/member/cart/addAndSub", r -> {
            JSONObject line = ownLine(s, s.user(r), r.s("cartId"));
            int num = r.i("num", 0);
            if (num < 1) throw new Fail("数量不能小于1");
            if (num > s.find("products", line.getString("productId")).getIntValue("stock")) throw new Fail("商品库存不足");
            line.put("num", num);
            line.put("opAt", ShopServer.now());
            return null;
        });
        s.on("/api/member/cart/cartRemove", r -> {
            JSONObject u = s.user(r);
            for (String id : r.list("cartId")) s.t("cart").remove(ownLine(s, u, id));
            r.msg = "删除成功";
            return null;
        });
        s.on("/api/member/cart/enter", r -> {
            List<String> users = r.list("userIds");
            JSONObject u = s.find("users", users.isEmpty() ? r.s("userId") : users.get(0));
            if (u == null) throw new Fail("用户不存在，请重新登录");
            List<String> addressIds = r.list("addressIds"), cartIds = r.list("cartIds");
            if (addressIds.isEmpty() || addressIds.size() != cartIds.size()) throw new Fail("您还没有选择商品哦");
            List<JSONObject> out = new ArrayList<>();
            for (int i = 0; i < addressIds.size(); i++) {
                JSONObject a = UserApi.ownAddress(s, u, addressIds.get(i));
                JSONObject grp = UserApi.addressView(a);
                grp.put("addressId", a.getString("id"));
                List<JSONObject> lines = new ArrayList<>();
                for (String id : cartIds.get(i).split(",")) {
                    if (id.trim().isEmpty()) continue;
                    JSONObject c = ownLine(s, u, id.trim());
                    if (!a.getString("id").equals(c.getString("addressId"))) throw new Fail("购物车商品与地址不符");
                    JSONObject g = s.find("goods", c.getString("goodsId")), p = s.find("products", c.getString("productId"));
                    lines.add(obj("cartId", c.getString("id"), "goodsId", g.getString("id"), "name", g.getString("name"), "spec", p.getString("spec"),
                            "num", c.getIntValue("num"), "price", s.unitPrice(p, s.level(u)), "imgurl", icon(g, p),
                            "post_insurance", money(g.get("postInsurance")).toPlainString(), "isSel", g.getIntValue("insuranceSel"),
                            "message", g.getBooleanValue("needMsg") ? "0" : "1"));
                }
                grp.put("cartList", lines);
                out.add(grp);
            }
            return out;
        });

        // ---- ordering ----
        s.on("/api/order/addCartOrder", r -> {
            JSONObject u = s.user(r);
            List<JSONObject> items = r.objects("cartList");
            if (items.isEmpty()) throw new Fail("您还没有选择商品哦");
            List<String> refused = new ArrayList<>();
            for (JSONObject it : items) {
                JSONObject c = ownLine(s, u, it.getString("cartId"));
                if (s.find("goods", c.getString("goodsId")).getBooleanValue("needMsg") && note(it).isEmpty()) throw new Fail("请完善必填留言内容");
            }
            for (JSONObject it : items) {
                JSONObject c = ownLine(s, u, it.getString("cartId"));
                JSONObject p = s.find("products", c.getString("productId")), g = s.find("goods", c.getString("goodsId"));
                if (p.getIntValue("stock") < c.getIntValue("num") || ended(g)) {
                    refused.add(c.getString("id"));
                    continue;
                }
                createOrder(s, u, s.find("addresses", c.getString("addressId")), g, p, c.getIntValue("num"),
                        note(it), "1".equals(it.getString("insurance")));
                s.t("cart").remove(c);
            }
            r.msg = refused.isEmpty() ? "下单成功" : "有些商品库存不足，请重新下单";
            return refused;
        });
        s.on("/api/order/addOrder", r -> {
            JSONObject u = s.user(r);
            JSONObject g = s.need("goods", r.s("goodsId"), "商品"), p = s.need("products", r.s("productId"), "商品规格");
            JSONObject a = UserApi.ownAddress(s, u, r.s("addressId"));
            int num = r.i("total", 0);
            if (num < 1) throw new Fail("购买数量不正确");
            if (ended(g)) throw new Fail("活动已结束");
            if (p.getIntValue("stock") < num) throw new Fail("商品库存不足");
            createOrder(s, u, a, g, p, num, r.s("buyerMsg"), false);
            r.msg = "下单成功";
            return new ArrayList<>();
        });

        // ---- my orders ----
        s.on("/api/order/getOrderList", r -> page(r, orderRows(s, myOrders(s, s.user(r), r.s("type")))));
        s.on("/api/order/getOrderListNum", r -> {
            BigDecimal sum = money(0);
            List<JSONObject> list = myOrders(s, s.user(r), r.s("type"));
            for (JSONObject o : list) sum = sum.add(amount(o, true));
            return obj("allPrice", sum, "number", list.size());
        });
        s.on("/api/order/searchOrderList", r -> {
            String q = r.s("search");
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject o : myOrders(s, s.user(r), "0"))
                if (o.getString("order_sn").contains(q) || o.getString("name").contains(q)) list.add(o);
            return page(r, orderRows(s, list));
        });
        s.on("/api/order/getOrderById", r -> {
            JSONObject o = s.need("orders", r.s("id"), "订单");
            JSONObject d = orderRow(s, o);
            for (String k : new String[]{"shipping_code", "receiver_name", "receiver_phone", "receiver_province", "receiver_city", "receiver_county",
                    "receiver_address", "create_at", "consign_at", "end_at", "buyer_msg"})
                d.put(k, o.getString(k) == null ? "" : o.getString(k));
            List<JSONObject> steps = new ArrayList<>();
            for (Object x : o.getJSONArray("chain")) {
                JSONObject c = (JSONObject) x, cu = s.find("users", c.getString("userId"));
                steps.add(obj("userId", c.getString("userId"), "nickName", cu.getString("name"), "avator", cu.getString("avator"),
                        "level", cu.getIntValue("level"), "state", c.getIntValue("state"), "updateAt", c.getString("at")));
            }
            d.put("userList", steps);
            return d;
        });
        s.on("/api/order/ReceivGood", r -> {
            JSONObject o = ownOrder(s, s.user(r), r.s("id"));
            if (o.getIntValue("status") != 7) throw new Fail("订单当前状态不能确认收货");
            o.put("status", 8);
            o.put("end_at", ShopServer.now());
            JSONObject ship = o.getJSONObject("shipping");
            if (ship != null) {
                ship.put("status", 3);
                track(ship, "买家已签收");
            }
            r.msg = "确认成功";
            return null;
        });
        s.on("/api/order/removeOrder", r -> {
            JSONObject o = ownOrder(s, s.user(r), r.s("id"));
            if (!Arrays.asList(3, 4, 5, 8, 10).contains(o.getIntValue("status"))) throw new Fail("该订单不能删除");
            o.put("removed", true);
            r.msg = "删除成功";
            return null;
        });
        s.on("/api/order/express/message", r -> {
            JSONObject o = s.need("orders", r.s("orderId"), "订单");
            JSONObject ship = o.getJSONObject("shipping");
            JSONObject addr = obj("receiverName", o.getString("receiver_name"), "receiverPhone", o.getString("receiver_phone"),
                    "receiverProvince", o.getString("receiver_province"), "receiverCity", o.getString("receiver_city"),
                    "receiverCounty", o.getString("receiver_county"), "receiverAddress", o.getString("receiver_address"));
            JSONObject msg = ship != null ? ship : obj("name", "", "expressId", "", "status", 0, "expressDetailsList", new JSONArray());
            return obj("orderShippingDO", addr, "messageDO", msg);
        });
        s.on("/api/order/backGood", r -> {
            JSONObject o = ownOrder(s, s.user(r), r.s("id"));
            if (o.getIntValue("status") != 7 && o.getIntValue("status") != 8) throw new Fail("该订单不能退货");
            if (r.s("expressName").isEmpty()) throw new Fail("请输入物流名称");
            if (r.s("expressCode").isEmpty()) throw new Fail("请输入物流单号");
            if (r.s("reason").isEmpty()) throw new Fail("请输入退货原因");
            o.put("status", 9);
            o.put("refund", obj("expressName", r.s("expressName"), "expressCode", r.s("expressCode"), "reason", r.s("reason"), "at", ShopServer.now()));
            r.msg = "提交成功";
            return null;
        });
        s.on("/api/order/orderNumber", r -> {
            JSONObject u = s.user(r);
            return obj("shenhe", String.valueOf(myOrders(s, u, "1").size()), "fahuo", String.valueOf(myOrders(s, u, "2").size()),
                    "shouhuo", String.valueOf(myOrders(s, u, "3").size()), "wenti", String.valueOf(myOrders(s, u, "4").size()),
                    "shoudan", String.valueOf(middle(s, u, 0).size()), "jiaodan", String.valueOf(middle(s, u, 3).size()));
        });

        // ---- 收单 / 交单 ----
        s.on("/api/order/getSOrderList", r -> {
            JSONObject u = s.user(r);
            String sn = r.s("orderSn"), from = r.s("startTime"), to = r.s("endTime");
            List<JSONObject> hits = new ArrayList<>();
            for (JSONObject o : middle(s, u, r.i("ss", 0)))
                if (o.getString("order_sn").contains(sn) && ShopServer.inDays(o.getString("create_at"), from, to)) hits.add(o);
            List<JSONObject> groups = new ArrayList<>();
            for (Map.Entry<String, List<JSONObject>> e : ShopServer.group(hits, o -> handedBy(s, o, u)).entrySet()) {
                JSONObject h = s.find("users", e.getKey());
                BigDecimal shou = money(0), jiao = money(0), ins = money(0);
                List<JSONObject> rows = new ArrayList<>();
                for (JSONObject o : e.getValue()) {
                    BigDecimal[] sj = shouJiao(s, o, u);
                    shou = shou.add(sj[0]);
                    jiao = jiao.add(sj[1]);
                    if (o.getIntValue("insurance") == 1) ins = ins.add(money(o.get("post_insurance")));
                    JSONObject row = orderRow(s, o);
                    row.put("goodPrice", money(o.get("price")));
                    row.put("shouPrice", sj[0]);
                    row.put("jiaoPrice", sj[1]);
                    row.put("buyer_msg", o.getString("buyer_msg"));
                    row.put("create_at", o.getString("create_at"));
                    rows.add(row);
                }
                groups.add(obj("userId", h.getString("id"), "name", h.getString("name"), "avator", h.getString("avator"), "phone", h.getString("phone"),
                        "level", h.getIntValue("level"), "superior", s.name(h.getString("upline")), "allShouPrice", shou, "allJiaoPrice", jiao,
                        "userPostInsurance", ins, "orderList", rows));
            }
            return page(r, groups);
        });
        s.on("/api/order/getSOrderListSum", r -> {
            JSONObject u = s.user(r);
            int ss = r.i("ss", 0);
            List<JSONObject> list = middle(s, u, ss);
            BigDecimal sum = money(0);
            for (JSONObject o : list) sum = sum.add(shouJiao(s, o, u)[ss < 3 ? 0 : 1]);
            r.top.put("number", list.size());
            return sum;
        });
        s.on("/api/order/confirmShou", r -> {
            JSONObject u = s.user(r);
            List<String> ids = r.list("orderList");
            if (ids.isEmpty()) throw new Fail("请选择订单");
            List<JSONObject> orders = new ArrayList<>();
            for (String id : ids) {
                JSONObject o = s.need("orders", id, "订单");
                if (!u.getString("id").equals(approver(o))) throw new Fail("订单已处理或无权操作");
                orders.add(o);
            }
            for (JSONObject o : orders) decide(s, o, "0".equals(r.s("type")));
            r.msg = "操作成功";
            return null;
        });

        // ---- payment requests (nothing is charged here: the pay SDK stand-ins answer unpaid) ----
        ShopServer.Handler ali = r -> {
            JSONObject o = s.need("orders", r.s("orderId", "crmbillcode"), "订单");
            // Unlike a real Alipay app-pay order string, this one carries no sign or sign_type, no
            // timestamp or version, and puts out_trade_no, total_amount and subject as top-level
            // parameters rather than inside biz_content, so no Alipay client would accept it and
            // no charge can follow.
            return "app_id=standin&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + o.getString("order_sn")
                    + "&total_amount=" + amount(o, true).toPlainString() + "&subject=" + o.getString("name");
        };
        ShopServer.Handler wx = r -> {
            JSONObject o = s.need("orders", r.s("orderId", "crmbillcode"), "订单");
            // The prepayId here is built locally from the order number and partnerId is a fixed
            // value, whereas WeChat Pay issues the prepay id from its unified-order call for a
            // registered merchant; nothing is created on WeChat's side.
            JSONObject d = obj("appId", s.config.getString("wxAppId"), "partnerId", "standin", "prepayId", "wx" + o.getString("order_sn"),
                    "packages", "Sign=WXPay", "nonceStr", Long.toHexString(s.random.nextLong()), "timeStamp", String.valueOf(System.currentTimeMillis() / 1000));
            // WeChat Pay's app sign is taken over the sorted key=value pairs (appid, partnerid,
            // prepayid, package, noncestr, timestamp) with the merchant API key appended, whereas
            // this is an uppercase MD5 of the JSON text with no key, so the WeChat client would
            // reject it.
            d.put("sign", md5(d.toJSONString()));
            return d;
        };
        s.on("/api/member/order/aliPay", ali);
        s.on("/api/PrePay/aliPay", ali);
        s.on("/api/member/order/wechatPay", wx);
        s.on("/api/PrePay/WeiXinPay", wx);
    }

    private static String note(JSONObject item) {
        return item.getString("buyerMsg") == null ? "" : item.getString("buyerMsg").trim();
    }

    // ---- goods helpers ----

    static boolean ended(JSONObject g) {
        String end = g.getString("spikeEnd");
        return g.getIntValue("category") != 0 && end != null && end.compareTo(ShopServer.now()) < 0;
    }

    static List<JSONObject> products(ShopServer s, JSONObject g) {
        return s.where("products", p -> g.getString("id").equals(p.getString("goodsId")));
    }

    private static String icon(JSONObject g, JSONObject p) {
        return p.getString("icon") == null ? g.getString("imgurl") : p.getString("icon");
    }

    private static BigDecimal minPrice(ShopServer s, JSONObject g, int level) {
        BigDecimal min = null;
        for (JSONObject p : products(s, g)) {
            BigDecimal v = s.unitPrice(p, level);
            if (min == null || v.compareTo(min) < 0) min = v;
        }
        return min == null ? money(0) : min;
    }

    private static BigDecimal minMarket(ShopServer s, JSONObject g) {
        BigDecimal min = null;
        for (JSONObject p : products(s, g)) if (min == null || money(p.get("price_market")).compareTo(min) < 0) min = money(p.get("price_market"));
        return min == null ? money(0) : min;
    }

    private static List<JSONObject> goodsRows(ShopServer s, ShopServer.Req r, List<JSONObject> goods) {
        int level = s.level(s.find("users", r.s("userId")));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject g : goods)
            out.add(obj("id", g.getString("id"), "goodsId", g.getString("id"), "name", g.getString("name"), "price", minPrice(s, g, level),
                    "price_market", minMarket(s, g), "imgurl", g.getString("imgurl"), "numSale", g.getIntValue("numSale"), "num_sale", g.getIntValue("numSale"),
                    "category", g.getIntValue("category"), "spike_end", g.getString("spikeEnd")));
        return out;
    }

    /** Sorts goods rows as the search tabs ask: by this week's sales, listing time (ids grow as goods are listed) or price; "desc" reverses. */
    private static void sortGoods(ShopServer s, List<JSONObject> rows, String orderBy, String method) {
        Comparator<JSONObject> by;
        if (orderBy.equals("num_sale_week")) by = Comparator.comparingInt(g -> weekSales(s, g.getString("id")));
        else if (orderBy.equals("gg.up_at")) by = Comparator.comparingLong(g -> Long.parseLong(g.getString("id")));
        else if (orderBy.equals("price")) by = Comparator.comparing(g -> money(g.get("price")));
        else return;
        rows.sort("desc".equals(method) ? by.reversed() : by);
    }

    private static int weekSales(ShopServer s, String goodsId) {
        int n = 0;
        for (JSONObject o : s.where("orders", o -> goodsId.equals(o.getString("goodsId")) && ShopServer.inDays(o.getString("create_at"), ShopServer.weekStart(), null)))
            if (!Arrays.asList(3, 4, 5, 10).contains(o.getIntValue("status"))) n += o.getIntValue("total");
        return n;
    }

    private static Set<String> specSet(String spec) {
        Set<String> out = new HashSet<>();
        for (String x : (spec == null ? "" : spec).split("\\*")) if (!x.trim().isEmpty()) out.add(x.trim());
        return out;
    }

    // ---- cart helpers ----

    private static JSONObject ownLine(ShopServer s, JSONObject u, String id) {
        JSONObject c = s.find("cart", id);
        if (c == null || !u.getString("id").equals(c.getString("userId"))) throw new Fail("购物车商品不存在");
        return c;
    }

    /** Cart lines of a user grouped by address: the valid ones, or those whose goods can't be bought now. */
    private static List<JSONObject> cartGroups(ShopServer s, JSONObject u, boolean valid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject a : UserApi.addresses(s, u)) {
            List<JSONObject> lines = new ArrayList<>();
            for (JSONObject c : s.where("cart", c -> a.getString("id").equals(c.getString("addressId")))) {
                JSONObject g = s.find("goods", c.getString("goodsId")), p = s.find("products", c.getString("productId"));
                if ((p.getIntValue("stock") > 0 && !ended(g)) != valid) continue;
                lines.add(obj("cartId", c.getString("id"), "goodsId", g.getString("id"), "productId", p.getString("id"), "name", g.getString("name"),
                        "spec", p.getString("spec"), "price", s.unitPrice(p, s.level(u)).toPlainString(), "num", c.getString("num"), "imgUrl", icon(g, p),
                        "stock", p.getIntValue("stock"), "opAt", c.getString("opAt")));
            }
            if (lines.isEmpty()) continue;
            JSONObject grp = UserApi.addressView(a);
            grp.put("addressId", a.getString("id"));
            grp.put("cartList", lines);
            out.add(grp);
        }
        return out;
    }

    // ---- order flow ----

    /** Places one order line; it then waits for the buyer's uplines to approve it in turn. */
    static JSONObject createOrder(ShopServer s, JSONObject u, JSONObject a, JSONObject g, JSONObject p, int num, String msg, boolean insured) {
        String at = ShopServer.now();
        String id = s.nextId();
        JSONArray chain = new JSONArray();
        for (JSONObject up : s.uplines(u)) chain.add(obj("userId", up.getString("id"), "state", 0, "at", ""));
        JSONObject o = obj("id", id, "order_sn", at.replaceAll("\\D", "") + id, "userId", u.getString("id"), "goodsId", g.getString("id"),
                "productId", p.getString("id"), "name", g.getString("name"), "spec", p.getString("spec"), "imgurl", icon(g, p), "kefu", g.getString("kefu"),
                "total", num, "price", s.unitPrice(p, s.level(u)), "insurance", insured ? 1 : 0, "post_insurance", money(g.get("postInsurance")),
                "buyer_msg", msg, "status", 0, "step", 0, "chain", chain, "create_at", at, "consign_at", "", "end_at", "", "shipping_code", "",
                "receiver_name", a.getString("fullName"), "receiver_phone", a.getString("phone"), "receiver_province", a.getString("province"),
                "receiver_city", a.getString("city"), "receiver_county", a.getString("county"), "receiver_address", a.getString("address"));
        s.t("orders").add(o);
        p.put("stock", p.getIntValue("stock") - num);
        g.put("numSale", g.getIntValue("numSale") + num);
        if (chain.isEmpty()) {
            chain.add(obj("userId", u.getString("id"), "state", 1, "at", at));
            o.put("status", 6);
        }
        return o;
    }

    /** The user whose decision the order waits for, or null. */
    static String approver(JSONObject o) {
        JSONArray chain = o.getJSONArray("chain");
        int step = o.getIntValue("step");
        return o.getIntValue("status") <= 2 && step < chain.size() ? chain.getJSONObject(step).getString("userId") : null;
    }

    /** The current approver collects (agree) or rejects the order; the last approval makes commissions. */
    static void decide(ShopServer s, JSONObject o, boolean agree) {
        JSONArray chain = o.getJSONArray("chain");
        int step = o.getIntValue("step");
        JSONObject c = chain.getJSONObject(step);
        c.put("state", agree ? 1 : 2);
        c.put("at", ShopServer.now());
        if (!agree) {
            o.put("status", 3 + Math.min(step, 2));
            restock(s, o);
        } else if (step + 1 >= chain.size()) {
            o.put("step", step + 1);
            o.put("status", 6);
            IncomeApi.makeCommissions(s, o);
        } else {
            o.put("step", step + 1);
            o.put("status", Math.min(step + 1, 2));
        }
    }

    private static void restock(ShopServer s, JSONObject o) {
        JSONObject p = s.find("products", o.getString("productId")), g = s.find("goods", o.getString("goodsId"));
        if (p != null) p.put("stock", p.getIntValue("stock") + o.getIntValue("total"));
        if (g != null) g.put("numSale", Math.max(0, g.getIntValue("numSale") - o.getIntValue("total")));
    }

    static boolean ship(ShopServer s, JSONObject o, String expressName, String expressCode) {
        if (o == null || o.getIntValue("status") != 6) return false;
        o.put("status", 7);
        o.put("consign_at", ShopServer.now());
        o.put("shipping_code", expressCode);
        JSONObject ship = obj("name", expressName, "expressId", expressCode, "status", 2, "expressDetailsList", new JSONArray());
        track(ship, "商家已发货，" + expressName + " " + expressCode);
        o.put("shipping", ship);
        return true;
    }

    private static void track(JSONObject ship, String message) {
        String at = ShopServer.now();
        ship.getJSONArray("expressDetailsList").add(0, obj("message", message, "timeDate", at.substring(0, 10), "timeClock", at.substring(11)));
    }

    static boolean finishReturn(ShopServer s, JSONObject o) {
        if (o == null || o.getIntValue("status") != 9) return false;
        o.put("status", 10);
        o.put("end_at", ShopServer.now());
        restock(s, o);
        IncomeApi.voidCommissions(s, o);
        return true;
    }

    /** The chain member who handed this order to u (the buyer for the first step). */
    static String handedBy(ShopServer s, JSONObject o, JSONObject u) {
        int i = chainIndex(o, u);
        return i <= 0 ? o.getString("userId") : o.getJSONArray("chain").getJSONObject(i - 1).getString("userId");
    }

    static int chainIndex(JSONObject o, JSONObject u) {
        JSONArray chain = o.getJSONArray("chain");
        for (int i = 0; i < chain.size(); i++) if (u.getString("id").equals(chain.getJSONObject(i).getString("userId"))) return i;
        return -1;
    }

    /** What u collects from the one below (收价) and hands to the one above (交价) for this order. */
    static BigDecimal[] shouJiao(ShopServer s, JSONObject o, JSONObject u) {
        int i = chainIndex(o, u);
        JSONObject p = s.find("products", o.getString("productId"));
        BigDecimal qty = new BigDecimal(o.getIntValue("total"));
        BigDecimal shou = i <= 0 ? money(o.get("price")).multiply(qty) : s.unitPrice(p, s.level(s.find("users", handedBy(s, o, u)))).multiply(qty);
        return new BigDecimal[]{shou, s.unitPrice(p, s.level(u)).multiply(qty)};
    }

    /** Orders in u's 收单/交单 list ss: 0 to collect, 1 collected, 2 rejected by u, 3 handed up and waiting, 4 approved above, 5 rejected above. */
    static List<JSONObject> middle(ShopServer s, JSONObject u, int ss) {
        List<JSONObject> out = new ArrayList<>();
        for (int k = s.t("orders").size() - 1; k >= 0; k--) {
            JSONObject o = s.t("orders").get(k);
            int i = chainIndex(o, u);
            if (i < 0 || o.getString("userId").equals(u.getString("id"))) continue;
            JSONArray chain = o.getJSONArray("chain");
            int mine = chain.getJSONObject(i).getIntValue("state");
            int next = i + 1 < chain.size() ? chain.getJSONObject(i + 1).getIntValue("state") : -1;
            boolean aboveRejected = false;
            for (int j = i + 1; j < chain.size(); j++) aboveRejected |= chain.getJSONObject(j).getIntValue("state") == 2;
            boolean hit = ss == 0 ? u.getString("id").equals(approver(o)) : ss == 1 ? mine == 1 : ss == 2 ? mine == 2
                    : ss == 3 ? mine == 1 && next == 0 && o.getIntValue("status") <= 2
                    : ss == 4 ? mine == 1 && next == 1 : ss == 5 && mine == 1 && aboveRejected;
            if (hit) out.add(o);
        }
        return out;
    }

    // ---- buyer's orders ----

    private static JSONObject ownOrder(ShopServer s, JSONObject u, String id) {
        JSONObject o = s.find("orders", id);
        if (o == null || !u.getString("id").equals(o.getString("userId")) || o.getBooleanValue("removed")) throw new Fail("订单不存在");
        return o;
    }

    /** A buyer's orders, newest first, by list type: 0 all, 1 under review, 2 to ship, 3 to receive, 4 rejected, 5 returns. */
    static List<JSONObject> myOrders(ShopServer s, JSONObject u, String type) {
        List<JSONObject> out = new ArrayList<>();
        for (int k = s.t("orders").size() - 1; k >= 0; k--) {
            JSONObject o = s.t("orders").get(k);
            if (!u.getString("id").equals(o.getString("userId")) || o.getBooleanValue("removed")) continue;
            int st = o.getIntValue("status");
            boolean hit;
            switch (type) {
                case "1": hit = st <= 2; break;
                case "2": hit = st == 6; break;
                case "3": hit = st == 7; break;
                case "4": hit = st >= 3 && st <= 5; break;
                case "5": hit = st == 9 || st == 10; break;
                default: hit = true;
            }
            if (hit) out.add(o);
        }
        return out;
    }

    static BigDecimal amount(JSONObject o, boolean withInsurance) {
        BigDecimal v = money(o.get("price")).multiply(new BigDecimal(o.getIntValue("total")));
        return withInsurance && o.getIntValue("insurance") == 1 ? v.add(money(o.get("post_insurance"))) : v;
    }

    static JSONObject orderRow(ShopServer s, JSONObject o) {
        return obj("id", o.getString("id"), "name", o.getString("name"), "spec", o.getString("spec"), "total", o.getIntValue("total"),
                "price_f", money(o.get("price")), "all_price_f", amount(o, true), "order_sn", o.getString("order_sn"),
                "insurance", o.getIntValue("insurance"), "post_insurance", money(o.get("post_insurance")), "status", o.getIntValue("status"),
                "imgurl", o.getString("imgurl"), "kefu", o.getString("kefu"), "create_at", o.getString("create_at"));
    }

    private static List<JSONObject> orderRows(ShopServer s, List<JSONObject> orders) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject o : orders) out.add(orderRow(s, o));
        return out;
    }

    private static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) sb.append(String.format("%02X", b));
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- seed replay: orders go through the same steps as through the app ----

    static void replay(ShopServer s, JSONObject step) {
        JSONObject u = s.find("users", step.getString("user"));
        JSONObject p = s.find("products", step.getString("product"));
        JSONObject g = s.find("goods", p.getString("goodsId"));
        JSONObject o = createOrder(s, u, s.find("addresses", step.getString("address")), g, p, step.getIntValue("num"),
                step.getString("msg") == null ? "" : step.getString("msg"), step.getBooleanValue("insurance"));
        for (int i = 0; i < step.getIntValue("approve") && approver(o) != null; i++) decide(s, o, true);
        if (step.getBooleanValue("reject") && approver(o) != null) decide(s, o, false);
        if (step.getBooleanValue("ship")) ship(s, o, "顺丰速运", "SF" + o.getString("order_sn"));
        if (step.getBooleanValue("receive") && o.getIntValue("status") == 7) {
            o.put("status", 8);
            o.put("end_at", ShopServer.now());
        }
        for (JSONObject c : s.where("coms", c -> o.getString("id").equals(c.getString("orderId")))) {
            JSONObject earner = s.find("users", c.getString("userId"));
            if (step.getBooleanValue("settle") && c.getIntValue("state") == 1) IncomeApi.settle(s, c, s.find("users", earner.getString("upline")), true);
            if (step.getBooleanValue("withdraw") && c.getIntValue("state") == 2) IncomeApi.withdraw(c);
        }
        String at = LocalDateTime.now().minusDays(step.getIntValue("daysAgo")).format(ShopServer.TS);
        if (step.getIntValue("daysAgo") > 0) {
            o.put("create_at", at);
            o.put("order_sn", at.replaceAll("\\D", "") + o.getString("id"));
            for (JSONObject c : s.where("coms", c -> o.getString("id").equals(c.getString("orderId")))) c.put("createAt", at);
        }
    }
}
