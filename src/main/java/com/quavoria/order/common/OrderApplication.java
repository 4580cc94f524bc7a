/*
 * Keeps process-wide state for the app. It initialises the map SDK, preference storage, image
 * loader and chat helper once at start-up, and records screen size and density. Its getters and
 * setters either read and write preferences or delegate to the static chat helper. A static list
 * of registered activities lets exit finish them together. The preference accessors depend on
 * onCreate having created mSharedPrefsUtil.
 */
package com.quavoria.order.common;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.baidu.mapapi.SDKInitializer;
import com.quavoria.order.entity.CityInfo;
import com.quavoria.order.entity.City_result;
import com.quavoria.order.entity.MUser;
import com.quavoria.order.util.OrderDiscCacheFactory;
import com.quavoria.order.util.OrderDownloader;
import com.quavoria.order.util.SharedPreferenceException;
import com.quavoria.order.util.SharedPreferencesUtil;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;
import com.nostra13.universalimageloader.utils.L;
import com.easemob.EMCallBack;
import com.easemob.chatuidemo.DemoHXSDKHelper;
import com.easemob.chatuidemo.domain.User;

import java.util.ArrayList;
import java.util.Map;

public class OrderApplication extends Application
{

	/**
	 * Set in the constructor, so instance() returns this object even before onCreate runs; the
	 * separate static field instance is set only in onCreate.
	 */
	private static OrderApplication mApplication;

	private               MUser               mUser;
	private final         String              KEY_FIRST_USE = "KEY_FIRST_USE";
	public static Context             applicationContext;
	/**
	 * Static and created in onCreate, so the preference getters and setters below throw
	 * NullPointerException if called before that.
	 */
	protected static SharedPreferencesUtil mSharedPrefsUtil;
	public final  String              KEY_CITY_INFO = "city_info";                          // 城市信息
	public final  String              LATITUDE      = "lantitude";                         // 纬度
	public final  String              LONTITUDE     = "lontitude";                          // 经度
	public final  String              IMAGEURL      = "url";                          // 头像

	protected DisplayMetrics metrics;

	protected float density;
	public boolean           isLogin       = false;
	public int               screenWidth, screenHeight;
	private Handler mHandler;
	public final        String PREF_USERNAME  = "username";
	private static OrderApplication               instance;

	private static ArrayList<Activity> activityList = new ArrayList<Activity>();

	public static OrderApplication instance()
	{
		return mApplication;
	}

	public OrderApplication()
	{
		mApplication = this;

	}

	@Override
	public void onCreate()
	{
		super.onCreate();
		SDKInitializer.initialize(this);
		mSharedPrefsUtil = new SharedPreferencesUtil(this);
		mHandler = new Handler();
		DisplayMetrics metrics = new DisplayMetrics();
		WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
		wm.getDefaultDisplay().getMetrics(metrics);
		// Orders the two sides so screenWidth is the shorter one; for example, 1920x1080 in
		// landscape gives width 1080 and height 1920. initWindow, called a few lines later, then
		// overwrites both with the display's current width and height.
		if (metrics.widthPixels < metrics.heightPixels)
		{
			screenWidth = metrics.widthPixels;
			screenHeight = metrics.heightPixels;
		}
		else
		{
			screenWidth = metrics.heightPixels;
			screenHeight = metrics.widthPixels;
		}
		initImageLoader(this);
		initWindow();
		// Must be assigned before hxSDKHelper.onInit, which is passed this static field.
		applicationContext = this;

		instance = this;
		//init demo helper
		hxSDKHelper.onInit(applicationContext);
	}

	private static void initImageLoader(Context context)
	{
		// Sets up the shared ImageLoader with thread priority NORM_PRIORITY - 2, that is 3, and
		// keeps one cached size per image in memory. The memory cache is 8 percent of the app's
		// available memory. LIFO order loads the most recently queued images first, and the app's
		// own disc cache and downloader are used.
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context).threadPriority(Thread.NORM_PRIORITY - 2).denyCacheImageMultipleSizesInMemory().discCache(OrderDiscCacheFactory.create(context)).memoryCacheSizePercentage(8).tasksProcessingOrder(QueueProcessingType.LIFO).imageDownloader(new OrderDownloader(context)).build();
		ImageLoader.getInstance().init(config);
		L.disableLogging();
	}

	/***
	 * 设置城市信息
	 ***/
	public void setCityData(City_result cityInfo)
	{
		mSharedPrefsUtil.putObject("city_data", cityInfo);
	}

	/***
	 * 获取城市信息
	 ***/
	public City_result getCityData()
	{
		City_result object = null;
		try
		{
			// When reading throws SharedPreferenceException, the stack trace is printed and null
			// is returned, so callers must handle a null city.
			object = (City_result) mSharedPrefsUtil.getObject("city_data", City_result.class);
		}
		catch (SharedPreferenceException e)
		{
			e.printStackTrace();
		}
		return object;
	}

	/***
	 * 设置纬度
	 ***/
	public void setLantitude(String Lantitude)
	{
		mSharedPrefsUtil.putString(LATITUDE, Lantitude);
	}

	/***
	 * 获取纬度
	 ***/
	public String getLantitude()
	{
		// Returns the string "0" when no latitude is stored, so callers always get text, never a
		// number.
		return mSharedPrefsUtil.getString(LATITUDE, "0");
	}

	/***
	 * 设置经度
	 ***/
	public void setLontitude(String Lontitude)
	{
		mSharedPrefsUtil.putString(LONTITUDE, Lontitude);
	}

	/***
	 * 获取经度
	 ***/
	public String getLontitude()
	{
		return mSharedPrefsUtil.getString(LONTITUDE, "0");
	}

	/***
	 * 设置头像
	 ***/
	public void setImageurl(String url)
	{
		mSharedPrefsUtil.putString(IMAGEURL, url);
	}

	/***
	 * 获取头像
	 ***/
	public String getImageurl()
	{
		return mSharedPrefsUtil.getString(IMAGEURL, "");
	}

	/***
	 * 设置城市信息
	 ***/
	public void setCityInfo(CityInfo cityInfo)
	{
		mSharedPrefsUtil.putObject(KEY_CITY_INFO, cityInfo);
	}

	/***
	 * 获取城市信息
	 ***/
	public CityInfo getCityInfo()
	{
		CityInfo object = null;
		try
		{
			object = (CityInfo) mSharedPrefsUtil.getObject(KEY_CITY_INFO, CityInfo.class);
		}
		catch (SharedPreferenceException e)
		{
			e.printStackTrace();
		}
		return object;
	}

	/***
	 * 设置首次启动
	 ***/
	public void setIsFirst(boolean state)
	{
		mSharedPrefsUtil.putBoolean(KEY_FIRST_USE, state);
	}

	/***
	 * 获取是否首次启动
	 ***/
	public boolean isFirst()
	{
		// Defaults to true, so a fresh install reads as first use until setIsFirst(false) is
		// stored.
		return mSharedPrefsUtil.getBoolean(KEY_FIRST_USE, true);
	}

	public DisplayMetrics getMetrics()
	{
		// Null until initWindow runs, since the local named metrics in onCreate shadows this
		// field.
		return metrics;
	}

	public void setDensity(float density)
	{
		this.density = density;
	}

	public float getDensity()
	{
		return this.density;
	}

	public void setMetrics(DisplayMetrics metrics)
	{
		this.metrics = metrics;
	}

	public void initWindow()
	{
		WindowManager wm = (WindowManager) OrderApplication.this.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
		screenWidth = wm.getDefaultDisplay().getWidth();
		screenHeight = wm.getDefaultDisplay().getHeight();
		DisplayMetrics dm = new DisplayMetrics();
		wm.getDefaultDisplay().getMetrics(dm);
		this.setMetrics(dm);
		this.setDensity(dm.density);
	}

	public Handler getHandler()
	{
		return mHandler;
	}

	public static void addActivity(Activity activity)
	{
		activityList.add(activity);
	}

	public static void removeActivity(Activity activity)
	{
		activityList.remove(activity);
	}

	public static void exit()
	{
		// Finishes each activity registered through addActivity, in the order added; the list
		// itself is not cleared here, so entries stay until removeActivity is called.
		for (Activity activity : activityList)
		{
			activity.finish();
		}
	}
	
	
	
	/**环信*/
	public static DemoHXSDKHelper hxSDKHelper = new DemoHXSDKHelper();
	public static String currentUserNick = "";

	/**
	 * Along with the accessors below, delegates to the static hxSDKHelper, which is built at class
	 * load and so exists before onCreate calls onInit on it.
	 */
	public Map<String, User> getContactList() {
		return hxSDKHelper.getContactList();
	}

	public void setContactList(Map<String, User> contactList) {
		hxSDKHelper.setContactList(contactList);
	}

	public String getUserName() {
		return hxSDKHelper.getHXId();
	}

	public String getPassword() {
		return hxSDKHelper.getPassword();
	}

	public void setUserName(String username) {
		hxSDKHelper.setHXId(username);
	}

	public void setPassword(String pwd) {
		hxSDKHelper.setPassword(pwd);
	}

	public void logout(EMCallBack emCallBack) {
		hxSDKHelper.logout(emCallBack);
	}
}
