/*
 * Inherits the main-ingredient row binding unchanged, for seasoning and side items.
 */
package com.quavoria.order.adapter;

import android.content.Context;

/**
 * 菜谱详情的辅料：与主料同样显示材料名称和用量
 */
public class MixtureFuLiaoAdapter extends MixtureZhuLiaoAdapter {

	public MixtureFuLiaoAdapter(Context context) {
		super(context);
	}
}
