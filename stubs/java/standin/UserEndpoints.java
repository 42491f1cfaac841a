package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * The stand-in account server's login endpoints (part of the stand-in server, see StandInServer):
 * password, SMS, guest and token login, register, forgotten password, logout, an account's roles,
 * and the SG server's login check. Each answers from the Users store; a wrong password, code or
 * token is refused with errno 1001 and a message.
 */
public class UserEndpoints {

    static void register(final StandInServer server) {
        final Users users = server.users;
        // Account and password (the md5 the SDK sends).
        server.endpoints.put("login", request -> {
            Users.User user = users.byName(request.param("uname"));
            if (user == null || !user.password.equals(request.param("password"))) {
                return refuse("账号或密码错误");
            }
            return loggedIn(users, user);
        });
        // The phone login's code.
        server.endpoints.put("sendSms", request -> sendCode(users, request.param("uname")));
        // Phone and code: one account logs in; several are listed with a timestamp for getToken.
        server.endpoints.put("phonelogin", request -> {
            String phone = request.param("phone");
            if (!users.checkCode(phone, request.param("smscode"))) {
                return refuse("验证码错误");
            }
            List<Users.User> accounts = users.byMobile(phone);
            if (accounts.isEmpty()) {
                return refuse("该手机号未绑定账号");
            }
            if (accounts.size() == 1) {
                return loggedIn(users, accounts.get(0));
            }
            String timestamp = String.valueOf(System.currentTimeMillis() / 1000);
            server.store.put("phoneLogin:" + phone, timestamp);
            JSONArray list = new JSONArray();
            for (Users.User user : accounts) {
                list.put(new JSONObject().put("uid", user.uid).put("uname", user.uname).put("lastTime", user.lastTime));
            }
            return StandInServer.envelope(1000, "", new JSONObject().put("userlist", list).put("timestamp", timestamp));
        });
        // One of the phone's accounts, picked from the list phonelogin gave.
        server.endpoints.put("getToken", request -> {
            String phone = request.param("phone");
            Users.User user = users.byUid.get(request.param("userId"));
            if (!request.param("timestamp").equals(server.store.get("phoneLogin:" + phone))
                    || user == null || !user.mobile.equals(phone)) {
                return refuse("账号信息已失效，请重新登录");
            }
            return loggedIn(users, user);
        });
        // Guest: the device's trial account, made on its first visit.
        server.endpoints.put("visitor", request -> {
            String device = request.param("deviceId");
            Object uid = server.store.get("visitor:" + device);
            Users.User user = uid == null ? null : users.byUid.get(uid);
            if (user == null) {
                user = users.register("", "");
                user.uname = "ly" + user.uid;
                user.trial = true;
                server.store.put("visitor:" + device, user.uid);
            }
            return loggedIn(users, user);
        });
        // Register (userReg), register with the real name (userRegister), and the name check.
        server.endpoints.put("userReg", request -> registered(users, request, "", ""));
        server.endpoints.put("userRegister", request -> registered(users, request, request.param("name"), request.param("cardNum")));
        server.endpoints.put("checkRegister", request -> users.byName(request.param("name")) != null
                ? refuse("该账号已被注册") : StandInServer.envelope(1000, "", null));
        // The saved token's login, and logout, for a token this server issued.
        server.endpoints.put("checkLogin", request -> {
            Users.User user = users.byToken(request.param("token"));
            return user == null ? refuse("登录已失效，请重新登录") : StandInServer.envelope(1000, "", user.toJson());
        });
        server.endpoints.put("logout", request -> {
            Users.User user = users.byToken(request.param("token"));
            if (user == null) {
                return refuse("登录已失效，请重新登录");
            }
            user.token = "";
            return StandInServer.envelope(1000, "", null);
        });
        // Forgotten password: a code to the account's phone, its check gives a one-time token
        // that lets gameForgetPwd set the new password.
        server.endpoints.put("sendRestPwdSms", request -> {
            Users.User user = users.byName(request.param("uname"));
            return user == null || user.mobile.isEmpty() ? refuse("该账号未绑定手机") : sendCode(users, user.mobile);
        });
        server.endpoints.put("checkPhoneSms", request -> {
            Users.User user = users.byName(request.param("uname"));
            if (user == null || !users.checkCode(user.mobile, request.param("smscode"))) {
                return refuse("验证码错误");
            }
            String token = UUID.randomUUID().toString().replace("-", "");
            server.store.put("resetPwd:" + token, user.uid);
            return StandInServer.envelope(1000, "", new JSONObject().put("token", token));
        });
        server.endpoints.put("gameForgetPwd", request -> {
            Object uid = server.store.remove("resetPwd:" + request.param("token"));
            if (uid == null || request.param("password").isEmpty()) {
                return refuse("验证已失效，请重新获取验证码");
            }
            users.byUid.get(uid).password = request.param("password");
            return StandInServer.envelope(1000, "", null);
        });
        // An account's game roles (the phone login's role list).
        server.endpoints.put("getinfo", request -> {
            Users.User user = users.byUid.get(request.param("userId"));
            return user == null ? refuse("账号不存在") : StandInServer.envelope(1000, "", new JSONArray(user.roles));
        });
        // The SG server's login check: the token in channelParam names the account.
        server.endpoints.put("loginCheck", request -> {
            JSONObject data = StandInServer.data(request);
            String token = new JSONObject(data.optString("channelParam", "{}")).optString("token");
            Users.User user = users.byToken(token);
            if (user == null) {
                return refuse("登录校验失败");
            }
            Object platform = server.store.get("loginPlatform");
            return StandInServer.envelope(1000, "", new JSONObject().put("uid", user.uid)
                    .put("platform", platform == null ? "" : platform).put("game", data.optString("game"))
                    .put("adChannelId", "").put("adChannelChildId", ""));
        });
    }

    static String refuse(String message) {
        return StandInServer.envelope(1001, message, null);
    }

    static String sendCode(Users users, String to) {
        if (to.isEmpty()) {
            return refuse("请输入手机号");
        }
        users.sendCode(to);
        return StandInServer.envelope(1000, "", null);
    }

    /** A new token for the account, and the user fields the SDK reads. */
    static String loggedIn(Users users, Users.User user) throws Exception {
        users.issueToken(user);
        user.lastTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        return StandInServer.envelope(1000, "", user.toJson());
    }

    static String registered(Users users, StandInServer.Request request, String cnname, String cardnum) throws Exception {
        String uname = request.param("uname");
        if (uname.isEmpty() || request.param("password").isEmpty()) {
            return refuse("请填写账号和密码");
        }
        if (users.byName(uname) != null) {
            return refuse("该账号已被注册");
        }
        Users.User user = users.register(uname, request.param("password"));
        user.cnname = cnname;
        user.cardnum = cardnum;
        return loggedIn(users, user);
    }
}
