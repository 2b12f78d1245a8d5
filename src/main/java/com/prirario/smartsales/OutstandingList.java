/*
 * Holds one outstanding document row for a customer: invoice and billing numbers and dates, the
 * original balance and the amount already paid, a checked flag and a position for list selection,
 * and a reason code with its description. The constructor fixes the remaining balance once from
 * its inputs. After that, only the checked flag, the amount paid now and the reason can change,
 * through their setters.
 */
package com.prirario.smartsales;

import android.os.Parcel;
import android.os.Parcelable;

class OutstandingList implements Parcelable {
	
	private Integer mPosition;
	private Boolean mChecked;
	private String mInvNo;
	private String mInvDate;
	private Double mBalance;
	private Double mPayTotal;
	private Double mBalance_Now;
	private Double mPayTotal_Now;
	private String mBillingNo;
	private String mBillingDate;
	private String mCustNo;
	private String mCustName;
	private String mIsTemporary;
	private String mReasonCode;
	private String mReasonDesc;
	
	public OutstandingList(Integer Position,Boolean Checked,String CustNo,String CustName,String InvNo,String InvDate, Double Balance,Double PayTotal,String BillingNo,String BillingDate,String ReasonCode,String ReasonDesc) {
		mPosition = Position;
		mChecked = Checked;
		mInvNo = InvNo;
		mInvDate = InvDate;
		
		mBalance = Balance;
		mPayTotal = PayTotal;
		// The remaining balance is derived once here, and later setters don't recompute it. For
		// example, Balance 500.00 and PayTotal 200.00 give 300.00. Both arguments are unboxed, so
		// neither may be null.
		mBalance_Now = Balance - PayTotal;
		// The amount paid in the current session starts at zero and changes only through
		// setPayTotal_Now.
		mPayTotal_Now = 0.00;
		
		mBillingNo = BillingNo;
		mBillingDate = BillingDate;
		mCustNo = CustNo;
		mCustName = CustName;
		mReasonCode = ReasonCode;
		 mReasonDesc = ReasonDesc;
	
	}
	public Integer getPosition() {
		return mPosition;
	}
	public Boolean getChecked() {
		return mChecked;
	}
	
	public String getInvNo() {
		return mInvNo;
	}
	public String getInvDate() {
		
		// An empty invoice date falls back to the billing date. mInvDate must not be null when
		// this is called.
		if(mInvDate.equals("")) {
		 return mBillingDate;
		}
		else {
			return mInvDate;
		}
	}
	
	public Double getBalance() {
		return mBalance;
	}
	public Double getPayTotal() {
		return mPayTotal;
	}
	public Double getBalance_Now() {
		return mBalance_Now;
	}
	public Double getPayTotal_Now() {
		return mPayTotal_Now;
	}
	public String getCustNo() {
		return mCustNo;
	}
	public String getCustName() {
		return mCustName;
	}
	
	public String getBillingNo() {
		return mBillingNo;
	}
	public String getBillingDate() {
		return mBillingDate;
	}
	public String getIsTemporary() {
		return mIsTemporary;
	}
	public String getReasonCode() {
		return mReasonCode;
	}
	public String getReasonDesc() {
		return mReasonDesc;
	}
	public void setChecked(Boolean checkbox) {
		mChecked = checkbox;
	}
	
	public void setPayTotal_Now(Double PayTotal) {
		mPayTotal_Now = PayTotal;
	}
	
	
	public void setReason(String ReasonCode,String ReasonDesc) {
		mReasonCode = ReasonCode;
		mReasonDesc = ReasonDesc;
	}
	@Override
	public int describeContents() {
		return 0;
	}
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		
	}
	

}
