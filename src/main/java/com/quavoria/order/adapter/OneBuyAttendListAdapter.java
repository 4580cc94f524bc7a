/*
 * Lists the members who joined a one-buy round, numbering rows from 01 and showing each member's
 * name, amount and purchase date. Row views are inflated once and reused through a holder stored
 * as the view's tag. The list and context come from BaseListAdapter.
 */
package com.quavoria.order.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.entity.OneBuyAttendMember;

public class OneBuyAttendListAdapter extends BaseListAdapter<OneBuyAttendMember> {
	
	public OneBuyAttendListAdapter(Context context) {
		super(context);
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
        if (convertView == null) 
        { 
            convertView = LayoutInflater.from(context).inflate(R.layout.one_buy_attend_list_item, null); 
            holder = new ViewHolder(); 
            
            holder.name = (TextView) convertView.findViewById(R.id.tv_member_name_one_buy_attend_list_item);
            holder.index = (TextView) convertView.findViewById(R.id.tv_index_one_buy_attend_list_item);
            holder.money = (TextView) convertView.findViewById(R.id.tv_money_one_buy_attend_list_item);
            holder.time = (TextView) convertView.findViewById(R.id.tv_time_one_buy_attend_list_item);
            
            convertView.setTag(holder); 
        }
        else
        { 
            holder = (ViewHolder) convertView.getTag(); 
        } 
        
        OneBuyAttendMember member = list.get(position);
        // The index is one-based and padded to two digits: position 0 shows "01", position 8 shows
        // "09" and position 9 shows "10". From position 99 on, the index grows past two digits, as
        // in "100".
        if(position+1<=9){
        	holder.index.setText("0"+(position+1));
        }else{
        	holder.index.setText((position+1)+"");
        }
        holder.name.setText(member.getMNAME());
        // The purchase amount is shown followed by the yuan unit.
        holder.money.setText(member.getBuynum()+"元");
        // Only the text before the first space is kept, so a date with a time shows just the date.
        holder.time.setText(member.getBuydate().split(" ")[0]);
		return convertView;
	}
	class ViewHolder { 
        TextView index;
        TextView name;
        TextView money;
        TextView time;
        
    }
}
