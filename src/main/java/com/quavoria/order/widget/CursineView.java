/*
 * Shows the cName of each SortType in a ListView inflated from view_distance and reports a tapped
 * row's name and lsh value to an OnSelectListener. The list constructor and setList copy the names
 * into items, and init builds the TextAdapter over that array and wires a click handler that reads
 * items and list at the same position. showText starts as the first name and follows clicks only
 * while a listener is set. setList relies on the adapter made in init, which all three
 * constructors call.
 */
package com.quavoria.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.quavoria.order.R;
import com.quavoria.order.adapter.TextAdapter;
import com.quavoria.order.modle.SortType;

import java.util.ArrayList;
import java.util.List;

public class CursineView extends RelativeLayout {

    private Context mContext;
    private String[] items = null;// 需要显示的字符串数组
    private TextAdapter adapter = null;
    private ListView mListView;
    private OnSelectListener mOnSelectListener;
    private String mDistance;
    private String showText = "";
    /**
     * Starts empty so that updateShowText and the click handler have a list to read before any is
     * supplied. Entries must line up by index with items.
     */
    private List<SortType> list = new ArrayList<SortType>();

    public CursineView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CursineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * The first entry's cName becomes the show text, so an empty list throws
     * IndexOutOfBoundsException here.
     */
    public CursineView(Context context, List<SortType> list) {
        super(context);
        this.list = list;
        this.showText = list.get(0).cName;
        items = new String[list.size()];
        for(int i=0; i<list.size(); i++){
            items[i] = list.get(i).cName;
        }
        // init runs updateShowText, which walks list; the XML constructors reach it with the
        // list still empty, until setList gives them one.
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    /**
     * Rebuilds items, resets the show text and hands the new names to the adapter.
     */
    public void setList(List<SortType> list){
        this.list = list;
        this.showText = list.get(0).cName;
        items = new String[list.size()];
        for(int i=0; i<list.size(); i++){
            items[i] = list.get(i).cName;
        }
        // Passes the rebuilt array to the adapter so that the rows shown and list stay
        // index-aligned for the click handler.
        adapter.setData(items);
    }

    /**
     * Replaces only this array. The adapter and list are left as they are, so later clicks read
     * names from this array but lsh values from list.
     */
    public void setData(String[] items) {
        this.items = items;
    }

    public void init(final Context context) {
        mContext = context;
        LayoutInflater mInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInflater.inflate(R.layout.view_distance, this, true);
        this.setBackgroundDrawable(getResources().getDrawable(R.drawable.white_bg_shape));
        mListView = (ListView) findViewById(R.id.listView);
        // Built over items, which is still null when an XML constructor runs, until setList
        // supplies names.
        adapter = new TextAdapter(context, items,R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
        adapter.setTextSize(14);
        // Preselects row 0 through the adapter's no-notify setter before the adapter is attached
        // to the ListView.
        adapter.setSelectedPositionNoNotify(0);
        mListView.setAdapter(adapter);
        updateShowText("5000");
        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Without a listener, clicks do nothing, not even update showText. position
                // indexes both items and list, so both must be at least that long.
                if (mOnSelectListener != null) {
                    showText = items[position];
                    mOnSelectListener.getValue(items[position],list.get(position).lsh);
                }
            }
        });
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public interface OnSelectListener {
        public void getValue(String showText, int code);
    }

    /**
     * Selects and scrolls to each entry whose cName equals name, ignoring case. With duplicate
     * names the last match is the one left selected, and no match leaves the selection as it was.
     */
    public void updateShowText(String name) {
        for (int i = 0; i < list.size(); i++) {
            if (name.equalsIgnoreCase(list.get(i).cName)) {
                adapter.setSelectedPosition(i);
                mListView.setSelection(i);
            }
        }
    }
}
