/*
 * Holds values that screens share through public static fields: customer number, form, payment and
 * collection invoice numbers with their lists, sale, category and class codes, call-card counts,
 * printer address and print byte buffers, survey number, and customer-issue values. No field has
 * an initializer, so Strings, lists and arrays start null and the int starts at 0 until some
 * screen assigns them. The issue screen reads ParamSystemCustomerNo as the customer key for its
 * queries. The values last as long as the process, shared by all screens.
 */
package com.prirario.smartsales;

import java.util.ArrayList;
import java.util.Vector;

public class MainParameter {
		
	/**
	 * Parameter for index page (default page)
	 */
	
	public static String ParamSystemCustomerNo;
	public static String ParamSystemForm;
	//Select
	public static String ParamSystemPaymentNo;
	public static String ParamSystemPaymentNoView;
	
	public static String ParamSystemCollectionInvoiceNo;
	public static String ParamSystemCollectionRemain;
	/**
	 * Raw ArrayList, so any element type can be stored and readers must cast.
	 */
	public static ArrayList ParamSystemCollectionInvoiceNoArray;
	public static ArrayList ParamSystemCollectionInvoiceNoArrayView;
	
	public static Vector<String> ParamSystemCollectionInvoiceNoVector;
	public static Vector<String> ParamSystemCollectionInvoiceNoVectorView;
	public static Vector<String> ParamSystemCollectionInvoiceNoDeductVector;
	public static Vector<String> ParamSystemCollectionInvoiceNoDeductVectorView;
	
	
	
	//Add sale
	public static String ParamSystemSaleNo;
	
	
	//Add sale - Category
	public static String sCategoryCode;
	
	//Add sale - Class
	public static String sClassCode;
	
	
	
	//CallCard
	public static String ParamCallCardCountNo;
	public static String ParamCallCardCountItemNo;
	public static String ParamCallCardCountUnitNo;
	
	//Print
	public static String ParamSystemPrinterAddress;
	/**
	 * Header, footer and body print buffers; each stays null until assigned.
	 */
	public static byte[] ParamSystemCollectionInvoicePrintHDData;
	public static byte[] ParamSystemCollectionInvoicePrintHDData2;
	public static byte[] ParamSystemCollectionInvoicePrintHDDataCopy;
	
	public static byte[] ParamSystemCollectionInvoicePrintFDData;
	public static byte[] ParamSystemCollectionInvoicePrintFDData2;
	public static byte[] ParamSystemCollectionInvoicePrintFDDataCopy;
	
	public static byte[] ParamSystemCollectionInvoicePrintBDData;
	public static byte[] ParamSystemCollectionInvoicePrintBDData2;
	public static byte[] ParamSystemCollectionInvoicePrintBDDataCopy;
	
	public static byte[] ParamSystemPrintReportHDData;
	public static byte[] ParamSystemPrintReportFDData;
	public static byte[] ParamSystemPrintReportBDData;
	
	
	/**
	 * Parameter for survey page
	 */
	
	public static String ParamSpecialSurveyNo;
	
	/**
	 * Parameter for customer issue page 
	 */
	public static String IssueTypeNumber;
	public static String IssueTypeDate;
	public static String IssueTypeCusNumber;
	/**
	 * Starts at 0 until assigned.
	 */
	public static int IssueTypeSeq;
	
}
