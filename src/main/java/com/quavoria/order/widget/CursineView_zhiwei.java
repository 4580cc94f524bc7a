/*
 * Shows the postName of each PositionMenu in a ListView inflated from view_distance and reports a
 * tapped row's name and code to an OnSelectListener. The list constructor and setList build items
 * from the names, and init creates the TextAdapter over that array and attaches a click handler
 * that indexes items and list by the same position. showText holds the first name until a click
 * with a listener set replaces it. setList needs the adapter from init, and every constructor
 * calls init.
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
import com.quavoria.order.modle.PositionMenu;

import java.util.ArrayList;
import java.util.List;

public class CursineView_zhiwei extends RelativeLayout {

    private Context mContext;
    private String[] items = null;// 需要显示的字符串数组
    private TextAdapter adapter = null;
    private ListView mListView;
    private OnSelectListener mOnSelectListener;
    private String mDistance;
    private String showText = "";
    /**
     * Empty until a list is passed in, so updateShowText and clicks have something to read. Its
     * order must match items row for row.
     */
    private List<PositionMenu> list = new ArrayList<PositionMenu>();

    public CursineView_zhiwei(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public CursineView_zhiwei(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Reads the first entry for the show text, so passing an empty list throws
     * IndexOutOfBoundsException.
     */
    public CursineView_zhiwei(Context context, List<PositionMenu> list) {
        super(context);
        this.list = list;
        this.showText = list.get(0).postName;
        items = new String[list.size()];
        for(int i=0; i<list.size(); i++){
            items[i] = list.get(i).postName;
        }
        // init calls updateShowText, which reads list; the XML constructors reach it with the
        // empty list.
        init(context);
    }

    public String getShowText() {
        return showText;
    }

    /**
     * Rebuilds items, resets the show text and hands the new names to the adapter.
     */
    public void setList(List<PositionMenu> list){
        this.list = list;
        this.showText = list.get(0).postName;
        items = new String[list.size()];
        for(int i=0; i<list.size(); i++){
            items[i] = list.get(i).postName;
        }
        // Gives the adapter the new names so the rows on screen match list positions for the click
        // handler.
        adapter.setData(items);
    }

    /**
     * Swaps only the local array, not the adapter's data or list, so clicked names and codes come
     * from different sources afterwards.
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
        // items is null here for the two XML constructors until setList fills it.
        adapter = new TextAdapter(context, items,R.drawable.choose_item_right,R.drawable.choose_eara_item_selector);
        adapter.setTextSize(14);
        // Marks row 0 as chosen using the no-notify setter, before the ListView gets the adapter.
        adapter.setSelectedPositionNoNotify(0);
        mListView.setAdapter(adapter);
        updateShowText("5000");

        adapter.setOnItemClickListener(new TextAdapter.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                // Clicks before a listener is set leave showText unchanged. The same position
                // reads items and list, so both need at least that many entries.
                if (mOnSelectListener != null) {
                    showText = items[position];
                    mOnSelectListener.getValue(items[position],list.get(position).code);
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
     * Each entry whose postName equals name, ignoring case, is selected and scrolled to. When
     * names repeat, the last match stays selected, and with no match nothing changes.
     */
    public void updateShowText(String name) {
        for (int i = 0; i < list.size(); i++) {
            if (name.equalsIgnoreCase(list.get(i).postName)) {
                adapter.setSelectedPosition(i);
                mListView.setSelection(i);
            }
        }
    }
}
