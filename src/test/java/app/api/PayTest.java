/*
 * The tests drive the SDK's pay call end to end and check three things after each step: the last
 * text the harness listener heard, the last order the game server stored, and whether the billing
 * client still holds the purchase. loggedIn prepares a logged-in harness. pay makes the call,
 * waits for the page it opens to finish and hands that page's result back to the game.
 * BillingClient.setPaysForTest is switched on per test, so a purchase is left unpaid unless a test
 * turns it on. The third test relies on purchases that were left unconsumed earlier being picked
 * up by queryPurchases.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.Purchase;
import com.xy.sdk.data.BaseCache;
import com.xy.sdk.mysdk.model.pay.MPayInfo;
import com.zalbetix.sdk.api.ui.activity.BaseActivity;
import com.zalbetix.sdk.api.ui.othersdk.GoogleHelper;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Pay through page 32, the billing stand-in and the server's pay_fafang. */
@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * setPaysForTest is a static call, so it is turned off after every test; otherwise a paying
     * store would carry into later tests.
     */
    @After
    public void unpay() {
        BillingClient.setPaysForTest(false);
    }

    @Test
    public void unpaidReachesTheListenerAs203() throws Exception {
        GameHarness h = loggedIn();
        // Paying was never switched on, so the purchase flow does not pay and the listener hears
        // code 203 with the cancel message.
        pay(h, "gems_unpaid", "o-unpaid");
        assertEquals("pay fail 203 支付取消", last(h));
    }

    @Test
    public void paidIsDeliveredConsumedAndHeard() throws Exception {
        GameHarness h = loggedIn();
        BillingClient.setPaysForTest(true);
        pay(h, "gems_paid", "o-paid");
        assertTrue(last(h), last(h).startsWith("pay ok Bundle[{data="));
        assertEquals("o-paid", lastOrder(h).optString("order_id"));
        assertEquals("gems_paid", lastOrder(h).optString("product_id"));
        // The order keeps the store's purchase as JSON text, so its productId and PurchaseToken
        // are checked against the order's own product_id and purchase_token.
        JSONObject purchase = new JSONObject(lastOrder(h).getString("purchase"));
        assertEquals("gems_paid", purchase.getString("productId"));
        assertEquals(purchase.getString("PurchaseToken"), lastOrder(h).getString("purchase_token"));
        // Consumption may finish after the listener is told, so the condition is handed to await
        // first; the assertion after it fails if the purchase is never consumed.
        GameHarness.await(() -> !owns("gems_paid"));
        assertFalse(owns("gems_paid"));
    }

    @Test
    public void refusedDeliveryGives203AndQueryPurchasesDeliversItLater() throws Exception {
        GameHarness h = loggedIn();
        BillingClient.setPaysForTest(true);
        // The cached access token is swapped for one the server never issued, so pay_fafang finds
        // no account and answers 405. The real account is put back straight after, so later steps
        // run as the logged-in user.
        String account = BaseCache.CACHE.get("account_userinfo");
        BaseCache.CACHE.put("account_userinfo", "{\"access_token\":\"unknown\"}");
        pay(h, "gems_unknown_token", "o-unknown");
        BaseCache.CACHE.put("account_userinfo", account);
        assertEquals("pay fail 203 支付失败,订单无效", last(h));

        // While failing is set, every pay_fafang gets a 500 "server busy". No order may be stored,
        // and the purchase must stay unconsumed so it can be delivered later.
        h.gameServer.failing = "pay_fafang";
        int before = h.gameServer.orders.size();
        pay(h, "gems_refused", "o-refused");
        // Cleared at once so that the queryPurchases calls below are answered normally.
        h.gameServer.failing = null;
        assertEquals("pay fail 203 支付失败,server busy", last(h));
        assertEquals(before, h.gameServer.orders.size());
        assertTrue(owns("gems_refused"));

        // queryPurchases must clear both purchases left unconsumed above. The last stored order
        // must be the one for o-refused.
        GoogleHelper.getInstance().queryPurchases();
        GameHarness.await(() -> !owns("gems_refused") && !owns("gems_unknown_token"));
        assertFalse(owns("gems_refused") || owns("gems_unknown_token"));
        assertEquals("o-refused", lastOrder(h).optString("order_id"));

        // Calling queryPurchases again still sends the server a request naming gems_refused.
        // pay_fafang answers 407 for a purchase_token it already stored, so the order count must
        // not change.
        int orders = h.gameServer.orders.size(), requests = h.gameServer.requests.size();
        GoogleHelper.getInstance().queryPurchases();
        GameHarness.await(() -> h.gameServer.requests.size() > requests
                && h.gameServer.requests.get(h.gameServer.requests.size() - 1).contains("gems_refused"));
        assertEquals(orders, h.gameServer.orders.size());
    }

    /** Init, then a saved account logs in through page 31 as on a second start of the game. */
    private static GameHarness loggedIn() throws Exception {
        GameHarness h = new GameHarness().init();
        String name = "payer" + System.nanoTime();
        // GameServer changes accounts inside synchronized(this) on its HTTP threads, so the test
        // locks the same object while it writes.
        synchronized (h.gameServer) {
            h.gameServer.accounts.put(name, new JSONObject().put("uid", name).put("user_name", name)
                    .put("password", "pw123456").put("mobile", ""));
        }
        // The saved name and password match the server account above; the server's login answers
        // 402 when the password does not match.
        BaseCache.CACHE.addPRElogin(name, new JSONObject().put("uid", name).put("source", "KD")
                .put("user_name", name).put("user_password", "pw123456").toString());
        h.api.lastCallTime = 0;
        h.api.login(h.game, h.listener("login"));
        // The first await lets the posted work run so the page exists. The second waits until the
        // page is finishing, and only then is its result handed back to the game.
        GameHarness.await(() -> true);
        BaseActivity page = h.openPage();
        GameHarness.await(page::isFinishing);
        h.returnResult(page);
        assertTrue(last(h), last(h).startsWith("login ok"));
        return h;
    }

    private static void pay(GameHarness h, String product, String order) {
        // The same sequence as in loggedIn: zero lastCallTime, call the api, let the page open,
        // wait until it finishes, then return its result.
        h.api.lastCallTime = 0;
        h.api.pay(h.game, new MPayInfo(product, "Gems", "0.99", order), h.listener("pay"));
        GameHarness.await(() -> true);
        BaseActivity page = h.openPage();
        GameHarness.await(page::isFinishing);
        h.returnResult(page);
    }

    private static String last(GameHarness h) {
        // Throws if nothing has been heard yet, so a missing callback fails the test here.
        return h.heard.get(h.heard.size() - 1);
    }

    private static JSONObject lastOrder(GameHarness h) {
        // Locked for the same reason as the write to accounts; throws if no order has been stored.
        synchronized (h.gameServer) {
            return h.gameServer.orders.get(h.gameServer.orders.size() - 1);
        }
    }

    /** Whether the store still holds a bought, unconsumed purchase of the product. */
    private static boolean owns(String product) {
        // A new client is built for each check. The test relies on it seeing the same purchases as
        // the client the SDK uses.
        for (Purchase purchase : BillingClient.newBuilder(null).build().queryPurchases(BillingClient.SkuType.INAPP)) {
            if (purchase.getSku().equals(product)) {
                return true;
            }
        }
        return false;
    }
}
