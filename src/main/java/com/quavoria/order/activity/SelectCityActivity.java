/*
 * Shows cities for choosing the app's city. Hot cities appear in a grid inside the list header,
 * and every city appears in a list sorted by pinyin with a letter side bar. The list comes from
 * the app's cache when it is present. Otherwise a worker thread fetches it, collects the hot
 * cities and caches the list, and the handler then builds both views. Choosing a city from the
 * grid, the list or the current-city label asks for confirmation. On confirmation it stores the
 * city in the app, returns it as the result, broadcasts CITY_UPDATE and closes.
 */
package com.quavoria.order.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.CityAdapter;
import com.quavoria.order.adapter.GridViewAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.CityInfo;
import com.quavoria.order.entity.City_result;
import com.quavoria.order.interfaces.ConfirmDialogListener;
import com.quavoria.order.jsonparse.JSONObject;
import com.quavoria.order.sortview.CharacterParser;
import com.quavoria.order.sortview.PinyinComparator;
import com.quavoria.order.sortview.SideBar;
import com.quavoria.order.sortview.SortAdapter;
import com.quavoria.order.util.CustomDialogUtil;
import com.quavoria.order.util.NetWorkUtil;
import com.quavoria.order.util.ReflectUtil;
import com.quavoria.order.util.ToastUtils;
import com.quavoria.order.view.BaseSectionListAdapter;
import com.quavoria.order.view.PinnedHeaderListView;
import com.quavoria.order.widget.MyGridView;
import com.quavoria.order.widget.OwnListView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;

public class SelectCityActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * The action of the broadcast sent once a city switch is confirmed.
	 */
	private static final String CITY_UPDATE = "city_update";
	// 返回按钮
	private ImageView back_btn;
	// 定制布局
	private RelativeLayout mainLayout;
	// 对象
	private City_result city_result;

	private PinnedHeaderListView listview;
	private SortAdapter adapter;
	private CityAdapter cityadapter;
	private OwnListView wordListView;
	// 字母列表显示浮动框 汉字转拼音
	private SideBar sideBar;
	private CharacterParser characterParser;
	private PinyinComparator pinyinComparator;
	// 字母显示浮动框
	private TextView dialog;
	// 当前城市和热门城市
	private LinearLayout lin;

	LayoutInflater inflaters;
	// 当前城市name
	private TextView currentcity_id;
	// gridview
	private MyGridView city_gridview;
	// 适配器
	private GridViewAdapter gridview_adapter;
	// 热门城市
	private ArrayList<CityInfo> hotCityList = new ArrayList<CityInfo>();
	HashMap<String, Integer> alphaIndex = new HashMap<String, Integer>();
	private boolean isLoading = true;

	/**
	 * Closes the progress dialog for every message. 4097 fills the grid and the list from data the
	 * worker thread prepared, and 4098 shows a network error toast.
	 */
	private Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			stopProgressDialog();
			switch (msg.what)
			{
			case 4097:
				// hotCityList was filled on the worker thread before 4097 was sent.
				gridview_adapter.addAll(hotCityList);

				gridview_adapter.notifyDataSetChanged();

				initListView();
				break;
			case 4098:
				ToastUtils.show(SelectCityActivity.this, getResources()
						.getString(R.string.network_exception));
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.select_city_list);
		inflaters = getLayoutInflater();
		initViews();
		initData();
	}

	/**
	 * 初始化ListView
	 */
	private void initListView()
	{
		// The side bar is shown only once city data exists.
		sideBar.setVisibility(View.VISIBLE);
		// Every city gets its first letter before the list is sorted and handed to SortAdapter.
		fillFirstLetter();
		Collections.sort(city_result.getData(), pinyinComparator);
		adapter = new SortAdapter(SelectCityActivity.this,
				city_result.getData());
		listview.setAdapter(adapter);
		listview.setOnScrollListener(adapter);
		setListener();
	}

	private void setListener()
	{
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener()
		{

			@Override
			public void onTouchingLetterChanged(String s)
			{
				// 该字母首次出现的位置
				int position = adapter.getPositionForSection(s.charAt(0));
				// -1 means no city starts with the touched letter. Otherwise the header rows are
				// added, because the list begins with the inflated header.
				if (position != -1)
				{
					listview.setSelection(position + listview.getHeaderViewsCount());
				}

			}
		});
		adapter.setOnItemClickListener(new BaseSectionListAdapter.SectionListItemClickListener()
		{

			@Override
			public void onSubItemClick(AdapterView<?> parent, View view,
					int position, long id)
			{
				// The one header view takes list position 0, so position 1 maps to the first city.
				final CityInfo cityInfo = city_result.getData().get(
						position - 1);
				showCustomerDialog(cityInfo);
			}

			@Override
			public void onHeaderItemClick(View view, int startposition,
					int endposition)
			{

			}

		});
		listview.setOnItemClickListener(adapter);

		city_gridview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id)
			{

				// Grid positions index hotCityList directly.
				final CityInfo cityInfo = hotCityList.get(position);
				showCustomerDialog(cityInfo);
			}
		});
	}

	private void showCustomerDialog(final CityInfo cityInfo)
	{
		// 确认是否切换城市
		CustomDialogUtil.showCustomerDialog(this, "提示", "是否切换城市为"
				+ cityInfo.getCITYNAME() + "?", "确定", "取消",
				new ConfirmDialogListener()
				{
					@Override
					public void onPositive(DialogInterface dialog)
					{

						Intent intent = new Intent();
						// The same intent serves as the activity result and, once its action is
						// set, as the broadcast. Both carry the city name.
						intent.putExtra("city", cityInfo.getCITYNAME());
						setResult(RESULT_OK, intent);

						// The app keeps the chosen city, which a later tap on the current-city
						// label offers again.
						app.setCityInfo(cityInfo);

						intent.setAction(CITY_UPDATE);
						sendBroadcast(intent);
						dialog.dismiss();
						finish();
					}

					@Override
					public void onNegative(DialogInterface dialog)
					{
						dialog.dismiss();
					}
				});
	}

	/**
	 * Loads the city list from the network and collects the cities with ISHOT "1". An empty list
	 * is reported as 4098, which closes the progress dialog.
	 */
	public void loading_data()
	{
		new Thread(new Runnable()
		{
			@Override
			public void run()
			{
				try
				{
					// 新建map集合
					HashMap<String, Object> paramcity = new HashMap<String, Object>();

					Log.e("-----------", paramcity.toString());
					String result = NetWorkUtil.getResponse(
							MethodName.GET_CITYLIST, paramcity);

					city_result = new City_result();

					Log.e("--333-------", result);

					city_result = (City_result) ReflectUtil.copy(
							city_result.getClass(), new JSONObject(result));

					Log.e("-----------", result);

					if (city_result.getData() != null
							&& city_result.getData().size() > 0)
					{
						Log.e("+++++++++", city_result.getData().size() + "");
						// A city counts as hot only when ISHOT equals "1", and a null ISHOT is
						// skipped.
						for (int i = 0; i < city_result.getData().size(); i++)
						{
							if (city_result.getData().get(i).getISHOT() != null
									&& city_result.getData()
											.get(i)
											.getISHOT()
											.equals("1"))
							{
								hotCityList.add(city_result.getData().get(i));
							}
						}
						handler.sendEmptyMessage(4097);
						// Caching the list lets initData skip the network the next time this
						// screen opens.
						app.setCityData(city_result);
					}
					else
					{
						handler.sendEmptyMessage(4098);
					}
				}
				catch (final Exception e)
				{
					e.printStackTrace();
					handler.sendEmptyMessage(4098);
				}
			}
		}).start();
	}

	private void initData()
	{
		// The cached path builds both views directly inside onCreate, with no progress dialog and
		// no handler message.
		if (app.getCityData() == null)
		{
			startProgressDialog();
			loading_data();
		}
		else
		{
			city_result = app.getCityData();
			// Uses the same hot-city filter as the network path.
			for (int i = 0; i < city_result.getData().size(); i++)
			{
				if (city_result.getData().get(i).getISHOT() != null
						&& city_result.getData().get(i).getISHOT()
						.equals("1"))
				{
					hotCityList.add(city_result.getData().get(i));
				}
			}

			gridview_adapter.addAll(hotCityList);

			gridview_adapter.notifyDataSetChanged();

			initListView();

		}

	}

	/**
	 * 为ListView填充字母
	 * 
	 */
	private void fillFirstLetter()
	{
		// Takes the pinyin spelling of each city name and uppercases its first character. A letter
		// A–Z is kept, and anything else becomes "#". For example, a spelling starting with "b"
		// gives "B", and one starting with a digit gives "#". Each spelling must be non-empty for
		// substring(0, 1).
		for (int i = 0; i < city_result.getData().size(); i++)
		{
			String sortString = characterParser.getSelling(
					city_result.getData().get(i).getCITYNAME()).substring(0, 1)
					.toUpperCase();

			// 正则表达式，判断首字母是否是英文字母
			if (sortString.matches("[A-Z]"))
			{
				city_result.getData().get(i)
						.setFirstLetter(sortString.toUpperCase());
			}
			else
			{
				city_result.getData().get(i).setFirstLetter("#");
			}
		}
	}

	private void initViews()
	{
		back_btn = (ImageView) findViewById(R.id.back_btn);
		listview = (PinnedHeaderListView) findViewById(R.id.city_list);
		// The header holds the current-city label and the hot-city grid. Because it is added as a
		// list header, list positions and side-bar selections are offset by it.
		lin = (LinearLayout) inflaters.inflate(R.layout.mylayout_xml, null);
		currentcity_id = (TextView) lin.findViewById(R.id.currentcity_id);
		city_gridview = (MyGridView) lin.findViewById(R.id.GridView1);
		gridview_adapter = new GridViewAdapter(this);
		cityadapter = new CityAdapter(this);
		city_gridview.setAdapter(gridview_adapter);
		listview.addHeaderView(lin);
		currentcity_id.setOnClickListener(this);
		back_btn.setOnClickListener(this);
		characterParser = CharacterParser.getInstance();
		pinyinComparator = new PinyinComparator();
		sideBar = (SideBar) findViewById(R.id.sidebar_loc);
		dialog = (TextView) findViewById(R.id.dialog);
		// The side bar shows the touched letter in this floating TextView.
		sideBar.setTextView(dialog);
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.back_btn:
			finish();
			break;

		case R.id.currentcity_id:
			// Tapping the current-city label offers the app's current city, once one is chosen.
			final CityInfo cityInfo = app.getCityInfo();
			if (cityInfo != null)
			{
				showCustomerDialog(cityInfo);
			}
			break;
		default:
			break;
		}

	}
}
