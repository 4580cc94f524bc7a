/*
 * Hosts four fragments in one container, switched by four bottom buttons that hide every added
 * fragment and then add or show the chosen one. onCreate needs initViews before addListener, since
 * the listeners go on the buttons it fills; setData in between adds the home fragment and starts a
 * background version check. That thread posts its outcome to mHandler, which opens an update
 * dialog whose OK button downloads the new package. mHandler also receives the delayed message
 * behind the press-back-twice exit.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import com.quavoria.order.R;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.common.OrderApplication;
import com.quavoria.order.entity.Banben_result;
import com.quavoria.order.fragment.BestFragment;
import com.quavoria.order.fragment.MainPageFragment;
import com.quavoria.order.fragment.NearestFragment;
import com.quavoria.order.fragment.SelfFragment;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.FileUtil;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.PackageUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.view.ApkDownLoad;
import com.quavoria.order.view.MyDialog;

import java.util.HashMap;

/**
 * 底部主界面
 */

public class MainFragmentActivity extends FragmentActivity implements
		View.OnClickListener, ViewPager.OnPageChangeListener {

	/**
	 * Indexes 0 to 3 hold the home, nearest, best and self buttons, filled by initViews before
	 * addListener uses them.
	 */
	Button[] btns = new Button[4];
	
	/**
	 * Each fragment stays null until its first tab tap (home is created in setData); once added it
	 * is only hidden and shown, so its state persists across switches.
	 */
	MainPageFragment mainPageFragment;			//首页
	NearestFragment nearestFragment;			//离我最近
 	BestFragment bestFragment;					//超值推荐
	SelfFragment  selfFragment;					//个人中心

	private FragmentManager fragmentManager;

	private RadioButton homeRadioBtn;

	// 屏幕宽度
	private int screenWidth;

	/**
	 * Holds the last index passed to onPageSelected.
	 */
	int currentPageIndex = 0;

	/**
	 * True for about three seconds after the first back press; a second press in that window
	 * exits.
	 */
	private boolean isExit=false;//拦截手机的退出按钮

	public OrderApplication app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		// Registered with the application's activity list here and removed again in onDestroy.
		OrderApplication.addActivity(this);
		
		app = (OrderApplication) getApplication();

		// 获取屏幕宽度
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		// Pixel width used only to size the update dialog.
		screenWidth = metric.widthPixels;

		initViews();
		setData();
		addListener();

	}

	@Override
	protected void onDestroy() {
		OrderApplication.removeActivity(this);
		super.onDestroy();
	}
	
	private MyDialog dialog;
	private View dialogView;
	
	/**
	 * Filled by the version thread and read on the main thread by mHandler and by the dialog's OK
	 * button.
	 */
	private Banben_result banben_result;
	
	
	/*版本检测*/
	private void getbanbenThread(){
		new Thread(new Runnable() {

			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("CVERSON", PackageUtil.getVersion(app));
					String result = NetWorkUtil.getResponse(MethodName.GET_BANBENJIANCE,paramMap);
					Log.e("getCouponDataThread()  result2---->>>>", result);
					
					banben_result = new Banben_result();
					Log.e("--333-------", result);
					// copy builds its result from the class, so the object made just above serves
					// only to supply getClass().
					banben_result = (Banben_result) ReflectUtil.copy(banben_result.getClass(),
							new JSONObject(result));
					if (banben_result.getStatus().equals("SUCCESS")) {
						mHandler.sendEmptyMessage(4097);
					}else{
						mHandler.sendEmptyMessage(4098);
					}
				}catch (Exception e) {
					mHandler.sendEmptyMessage(4099);
				}
			}
		}).start();
	}
	
	/**
	 * The dialog is 4/5 of the screen width wide and 4/7 of it tall, with integer division: a 1080
	 * px screen gives 864 by 617.
	 */
	private void showUpdateDialog(final String msg) {
		dialogView = LayoutInflater.from(this).inflate(R.layout.banbengengxin, null);
		final Button cancel = (Button) dialogView.findViewById(R.id.btn_cancel);
		final Button ok = (Button) dialogView.findViewById(R.id.btn_sure);
		final TextView content_text = (TextView) dialogView.findViewById(R.id.content_text);
		content_text.setText(msg);
		dialog = new MyDialog(this, screenWidth * 4 / 5,
		screenWidth * 4 / 7, dialogView, R.style.MyDialog);
		dialog.show();
		
		cancel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Log.e("当前版本号为：", PackageUtil.getVersion(app));
				dialog.dismiss();
			}
		});
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The download starts only when external storage is mounted, using the URL of the
				// first "data" entry; otherwise the dialog just closes.
				if (FileUtil.isSDCARDMounted()) {
					new ApkDownLoad(app, banben_result.getData().get(0).getCURL(), "吃货部落", msg).execute();
				}
				dialog.dismiss();
			}
			
		});
		
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is handled here instead of being passed to super.onKeyDown, so it runs the
		// exit prompt.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			ToQuitTheApp();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}

	private void ToQuitTheApp() {
		// The first press sets isExit, shows a toast and posts an empty message delayed 3000 ms
		// that clears it; a second press before then sends the user to the home screen and ends
		// the process with System.exit(0).
		if (isExit) {
			Intent intent = new Intent(Intent.ACTION_MAIN);    
			intent.addCategory(Intent.CATEGORY_HOME);    
	        startActivity(intent);
	        System.exit(0);
		} else {
			isExit = true ;
			Toast.makeText(this, "再按一次退出吃货部落", Toast.LENGTH_SHORT).show();
			mHandler.sendEmptyMessageDelayed(0, 3000);
		}
		
	}
	
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			// Every message clears isExit, including the delayed one from ToQuitTheApp and any
			// version-check reply.
			isExit = false;
			switch (msg.what) {
			case 4097:
				// Sent only after banben_result has been assigned and its status checked, so it is
				// set here.
				showUpdateDialog(banben_result.getData().get(0).getCCONTENT());
				break;

			default:
				break;
			}
		};
	};
	
	
	/**
	 * The home fragment is added without a back-stack entry, making it the base state; the version
	 * check starts after that.
	 */
	private void setData() {
		
		fragmentManager = getSupportFragmentManager();

		FragmentTransaction transaction = fragmentManager.beginTransaction();
		mainPageFragment = new MainPageFragment();
		transaction.add(R.id.fragment_content, mainPageFragment);
		transaction.commit();
		getbanbenThread();
	}

	private void addListener() {
		btns[0].setOnClickListener(this);
		btns[1].setOnClickListener(this);
		btns[2].setOnClickListener(this);
		btns[3].setOnClickListener(this);

	}

	private void initViews() {

		btns[0] = (Button) findViewById(R.id.R_id_btn_layout_mainPage);
		btns[1] = (Button) findViewById(R.id.R_id_btn_layout_nearest);
		btns[2] = (Button) findViewById(R.id.R_id_btn_layout_best);
		btns[3] = (Button) findViewById(R.id.R_id_btn_layout_self);
		// The same view as btns[0], cast to RadioButton so that home starts selected.
		homeRadioBtn = (RadioButton) findViewById(R.id.R_id_btn_layout_mainPage);		
		homeRadioBtn.setChecked(true);
	}

	@Override
	public void onClick(View v) {
		// Hides every fragment already added, then adds the tapped one on first use or shows it;
		// e.g. tapping nearest first hides home and adds a new NearestFragment, and tapping home
		// later hides both and shows home again.
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		hideFragments(transaction);
		switch (v.getId()) {

		case R.id.R_id_btn_layout_mainPage:				//首页
			if (mainPageFragment == null) {
				mainPageFragment = new MainPageFragment();
				transaction.add(R.id.fragment_content, mainPageFragment);
			} else {
				transaction.show(mainPageFragment);
			}
			break;
		case R.id.R_id_btn_layout_nearest:				//离我最近
			if (nearestFragment == null) {
				nearestFragment = new NearestFragment();
				transaction.add(R.id.fragment_content, nearestFragment);
			} else {
				transaction.show(nearestFragment);
			}
			break;
		case R.id.R_id_btn_layout_best:					//超值推荐
			if (bestFragment == null) {
				bestFragment = new BestFragment();
				transaction.add(R.id.fragment_content, bestFragment);
			} else {
				transaction.show(bestFragment);
			}
			break;
		case R.id.R_id_btn_layout_self:					//个人中心
			
			SharedPreferences preferences;
			preferences=getSharedPreferences("memberAccount",Context.MODE_PRIVATE);
			// Reads the member code saved at login, default 0, and only logs it; the self fragment
			// opens whatever its value.
			int memberCode=preferences.getInt("code", 0);
			Log.e("code===",memberCode+"");
			
			if (selfFragment == null) {
				selfFragment = new SelfFragment();
				transaction.add(R.id.fragment_content, selfFragment);
			} else {
				transaction.show(selfFragment);
			}
			break;

		default:
			break;
		}
		// Each switch goes on the back stack, so popping one undoes its hide, show and add steps.
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/**
	 * Null fragments were never added, so they are skipped.
	 */
	private void hideFragments(FragmentTransaction transaction) {
		if (mainPageFragment != null) {
			transaction.hide(mainPageFragment);
		}
		if (nearestFragment != null) {
			transaction.hide(nearestFragment);
		}
		if (bestFragment != null) {
			transaction.hide(bestFragment);
		}

		if (selfFragment != null) {
			transaction.hide(selfFragment);
		}

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageSelected(int pageIndex) {
		currentPageIndex = pageIndex;
	}
}
