/*
 * Robolectric tests of the recruitment screens. They cover the recruit home with its all-position
 * groups, hot grid and recommended images; the job list with its filter bar and pull-to-refresh;
 * and the job detail with applying. setUp starts the service and sets city 1, and tests that need
 * a member sign in themselves. Each screen opens through a helper that holds until its data is
 * shown. Navigation is checked through the next started Intent, whose PARENTCODE and CODE extras
 * carry a group code and a position code. Applications are read from the talentApply rows, and
 * failure cases come from editing talentGroup rows or setting http.proxyPort to 1.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.opened;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.modle.PositionMenu;
import com.quavoria.order.widget.CursineView_zhiwei;
import com.quavoria.order.widget.ExpandTabView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

/** 招聘：招聘主页、职位列表、职位详情 */
@RunWith(RobolectricTestRunner.class)
public class RecruitmentTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.city("1");
	}

	@Test
	public void theRecruitHomeShowsItsPostsAndItsTilesOpenTheJobList() throws Exception {
		RecruitMainPageListActivity home = Robolectric.buildActivity(RecruitMainPageListActivity.class).setup().get();
		LinearLayout all = (LinearLayout) home.findViewById(R.id.lin_all);
		GridView hot = (GridView) home.findViewById(R.id.hot_list);
		// The three group sections, the hot grid's adapter and the recommended names together show
		// that the home's data has arrived.
		TestSupport.until(() -> all.getChildCount() == 3 && hot.getAdapter() != null
				&& texts(home).contains("厨师长|面点师|服务员|店长|"));
		assertEquals("厨师长|中餐厨师|服务员|店长|", texts(hot));
		assertTrue(texts(all).startsWith("厨房|厨师长|中餐厨师|面点师|前厅|服务员|收银员|迎宾|管理|"));

		// 全部岗位里"前厅"下的"收银员"、热门的"中餐厨师"、推荐的第二个"面点师"
		GridView front = (GridView) all.getChildAt(1).findViewById(R.id.all_list);
		// Position 1 of the second section carries codes 2 and 22, position 1 of the hot grid
		// carries 1 and 12, and image2 carries 1 and 13.
		front.performItemClick(null, 1, 0);
		assertJobList(home, "2", "22");
		hot.performItemClick(null, 1, 0);
		assertJobList(home, "1", "12");
		home.findViewById(R.id.image2).performClick();
		assertJobList(home, "1", "13");
	}

	@Test
	public void aShortRecommendReplyAndNoGroupsLeaveTheRecruitHomeUsable() throws Exception {
		for (JSONObject row : WebServiceStandIn.rows("talentGroup")) {
			// Setting RECOMMEND to 0 on group 31 shortens the recommended reply. Rewriting
			// PARENTCODE 0 to 9 leaves no rows with PARENTCODE 0, which gives the failure toast.
			row.put("RECOMMEND", row.optString("CODE").equals("31") ? "0" : row.optString("RECOMMEND"));
			row.put("PARENTCODE", row.optString("PARENTCODE").equals("0") ? "9" : row.optString("PARENTCODE"));
		}
		RecruitMainPageListActivity home = Robolectric.buildActivity(RecruitMainPageListActivity.class).setup().get();
		TestSupport.until(() -> texts(home).contains("厨师长|面点师|服务员|")
				&& "数据获取失败,请稍后再试！".equals(ShadowToast.getTextOfLatestToast()));
		// The loading dialog is closed even though a request reported a failure.
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		home.findViewById(R.id.image4).performClick();
		// With the shorter reply, image4 has no post behind it and starts nothing, while image3
		// still opens codes 2 and 21.
		assertNull(shadowOf(home).getNextStartedActivity());
		home.findViewById(R.id.image3).performClick();
		assertJobList(home, "2", "21");
	}

	@Test
	public void withoutTheServiceTheRecruitHomeClosesItsDialogAndItsImagesOpenNothing() throws Exception {
		String port = System.getProperty("http.proxyPort");
		// Port 1 makes the requests fail; three toasts show that every failure was reported. The
		// old value is restored in finally for later tests.
		System.setProperty("http.proxyPort", "1");
		try {
			RecruitMainPageListActivity home = Robolectric.buildActivity(RecruitMainPageListActivity.class).setup().get();
			home.findViewById(R.id.image1).performClick();
			TestSupport.until(() -> ShadowToast.shownToastCount() == 3);
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
			// After the failures, image1 still starts nothing.
			home.findViewById(R.id.image1).performClick();
			assertNull(shadowOf(home).getNextStartedActivity());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}

	@Test
	public void thePositionViewOfALayoutShowsTheListItIsGivenAndReportsItsCodes() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		CursineView_zhiwei view = new CursineView_zhiwei(activity, Robolectric.buildAttributeSet().build());
		List<PositionMenu> menus = new ArrayList<PositionMenu>();
		for (String name : new String[] { "厨师长", "服务员" }) {
			PositionMenu menu = new PositionMenu();
			menu.postName = name;
			// Codes are the list size plus 11, so 11 and 12; tapping position 1 must report 12.
			menu.code = menus.size() + 11;
			menus.add(menu);
		}
		view.setList(menus);
		int[] picked = { 0 };
		view.setOnSelectListener((name, code) -> picked[0] = code);
		ListView list = (ListView) view.findViewById(R.id.listView);
		assertEquals("厨师长|服务员|", texts(list));
		list.getAdapter().getView(1, null, list).performClick();
		assertEquals(12, picked[0]);
	}

	@Test
	public void theMyRowOpensTheLoginWhenLoggedOutElseTheResume() {
		RecruitMainPageListActivity out = Robolectric.buildActivity(RecruitMainPageListActivity.class).setup().get();
		out.findViewById(R.id.faBu_layout_cuisine_recruit_list).performClick();
		// Logged out, the row opens LoginActivity1.
		assertEquals(LoginActivity1.class.getName(), opened(out));

		TestSupport.signIn(1, "zhangwei", "123456");
		// The same screen, built while logged out, opens MyResumeActivity after sign-in, so the
		// login state is read at tap time. A newly built screen behaves the same.
		out.findViewById(R.id.faBu_layout_cuisine_recruit_list).performClick();
		assertEquals(MyResumeActivity.class.getName(), opened(out));
		RecruitMainPageListActivity in = Robolectric.buildActivity(RecruitMainPageListActivity.class).setup().get();
		in.findViewById(R.id.faBu_layout_cuisine_recruit_list).performClick();
		assertEquals(MyResumeActivity.class.getName(), opened(in));
	}

	@Test
	public void theJobListShowsThePositionsJobsAndATapOpensTheJob() throws Exception {
		CuisineRecruitListActivity list = openList("1", "12");
		// With PARENTCODE 1 and CODE 12, the first tab shows the position name, and the other two
		// keep their default titles.
		assertEquals("中餐厨师|区域|薪资", titles(list));
		// texts joins the rows in list order, with an empty entry between rows, so the 工体北路8号 job
		// comes before the 建国路88号 job.
		assertTrue(texts(list).contains("中餐厨师|5000-8000|北京 朝阳区 工体北路8号|2026-05-10||"
				+ "中餐厨师|3000-5000|北京 朝阳区 建国路88号|2026-05-06|"));
		TestSupport.row(rows(list), "建国路88号").performClick();
		Intent next = shadowOf(list).getNextStartedActivity();
		assertEquals(CuisineRecruitDetailActivity.class.getName(), next.getComponent().getClassName());
		// The 建国路88号 job has id 5, passed as a string extra.
		assertEquals("5", next.getStringExtra("id"));
	}

	@Test
	public void theFilterBarNarrowsTheJobsAndNoMatchShowsTheEmptyText() throws Exception {
		// Null codes open the list unfiltered, with 7 jobs.
		CuisineRecruitListActivity list = openList(null, null);
		assertEquals(7, jobs(list));
		pick(list, 0, "服务员");
		TestSupport.until(() -> jobs(list) == 2 && texts(list).contains("成府路28号|2026-05-13||服务员|2000-3000|北京 海淀区 中关村大街15号"));
		pick(list, 2, "2000-3000");
		TestSupport.until(() -> jobs(list) == 1 && texts(list).contains("中关村大街15号"));
		pick(list, 1, "朝阳区");
		// 服务员 at 2000-3000 in 朝阳区 matches nothing, and the noresult_id text becomes visible.
		// Choosing 海淀区 brings back one job and hides that text again.
		TestSupport.until(() -> list.findViewById(R.id.noresult_id).getVisibility() == View.VISIBLE);
		assertEquals(0, jobs(list));
		pick(list, 1, "海淀区");
		TestSupport.until(() -> jobs(list) == 1);
		assertEquals(View.GONE, list.findViewById(R.id.noresult_id).getVisibility());
		pick(list, 2, "薪资");
		// Picking 薪资 clears the salary filter: 2 jobs, and the titles still show the chosen
		// position and district.
		TestSupport.until(() -> jobs(list) == 2);
		assertEquals("服务员|海淀区|薪资", titles(list));

		// 下拉刷新重新取第一页，替换而不追加
		PullToRefreshListView pull = (PullToRefreshListView) list.findViewById(R.id.listview_cuisine_recruit_list);
		// The view is put into its refreshing state, and the private listener is read through
		// reflection and called, as in a user's pull.
		pull.setRefreshing(false);
		Field field = PullToRefreshBase.class.getDeclaredField("mOnRefreshListener");
		field.setAccessible(true);
		((PullToRefreshBase.OnRefreshListener<ListView>) field.get(pull)).onRefresh(pull);
		TestSupport.until(() -> !pull.isRefreshing());
		assertEquals(2, jobs(list));
	}

	@Test
	public void aJobShowsItsDetailAndWelfareAndApplyingIsStored() throws Exception {
		TestSupport.signIn(1, "zhangwei", "123456");
		CuisineRecruitDetailActivity job = openJob("3");
		assertTrue(texts(job).contains("老北京涮肉|"));
		assertTrue(texts(job).contains("厨师长|薪资|8000以上|发布时间|2026-05-08|公司|老北京涮肉|工作地点|北京,东城区|"
				+ "招聘职位|厨师长|学历要求|大专|联系人|赵老板|联系电话|13811110003|包吃住|五险一金|年终奖金|带薪年假|节日福利|"));
		job.findViewById(R.id.btn_apply_job).performClick();
		TestSupport.until(() -> "申请成功!".equals(ShadowToast.getTextOfLatestToast()));
		// The last talentApply row holds post 3 and member 1.
		assertEquals("3|1", TestSupport.last("talentApply", "TALENTPOSTCODE", "MEMBERCODE"));

		job.findViewById(R.id.btn_apply_job).performClick();
		TestSupport.until(() -> "您已申请过该职位".equals(ShadowToast.getTextOfLatestToast()));
		// The repeated apply is refused and leaves one row.
		assertEquals(1, WebServiceStandIn.rows("talentApply").size());
	}

	@Test
	public void applyingWithoutAResumeOpensTheResumeAndLoggedOutOpensTheLogin() throws Exception {
		TestSupport.signIn(2, "lina", "123456");
		CuisineRecruitDetailActivity job = openJob("1");
		// Member 2 has no resume, so applying shows a toast and opens MyResumeActivity instead of
		// storing.
		job.findViewById(R.id.btn_apply_job).performClick();
		TestSupport.until(() -> "请新建简历!".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(MyResumeActivity.class.getName(), opened(job));

		TestSupport.signIn(0, "", "");
		CuisineRecruitDetailActivity out = openJob("1");
		out.findViewById(R.id.btn_apply_job).performClick();
		// Applying while signed out opens LoginActivity1 and stores nothing.
		assertEquals(LoginActivity1.class.getName(), opened(out));
		assertTrue(WebServiceStandIn.rows("talentApply").isEmpty());

		TestSupport.signIn(1, "zhangwei", "123456");
		// The same detail screen applies again once member 1 is signed in, and succeeds, so the
		// login is read at tap time.
		out.findViewById(R.id.btn_apply_job).performClick();
		TestSupport.until(() -> "申请成功!".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void aJobThatIsGoneCallsAndTextsNobody() throws Exception {
		// Job 99 has no data behind it, so neither the call row nor the message row starts an
		// activity.
		CuisineRecruitDetailActivity job = openJob("99");
		job.findViewById(R.id.phone_layout_cuisine_recruit_detail).performClick();
		job.findViewById(R.id.message_layout_cuisine_recruit_detail).performClick();
		assertNull(shadowOf(job).getNextStartedActivity());
	}

	private void assertJobList(RecruitMainPageListActivity home, String parentCode, String code) {
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(CuisineRecruitListActivity.class.getName(), next.getComponent().getClassName());
		// Both codes are joined so that one assertion shows the pair, such as 1|12.
		assertEquals(parentCode + "|" + code, next.getStringExtra("PARENTCODE") + "|" + next.getStringExtra("CODE"));
	}

	private CuisineRecruitListActivity openList(String parentCode, String code) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CuisineRecruitListActivity.class)
				.putExtra("PARENTCODE", parentCode).putExtra("CODE", code);
		CuisineRecruitListActivity list = Robolectric.buildActivity(CuisineRecruitListActivity.class, intent).setup().get();
		ExpandTabView tabs = (ExpandTabView) list.findViewById(R.id.expandtab_view_cuisine_recruit_list);
		// Three filter tabs and at least one job mark the list as ready.
		TestSupport.until(() -> tabs.getChildCount() == 3 && jobs(list) > 0);
		return list;
	}

	private CuisineRecruitDetailActivity openJob(String id) throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CuisineRecruitDetailActivity.class).putExtra("id", id);
		CuisineRecruitDetailActivity job = Robolectric.buildActivity(CuisineRecruitDetailActivity.class, intent).setup().get();
		// Waits on text from both the job fields and the welfare list.
		TestSupport.until(() -> texts(job).contains("联系人|") && texts(job).contains("节日福利"));
		return job;
	}

	private ListView rows(CuisineRecruitListActivity list) {
		return ((PullToRefreshListView) list.findViewById(R.id.listview_cuisine_recruit_list)).getRefreshableView();
	}

	/** 列表里的职位数（不算下拉刷新的头尾） */
	private int jobs(CuisineRecruitListActivity list) {
		ListView rows = rows(list);
		return TestSupport.count(rows) - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
	}

	private String titles(CuisineRecruitListActivity list) {
		ExpandTabView tabs = (ExpandTabView) list.findViewById(R.id.expandtab_view_cuisine_recruit_list);
		// Joins the three tab titles, such as 中餐厨师|区域|薪资.
		return tabs.getTitle(0) + "|" + tabs.getTitle(1) + "|" + tabs.getTitle(2);
	}

	/** 点开筛选栏的一个标签，在下拉列表里点一项 */
	private void pick(CuisineRecruitListActivity list, int tab, String entry) {
		TestSupport.pick((ExpandTabView) list.findViewById(R.id.expandtab_view_cuisine_recruit_list), tab, entry);
	}
}
