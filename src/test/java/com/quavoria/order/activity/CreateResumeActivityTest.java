/*
 * Tests the resume form. open() builds the form and waits until the dialog shown while it loads
 * has closed, fill() types into text fields, pick() chooses from the list dialogs, and resume()
 * finds a member's row in the memberTalent table of WebServiceStandIn. The tests save a new resume
 * for member 2, re-save member 1's existing one, step through the validation toasts, and check
 * that the choice fields open nothing when their lists fail to load. Choices are stored and
 * compared as codes, not as the labels that were picked.
 */
package com.quavoria.order.activity;

import static com.quavoria.order.TestSupport.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.WebServiceStandIn;

@RunWith(RobolectricTestRunner.class)
public class CreateResumeActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
	}

	/** Taps the field and picks the item of the selection dialog it opens. */
	static void pick(Activity activity, int field, String item) {
		activity.findViewById(field).performClick();
		ListView list = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview_select_list_dialog);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Items are matched with equals, so the label must be exact. A label that is not found
			// fails with AssertionError instead of picking nothing.
			if (item.equals(list.getAdapter().getItem(i))) {
				// The index is passed as both the position and the id.
				list.performItemClick(null, i, i);
				return;
			}
		}
		throw new AssertionError("no " + item + " to pick");
	}

	/** Opens the form and waits until the saved resume (if any) has been looked up. */
	private static CreateResumeActivity open() throws Exception {
		CreateResumeActivity form = Robolectric.buildActivity(CreateResumeActivity.class).setup().get();
		TestSupport.until(() -> !ShadowDialog.getLatestDialog().isShowing());
		return form;
	}

	private static void fill(Activity form, int field, String text) {
		((EditText) form.findViewById(field)).setText(text);
	}

	private static String text(Activity form, int field) {
		return ((TextView) form.findViewById(field)).getText().toString();
	}

	private static JSONObject resume(String member) {
		// Returns the first row whose MEMBERCODE matches, or null when the member has none.
		// optString returns "" for a missing field, so such rows never match a member code.
		for (JSONObject row : WebServiceStandIn.rows("memberTalent")) {
			if (row.optString("MEMBERCODE").equals(member)) {
				return row;
			}
		}
		return null;
	}

	@Test
	public void aNewResumeIsFilledInFromTheListsSavedAndShownNextTime() throws Exception {
		TestSupport.signIn(2, "lina", "123456");
		CreateResumeActivity form = open();
		fill(form, R.id.et_fullName_create_resume_layout, "李娜");
		fill(form, R.id.et_personalPhone_create_resume_layout, "13900139000");
		// The introduction is at least 20 characters long, which the form requires, as the third
		// validation case shows.
		fill(form, R.id.et_introduction_create_resume_layout, "做过三年包厢服务员，热情周到，普通话标准，能适应轮班。");
		pick(form, R.id.tv_positionName_create_resume_layout, "服务员");
		pick(form, R.id.tv_education_create_resume_layout, "高中/中专");
		pick(form, R.id.tv_workingExperience_create_resume_layout, "1-3年");
		pick(form, R.id.tv_salary_create_resume_layout, "3000-5000");
		assertTrue(texts(form).contains("服务员|高中/中专|1-3年|3000-5000"));
		form.findViewById(R.id.btn_create_resume).performClick();
		TestSupport.until(() -> "保存 成功".equals(ShadowToast.getTextOfLatestToast()));
		assertTrue(form.isFinishing());
		JSONObject saved = resume("2");
		// The choices are stored as codes: 服务员 as FIRSTCODE 2 and POSTCODE 21, 高中/中专 as EDUCATION
		// 2, and 3000-5000 as NEEDMONEY 3.
		assertEquals("李娜|13900139000|2|21|2|3", saved.getString("MNAME") + "|" + saved.getString("PHONE") + "|"
				+ saved.getString("FIRSTCODE") + "|" + saved.getString("POSTCODE") + "|"
				+ saved.getString("EDUCATION") + "|" + saved.getString("NEEDMONEY"));

		// Opening the form again loads the saved resume back into its fields.
		CreateResumeActivity again = open();
		assertEquals("李娜", text(again, R.id.et_fullName_create_resume_layout));
		assertTrue(texts(again).contains("服务员|高中/中专|"));
		assertTrue(texts(again).contains("3000-5000|"));
	}

	@Test
	public void aSavedResumeIsShownAndSavedAgainKeepingItsStoredChoices() throws Exception {
		TestSupport.signIn(1, "zhangwei", "123456");
		CreateResumeActivity form = open();
		// Member 1 already has a saved resume with the name 张伟 and these three choices.
		assertEquals("张伟", text(form, R.id.et_fullName_create_resume_layout));
		assertEquals("中餐厨师|大专|3000-5000", text(form, R.id.tv_positionName_create_resume_layout) + "|"
				+ text(form, R.id.tv_education_create_resume_layout) + "|" + text(form, R.id.tv_salary_create_resume_layout));
		pick(form, R.id.tv_salary_create_resume_layout, "5000-8000");
		form.findViewById(R.id.btn_create_resume).performClick();
		TestSupport.until(() -> "保存 成功".equals(ShadowToast.getTextOfLatestToast()));
		JSONObject saved = resume("1");
		// Only the salary changed: 5000-8000 is stored as NEEDMONEY 4, while the other codes keep
		// their stored values 1, 12 and 3.
		assertEquals("4|1|12|3", saved.getString("NEEDMONEY") + "|" + saved.getString("FIRSTCODE") + "|"
				+ saved.getString("POSTCODE") + "|" + saved.getString("EDUCATION"));
		// Saving again updates member 1's row instead of adding a second one, so the table still
		// holds one row.
		assertEquals(1, WebServiceStandIn.rows("memberTalent").size());
	}

	@Test
	public void badInputIsRefusedWithTheCodesToastsAndAResumeWithoutChoicesIsNotSaved() throws Exception {
		TestSupport.signIn(2, "lina", "123456");
		CreateResumeActivity form = open();
		// Each case is a name, a phone number, an introduction and the expected toast. The first
		// three break one length rule each, and the last passes them all but has no choices
		// picked, so saving fails.
		String[][] cases = { { "李", "13900139000", "做过三年包厢服务员，热情周到，普通话标准。", "姓名的长度为2-4位" },
				{ "李娜", "1390013900", "做过三年包厢服务员，热情周到，普通话标准。", "手机号的长度为11位" },
				{ "李娜", "13900139000", "热情周到", "自我评价的内容为不能少于20字" },
				{ "李娜", "13900139000", "做过三年包厢服务员，热情周到，普通话标准。", "保存 失败" } };
		for (String[] c : cases) {
			fill(form, R.id.et_fullName_create_resume_layout, c[0]);
			fill(form, R.id.et_personalPhone_create_resume_layout, c[1]);
			fill(form, R.id.et_introduction_create_resume_layout, c[2]);
			form.findViewById(R.id.btn_create_resume).performClick();
			// c is a fresh variable on every loop pass, so the lambda can capture it.
			TestSupport.until(() -> c[3].equals(ShadowToast.getTextOfLatestToast()));
		}
		// None of the four attempts stored a resume for member 2.
		assertNull(resume("2"));
	}

	@Test
	public void theChoiceFieldsOpenNothingWhenTheListsFailedToLoad() throws Exception {
		TestSupport.signIn(2, "lina", "123456");
		String port = System.getProperty("http.proxyPort");
		// The test expects the list fetches to fail while port 1 is set, and the two failures are
		// reported as two toasts.
		System.setProperty("http.proxyPort", "1");
		try {
			CreateResumeActivity form = open();
			TestSupport.until(() -> ShadowToast.shownToastCount() == 2);
			form.findViewById(R.id.tv_education_create_resume_layout).performClick();
			form.findViewById(R.id.tv_workingExperience_create_resume_layout).performClick();
			form.findViewById(R.id.tv_salary_create_resume_layout).performClick();
			// With no lists loaded, none of the three taps opens a selection dialog, so the latest
			// dialog is still the one from loading, now closed.
			assertFalse(ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty("http.proxyPort", port);
		}
	}
}
