package com.lanreza.nemou3d;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;

import com.alipay.sdk.app.PayTask;
import com.pelritec.game.interf.SGPayCallBackInf;
import com.pelritec.game.model.SGResult;
import com.pelritec.sdk.view.activity.PelriTecPayActivity;
import com.pelritec.sdk.view.activity.ScancodeH5Activity;
import com.pelritec.ui.PelriTecPayChannel;
import com.pelritec.ui.ResourceUtil;
import com.pelritec.ui.StringTriple;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import standin.PayEndpoints;
import standin.StandInServer;
import standin.Users;

public class PayTest extends GameTestBase {

    /**
     * What reached the game's pay callback, in order. That callback tells Unity nothing, so the
     * test wraps the object CallSDKPay passed, which the SDK holds once the order is placed.
     */
    private final List<SGResult> results = new ArrayList<SGResult>();

    @Test
    public void orderPayScreenAndBillingAnswerReachTheGamesCallback() throws Exception {
        startGame();
        Users.User user = loginWithPassword();
        game.CallSetUID(user.uid);
        game.CallSetRoleInfo("s1", "一区", "r1", "角色", "10", "1700000000");

        // Unpaid: the Alipay client answers "cancelled", the game hears a failure with that text.
        PelriTecPayActivity pay = payThrough("支付宝", 1);
        assertEquals(-990000, results.get(0).getCode());
        assertEquals("用户取消支付", results.get(0).getMsg());
        assertTrue(pay.isFinishing());
        StandInServer.Request order = server.requests("order").get(0);
        assertEquals(user.uid, order.param("uid"));
        assertEquals("s1", order.param("zone"));
        assertEquals("600", order.param("amount"));
        String sgOrder = PelriTecPayChannel.orderId;
        assertTrue(PayEndpoints.orders(server, "orders").containsKey(sgOrder));
        assertEquals(sgOrder, server.requests("createOrder").get(0).param("orderId"));
        assertTrue(PayTask.orders.get(0).contains("total_amount=600"));

        // Paid (the billing stand-in told so by this test): the game hears success.
        PayTask.paid = true;
        try {
            payThrough("支付宝", 2);
        } finally {
            PayTask.paid = false;
        }
        assertEquals(1000, results.get(1).getCode());

        // The QR page closed: the game hears "not paid" and the SDK polls the order at the SG server.
        pay = payThrough("支付宝扫码", -1);
        Intent qr = shadowOf(pay).getNextStartedActivity();
        assertEquals(ScancodeH5Activity.class.getName(), qr.getComponent().getClassName());
        // The page's HTML, whose image address holds %-escapes, reaches the WebView as it is.
        ScancodeH5Activity page = Robolectric.buildActivity(ScancodeH5Activity.class, qr).setup().get();
        WebView web = (WebView) page.findViewById(ResourceUtil.getId(page, "webview"));
        assertEquals(qr.getStringExtra("payInfo"), shadowOf(web).getLastLoadDataWithBaseURL().data);
        shadowOf(pay).receiveResult(qr, Activity.RESULT_OK, null);
        await(() -> results.size() == 3);
        assertEquals(-990000, results.get(2).getCode());
        assertEquals("操作完成", results.get(2).getMsg());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        await(() -> !server.requests("orderQuery").isEmpty());
        assertEquals(PelriTecPayChannel.orderId, server.requests("orderQuery").get(0).param("o"));
    }

    /**
     * CallSDKPay, then the pay screen the SDK starts, its channel list checked against the
     * server's, the named channel tapped; waits for that many results (none when -1).
     */
    private PelriTecPayActivity payThrough(String channelName, final int resultsAfter) throws Exception {
        final int orders = server.requests("order").size();
        game.CallSDKPay("gold60", "60金币", 600, 10, "ext-1");
        await(() -> server.requests("order").size() > orders && shadowOf(game).peekNextStartedActivity() != null);
        Intent intent = shadowOf(game).getNextStartedActivity();
        assertEquals(PelriTecPayActivity.class.getName(), intent.getComponent().getClassName());
        final SGPayCallBackInf gameCallback = PelriTecPayChannel.payCallback;
        assertTrue(gameCallback.getClass().getName().startsWith(GameMainActivity.class.getName()));
        PelriTecPayChannel.payCallback = result -> {
            results.add(result);
            gameCallback.onPay(result);
        };
        PelriTecPayActivity pay = Robolectric.buildActivity(PelriTecPayActivity.class, intent).setup().get();
        final GridView grid = (GridView) pay.findViewById(ResourceUtil.getId(pay, "ly_pay_cp_list"));
        await(() -> grid.getAdapter() != null);
        JSONArray offered = (JSONArray) server.store.get("payChannels");
        assertEquals(offered.length(), grid.getAdapter().getCount());
        int position = -1;
        for (int i = 0; i < offered.length(); i++) {
            String shown = ((StringTriple) grid.getAdapter().getItem(i)).primary;
            assertEquals(offered.getJSONObject(i).getString("name"), shown);
            if (channelName.equals(shown)) {
                position = i;
            }
        }
        grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
        if (resultsAfter > 0) {
            await(() -> results.size() == resultsAfter);
        } else {
            await(() -> shadowOf(pay).peekNextStartedActivity() != null);
        }
        return pay;
    }
}
