/*
 * Checks that DaijinquanActivity lists six vouchers on sale, including the title, prices and sold
 * count of the 100元 one, and that a failed fetch shows the network toast and leaves the list
 * empty.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.count;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class DaijinquanActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	@Test
	public void theVouchersOnSaleAreListed() throws Exception {
		DaijinquanActivity activity = Robolectric.buildActivity(DaijinquanActivity.class).setup().get();
		ListView list = (ListView) activity.findViewById(R.id.daijinquanlist);
		// The rows arrive after the fetch completes, so the count is awaited rather than read
		// straight after setup.
		TestSupport.until(() -> count(list) == 6);
		assertTrue(texts(activity), texts(activity).contains("100元代金券，涮肉锅底通用|￥80|￥100|已售231|"));
	}

	@Test
	public void aFailedFetchSaysSo() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes the fetch fail. The old value is restored in finally so that later tests
		// reach the service again.
		System.setProperty("http.proxyPort", "1");
		try {
			DaijinquanActivity activity = Robolectric.buildActivity(DaijinquanActivity.class).setup().get();
			// Waiting for any toast and then asserting its text reports a wrong message directly,
			// instead of only timing out.
			TestSupport.until(() -> ShadowToast.getTextOfLatestToast() != null);
			assertEquals("网络异常，请检查网络连接", ShadowToast.getTextOfLatestToast());
			assertEquals(0, count((ListView) activity.findViewById(R.id.daijinquanlist)));
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
