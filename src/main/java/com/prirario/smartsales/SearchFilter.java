/*
 * Carries search filter values, four strings and four nullable flags, through a Parcel.
 * writeToParcel and the Parcel constructor must keep the same field order, since each read takes
 * the next value written.
 */
package com.prirario.smartsales;

import android.os.Parcel;
import android.os.Parcelable;

class SearchFilter implements Parcelable{
	
	private String 
	_OrderDate,_PayType,_OrderType,_SalesNo;

	private Boolean 
	_AllDate,_AllPayType,_AllOrderType,_AllSales;

	protected SearchFilter(String OrderDate,
						String PayType,
						String OrderType,
						String SalesNo,
						Boolean AllDate,
						Boolean AllPayType,
						Boolean AllOrderType,
						Boolean AllSales
	){
	}
	
	/**
	 * Reads back in writeToParcel's order: the four strings first, then the four flag bytes.
	 */
	protected SearchFilter(Parcel in){
		_OrderDate = in.readString();
		_PayType = in.readString();
		_OrderType = in.readString();
		_SalesNo = in.readString();
		_AllDate=readNullableBoolean(in);
		_AllPayType=readNullableBoolean(in);
		_AllOrderType=readNullableBoolean(in);
		_AllSales=readNullableBoolean(in);
	}

	// Decodes the byte written by writeToParcel: 0 = null, 1 = true, 2 = false
	private static Boolean readNullableBoolean(Parcel in){
		byte value = in.readByte();
		return value == 0 ? null : value == 1;
	}

	@Override
	public int describeContents(){
		return 0;
	}
	
	@Override
	public void writeToParcel(Parcel dest, int flags){
		dest.writeString(_OrderDate);
		dest.writeString(_PayType);
		dest.writeString(_OrderType);
		dest.writeString(_SalesNo);
		// Null is tested first, so the Boolean is unboxed only when it holds a value.
		dest.writeByte((byte)(_AllDate == null ? 0 : _AllDate ? 1 : 2));
		dest.writeByte((byte)(_AllPayType == null ? 0 : _AllPayType ? 1 : 2));
		dest.writeByte((byte)(_AllOrderType == null ? 0 : _AllOrderType ? 1 : 2));
		dest.writeByte((byte)(_AllSales == null ? 0 : _AllSales ? 1 : 2));
	}

	/**
	 * Parcel uses this CREATOR to rebuild instances through the Parcel constructor and to allocate
	 * arrays of them.
	 */
	public static final Parcelable.Creator<SearchFilter> CREATOR = new Parcelable.Creator<SearchFilter>(){
		@Override
		public SearchFilter createFromParcel(Parcel in){
			return new SearchFilter(in);
		}
		
		@Override
		public SearchFilter[] newArray(int size){
			return new SearchFilter[size];
		}
	};
	
}
