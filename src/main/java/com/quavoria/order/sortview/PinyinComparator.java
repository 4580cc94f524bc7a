/*
 * Orders cities by first letter: "@" entries come first, "#" entries come last, and all other
 * letters compare as plain strings.
 */
package com.quavoria.order.sortview;

import com.quavoria.order.entity.CityInfo;

import java.util.Comparator;

public class PinyinComparator implements Comparator<CityInfo> {

	public int compare(CityInfo o1, CityInfo o2) {
		// Equal first letters, "@" and "#" included, are reported as equal.
		if (o1.getFirstLetter().equals(o2.getFirstLetter())) {
			return 0;
		} else if (o1.getFirstLetter().equals("@") || o2.getFirstLetter().equals("#")) {
			return -1;
		} else if (o1.getFirstLetter().equals("#") || o2.getFirstLetter().equals("@")) {
			return 1;
		} else {
			return o1.getFirstLetter().compareTo(o2.getFirstLetter());
		}
	}

}
