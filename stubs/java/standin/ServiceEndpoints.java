package standin;

import org.json.JSONObject;

/**
 * The stand-in server's service endpoints (part of the stand-in server, see StandInServer): the
 * update package, the ban notice and the customer-service info.
 * Store keys: "package:APKNAME" is the package published for that app (its content),
 * "forbiddenMsg:GAME" the ban text for a game, "amount:UID" (cents) and "vip:UID" a player's
 * recharge total and VIP level.
 */
public class ServiceEndpoints {

    static void register(final StandInServer server) {
        // getpack (game base): the address of the package published for the app, "" when none is.
        server.endpoints.put("getpack", request -> {
            String apkName = request.param("apkName");
            String url = server.store.containsKey("package:" + apkName)
                    ? server.baseUrl + "pack/update.apk?apkName=" + apkName : "";
            return StandInServer.envelope(1000, "", new JSONObject().put("url", url));
        });
        // The package file itself.
        server.endpoints.put("update.apk", request -> {
            Object content = server.store.get("package:" + request.param("apkName"));
            return content == null ? null : content.toString();
        });
        // prohibit (SG server): the ban text published for the game in the request's data.
        server.endpoints.put("prohibit", request -> {
            Object text = server.store.get("forbiddenMsg:" + StandInServer.data(request).optString("game"));
            if (text == null) {
                return StandInServer.envelope(1001, "no ban notice", null);
            }
            return StandInServer.envelope(1000, "", new JSONObject().put("forbiddenMsg", text));
        });
        // dass/vip/get (service info): the player's recharge total, VIP level and bound phone, in
        // this endpoint's own envelope {Code, Msg, Data}.
        server.endpoints.put("get", request -> {
            Users.User user = server.users.byUid.get(request.param("uid"));
            JSONObject reply = new JSONObject();
            if (user == null) {
                return reply.put("Code", 1001).put("Msg", "用户不存在").toString();
            }
            Object amount = server.store.get("amount:" + user.uid);
            Object vip = server.store.get("vip:" + user.uid);
            return reply.put("Code", 1000).put("Msg", "").put("Data", new JSONObject()
                    .put("amount", amount == null ? 0 : amount).put("vip", vip == null ? 0 : vip)
                    .put("phone", user.mobile)).toString();
        });
    }
}
