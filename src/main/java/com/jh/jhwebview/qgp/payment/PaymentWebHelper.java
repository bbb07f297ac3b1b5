/*
 * Decides from the URL text alone whether the screen's own title should be hidden.
 */
package com.jh.jhwebview.qgp.payment;

import android.text.TextUtils;

/**
 * Payment pages in the web page screen.
 */
public class PaymentWebHelper {

	/** Whether url is a page of the payment service (Pay/Payment, Pay/Success), which has its own title bar. */
	public static boolean IsShouldBeHiddenTitle(String url) {
		if (TextUtils.isEmpty(url)) {
			return false;
		}
		// Upper-casing makes the match ignore case, so "pay/Success" counts too.
		String upper = url.toUpperCase();
		return upper.contains("PAY/PAYMENT") || upper.contains("PAY/SUCCESS");
	}
}
