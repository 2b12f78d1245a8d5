/*
 * Renders an order as fixed-width text for an HTML page in a WebView; the page's JavaScript gets
 * the text through getData on the "Android" bridge. fill_data writes a header of order and
 * customer fields, one padded row per OrderDetail line read from SQLite, blank lines up to a fixed
 * form length, then the totals. padL and padR build the columns with String.format. Back returns
 * to the order-by-customer screen or the order screen, depending on RBS.From.
 */
package com.prirario.smartsales;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Button;

import androidx.appcompat.app.AppCompatActivity;

public class PrintHtmlActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_print_html);

        WebView webview = (WebView) findViewById(R.id.webview);
        WebSettings webSettings = webview.getSettings();
        webSettings.setJavaScriptEnabled(true);
        // Exposes this activity as window.Android to page scripts; only methods marked
        // @JavascriptInterface, here getData, are callable.
        webview.addJavascriptInterface(this, "Android");

        Button Back = (Button)findViewById(R.id.buttonBack);
        Back.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Treats taps on a disabled button as no-ops; the 500 ms sleep that follows blocks
                // the UI thread before navigating.
                if (!Back.isEnabled()) { return; }

                try
                {
                    Thread.sleep(500);
                } catch (Exception ignored) {}

                // Screens opened from "OrderAudit" or "CustomerMenu" return to the
                // order-by-customer list; any other RBS.From goes to ActivityOrder.
                if (RBS.From.equals("OrderAudit") || RBS.From.equals("CustomerMenu")) {
                    startActivity(new Intent(PrintHtmlActivity.this, ActivityOrderByCust.class));
                } else {
                    startActivity(new Intent(PrintHtmlActivity.this, ActivityOrder.class));
                }
                finish();
            }
        });

        webview.loadUrl("file:///android_asset/test.html");

    }

    @JavascriptInterface
    public String getData() {
        return fill_data(PrintHtmlActivity.this);
    }

    private String fill_data(Context context) {

        StringBuilder sb = new StringBuilder("");
        String html = "";
        Cursor c;
        Integer I;
        Integer Line = 0;
        Integer Fixed_Line = 10;

        // Header fields sit at fixed indents on lines separated by blank lines, presumably to fall
        // into a preprinted form's boxes.
        html +=  "\n\n";
        html +=  "                                                   " + Order.OrderNo + "\n\n";
        html +=  "                                                   " + RBSUtils.to_ddmmyyyy(Order.OrderDate, "/") + "\n\n";
        html +=  "                                                   " + Customer.CustNo + "\n\n";
        html +=  "                                                   " + Customer.CustName + "\n\n";
        html +=  "                                                   " + Customer.Phone + "\n\n";
        html +=  "                                                   " + Customer.Addr1 + " " + " " +  Customer.Phone  + "\n\n";
        html +=  "                                                   " + Customer.TaxID  + "\n\n";
        html +=  "                                                   " + "Print : " + RBS.CurrentDateTime("dd/MM/yyyy kk:mm:ss")  + "\n\n";
        html +=  "                           " + Customer.Term + "           " + Sales.SalesName + "  " + Sales.Get_VanLicense() + "\n\n";

        // Rows come back ordered by item class code, then item code, which sets the printed order.
        String sql = " SELECT D.Seq,D.ItemCode,D.IsFree,D.OrderQty,D.UnitFactor " +
                " ,D.Price,D.Amount,D.VatAmount,D.NetAmount " +
                " ,(D.OrderQty * D.Cost) AS AmountCost " + " ,(D.OrderQty * D.Price) AS AmountPrice " +
                " ,(D.ItemDisc + D.AvgGroupDisc + D.FreeItemDisc + D.FreeAvgGroupDisc) AS LineDiscount " +
                " ,(D.AvgCustDisc + D.AvgShopTypeDisc + D.AvgDiscPer + D.AvgDiscBaht) As Discount " +
                " ,Item.ItemDesc,Item.Weight,Item.UnitName,D.Cost " +
                " ,Unit.UnitName " +
                " FROM OrderDetail D " +
                " INNER JOIN Item ON D.ItemCode = Item.ItemCode INNER JOIN Unit ON D.UnitCode = Unit.UnitCode " +
                " WHERE D.OrderNo = '" +  Order.OrderNo + "' " +
                "ORDER BY Item.ClassCode,D.ItemCode";

        c = SQLiteDB.ExecuteQuery(sql);

        // An order with no detail rows prints only the header, blank padding and totals.
        if (c.getCount() > 0) {

            if (c.moveToFirst()) {
                Double QtyIN, QtyCS, QtyPC, UnitFactor;
                String ItemCode, ItemDesc, UnitName;
                Double Amount,Price,Cost,LineDiscount,Net;
                Double Weight,VatAmount;
                QtyIN = 0.00;
                Price = 0.00;
                Cost = 0.00;
                LineDiscount = 0.00;
                Net = 0.00;

                do {
                    ItemCode = c.getString(c.getColumnIndexOrThrow("ItemCode"));
                    ItemDesc = c.getString(c.getColumnIndexOrThrow("ItemDesc"));

                    QtyIN = c.getDouble(c.getColumnIndexOrThrow("OrderQty"));
                    UnitFactor = c.getDouble(c.getColumnIndexOrThrow("UnitFactor"));
                    UnitName = c.getString(c.getColumnIndexOrThrow("UnitName"));
                    Price = c.getDouble(c.getColumnIndexOrThrow("Price"));
                    Cost = c.getDouble(c.getColumnIndexOrThrow("Cost"));
                    Weight = c.getDouble(c.getColumnIndexOrThrow("Weight"));

                    Amount = c.getDouble(c.getColumnIndexOrThrow("Amount"));
                    VatAmount = c.getDouble(c.getColumnIndexOrThrow("VatAmount"));

                    LineDiscount = c.getDouble(c.getColumnIndexOrThrow("LineDiscount"));
                    Net = Amount - LineDiscount;

                    // Splits the quantity into whole units and leftover pieces; OrderQty 27 with
                    // UnitFactor 12 gives QtyCS 2, QtyPC 3, printed "2/3".
                    QtyCS = Math.floor(QtyIN / UnitFactor);
                    QtyPC = Math.floor(QtyIN % UnitFactor);

                    // Text columns are right-aligned in fixed widths (12, 30, 5, 7) and numbers
                    // left-aligned (5, 7, 12, 12); String.format does not truncate, so a longer
                    // value pushes later columns right.
                    String line = PrintHtmlActivity.this.padL(ItemCode,12) + " " + PrintHtmlActivity.this.padL(ItemDesc,30) + " " + PrintHtmlActivity.this.padL(UnitName,5) + " " +
                            PrintHtmlActivity.this.padL(QtyCS.intValue() + "/" + QtyPC.intValue(),7) + " " +
                            PrintHtmlActivity.this.padR(NumberFormat.formatShow(Weight, 2),5) + " " +
                            PrintHtmlActivity.this.padR(NumberFormat.formatShow(LineDiscount, 2),7) + " " +
                            PrintHtmlActivity.this.padR(NumberFormat.formatShow(VatAmount, 2),12) + " " +
                            PrintHtmlActivity.this.padR(NumberFormat.formatShow(Amount, 2),12) + "\n\n";

                    html +=  line;

                    Line++;

                } while (c.moveToNext());

            }  // if (c.moveToFirst())
        }  // if (c.getCount() > 0)
        c.close();

        // Pad the item area with blank lines up to the fixed form length
        for (I = Line; I <= Fixed_Line ; I++) {
            // Runs Fixed_Line - Line + 1 times: 3 item rows add 8 blank pairs, and 11 or more rows
            // add none, so short orders keep the totals at a fixed place.
            html +=  "\n\n";
        }

        String summary;
        // Writes a constant 0.00 line before the totals.
        html += "                                               0.00" + "\n\n";
        // Adds the four order-level discounts into the single printed discount figure.
        Double Discount = Order.ShopTypeDisc + Order.CustDisc + Order.DiscPerAmt + Order.DiscBaht;

        // Each total is left-aligned in 15 columns after fixed leading spaces; the first row is
        // labelled Credit and shows TotalAfterDisc.
        summary = "       Credit                                                "
                + PrintHtmlActivity.this.padR(NumberFormat.formatShow(Order.TotalAfterDisc, 2),15) + "\n\n";  // TotalAfterDisc
        html +=  summary;

        summary = "                                                                       "
                + PrintHtmlActivity.this.padR(NumberFormat.formatShow(Discount, 2),15) + "\n\n";  // Discount
        html +=  summary;

        summary = "                                                                       "
                + PrintHtmlActivity.this.padR(NumberFormat.formatShow(Order.VatTotal, 2),15) + "\n\n";  // VatTotal
        html +=  summary;

        summary = "                                                                       "
                + PrintHtmlActivity.this.padR(NumberFormat.formatShow(Order.NetTotal, 2),15) + "\n\n";  // NetTotal
        html +=  summary;

        // Trailing blank lines advance to the start of the next form.
        html +=  "\n\n\n\n\n\n";  // next form  6 line
        sb.append(html);

        return sb.toString();
    }

    /**
     * Right-justifies input to width L with leading spaces ("ab" at 4 gives "  ab"); if formatting
     * throws, the input is returned unpadded.
     */
    private String padL(String input, Integer L) {
        String result = input;
        try {
            result = String.format("%" + L + "s", input);

        } catch (Exception e) {
            Log.e("ERROR", "padLeft: " + e.toString());
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Left-justifies by building a "%-Rs" format, e.g. "ab" at 4 gives "ab  "; if formatting
     * throws, the input is returned unpadded.
     */
    private String padR(String input, Integer R) {
        String result = input;
        try {
            result = String.format("%" + -R + "s", input);

        } catch (Exception e) {
            Log.e("ERROR", "padRight: " + e.toString());
            e.printStackTrace();
        }
        return result;
    }


}
