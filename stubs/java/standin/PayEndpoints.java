package standin;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The stand-in pay server's endpoints (part of the stand-in server, see StandInServer): the SG
 * order and its poll, and on the pay base the channel list, the channel order and the balance.
 * Orders are kept in the store under "orders" (SG order id → its fields) and "payOrders" (pay
 * order id → its fields); an order is paid only once something set its "paid" field.
 */
public class PayEndpoints {

    private static final AtomicInteger nextOrder = new AtomicInteger(1);

    @SuppressWarnings("unchecked")
    public static Map<String, Map<String, Object>> orders(StandInServer server, String kind) {
        server.store.putIfAbsent(kind, new ConcurrentHashMap<String, Map<String, Object>>());
        return (Map<String, Map<String, Object>>) server.store.get(kind);
    }

    static void register(final StandInServer server) {
        // The channels the pay server offers, as newPayChannels lists them (name, payChannel, childChannel).
        server.store.put("payChannels", new JSONArray()
                .put(channel("支付宝", "zfb", "ali_app"))
                .put(channel("支付宝扫码", "zfb", "zfb_qr"))
                .put(channel("微信", "nowPayNew", "wechat_app")));
        // SG order: records the order for the uid, server and amount sent, and names it.
        server.endpoints.put("order", request -> {
            if (request.param("uid").isEmpty() || request.param("zone").isEmpty()
                    || request.param("sign").isEmpty()) {
                return StandInServer.envelope(-1, "参数错误", null);
            }
            int amount = Integer.parseInt(request.param("amount"));
            if (amount <= 0) {
                return StandInServer.envelope(-1, "金额错误", null);
            }
            String id = "SG" + nextOrder.getAndIncrement();
            Map<String, Object> order = new ConcurrentHashMap<String, Object>(request.params);
            order.put("paid", false);
            orders(server, "orders").put(id, order);
            return StandInServer.envelope(1000, "", new JSONObject().put("orderid", id).put("channelRet", ""));
        });
        // SG order poll: reports the recorded order's state; unknown orders need no report.
        server.endpoints.put("orderQuery", request -> {
            Map<String, Object> order = orders(server, "orders").get(request.param("o"));
            if (order == null) {
                return StandInServer.envelope(1000, "", new JSONObject().put("needReport", false));
            }
            return StandInServer.envelope(1000, "", new JSONObject().put("needReport", true)
                    .put("payStatus", Boolean.TRUE.equals(order.get("paid")) ? 1 : 0)
                    .put("amount", Integer.parseInt((String) order.get("amount"))));
        });
        // Channel list for the token's user: certification from its real name, payable from its age.
        server.endpoints.put("newPayChannels", request -> {
            Users.User user = server.users.byToken(request.param("token"));
            if (user == null) {
                return StandInServer.envelope(-1, "未登录", null);
            }
            boolean minor = user.age > 0 && user.age < 18;
            return StandInServer.envelope(1000, "", new JSONObject()
                    .put("certification", user.cardnum.isEmpty() ? "0" : "1")
                    .put("payable", minor ? "0" : "1")
                    .put("payChannels", server.store.get("payChannels")));
        });
        // Channel order for a recorded SG order: names a pay order and gives the billing client its order string.
        server.endpoints.put("createOrder", request -> {
            Map<String, Object> sgOrder = orders(server, "orders").get(request.param("orderId"));
            if (sgOrder == null || !request.param("amount").equals(sgOrder.get("amount"))) {
                return StandInServer.envelope(-1, "订单不存在", null);
            }
            String id = "LY" + nextOrder.getAndIncrement();
            Map<String, Object> payOrder = new ConcurrentHashMap<String, Object>(request.params);
            payOrder.put("paid", false);
            orders(server, "payOrders").put(id, payOrder);
            String poststr = "out_trade_no=" + id + "&total_amount=" + request.param("amount")
                    + "&subject=" + request.param("goodsName") + "&notify_url=" + request.param("notify");
            JSONObject payParam = new JSONObject().put("poststr", poststr)
                    .put("img_src", server.baseUrl + "pay/createQr?codeUrl=" + id);
            return StandInServer.envelope(1000, "", new JSONObject().put("orderId", id)
                    .put("payParam", payParam.toString()));
        });
        // Balance of the token's user.
        server.endpoints.put("getAccount", request -> {
            Users.User user = server.users.byToken(request.param("token"));
            if (user == null || !user.uid.equals(request.param("uid"))) {
                return StandInServer.envelope(-1, "未登录", null);
            }
            return StandInServer.envelope(1000, "", new JSONObject().put("balance", String.valueOf(user.balance)));
        });
    }

    private static JSONObject channel(String name, String payChannel, String childChannel) {
        try {
            return new JSONObject().put("status", true).put("name", name).put("payChannel", payChannel)
                    .put("childChannel", childChannel);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
