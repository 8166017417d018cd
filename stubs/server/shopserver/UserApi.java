// Stand-in shop backend: accounts (SMS code, register, login, profile, passwords, real name, invite codes), addresses and CMS content.
package shopserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import static shopserver.ShopServer.Fail;
import static shopserver.ShopServer.obj;
import static shopserver.ShopServer.page;

final class UserApi {

    private UserApi() {
    }

    static void register(final ShopServer s) {
        // ---- account ----
        s.on("/api/member/sms/send", r -> {
            String phone = r.s("phone");
            if (!phone.matches("\\d{11}")) throw new Fail("手机号码格式不正确");
            boolean known = byPhone(s, phone) != null;
            if ("1".equals(r.s("type")) && known) throw new Fail("该手机号已注册");
            if ("2".equals(r.s("type")) && !known) throw new Fail("该手机号未注册");
            String code = String.format("%06d", s.random.nextInt(1000000));
            s.smsCodes.put(phone, code);
            System.out.println("[shopserver] SMS to " + phone + ": code " + code);
            r.msg = "验证码已发送";
            return null;
        });
        s.on("/api/member/user/invite", r -> {
            JSONObject inviter = byInvite(s, r.s("invite"));
            return obj("id", inviter.getString("id"), "avator", inviter.getString("avator"), "phone", inviter.getString("phone"), "name", inviter.getString("name"));
        });
        s.on("/api/member/user/register", r -> {
            String phone = r.s("phone"), pwd = r.s("password");
            if (!phone.matches("\\d{11}")) throw new Fail("手机号码格式不正确");
            if (byPhone(s, phone) != null) throw new Fail("该手机号已注册");
            checkCode(s, phone, r.s("code"));
            checkPwd(pwd);
            if (r.s("name").isEmpty()) throw new Fail("请输入昵称");
            JSONObject inviter = byInvite(s, r.s("invite"));
            JSONObject u = obj("id", s.nextId(), "phone", phone, "password", pwd, "name", r.s("name"), "wechat", r.s("wechat"),
                    "level", 0, "upline", inviter.getString("id"), "avator", s.fileUrl("img.png"), "sex", "", "sign", "",
                    "createAt", ShopServer.now(), "isReal", 0);
            u.put("inviteCodes", new JSONArray(Collections.<Object>singletonList(newInviteCode(s))));
            s.t("users").add(u);
            s.smsCodes.remove(phone);
            r.msg = "注册成功";
            return null;
        });
        s.on("/api/member/user/login", r -> {
            JSONObject u = byPhone(s, r.s("phone"));
            if (u == null || !u.getString("password").equals(r.s("password"))) throw new Fail("手机号或密码错误");
            u.put("token", UUID.randomUUID().toString().replace("-", ""));
            r.msg = "登录成功";
            JSONObject d = profile(s, u);
            d.put("token", u.getString("token"));
            return d;
        });
        s.on("/api/member/user/changePd", r -> {
            JSONObject u = byPhone(s, r.s("phone"));
            if (u == null) throw new Fail("该手机号未注册");
            checkCode(s, r.s("phone"), r.s("code"));
            String pwd = r.s("password", "newPwd");
            checkPwd(pwd);
            u.put("password", pwd);
            s.smsCodes.remove(r.s("phone"));
            r.msg = "密码已重置";
            return null;
        });
        s.on("/api/member/user/changePwd", r -> {
            JSONObject u = s.user(r);
            if (!u.getString("password").equals(r.s("oldPwd"))) throw new Fail("旧密码不正确");
            checkPwd(r.s("newPwd"));
            u.put("password", r.s("newPwd"));
            r.msg = "修改成功";
            return null;
        });
        s.on("/api/member/user/info", r -> mine(s, s.user(r)));
        s.on("/api/member/user/userDetail", r -> mine(s, s.user(r)));
        s.on("/api/member/user/update", r -> {
            JSONObject u = s.user(r);
            int n = 0;
            for (String k : new String[]{"avator", "name", "nickname", "sex", "sign", "mobile"}) {
                if (!r.p.containsKey(k)) continue;
                String v = r.s(k);
                if (k.equals("name") || k.equals("nickname")) {
                    if (v.isEmpty()) throw new Fail("昵称不能为空");
                    k = "name";
                } else if (k.equals("sex") && !v.equals("M") && !v.equals("F")) {
                    throw new Fail("性别不正确");
                } else if (k.equals("mobile")) {
                    if (!v.matches("\\d{11}")) throw new Fail("手机号码格式不正确");
                    JSONObject other = byPhone(s, v);
                    if (other != null && other != u) throw new Fail("该手机号已注册");
                    k = "phone";
                }
                u.put(k, v);
                n++;
            }
            if (n == 0) throw new Fail("没有要修改的内容");
            r.msg = "修改成功";
            return null;
        });
        s.on("/api/member/realNameAuthen", r -> {
            JSONObject u = s.user(r);
            if (r.s("realname").isEmpty()) throw new Fail("请填写姓名");
            if (!r.s("idcard").matches("\\d{15}|\\d{17}[\\dXx]")) throw new Fail("身份证号格式不正确");
            u.put("realName", r.s("realname"));
            u.put("idCard", r.s("idcard").toUpperCase());
            u.put("isReal", 1);
            r.msg = "认证成功";
            return null;
        });
        s.on("/api/member/getRealName", r -> {
            JSONObject u = s.user(r);
            if (u.getIntValue("isReal") != 1) throw new Fail("尚未实名认证");
            return obj("idCard", u.getString("idCard"), "name", u.getString("realName"));
        });
        s.on("/api/member/code/list", r -> {
            List<JSONObject> out = new ArrayList<>();
            JSONArray codes = s.user(r).getJSONArray("inviteCodes");
            if (codes != null) for (Object c : codes) out.add(obj("inviteCode", c));
            return out;
        });

        // ---- addresses ----
        s.on("/api/member/address/list", r -> {
            JSONObject u = s.user(r);
            String q = r.s("queryName");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : addresses(s, u))
                if (q.isEmpty() || (a.getString("fullName") + a.getString("phone") + a.getString("province") + a.getString("city")
                        + a.getString("county") + a.getString("address")).contains(q)) out.add(addressView(a));
            return out;
        });
        ShopServer.Handler save = r -> {
            JSONObject u = s.user(r);
            boolean create = r.s("addressId").isEmpty();
            JSONObject a = create ? obj("id", s.nextId(), "userId", u.getString("id")) : ownAddress(s, u, r.s("addressId"));
            if (r.s("fullName").isEmpty()) throw new Fail("请输入收货人姓名");
            if (!r.s("phone").matches("\\d{11}")) throw new Fail("收货人电话格式不正确");
            if (r.s("province").isEmpty() || r.s("city").isEmpty()) throw new Fail("请选择收货地址");
            if (r.s("address").isEmpty()) throw new Fail("请输入详细收货地址");
            a.put("fullName", r.s("fullName"));
            a.put("phone", r.s("phone"));
            a.put("province", r.s("province"));
            a.put("city", r.s("city"));
            a.put("county", r.s("country", "county"));
            a.put("address", r.s("address"));
            a.put("opAt", ShopServer.now());
            if (create) {
                a.put("defaultValue", 1);
                s.t("addresses").add(a);
            }
            if ("0".equals(r.s("default")) || addresses(s, u).size() == 1) makeDefault(s, u, a);
            r.msg = create ? "添加成功" : "修改成功";
            return a.getString("id");
        };
        s.on("/api/member/address/add", save);
        s.on("/api/member/address/change", save);
        s.on("/api/member/address/remove", r -> {
            JSONObject u = s.user(r);
            JSONObject a = ownAddress(s, u, r.s("addressId"));
            s.t("addresses").remove(a);
            s.t("cart").removeIf(c -> a.getString("id").equals(c.getString("addressId")));
            List<JSONObject> rest = addresses(s, u);
            if (a.getIntValue("defaultValue") == 0 && !rest.isEmpty()) makeDefault(s, u, rest.get(0));
            r.msg = "删除成功";
            return null;
        });
        s.on("/api/member/address/default", r -> {
            JSONObject u = s.user(r);
            makeDefault(s, u, ownAddress(s, u, r.s("addressId")));
            r.msg = "设置成功";
            return null;
        });

        // ---- CMS content ----
        s.on("/api/cms/slide/list", r -> {
            JSONObject u = s.find("users", r.s("userId"));
            if (u != null && !r.s("token").isEmpty() && u.getString("token") != null && !r.s("token").equals(u.getString("token"))) {
                r.top.put("code", 6667);
                r.msg = "你的账号在另一台设备登录";
            }
            return s.t("slides");
        });
        s.on("/api/cms/notice/list", r -> s.t("notices"));
        s.on("/api/cms/about/us", r -> s.config.getJSONObject("aboutUs"));
        s.on("/api/cms/about/list", r -> page(r, s.t("aboutTxt")));
        s.on("/api/cms/video/list", r -> page(r, s.t("videos")));
        s.on("/api/cms/tim/list", r -> page(r, s.t("teamIntro")));
        s.on("/api/cms/noticeSys/list", r -> page(r, s.t("noticeSys")));
        s.on("/api/cms/noticeSys/info", r -> s.need("noticeSys", r.s("noticeSysId"), "公告"));
        s.on("/api/cms/material/list", r -> page(r, s.t("materials")));
        s.on("/api/cms/qa/list", r -> page(r, s.t("faq")));
        s.on("/api/cms/personal/list", r -> {
            s.user(r);
            return s.t("services");
        });
        s.on("/api/blog/searchByCategory", r -> page(r, s.where("blogs", b -> r.s("categoryId").isEmpty() || r.s("categoryId").equals(b.getString("categoryId")))));
        s.on("/api/cms/suggest/add", r -> {
            JSONObject u = s.user(r);
            if (r.s("content").isEmpty()) throw new Fail("请输入您的意见内容");
            s.t("suggests").add(obj("id", s.nextId(), "userId", u.getString("id"), "content", r.s("content"), "createAt", ShopServer.now(), "reply", ""));
            r.msg = "提交成功";
            return null;
        });
        s.on("/api/cms/suggest/getList", r -> {
            String uid = s.user(r).getString("id");
            List<JSONObject> mine = s.where("suggests", f -> uid.equals(f.getString("userId")));
            Collections.reverse(mine);
            return page(r, mine);
        });
        s.on("/api/cms/upload", r -> {
            ShopServer.Part f = r.files.get("file");
            if (f == null || f.bytes.length == 0) throw new Fail("请选择要上传的图片");
            r.msg = "上传成功";
            return s.store(f);
        });
        s.on("/user/alarm", r -> {
            if (r.s("content").isEmpty()) throw new Fail("请输入内容");
            s.t("alarms").add(obj("id", s.nextId(), "userId", r.s("userId"), "content", r.s("content"), "avator", r.s("avator"), "createAt", ShopServer.now()));
            r.msg = "提交成功";
            return null;
        });
    }

    static JSONObject byPhone(ShopServer s, String phone) {
        return s.first("users", u -> phone.equals(u.getString("phone")));
    }

    private static JSONObject byInvite(ShopServer s, String code) {
        JSONObject u = code.isEmpty() ? null : s.first("users", x -> x.getJSONArray("inviteCodes") != null && x.getJSONArray("inviteCodes").contains(code));
        if (u == null) throw new Fail("邀请码无效");
        return u;
    }

    private static String newInviteCode(ShopServer s) {
        String chars = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";
        while (true) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < 6; i++) sb.append(chars.charAt(s.random.nextInt(chars.length())));
            String c = sb.toString();
            if (s.first("users", x -> x.getJSONArray("inviteCodes") != null && x.getJSONArray("inviteCodes").contains(c)) == null) return c;
        }
    }

    private static void checkCode(ShopServer s, String phone, String code) {
        if (code.isEmpty() || !code.equals(s.smsCodes.get(phone))) throw new Fail("验证码不正确");
    }

    private static void checkPwd(String pwd) {
        if (pwd.length() < 6) throw new Fail("密码不够6位");
        if (pwd.length() > 18) throw new Fail("密码多于18位");
    }

    static JSONObject profile(ShopServer s, JSONObject u) {
        return obj("id", u.getString("id"), "phone", u.getString("phone"), "name", u.getString("name"), "avator", u.getString("avator"),
                "level", u.getIntValue("level"), "wechat", u.getString("wechat"), "sex", u.getString("sex"), "sign", u.getString("sign"),
                "createAt", u.getString("createAt"), "isReal", u.getIntValue("isReal"));
    }

    /** The "my page" bean: profile, balance, achievements this month, upgrade targets, inviter. */
    private static JSONObject mine(ShopServer s, JSONObject u) {
        JSONObject d = profile(s, u);
        d.put("money", IncomeApi.balance(s, u).toPlainString());
        d.put("myAchieve", IncomeApi.sales(s, IncomeApi.personal(s, u), ShopServer.monthStart(), ""));
        d.put("teamAchieve", IncomeApi.sales(s, IncomeApi.teamWithMe(s, u), ShopServer.monthStart(), ""));
        d.put("upgrade", s.config.getJSONArray("upgrade"));
        JSONObject up = s.find("users", u.getString("upline"));
        d.put("introInfo", up == null ? null : obj("introName", up.getString("name"), "introPhone", up.getString("phone")));
        return d;
    }

    static List<JSONObject> addresses(ShopServer s, JSONObject u) {
        List<JSONObject> out = s.where("addresses", a -> u.getString("id").equals(a.getString("userId")));
        out.sort((a, b) -> a.getIntValue("defaultValue") - b.getIntValue("defaultValue"));
        return out;
    }

    static JSONObject ownAddress(ShopServer s, JSONObject u, String id) {
        JSONObject a = s.find("addresses", id);
        if (a == null || !u.getString("id").equals(a.getString("userId"))) throw new Fail("收货地址不存在");
        return a;
    }

    private static void makeDefault(ShopServer s, JSONObject u, JSONObject a) {
        for (JSONObject x : addresses(s, u)) x.put("defaultValue", x == a ? 0 : 1);
    }

    static JSONObject addressView(JSONObject a) {
        return obj("id", a.getString("id"), "fullName", a.getString("fullName"), "phone", a.getString("phone"), "province", a.getString("province"),
                "city", a.getString("city"), "county", a.getString("county"), "town", a.getString("town"), "address", a.getString("address"),
                "postCode", a.getString("postCode"), "defaultValue", a.getIntValue("defaultValue"), "userId", a.getString("userId"), "opAt", a.getString("opAt"));
    }
}
