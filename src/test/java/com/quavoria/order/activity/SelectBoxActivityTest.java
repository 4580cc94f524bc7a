package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.last;
import static com.quavoria.order.TestSupport.opened;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.modle.Cuisine;

import java.time.LocalDate;
import java.util.ArrayList;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Booking: a box by date and meal, or a box type with its queue, with dishes, up to the order. */
@RunWith(RobolectricTestRunner.class)
public class SelectBoxActivityTest {

	/**
	 * The month and day are not zero-padded, so month 5, day 3 gives ".../5/3" rather than
	 * ".../05/03". That unpadded form is what the screens are expected to show and pass on.
	 */
	private static final String TODAY = LocalDate.now().getYear() + "/" + LocalDate.now().getMonthValue() + "/"
			+ LocalDate.now().getDayOfMonth();

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	private SelectBoxActivity boxes() throws Exception {
		// The intent carries the shop id and name plus an empty type.
		SelectBoxActivity boxes = Robolectric.buildActivity(SelectBoxActivity.class, new Intent().putExtra("shopid", "1")
				.putExtra("shopname", "蜀香川菜馆").putExtra("type", "")).setup().get();
		TestSupport.until(() -> ((GridView) boxes.findViewById(R.id.box_list)).getAdapter().getCount() == 3);
		return boxes;
	}

	@Test
	public void aFreeBoxIsBookedForADayWithDishesAndIsThenTaken() throws Exception {
		SelectBoxActivity boxes = boxes();
		assertTrue(texts(boxes).contains("牡丹厅|容纳10人  二楼东侧|可预订|"));
		// Position 0 is the first box, the one just shown as bookable.
		shadowOf((GridView) boxes.findViewById(R.id.box_list)).performItemClick(0);

		BoxDetailActivity box = Robolectric.buildActivity(BoxDetailActivity.class, shadowOf(boxes).getNextStartedActivity())
				.setup().get();
		// Two dots in the recommend row are the sign that the detail has loaded before its button
		// is pressed.
		TestSupport.until(() -> ((ViewGroup) box.findViewById(R.id.ll_recommend_dot)).getChildCount() == 2);
		box.findViewById(R.id.btn_box_detail).performClick();
		// After the dialog's cancel button is pressed, the next intent is expected to carry TODAY
		// as its time.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
		Intent dishes = shadowOf(box).getNextStartedActivity();
		assertEquals(TODAY, dishes.getStringExtra("time"));

		SelectCursineActivity menu = Robolectric.buildActivity(SelectCursineActivity.class, dishes).setup().get();
		ListView list = (ListView) menu.findViewById(R.id.cuisinelist);
		TestSupport.until(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
		assertTrue(texts(list).startsWith("宫保鸡丁|￥32|"));
		shadowOf(list).populateItems();
		// The first dish is added twice and the second once, giving three portions. The expected
		// 132.0 is 2 x 32 for the first dish plus 68 for the second.
		list.getChildAt(0).findViewById(R.id.addbtn).performClick();
		list.getChildAt(0).findViewById(R.id.addbtn).performClick();
		list.getChildAt(1).findViewById(R.id.addbtn).performClick();
		// matches needs the whole flattened text to match, hence the .* at both ends. \\| escapes
		// the separator, and " *" allows padding after the unit.
		TestSupport.until(() -> texts(menu).matches(".*共\\|3\\|份 *\\|￥132.0\\|.*"));
		menu.findViewById(R.id.confrm).performClick();

		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
				shadowOf(menu).getNextStartedActivity()).setup().get();
		assertTrue(texts(confirm).contains("●牡丹厅    容纳10人|" + TODAY + "  午餐|"));
		((EditText) confirm.findViewById(R.id.et_person_number_confirm_order)).setText("6");
		((EditText) confirm.findViewById(R.id.et_phoneNum_confirm_order)).setText("13800000001");
		confirm.findViewById(R.id.btn_confirm_order).performClick();
		TestSupport.until(() -> "预订成功".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MyOrderActivity.class.getName(), opened(confirm));
		// The stored order has the box, 6 people, the dish total with two decimals, STATE 0 and
		// SOURCE 1. The newest dish row is not the first dish chosen.
		assertEquals("牡丹厅|6|132.00|0|1", last("memberOrder", "BOXCODE", "PERSONNUM", "TRUEMONEY", "STATE", "SOURCE"));
		assertEquals("水煮鱼", last("orderDish", "GOODNAME"));

		// Reopening the grid shows the same box as booked, and clicking it only toasts.
		SelectBoxActivity again = boxes();
		assertTrue(texts(again).contains("牡丹厅|容纳10人  二楼东侧|已预订|"));
		shadowOf((GridView) again.findViewById(R.id.box_list)).performItemClick(0);
		assertEquals("此包厢已被预订！", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void aBoxTypeShowsTheQueueForTheDayAndMealAndTheOrderGetsItsNumber() throws Exception {
		// Shop 2 with meal code 2, a fixed date and an empty cart; the screen is expected to show
		// that meal code as dinner.
		SelectBoxtypeActivity type = Robolectric.buildActivity(SelectBoxtypeActivity.class, new Intent()
				.putExtra("shopid", "2").putExtra("iswucan", "2").putExtra("date", "2026/05/15")
				.putExtra("shoppingCart", new ArrayList<Cuisine>())).setup().get();
		// The queue place comes from a request, so it is awaited before the full text pins the
		// date, meal, box type and place.
		TestSupport.until(() -> texts(type).contains("排在第2位"));
		assertTrue(texts(type).contains("2026/05/15  晚餐|包厢类型|四人桌  4人|亲爱的zhangwei,您目前排在第2位哦！！！|"));
		type.findViewById(R.id.select_time).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
		// After the date dialog is cancelled, the screen is expected to show today's lunch, where
		// the member is first in line.
		TestSupport.until(() -> texts(type).contains(TODAY + "  午餐|包厢类型|四人桌  4人|亲爱的zhangwei,您目前排在第1位哦！！！|"));
		type.findViewById(R.id.btn_confirm_memberInfo_setting).performClick();

		ConfirmOrderActivity confirm = Robolectric.buildActivity(ConfirmOrderActivity.class,
				shadowOf(type).getNextStartedActivity()).setup().get();
		assertTrue(texts(confirm).contains("●四人桌|" + TODAY + "  午餐|"));
		((EditText) confirm.findViewById(R.id.et_phoneNum_confirm_order)).setText("13800000001");
		confirm.findViewById(R.id.btn_confirm_order).performClick();
		TestSupport.until(() -> "预订成功,您的排队号是：1".equals(ShadowToast.getTextOfLatestToast()));
		// CALLNUM stores the same queue number the toast announced.
		assertEquals("四人桌|1|1", last("memberOrder", "CNAME", "CALLNUM", "ORDERSD"));

		// 排队查询失败：不再显示上一次的排位
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes the proxied queue lookup fail. The finally block restores the port
		// afterwards.
		System.setProperty("http.proxyPort", "1");
		try {
			type.findViewById(R.id.select_time).performClick();
			ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_cancel).performClick();
			TestSupport.until(() -> !type.findViewById(R.id.paidui_id).isShown());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void signingInWhileOnABoxLetsItBeBookedAndLeavingStopsItsBanner() throws Exception {
		// signIn(0, "", "") is the signed-out state, so the detail opens without a member.
		TestSupport.signIn(0, "", "");
		SelectBoxActivity boxes = boxes();
		shadowOf((GridView) boxes.findViewById(R.id.box_list)).performItemClick(0);
		ActivityController<BoxDetailActivity> detail = Robolectric.buildActivity(BoxDetailActivity.class,
				shadowOf(boxes).getNextStartedActivity()).setup();
		BoxDetailActivity box = detail.get();
		TestSupport.until(() -> ((ViewGroup) box.findViewById(R.id.ll_recommend_dot)).getChildCount() == 2);

		TestSupport.signIn(1, "zhangwei", "123456");
		box.findViewById(R.id.btn_box_detail).performClick();
		// No activity starts; instead the latest dialog is showing, since the member signed in
		// after the detail opened.
		assertNull(shadowOf(box).getNextStartedActivity());
		assertTrue(ShadowDialog.getLatestDialog().isShowing());

		detail.pause().stop().destroy();
		// sechExecutorService is read directly from the activity and is expected to be shut down
		// by destroy.
		assertTrue(box.sechExecutorService.isShutdown());
	}
}
