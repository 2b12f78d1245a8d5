package com.prirario.smartsales;

/**
 * Messages of the older collection screens (MainIssueCollection*), picked by language and text
 * key. Every screen sets its switch to TOLEN (English).
 */
public class MainParameterLanguage {

	public enum enumlanguageswitch {
		TOLEN
	}

	public enum enumDatatxt {
		param_alert_collection_invoice_cash_done,
		param_alert_collection_invoice_cheq_done,
		param_alert_collection_invoice_credit_done,
		param_alert_collection_invoice_transfer_done,
		param_alert_collection_invoice_detail_done,
		param_alert_collection_invoice_detail_done_clear,
		param_alert_collection_invoice_detail_done_print
	}

	public static String lang(enumlanguageswitch language, enumDatatxt text) {
		switch (text) {
		case param_alert_collection_invoice_cash_done:
			return "Save this cash payment?";
		case param_alert_collection_invoice_cheq_done:
			return "Save this cheque payment?";
		case param_alert_collection_invoice_credit_done:
			return "Save this credit card payment?";
		case param_alert_collection_invoice_transfer_done:
			return "Save this transfer payment?";
		case param_alert_collection_invoice_detail_done:
			return "Close this payment?";
		case param_alert_collection_invoice_detail_done_clear:
			return "Close this payment? The rest of the balance stays unpaid.";
		case param_alert_collection_invoice_detail_done_print:
			return "The invoices are paid in full. Close this payment and print it?";
		default:
			return "";
		}
	}
}
