/*
 * Shows nearby valet drivers on a Baidu map and, by a toggle, as a list. onCreate sets up the
 * views, starts the driver download and starts continuous location updates. The download thread
 * fills daijia_result and posts to the handler. On success the handler adds one marker per driver
 * and fills the list adapter from the same list. Marker clicks use the marker's z-index to look up
 * the driver and show an info window with a picture, a name and a call button. onDestroy stops
 * location updates and releases the map and the marker icon.
 */
package com.quavoria.order.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationConfiguration;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.quavoria.order.R;
import com.quavoria.order.adapter.ZhaodaijiaAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.Daijia;
import com.quavoria.order.entity.Daijia_result;
import com.quavoria.order.entity.Daijinquan;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.util.ImageLoaderHelper;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ValetDriverActivity extends BaseActivity
{

	private SharedPreferences preferences;
	private MapView mMapView;
	private ListView listView;
	private  BaiduMap mBaiduMap;
	/**
	 * Cleared on the first location fix, so only that fix recentres the map; later fixes only move
	 * the location dot.
	 */
	boolean isFirstLoc = true;// 是否首次定位

	private MyLocationConfiguration.LocationMode mCurrentMode;
	BitmapDescriptor mCurrentMarker;
	private InfoWindow mInfoWindow;
	private ZhaodaijiaAdapter zhaodaijiaadapter;
	private  Marker mMarkerA;
	private Marker mMarkerB;
	private Marker mMarkerC;
	private Marker mMarkerD;

	LocationClient mLocClient;
	private Double latitude;
	private Double longitude;
	public MyLocationListenner myListener = new MyLocationListenner();

	/**
	 * Built from a drawable when the activity is created, and given as the icon to every marker
	 * initOverlay adds.
	 */
	BitmapDescriptor bdA = BitmapDescriptorFactory
			.fromResource(R.drawable.index_map);
	/**
	 * Written by the loading thread before it posts 0x1001; the handler and the marker click
	 * listener read it afterwards and index getData() by marker z-index.
	 */
	private Daijia_result daijia_result;
	
	

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.valetdriver_layout);
		// initViews runs before mMapView is assigned, but its toggle listener only touches
		// mMapView when clicked, which is after onCreate has returned.
		initViews();
		initData();
		zhaodaijiaadapter = new ZhaodaijiaAdapter(this);
		listView.setAdapter(zhaodaijiaadapter);
		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 开启定位图层
		mBaiduMap.setMyLocationEnabled(true);

		// 定位初始化
		mLocClient = new LocationClient(this);
		mLocClient.registerLocationListener(myListener);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);// 打开gps
		option.setCoorType("bd09ll"); // 设置坐标类型
		// A scan span of 1000 ms asks for a fix every second, and each fix updates the location
		// dot until onDestroy stops the client.
		option.setScanSpan(1000);
		mLocClient.setLocOption(option);
		mLocClient.start();

		// This zoom of 14 is replaced below by a status centred on a fixed point at zoom 17, which
		// stays in view until the first location fix pans the map to the member.
		MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(14.0f);
		mBaiduMap.setMapStatus(msu);
		preferences = getSharedPreferences("locationInfo", Context.MODE_PRIVATE);
		// The screen starts in map mode, which matches isList being false.
		listView.setVisibility(View.GONE);
		mMapView.setVisibility(View.VISIBLE);
		 LatLng cenpt =  new LatLng(
				 31.846395,
				 117.221568);
		//定义地图状态
		 MapStatus mMapStatus = new MapStatus.Builder()
		 .target(cenpt)
		 .zoom(17)
		 .build();
		//定义MapStatusUpdate对象，以便描述地图状态将要发生的变化
		 MapStatusUpdate mMapStatusUpdate = MapStatusUpdateFactory.newMapStatus(mMapStatus);
		//改变地图状态
		 mBaiduMap.setMapStatus(mMapStatusUpdate);
		 
		 
			// Each marker carries its list index as its z-index (see initOverlay), so
			// marker.getZIndex() picks the matching driver's picture, name and phone; for example,
			// the third driver's marker has z-index 2 and reads getData().get(2).
			mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener()
			{

				@Override
				public boolean onMarkerClick(final Marker marker)
				{
					Log.e("图层：：", marker.getZIndex()+"");
					LinearLayout lin= (LinearLayout) getLayoutInflater().inflate(R.layout.overlayout,null);
					ImageLoaderHelper
					.displayRoundedImage(
							daijia_result.getData().get(marker.getZIndex()).getPIC(),
							(ImageView) lin.findViewById(R.id.image_tou), 4,
							0);
					((TextView) lin.findViewById(R.id.name_id)).setText(daijia_result.getData().get(marker.getZIndex()).getNAME());
					
					lin.findViewById(R.id.phoneing_id).setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// ACTION_CALL places the call to the driver's number at once instead
							// of opening the dialer first.
							Intent intent_phone = new Intent(Intent.ACTION_CALL,
									         Uri.parse("tel:"+daijia_result.getData().get(marker.getZIndex()).getPHONE()));
									         startActivity(intent_phone);
						}
					});
					
					LatLng ll = marker.getPosition();


					 mInfoWindow = new InfoWindow(lin, ll, -47);
			         mBaiduMap.showInfoWindow(mInfoWindow);
			         // Returning true marks the click as handled by this listener.
			         return true;
				}

				
			});
	}
	
	
	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// Any touch that reaches the activity closes the open info window.
		mBaiduMap.hideInfoWindow();
		return super.onTouchEvent(event);
	}	

	private void initData()
	{
		loading_data();
	}
	/**
	 * Downloads the driver list of the current city on a worker thread. The result goes
	 * back through the handler: 0x1001 when data is present, 0x1002 on an exception. An empty or
	 * null list sends 0x1003, which only closes the dialog.
	 */
	public void loading_data()
	{
		startProgressDialog();
		new Thread(new Runnable()
		{
			
			@Override
			public void run()
			{
				try
				{
				
					HashMap<String, Object> paramcity = new  HashMap<String, Object>();
					// The city code is the LSH of the application's current city, or an empty
					// string when no city is set.
					paramcity.put("citycode", app.getCityInfo() != null ? app.getCityInfo().getLSH() : "");
					Log.e("-----------",
								paramcity.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_DAIJIALIST, paramcity);
					daijia_result=new Daijia_result();
					Log.e("--333-------",result);
					// ReflectUtil.copy builds the result from the JSON reply; the empty instance
					// above is used only for its class.
					daijia_result = (Daijia_result) ReflectUtil
							.copy(daijia_result.getClass(),
									new JSONObject(result));
					Log.e("-----------", result);
					if (daijia_result.getData() != null
							&& daijia_result.getData().size() > 0)
					{
						Log.e("+++++++++",	
								daijia_result.getData().size()+"");
						// The message carries no data; the handler reads the drivers from
						// daijia_result.
						handler.sendEmptyMessage(0x1001);
					
					}
					else
					{
						handler.sendEmptyMessage(0x1003);
					}

				}
				catch (Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(0x1002);
				}
			}
		}).start();
		
	}

	private void initViews()
	{
		listView = (ListView) findViewById(R.id.listView);
		
		findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener()
		{
			
			@Override
			public void onClick(View v)
			{
				finish();
			}
		});
		findViewById(R.id.liebiao).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The button label names the mode that the next click switches to, so it reads the
				// list label while the map is visible and the map label while the list is visible.
				if (isList)
				{
					isList = false;
					listView.setVisibility(View.GONE);
					mMapView.setVisibility(View.VISIBLE);
					((TextView) v.findViewById(R.id.text)).setText("列表");
				}
				else
				{
					isList = true;
					listView.setVisibility(View.VISIBLE);
					mMapView.setVisibility(View.GONE);
					((TextView) v.findViewById(R.id.text)).setText("地图");
				}

			}
		});
	}
	boolean isList = false;// 是否是列表
	/**
	 * Created on the main thread, so handleMessage runs there and may touch views; it closes the
	 * progress dialog for every message, including 0x1003, which has no case.
	 */
	private Handler handler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			super.handleMessage(msg);
			stopProgressDialog();
			switch (msg.what)
			{
			case 0x1001:	
				// Markers and adapter rows receive the same list in the same order, so marker
				// z-index i and row i stand for the same driver.
				initOverlay();
				zhaodaijiaadapter.addAll(daijia_result.getData());
				zhaodaijiaadapter.notifyDataSetChanged();
				break;
			
			
			
			case 0x1002:
				ToastUtils.show(ValetDriverActivity.this,
						getResources().getString(R.string.network_exception));
				break;
			}
		};
	};

	public class MyLocationListenner implements BDLocationListener
	{
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			// map view 销毁后不在处理新接收的位置
			if (location == null || mMapView == null)
				return;
			// Accuracy comes from the fix radius and the heading is fixed at 100 degrees; only the
			// dot is updated, the camera is not.
			MyLocationData locData = new MyLocationData.Builder()
					.accuracy(location.getRadius())
					// 此处设置开发者获取到的方向信息，顺时针0-360
					.direction(100).latitude(location.getLatitude())
					.longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			if (isFirstLoc)
			{
				isFirstLoc = false;
				LatLng ll = new LatLng(location.getLatitude(),
						location.getLongitude());
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
				mBaiduMap.animateMapStatus(u);
			}

		}

		public void onReceivePoi(BDLocation poiLocation)
		{

		}
	}

	private List<Daijinquan> list=new ArrayList<Daijinquan>();
	public void initOverlay()
	{
		for (int i =0; i < daijia_result.getData().size(); i++)
		{
			// DIMENSIONS is read as the latitude and LONGITUDE as the longitude; both must be
			// decimal strings for parseDouble, which runs here on the main thread.
			LatLng ll = new LatLng(Double.parseDouble(daijia_result.getData().get(i).getDIMENSIONS()),
					Double.parseDouble(daijia_result.getData().get(i).getLONGITUDE()));
			OverlayOptions ooA = new MarkerOptions().position(ll).icon(bdA)
					.zIndex(i).draggable(true);
			mMarkerA = (Marker) (mBaiduMap.addOverlay(ooA));
		}
	}
	
	@Override
	protected void onDestroy()
	{
		// Location updates stop first; the map view is destroyed before the superclass runs, and
		// the shared icon is recycled afterwards.
		mLocClient.stop();
		mMapView.onDestroy();
		super.onDestroy();
		// 回收 bitmap 资源
		bdA.recycle();
	}

}
