package com.quavoria.order.sortview;

import java.nio.charset.Charset;

/**
 * 汉字转拼音：GB2312 一级汉字按拼音排列，取每个汉字所在区间的拼音首字母（小写）；
 * 其他字符（字母、数字、二级汉字）原样保留
 */
public class CharacterParser {

	// 各拼音首字母的第一个一级汉字，依次是 a b c d e f g h j k l m n o p q r s t w x y z
	private static final String FIRST_CHARS = "啊芭擦搭蛾发噶哈击喀垃妈拿哦啪期然撒塌挖昔压匝";
	private static final String LETTERS = "abcdefghjklmnopqrstwxyz";
	// 一级汉字的最后一个（座）的编码
	private static final int LAST_CODE = 0xD7F9;
	private static final Charset GB2312 = Charset.forName("GB2312");

	private static CharacterParser characterParser = new CharacterParser();

	/**
	 * codes[i] is the GB2312 code of FIRST_CHARS[i]. The codes ascend, so index i maps to
	 * LETTERS[i]. Both strings must keep the same length and order.
	 */
	private int[] codes = new int[FIRST_CHARS.length()];

	private CharacterParser() {
		for (int i = 0; i < FIRST_CHARS.length(); i++) {
			codes[i] = code(FIRST_CHARS.charAt(i));
		}
	}

	public static CharacterParser getInstance() {
		return characterParser;
	}

	/**
	 * 每个一级汉字换成它的拼音首字母，其余字符不变
	 */
	public String getSelling(String chs) {
		StringBuilder buffer = new StringBuilder();
		for (int i = 0; i < chs.length(); i++) {
			char c = chs.charAt(i);
			// ASCII never encodes to a two-byte GB2312 code, so encoding is skipped. The -1 falls
			// below codes[0] and the character is kept, e.g. "a1" stays "a1".
			int code = c < 128 ? -1 : code(c);
			if (code < codes[0] || code > LAST_CODE) {
				buffer.append(c);
				continue;
			}
			int letter = 0;
			// Finds the last start code not above this code, which relies on codes being in
			// ascending order.
			while (letter + 1 < codes.length && codes[letter + 1] <= code) {
				letter++;
			}
			buffer.append(LETTERS.charAt(letter));
		}
		return buffer.toString();
	}

	/** 一个字符的 GB2312 双字节编码，不是 GB2312 汉字时为 -1 */
	private static int code(char c) {
		byte[] bytes = String.valueOf(c).getBytes(GB2312);
		if (bytes.length != 2) {
			return -1;
		}
		return ((bytes[0] & 0xff) << 8) | (bytes[1] & 0xff);
	}
}
