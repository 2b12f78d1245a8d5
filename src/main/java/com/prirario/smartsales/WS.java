package com.prirario.smartsales;

import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import com.android.volley.VolleyError;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WS {

    /**
     * Endpoint script names appended to a base URL: register and registerverify go under
     * "/smartsales/" of the server passed in, company under that server's root, gpstracking under
     * "/<RBS.COMPANY>/GPS/", and the rest under RBS.URL_SYNCHRONIZE.
     */
    private static final String WS_register = "register.php";
    private static final String WS_registerverify = "registerverify.php";
    private static final String WS_company = "company.php";
    private static final String WS_salesman = "salesman.php";
    private static final String WS_senddata = "senddata.php";
    private static final String WS_fulldownload = "fulldownload.php";
    private static final String WS_updatedata = "updatedata.php";
    private static final String WS_gpstracking = "gpstracking.php";
    private static final String WS_sendimage = "uploadimage.php";
    private static final String WS_download = "download.php";
    private static final String WS_gpsapproved = "gpsapproved.php";

    /**
     * Millisecond timeouts, each applied to both connecting and reading: 5 s for short replies, 10
     * s for image upload, 15 s for the update call and 30 s for building and downloading the full
     * database.
     */
    private static final Integer TIMEOUT_05 = 5000; // 5 second
    private static final Integer TIMEOUT_10 = 10000; // 10 second
    private static final Integer TIMEOUT_15 = 15000; // 15 second
    private static final Integer TIMEOUT_30 = 30000; // 30 second

    /**
     * Written on every path of every request method before it returns, so its value only describes
     * the most recent call made by any thread.
     */
    private static Boolean result;
    private static ProgressDialog mProgressDialog;
    /**
     * First line of the most recent reply, or the byte count after a download; each call resets it
     * to "" so a non-200 reply leaves it empty and the "true" test that follows fails.
     */
    public static String Result_Data;


    /**
     * Every name here has a case in Select_TableData, so each one can be passed to
     * SendData_to_Server without the lookup returning null.
     */
    public static final String[] Table_Upload_All = new String[] {
        "BroadCast", "CustOneTime", "CustomerPhoto", "CustomerIssue"
        , "CountStkDetail", "CountStkHeader", "CustStockDetail", "CustStockHeader"
        , "Sales", "SalesPlan", "SurveyTransHeader", "SurveyTransDetail"
        , "Outstanding", "OrderDetail", "OrderHeader", "PaymentDetail", "PaymentHeader", "RefundDetail", "RefundHeader", "ReqDetail", "ReqHeader"
        , "Transac_Header", "WorkingTime", "TransMoneyHeader", "TransMoneyDetail", "CustomerGPS"
    };

    /**
     * A subset of Table_Upload_All: each name listed here also appears in that array.
     */
    public static final String[] Table_UpdateSyncStatus = new String[] {
        "CustOneTime", "CustomerPhoto", "CustomerIssue"
        , "CountStkHeader", "CustStockHeader"
        , "OrderHeader", "Outstanding", "PaymentHeader", "RefundHeader", "ReqHeader"
        , "SurveyTransHeader", "Transac_Header", "TransMoneyHeader", "CustomerGPS"
    };


    /**
     * Posts Company=RBS.COMPANY to company.php on the given server; on a reply starting with
     * "true" it stores the sync URL and sets RBS.UpdateVersion, otherwise returns false without
     * touching either.
     */
    public static Boolean Company_on_RBS_Server(String URL_Server) {
        Log.d("BB", "Company_on_RBS_Server");
        Result_Data = "";

        String _url = URL_Server + "/" + WS_company;
        HttpURLConnection urlConn = null;

        // Uri.Builder serves only as a form encoder here: getEncodedQuery yields "Company=<value>"
        // with percent-escaping, which is written as the POST body, not appended to the URL.
        Uri.Builder builder = new Uri.Builder()
            .appendQueryParameter("Company", RBS.COMPANY);
        String urlParam = builder.build().getEncodedQuery();
        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            // Five seconds for the connection and five more for the read, so a dead server fails
            // in roughly that time instead of hanging.
            urlConn.setConnectTimeout(TIMEOUT_05);
            urlConn.setReadTimeout(TIMEOUT_05);
            urlConn.setRequestMethod("POST");
            // Without setDoOutput(true) getOutputStream throws and no body can be sent; together
            // with "POST" it makes the parameters travel in the body.
            urlConn.setDoOutput(true);
            urlConn.setUseCaches (false);

            Log.d("BB", "getOutputStream.");
            // The body must be fully written and closed before getResponseCode, which completes
            // the request and waits for the server's status.
            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // Fixed one-second pause before reading, added to the time of every successful
                // call.
                Thread.sleep(1000);

                Log.d("BB", "reader InputStream.");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                // Only the first line is kept; an empty body makes readLine return null, the
                // startsWith test then throws NullPointerException, and the catch turns that into
                // false.
                Result_Data = reader.readLine();

                Log.d("BB", "Receive Data : " + Result_Data);
            }
            else {
                // Result_Data is still "" here, so the test below also sets false; no reply body
                // is read on a non-200 status.
                result = false;
            }

            // The reply is expected as three fields joined by ':', where the middle field may itself
            // hold ':', for example "true:abc:1.2". That gives URL_SYNCHRONIZE = "abc" and compares "1.2" with
            // RBS.AppVersion. A reply with fewer than three fields throws inside this block, and
            // the catch turns result back to false.
            if (Result_Data.startsWith("true")) {
                result = true;
                int first = Result_Data.indexOf(':'), last = Result_Data.lastIndexOf(':');
                String[] ResultARR = { Result_Data.substring(0, first), Result_Data.substring(first + 1, last), Result_Data.substring(last + 1) };
                // Every later call that builds its URL from RBS.URL_SYNCHRONIZE uses this value.
                RBS.URL_SYNCHRONIZE = ResultARR[1].trim();

                // An exact string comparison after trimming: "1.2" against "1.20" counts as
                // different and forces UpdateVersion to true.
                if (RBS.AppVersion.equals(ResultARR[2].trim())) {
                    RBS.UpdateVersion = false;
                }
                else {
                    RBS.UpdateVersion = true; // Force to update
                }
            }
            else {
                result = false;
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Company_on_RBS_Server : " + ex.toString());
        }
        finally {
            // Runs on every path, including the exception path, so the connection is released
            // whatever happened above.
            if (urlConn != null)
                urlConn.disconnect();
        }
        return result;
    }

    /**
     * Posts the device's identity fields from Register, the app version and newlicense=true to
     * /smartsales/register.php; a "true" reply stores the sync URL, registration status and update
     * flag in RBS.
     */
    public static Boolean Register_on_RBS_Server(String URL_Server) {
        try {
            Log.d("BB", "Register_on_RBS_Server");

            Result_Data = "";

            String _url = URL_Server + "/smartsales/" + WS_register;
            // Declared before the inner try so its finally block can disconnect even when opening
            // or writing fails.
            HttpURLConnection urlConn = null;

            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("imei1", Register.IMEI1)
                    .appendQueryParameter("imei2", Register.IMEI2)
                    .appendQueryParameter("deviceid", Register.DeviceID)
                    .appendQueryParameter("devicename", Register.DeviceName)
                    .appendQueryParameter("brand", Register.Brand)
                    .appendQueryParameter("model", Register.Model)
                    .appendQueryParameter("sn1", Register.SN1)
                    .appendQueryParameter("sn2", Register.SN2)
                    .appendQueryParameter("macad1", Register.MACA1)
                    .appendQueryParameter("macad2", Register.MACA2)
                    .appendQueryParameter("company", Register.Company)
                    .appendQueryParameter("salesno", Register.SalesNo)
                    .appendQueryParameter("email", Register.Email)
                    .appendQueryParameter("tel", Register.Tel)
                    .appendQueryParameter("version", RBS.AppVersion)
                    .appendQueryParameter("newlicense", "true");
            String urlParam = builder.build().getEncodedQuery();
            Log.d("BB", "_url : " + _url);
            Log.d("BB", "urlParam : " + urlParam);

            try {
                URL url = new URL(_url);
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setConnectTimeout(TIMEOUT_05);
                urlConn.setReadTimeout(TIMEOUT_05);
                urlConn.setRequestMethod("POST");
                urlConn.setDoOutput(true);
                urlConn.setUseCaches(false);

                OutputStream os = urlConn.getOutputStream();
                os.write(urlParam.getBytes("UTF-8"));
                os.flush();
                os.close();

                int responseCode = urlConn.getResponseCode();
                Log.d("BB", "POST Response Code : " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Thread.sleep(1000);

                    Log.d("BB", "reader InputStream.");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                    Result_Data = reader.readLine();

                    Log.d("BB", "Receive Data : " + Result_Data);
                } else {
                    result = false;
                }

                if (Result_Data.startsWith("true")) {
                    result = true;
                    String[] ResultARR = Result_Data.split("::");
                    RBS.URL_SYNCHRONIZE = ResultARR[1].trim();

                    if (RBS.URL_SYNCHRONIZE.startsWith("http:")) {
                        RBS.REGISTER_STATUS = "active";
                    }
                    else {
                        RBS.REGISTER_STATUS = ResultARR[1].trim();
                    }

                    if (RBS.URL_SYNCHRONIZE.trim().endsWith("OLD_Sync/")) {
                        RBS.UpdateVersion = true;
                    }
                    else {
                        RBS.UpdateVersion = false;
                    }

                } else {
                    result = false;
                }
            } catch (Exception ex) {
                result = false;
                Log.e("ERROR", "Register_on_RBS_Server : " + ex.toString());
            } finally {
                if (urlConn != null)
                    urlConn.disconnect();
            }
            return result;
        }
        finally {

        }
    }

    /**
     * Same exchange as Register_on_RBS_Server against /smartsales/registerverify.php, sending only
     * IMEI1, device id, MAC, company, salesman number and version, with no newlicense field; the
     * reply is parsed identically.
     */
    public static Boolean Register_Verify_on_RBS_Server(String URL_Server) {
        try {
            Log.d("BB", "Register_Verify_on_RBS_Server");

            Result_Data = "";

            String _url = URL_Server + "/smartsales/" + WS_registerverify;
            HttpURLConnection urlConn = null;

            Uri.Builder builder = new Uri.Builder()
                    .appendQueryParameter("imei1", Register.IMEI1)
                    .appendQueryParameter("deviceid", Register.DeviceID)
                    .appendQueryParameter("macad1", Register.MACA1)
                    .appendQueryParameter("company", Register.Company)
                    .appendQueryParameter("salesno", Register.SalesNo)
                    .appendQueryParameter("version", RBS.AppVersion);
            String urlParam = builder.build().getEncodedQuery();
            Log.d("BB", "_url : " + _url);
            Log.d("BB", "urlParam : " + urlParam);

            try {
                URL url = new URL(_url);
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setConnectTimeout(TIMEOUT_05);
                urlConn.setReadTimeout(TIMEOUT_05);
                urlConn.setRequestMethod("POST");
                urlConn.setDoOutput(true);
                urlConn.setUseCaches(false);

                OutputStream os = urlConn.getOutputStream();
                os.write(urlParam.getBytes("UTF-8"));
                os.flush();
                os.close();

                int responseCode = urlConn.getResponseCode();
                Log.d("BB", "POST Response Code : " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Thread.sleep(1000);

                    Log.d("BB", "reader InputStream.");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                    Result_Data = reader.readLine();

                    Log.d("BB", "Receive Data : " + Result_Data);
                } else {
                    result = false;
                }

                // Same "true::<value>" parsing as in registration: an http: value becomes the sync
                // URL with status "active", any other value becomes both the sync URL and the
                // status.
                if (Result_Data.startsWith("true")) {
                    result = true;
                    String[] ResultARR = Result_Data.split("::");
                    RBS.URL_SYNCHRONIZE = ResultARR[1].trim();

                    if (RBS.URL_SYNCHRONIZE.startsWith("http:")) {
                        RBS.REGISTER_STATUS = "active";
                    }
                    else {
                        RBS.REGISTER_STATUS = ResultARR[1].trim();
                    }

                    if (RBS.URL_SYNCHRONIZE.trim().endsWith("OLD_Sync/")) {
                        RBS.UpdateVersion = true;
                    }
                    else {
                        RBS.UpdateVersion = false;
                    }

                } else {
                    result = false;
                }
            } catch (Exception ex) {
                result = false;
                Log.e("ERROR", "Register_on_RBS_Server : " + ex.toString());
            } finally {
                if (urlConn != null)
                    urlConn.disconnect();
            }
            return result;
        }
        finally {

        }
    }

    /**
     * Sends a HEAD request, so no body is transferred; true only when the final status is 200, and
     * any exception (bad URL, timeout, no route) yields false.
     */
    public static boolean Exist_URL(String URLName) {
        HttpURLConnection httpUrlConn = null;
        try {
            httpUrlConn = (HttpURLConnection) new URL(URLName).openConnection();
            httpUrlConn.setRequestMethod("HEAD");
            httpUrlConn.setConnectTimeout(TIMEOUT_05);
            httpUrlConn.setReadTimeout(TIMEOUT_05);

            // Print HTTP status code/message for your information.
            System.out.println("Response Code: "
                    + httpUrlConn.getResponseCode());
            System.out.println("Response Message: "
                    + httpUrlConn.getResponseMessage());
            // getResponseCode is called again after the two prints; the request is not repeated,
            // and the status fetched for the prints is the one compared.
            return(httpUrlConn.getResponseCode() == HttpURLConnection.HTTP_OK);

        } catch (Exception e) {
            System.out.println("Error: " + e.getMessage());
            return(false);
        }
        finally {
            if (httpUrlConn != null)
                httpUrlConn.disconnect();
        }
    }

    /**
     * Checks a salesman number and password against salesman.php on the sync server; any first
     * reply line beginning with "true" counts as accepted.
     */
    public static Boolean Salesman_on_Server(String xSalesNo, String xPassword) {
        Log.d("BB", "Salesman_on_Server");
        Result_Data = "";

        // Needs RBS.URL_SYNCHRONIZE set by an earlier server call; if it is still null the
        // concatenation gives "null/salesman.php", new URL throws MalformedURLException and the
        // method returns false.
        String _url = RBS.URL_SYNCHRONIZE + "/" + WS_salesman;
        HttpURLConnection urlConn = null;

        Uri.Builder builder = new Uri.Builder()
            .appendQueryParameter("SalesNo", xSalesNo)
            .appendQueryParameter("Password", xPassword);
        String urlParam = builder.build().getEncodedQuery();
        Log.d("BB", "_url : " + _url);
        // The password is left out of the log
        Log.d("BB", "urlParam : SalesNo=" + xSalesNo);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(TIMEOUT_05);
            urlConn.setReadTimeout(TIMEOUT_05);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches (false);

            Log.d("BB", "getOutputStream.");
            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Thread.sleep(1000);

                Log.d("BB", "reader InputStream.");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                Result_Data = reader.readLine();

                Log.d("BB", "Receive Data : " + Result_Data);
            }
            else {
                result = false;
            }

            // A prefix test, so a reply such as "true::extra" is also accepted here.
            if (Result_Data.startsWith("true")) {
                result = true;
            }
            else {
                result = false;
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Salesman_on_Server : " + ex.toString());
        }
        finally {
            if (urlConn != null)
                urlConn.disconnect();
        }
        return result;
    }

    /**
     * Asks fulldownload.php to build the salesman's database for the given date range; success
     * needs the reply line to be exactly "true". The parameters travel as strings, so their format
     * is whatever the server expects.
     */
    public static Boolean Create_SQLite_on_Server(String xSalesNo, String is_supervisor, String    fromdate, String todate) {
        Log.d("BB", "Create_SQLite_on_Server");
        Result_Data = "";

        String _url = RBS.URL_SYNCHRONIZE + "/" + WS_fulldownload;
        HttpURLConnection urlConn = null;

        Uri.Builder builder = new Uri.Builder()
            .appendQueryParameter("SalesNo", xSalesNo)
            .appendQueryParameter("IsSupervisor", is_supervisor)
            .appendQueryParameter("FromDate", fromdate)
            .appendQueryParameter("ToDate", todate);
        String urlParam = builder.build().getEncodedQuery();
        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            // Thirty-second timeouts because the server builds the database before replying.
            urlConn.setConnectTimeout(TIMEOUT_30);
            urlConn.setReadTimeout(TIMEOUT_30);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            // A fixed one-second wait before asking for the status, on top of the ten-second wait
            // after a 200, so a successful call takes at least 11 s.
            Thread.sleep(1000);

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Thread.sleep(10000);

                InputStream is = urlConn.getInputStream();
                BufferedReader reader = new BufferedReader(new InputStreamReader(is, "UTF-8"));
                Result_Data = reader.readLine();

                Log.d("BB", "Receive Data : " + Result_Data);
            }
            else {
                result = false;
            }

            // An exact match, unlike the prefix tests elsewhere: "true " or "true::x" returns
            // false.
            if (Result_Data.equals("true")) {
                result = true;
            }
            else {
                result = false;
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Create_SQLite_on_Server : " + ex.toString());
        }
        finally {
            if (urlConn != null)
                urlConn.disconnect();
        }
        return result;
    }

    /**
     * Serialises the rows of one table into {"table":[{column:value,...},...]} and posts it with
     * SalesNo and TableName to senddata.php; true only when the reply line is exactly "true".
     */
    public static Boolean SendData_to_Server(String xSalesNo, String xTableName) {
        Log.d("BB", "SendData_to_Server : JSON : " + xTableName);
        try {
            JSONObject jsonObject = new JSONObject();

            try {
                JSONArray jsonArr = new JSONArray();
                // A table name with no case in Select_TableData yields null, and getCount then
                // throws NullPointerException; that is not a JSONException, so the outer catch
                // handles it and the method returns false.
                Cursor cData = Select_TableData(xSalesNo, xTableName);
                // With no rows the loop is skipped and an empty array, {"table":[]}, is still
                // posted.
                if (cData.getCount() > 0) {
                    cData.moveToFirst();

                    while (!cData.isAfterLast()) {
                        JSONObject child = new JSONObject();

                        // One JSON member per column, keyed by the column name, so the server
                        // receives the same field names as the device table.
                        for(int i=0; i < cData.getColumnNames().length ;i++){
                            // The case numbers are Cursor's FIELD_TYPE constants: 0 null, 1
                            // integer, 2 float, 3 string, 4 blob. For 0, getString returns null
                            // and org.json's put with a null value removes the key, so null
                            // columns are left out of the row object.
                            switch (cData.getType(i)) {
                                case 0:
                                    child.put(cData.getColumnName(i), cData.getString(i));
                                    break;
                                case 1:
                                    child.put(cData.getColumnName(i), cData.getInt(i));
                                    break;
                                case 2:
                                    child.put(cData.getColumnName(i), cData.getDouble(i));
                                    break;
                                case 3:
                                    child.put(cData.getColumnName(i), cData.getString(i));
                                    break;
                                case 4:
                                    child.put(cData.getColumnName(i), cData.getBlob(i));
                                    break;
                                default:
                                    child.put(cData.getColumnName(i), cData.getString(i));
                                    break;
                            }
                        }

                        jsonArr.put(child);

                        cData.moveToNext();
                    }
                }

                // Closed once every row has been copied, before the network step begins.
                cData.close();

                jsonObject.put("table", jsonArr);
            }
            catch (JSONException ex) {
                Log.e("ERROR", "SendData_to_Server : JSON : " + ex.getMessage().toString());
                return false;
            }


            Log.d("BB", "SendData : " + xTableName);
            String _url = RBS.URL_SYNCHRONIZE + "/" + WS_senddata;
            HttpURLConnection urlConn = null;

            Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("SalesNo", xSalesNo)
                .appendQueryParameter("TableName", xTableName)
                .appendQueryParameter("json", jsonObject.toString());
            String urlParam = builder.build().getEncodedQuery();
            Log.d("BB", "_url : " + _url);
            Log.d("BB", "urlParam : " + urlParam);
            Result_Data = "";

            try {
                URL url = new URL(_url);
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setConnectTimeout(TIMEOUT_05);
                urlConn.setReadTimeout(TIMEOUT_05);
                urlConn.setRequestMethod("POST");
                urlConn.setDoOutput(true);
                urlConn.setUseCaches(false);

                Log.d("BB", "getOutputStream.");
                OutputStream os = urlConn.getOutputStream();
                os.write(urlParam.getBytes("UTF-8"));
                os.flush();
                os.close();

                int responseCode = urlConn.getResponseCode();
                Log.i("BB", "POST Response Code : " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Thread.sleep(1000);

                    Log.i("BB", "reader InputStream.");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                    Result_Data = reader.readLine();

                    Log.i("BB", "Receive Data : " + Result_Data);
                } else {
                    result = false;
                }

                // Only an exact "true" line counts as the table having been taken.
                if (Result_Data.equals("true")) {
                    result = true;

                }
                else {
                    result = false;
                }
            } catch (Exception ex) {
                result = false;
                Log.e("ERROR", "SendData_to_Server : " + ex.getMessage().toString());
            } finally {
                if (urlConn != null)
                    urlConn.disconnect();
            }
            return result;
        }
        catch (Exception ex) {
            // Reached for failures outside the inner request block, such as the null cursor case
            // above.
            result = false;
            Log.e("ERROR", "SendData_to_Server : " + ex.getMessage().toString());
        }
        finally {

        }
        return result;
    }

    /**
     * The rows of one table still to be sent, through the table's own query in SQLiteDB (the
     * device database holds only this salesman's data). The caller closes the cursor.
     */
    private static Cursor Select_TableData(String xSalesNo, String xTableName) {
        // String switch compares with equals, so names are case-sensitive; any name not listed
        // returns null and the caller fails on it.
        switch (xTableName) {
            case "BroadCast": return SQLiteDB.queryBroadCastForSendData(xSalesNo, xTableName);
            case "CustOneTime": return SQLiteDB.queryCustOneTimeForSendData(xSalesNo, xTableName);
            case "CustomerPhoto": return SQLiteDB.queryCustomerPhotoForSendData(xSalesNo, xTableName);
            case "CustomerIssue": return SQLiteDB.queryCustomerIssueForSendData(xSalesNo, xTableName);
            case "CountStkDetail": return SQLiteDB.queryCountStkDetailForSendData(xSalesNo, xTableName);
            case "CountStkHeader": return SQLiteDB.queryCountStkHeaderForSendData(xSalesNo, xTableName);
            case "CustStockDetail": return SQLiteDB.queryCustStockDetailForSendData(xSalesNo, xTableName);
            case "CustStockHeader": return SQLiteDB.queryCustStockHeaderForSendData(xSalesNo, xTableName);
            case "Sales": return SQLiteDB.querySalesForSendData(xSalesNo, xTableName);
            case "SalesPlan": return SQLiteDB.querySalesPlanForSendData(xSalesNo, xTableName);
            case "SurveyTransHeader": return SQLiteDB.querySurveyTransHeaderForSendData(xSalesNo, xTableName);
            case "SurveyTransDetail": return SQLiteDB.querySurveyTransDetailForSendData(xSalesNo, xTableName);
            case "Outstanding": return SQLiteDB.queryOutstandingForSendData(xSalesNo, xTableName);
            case "OrderDetail": return SQLiteDB.queryOrderDetailForSendData(xSalesNo, xTableName);
            case "OrderHeader": return SQLiteDB.queryOrderHeaderForSendData(xSalesNo, xTableName);
            case "PaymentDetail": return SQLiteDB.queryPaymentDetailForSendData(xSalesNo, xTableName);
            case "PaymentHeader": return SQLiteDB.queryPaymentHeaderForSendData(xSalesNo, xTableName);
            case "RefundDetail": return SQLiteDB.queryRefundDetailForSendData(xSalesNo, xTableName);
            case "RefundHeader": return SQLiteDB.queryRefundHeaderForSendData(xSalesNo, xTableName);
            case "ReqDetail": return SQLiteDB.queryReqDetailForSendData(xSalesNo, xTableName);
            case "ReqHeader": return SQLiteDB.queryReqHeaderForSendData(xSalesNo, xTableName);
            case "Transac_Header": return SQLiteDB.queryTransHeaderForSendData(xSalesNo, xTableName);
            case "WorkingTime": return SQLiteDB.queryWorkingTimeForSendData(xSalesNo, xTableName);
            case "TransMoneyHeader": return SQLiteDB.queryTransMoneyHeaderForSendData(xSalesNo, xTableName);
            case "TransMoneyDetail": return SQLiteDB.queryTransMoneyDetailForSendData(xSalesNo, xTableName);
            case "CustomerGPS": return SQLiteDB.queryCustomerGPSForSendData(xSalesNo, xTableName);
            // Target and StockOnVan have cases here but are not in Table_Upload_All; of the arrays
            // shown only Table_Upload_EndTrip uses them.
            case "Target": return SQLiteDB.queryTargetForSendData(xSalesNo, xTableName);
            case "StockOnVan": return SQLiteDB.queryStockOnVanForSendData(xSalesNo, xTableName);
            default: return null;
        }
    }

    /**
     * Tables the end of a trip changes on the device (SalesTarget, StockOnVan and
     * Transac.End_Trip_Transfer run just before), handed one at a time to SendData_to_Server.
     */
    public static final String[] Table_Upload_EndTrip = new String[] {
        "Target", "StockOnVan", "Transac_Header"
    };

    /**
     * Sends the closed trip of the logged-in salesman. True only when every table was taken.
     */
    public static Boolean End_Trip() {
        Log.d("BB", "End_Trip");
        Boolean Result = true;
        // A failed table does not stop the loop: if Target succeeds, StockOnVan fails and
        // Transac_Header succeeds, all three are sent and the result is false.
        for (String TableName : Table_Upload_EndTrip) {
            if (!SendData_to_Server(Sales.SalesNo, TableName)) {
                Result = false;
            }
        }
        return Result;
    }

    /**
     * True when Android reports an active network that is available; it says nothing about whether
     * any sync server can be reached.
     */
    public static Boolean isNetworkAvailable(Context context) {
        Boolean DataResult = false;
        ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no default network, which the null check
        // turns into false.
        NetworkInfo networkInfo = connMgr.getActiveNetworkInfo();
        if (networkInfo != null && networkInfo.isAvailable()) {
            DataResult = true;
        }
        return DataResult;
    }

    /**
     * Callback of a Volley request: TAG names the request.
     */
    public interface VolleyListener {
        void onResponse(String TAG, JSONObject response);
        void onError(String TAG, VolleyError error);
    }

    /**
     * Fetches the database that Create_SQLite_on_Server built for the salesman and writes it to
     * xFilePath. Unlike the other calls the reply body is the file itself.
     */
    public static Boolean Download_SQLite_from_Server(String xSalesNo, String xFilePath) {
        Log.d("BB", "Download_SQLite_from_Server");
        Result_Data = "";

        // Needs RBS.URL_SYNCHRONIZE and a database already prepared by Create_SQLite_on_Server for
        // the same salesman.
        String _url = RBS.URL_SYNCHRONIZE + "/" + WS_download;
        HttpURLConnection urlConn = null;

        Uri.Builder builder = new Uri.Builder()
            .appendQueryParameter("SalesNo", xSalesNo);
        String urlParam = builder.build().getEncodedQuery();
        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(TIMEOUT_30);
            urlConn.setReadTimeout(TIMEOUT_30);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                // A path with no directory part has no parent, so getParentFile returns null and
                // mkdirs throws; the catch then returns false.
                File file = new File(xFilePath);
                file.getParentFile().mkdirs();
                InputStream is = urlConn.getInputStream();
                // FileOutputStream truncates an existing file, so a previous database at this path
                // is overwritten from its first byte.
                FileOutputStream fos = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                long total = 0;
                int length;
                boolean complete = false;
                try {
                    // Copies in 8 KB chunks until read returns -1 at the end of the body, adding
                    // each chunk's length to total.
                    while ((length = is.read(buffer)) > 0) {
                        fos.write(buffer, 0, length);
                        total += length;
                    }
                    // Set only after the whole body was written, so the finally block deletes a
                    // partial file when a read or write throws; the exception then reaches the
                    // outer catch.
                    complete = true;
                }
                finally {
                    fos.close();
                    if (!complete)
                        file.delete();
                }
                is.close();
                // The byte count as text, for example "1048576" for a 1 MiB download.
                Result_Data = String.valueOf(total);
                Log.d("BB", "Receive Data : " + total + " bytes");
                // An empty 200 body gives total 0 and returns false; the file was already created
                // and, because the copy completed, it stays on disk empty.
                result = total > 0;
            }
            else {
                result = false;
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "Download_SQLite_from_Server : " + ex.toString());
        }
        finally {
            if (urlConn != null)
                urlConn.disconnect();
        }
        return result;
    }

    /**
     * Fetches the supervisor's answer for the GPS discrepancy of the current document
     * (GPS.DocType, GPS.DocNo at Customer.CustNo): "true::<Approved>::<password>" puts the flag
     * into GPS.Approved and the approval password into GPS.ApprovedPasswd. "false" when the
     * server holds no answer yet.
     */
    public static Boolean GPS_Approved_MODE_GETPWD() {
        Log.d("BB", "GPS_Approved_MODE_GETPWD");
        Result_Data = "";

        String _url = RBS.URL_SYNCHRONIZE + "/" + WS_gpsapproved;
        HttpURLConnection urlConn = null;

        // The document is taken from the static Sales, Customer and GPS fields, which must hold
        // the current salesman, customer and document before the call.
        Uri.Builder builder = new Uri.Builder()
            .appendQueryParameter("SalesNo", Sales.SalesNo)
            .appendQueryParameter("CustNo", Customer.CustNo)
            .appendQueryParameter("DocType", GPS.DocType)
            .appendQueryParameter("DocNo", GPS.DocNo)
            .appendQueryParameter("Mode", "GETPWD");
        String urlParam = builder.build().getEncodedQuery();
        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(TIMEOUT_05);
            urlConn.setReadTimeout(TIMEOUT_05);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.d("BB", "POST Response Code : " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Thread.sleep(1000);

                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                Result_Data = reader.readLine();

                Log.d("BB", "Receive Data : " + Result_Data);
            }
            else {
                result = false;
            }

            // "true::1::abc" sets Approved to 1 and ApprovedPasswd to "abc"; "true::1" leaves the
            // password "". A missing or non-numeric second part throws, the catch returns false
            // and GPS.Approved keeps its old value.
            if (Result_Data.startsWith("true")) {
                String[] ResultARR = Result_Data.split("::");
                GPS.Approved = Integer.parseInt(ResultARR[1].trim());
                GPS.ApprovedPasswd = ResultARR.length > 2 ? ResultARR[2].trim() : "";
                // result becomes true only after both fields are parsed, so a parse failure never
                // reports success.
                result = true;
            }
            else {
                result = false;
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "GPS_Approved_MODE_GETPWD : " + ex.toString());
        }
        finally {
            if (urlConn != null)
                urlConn.disconnect();
        }
        return result;
    }

    /**
     * Posts only SalesNo to updatedata.php with 15-second timeouts; true only when the reply line
     * is exactly "true".
     */
    public static Boolean UpdateData_on_Server(String xSalesNo) {
        Log.d("BB", "UpdateData_on_Server");

        String _url = RBS.URL_SYNCHRONIZE + "/" + WS_updatedata;
        HttpURLConnection urlConn = null;

        Uri.Builder builder = new Uri.Builder()
            .appendQueryParameter("SalesNo", xSalesNo);
        String urlParam = builder.build().getEncodedQuery();
        Log.d("BB", "_url : " + _url);
        Log.d("BB", "urlParam : " + urlParam);
        Result_Data = "";

        try {
            URL url = new URL(_url);
            urlConn = (HttpURLConnection) url.openConnection();
            urlConn.setConnectTimeout(TIMEOUT_15);
            urlConn.setReadTimeout(TIMEOUT_15);
            urlConn.setRequestMethod("POST");
            urlConn.setDoOutput(true);
            urlConn.setUseCaches(false);

            Log.d("BB", "getOutputStream.");
            OutputStream os = urlConn.getOutputStream();
            os.write(urlParam.getBytes("UTF-8"));
            os.flush();
            os.close();

            int responseCode = urlConn.getResponseCode();
            Log.i("BB", "POST Response Code : " + responseCode);
            if (responseCode == HttpURLConnection.HTTP_OK) {
                Thread.sleep(1000);

                Log.i("BB", "reader InputStream.");
                BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                Result_Data = reader.readLine();

                Log.i("BB", "Receive Data : " + Result_Data);
            } else {
                result = false;
            }

            if (Result_Data.equals("true")) {
                result = true;
            }
            else {
                result = false;
            }
        } catch (Exception ex) {
            result = false;
            Log.e("ERROR", "UpdateData_on_Server : " + ex.toString());
        } finally {
            if (urlConn != null)
                urlConn.disconnect();
        }
        return result;
    }



    /**
     * Decodes the file to a Bitmap and re-encodes it as JPEG at quality 100, so the upload is
     * always JPEG whatever the source format. decodeFile returns null for an unreadable file, and
     * compress then throws NullPointerException. Base64.DEFAULT wraps the text into lines, and
     * those line breaks are percent-encoded in the form body.
     */
    private static String getStringImage(String xfilepath){

        Bitmap bmp = BitmapFactory.decodeFile(xfilepath);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bmp.compress(Bitmap.CompressFormat.JPEG, 100, baos);

        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT);
    }

    /**
     * Encodes the image at xFilePath and posts it with SalesNo and FileName to uploadimage.php
     * with ten-second timeouts; true only when the reply line is exactly "true".
     */
    public static Boolean SendImage_to_Server_BB(String xSalesNo, String xFileName, String xFilePath) {
        Log.d("BB", "SendImage_to_Server_BB : " + xFileName);
        try
        {
            // Decoding runs before any connection is opened, so an image that cannot be decoded
            // fails in the outer catch without contacting the server.
            String StringImageData = getStringImage(xFilePath);

            String _url = RBS.URL_SYNCHRONIZE + "/" + WS_sendimage;
            HttpURLConnection urlConn = null;

            Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("SalesNo", xSalesNo)
                .appendQueryParameter("FileName", xFileName)
                .appendQueryParameter("Image", StringImageData);
            String urlParam = builder.build().getEncodedQuery();
            Log.d("BB", "_url : " + _url);
            Log.d("BB", "urlParam : " + urlParam);
            Result_Data = "";

            try {
                URL url = new URL(_url);
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setConnectTimeout(TIMEOUT_10);
                urlConn.setReadTimeout(TIMEOUT_10);
                urlConn.setRequestMethod("POST");
                urlConn.setDoOutput(true);
                urlConn.setUseCaches(false);

                Log.d("BB", "getOutputStream.");
                OutputStream os = urlConn.getOutputStream();
                os.write(urlParam.getBytes("UTF-8"));
                os.flush();
                os.close();

                int responseCode = urlConn.getResponseCode();
                Log.d("BB", "POST Response Code : " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Thread.sleep(1000);

                    Log.d("BB", "reader InputStream.");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                    Result_Data = reader.readLine();

                    Log.d("BB", "Receive Data : " + Result_Data);
                }
                else {
                    result = false;
                }

                if (Result_Data.equals("true")) {
                    result = true;
                }
                else {
                    result = false;
                }
            }
            catch (Exception ex) {
                result = false;
                Log.e("ERROR", "SendImage_to_Server : " + ex.getMessage().toString());
            }
            finally {
                if (urlConn != null)
                    urlConn.disconnect();
            }
        }
        catch (Exception ex) {
            result = false;
            Log.e("ERROR", "SendImage_to_Server : " + ex.getMessage().toString());
        }
        finally {

        }
        return result;
    }

    public static Boolean GPSTracking(String URL_Server, String xTrackDate, String xTrackTime, String xSalesNo, String xLatitude, String xLongitude) {
        try {
            Log.d("BB", "GPSTracking");

            Result_Data = "";

            String _url = URL_Server + "/" + RBS.COMPANY + "/GPS/" +  WS_gpstracking;
            HttpURLConnection urlConn = null;

            Uri.Builder builder = new Uri.Builder()
                .appendQueryParameter("SalesNo", xSalesNo)
                .appendQueryParameter("TrackDate", xTrackDate)
                .appendQueryParameter("TrackTime", xTrackTime)
                .appendQueryParameter("Latitude", xLatitude)
                .appendQueryParameter("Longitude", xLongitude)
                .appendQueryParameter("IMEI1", Register.IMEI1);
            String urlParam = builder.build().getEncodedQuery();
            Log.d("BB", "_url : " + _url);
            Log.d("BB", "urlParam : " + urlParam);

            try {
                URL url = new URL(_url);
                urlConn = (HttpURLConnection) url.openConnection();
                urlConn.setConnectTimeout(TIMEOUT_05);
                urlConn.setReadTimeout(TIMEOUT_05);
                urlConn.setRequestMethod("POST");
                urlConn.setDoOutput(true);
                urlConn.setUseCaches(false);

                OutputStream os = urlConn.getOutputStream();
                os.write(urlParam.getBytes("UTF-8"));
                os.flush();
                os.close();

                int responseCode = urlConn.getResponseCode();
                Log.d("BB", "POST Response Code : " + responseCode);
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    Thread.sleep(1000);

                    Log.d("BB", "reader InputStream.");
                    BufferedReader reader = new BufferedReader(new InputStreamReader(urlConn.getInputStream(), "UTF-8"));
                    Result_Data = reader.readLine();

                    Log.d("BB", "Receive Data : " + Result_Data);
                }
                else {
                    result = false;
                }

                // A prefix test, so any reply line beginning with "true" counts as the fix being
                // recorded.
                if (Result_Data.startsWith("true")) {
                    result = true;
                }
                else {
                    result = false;
                }
            }
            catch (Exception ex) {
                result = false;
                Log.e("ERROR", "GPSTracking : " + ex.getMessage().toString());
            }
            finally {
                if (urlConn != null)
                    urlConn.disconnect();
            }
            return result;
        }
        finally {

        }
    }

}
