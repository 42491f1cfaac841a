package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The stand-in server's data-reporting endpoints (part of the stand-in server, see StandInServer):
 * the uid report and the online report on the SG server, and the log host's upload of saved
 * records. Store keys: "uidReport:UID" and "report:UID" hold the last report's data, "pid:DEVICEID"
 * the inviter a device was brought in by (published by a test), "log" the list of uploaded records;
 * while "logHeld" is set the log host holds its answer (an upload under way).
 */
public class DataEndpoints {

    @SuppressWarnings("unchecked")
    static void register(final StandInServer server) {
        // uidReport (SG server): keeps the report; answers the device's inviter pid, "" when none.
        server.endpoints.put("uidReport", request -> {
            JSONObject data = StandInServer.data(request);
            if (data.optString("uid").isEmpty()) {
                return StandInServer.envelope(-1, "uid missing", null);
            }
            server.store.put("uidReport:" + data.getString("uid"), data);
            Object pid = server.store.get("pid:" + data.optString("deviceId"));
            return StandInServer.envelope(1000, "", new JSONObject().put("pid", pid == null ? "" : pid));
        });
        // report (SG server): the online report of a user.
        server.endpoints.put("report", request -> {
            JSONObject data = StandInServer.data(request);
            if (data.optString("uid").isEmpty()) {
                return StandInServer.envelope(-1, "uid missing", null);
            }
            server.store.put("report:" + data.getString("uid"), data);
            return StandInServer.envelope(1000, "", null);
        });
        // log (log host): "data" is a JSON array of records; each is kept in order.
        server.endpoints.put("log", request -> {
            while (server.store.containsKey("logHeld")) {
                Thread.sleep(10);
            }
            JSONArray records = new JSONArray(request.param("data").isEmpty() ? "[]" : request.param("data"));
            if (records.length() == 0) {
                return StandInServer.envelope(-1, "no records", null);
            }
            List<String> log = (List<String>) server.store.computeIfAbsent("log",
                    key -> Collections.synchronizedList(new ArrayList<String>()));
            for (int i = 0; i < records.length(); i++) {
                log.add(records.getString(i));
            }
            return StandInServer.envelope(1000, "", null);
        });
    }
}
