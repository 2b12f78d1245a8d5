/*
 * Holds one order line for a product. A line carries the item's identity, its on-hand quantity,
 * case (CS) and piece (PC) units with factors and prices, ordered quantities, amounts, a
 * three-level percentage discount plus a baht discount, suggested order and average sales,
 * free-goods and promotion links, and budget codes. The constructor takes most values in one call:
 * it copies UnitPriceCS into the price, derives the last count in cases, records the starting
 * quantity and builds a discount display string. Setters replace related groups together:
 * quantities, net with VAT amount, discounts with their text, the promotion link, and budget
 * codes. The isMatch methods let a list filter lines by class, category or text.
 */
package com.prirario.smartsales;

import android.os.Parcel;
import android.os.Parcelable;

public class ProductLists  implements Parcelable {
	
	private Integer mPosition;			// No.
	private String mItemCode;			// Code
	private String mItemDesc;			// Description
	private String mClassCode;			// Class	
	private String mCategoryCode;		// Category
	private String mVatStatus;			// VAT Status
	private Integer mOnhandQty;			// OnHand...
	
	private String mUnitCodeCS;			// Unit
	private Double mUnitFactorCS;		// Unit Factor 
	private Double mUnitPriceCS;		// Unit Price
	
	private String mUnitCodePC;			// Unit
	private Double mUnitFactorPC;		// Unit Factor
	private Double mUnitPricePC;		// Unit Price

	/**
	 * The price is set once from UnitPriceCS in the constructor, and no setter here changes it.
	 */
	private Double mPrice;				// มีค่าเท่ากับ UnitPriceCS 
	
	private Integer mQtyCS;				// Qty
	private Integer mQtyPC;				// Qty
	private Integer mQty;				// Qty
	/**
	 * This is a copy of the constructor's Qty; setQuantity does not update it, so getOLDQty keeps
	 * the quantity the line started with.
	 */
	private Integer mOLDQty;			// OLDQty	
	
	private Double mAmount;				// Amount
	
	private Double mNetAmount;			// NetAmount
	private Double mVatAmount;			// VatAmount
	
	/**
	 * The display text takes the form "baht | p1% p2% p3% ", and it is rebuilt both by the
	 * constructor and by setDiscount.
	 */
	private String mDiscount;			// Discount
	
	private Double mDiscAll;			// Discount All(All Discount)
	private Double mDiscBaht;			// Discount Baht (Original Discount)
	private Double mDiscPer1;			// Discount(%)
	private Double mDiscPer2;			// Discount(%)	
	private Double mDiscPer3;			// Discount(%)	
	
	private Double mDiscPerAmt;			// Item Discount Amount(%)
	
	private Integer mSuggest;			// Suggest Order
	private Integer mAvgSales;			// Average Sales
	private Boolean mIsFree;			// Is Free/FOC
    private String mActivityCode;		// Activity Code
	/**
	 * The constructor fills these from its FreeByProm parameters, and setByPromotion replaces all
	 * four as a group.
	 */
	private String mByPromType;		    //InputByPromType   
	private String mByPromNo;		    //InputByPromNo   
	private String mByPromCode;		    //InputByPromCode
	private Integer mByPromStep;		//InputByPromStep	
	
	private Integer mLastCountQty;		// LastCountQty	
	private Integer mLastCountQtyCS;	// LastCountQtyCS
		
    private Boolean mIsPromotion;		// Is Promotion
	private String  mDCI_I_No;			//DCI No. 
	private String  mDCI_II_No;			//DCI No. 
	
	/**
	 * The constructor does not set the budget fields, so their getters return null until setBudget
	 * is called.
	 */
	private String mAccountCode;
    private String mBudgetCode;
    private String mSubAccountCode;
    private String mCostCenterCode;

    /**
     * Parameter names differ from the fields: ItemDisc fills mDiscAll, ItemDiscBaht fills
     * mDiscBaht, DiscLevel1 to DiscLevel3 fill the three percentage levels, ItemDiscPerAmt fills
     * mDiscPerAmt, and the FreeByProm values fill the ByProm fields. A null LastCountQty or
     * UnitFactorCS throws NullPointerException when unboxed for the division.
     */
    public ProductLists(Integer Position, Boolean IsFree, String ActivityCode,
    		String ItemCode, String ItemDesc, String ClassCode, String CategoryCode, String VatStatus, Integer OnhandQty, 
    		String UnitCodeCS, Double UnitFactorCS, Double UnitPriceCS, 
    		String UnitCodePC, Double UnitFactorPC, Double UnitPricePC, 
    		Integer QtyCS, Integer QtyPC, Integer Qty, 
    		Double Amount, Double NetAmount, Double VatAmount,
    		Double ItemDisc, Double ItemDiscBaht, 
    		Double DiscLevel1, Double DiscLevel2, Double DiscLevel3, Double ItemDiscPerAmt,
    		Integer Suggest, Integer AvgSales,
     		Integer LastCountQty,
    		String FreeByPromType, String FreeByPromNo, String FreeByPromCode, Integer FreeByStepNo,
    		Boolean IsPromotion, String Pro_DCI_I_No, String Pro_DCI_II_No) {
    	
		this.mPosition     = Position;        
        this.mItemCode     = ItemCode;
        this.mItemDesc     = ItemDesc;
        this.mClassCode    = ClassCode;
        this.mCategoryCode = CategoryCode;
        this.mVatStatus    = VatStatus;
        this.mOnhandQty    = OnhandQty;
        
        this.mUnitCodeCS   = UnitCodeCS;
        this.mUnitFactorCS = UnitFactorCS;
        this.mUnitPriceCS  = UnitPriceCS;
        
        this.mUnitCodePC   = UnitCodePC;
        this.mUnitFactorPC = UnitFactorPC;
        this.mUnitPricePC  = UnitPricePC;
        // The price starts as the case price, not the piece price.
        this.mPrice  = UnitPriceCS;
        
        this.mQtyCS        = QtyCS;
        this.mQtyPC        = QtyPC;
        this.mQty          = Qty;
  
    	this.mAmount  = Amount;
    	this.mNetAmount  = NetAmount;
    	this.mVatAmount  = VatAmount;
    	
    	this.mIsFree       = IsFree;
    	this.mActivityCode = ActivityCode;

    	this.mByPromType  = FreeByPromType;
    	this.mByPromNo    = FreeByPromNo;
    	this.mByPromCode  = FreeByPromCode;
    	this.mByPromStep  = FreeByStepNo;	
    	
    	this.mDiscAll  = ItemDisc;
    	this.mDiscBaht = ItemDiscBaht;
    	this.mDiscPer1 = DiscLevel1;
    	this.mDiscPer2 = DiscLevel2;
    	this.mDiscPer3 = DiscLevel3;
    	this.mDiscPerAmt = ItemDiscPerAmt;
    	// Each discount figure goes through NumberFormat.formatShow with 2. The results are then
    	// joined as the baht value, a bar, and three percentages, each followed by "% ".
    	this.mDiscount =  NumberFormat.formatShow(this.mDiscBaht, 2) + " | " + 
    			  NumberFormat.formatShow(this.mDiscPer1, 2) + "% "+ 
    			  NumberFormat.formatShow(this.mDiscPer2, 2) + "% "+ 
    			  NumberFormat.formatShow(this.mDiscPer3, 2) + "% ";
    			
    	this.mSuggest      = Suggest;
    	this.mAvgSales     = AvgSales;                       
     	this.mLastCountQty = LastCountQty;
     	// This is floating-point division that the cast truncates toward zero: 30 pieces at factor
     	// 12.0 gives 2.5 and stores 2.
     	this.mLastCountQtyCS = (int)(LastCountQty / UnitFactorCS);
     	  	
     	this.mIsPromotion = IsPromotion;
     	this.mDCI_I_No  = Pro_DCI_I_No;    
     	this.mDCI_II_No = Pro_DCI_II_No;    

     	// The starting quantity is recorded here from Qty.
     	mOLDQty  = Qty;
    }
    
    public Integer getPosition() {
		return mPosition;
	}
	public Boolean getIsFree() {
		return mIsFree;
	}
    public String getActivityCode() {
    	return mActivityCode;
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
	public Integer getOnhandQty() {
		return mOnhandQty;
	}
	public Double getPrice() {
		return mPrice;
	}
	public Double getAmount() {
		return mAmount;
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
   	public Integer getOLDQty() {
		return mOLDQty;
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
   	public Double getNetAmount() {
		return mNetAmount;
	}	
   	public Double getVatAmount() {
		return mVatAmount;
	}	
   	public String getDiscount() {
		return mDiscount;
	}	   		   		
   	public Double getDiscAll() {
		return mDiscAll;
	}   
    public Double getDiscBaht() {
		return mDiscBaht;
	}
    public Double getDiscPer1() {
		return mDiscPer1;
	}
    public Double getDiscPer2() {
		return mDiscPer2;
	}
    public Double getDiscPer3() {
		return mDiscPer3;
	}   
    public Double getDiscPerAmt() {
		return mDiscPerAmt;
	}
    public Integer getSuggest() {
		return mSuggest;
	}
	public Integer getAvgSales() {
		return mAvgSales;
	}	
	public Integer getLastCountQty() {
		return mLastCountQty;
	}
   	public Integer getLastCountQtyCS() {
		return mLastCountQtyCS;
	}
   	public Boolean getIsPromotion() {
		return mIsPromotion;
	}
   	public String getDCI_I_No() {
		return mDCI_I_No;
	}
   	public String getDCI_II_No() {
		return mDCI_II_No;
	}    	   
   	public String getByPromType() {
   		return mByPromType;
   	}
   	public String getByPromNo() {
   		return mByPromNo;
   	}
   	public String getByPromCode() {
   		return mByPromCode;
   	}
   	public Integer getByPromStep() {
   		return mByPromStep;
   	}	
   	public String getBudgetCode() {
   		return mBudgetCode;
   	}
   	public String getAccountCode() {
   		return mAccountCode;
   	}
   	public String getSubAccountCode() {
   		return mSubAccountCode;
   	}
   	public String getCostCenterCode() {
   		return mCostCenterCode;
   	}
   	/**
   	 * Set Activity Code Value
   	 * @param ActivityCode 
   	 */
    public void setActivityCode(String ActivityCode) {
    	this.mActivityCode = ActivityCode;
	}

	/**
	 * This changes only the current quantities; mOLDQty, the amounts and the discount text are not
	 * recomputed.
	 */
	public void setQuantity(Integer QtyCS, Integer QtyPC, Integer Qty) {
    	this.mQtyCS = QtyCS;
        this.mQtyPC = QtyPC;
        this.mQty   = Qty;
    }

	/**
	 * The amount is stored as given and is not derived from price or quantity here.
	 */
	public void setAmount(Double Amount) {
    	this.mAmount = Amount;
    }

	/**
	 * Net and VAT amounts are always replaced as a pair.
	 */
	public void setNetAmount(Double NetAmount, Double VatAmount) {
    	this.mNetAmount = NetAmount;
    	this.mVatAmount = VatAmount;
    }
	public void setDiscount(Double DiscAll, Double DiscBaht, Double DiscPer1, Double DiscPer2, Double DiscPer3,Double DiscPerAmt) {
		this.mDiscAll    = DiscAll; 
		this.mDiscBaht   = DiscBaht;
		this.mDiscPer1   = DiscPer1;
		this.mDiscPer2   = DiscPer2;
		this.mDiscPer3   = DiscPer3;	
		this.mDiscPerAmt = DiscPerAmt;	
		// This uses Double.toString rather than the constructor's formatter, so the text can
		// differ: DiscBaht 5.0 with levels 10.0, 0.0 and 0.0 gives "5.0 | 10.0% 0.0% 0.0% ". A
		// null in any of these four values throws NullPointerException.
		this.mDiscount = DiscBaht.toString() + " | " + DiscPer1.toString() + "% "+ DiscPer2.toString() + "% "+ DiscPer3.toString() + "% ";
	}	
    public void setByPromotion(String ByPromType, String ByPromNo, String ByPromCode, Integer ByPromStep) {
    	this.mByPromType = ByPromType;
    	this.mByPromNo   = ByPromNo ;
    	this.mByPromCode = ByPromCode ;
    	this.mByPromStep = ByPromStep ;
    }
    /**
     * Arguments come in the order budget, account, sub-account, cost centre; a call with them
     * swapped would store the codes in the wrong fields without any error.
     */
    public void setBudget(String BudgetCode, String AccountCode, String SubAccountCode, String CostCenterCode) {
    	this.mBudgetCode = BudgetCode;
    	this.mAccountCode = AccountCode ;
    	this.mSubAccountCode = SubAccountCode ;
    	this.mCostCenterCode = CostCenterCode ;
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

    public Boolean isMatch_Search(String SearchText) {
    	// Code matching is case-sensitive per variant: the text is tried as typed, upper-case and
    	// lower-case. Description matching ignores case.
    	// A null SearchText or a null code or description throws NullPointerException.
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
