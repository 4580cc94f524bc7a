/*
 * Inherits the main-ingredient row binding unchanged, for condiment items.
 */
package com.quavoria.order.adapter;

import android.content.Context;

/**
 * 菜谱详情的调料：与主料同样显示材料名称和用量
 */
public class MixtureTiaoLiaoAdapter extends MixtureZhuLiaoAdapter {

	public MixtureTiaoLiaoAdapter(Context context) {
		super(context);
	}
}
