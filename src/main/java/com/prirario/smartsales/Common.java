/*
 * Trims and shortens display text to a column width, strips a fixed set of code points, and parses
 * and formats numbers through two shared DecimalFormat patterns. SubStringText uses
 * ReplaceSpecialTag to measure the visible length, so characters in ArrAsciiThaiSpecial never
 * count toward the width. NumberInt, NumberDouble and NumberFormat treat an empty string form as
 * zero by way of CountLetter. NumberFormat's Double path goes back through NumberDouble before
 * formatting.
 */
package com.prirario.smartsales;

import java.io.UnsupportedEncodingException;
import java.text.DecimalFormat;
import java.text.ParseException;

public class Common {

	/**
	 * Static, so one parser and formatter is shared by every Common instance; parse accepts
	 * grouping commas, so "1,234.5" reads as 1234.5, and format always gives two decimals, as
	 * "1,234.50".
	 */
	private static DecimalFormat DeF=new DecimalFormat("#,###,##0.00");
	private static DecimalFormat InF=new DecimalFormat("#,###,##0");
	/**
	 * Code points that SubStringText leaves out of the width count and ReplaceSpecialTag removes;
	 * each char value of the text is compared against this set.
	 */
	private int[] ArrAsciiThaiSpecial = { 3640, 3641, 3638, 3633, 3661, 3637,
			3658, 3657, 3655, 3656, 3659, 3636, 3642, 3639, 3660 };


	

	
	/*Declare Format*/
	public static enum FormatType {
		   /**
		    * Selects the branch taken in NumberFormat; the int value is not read by this class.
		    */
		   Double(0),Integer(1);
		   public final int value;
		 FormatType(int val){
		        this.value = val;
		    }
	}
	
	/******************************************************
	 *  Substring with condition of special case for text *
	 ******************************************************/
	public String SubStringText(String StrText, int LimitSpaceInColumn) {
		int IndexChar = 0;
		boolean st;
		String StrResult = "";
		// Width is judged on the trimmed text with listed code points removed; if that is shorter
		// than the limit, the whole trimmed text is returned, listed code points included.
		String _result = StrText.trim();
		String sTxt = ReplaceSpecialTag(_result);
		if (sTxt.length() < LimitSpaceInColumn) {
			StrResult = _result;
		} else {
			try {

				// The loop runs once per byte of the CP874 encoding and reads the char at the same
				// index; listed characters are appended without counting, others count until the
				// limit, so limit 3 on "abcd" gives "abc".
				byte bytes[] = _result.getBytes("CP874");
				for (int i = 0; i < bytes.length; i++) {
					st = false;
					char ch = _result.charAt(i);
					int charAsInt = ch;
					for (int x = 0; x < ArrAsciiThaiSpecial.length; x++) {
						if (charAsInt == ArrAsciiThaiSpecial[x]) {
							st = true;
							break;
						}
					}
					if (st == true) {
						StrResult += Character.toString(ch);
					} else {
						if (IndexChar >= LimitSpaceInColumn) {
							return StrResult;
						} else {
							IndexChar++;
							StrResult += Character.toString(ch);
						}
					}
				}
			} catch (UnsupportedEncodingException e) {
				// If CP874 is not available, the trimmed text is returned without shortening.
				StrResult = _result;
			}
		}
		return StrResult;
	}

	/**************************************
	 * Replace the special tag to nothing *
	 **************************************/
	public String ReplaceSpecialTag(String StrValue) {
		boolean st;
		String StrNewValue="";
		try {
			StrNewValue = "";
			byte bytes[] = StrValue.getBytes("CP874");
			for (int i = 0; i < bytes.length; i++) {
				st = false;
				char ch = StrValue.charAt(i);
				int charAsInt = ch;
				for (int x = 0; x < ArrAsciiThaiSpecial.length; x++) {
					if (charAsInt == ArrAsciiThaiSpecial[x]) {
						st = true;
						break;
					}
				}
				if (st == false) {
					StrNewValue = StrNewValue + Character.toString(ch);
				}
			}
		} catch (UnsupportedEncodingException e1) {
			// On an encoding failure the result is an empty string, not the input.
			StrNewValue = "";
			e1.printStackTrace();
		}
		return StrNewValue;
	}
	
	
	/**********************
	 * Transfrom Text to  *
	 * number int value   *
	 **********************/
	public int NumberInt(Object Vals){
		int Result;
	   // Vals must be non-null since toString is called; an empty string form gives 0, and a parse
	   // failure also gives 0 after printing the stack trace.
	   if(CountLetter(Vals.toString())==0){
		 Result=0;
	   }else{
	  	  try {
	    		Number bv=DeF.parse(Vals.toString());
	        	// intValue truncates, so "1,234.99" yields 1234; parse reads only the leading
	        	// numeric part, so "12abc" yields 12.
	        	Result=bv.intValue();
	        } catch (ParseException e) {
	    	Result=0;
	    	e.printStackTrace();
	        }
	   }
	   return Result;
	}
	
	/**********************
	 * Transfrom Text to  *
	 * number double value*
	 **********************/
	public  double NumberDouble(Object Vals){
		double Result;
   		if(CountLetter(Vals.toString())==0){
    			Result=0;
    	}else{
	      	  try {
	      		  Number bv=DeF.parse(Vals.toString());
		        	Result=bv.doubleValue();
		        } catch (ParseException e) {
	        	Result=0;
	        	e.printStackTrace();
		        }
    	}
    	return Result;
	}
	
	/*************************************
	 * format value to Decimal and Text  *
	 *************************************/
	public String NumberFormat(FormatType Types,Object Vals){
   		String StrResult="0.00";
   		if(CountLetter(Vals.toString())==0){
			StrResult= "0.00";
   		}else if(Types.equals(FormatType.Double)){
			StrResult=DeF.format(NumberDouble(Vals));
		}else if(Types.equals(FormatType.Integer)){
			// Vals is formatted as given rather than parsed, so it must be a Number; Format.format
			// throws IllegalArgumentException for a String.
			StrResult=InF.format(Vals) ;
		}
   		return StrResult;
	}
	
	/********************
	 * Count letters    *
	 * in text          *
	 ********************/
	public  int CountLetter(String StrValue){
		return StrValue.length();
	}
	
	/************
	 *REPEAT TEXT*
	 ************/
	public String RepeatString(Object StrValue,int Max){
		String StrResult="";
		// Max of zero or less gives an empty string; otherwise the string form of StrValue is
		// concatenated Max times, so "-" and 3 give "---".
		if(Max>0){
			for(int i=1;i<=Max;i++){
				StrResult=StrResult+StrValue;
			}
		}else{
			StrResult="";
		}
		
		return StrResult;
	}
		
	

  	
}
