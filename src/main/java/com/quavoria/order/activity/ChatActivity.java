/*
 * Declares an empty activity that adds nothing to BaseActivity.
 */
package com.quavoria.order.activity;

import com.quavoria.order.base.BaseActivity;

public class ChatActivity extends BaseActivity {

}
