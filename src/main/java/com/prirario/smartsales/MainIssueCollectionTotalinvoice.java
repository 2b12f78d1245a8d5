/*
 * Declares an activity that adds no fields or methods to Activity.
 */
package com.prirario.smartsales;

import android.app.Activity;

public  class MainIssueCollectionTotalinvoice extends Activity
{
}
