/*
 * Holds one item line of a list: item, unit, price, on-hand and ordered quantities, and computed
 * amounts, plus a text match used for searching. The constructor sets the price from the unit
 * price and keeps the starting quantity as the old quantity, which setQuantity never changes, so
 * callers can compare the two. Amounts stay null until setAmount and setNetAmount are called.
 */
package com.prirario.smartsales;

import android.os.Parcel;
import android.os.Parcelable;

public class ReserveLists implements Parcelable {
	
	private Integer
		mPosition,
		mOnhandQty,
		mQtyCS,
		mQty,
		mOLDQty;	
	
	private Boolean 
		mIsFree;
	
	private String 
		mItemCode,
		mItemDesc,
		mVatStatus,
		mUnitCode,
		mUnitName,
		mMixCode;
	
	private Double
		mPrice,
		mUnitPrice,
		mUnitFactor,
		mAmount,
		mNetAmount,
		mVatAmount;
	
	public ReserveLists(Integer Position,Boolean IsFree,String MixCode,String ItemCode,String ItemDesc,String VatStatus,Integer OnhandQty
			,String UnitCode,Double UnitFactor,Double UnitPrice,String UnitName,Integer QtyCS,Integer Qty){
		mPosition = Position;
		mItemCode = ItemCode;
		mItemDesc = ItemDesc;
		mVatStatus = VatStatus;
		mOnhandQty = OnhandQty;
		mUnitCode = UnitCode;
		mUnitFactor = UnitFactor;
		mUnitPrice = UnitPrice;
		mUnitName = UnitName;
		mPrice = UnitPrice;
		mQtyCS = QtyCS;
		mQty = Qty;
		mIsFree = IsFree;
		mMixCode = MixCode;
		mOLDQty = Qty;
	}
	
	public Integer getPosition(){return mPosition;}
	public Boolean getIsFree(){return mIsFree;}
	public String getItemCode(){return mItemCode;}
	public String getItemDesc(){return mItemDesc;}
	public String getVatStatus(){return mVatStatus;}
	public Integer getOnhandQty(){return mOnhandQty;}
	public String getMixCode(){return mMixCode;}
	public Double getPrice(){return mPrice;}
	public Double getAmount(){return mAmount;}
	public Integer getQtyCS(){return mQtyCS;}
	public Integer getQty(){return mQty;}
	public Integer getOLDQty(){return mOLDQty;}
	
	public String getUnitCode(){return mUnitCode;}
	public Double getUnitFactor(){return mUnitFactor;}
	public Double getUnitPrice(){return mUnitPrice;}
	public String getUnitName(){return mUnitName;}
	
	public Double getNetAmount(){return mNetAmount;}
	public Double getVatAmount(){return mVatAmount;}
	
	public void setQuantity(Integer QtyCS,Integer Qty){
		mQtyCS = QtyCS;
		mQty = Qty;
	}
	
	public void setAmount(Double Amount){mAmount = Amount;}
	
	public void setNetAmount(Double NetAmount,Double VatAmount){
		mNetAmount = NetAmount;
		mVatAmount = VatAmount;
	}
	
	/**
	 * Matches when the code or description contains the text as typed, upper-cased or lower-cased:
	 * "abc" matches "ABC-1" through the upper form, but "ab" does not match "Ab" since none of the
	 * three forms occurs in it. A null SearchText or field throws.
	 */
	public Boolean isMatch_Search(String SearchText){
    	return 
    	
    			mItemCode.contains(SearchText) ||
				mItemCode.contains(SearchText.toUpperCase()) ||
				mItemCode.contains(SearchText.toLowerCase()) ||
				
				mItemDesc.contains(SearchText) ||
				mItemDesc.contains(SearchText.toUpperCase()) ||
				mItemDesc.contains(SearchText.toLowerCase())
				;
    }

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
	}
}
