package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.easemob.chatuidemo.activity.ChatActivity;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.fragment.Searchjiuyoufragment;
import com.quavoria.order.fragment.SelfFragmentTest;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class Searchjiuyou1Test {

	private OrderApplication app;

	@Before
	public void setUp() {
		TestSupport.service();
		app = (OrderApplication) RuntimeEnvironment.getApplication();
		TestSupport.city("1");
	}

	private static Fragment page(Searchjiuyou1 activity, int index) throws Exception {
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		// instantiateItem gets the fragment at index from the pager's adapter. The wait on
		// getView() != null ensures the fragment's layout exists before callers search it.
		Fragment fragment = (Fragment) pager.getAdapter().instantiateItem(pager, index);
		TestSupport.until(() -> fragment.getView() != null);
		return fragment;
	}

	/** The nearby list once it holds the rows. */
	private static PullToRefreshListView nearby(Searchjiuyou1 activity, int rows) throws Exception {
		PullToRefreshListView list = (PullToRefreshListView) page(activity, 0).getView().findViewById(R.id.listView);
		// The adapter count is two more than the data rows, and row() reads position + 1. The two
		// extra items are therefore one before the data and one after, and rows counts data only.
		TestSupport.until(() -> list.getRefreshableView().getAdapter().getCount() - 2 == rows);
		return list;
	}

	/** A row's texts (name|birthday|sex|distance). */
	private static String row(PullToRefreshListView list, int position) {
		View row = list.getRefreshableView().getAdapter().getView(position + 1, null, list.getRefreshableView());
		return texts(row);
	}

	private static String texts(View view) {
		if (view instanceof AdapterView) {
			// populateItems makes an AdapterView create its child views, so their texts are
			// included in the walk.
			shadowOf((AdapterView<?>) view).populateItems();
		}
		// A TextView, including subclasses such as Button and EditText, ends the recursion with
		// its text and a '|'.
		if (view instanceof TextView) {
			return ((TextView) view).getText() + "|";
		}
		StringBuilder out = new StringBuilder();
		// The instanceof test sits in the loop condition, so a leaf that is not a TextView runs no
		// iterations and yields "".
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			out.append(texts(((ViewGroup) view).getChildAt(i)));
		}
		return out.toString();
	}

	@SuppressWarnings("unchecked")
	private static <T extends View> T find(View view, Class<T> type) {
		// Children are searched depth first and in order, so the first match wins. Null comes back
		// when no view of that type exists.
		if (type.isInstance(view)) {
			return (T) view;
		}
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			T found = find(((ViewGroup) view).getChildAt(i), type);
			if (found != null) {
				return found;
			}
		}
		return null;
	}

	@Test
	public void nearbyDrinkersOpenTheChatAndTheChatShowsInTheHistory() throws Exception {
		// Member 1 signs in before the screen is built; the third test shows the list is refused
		// without a member.
		TestSupport.signIn(1, "zhangwei", "123456");
		// 赵磊's birthday is a bare date, as the settings screen saves one
		WebServiceStandIn.rows("friend").get(4).put("BIRTHDAY", "1991-07-09");
		ActivityController<Searchjiuyou1> controller = Robolectric.buildActivity(Searchjiuyou1.class).setup();
		Searchjiuyou1 activity = controller.get();

		// the other drinkers of 北京, nearest the city's centre first (no place stored)
		PullToRefreshListView list = nearby(activity, 3);
		// With no place stored, distances are measured from the city centre and rows come nearest
		// first, 103m before 1.2km. Only the prefix of the third row is pinned, not its distance.
		assertEquals("赵磊|生日:1991-07-09|性别：男|103m|", row(list, 0));
		assertEquals("刘洋|生日:1988-11-03|性别：男|1.2km|", row(list, 1));
		assertTrue(row(list, 2).startsWith("陈静|生日:1995-02-27|性别：女|"));

		// Adapter position 1 is the first data row, because of the leading extra item.
		list.getRefreshableView().getAdapter().getView(1, null, list.getRefreshableView()).performClick();
		Intent chat = shadowOf(activity).getNextStartedActivity();
		assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
		assertEquals("zhaolei", chat.getStringExtra("userId"));
		assertEquals("赵磊", chat.getStringExtra("name"));
		assertEquals("", chat.getStringExtra("url"));

		// The list screen is paused while the chat screen is built and used, and resumed
		// afterwards, as when one screen covers another.
		controller.pause();
		ChatActivity screen = Robolectric.buildActivity(ChatActivity.class, chat).setup().get();
		View content = screen.getWindow().getDecorView();
		// find takes the first EditText and the first Button in the window. The send step
		// therefore relies on the send button being the first Button in that walk.
		assertTrue(texts(content).startsWith("与赵磊聊天|"));
		find(content, EditText.class).setText("今晚喝一杯？");
		find(content, Button.class).performClick();
		assertTrue(texts(content).contains("今晚喝一杯？"));
		controller.resume();

		// the second tab slides the indicator over and shows the chat
		ViewPager pager = (ViewPager) activity.findViewById(R.id.viewpager);
		View indicator = activity.findViewById(R.id.indecator);
		// Two tabs split the screen, so the indicator is expected to end half a screen across; a
		// 480-pixel screen gives 240.
		int half = activity.getResources().getDisplayMetrics().widthPixels / 2;
		activity.findViewById(R.id.tab2_id).performClick();
		assertEquals(1, pager.getCurrentItem());
		assertEquals(half, SearchDrinkFriendActivityTest.slide(indicator)[1], 0.5);
		assertEquals(activity.getResources().getColor(R.color.base_top_color),
				((TextView) activity.findViewById(R.id.tab2_id)).getCurrentTextColor());
		// The history page must hold the message just sent, prefixed with the sender's name and a
		// full-width colon.
		assertTrue(texts(page(activity, 1).getView()).contains("赵磊：今晚喝一杯？"));

		// swiping back slides it home
		pager.setCurrentItem(0);
		float[] back = SearchDrinkFriendActivityTest.slide(indicator);
		assertEquals(half, back[0], 0.5);
		assertEquals(0, back[1], 0.5);
		assertEquals(activity.getResources().getColor(R.color.base_top_color),
				((TextView) activity.findViewById(R.id.tab1_id)).getCurrentTextColor());
	}

	@Test
	public void aListAnsweredAfterTheScreenIsGoneIsDropped() throws Exception {
		// no member signed in: the service's refusal comes back once the screen is gone
		SelfFragmentTest.leaveBeforeTheAnswer(Searchjiuyoufragment.class, () -> {
			// The lambda builds the screen, waits for page 0, takes it all the way to destroy, and
			// hands the controller back to the helper.
			ActivityController<Searchjiuyou1> controller = Robolectric.buildActivity(Searchjiuyou1.class).setup();
			page(controller.get(), 0);
			return controller.pause().stop().destroy();
		});
	}

	@SuppressWarnings("unchecked")
	@Test
	public void theListAsksForTheMembersPlaceAndCityAndNeedsAMember() throws Exception {
		Searchjiuyou1 activity = Robolectric.buildActivity(Searchjiuyou1.class).setup().get();
		page(activity, 0);
		// With no member signed in, the list request is refused and a login prompt is toasted.
		TestSupport.until(() -> "请先登录".equals(ShadowToast.getTextOfLatestToast()));

		// 李娜 has no birthday
		WebServiceStandIn.rows("friend").get(1).put("BIRTHDAY", "");
		TestSupport.signIn(1, "zhangwei", "123456");
		// With these coordinates as the member's place, the first row is expected at 0m, unlike
		// the city-centre order of the first test.
		app.setLantitude("39.9219");
		app.setLontitude("116.4435");
		activity = Robolectric.buildActivity(Searchjiuyou1.class).setup().get();
		PullToRefreshListView list = nearby(activity, 3);
		assertEquals("陈静|生日:1995-02-27|性别：女|0m|", row(list, 0));

		// pulled in another city: the rows are replaced, not added to
		TestSupport.city("2");
		// The pull listener is a private field of PullToRefreshBase. Reflection reads
		// mOnRefreshListener and calls onRefresh directly, as a pull gesture would.
		Field pull = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		pull.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) pull.get(list)).onRefresh(list);
		TestSupport.until(() -> row(list, 0).startsWith("孙丽|"));
		// Two data rows after the refresh, not five, show that the new city's rows replaced the
		// old three.
		assertEquals(2, list.getRefreshableView().getAdapter().getCount() - 2);
		assertTrue(row(list, 1).startsWith("李娜|"));
		// 李娜's row, drawn in the view that 孙丽's row had, shows no birthday
		ListView rows = list.getRefreshableView();
		// getView(2, convertView) reuses the view built for position 1, so the blank birthday must
		// clear the text the previous row left. The expected prefix has an empty second field.
		assertTrue(texts(rows.getAdapter().getView(2, rows.getAdapter().getView(1, null, rows), rows)).startsWith("李娜||"));
	}
}
