package standin;

import org.json.JSONObject;

import java.util.Calendar;
import java.util.UUID;

/**
 * The stand-in account-security endpoints of the user base (part of the stand-in server, see
 * StandInServer): binding, changing and unbinding a phone, resetting a password and real-name data.
 * The request's token names the user; every SMS code is made up and checked through Users.
 */
public class AccountEndpoints {

    static void register(final StandInServer server) {
        final Users users = server.users;
        // Bind code (also for a guest): to the phone typed, for the logged-in user.
        server.endpoints.put("sendBindSms", request -> {
            Users.User user = users.byToken(request.param("token"));
            if (user == null) {
                return StandInServer.envelope(1001, "请先登录", null);
            }
            if (request.param("mobile").isEmpty()) {
                return StandInServer.envelope(1001, "请填写要绑定的手机号", null);
            }
            users.sendCode(request.param("mobile"));
            return StandInServer.envelope(1000, "", null);
        });
        // Guest bind, step 1: the guest's token and the code sent to the phone give a bind ticket.
        server.endpoints.put("checkVisitorSms", request -> {
            Users.User user = users.byToken(request.param("vtoken"));
            if (user == null) {
                return StandInServer.envelope(1001, "请先登录", null);
            }
            if (!users.checkCode(request.param("phone"), request.param("smscode"))) {
                return StandInServer.envelope(1001, "验证码错误", null);
            }
            String ticket = UUID.randomUUID().toString().replace("-", "");
            server.store.put("bindTicket:" + ticket, new String[] {user.uid, request.param("phone")});
            return StandInServer.envelope(1000, "", new JSONObject().put("token", ticket));
        });
        // Bind a phone: with a guest's ticket (vtoken) the guest also gets a name and password and
        // stops being a guest; otherwise the token's user gets the phone.
        server.endpoints.put("bindPhone", request -> {
            String[] ticket = (String[]) server.store.get("bindTicket:" + request.param("vtoken"));
            Users.User user = ticket != null ? users.byUid.get(ticket[0]) : users.byToken(request.param("token"));
            String phone = ticket != null ? ticket[1] : request.param("phone");
            if (user == null) {
                return StandInServer.envelope(1001, "请先登录", null);
            }
            if (!users.checkCode(phone, request.param("smscode"))) {
                return StandInServer.envelope(1001, "验证码错误", null);
            }
            if (ticket != null) {
                Users.User named = users.byName(request.param("uname"));
                if (request.param("uname").isEmpty() || request.param("password").isEmpty()) {
                    return StandInServer.envelope(1001, "请填写用户名和密码", null);
                }
                if (named != null && named != user) {
                    return StandInServer.envelope(1001, "用户名已存在", null);
                }
                server.store.remove("bindTicket:" + request.param("vtoken"));
                user.uname = request.param("uname");
                user.password = request.param("password");
                user.trial = false;
            }
            user.mobile = phone;
            return StandInServer.envelope(1000, "", null);
        });
        // Change the bound phone: a code to the bound phone ("default"), checked, then one to the
        // new phone; changeBind checks both.
        server.endpoints.put("sendChangeUnbindSms", request -> sendToBound(users, request));
        server.endpoints.put("checkUnBindSms", request -> {
            Users.User user = users.byToken(request.param("token"));
            if (user == null) {
                return StandInServer.envelope(1001, "请先登录", null);
            }
            if (!users.checkCode(phoneOf(user, request.param("mobile")), request.param("smscode"))) {
                return StandInServer.envelope(1001, "验证码错误", null);
            }
            return StandInServer.envelope(1000, "", null);
        });
        server.endpoints.put("sendChangeBindSms", server.endpoints.get("sendBindSms"));
        server.endpoints.put("changeBind", request -> {
            Users.User user = users.byToken(request.param("token"));
            if (user == null) {
                return StandInServer.envelope(1001, "请先登录", null);
            }
            if (!users.checkCode(phoneOf(user, request.param("oldMobile")), request.param("oldSmscode"))
                    || !users.checkCode(request.param("newMobile"), request.param("newSmscode"))) {
                return StandInServer.envelope(1001, "验证码错误", null);
            }
            user.mobile = request.param("newMobile");
            return StandInServer.envelope(1000, "", null);
        });
        // Unbind: the phone typed must be the bound one.
        server.endpoints.put("sendUnbindSms", request -> sendToBound(users, request));
        server.endpoints.put("unbindPhone", request -> {
            Users.User user = users.byToken(request.param("token"));
            if (user == null) {
                return StandInServer.envelope(1001, "请先登录", null);
            }
            if (user.mobile.isEmpty() || !user.mobile.equals(request.param("mobile"))) {
                return StandInServer.envelope(1001, "该手机号未绑定此账号", null);
            }
            if (!users.checkCode(user.mobile, request.param("smscode"))) {
                return StandInServer.envelope(1001, "验证码错误", null);
            }
            user.mobile = "";
            return StandInServer.envelope(1000, "", null);
        });
        // Reset the password: the code goes to the phone bound to the named account.
        server.endpoints.put("sendrestpwdsms", request -> {
            Users.User user = users.byName(request.param("uname"));
            if (user == null) {
                return StandInServer.envelope(1001, "账号不存在", null);
            }
            if (user.mobile.isEmpty()) {
                return StandInServer.envelope(1001, "该账号未绑定手机", null);
            }
            users.sendCode(user.mobile);
            return StandInServer.envelope(1000, "", null);
        });
        // The account is the logged-in one, or with no token the named one.
        server.endpoints.put("resetPwdByPhone", request -> {
            Users.User user = request.param("token").isEmpty() ? users.byName(request.param("uname"))
                    : users.byToken(request.param("token"));
            if (user == null) {
                return StandInServer.envelope(1001, "请先登录", null);
            }
            if (!users.checkCode(user.mobile, request.param("smscode"))) {
                return StandInServer.envelope(1001, "验证码错误", null);
            }
            user.password = request.param("newpwd");
            return StandInServer.envelope(1000, "", null);
        });
        // Real-name data: set, read and change (the old number must match).
        server.endpoints.put("setIdentifyCard", request -> {
            Users.User user = users.byToken(request.param("token"));
            if (user == null) {
                return StandInServer.envelope(1001, "请先登录", null);
            }
            return setIdentity(user, request.param("cnname"), request.param("cardnum"));
        });
        server.endpoints.put("getIndentify", request -> {
            Users.User user = users.byToken(request.param("token"));
            if (user == null) {
                return StandInServer.envelope(1001, "请先登录", null);
            }
            return StandInServer.envelope(1000, "", new JSONObject().put("cnname", user.cnname)
                    .put("cardnum", user.cardnum));
        });
        server.endpoints.put("editIndentify", request -> {
            Users.User user = users.byToken(request.param("token"));
            if (user == null) {
                return StandInServer.envelope(1001, "请先登录", null);
            }
            if (user.cardnum.isEmpty() || !user.cardnum.equalsIgnoreCase(request.param("o_cardnum"))) {
                return StandInServer.envelope(1001, "原身份证号不正确", null);
            }
            return setIdentity(user, request.param("n_cnname"), request.param("n_cardnum"));
        });
    }

    /** "default" stands for the phone bound to the account. */
    private static String phoneOf(Users.User user, String mobile) {
        return "default".equals(mobile) ? user.mobile : mobile;
    }

    /** Sends a code to the account's bound phone ("default" or that same number). */
    private static String sendToBound(Users users, StandInServer.Request request) {
        Users.User user = users.byToken(request.param("token"));
        if (user == null) {
            return StandInServer.envelope(1001, "请先登录", null);
        }
        if (user.mobile.isEmpty() || !user.mobile.equals(phoneOf(user, request.param("mobile")))) {
            return StandInServer.envelope(1001, "该手机号未绑定此账号", null);
        }
        users.sendCode(user.mobile);
        return StandInServer.envelope(1000, "", null);
    }

    /** Stores name and 18-digit ID number; the age comes from the birth date in the number. */
    private static String setIdentity(Users.User user, String cnname, String cardnum) {
        if (cnname.isEmpty() || !cardnum.matches("[0-9]{17}[0-9xX]")) {
            return StandInServer.envelope(1001, "身份信息不正确", null);
        }
        Calendar now = Calendar.getInstance();
        int month = Integer.parseInt(cardnum.substring(10, 12));
        int day = Integer.parseInt(cardnum.substring(12, 14));
        user.age = now.get(Calendar.YEAR) - Integer.parseInt(cardnum.substring(6, 10))
                - (now.get(Calendar.MONTH) + 1 < month
                        || now.get(Calendar.MONTH) + 1 == month && now.get(Calendar.DAY_OF_MONTH) < day ? 1 : 0);
        user.cnname = cnname;
        user.cardnum = cardnum;
        return StandInServer.envelope(1000, "", null);
    }
}
