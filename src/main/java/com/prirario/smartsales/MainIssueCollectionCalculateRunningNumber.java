/*
 * Computes the next running number for a sale from a current number and its format pattern, both
 * read from caller-named columns of the Sales row; the numeric tail is incremented and zero-padded
 * behind the unchanged prefix.
 */
package com.prirario.smartsales;

import android.app.Activity;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.DecimalFormat;

public class MainIssueCollectionCalculateRunningNumber extends Activity {
	static MainParameterLanguage.enumlanguageswitch lsswitchfunc;
	static MainParameterLanguage.enumDatatxt lspositionfunc;
	
	public static final String runningfromformat(SQLiteDatabase myDB,final String calnumber01,final String fset01,final String fformat02){
		String cmypaynumbere="";
		String cmypayformat="";
		Cursor cursale = myDB.rawQuery("SELECT "
				 +fset01+","
				 +fformat02+
				" FROM Sales"
				+" WHERE SalesNo = ?",new String[]{String.valueOf(calnumber01)});
		int ispay=0;
		cursale.moveToFirst();
		// With several matching rows the last one read wins; with none, both strings stay empty.
		while(cursale.isAfterLast()==false){
			cmypaynumbere=cursale.getString(cursale.getColumnIndex(""+fset01+""));
			cmypayformat=cursale.getString(cursale.getColumnIndex(""+fformat02+""));
			ispay++;
			cursale.moveToNext();
		}
		cursale.close();
		// Each "C" in the format marks a prefix character; the rest is the zero-padded counter.
		int startnumber=cmypayformat.length()-1;
		int endnumber=0;
		int refercharresult=0;
		int charrefernumber=0;
		String referchar="";
		for(int laformat=0;laformat<=cmypayformat.length()-1;laformat++){
			// endnumber always works out to laformat+1, so each pass compares exactly one
			// character of the pattern.
			endnumber=cmypayformat.length()-(startnumber-laformat);
			referchar=cmypayformat.substring(laformat,endnumber);
			refercharresult=referchar.compareToIgnoreCase("C");
			if(refercharresult==0){
				charrefernumber=charrefernumber+1;
			}
		}	
		String zeroset="";
		// The zero pattern gets one 0 for every pattern character that is not a C.
		for(int startzeroformat=charrefernumber;startzeroformat<=cmypayformat.length()-1;startzeroformat++){
			zeroset=zeroset+"0";
		}
		String running="";
		int getlen=cmypayformat.length();
		String finalzero=zeroset.trim();
		DecimalFormat objNumberFormat;
		objNumberFormat=new DecimalFormat(""+finalzero+"");
		// Example: pattern CCC0000 and current INV0042 give 3 prefix characters, pattern 0000,
		// tail 0042+1=43, formatted 0043, result INV0043; a tail of 9999 would become 10000, one
		// digit longer.
		running=objNumberFormat.format(Integer.parseInt(""+cmypaynumbere.substring(charrefernumber, getlen))+1);
		String na5=running;
		String na6=cmypaynumbere.substring(0, charrefernumber);
		return na6+""+na5;
	}
	
}
