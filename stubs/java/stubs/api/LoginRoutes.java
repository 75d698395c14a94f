// Part of the stand-in for the app's HTTP API server (see ApiStandIn): sign-in and registration
// (api.LoginApi, controllers Api/code, Api/mobile, Api/password and Api/login). SMS codes are not
// sent anywhere: the code for a phone is printed to stderr ("[api-stand-in] SMS code for PHONE:
// CODE") and kept in the store, since the app's answer to Api/code carries only a message.
// WeChat is a sign-in service that is not rebuilt: Api/login/wx_login takes the wx_code it is sent
// as the name of a WeChat account, so the same code always signs in the same account.
package stubs.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;

/**
 * Store keys used here:
 * global "sms_codes" ({phone: code}: the last code sent to each phone, until it is used) and
 * "sms_checked" ({phone: true}: phones whose code passed Api/mobile, allowed one password reset);
 * per user "password" (the password set for the user's phone, a string);
 * user fields "user_mobile" (the phone), "invite_code" (the user's own code, 6 digits: VipActivity reads it as a number),
 * "inviter_code" (the code the user entered when setting a password), "wx_openid" (the WeChat
 * account of a WeChat sign-in), "nickname".
 * <p>
 * Every answer the app reads through unwrapData (add_invitecode, PUT Api/password, DELETE
 * Api/login) carries a data object, as RxJava takes no null. Signing in answers the app's
 * LoginBean: usertoken, member_id, is_new, invite_code, user_mobile, new_user and member_info
 * {is_invitecode, is_password: "1" or "0"; user_mobile: "2" with a phone, "1" without one, which
 * sends a WeChat user on to bind a phone}.
 */
final class LoginRoutes {

    private static final String CODES = "sms_codes";
    private static final String CHECKED = "sms_checked";
    private static final String PASSWORD = "password";
    private static final int CODE_LENGTH = 4;
    private static final String INVITE_CHARS = "123456789";
    private static final int INVITE_LENGTH = 6;
    private static final SecureRandom RANDOM = new SecureRandom();

    private LoginRoutes() {
    }

    static void register(Router router, final Store store) {

        // LoginApi.sendCode {username, forget_password} -> HttpResponse<Object>. "1" is the
        // forgotten-password flow, which needs a phone that has an account.
        router.post("/Api/code", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String phone = request.requireParam("username");
                if ("1".equals(request.param("forget_password")) && userByPhone(store, phone) == null) {
                    throw ApiException.badRequest("该手机号未注册");
                }
                StringBuilder code = new StringBuilder();
                for (int i = 0; i < CODE_LENGTH; i++) code.append(RANDOM.nextInt(10));
                putInMap(store, CODES, phone, new JsonPrimitive(code.toString()));
                System.err.println("[api-stand-in] SMS code for " + phone + ": " + code);
                return Reply.ok(null, "验证码已发送");
            }
        });

        // LoginApi.submitMobile {username, code} -> HttpResponse<Object>: checks the code (the
        // forgotten-password flow); the phone may then set a new password once.
        router.post("/Api/mobile", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String phone = request.requireParam("username");
                useCode(store, phone, request.requireParam("code"));
                putInMap(store, CHECKED, phone, new JsonPrimitive(true));
                return Reply.ok(null, "验证成功");
            }
        });

        // LoginApi.updateCode {username, code} -> HttpResponse<Object>: binds the phone to the
        // signed-in user once the code matches.
        router.add("PUT", "/Api/code", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String phone = request.requireParam("username");
                String code = request.requireParam("code");
                synchronized (store) {
                    JsonObject owner = userByPhone(store, phone);
                    if (owner != null && !owner.get("member_id").getAsString().equals(userId)) {
                        throw ApiException.badRequest("该手机号已绑定其他账号");
                    }
                    useCode(store, phone, code);
                    JsonObject fields = new JsonObject();
                    fields.addProperty("user_mobile", phone);
                    store.updateUser(userId, fields);
                }
                return Reply.ok(null, "绑定成功");
            }
        });

        // LoginApi.submitPassword {password, repassword} -> HttpResponse<Object>: the signed-in
        // user's password.
        router.post("/Api/password", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                store.putUserValue(userId, PASSWORD, new JsonPrimitive(checkedPassword(request)));
                return Reply.ok(null, "密码设置成功");
            }
        });

        // LoginApi.addInviteCode {password, repassword, invitecode} -> HttpResponse<Object>: the
        // signed-in user's password and the invite code of the user who invited them.
        router.post("/Api/password/add_invitecode", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String userId = request.requireUserId();
                String password = checkedPassword(request);
                String inviteCode = request.requireParam("invitecode").trim();
                synchronized (store) {
                    JsonObject inviter = store.findUser("invite_code", inviteCode);
                    if (inviter == null || inviter.get("member_id").getAsString().equals(userId)) {
                        throw ApiException.badRequest("邀请码不存在");
                    }
                    JsonObject fields = new JsonObject();
                    fields.addProperty("inviter_code", inviteCode);
                    store.updateUser(userId, fields);
                    store.putUserValue(userId, PASSWORD, new JsonPrimitive(password));
                }
                return Reply.ok(new JsonObject(), "设置成功");
            }
        });

        // LoginApi.updatePassword {password, repassword, username} -> HttpResponse<Object>: the new
        // password of a phone whose code passed Api/mobile. Without a username (the settings'
        // change of password) the phone is the signed-in user's.
        router.add("PUT", "/Api/password", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String phone = request.param("username", "");
                if (phone.isEmpty()) phone = text(store.user(request.requireUserId()), "user_mobile");
                String password = checkedPassword(request);
                synchronized (store) {
                    if (!removeFromMap(store, CHECKED, phone)) {
                        throw ApiException.badRequest("请先验证手机号");
                    }
                    JsonObject user = userByPhone(store, phone);
                    if (user == null) throw ApiException.badRequest("该手机号未注册");
                    store.putUserValue(user.get("member_id").getAsString(), PASSWORD, new JsonPrimitive(password));
                }
                return Reply.ok(new JsonObject(), "密码修改成功");
            }
        });

        // LoginApi.login {username, password, code} -> HttpResponse<LoginBean>. With a code (and no
        // password) a phone without an account gets one: the app's registration.
        router.post("/Api/login", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String phone = request.requireParam("username");
                String password = request.param("password", "");
                String code = request.param("code", "");
                JsonObject user;
                boolean isNew = false;
                synchronized (store) {
                    user = userByPhone(store, phone);
                    if (!code.isEmpty()) {
                        useCode(store, phone, code);
                        if (user == null) {
                            JsonObject fields = new JsonObject();
                            fields.addProperty("user_mobile", phone);
                            fields.addProperty("nickname", "用户" + phone.substring(Math.max(0, phone.length() - 4)));
                            user = newUser(store, fields);
                            isNew = true;
                        }
                    } else if (!password.isEmpty()) {
                        JsonElement stored = user == null ? null
                                : store.userValue(user.get("member_id").getAsString(), PASSWORD);
                        if (stored == null || !stored.getAsString().equals(password)) {
                            throw ApiException.badRequest("手机号或密码错误");
                        }
                    } else {
                        throw ApiException.badRequest("请输入密码或验证码");
                    }
                }
                return Reply.ok(loginBean(store, user, isNew), "登录成功");
            }
        });

        // LoginApi.wxLogin {wx_code} -> HttpResponse<LoginBean>: the WeChat account named by the
        // code; a new one gets a user without a phone.
        router.post("/Api/login/wx_login", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String openId = request.requireParam("wx_code");
                JsonObject user;
                boolean isNew = false;
                synchronized (store) {
                    user = store.findUser("wx_openid", openId);
                    if (user == null) {
                        JsonObject fields = new JsonObject();
                        fields.addProperty("wx_openid", openId);
                        fields.addProperty("nickname", "微信用户");
                        user = newUser(store, fields);
                        isNew = true;
                    }
                }
                return Reply.ok(loginBean(store, user, isNew), "登录成功");
            }
        });

        // LoginApi.deleteLogin -> HttpResponse<Object>: ends the session of the usertoken sent.
        router.add("DELETE", "/Api/login", new Router.Handler() {
            @Override
            public Reply handle(ApiRequest request) throws ApiException {
                String token = request.userToken();
                if (token != null && !token.isEmpty()) store.signOut(token);
                return Reply.ok(new JsonObject(), "退出成功");
            }
        });
    }

    /** The password, when it is given twice alike. */
    private static String checkedPassword(ApiRequest request) throws ApiException {
        String password = request.requireParam("password");
        if (!password.equals(request.param("repassword"))) {
            throw ApiException.badRequest("两次输入的密码不一致");
        }
        return password;
    }

    private static JsonObject userByPhone(Store store, String phone) {
        return store.findUser("user_mobile", phone);
    }

    /** Adds a user with a fresh invite code of its own. */
    private static JsonObject newUser(Store store, JsonObject fields) {
        synchronized (store) {
            String code;
            do {
                StringBuilder b = new StringBuilder();
                for (int i = 0; i < INVITE_LENGTH; i++) {
                    b.append(INVITE_CHARS.charAt(RANDOM.nextInt(INVITE_CHARS.length())));
                }
                code = b.toString();
            } while (store.findUser("invite_code", code) != null);
            JsonObject user = fields.deepCopy();
            user.addProperty("invite_code", code);
            return store.addUser(user);
        }
    }

    /** Checks the code last sent to the phone and uses it up. */
    private static void useCode(Store store, String phone, String code) throws ApiException {
        synchronized (store) {
            JsonObject codes = store.globalObject(CODES);
            JsonElement sent = codes == null ? null : codes.get(phone);
            if (sent == null || !sent.getAsString().equals(code.trim())) {
                throw ApiException.badRequest("验证码错误");
            }
            removeFromMap(store, CODES, phone);
        }
    }

    private static void putInMap(Store store, String key, String name, JsonElement value) {
        synchronized (store) {
            JsonObject map = store.globalObject(key);
            if (map == null) map = new JsonObject();
            map.add(name, value);
            store.putGlobal(key, map);
        }
    }

    /** Removes the entry; tells whether there was one. */
    private static boolean removeFromMap(Store store, String key, String name) {
        synchronized (store) {
            JsonObject map = store.globalObject(key);
            if (map == null || map.remove(name) == null) return false;
            store.putGlobal(key, map);
            return true;
        }
    }

    /** A new session for the user, answered in the app's LoginBean shape. */
    private static JsonObject loginBean(Store store, JsonObject user, boolean isNew) {
        String memberId = user.get("member_id").getAsString();
        String phone = text(user, "user_mobile");
        JsonObject info = new JsonObject();
        info.addProperty("is_invitecode", user.has("inviter_code") ? "1" : "0");
        info.addProperty("is_password", store.userValue(memberId, PASSWORD) != null ? "1" : "0");
        info.addProperty("user_mobile", phone.isEmpty() ? "1" : "2");
        JsonObject bean = new JsonObject();
        bean.addProperty("usertoken", store.signIn(memberId));
        bean.addProperty("member_id", memberId);
        bean.addProperty("is_new", isNew ? 1 : 0);
        bean.addProperty("invite_code", text(user, "invite_code"));
        bean.addProperty("user_mobile", phone);
        bean.add("member_info", info);
        bean.addProperty("new_user", isNew);
        return bean;
    }

    private static String text(JsonObject o, String field) {
        JsonElement e = o.get(field);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
