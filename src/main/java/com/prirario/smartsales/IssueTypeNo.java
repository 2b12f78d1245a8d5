package com.prirario.smartsales;

public class IssueTypeNo {
	public static String IssueTypeNumber;
	public static int IssueTypeSeq = 0;
	public static String IssueTypeCusNumber = null;
	public static String IssueTypeDate = null;
}
