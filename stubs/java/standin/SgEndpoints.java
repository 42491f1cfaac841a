package standin;

import org.json.JSONObject;

/**
 * The stand-in SG channel server's endpoints (part of the stand-in server, see StandInServer).
 * Requests carry a JSON "data" field and a "sign"; replies use the errno/errmsg/data envelope.
 */
public class SgEndpoints {

    static void register(final StandInServer server) {
        // Platform info: names the platform the SDK asked for (the md5 of its channel).
        server.endpoints.put("platformInfo", request -> {
            JSONObject data = StandInServer.data(request);
            if (data.optString("platform").isEmpty()) {
                return StandInServer.envelope(-1, "platform missing", null);
            }
            return StandInServer.envelope(1000, "", new JSONObject().put("platform", data.getString("platform"))
                    .put("game", data.optString("game")));
        });
        // Update info: an update is offered only once a package URL was published in the store.
        server.endpoints.put("updateInfo", request -> {
            Object url = server.store.get("updateUrl");
            return StandInServer.envelope(1000, "", new JSONObject().put("isUpload", url != null)
                    .put("updateMsg", url == null ? "" : "有新版本").put("updateUrl", url == null ? "" : url));
        });
    }
}
