/*
 * Shows the comments passed in through the "commentList" intent extra and swaps the list for a
 * no-result message when none were passed. Tapping the back layout closes the screen.
 */
package com.quavoria.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.quavoria.order.R;
import com.quavoria.order.adapter.TuangouDetailCommentAdapter;
import com.quavoria.order.base.BaseActivity;
import com.quavoria.order.entity.TuangouComment;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity {

    private ListView listView;
    private TextView noresult_id;
    private List<TuangouComment> commentList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.comment_list);
        // The caller must put an ArrayList of TuangouComment under "commentList"; no copy or fetch
        // happens here.
        commentList = (ArrayList<TuangouComment>) getIntent().getSerializableExtra("commentList");
        listView = (ListView) findViewById(R.id.comment_list);
        noresult_id = (TextView) findViewById(R.id.noresult_id);
        // An empty list hides the ListView, yet the adapter is still attached below, so the view
        // setup is the same either way.
        if (commentList.size() == 0) {
            listView.setVisibility(View.GONE);
            noresult_id.setVisibility(View.VISIBLE);
        }
        listView.setAdapter(new TuangouDetailCommentAdapter(CommentActivity.this, commentList));
        findViewById(R.id.back_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommentActivity.this.finish();
            }
        });

    }
}
