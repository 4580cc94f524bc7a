/*
 * Lets a member fill in and save a resume with name, phone, self-introduction, and a position,
 * education, salary and work time picked from dialogs. On create, two worker threads start: one
 * fetches the four option lists and builds code-to-name maps, and the other, after a pause,
 * fetches the member's saved record. Workers report back only by sending message codes to the
 * handler, which updates views, shows toasts and stops the progress dialog. The work, education
 * and salary fields hold the current choices: a loaded record seeds their codes, dialog callbacks
 * replace them, and the save thread sends those codes once checkoutInput passes.
 */
package com.quavoria.order.activity;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Allworks_result;
import com.quavoria.order.entity.Education;
import com.quavoria.order.entity.Education_result;
import com.quavoria.order.entity.PersonalInfo;
import com.quavoria.order.entity.PersonalInfo_result;
import com.quavoria.order.entity.Salary;
import com.quavoria.order.entity.Salary_result;
import com.quavoria.order.entity.Work;
import com.quavoria.order.entity.WorkTime;
import com.quavoria.order.entity.WorkTime_result;
import com.quavoria.order.entity.Works;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.widget.SelectEducationDialog;
import com.quavoria.order.widget.SelectPositionDialog;
import com.quavoria.order.widget.SelectSalaryDialog;
import com.quavoria.order.widget.SelectWorkTimeDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements all four dialog callbacks as onResult overloads, so each picker reports its choice
 * straight back to this activity.
 */
public class CreateResumeActivity extends BaseActivity implements View.OnClickListener ,SelectSalaryDialog.onSalarySelectListener,SelectWorkTimeDialog.onWorkTimeSelectListener,
SelectEducationDialog.onEducationSelectListener,SelectPositionDialog.onPositionSelectListener{
	private EditText etTitle, etName, etPhoneNum, etIntroduce;
	private TextView tvPosition, tvEducation, tvWorkTime, tvSalary;
	private CheckBox cb_wuXian, cb_yiJin, cb_canBu, cb_jiaoBu;
	private Button btnCreate;
	/**
	 * These parsed results are assigned on the data thread and read on the main thread, so they
	 * stay null until getDataThread reaches its parsing step.
	 */
	private WorkTime_result workTimeList;
	private Salary_result salaryList;
	private Education_result educationList;
	private Allworks_result allworks_result;
	private PersonalInfo_result personal_result;
	private SharedPreferences preferences;
	/**
	 * Holds the child positions of every group, flattened into one list. It is filled on the data
	 * thread and handed to the position dialog as is.
	 */
	private  List<Work> list_work= new ArrayList<Work>();
	/**
	 * The current choices start as fresh instances. A loaded record sets their codes in case
	 * 24577, and each dialog pick replaces the whole object. addPersonalInfoThread sends their
	 * codes.
	 */
	private Work work= new Work();
	private Education education= new Education();
	private Salary salary= new Salary();
	/**
	 * These maps are static, so every instance shares them and a later screen starts with the
	 * entries an earlier one loaded. A put with an existing key overwrites it.
	 */
	private static Map<String,String> worktimeMap = new HashMap<String,String>();
	private static Map<String,String> salaryMap = new HashMap<String,String>();
	/**
	 * Maps a salary name back to its code. If two entries share a name, the code put last wins.
	 */
	private static Map<String,String> salaryCodeByName = new HashMap<String,String>();
	private static Map<String,String> educationMap = new HashMap<String,String>();
	private static Map<String,String> educationCodeByName = new HashMap<String,String>();
	private static Map<String,String> positionMap = new HashMap<String, String>();
	private static Map<String,String> positionCodeByName = new HashMap<String, String>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.create_resume_layout);
		// Must be assigned before initViews, which prefills the phone field from this store.
		preferences = getSharedPreferences("memberAccount", MODE_PRIVATE);
		this.getWindow().setSoftInputMode(20);
		initViews();
		// The dialog closes only on 24577, 24578 or 4099, so a finished option load alone leaves
		// it showing.
		startProgressDialog();
		getDataThread();
		// Both loaders run in parallel. The personal-info one sleeps first, so that the
		// code-to-name maps are usually filled before message 24577 reads them; a list that
		// arrives later sets its label itself.
		getPersonalInfoThread();
	}
	
	/**
	 * Loads the member's saved resume. A non-empty result fills the form through 24577, an empty
	 * one just closes the dialog, and any failure is reported as 4099.
	 */
	private void getPersonalInfoThread() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					// This delay usually orders this thread after getDataThread. If the maps are
					// still empty when 24577 is handled, the position, education and salary labels
					// are set when their lists arrive (8193, 12289, 16385).
					Thread.sleep(1500);
					// Note the lower-case key here; the save requests use MEMBERCODE.
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("memberCode", memberCode);
					String result = NetWorkUtil.getResponse(MethodName.GET_PERSONAL_INFO, paramMap);
					System.out.println("result_PersonInfo-->"+result);
					personal_result = new PersonalInfo_result();
					personal_result = (PersonalInfo_result) ReflectUtil.copy(personal_result.getClass(), new JSONObject(result));
					System.out.println("personalInfo->" + personal_result.getData()+",status"+personal_result.getStatus()+",log"+personal_result.getLog());
					// Null or empty data means no saved record. 24578 then leaves the form blank
					// except for the phone prefilled in initViews.
					if (personal_result.getData()!=null&&personal_result.getData().size()>0) {
						handler.sendEmptyMessage(24577);
						isUpdate = true;
					}else {
						handler.sendEmptyMessage(24578);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// A parse error is reported the same way as a network failure, because all
					// exceptions land here.
					handler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	// 获取初始化数据的线程
	private void getDataThread() {
			// Runs the four requests one after another on one thread. A failure at any step skips
			// everything after it, including the remaining map fills, and sends 4099.
			new Thread(new Runnable() {
				@Override
				public void run() {
					
					try {
						HashMap<String, Object> paramMap = new HashMap<String, Object>();
						// The same empty parameter map serves all four requests.
						String result_worktime = NetWorkUtil.getResponse(MethodName.GET_EXPERIENCE, paramMap);
						String result_salary = NetWorkUtil.getResponse(MethodName.GET_SALARY, paramMap);
						String result_education = NetWorkUtil.getResponse(MethodName.GET_EDUCATION, paramMap);
						String result_position = NetWorkUtil.getResponse(MethodName.GET_POSITION_LIST, paramMap);
						System.out.println("result_experience->" + result_worktime);
						System.out.println("result_salary->" + result_salary);
						System.out.println("result_education->" + result_education);
						System.out.println("result_position->" + result_position);
						
						workTimeList = new WorkTime_result();
						salaryList = new Salary_result();
						educationList = new Education_result();
						allworks_result = new Allworks_result();
						
						workTimeList = (WorkTime_result) ReflectUtil.copy(workTimeList.getClass(), new JSONObject(result_worktime));
						salaryList = (Salary_result) ReflectUtil.copy(salaryList.getClass(), new JSONObject(result_salary));
						educationList = (Education_result) ReflectUtil.copy(educationList.getClass(), new JSONObject(result_education));
						allworks_result = (Allworks_result) ReflectUtil.copy(allworks_result.getClass(), new JSONObject(result_position));
						if (allworks_result.getData()!=null&&allworks_result.getData().size()>0) {
							// For example, two groups with three and two children give list_work
							// five entries. A group whose child list is null makes the loop throw,
							// which ends in 4099.
							for (Works ws : allworks_result.getData()) {
								List<Work> platlist=ws.getCHILD();
								for(Work w:platlist){
									list_work.add(w);
								}
							}
						}
						// For each list, the odd code (4097, 8193, 12289, 16385) means data
						// arrived (sent once its maps are filled) and the even code that follows
						// means it was empty. The handler shows a toast for the empty ones, and
						// for a loaded resume the label of a list that arrives after it.
						if (workTimeList.getData()!=null&&workTimeList.getData().size()>0) {
							// The handler has no case for 4097.
							handler.sendEmptyMessage(4097);
							for (WorkTime w : workTimeList.getData()) {
								worktimeMap.put(w.getCODE(), w.getEXPERIENCE());
							}
						}else {
							handler.sendEmptyMessage(4098);
						}
						if (salaryList.getData()!=null&&salaryList.getData().size()>0) {
							for (Salary s : salaryList.getData()) {
								// Keyed by code for building labels, with the reverse entry keyed
								// by name.
								salaryMap.put(s.getCODE(), s.getNEEDMONEY());
								salaryCodeByName.put(s.getNEEDMONEY(), s.getCODE());
							}
							handler.sendEmptyMessage(8193);
						}else {
							handler.sendEmptyMessage(8194);
						}
						if (educationList.getData()!=null&&educationList.getData().size()>0) {
							for (Education e : educationList.getData()) {
								educationMap.put(e.getCODE(), e.getEDUCATION());
								educationCodeByName.put(e.getEDUCATION(), e.getCODE());
							}
							handler.sendEmptyMessage(12289);
						}else {
							handler.sendEmptyMessage(12290);
						}
						// The test uses the group list, but the maps are built from the flattened
						// list_work.
						if (allworks_result.getData()!=null&&allworks_result.getData().size()>0) {
							for(Work w:list_work){
								positionMap.put(w.getCODE(), w.getPOSTNAME());
								positionCodeByName.put(w.getPOSTNAME(), w.getCODE());
							}
							handler.sendEmptyMessage(16385);
						}else {
							handler.sendEmptyMessage(16386);
						}
					} catch (Exception e1) {
						e1.printStackTrace();
						handler.sendEmptyMessage(4099);
					}
				}
			}).start();
	}
	
	/**
	 * Saves the form using the codes of the current work, education and salary choices. The
	 * member's name, phone and introduction are read from the fields at the moment the thread
	 * runs.
	 */
	private void addPersonalInfoThread() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					// The first code comes from the chosen position's parent, which ties the
					// position to its group.
					paramMap.put("MEMBERCODE", memberCode);
					paramMap.put("FIRSTCODE", work.getPARENTCODE());
					paramMap.put("POSTCODE", work.getCODE());
					paramMap.put("POSTOTHER", "");
					paramMap.put("MNAME", etName.getText().toString());
					paramMap.put("PHONE", etPhoneNum.getText().toString());
					paramMap.put("SELFDESIGN", etIntroduce.getText().toString());
					paramMap.put("EDUCATION", education.getCODE());
					paramMap.put("NEEDMONEY", salary.getCODE());
					Log.e("personInfo-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.SET_PERSONAL_INFO, paramMap);
					Log.e("personInfo  result-->", result);
					// Any status other than SUCCESS, compared without regard to case, is treated
					// as a failed save.
					if (new JSONObject(result).optString("status").equalsIgnoreCase("SUCCESS")) {
						handler.sendEmptyMessage(20481);
					}else {
						handler.sendEmptyMessage(20482);
					}
				} catch (Exception e) {
					// Any exception, including a failed parse of the reply, shows the
					// network-error toast.
					handler.sendEmptyMessage(4099);
					e.printStackTrace();
				}
			}
		}).start();
	}
	boolean isUpdate;
	PersonalInfo personalInfo;
	/**
	 * Sends the same request as addPersonalInfoThread, but the codes come from the loaded record
	 * personalInfo rather than from the current selections, so it must be non-null before this runs.
	 */
	private void updatePersonalInfoThread() {
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("MEMBERCODE", memberCode);
					// Codes are taken from the loaded record, so choices made in the dialogs since
					// loading are not sent.
					paramMap.put("FIRSTCODE", personalInfo.getFIRSTCODE());
					paramMap.put("POSTCODE", personalInfo.getPOSTCODE());
					paramMap.put("POSTOTHER", "");
					paramMap.put("MNAME", etName.getText().toString());
					paramMap.put("PHONE", etPhoneNum.getText().toString());
					paramMap.put("SELFDESIGN", etIntroduce.getText().toString());
					paramMap.put("EDUCATION", personalInfo.getEDUCATION());
					paramMap.put("NEEDMONEY", personalInfo.getNEEDMONEY());
					Log.e("personInfo-->", paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.SET_PERSONAL_INFO, paramMap);
					Log.e("personInfo  result-->", result);
					if (new JSONObject(result).optString("status").equalsIgnoreCase("SUCCESS")) {
						handler.sendEmptyMessage(20481);
					}else {
						handler.sendEmptyMessage(20482);
					}
				} catch (Exception e) {
					handler.sendEmptyMessage(4099);
					e.printStackTrace();
				}
			}
		}).start();
	}
	/**
	 * Created during construction on the main thread, so each case runs on the UI thread and may
	 * update views.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 4098:
				ToastUtils.show(CreateResumeActivity.this, "工作经验 没数据");
				break;
			case 8194:
				ToastUtils.show(CreateResumeActivity.this, "薪水 没数据");
				break;
			case 12290:
				ToastUtils.show(CreateResumeActivity.this, "学历 没数据");
				break;
			case 16386:
				ToastUtils.show(CreateResumeActivity.this, "工作职位 没数据");
				break;
			case 8193:
				// Relabels a loaded record once its list arrives. For example, if the record's
				// salary code is not yet in salaryMap at 24577, the label stays empty until this
				// case looks the code up again. If the user has picked a salary since then, the
				// lookup returns that pick's name.
				if (personalInfo!=null) tvSalary.setText(salaryMap.get(salary.getCODE()));
				break;
			case 12289:
				if (personalInfo!=null) tvEducation.setText(educationMap.get(education.getCODE()));
				break;
			case 16385:
				if (personalInfo!=null) tvPosition.setText(positionMap.get(work.getCODE()));
				break;
			case 4099:
				// Sent by any of the three worker threads, so it also ends the progress dialog.
				stopProgressDialog();
				ToastUtils.show(CreateResumeActivity.this, "亲，你的网络有异常!");
				break;
			case 20481:
				ToastUtils.show(CreateResumeActivity.this, "保存 成功");
				// Closes the screen only after a successful save. A failed save keeps the form
				// open so it can be sent again.
				finish();
				break;
			case 20482:
				ToastUtils.show(CreateResumeActivity.this, "保存 失败");
				break;
			case 24577:
				stopProgressDialog();
				// Only the first record is used. 24577 is sent only when the data list is
				// non-empty, so get(0) has an entry.
				personalInfo = personal_result.getData().get(0);
				if (personalInfo!=null) {
					etName.setText(personalInfo.getMNAME());
					etPhoneNum.setText(personalInfo.getPHONE());
					// A code not yet in its map gives null, which leaves the label empty until the
					// matching list case fills it.
					tvPosition.setText(positionMap.get(personalInfo.getPOSTCODE()));
					tvEducation.setText(educationMap.get(personalInfo.getEDUCATION()));
					tvSalary.setText(salaryMap.get(personalInfo.getNEEDMONEY()));
					etIntroduce.setText(personalInfo.getSELFDESIGN());
					// Seeding the choices makes a later save resend the stored codes unless the
					// user picks new ones. Cases 8193, 12289 and 16385 also read these codes.
					work.setCODE(personalInfo.getPOSTCODE());
					work.setPARENTCODE(personalInfo.getFIRSTCODE());
					salary.setCODE(personalInfo.getNEEDMONEY());
					education.setCODE(personalInfo.getEDUCATION());
				}
				break;
			case 24578:
				stopProgressDialog();
				break;
			}
		};
	};

	private void initViews() {
		etTitle = (EditText) findViewById(R.id.et_title_create_resume_layout);
		etName = (EditText) findViewById(R.id.et_fullName_create_resume_layout);
		etPhoneNum = (EditText) findViewById(R.id.et_personalPhone_create_resume_layout);
		// Prefills the phone from the saved account, or leaves it empty if none was stored.
		etPhoneNum.setText(preferences.getString("phone", ""));
		etIntroduce = (EditText) findViewById(R.id.et_introduction_create_resume_layout);
		
		tvPosition = (TextView) findViewById(R.id.tv_positionName_create_resume_layout);
		tvEducation = (TextView) findViewById(R.id.tv_education_create_resume_layout);
		tvWorkTime = (TextView) findViewById(R.id.tv_workingExperience_create_resume_layout);
		tvSalary = (TextView) findViewById(R.id.tv_salary_create_resume_layout);
		cb_wuXian = (CheckBox) findViewById(R.id.cb_wuXian_create_resume_layout);
		cb_yiJin = (CheckBox) findViewById(R.id.cb_yiJin_create_resume_layout);
		cb_canBu = (CheckBox) findViewById(R.id.cb_canBu_create_resume_layout);
		cb_jiaoBu = (CheckBox) findViewById(R.id.cb_jiaoBu_create_resume_layout);
		findViewById(R.id.back_layout_create_resume).setOnClickListener(this);
		findViewById(R.id.btn_create_resume).setOnClickListener(this);
		findViewById(R.id.tv_positionName_create_resume_layout).setOnClickListener(this);
		findViewById(R.id.tv_education_create_resume_layout).setOnClickListener(this);
		findViewById(R.id.tv_workingExperience_create_resume_layout).setOnClickListener(this);
		findViewById(R.id.tv_salary_create_resume_layout).setOnClickListener(this);
	}

	/**
	 * 判断输入框
	 */
	private boolean checkoutInput(String name, String phoneNum, String introduce) {
		// The checks run in order and only the first failure shows a toast. For example, a
		// two-character name with a ten-digit phone fails the phone check. Lengths count
		// characters, and the phone is not checked for digits.
		boolean flag = false;
		if (name.length() >4 || name.length() < 2) {
			ToastUtils.show(CreateResumeActivity.this, "姓名的长度为2-4位");
			
		} else {
			if (phoneNum.length() != 11) {
				ToastUtils.show(CreateResumeActivity.this, "手机号的长度为11位");
				
			} else {
				// The introduction must be 20 to 100 characters inclusive, although the toast
				// mentions only the minimum.
				if (introduce.length() > 100 || introduce.length() < 20) {
					ToastUtils.show(CreateResumeActivity.this, "自我评价的内容为不能少于20字");
					
				} else {
					flag = true;
				}
			}
		}
		
		return flag;
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// 返回
			case R.id.back_layout_create_resume:
				finish();
				break;
			// 保存
			case R.id.btn_create_resume:
				String name = etName.getText().toString();
				String phoneNum = etPhoneNum.getText().toString();
				String introduce = etIntroduce.getText().toString();
				// A valid form always goes through addPersonalInfoThread, which sends the current
				// choices whether or not a record was loaded.
				if (checkoutInput(name, phoneNum, introduce)) {
					addPersonalInfoThread();
				}
			break;
			// 职位
			case R.id.tv_positionName_create_resume_layout:
				// No readiness check here: while the options are loading, list_work may still be
				// empty.
				SelectPositionDialog dialog_pos = new SelectPositionDialog(this,R.style.dialog);
				dialog_pos.setPositionList(list_work);
				dialog_pos.setListener(this);
				dialog_pos.show();
				break;
			// 学历
			case R.id.tv_education_create_resume_layout:
				SelectEducationDialog dialog_edu = new SelectEducationDialog(this,R.style.dialog);
				// educationList holds its data only after getDataThread finishes parsing, so a tap
				// before then, or after the load failed, opens nothing. The same holds for the
				// work-time and salary fields.
				if (educationList == null || educationList.getData() == null) break;
				dialog_edu.setEducationList(educationList.getData());
				dialog_edu.setListener(this);
				dialog_edu.show();
			break;
			// 工作经验
			case R.id.tv_workingExperience_create_resume_layout:
				if (workTimeList == null || workTimeList.getData() == null) break;
				SelectWorkTimeDialog dialog_work = new SelectWorkTimeDialog(this,R.style.dialog);
				dialog_work.setWorkTimeList(workTimeList.getData());
				dialog_work.setListener(this);
				dialog_work.show();
				break;
			// 薪资
			case R.id.tv_salary_create_resume_layout:
				if (salaryList == null || salaryList.getData() == null) break;
				SelectSalaryDialog dialog = new SelectSalaryDialog(this,R.style.dialog);
				dialog.setSalaryList(salaryList.getData());
				dialog.setListener(this);
				dialog.show();
				break;
		}
	}
	@Override
	public void onResult(Salary selectedSalary) {
		// Storing the whole object makes its code the one sent on save.
		salary = selectedSalary;
		tvSalary.setText(selectedSalary.getNEEDMONEY());
	}
	@Override
	public void onResult(WorkTime selectedWorkTime) {
		// Only the label changes. The work time is not kept and is not sent in the save request.
		tvWorkTime.setText(selectedWorkTime.getEXPERIENCE());
	}
	@Override
	public void onResult(Education selectedEducation) {
		education = selectedEducation;
		tvEducation.setText(selectedEducation.getEDUCATION());
	}
	@Override
	public void onResult(Work selectedWork) {
		// The chosen position's code and parent code become POSTCODE and FIRSTCODE in the next
		// save.
		work = selectedWork;
		tvPosition.setText(selectedWork.getPOSTNAME());
	}
}
