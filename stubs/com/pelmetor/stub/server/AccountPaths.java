// Stand-in for the operator's SDK server: init and the account/user paths, plus the user-centre page.
// Fields read: username, password, phone, code, question, answer, realname, idcard, cid, giftid;
// the encrypted forms name the account by their uid field.
package com.pelmetor.stub.server;

import com.google.gson.JsonObject;
import com.pelmetor.stub.server.SdkServer.Account;
import com.pelmetor.stub.server.SdkServer.Path;
import com.pelmetor.stub.server.SdkServer.Refused;
import com.pelmetor.stub.server.SdkServer.Request;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

final class AccountPaths {
    private final SdkServer s;
    /** Login token -> uid, for cid login. */
    private final Map<String, String> tokens = new HashMap<>();
    /** uid + "/" + gift id -> the gift code handed out. */
    private final Map<String, String> giftCodes = new LinkedHashMap<>();

    AccountPaths(SdkServer s) {
        this.s = s;
    }

    void addTo(Map<String, Path> posts, Map<String, Function<Map<String, String>, String>> pages) {
        posts.put("/sdk/init/index", this::init);
        posts.put("/sdk/init/getfloatpoint", this::floatPoint);
        posts.put("/accounts/users/logon", r -> login(named(r)));
        posts.put("/accounts/users/cidlogin", this::cidLogin);
        posts.put("/accounts/users/register", r -> login(s.create(r.need("username"), password(r))));
        posts.put("/accounts/users/randregister", this::randRegister);
        posts.put("/accounts/users/phoneregister", this::phoneRegister);
        posts.put("/accounts/users/getcode", this::getCode);
        posts.put("/accounts/users/getcodeboundphone", this::getBoundPhoneCode);
        posts.put("/accounts/users/boundphone", this::boundPhone);
        posts.put("/accounts/users/modifyAccountBoundPhone", this::modifyBoundPhone);
        posts.put("/accounts/users/findpassword", this::findPassword);
        posts.put("/accounts/users/securityquestionister", this::setQuestion);
        posts.put("/accounts/users/answerchangepassword", this::answerChangePassword);
        posts.put("/accounts/users/resetpasswordsms", this::resetBySms);
        posts.put("/accounts/users/newsdkphoneresetpassword", this::resetByPhone);
        posts.put("/accounts/users/idcardvalidation", this::idCard);
        posts.put("/games/games/collectuserext", this::collectExt);
        posts.put("/activity/Activity/getGiftCode", this::giftCode);
        posts.put("/activity/Activity/getGift", this::gifts);
        pages.put("/user/center", q -> SdkServer.html("用户中心", "页面：" + q.get("tab"), "账号：" + q.get("account")));
    }

    private Object init(Request r) {
        JsonObject service = s.data.getAsJsonObject("service");
        Map<String, Object> dao = new LinkedHashMap<>();
        dao.put("service_url", "https://" + r.host + "/user/center");
        dao.put("phone", service.get("phone").getAsString());
        dao.put("qq", service.get("qq").getAsString());
        dao.put("useVoucher", !s.list("coupons").isEmpty());
        dao.put("isGiftOpen", s.list("gifts").isEmpty() ? 0 : 1);
        return dao;
    }

    /** The login answer of an account; LoginResult and TokenData each read their fields of it. */
    private Object login(Account a) {
        a.logons++;
        String token = SdkServer.hex(SdkServer.md5(a.uid + s.newId("t")));
        tokens.put(token, a.uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("userData", a.uid);
        m.put("userName", a.username);
        m.put("account", a.username);
        m.put("password", a.password);
        m.put("loginPwd", a.password);
        m.put("encryptToken", token);
        m.put("safePassword", a.password.length() >= 8 && !a.password.matches("\\d+"));
        m.put("firstLaunch", a.logons == 1);
        m.put("hintText", a.phone == null ? "绑定手机，保障账号安全" : "");
        return m;
    }

    private Account named(Request r) throws Refused {
        Account a = s.byName(r.need("username"));
        if (!a.password.equals(r.get("password"))) {
            throw new Refused("密码错误");
        }
        return a;
    }

    private static String password(Request r) throws Refused {
        String password = r.need("password");
        if (password.length() < 6) {
            throw new Refused("密码至少6位");
        }
        return password;
    }

    private Object cidLogin(Request r) throws Refused {
        String uid = tokens.get(r.need("cid"));
        if (uid == null) {
            throw new Refused("登录已失效，请重新登录");
        }
        return login(s.byUid(uid));
    }

    private Object randRegister(Request r) throws Refused {
        String name = "sj" + (100000 + (int) (Math.random() * 900000));
        if (s.accounts.values().stream().anyMatch(a -> a.username.equals(name))) {
            return randRegister(r);
        }
        return login(s.create(name, SdkServer.hex(SdkServer.md5(name + System.nanoTime())).substring(0, 8)));
    }

    private Object phoneRegister(Request r) throws Refused {
        String phone = r.need("phone");
        s.useCode(phone, r.get("code"));
        Account a = s.create(phone, password(r));
        a.phone = phone;
        return login(a);
    }

    private Object getCode(Request r) throws Refused {
        s.sendCode(r.need("phone"));
        r.msg = "验证码已发送";
        return null;
    }

    private Object getBoundPhoneCode(Request r) throws Refused {
        free(s.byName(r.need("username")), r.need("phone"));
        return getCode(r);
    }

    private Object boundPhone(Request r) throws Refused {
        bind(s.byName(r.need("username")), r);
        r.msg = "绑定成功";
        return null;
    }

    private Object modifyBoundPhone(Request r) throws Refused {
        Account a = s.byUid(r.uid);
        if (a.phone == null) {
            throw new Refused("账号未绑定手机");
        }
        bind(a, r);
        r.msg = "修改成功";
        return null;
    }

    private void free(Account a, String phone) throws Refused {
        if (s.accounts.values().stream().anyMatch(o -> o != a && phone.equals(o.phone))) {
            throw new Refused("该手机号已绑定其他账号");
        }
    }

    private void bind(Account a, Request r) throws Refused {
        String phone = r.need("phone");
        free(a, phone);
        s.useCode(phone, r.get("code"));
        a.phone = phone;
    }

    /** By phone: the names of the accounts bound to it; by username: the account's question. */
    private Object findPassword(Request r) throws Refused {
        if (r.get("username") == null) {
            s.byPhone(r.need("phone"));
            return s.accounts.values().stream().filter(o -> r.get("phone").equals(o.phone)).map(o -> o.username).toArray();
        }
        Account a = s.byName(r.need("username"));
        return Map.of("question", a.question == null ? "" : a.question);
    }

    private Object setQuestion(Request r) throws Refused {
        Account a = named(r);
        a.question = r.need("question");
        a.answer = r.need("answer");
        r.msg = "密保问题已设置";
        return null;
    }

    private Object answerChangePassword(Request r) throws Refused {
        Account a = s.byName(r.need("username"));
        if (a.answer == null || !a.answer.equals(r.get("answer"))) {
            throw new Refused("密保答案错误");
        }
        a.password = password(r);
        r.msg = "密码修改成功";
        return null;
    }

    private Object resetBySms(Request r) throws Refused {
        Account a = s.byPhone(r.need("phone"));
        s.useCode(a.phone, r.get("code"));
        a.password = password(r);
        r.msg = "密码重置成功";
        return null;
    }

    private Object resetByPhone(Request r) throws Refused {
        Account a = s.byName(r.need("username"));
        if (!r.need("phone").equals(a.phone)) {
            throw new Refused("手机号与账号不符");
        }
        return resetBySms(r);
    }

    private Object idCard(Request r) throws Refused {
        s.byName(r.need("username"));
        String id = r.need("idcard").toUpperCase();
        boolean valid = id.matches("\\d{17}[\\dX]");
        int sum = 0;
        for (int i = 0; valid && i < 17; i++) {
            sum += (id.charAt(i) - '0') * ((1 << (17 - i)) % 11);
        }
        if (!valid || id.charAt(17) != "10X98765432".charAt(sum % 11)) {
            throw new Refused("身份证号码有误");
        }
        r.need("realname");
        r.msg = "实名认证成功";
        return null;
    }

    private Object collectExt(Request r) throws Refused {
        s.byUid(r.uid);
        return null;
    }

    private Object floatPoint(Request r) throws Refused {
        Account a = s.byUid(r.uid);
        return Map.of("gift", s.list("gifts").stream().filter(g -> !giftCodes.containsKey(a.uid + "/" + g.get("id").getAsString())).count());
    }

    private Object giftCode(Request r) throws Refused {
        Account a = s.byUid(r.need("uid"));
        String giftId = r.need("giftid");
        if (s.list("gifts").stream().noneMatch(g -> giftId.equals(g.get("id").getAsString()))) {
            throw new Refused("礼包不存在");
        }
        return giftCodes.computeIfAbsent(a.uid + "/" + giftId, k -> SdkServer.hex(SdkServer.md5(k)).substring(0, 12).toUpperCase());
    }

    private Object gifts(Request r) throws Refused {
        Account a = s.byUid(r.uid);
        List<Map<String, String>> out = new ArrayList<>();
        for (JsonObject g : s.list("gifts")) {
            out.add(Collections.singletonMap("code", giftCodes.get(a.uid + "/" + g.get("id").getAsString())));
        }
        return out;
    }
}
