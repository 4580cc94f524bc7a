/*
 * Lists a member's work-experience entries and lets each one be deleted after a confirmation
 * dialog. Deletion runs on a background thread that resubmits the entry's fields with STATE
 * "delete". On success it posts the entry to a handler owned by the adapter, which removes it from
 * the list and refreshes the view. The adapter must be built on a thread with a Looper, because
 * that handler is created during construction.
 */
package com.quavoria.order.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.common.MethodName;
import com.quavoria.order.entity.WorkExperience;
import com.quavoria.order.util.NetWorkUtil;

import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

public class MyWorkExperienceListAdapter extends BaseAdapter {
	
	private Context context;
	private List<WorkExperience> mList;
	/**
	 * Sent with each delete request to identify whose entry is being removed.
	 */
	private int memberCode;  
	
	public MyWorkExperienceListAdapter(Context context,List<WorkExperience> list,int memberCode){
		this.context = context;
		this.mList = list;
		this.memberCode = memberCode;
	}
	
	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
	}

	@Override	
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (convertView == null) 
        { 
            convertView = LayoutInflater.from(context).inflate(R.layout.my_work_experience_item, null); 
            holder = new ViewHolder(); 
            holder.tvCompanyName = (TextView) convertView.findViewById(R.id.tv_companyName_my_work_experience_item);
            holder.tvWorkTime = (TextView) convertView.findViewById(R.id.tv_workTime_my_work_experience_item);
            holder.ivDelete = (ImageView) convertView.findViewById(R.id.iv_delete_my_work_experience_item);
            holder.layoutDelete = (LinearLayout) convertView.findViewById(R.id.layout_delete_my_work_experience_item);
            convertView.setTag(holder); 
        }
        else
        { 
            holder = (ViewHolder) convertView.getTag(); 
        } 
        
        final WorkExperience w = mList.get(position);
        // Appending "" turns a null company name into the text "null" instead of throwing.
        holder.tvCompanyName.setText(w.getCOMPNAME()+"");
        // The date part ends before the first space, so "2015-01-01 10:00" becomes "2015-01-01";
        // a date without a time is shown whole.
        holder.tvWorkTime.setText(w.getBEGINDATE().split(" ")[0]+"--"+w.getENDDATE().split(" ")[0]);
        
        // The layout around the delete icon takes the click, and the final entry w ties the dialog
        // to this row.
        holder.layoutDelete.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				new AlertDialog.Builder(context)
				.setTitle("提示")
				.setMessage("亲，你确认删除吗？")
				.setPositiveButton("确认", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Only the confirm button triggers deletion; cancel just dismisses the
						// dialog.
						deleteDataThread(w);
					}
				})
				.setNeutralButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
			}
		});
        
		return convertView;
	}
	
	
	/**
	 * Sends every field of the entry, plus the member code and the delete flag, then reads
	 * "status" from the JSON reply without regard to case. A missing status becomes an empty
	 * string through optString and counts as failure (0x1002). Any exception, such as a network or
	 * parse error, posts 0x1003.
	 */
	protected void deleteDataThread(final WorkExperience w) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				try {
					HashMap<String, Object> paramMap = new HashMap<String, Object>();
					paramMap.put("MEMBERCODE", memberCode);
					paramMap.put("CODE",w.getCODE());
					paramMap.put("COMPNAME", w.getCOMPNAME());
					paramMap.put("BEGINDATE", w.getBEGINDATE());
					paramMap.put("ENDDATE", w.getENDDATE());
					paramMap.put("DESIGN", w.getDESIGN());
					paramMap.put("POSTCODE", w.getPOSTCODE());
					paramMap.put("STATE", "delete");
					Log.e(" delete experienceInfo-->",paramMap.toString());
					String result = NetWorkUtil.getResponse(MethodName.SET_PERSONAL_EXPERIENCE, paramMap);
					Log.e("Delte experienceInfo  result-->",result);
					
					JSONObject object = new JSONObject(result);
					String status = object.optString("status");
					
					if(status.equalsIgnoreCase("SUCCESS")){		
			    		// Message.obtain targets the adapter's own handler, so the removal runs on
			    		// that handler's thread rather than on this worker thread.
			    		Message msg = Message.obtain(handler, 0x1001, w);
						msg.sendToTarget();
					}else{
						handler.sendEmptyMessage(0x1002);
					}						
				} catch (Exception e) {
					handler.sendEmptyMessage(0x1003);
					e.printStackTrace();			
				}
			}
		}).start();    	
	}
	class ViewHolder{
		TextView tvCompanyName;
		TextView tvWorkTime;
		ImageView ivDelete;
		LinearLayout layoutDelete;
	}
	
	/**
	 * Created without a Looper argument, so it binds to the constructing thread's Looper. Only
	 * 0x1001 is acted on; the failure codes reach handleMessage but match no case.
	 */
	private Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch(msg.what){
			case 0x1001:
				WorkExperience w = (WorkExperience) msg.obj;
				// remove(Object) matches by equals, so the entry sent back is taken out before the
				// list is redrawn.
				mList.remove(w);
				MyWorkExperienceListAdapter.this.notifyDataSetChanged();
				break;
			}
		}
		
	}; 

}
