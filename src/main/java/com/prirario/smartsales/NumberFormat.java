package com.prirario.smartsales;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * The app's own number helpers (not java.text.NumberFormat, which callers write fully
 * qualified). Amounts are rounded half up, the way baht amounts are rounded on receipts; the
 * value goes through its decimal text (BigDecimal.valueOf), so 2.675 rounds to 2.68.
 */
public class NumberFormat {

	/**
	 * Rounds Value to digits decimals, half up. RBS.CRound, RBS.Round and Function.CRound step
	 * their values through this one.
	 */
	public static Double format(double Value, int digits) {
		return BigDecimal.valueOf(Value).setScale(digits, RoundingMode.HALF_UP).doubleValue();
	}

	/**
	 * A whole number has no decimals to round, so it comes back as it is
	 * (PromotionLogic rounds its Integer points through here).
	 */
	public static Integer format(Integer Value, int digits) {
		return Value;
	}

	public static double round(double Value, int digits) {
		return format(Value, digits);
	}

	/**
	 * Text for screens and prints: thousands separated by ",", always digits decimals, rounded
	 * half up (1234.5 with 2 gives "1,234.50").
	 */
	public static String formatShow(Number Value, int digits) {
		StringBuilder pattern = new StringBuilder("#,##0");
		if (digits > 0) {
			pattern.append('.');
			for (int i = 0; i < digits; i++) {
				pattern.append('0');
			}
		}
		DecimalFormat df = new DecimalFormat(pattern.toString(), DecimalFormatSymbols.getInstance(Locale.US));
		df.setRoundingMode(RoundingMode.HALF_UP);
		// NaN and infinity (a share of a zero total) have no BigDecimal form; DecimalFormat shows them as they are
		if (Double.isNaN(Value.doubleValue()) || Double.isInfinite(Value.doubleValue())) return df.format(Value.doubleValue());
		return df.format(new BigDecimal(Value.toString()));
	}

	/**
	 * ActivityDocument appends this to its title as a test of the number format. The code gives
	 * it nothing to show, so it adds no text.
	 */
	public static String formatstring() {
		return "";
	}
}
