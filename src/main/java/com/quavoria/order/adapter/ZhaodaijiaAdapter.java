/*
 * Binds each Daijia item in the inherited list to a row of the valetdriver_item layout and puts a
 * dial button on each row. The row shows NAME, DRIVENO, distance, drive years and a rounded
 * picture. getView reuses a recycled row when the list view passes one in. A recycled row keeps
 * its child views in a ViewHolder stored as the row's tag, so findViewById runs only once per
 * inflated row.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.Daijia;
import com.quavoria.order.util.ImageLoaderHelper;

public class ZhaodaijiaAdapter extends BaseListAdapter<Daijia>
{

	private Context	context;

	public ZhaodaijiaAdapter(Context context)
	{
		super(context);
		this.context = context;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent)
	{
		ViewHolder holdler = null;

		if (convertView == null)
		{
			holdler = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.valetdriver_item, null);

			holdler.image_id    = (ImageView) convertView.findViewById(R.id.image_id);
			holdler.name        = (TextView) convertView.findViewById(R.id.name);

			holdler.jiazhao     = (TextView) convertView.findViewById(R.id.jiazhao);
			holdler.distance    = (TextView) convertView.findViewById(R.id.distance);

			holdler.number      = (TextView) convertView.findViewById(R.id.number);

			holdler.year        = (TextView) convertView.findViewById(R.id.year);

			holdler.phoneing_id = (ImageView) convertView.findViewById(R.id.phoneing_id);

			convertView.setTag(holdler);

		}
		else
		{
			holdler = (ViewHolder) convertView.getTag();
		}

		// The listener is replaced on every call, not only on inflation, because a recycled row
		// may now show a different position. It reads list.get(position) at tap time and starts a
		// direct call, which on Android needs the CALL_PHONE permission.
		holdler.phoneing_id.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				Intent intent_phone = new Intent("android.intent.action.CALL", Uri.parse("tel:" + list.get(position).getPHONE()));
				context.startActivity(intent_phone);
			}
		});

		holdler.name.setText(list.get(position).getNAME());
		holdler.jiazhao.setText(list.get(position).getDRIVENO());
		// For a DIMENSIONS value of 500 this shows 距离500米内; the value is joined as returned, with
		// no unit conversion.
		holdler.distance.setText("距离" + list.get(position).getDIMENSIONS() + "米内");
		// For a DRIVEAGE of 3 this shows 驾龄：3年.
		holdler.year.setText("驾龄：" + list.get(position).getDRIVEAGE() + "年");

		ImageLoaderHelper.displayRoundedImage(list.get(position).getPIC(), holdler.image_id, 4, 0);

		return convertView;
	}

	class ViewHolder
	{
		ImageView image_id, phoneing_id;
		TextView  name, jiazhao, distance, number, year;
	}
}
