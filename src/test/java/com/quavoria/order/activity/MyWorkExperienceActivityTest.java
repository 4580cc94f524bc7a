/*
 * Robolectric tests of the work-experience list and its detail editor for signed-in member 1.
 * setUp opens MyWorkExperienceListActivity through a controller that is kept for the whole test,
 * so a test can pause, stop and restart it to make the list load again. Entries are added, edited
 * and deleted through the detail screen or the list rows. Each result is checked against the
 * talentExperience rows in WebServiceStandIn, which entry finds by CODE.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.activity.CreateResumeActivityTest.pick;
import static com.quavoria.order.TestSupport.count;
import static com.quavoria.order.TestSupport.row;
import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class MyWorkExperienceActivityTest {
	/**
	 * Forty-one characters, above the 30-character minimum for a description; its first 29
	 * characters are used to trigger that refusal.
	 */
	private static final String DESIGN = "负责火锅店前厅服务，接待顾客点餐，处理顾客意见，协助店长做好每日的盘点与交班工作。";

	/**
	 * Kept so that the add test can drive the list's lifecycle after the entry is stored.
	 */
	private ActivityController<MyWorkExperienceListActivity> controller;
	private ListView list;

	@Before
	public void setUp() throws Exception {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
		controller = Robolectric.buildActivity(MyWorkExperienceListActivity.class).setup();
		list = (ListView) controller.get().findViewById(R.id.listview_my_work_experience);
		// Two entries are listed, although talentExperience holds three rows, as the later size
		// checks of 3 show. So one stored row is not listed.
		TestSupport.until(() -> count(list) == 2);
	}

	/**
	 * Linear search by CODE. It fails the test with an AssertionError instead of returning null
	 * when no row matches.
	 */
	private static JSONObject entry(String code) {
		for (JSONObject row : WebServiceStandIn.rows("talentExperience")) {
			if (row.optString("CODE").equals(code)) {
				return row;
			}
		}
		throw new AssertionError("no entry " + code);
	}

	private static String text(MyWorkExperienceDetailActivity detail, int field) {
		return ((TextView) detail.findViewById(field)).getText().toString();
	}

	@Test
	public void anAddedEntryIsStoredAndShowsInTheList() throws Exception {
		assertTrue(texts(list).contains("蜀香楼餐饮有限公司|2010/3/1--2013/6/30|"));
		assertFalse(texts(list).contains("金陵饭店"));
		// The add tap is checked only through the started Intent. The detail is built from that
		// Intent, so it receives exactly the extras the list sets.
		controller.get().findViewById(R.id.add_layout_my_work_experience).performClick();
		Intent add = shadowOf(controller.get()).getNextStartedActivity();
		MyWorkExperienceDetailActivity detail = Robolectric.buildActivity(MyWorkExperienceDetailActivity.class, add)
				.setup().get();
		((EditText) detail.findViewById(R.id.et_companyName_myWorkExperience_detail)).setText("海底捞火锅");
		pick(detail, R.id.tv_positionName_myWorkExperience_detail, "服务员");
		detail.findViewById(R.id.tv_startTime_myWorkExperience_detail).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4 shows as 2016/5/1.
		shadowOf(picker).getOnDateSetListenerCallback().onDateSet(picker.getDatePicker(), 2016, 4, 1);
		assertEquals("2016/5/1", text(detail, R.id.tv_startTime_myWorkExperience_detail));
		((EditText) detail.findViewById(R.id.et_design_myWorkExperience_detail)).setText(DESIGN);
		detail.findViewById(R.id.btn_submit_myWorkExperience_detail).performClick();
		TestSupport.until(() -> "添加工作经验 成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(detail.isFinishing());
		// The new row gets CODE 4, after the three existing rows. POSTCODE 21 is what picking 服务员
		// stores, and BEGINDATE is stored with a time of 0:00:00.
		JSONObject stored = entry("4");
		assertEquals("1|海底捞火锅|21|2016/5/1 0:00:00", stored.getString("MEMBERCODE") + "|"
				+ stored.getString("COMPNAME") + "|" + stored.getString("POSTCODE") + "|" + stored.getString("BEGINDATE"));

		// The end date is changed directly in the stored row. Its time part must not appear: the
		// list shows 2013/8/1--2016/4/30.
		entry("2").put("ENDDATE", "2016/4/30 18:30:00");
		// Pausing, stopping and restarting makes the list fill again with three entries. The new
		// entry has no end date, so nothing follows its 2016/5/1--.
		controller.pause().stop().restart();
		TestSupport.until(() -> count(list) == 3);
		assertTrue(texts(list).contains("粤海酒家|2013/8/1--2016/4/30|"));
		assertTrue(texts(list).contains("海底捞火锅|2016/5/1--"));
	}

	@Test
	public void anEntryOpenedFromTheListIsShownAndChanged() throws Exception {
		list.performItemClick(row(list, "蜀香楼餐饮有限公司"), 0, 0);
		Intent edit = shadowOf(controller.get()).getNextStartedActivity();
		// Opening an existing entry sets add to false. The default true makes a missing extra fail
		// the check.
		assertFalse(edit.getBooleanExtra("add", true));
		MyWorkExperienceDetailActivity detail = Robolectric.buildActivity(MyWorkExperienceDetailActivity.class, edit)
				.setup().get();
		// The detail splits the stored row back into its fields: company, dates without time, and
		// the position name for POSTCODE 12.
		assertEquals("蜀香楼餐饮有限公司|2010/3/1|2013/6/30|中餐厨师",
				text(detail, R.id.et_companyName_myWorkExperience_detail) + "|"
						+ text(detail, R.id.tv_startTime_myWorkExperience_detail) + "|"
						+ text(detail, R.id.tv_endTime_myWorkExperience_detail) + "|"
						+ text(detail, R.id.tv_positionName_myWorkExperience_detail));
		((EditText) detail.findViewById(R.id.et_companyName_myWorkExperience_detail)).setText("蜀香楼餐饮集团");
		detail.findViewById(R.id.btn_submit_myWorkExperience_detail).performClick();
		TestSupport.until(() -> "修改工作经验 成功".equals(ShadowToast.getTextOfLatestToast()));
		// Only the company name was edited. POSTCODE 12 and BEGINDATE keep their stored values,
		// and the row count stays 3, so the submit updated entry 1 and added nothing.
		assertEquals("蜀香楼餐饮集团|12|2010/3/1 0:00:00", entry("1").getString("COMPNAME") + "|"
				+ entry("1").getString("POSTCODE") + "|" + entry("1").getString("BEGINDATE"));
		assertEquals(3, WebServiceStandIn.rows("talentExperience").size());
	}

	@Test
	public void badInputIsRefusedWithTheCodesToasts() throws Exception {
		// Opened with add true and no fields filled. Each submit below stops at the first failing
		// check, in this order: company name, position, description length.
		MyWorkExperienceDetailActivity detail = Robolectric.buildActivity(MyWorkExperienceDetailActivity.class,
				new Intent().putExtra("add", true)).setup().get();
		detail.findViewById(R.id.btn_submit_myWorkExperience_detail).performClick();
		assertEquals("公司名称不能为空", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.et_companyName_myWorkExperience_detail)).setText("海底捞火锅");
		detail.findViewById(R.id.btn_submit_myWorkExperience_detail).performClick();
		assertEquals("岗位名称不能为空", ShadowToast.getTextOfLatestToast());
		pick(detail, R.id.tv_positionName_myWorkExperience_detail, "服务员");
		((EditText) detail.findViewById(R.id.et_design_myWorkExperience_detail)).setText(DESIGN.substring(0, 29));
		detail.findViewById(R.id.btn_submit_myWorkExperience_detail).performClick();
		assertEquals("岗位描述的内容为不能少于30字", ShadowToast.getTextOfLatestToast());
		// None of the refused submits wrote a row.
		assertEquals(3, WebServiceStandIn.rows("talentExperience").size());
	}

	@Test
	public void aDeletedEntryLeavesTheList() throws Exception {
		row(list, "粤海酒家").findViewById(R.id.layout_delete_my_work_experience_item).performClick();
		// The delete asks for confirmation, and only the positive button goes ahead.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.until(() -> count(list) == 1);
		// The row stays in talentExperience with STATE delete, while the list drops it.
		assertEquals("delete", entry("2").getString("STATE"));
		assertFalse(texts(list).contains("粤海酒家"));
	}
}
