/*
 * Turns text into pinyin one char at a time through pinyin4j, with one output format set up once
 * in the static block and shared by every call; StrHelper.getPYHeader uses it to build initials.
 */
package nd.erp.android.util;

import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;
import net.sourceforge.pinyin4j.format.exception.BadHanyuPinyinOutputFormatCombination;

/**
 * Pinyin of Chinese text (pinyin4j): each Chinese character becomes its first reading in lower
 * case without tones; other characters are kept.
 */
public class PinyinHelper {

	private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();
	static {
		FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
		FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
		// WITH_V makes the vowel ü come out as the letter v.
		FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
	}

	public static String toPinyin(String text) {
		if (text == null)
			return null;
		StringBuilder sb = new StringBuilder();
		for (char c : text.toCharArray()) {
			String[] readings = null;
			try {
				// Null comes back for a char that is not Chinese, so letters, digits and spaces
				// are copied as they are.
				readings = net.sourceforge.pinyin4j.PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
			} catch (BadHanyuPinyinOutputFormatCombination e) {
				readings = null;
			}
			if (readings != null && readings.length > 0)
				sb.append(readings[0]);
			else
				sb.append(c);
		}
		return sb.toString();
	}
}
