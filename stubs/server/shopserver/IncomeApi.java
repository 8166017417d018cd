// Stand-in shop backend: commissions from approved orders (settlement, withdrawal), personal/team performance and team lists.
package shopserver;

import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static shopserver.ShopServer.Fail;
import static shopserver.ShopServer.inDays;
import static shopserver.ShopServer.money;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.page;

/**
 * Commission lines ("coms"): one per approver of an approved order, worth what the approver collects minus what it hands on.
 * state: 0 refused, 1 waiting for the earner's upline to settle it, 2 settled (withdrawable), 3 withdrawal processing,
 * 4 withdrawn, 5 void (order returned).
 */
final class IncomeApi {

    private IncomeApi() {
    }

    static void register(final ShopServer s) {
        s.on("/api/orderCom/profit", r -> {
            JSONObject u = s.user(r);
            String[] dates = {ShopServer.day(0), ShopServer.weekStart(), ShopServer.monthStart()};
            String[] names = {"now", "week", "month"};
            JSONObject d = obj("creatAt", u.getString("createAt").substring(0, 10), "end", ShopServer.day(1));
            for (int i = 0; i < 3; i++) {
                d.put(names[i], dates[i]);
                d.put(names[i] + "Money1", sum(toSettle(s, u, dates[i], "")));
                d.put(names[i] + "Money2", sum(mine(s, u, 1, dates[i], "")));
                d.put(names[i] + "Money3", sum(settledBy(s, u, dates[i], "")));
            }
            return d;
        });
        s.on("/api/orderCom/profitList", r -> {
            JSONObject u = s.user(r);
            return page(r, groups(s, toSettle(s, u, r.s("date"), r.s("search")), "userId", false));
        });
        s.on("/api/orderCom/profitConfirm", r -> {
            JSONObject u = s.user(r);
            List<String> ids = r.list("comList");
            if (ids.isEmpty()) throw new Fail("请选择结算记录");
            List<JSONObject> coms = new ArrayList<>();
            for (String id : ids) {
                JSONObject c = s.need("coms", id, "结算记录");
                JSONObject earner = s.find("users", c.getString("userId"));
                if (c.getIntValue("state") != 1 || !u.getString("id").equals(earner.getString("upline"))) throw new Fail("记录已处理或无权操作");
                coms.add(c);
            }
            for (JSONObject c : coms) settle(s, c, u, "2".equals(r.s("type")));
            r.msg = "操作成功";
            return null;
        });
        s.on("/api/orderCom/futureList", r -> page(r, groups(s, mine(s, s.user(r), 1, r.s("date"), r.s("search")), "fromUser", false)));
        s.on("/api/orderCom/frozenList", r -> page(r, groups(s, mine(s, s.user(r), 3, r.s("date"), r.s("search")), "fromUser", false)));
        s.on("/api/orderCom/recodeUserList", r -> page(r, groups(s, settledBy(s, s.user(r), r.s("date"), r.s("search")), "userId", true)));
        s.on("/api/orderCom/recodeComList", r -> {
            String to = r.s("toUser");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : settledBy(s, s.user(r), r.s("date"), "")) if (to.equals(c.getString("userId"))) rows.add(line(s, c));
            return page(r, rows);
        });
        s.on("/api/orderCom/moneyUserList", r -> page(r, groups(s, mine(s, s.user(r), 2, "", ""), "fromUser", true)));
        s.on("/api/orderCom/moneyUserComList", r -> {
            String from = r.s("fromUser");
            List<JSONObject> coms = new ArrayList<>();
            for (JSONObject c : mine(s, s.user(r), 2, "", "")) if (from.isEmpty() || from.equals(c.getString("fromUser"))) coms.add(c);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : coms) rows.add(line(s, c));
            return obj("allMoney", sum(coms), "pageInfo", page(r, rows));
        });
        s.on("/api/orderCom/agreeOrReject", r -> {
            JSONObject u = s.user(r);
            String id = r.s("id"), type = r.s("type");
            List<JSONObject> coms = new ArrayList<>();
            for (JSONObject c : mine(s, u, 2, "", ""))
                if ("2".equals(type) || ("1".equals(type) && id.equals(c.getString("fromUser"))) || ("0".equals(type) && id.equals(c.getString("id"))))
                    coms.add(c);
            if (coms.isEmpty()) throw new Fail("没有可提现的金额");
            for (JSONObject c : coms) withdraw(c);
            r.msg = "提现申请已提交";
            return null;
        });
        s.on("/api/orderCom/myRecodeList", r -> {
            JSONObject u = s.user(r);
            String from = r.s("startDate", "date"), to = r.s("endDate");
            List<JSONObject> coms = s.where("coms", c -> u.getString("id").equals(c.getString("userId")) && c.getIntValue("state") >= 3
                    && c.getIntValue("state") <= 4 && inDays(c.getString("withdrawAt"), from, to));
            Collections.reverse(coms);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : coms) {
                JSONObject row = line(s, c);
                row.put("userName", s.name(c.getString("fromUser")));
                row.put("status", c.getIntValue("state") == 3 ? 1 : 2);
                row.put("withdrawAt", c.getString("withdrawAt"));
                rows.add(row);
            }
            return obj("allMoney", sum(coms), "page", page(r, rows));
        });
        s.on("/api/orderCom/myRecodeHead", r -> {
            JSONObject u = s.user(r);
            JSONObject d = obj("creatAt", u.getString("createAt").substring(0, 10), "day1", ShopServer.day(1), "day2", ShopServer.day(0),
                    "day3", ShopServer.weekStart(), "day4", ShopServer.monthStart());
            String[] names = {"nowMoney", "weekMoney", "monthMoney"};
            for (int i = 0; i < 3; i++) {
                String from = d.getString("day" + (i + 2));
                d.put(names[i], sum(s.where("coms", c -> u.getString("id").equals(c.getString("userId")) && c.getIntValue("state") >= 3
                        && c.getIntValue("state") <= 4 && inDays(c.getString("withdrawAt"), from, ""))));
            }
            return d;
        });

        // ---- performance ----
        s.on("/api/member/personal/infoTop", r -> dates(s, s.user(r), personal(s, s.user(r))));
        s.on("/api/member/personal/myInfoTop", r -> dates(s, s.user(r), Collections.singletonList(member(s, r, personal(s, s.user(r))))));
        s.on("/api/member/team/achieve", r -> dates(s, s.user(r), teamWithMe(s, s.user(r))));
        s.on("/api/member/achieve/infoTop", r -> dates(s, s.user(r), Collections.singletonList(member(s, r, teamWithMe(s, s.user(r))))));
        s.on("/api/member/personal/infoByUser", r -> ranking(s, r, personal(s, s.user(r))));
        s.on("/api/member/achieve/list", r -> ranking(s, r, teamWithMe(s, s.user(r))));
        ShopServer.Handler detail = r -> {
            JSONObject who = member(s, r, teamWithMe(s, s.user(r)));
            List<JSONObject> rows = new ArrayList<>();
            BigDecimal total = money(0);
            for (JSONObject o : sold(s, Collections.singletonList(who), r.s("startAt"), r.s("endAt"))) {
                BigDecimal amount = OrderApi.amount(o, false);
                total = total.add(amount);
                rows.add(obj("id", o.getString("id"), "name", o.getString("name"), "spec", o.getString("spec"), "total", o.getIntValue("total"),
                        "price", amount, "createAt", o.getString("create_at"), "imgurl", o.getString("imgurl")));
            }
            r.top.put("price", total);
            return page(r, rows);
        };
        s.on("/api/member/personal/myInfo", detail);
        s.on("/api/member/achieve/info", detail);

        // ---- team ----
        s.on("/api/member/team/under", r -> page(r, members(s.downline(s.user(r)))));
        s.on("/api/member/team/list", r -> page(r, members(s.team(s.user(r)))));
        s.on("/api/member/team/num", r -> obj("quanbu", s.team(s.user(r)).size(), "zhishu", s.downline(s.user(r)).size()));
    }

    // ---- commissions ----

    static void makeCommissions(ShopServer s, JSONObject o) {
        for (Object x : o.getJSONArray("chain")) {
            JSONObject earner = s.find("users", ((JSONObject) x).getString("userId"));
            BigDecimal[] sj = OrderApi.shouJiao(s, o, earner);
            BigDecimal com = sj[0].subtract(sj[1]);
            if (com.signum() <= 0) continue;
            boolean top = s.find("users", earner.getString("upline")) == null;
            s.t("coms").add(obj("id", s.nextId(), "orderId", o.getString("id"), "userId", earner.getString("id"), "fromUser", OrderApi.handedBy(s, o, earner),
                    "price", com, "state", top ? 2 : 1, "createAt", ShopServer.now(), "settleAt", top ? ShopServer.now() : "", "settledBy", "", "withdrawAt", ""));
        }
    }

    static void settle(ShopServer s, JSONObject c, JSONObject by, boolean agree) {
        c.put("state", agree ? 2 : 0);
        c.put("settleAt", ShopServer.now());
        c.put("settledBy", by == null ? "" : by.getString("id"));
    }

    static void withdraw(JSONObject c) {
        c.put("state", 3);
        c.put("withdrawAt", ShopServer.now());
    }

    static void voidCommissions(ShopServer s, JSONObject o) {
        for (JSONObject c : s.where("coms", c -> o.getString("id").equals(c.getString("orderId"))))
            if (c.getIntValue("state") == 1 || c.getIntValue("state") == 2) c.put("state", 5);
    }

    static int completeWithdrawals(ShopServer s, String userId) {
        int n = 0;
        for (JSONObject c : s.t("coms"))
            if (c.getIntValue("state") == 3 && (userId == null || userId.equals(c.getString("userId")))) {
                c.put("state", 4);
                n++;
            }
        return n;
    }

    static BigDecimal balance(ShopServer s, JSONObject u) {
        return sum(mine(s, u, 2, "", ""));
    }

    private static BigDecimal sum(List<JSONObject> coms) {
        BigDecimal v = money(0);
        for (JSONObject c : coms) v = v.add(money(c.get("price")));
        return v;
    }

    private static boolean matches(ShopServer s, JSONObject c, String search) {
        if (search.isEmpty()) return true;
        JSONObject o = s.find("orders", c.getString("orderId"));
        JSONObject a = s.find("users", c.getString("userId")), b = s.find("users", c.getString("fromUser")), buyer = s.find("users", o.getString("userId"));
        return (o.getString("name") + o.getString("order_sn") + a.getString("name") + a.getString("phone") + b.getString("name") + b.getString("phone")
                + buyer.getString("phone")).contains(search);
    }

    private static List<JSONObject> coms(ShopServer s, Predicate<JSONObject> p) {
        List<JSONObject> out = s.where("coms", p);
        Collections.reverse(out);
        return out;
    }

    /** My own lines in a state since a date. */
    private static List<JSONObject> mine(ShopServer s, JSONObject u, int state, String date, String search) {
        return coms(s, c -> u.getString("id").equals(c.getString("userId")) && c.getIntValue("state") == state && inDays(c.getString("createAt"), date, "")
                && matches(s, c, search));
    }

    /** Lines of my direct downline waiting for me to settle them. */
    private static List<JSONObject> toSettle(ShopServer s, JSONObject u, String date, String search) {
        return coms(s, c -> c.getIntValue("state") == 1 && u.getString("id").equals(s.find("users", c.getString("userId")).getString("upline"))
                && inDays(c.getString("createAt"), date, "") && matches(s, c, search));
    }

    /** Lines I agreed to settle. */
    private static List<JSONObject> settledBy(ShopServer s, JSONObject u, String date, String search) {
        return coms(s, c -> u.getString("id").equals(c.getString("settledBy")) && c.getIntValue("state") >= 2 && c.getIntValue("state") <= 4
                && inDays(c.getString("settleAt"), date, "") && matches(s, c, search));
    }

    private static JSONObject line(ShopServer s, JSONObject c) {
        JSONObject o = s.find("orders", c.getString("orderId"));
        JSONObject buyer = s.find("users", o.getString("userId"));
        String at = c.getString("settleAt") == null || c.getString("settleAt").isEmpty() ? c.getString("createAt") : c.getString("settleAt");
        return obj("orderComId", c.getString("id"), "name", o.getString("name"), "spec", o.getString("spec"), "total", o.getIntValue("total"),
                "com_price", money(c.get("price")), "all_price_f", OrderApi.amount(o, true), "order_sn", o.getString("order_sn"),
                "update_at", at, "status", o.getIntValue("status"), "phone", buyer.getString("phone"), "imgurl", o.getString("imgurl"));
    }

    /** Lines grouped per user (by the given key): with the lines themselves, or as from_user/to_user totals. */
    private static List<JSONObject> groups(ShopServer s, List<JSONObject> coms, String key, boolean totalsOnly) {
        List<JSONObject> out = new ArrayList<>();
        for (Map.Entry<String, List<JSONObject>> e : ShopServer.group(coms, c -> c.getString(key)).entrySet()) {
            JSONObject who = s.find("users", e.getKey());
            JSONObject g = obj("userId", who.getString("id"), "name", who.getString("name"), "avator", who.getString("avator"), "phone", who.getString("phone"),
                    "level", who.getIntValue("level"), "allPrice", sum(e.getValue()), "number", e.getValue().size());
            if (totalsOnly) {
                g.put(key.equals("fromUser") ? "from_user" : "to_user", who.getString("id"));
            } else {
                List<JSONObject> lines = new ArrayList<>();
                for (JSONObject c : e.getValue()) lines.add(line(s, c));
                g.put("userComList", lines);
            }
            out.add(g);
        }
        return out;
    }

    // ---- performance: approved, not returned orders, counted at the goods amount ----

    /** Me and my direct downline. */
    static List<JSONObject> personal(ShopServer s, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        out.add(u);
        out.addAll(s.downline(u));
        return out;
    }

    static List<JSONObject> teamWithMe(ShopServer s, JSONObject u) {
        List<JSONObject> out = new ArrayList<>();
        out.add(u);
        out.addAll(s.team(u));
        return out;
    }

    private static List<JSONObject> sold(ShopServer s, List<JSONObject> buyers, String from, String to) {
        List<JSONObject> out = new ArrayList<>();
        for (int k = s.t("orders").size() - 1; k >= 0; k--) {
            JSONObject o = s.t("orders").get(k);
            int st = o.getIntValue("status");
            if (st >= 6 && st <= 9 && inDays(o.getString("create_at"), from, to))
                for (JSONObject b : buyers) if (b.getString("id").equals(o.getString("userId"))) out.add(o);
        }
        return out;
    }

    static BigDecimal sales(ShopServer s, List<JSONObject> buyers, String from, String to) {
        BigDecimal v = money(0);
        for (JSONObject o : sold(s, buyers, from, to)) v = v.add(OrderApi.amount(o, false));
        return v;
    }

    private static JSONObject member(ShopServer s, ShopServer.Req r, List<JSONObject> allowed) {
        JSONObject who = s.need("users", r.s("fromUserId"), "用户");
        if (!allowed.contains(who)) throw new Fail("无权查看该用户业绩");
        return who;
    }

    private static JSONObject dates(ShopServer s, JSONObject u, List<JSONObject> buyers) {
        String today = ShopServer.day(0), week = ShopServer.day(-6), month = ShopServer.monthStart();
        return obj("register", u.getString("createAt").substring(0, 10), "today", today, "week", week, "month", month, "tomorrow", ShopServer.day(1),
                "allMoney", sales(s, buyers, "", ""), "todayMoney", sales(s, buyers, today, ""), "weekMoney", sales(s, buyers, week, ""),
                "monthMoney", sales(s, buyers, month, ""));
    }

    /** Per-member sums for a period: type 0 all, 1 today, 2 last seven days, 3 this month, 4 historyMonth (yyyy-MM). */
    private static JSONObject ranking(ShopServer s, ShopServer.Req r, List<JSONObject> people) {
        String from = "", to = "";
        switch (r.s("type")) {
            case "1": from = ShopServer.day(0); break;
            case "2": from = ShopServer.day(-6); break;
            case "3": from = ShopServer.monthStart(); break;
            case "4":
                LocalDate m = r.s("historyMonth").matches("\\d{4}-\\d{2}") ? LocalDate.parse(r.s("historyMonth") + "-01") : LocalDate.now().withDayOfMonth(1);
                from = m.toString();
                to = m.plusMonths(1).minusDays(1).toString();
                break;
            default:
        }
        List<JSONObject> rows = new ArrayList<>();
        BigDecimal total = money(0);
        for (JSONObject p : people) {
            List<JSONObject> orders = sold(s, Collections.singletonList(p), from, to);
            BigDecimal v = sales(s, Collections.singletonList(p), from, to);
            total = total.add(v);
            rows.add(obj("id", p.getString("id"), "name", p.getString("name"), "avator", p.getString("avator"), "level", p.getIntValue("level"),
                    "price", v, "num", orders.size()));
        }
        r.top.put("price", total);
        return page(r, rows);
    }

    private static List<JSONObject> members(List<JSONObject> users) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject u : users)
            out.add(obj("id", u.getString("id"), "name", u.getString("name"), "avator", u.getString("avator"), "level", u.getIntValue("level"),
                    "phone", u.getString("phone"), "createAt", u.getString("createAt")));
        return out;
    }
}
