/*
 * Drives the member settings screen against the member rows of WebServiceStandIn. Each test waits
 * for the member info to load, changes fields through the modify screens and dialogs, and
 * confirms. It then reads the stored member row, or reopens the screen, to see that the values
 * were saved. Name, phone and address changes go through edit(), which builds the modify screen
 * from the recorded request, types the value and feeds the result back to the settings screen.
 * Every test starts with member 1 signed in; refusals switches to member 3 and later clears the
 * account preferences.
 */
package com.quavoria.order.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.TestSupport;
import com.quavoria.order.common.OrderApplication;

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

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

	@Before
	public void setUp() {
		TestSupport.service();
		TestSupport.signIn(1, "zhangwei", "123456");
	}

	/**
	 * Reads a TextView's text by id; the id must name a TextView in the activity, or the cast or
	 * the null view fails.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** The settings screen once Pad_GetMemberInfo has filled it. */
	static SettingActivity open() throws Exception {
		SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();
		// The member info arrives asynchronously, and a non-empty name field is taken as the sign
		// that the screen has been filled.
		TestSupport.until(() -> text(activity, R.id.tv_name_setting).length() > 0);
		return activity;
	}

	/** Opens an edit screen from its row, types the value, saves and hands the result back. */
	private static void edit(SettingActivity settings, int row, Class<? extends Activity> screen,
			String current, String value) {
		settings.findViewById(row).performClick();
		// The row click must start its screen for a result; the same request intent builds the
		// edit screen and later carries its result back.
		Intent request = shadowOf(settings).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), request.getComponent().getClassName());
		Activity edit = Robolectric.buildActivity(screen, request).setup().get();
		EditText field = (EditText) edit.findViewById(R.id.et_value_modify);
		// The edit screen must open with the current value taken from the request.
		assertEquals(current, field.getText().toString());
		field.setText(value);
		edit.findViewById(R.id.btn_save_modify).performClick();
		assertTrue(edit.isFinishing());
		// Robolectric does not deliver the result by itself, so the edit screen's result code and
		// intent are handed to the settings screen here. Without this, the settings screen would
		// never see the new value.
		shadowOf(settings).receiveResult(request, shadowOf(edit).getResultCode(), shadowOf(edit).getResultIntent());
	}

	/**
	 * Member rows by position, as the tests use them: index 0 holds member 1's data and index 2
	 * member 3's.
	 */
	private static JSONObject member(int index) {
		return WebServiceStandIn.rows("member").get(index);
	}

	@Test
	public void showsTheMembersSettings() throws Exception {
		SettingActivity activity = open();
		assertEquals("张伟", text(activity, R.id.tv_name_setting));
		assertEquals("男", text(activity, R.id.tv_sex_setting));
		assertEquals("1990/5/12", text(activity, R.id.tv_birthday_setting));
		assertEquals("13800000001", text(activity, R.id.tv_phone_num_setting));
		assertEquals("北京市朝阳区建国路88号", text(activity, R.id.tv_address_setting));
	}

	@Test
	public void editedNameSexAndBirthdayAreSavedAndShownNextTime() throws Exception {
		SettingActivity activity = open();
		edit(activity, R.id.myname_layout_setting, ModifyNameActivity.class, "张伟", "张大伟");
		activity.findViewById(R.id.mysex_layout_setting).performClick();
		// The sex dialog is the latest dialog shown; choosing female is stored as SEX 2, as
		// checked below.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_female_sex_dialog).performClick();
		activity.findViewById(R.id.mybirthday_layout_setting).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months are zero-based, so month 2 is March and the stored birthday becomes
		// 1991/3/3.
		date.updateDate(1991, 2, 3);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs the queued main-thread work so the date callback has updated the screen before
		// confirming.
		shadowOf(Looper.getMainLooper()).idle();

		activity.findViewById(R.id.btn_confirm_memberInfo_setting).performClick();
		// Saving is asynchronous, and the screen finishes only after the service accepts the
		// change.
		TestSupport.until(activity::isFinishing);
		assertEquals("会员信息修改成功！", ShadowToast.getTextOfLatestToast());
		assertEquals("张大伟", shadowOf(activity).getResultIntent().getStringExtra("name"));
		JSONObject row = member(0);
		assertEquals("张大伟|2|1991/3/3", row.getString("TRUENAME") + "|" + row.getString("SEX") + "|"
				+ row.getString("BIRTHDAY"));

		// A new screen reloads from the service, which shows that the values were stored and not
		// only displayed.
		SettingActivity again = open();
		assertEquals("张大伟", text(again, R.id.tv_name_setting));
		assertEquals("女", text(again, R.id.tv_sex_setting));
		assertEquals("1991/3/3", text(again, R.id.tv_birthday_setting));
	}

	@Test
	public void phoneAndAddressComeBackUnderTheirOwnCodesAndThePasswordScreenLeavesThePhone() throws Exception {
		SettingActivity activity = open();
		edit(activity, R.id.myphoneNum_layout_setting, ModifyPhoneActivity.class, "13800000001", "13911112222");
		edit(activity, R.id.myaddress_layout_setting, ModifyAddressActivity.class, "北京市朝阳区建国路88号", "北京市海淀区中关村大街1号");
		activity.findViewById(R.id.mypassword_layout_setting).performClick();
		// The password screen is also started for a result; a cancel with no data must leave the
		// phone that was just edited on screen.
		Intent password = shadowOf(activity).getNextStartedActivityForResult().intent;
		assertEquals(ModifyPasswordActivity.class.getName(), password.getComponent().getClassName());
		shadowOf(activity).receiveResult(password, Activity.RESULT_CANCELED, null);
		assertEquals("13911112222", text(activity, R.id.tv_phone_num_setting));

		activity.findViewById(R.id.btn_confirm_memberInfo_setting).performClick();
		TestSupport.until(activity::isFinishing);
		assertEquals("13911112222|北京市海淀区中关村大街1号", member(0).getString("PHONE") + "|" + member(0).getString("ADDRESS"));
		// A saved phone is also copied into the memberAccount preferences under the key phone.
		assertEquals("13911112222", activity.getSharedPreferences("memberAccount", Context.MODE_PRIVATE)
				.getString("phone", ""));
	}

	@Test
	public void refusals() throws Exception {
		// a member whose sex is not set yet cannot save
		TestSupport.signIn(3, "wangfang", "888888");
		SettingActivity activity = open();
		activity.findViewById(R.id.btn_confirm_memberInfo_setting).performClick();
		assertEquals("请先设置好性别", ShadowToast.getTextOfLatestToast());

		// the service refuses a malformed phone number; nothing is stored
		activity.findViewById(R.id.mysex_layout_setting).performClick();
		// Once a sex is chosen the local check passes, so the next confirm reaches the service,
		// which rejects the five-digit phone.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_male_sex_dialog).performClick();
		edit(activity, R.id.myphoneNum_layout_setting, ModifyPhoneActivity.class, "13700000003", "12345");
		activity.findViewById(R.id.btn_confirm_memberInfo_setting).performClick();
		TestSupport.until(() -> "会员信息修改失败！".equals(ShadowToast.getTextOfLatestToast()));
		// A refused save leaves the screen open, and member 3's row keeps its old phone and its
		// empty sex.
		assertFalse(activity.isFinishing());
		assertEquals("13700000003|", member(2).getString("PHONE") + "|" + member(2).getString("SEX"));

		// no member signed in: the service has no member to show
		RuntimeEnvironment.getApplication().getSharedPreferences("memberAccount", Context.MODE_PRIVATE).edit()
				.clear().commit();
		// When no member is signed in, the load fails and shows the network-error toast, not a
		// message of its own.
		Robolectric.buildActivity(SettingActivity.class).setup();
		TestSupport.until(() -> "亲，你的网络有异常！".equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void logOutForgetsTheMemberAndClosesWith111() throws Exception {
		// The user name and image url are set on the application first, so the test can see
		// log-out reset them.
		OrderApplication app = OrderApplication.instance();
		app.setUserName("zhangwei");
		app.setImageurl("http://www.order-service.example/UP_USERHEAD_PIC/1.png");
		SettingActivity activity = open();
		activity.findViewById(R.id.exit_account_layout_setting).performClick();
		assertTrue(activity.isFinishing());
		// Logging out finishes with result code 111. It also sets the stored member code to 0,
		// blanks the image url, nulls the user name and sends a broadcast with the action login.
		assertEquals(111, shadowOf(activity).getResultCode());
		assertEquals(0, activity.getSharedPreferences("memberAccount", Context.MODE_PRIVATE).getInt("code", -1));
		assertEquals("", app.getImageurl());
		assertNull(app.getUserName());
		assertEquals("login", shadowOf(app).getBroadcastIntents().get(0).getAction());
	}
}
