/*
 * Drives the activity's purchase paths and checks the last call the game hears on each. An unpaid
 * listed price ends in failure 750 and an unlisted price in 972. A first consume ends in success
 * and a repeated one in 720. A pending purchase without a valid signature gives no call at all.
 * The cash record must outlast the app's onCreate until charge_end resets it.
 */
package com.welmevex.HalloweenMania;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.welmevex.HalloweenMania.payment.google_util.Purchase;

import java.net.URLEncoder;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

public class PurchaseTest extends GameTestBase {
	/**
	 * One owned-purchase JSON whose purchaseToken is what a consume removes.
	 */
	static final String RUBBY100 = "{\"productId\":\"rubby100\",\"purchaseToken\":\"token-1\",\"developerPayload\":\"\"}";

	@Test
	public void unpaidAndUnlistedPricesFail() {
		// Each entry is a price, then the pid the log must name with it; split keeps the price, so
		// the first entry buys 1000.
		String[] skus = { "1000 / pid=rubby100", "5000 / pid=rubby550", "9900 / pid=rubby1150", "29000 / pid=rubby3600" };
		for (String sku : skus) {
			HalloweenManiaActivity.PurchaseItem(Integer.parseInt(sku.split(" ")[0]));
			// The trailing space keeps a longer pid that merely starts with the expected one from
			// matching.
			assertTrue(logged("Purchase").get(0).contains("price=" + sku + " "));
			assertEquals("sendChargeResultFailure(750)", lastGameCall());
			// Cleared so the next round's get(0) reads its own log line.
			ShadowLog.clear();
		}
		HalloweenManiaActivity.PurchaseItem(1234);
		assertEquals("sendChargeResultFailure(972)", lastGameCall());
	}

	@Test
	public void consumeTellsTheGameItsResult() throws Exception {
		billing.addOwnedPurchase(RUBBY100, "c2lnbmF0dXJl");
		Purchase purchase = new Purchase(RUBBY100, "c2lnbmF0dXJl");
		activity.mIapPrice = 1000;
		activity.mHelper.consumeAsync(purchase, activity.mConsumeFinishedListener);
		settle();
		assertEquals("sendChargeResultSuccess(1000, " + URLEncoder.encode(RUBBY100, "utf-8") + ", c2lnbmF0dXJl)", lastGameCall());

		// The first consume removed the token, so this one is answered as not owned.
		activity.mHelper.consumeAsync(purchase, activity.mConsumeFinishedListener);
		settle();
		assertEquals("sendChargeResultFailure(720)", lastGameCall());
	}

	@Test
	public void pendingPurchasesWithoutAValidSignatureAreNotConsumed() throws Exception {
		int heard = game().size();
		HalloweenManiaActivity.CheckPreCharge();
		settle();
		assertEquals(heard, game().size());

		billing.addOwnedPurchase(RUBBY100, "c2lnbmF0dXJl");
		HalloweenManiaActivity.CheckPreCharge();
		settle();
		assertEquals(heard, game().size());
	}

	@Test
	public void cashRecordIsKeptUntilTheChargeEnds() {
		activity.charge_start(9900, "tx-9", "appid", "receipt");
		app.onCreate();
		assertArrayEquals(new String[] { "Google_PlayStore", "HalloweenMania", "9900", "tx-9", "appid", "receipt" }, app.getLastCashInfo());
		activity.charge_end("tx-9");
		assertArrayEquals(new String[] { "", "HalloweenMania", "0", "", "", "" }, app.getLastCashInfo());
	}
}
