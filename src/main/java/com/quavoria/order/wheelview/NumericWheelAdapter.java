/*
 * Supplies a wheel with the consecutive integers from minValue to maxValue, both ends included,
 * turned into strings and indexed from minValue.
 */
package com.quavoria.order.wheelview;

/**
 * 数字滚轮的适配器：从 minValue 到 maxValue 的整数
 */
public class NumericWheelAdapter implements WheelAdapter {

	private int minValue;
	private int maxValue;

	public NumericWheelAdapter(int minValue, int maxValue) {
		this.minValue = minValue;
		this.maxValue = maxValue;
	}

	@Override
	public int getItemsCount() {
		// Inclusive range: 1 to 12 gives 12 items, and index 0 is "1".
		return maxValue - minValue + 1;
	}

	@Override
	public String getItem(int index) {
		if (index < 0 || index >= getItemsCount()) {
			return null;
		}
		return String.valueOf(minValue + index);
	}

	@Override
	public int getMaximumLength() {
		return Math.max(String.valueOf(minValue).length(), String.valueOf(maxValue).length());
	}
}
