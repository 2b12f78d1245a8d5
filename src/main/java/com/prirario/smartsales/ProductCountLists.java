/*
 * Holds one product row for a stock count. Each row has the item's identity, a case unit (CS) and
 * a piece unit (PC) each with a factor and price, a facing figure, a retail price, and three count
 * entries. Each entry pairs case, piece and total quantities with its own expiry string. The
 * constructor takes every value in one call and derives the last count in whole cases from the
 * last count total. The setters replace one entry or group as a whole, and the isMatch methods let
 * a list filter rows by class, category or free text.
 */
package com.prirario.smartsales;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductCountLists  implements Parcelable {
	
	private Integer mPosition;			// No.
	private String mItemCode;			// Code
	private String mItemDesc;			// Description
	private String mClassCode;			// Class	
	private String mCategoryCode;		// Category
	private String mVatStatus;			// VAT Status
	
	private String mUnitCodeCS;			// Unit
	private Double mUnitFactorCS;		// Unit Factor 
	private Double mUnitPriceCS;		// Unit Price
	
	private String mUnitCodePC;			// Unit
	private Double mUnitFactorPC;		// Unit Factor
	private Double mUnitPricePC;		// Unit Price
	
	private Integer mFacing;			// Facing
	private Double mRetailPrice;		// Retail Price
	
	private String mExpired;		    // Expired   
    private String mExpired2;		    // Expired 
    private String mExpired3;		    // Expired 
    
	/**
	 * The first count entry holds a case count, a piece count and a total, written together by
	 * setQuantity; nothing here checks that they agree with the unit factors.
	 */
	private Integer mQtyCS;				// Qty
	private Integer mQtyPC;				// Qty
	private Integer mQty;				// Qty
    
	private Integer mQtyCS2;			// 2nd Qty
	private Integer mQtyPC2;			// 2nd Qty
	private Integer mQty2;				// 2nd Qty

	private Integer mQtyCS3;			// 3rd Qty
	private Integer mQtyPC3;			// 3rd Qty
	private Integer mQty3;				// 3rd Qty    
	
	/**
	 * These hold the last counted total and the same figure in whole cases; the case figure is
	 * computed once in the constructor and no setter here refreshes it.
	 */
	private Integer mLastCountQty;		// LastCountQty	
	private Integer mLastCountQtyCS;	// LastCountQtyCS
    
	/**
	 * The constructor starts the promotion fields as empty strings and zero, and no setter in this
	 * class changes them.
	 */
	private String mPromType;			// PromType
	private String mPromNo;			// PromNo
	private Integer mPromCorrect;		// PromCorrect
	
    /**
     * Parameters come in a different order than the fields: each count entry arrives as case,
     * piece, total, then expiry, and Facing and RetailPrice follow all three entries. A null
     * LastCountQty or UnitFactorCS throws NullPointerException when unboxed for the division.
     */
    public ProductCountLists(Integer Position, String ItemCode, String ItemDesc, String ClassCode, String CategoryCode, String VatStatus, 
    		String UnitCodeCS, Double UnitFactorCS, Double UnitPriceCS, 
    		String UnitCodePC, Double UnitFactorPC, Double UnitPricePC, 
    		Integer QtyCS, Integer QtyPC, Integer Qty, String Expired, 
    		Integer QtyCS2, Integer QtyPC2, Integer Qty2, String Expired2, 
    		Integer QtyCS3, Integer QtyPC3, Integer Qty3, String Expired3, 
           	Integer Facing, Double RetailPrice, 
    		Integer LastCountQty) {

		this.mPosition     = Position;        
        this.mItemCode     = ItemCode;
        this.mItemDesc     = ItemDesc;
        this.mClassCode    = ClassCode;
        this.mCategoryCode = CategoryCode;
        this.mVatStatus    = VatStatus;
        
        this.mUnitCodeCS   = UnitCodeCS;
        this.mUnitFactorCS = UnitFactorCS;
        this.mUnitPriceCS  = UnitPriceCS;
        
        this.mUnitCodePC   = UnitCodePC;
        this.mUnitFactorPC = UnitFactorPC;
        this.mUnitPricePC  = UnitPricePC;
        
        this.mFacing        = Facing;
    	this.mRetailPrice   = RetailPrice;
    	this.mExpired 	    = Expired;
    	this.mQtyCS         = QtyCS;
        this.mQtyPC         = QtyPC;
        this.mQty           = Qty;

    	this.mQtyCS2        = QtyCS2;
        this.mQtyPC2        = QtyPC2;
        this.mQty2          = Qty2;

    	this.mQtyCS3        = QtyCS3;
        this.mQtyPC3        = QtyPC3;
        this.mQty3          = Qty3;
        
    	this.mExpired2 	    = Expired2;
    	this.mExpired3 	    = Expired3;
        
     	this.mLastCountQty         = LastCountQty;
     	// An Integer divided by a Double is floating-point division, and the cast truncates toward
     	// zero, so 25 pieces at factor 12.0 gives 2.083 and stores 2. With a factor of 0.0, Java's
     	// cast turns the resulting infinity into Integer.MAX_VALUE for a positive count, and the
     	// NaN from a zero count into 0.
     	this.mLastCountQtyCS       = (int)(LastCountQty / UnitFactorCS);
     	
		this.mPromType        	   = "";
		this.mPromNo           	   = "";
		this.mPromCorrect          = 0;
    }
    
    public Integer getPosition() {
		return mPosition;
	}
	public String getItemCode() {
		return mItemCode;
	}	
	public String getItemDesc() {
		return mItemDesc;
	}	
	public String getClassCode() {
		return mClassCode;
	}	
	public String getCategoryCode() {
		return mCategoryCode;
	}	
	public String getVatStatus() {
		return mVatStatus;
	}
	public Integer getFacing() {
		return mFacing;
	}	
	public Double getRetailPrice() {
		return mRetailPrice;
	}	
	public String getExpired() {
		return mExpired;
	}	
   	public String getExpired2() {
		return mExpired2;
	}
	public String getExpired3() {
		return mExpired3;
	}	
	public Integer getQtyCS() {
		return mQtyCS;
	}	
	public Integer getQtyPC() {
		return mQtyPC;
	}	
	public Integer getQty() {
		return mQty;
	}	
	public Integer getQtyCS2() {
		return mQtyCS2;
	}
	public Integer getQtyPC2() {
		return mQtyPC2;
	}	
	public Integer getQty2() {
		return mQty2;
	}	
	public Integer getQtyCS3() {
		return mQtyCS3;
	}
	public Integer getQtyPC3() {
		return mQtyPC3;
	}	
	public Integer getQty3() {
		return mQty3;
	}	
	public String getUnitCodeCS() {
		return mUnitCodeCS;
	}	
	public Double getUnitFactorCS() {
		return mUnitFactorCS;
	}	
	public Double getUnitPriceCS() {
		return mUnitPriceCS;
	}	
   	public String getUnitCodePC() {
		return mUnitCodePC;
	}
	public Double getUnitFactorPC() {
		return mUnitFactorPC;
	}	
	public Double getUnitPricePC() {
		return mUnitPricePC;
	}	
	public Integer getLastCountQty() {
		return mLastCountQty;
	}
   	public Integer getLastCountQtyCS() {
		return mLastCountQtyCS;
	}
   	public String getPromType() {
   		return mPromType;
   	}
   	public String getPromNo() {
   		return mPromNo;
   	}
   	public Integer getPromCorrect() {
   		return mPromCorrect;
   	}

    /**
     * This replaces the first count entry only; the second and third entries and mLastCountQtyCS
     * keep their values.
     */
    public void setQuantity(Integer QtyCS, Integer QtyPC, Integer Qty) {
    	this.mQtyCS = QtyCS;
        this.mQtyPC = QtyPC;
        this.mQty   = Qty;
    }

    /**
     * All three expiry strings are set at once, so a caller changing one of them must pass the
     * other two back unchanged.
     */
    public void setExpired(String Expired, String Expired2, String Expired3) {
    	this.mExpired    = Expired;
    	this.mExpired2   = Expired2;
        this.mExpired3   = Expired3;
    }

    public void setQuantity2(Integer QtyCS, Integer QtyPC, Integer Qty) {
    	this.mQtyCS2 = QtyCS;
        this.mQtyPC2 = QtyPC;
        this.mQty2   = Qty;
    }

    public void setQuantity3(Integer QtyCS, Integer QtyPC, Integer Qty) {
    	this.mQtyCS3 = QtyCS;
        this.mQtyPC3 = QtyPC;
        this.mQty3   = Qty;
    }

    public void setFacing(Integer Facing) {
    	this.mFacing = Facing;
    }

    public void setRetailPrice(Double RetailPrice) {
    	this.mRetailPrice = RetailPrice;
    }

    /**
     * The comparison is exact and case-sensitive; a null argument returns false, while a null
     * stored class code throws NullPointerException.
     */
    public Boolean isMatch_Class(String ClassCode) {
    	return this.mClassCode.equals(ClassCode);
    }

    /**
     * This follows the same rules as isMatch_Class: a null argument gives false, and a null stored
     * category throws NullPointerException.
     */
    public Boolean isMatch_Category(String CategoryCode) {
    	return this.mCategoryCode.equals(CategoryCode);
    }
    
    /**
     * Code matching is case-sensitive, so the text is tried as typed, fully upper-case and fully
     * lower-case. Description matching ignores case. A null SearchText throws NullPointerException.
     */
    public Boolean isMatch_Search(String SearchText) {
    	// An empty SearchText matches every item, because String.contains of an empty string is
    	// always true.
    	return (this.mItemCode.contains(SearchText) ||
    			this.mItemCode.contains(SearchText.toUpperCase()) ||
    			this.mItemCode.contains(SearchText.toLowerCase()) ||
    			this.mItemDesc.toLowerCase().contains(SearchText.toLowerCase()) ||
    			this.mItemDesc.contains(SearchText.toUpperCase()) ||
    			this.mItemDesc.contains(SearchText.toLowerCase()));
    }
    
    @Override
    public int describeContents() {
        // Zero declares that the parcel holds no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    	 
    }
    
}
