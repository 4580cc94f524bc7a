package com.quavoria.order.interfaces;

import android.content.DialogInterface;

/**
 * 确认对话框的监听
 * 
 */
public interface ConfirmDialogListener {
    /**
     * 当点击确定按钮时
     *
     * @param dialog
     */
    public void onPositive(DialogInterface dialog);

    /**
     * 当点击取消按钮时
     */
    public void onNegative(DialogInterface dialog);
}
