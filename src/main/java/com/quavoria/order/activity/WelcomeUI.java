/*
 * Splash screen that leads to the function guide or the main screen. onCreate reads whether this
 * is the first start, starts a city list download if the application holds none, and starts a
 * one-shot location request. It also posts a message that opens the next screen after 2000 ms. The
 * location and city results are written into the application object and preferences, and the
 * navigation does not wait for them.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.quavoria.order.R;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.City_result;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.HashMap;

/**
 * 欢迎界面，延时后跳转到功能引导页或主界面
 */
public class WelcomeUI extends BaseActivity
{
	
	/**
	 * Read from the "functionhelp" preferences with a default of true, so a device that has stored
	 * nothing goes to the function guide.
	 */
	private boolean isFirst=false;

	private SharedPreferences preferences;

	private City_result city_result;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.welcome);
		preferences = getSharedPreferences("functionhelp", Context.MODE_PRIVATE);
		
		isFirst=preferences.getBoolean("isFirst", true);
		// The city list is fetched only when the application holds none, and the fetch runs
		// alongside the splash delay.
		if(app.getCityData()==null){
			Log.e("-----------",
					"sdsadsa");
			loading_data();
		}
		locate();
		
		// After 2000 ms the handler opens the next screen, whether or not the location and city
		// requests have finished.
		handler.sendEmptyMessageDelayed(0x1001, 2000);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		JPushInterface.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		JPushInterface.onResume(this);
	}
	
	private Handler handler = new Handler() 
	{
		public void handleMessage(android.os.Message msg) 
		{
           super.handleMessage(msg);
			switch (msg.what)
			{
			
				case 0x1001:
				
					Intent intent;
					if(isFirst){
						 intent = new Intent(WelcomeUI.this,FunctionHelpActivity.class);
						 startActivity(intent);
					}else{
						 intent = new Intent(WelcomeUI.this,MainFragmentActivity.class);
						 startActivity(intent);
					}
					 
					// Finishing keeps the splash screen out of the back stack of the screen it
					// opened.
					finish();
					break;
				
				case 0x2002:
					// Posted by the city download when it throws; the toast only appears if the
					// splash screen is still showing.
					ToastUtils.show(WelcomeUI.this,getResources().getString(R.string.network_exception));
					break;
			}

		};
	};
	
	/**
	 * Locates the member once and stores the fix where the shop lists read it: the application's
	 * latitude and longitude and the "location" preferences.
	 */
	private void locate()
	{
		// No scan span is set, and the client is stopped inside the first callback, so only one
		// fix is handled.
		final LocationClient client = new LocationClient(this);
		client.registerLocationListener(new BDLocationListener()
		{
			@Override
			public void onReceiveLocation(BDLocation location)
			{
				client.stop();
				app.setLantitude(String.valueOf(location.getLatitude()));
				app.setLontitude(String.valueOf(location.getLongitude()));
				// The fix is stored as strings, both in the application object and in the
				// "location" preferences; commit writes it synchronously.
				getSharedPreferences("location", Context.MODE_PRIVATE).edit()
						.putString("latitude", app.getLantitude())
						.putString("longitude", app.getLontitude()).commit();
			}
		});
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		client.setLocOption(option);
		client.start();
	}

	public void loading_data()
	{
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				try
				{
				
					// The parameter map stays empty, so the request asks for the whole city list.
					HashMap<String, Object> paramcity = new  HashMap<String, Object>();
				
					Log.e("-----------",
								paramcity.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_CITYLIST, paramcity);
					city_result=new City_result();
					Log.e("--333-------",result);
					city_result = (City_result) ReflectUtil
							.copy(city_result.getClass(),
									new JSONObject(result));
					Log.e("-----------", result);
					if (city_result.getData() != null
							&& city_result.getData().size() > 0)
					{
						Log.e("+++++++++",	
								city_result.getData().size()+"");
						handler.sendEmptyMessage(0x2001);
						// City data reaches the application only when the reply has at least one
						// city; an empty reply changes nothing and posts nothing.
						app.setCityData(city_result);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(0x2002);
				}
			}
		}).start();
		
	}

}
