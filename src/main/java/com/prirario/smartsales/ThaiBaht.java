package com.prirario.smartsales;

import java.math.BigDecimal;
import java.math.RoundingMode;

/**
 * An amount in Thai words, as printed under the total of a receipt: baht, then satang, or
 * "ถ้วน" (exactly) when there are none. 1,234.50 gives
 * "หนึ่งพันสองร้อยสามสิบสี่บาทห้าสิบสตางค์".
 */
public class ThaiBaht {

	private static final String[] DIGIT = { "ศูนย์", "หนึ่ง", "สอง", "สาม", "สี่", "ห้า", "หก", "เจ็ด", "แปด", "เก้า" };
	private static final String[] PLACE = { "", "สิบ", "ร้อย", "พัน", "หมื่น", "แสน" };

	/**
	 * amount may hold thousands separators ("1,234.50"); it is rounded to satang.
	 */
	public String getText(String amount) {
		BigDecimal value = new BigDecimal(amount.replace(",", "").trim()).setScale(2, RoundingMode.HALF_UP);
		String text = "";
		if (value.signum() < 0) {
			text = "ลบ";
			value = value.negate();
		}
		long baht = value.longValue();
		int satang = value.subtract(BigDecimal.valueOf(baht)).movePointRight(2).intValue();

		if (baht == 0 && satang == 0) {
			return "ศูนย์บาทถ้วน";
		}
		if (baht > 0) {
			text += readNumber(baht) + "บาท";
		}
		if (satang == 0) {
			text += "ถ้วน";
		} else {
			text += readNumber(satang) + "สตางค์";
		}
		return text;
	}

	/**
	 * Words for a whole number above zero; each full six digits ends in "ล้าน" (million).
	 */
	private String readNumber(long number) {
		if (number >= 1000000) {
			String millions = readNumber(number / 1000000) + "ล้าน";
			long rest = number % 1000000;
			return rest == 0 ? millions : millions + readGroup(rest, true);
		}
		return readGroup(number, false);
	}

	/**
	 * Up to six digits. A one in the units place after a higher digit reads "เอ็ด", a one in the
	 * tens reads "สิบ" alone, a two in the tens "ยี่สิบ".
	 */
	private String readGroup(long number, boolean afterMillion) {
		String digits = Long.toString(number);
		String text = "";
		int length = digits.length();
		for (int i = 0; i < length; i++) {
			int digit = digits.charAt(i) - '0';
			int place = length - i - 1;
			if (digit == 0) {
				continue;
			}
			if (place == 1 && digit == 1) {
				text += "สิบ";
			} else if (place == 1 && digit == 2) {
				text += "ยี่สิบ";
			} else if (place == 0 && digit == 1 && (length > 1 || afterMillion)) {
				text += "เอ็ด";
			} else {
				text += DIGIT[digit] + PLACE[place];
			}
		}
		return text;
	}
}
