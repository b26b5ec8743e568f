/*
 * An IntentService that prints a receipt by filling a text template with the current order's data
 * and sending it to the device printer through PrinterApi. onHandleIntent reads the shared
 * Variables state into printVariables and computes the totals. It then loads the template and
 * hands it to printData, which splits it into "|"-separated entries. Each entry either updates the
 * default style (setGeneralVariables) or becomes a printed row (startPrintingRow). Order-detail
 * rows are buffered and expanded once per order line by addOrderDetailToQueue; print() then starts
 * the printer, and a broadcast signals the end.
 */
package com.zenvevex.restaurant_express_handle.services;

import android.app.IntentService;
import android.content.Intent;
import android.content.res.AssetManager;
import android.util.Log;

import com.zenvevex.restaurant_express_handle.beans.Orderdetails_Bean;
import com.zenvevex.restaurant_express_handle.common.Constants;
import com.zenvevex.restaurant_express_handle.common.Functions;
import com.zenvevex.restaurant_express_handle.common.Messages;
import com.zenvevex.restaurant_express_handle.common.Variables;
import com.melmerio.trans.api.PrinterApi;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class PrintService extends IntentService {

    public static final String TAG = "PrintService";
    /**
     * Maps a template placeholder key to the text printed for it; keys not present resolve to an
     * empty string.
     */
    Map<String, String> printVariables = new HashMap<>();
    /**
     * Default row style (text size, bold, line-through, italic, align, font). It is reapplied
     * before every row, so per-row styles do not carry over to the next row.
     */
    Map<String, String> generalStyle = new HashMap<>();
    /**
     * Next free slot (1 to 3) in orderDetailStyle.
     */
    int orderStyleCount = 1;
    /**
     * Holds the template segments for the three detail rows, keyed by slot 1 to 3 in the order
     * they appear in the template.
     */
    Map<Integer, String> orderDetailStyle = new HashMap<>();


    /**
     * Static and rebuilt on each intent; calculateListTotal and calculateRowTotal depend on it, so
     * it must exist before they run.
     */
    public static DecimalFormat decimalFormat;


    /**
     * Starts printing whatever is in the printer buffer and records a message for the result in
     * Variables.printerErrorMessage. Returns 0 only when PrnStart_Api returns 0; codes 2, 3 and 4
     * map to specific messages, any other code maps to PrinterUnexpected, and all of them return
     * -1.
     */
    public static int print(){

        int iRet = -1;
        int ret = PrinterApi.PrnStart_Api();
        Variables.printerErrorMessage = "";
        Log.e(TAG, "PrnStart_Api:" + ret);
        if (ret == 2) {
            Variables.printerErrorMessage = Messages.PrinterPaperNotEnough;
        } else if (ret == 3) {
            Variables.printerErrorMessage = Messages.PrinterTooHot;
        } else if (ret == 4) {
            Variables.printerErrorMessage = Messages.PrinterCoverOpen;
        } else if (ret == 0) {
            iRet = 0;
            Variables.printerErrorMessage = "";
        } else {
            Variables.printerErrorMessage = Messages.PrinterUnexpected;
        }
        return iRet;
    }

    public PrintService() {
        super("PrintService");
    }

    /**
     * Runs on the IntentService worker thread. Variables.selectedTableBean, SendOrder, userBean
     * and SendOrderDetails must already be set. The end broadcast is sent whatever the print
     * result; the outcome is read from Variables.printerErrorMessage.
     */
    @Override
    protected void onHandleIntent(Intent intent) {
        Log.e(TAG, "onHandleIntent: Print service started" );

        // Pattern "#.##" has no grouping, so only the '.' decimal separator matters. This keeps
        // the output parseable by Double.parseDouble: 7.456 formats as "7.46", 7.50 as "7.5" and
        // 7.0 as "7".
        DecimalFormatSymbols decimalFormatSymbols = new DecimalFormatSymbols(Locale.getDefault());
        decimalFormatSymbols.setDecimalSeparator('.');
        decimalFormatSymbols.setGroupingSeparator('.');

        decimalFormat = new DecimalFormat("#.##", decimalFormatSymbols);

        generalStyle.put("ts","20");
        generalStyle.put("b","0");
        generalStyle.put("u","0");
        generalStyle.put("i","0");
        generalStyle.put("a","0");
        generalStyle.put("f","VeraMono");

        printVariables.put(Constants.KeyGeneral,"");
        printVariables.put(Constants.KeyRestaurantTitle,Variables.companyDBNAME);
        printVariables.put(Constants.KeyDash,"-");
        printVariables.put(Constants.KeyTableName,Variables.selectedTableBean.getTABLENAME());
        printVariables.put(Constants.KeyOrderNoName, Messages.OrderNo);
        printVariables.put(Constants.KeyOrderNoVar,String.valueOf(Variables.SendOrder.getORDERDAYID()));
        printVariables.put(Constants.KeyDate,Variables.SendOrder.getRDATE());
        printVariables.put(Constants.KeyTime,Variables.SendOrder.getRTIME());
        printVariables.put(Constants.KeyLocationName,Messages.Location);
        printVariables.put(Constants.KeyLocationVar,Variables.selectedFloorName);
        printVariables.put(Constants.KeyEmployeeName,Messages.Employee);
        printVariables.put(Constants.KeyEmployeeVar, Variables.userBean.getUSERNAME());
        printVariables.put(Constants.KeyOrderNote,Variables.SendOrder.getNOTE());

        // Example: a rowTotal of 200 with a discount rate of 10 gives a discount of 20 and a
        // general total of 180. The discount placeholders are filled only when the discount is
        // non-zero, so otherwise those rows print empty.
        double rowTotal = calculateListTotal(Variables.SendOrderDetails);
        double discount = calculateDiscount(rowTotal,Variables.SendOrder.getDISCOUNTRATE());
        if (discount != 0){
            printVariables.put(Constants.KeyDtName, Messages.Discharge +"(%"+decimalFormat.format(Variables.SendOrder.getDISCOUNTRATE())+")");
            printVariables.put(Constants.KeyDtVar, decimalFormat.format(discount)+" "+Messages.CurrencySymbol);
        }

        printVariables.put(Constants.KeyTotalName, Messages.ShortTotal);
        printVariables.put(Constants.KeyTotalVar, decimalFormat.format(rowTotal)+" "+Messages.CurrencySymbol);

        printVariables.put(Constants.KeyGeneralTotalName, Messages.GeneralTotal);
        printVariables.put(Constants.KeyGeneralTotalVar, decimalFormat.format(rowTotal-discount)+" "+Messages.CurrencySymbol);

        String data = readDataFromAssets(Constants.fnDefaultStyle);

        printData(data);

        Intent intent1 = new Intent(Constants.ActivityBroadcast);
        intent1.putExtra(Constants.BroadCastType,Constants.PrintEnd_BC);
        sendBroadcast(intent1);
    }

    /**
     * Returns the percentage of rowTotal, for example 200 and 12.5 giving 25; a zero total or a
     * zero rate gives 0.
     */
    private double calculateDiscount(double rowTotal, Double discountRate) {
        if (rowTotal == 0 || discountRate == 0){
            return 0;
        }
        return ((rowTotal*discountRate) / 100);
    }

    /**
     * Reads template from text file or default template
     * @return printer template
     */
    public String readDataFromAssets(String path) {

        // A non-empty Variables.printerTemplate takes precedence over the asset file.
        if (!Variables.printerTemplate.equalsIgnoreCase("")){
            Log.e(TAG, "readDataFromAssets: ssss"+ Variables.printerTemplate );
            return Variables.printerTemplate;
        }
        try {
            StringBuilder buf=new StringBuilder();
            InputStream input=getAssets().open(path);
            BufferedReader in=
                    new BufferedReader(new InputStreamReader(input, StandardCharsets.UTF_8));
            String str;

            // Lines are joined without separators, so the template must delimit its entries with
            // "|" rather than with line breaks.
            while ((str=in.readLine()) != null) {
                buf.append(str);
            }

            in.close();
            input.close();

            return buf.toString();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e(TAG, "error = " + e.toString());
        }
        return null;
    }


    void printData(String data){

        // Clears the buffer so that rows from an earlier print are not printed again.
        PrinterApi.PrnClrBuff_Api();
        PrinterApi.printSetGray_Api(10);
        // All spaces are removed as well, so template text cannot contain literal spaces; spacing
        // comes only from the sr, sl and rn modifiers.
        data = data.replaceAll("\r","").replaceAll("\n","").replaceAll(" ","");
        String [] lines = data.split(Pattern.quote("|"));
        for (String line : lines){
            Log.e(TAG, "printData: line " +line );
            // An entry such as "general:ts_24,b_1" changes the default style. An entry containing
            // "-" is always a multi-segment row, even if it mentions "general".
            if (line.contains("general") && !line.contains("-")){
                String[] keyValue = line.split(Pattern.quote(":"));
                if (keyValue.length > 1){
                    if (keyValue[0].equalsIgnoreCase("general")){
                        setGeneralVariables(keyValue[1]);
                    }else{
                        startPrintingRow(line);
                    }
                }else{
                    startPrintingRow(line);
                }
            }else{
                startPrintingRow(line);
            }
        }

        // A trailing blank line is added before the buffer is sent to print().
        PrinterApi.PrnStr_Api(" ");
        print();
    }

    /**
     * Parses comma-separated "key_value" items into generalStyle: "ts_24" stores ts=24, while "b"
     * or "b_" stores b with an empty value. The font is then rechecked, because an item may have
     * changed "f".
     */
    void setGeneralVariables(String line){
        Log.e(TAG, "setGeneralVariables: called" );
        String [] variables = line.split(Pattern.quote(","));
        String key,value;
        for (String item : variables){
            if (item.contains("_")){
                String[] parts = item.split(Pattern.quote("_"));
                if (parts.length > 1){
                    key = parts[0];
                    value = parts[1];
                }else{
                    key = parts[0];
                    value = "";
                }
            }else{
                key = item;
                value = "";
            }

            generalStyle.put(key,value);
        }
        checkFont(getOrDefault(generalStyle,"f","VeraMono"));
    }

    /**
     * A row is one or more "-"-separated segments of the form "key:style,style". A single segment
     * prints the placeholder's value. With several segments, each segment's text modifiers apply
     * only to its own text, but the printer styles of all segments are applied together to the
     * joined line, and a later segment's style overrides an earlier one.
     */
    void startPrintingRow(String line){
        PrinterApi.printSetTextSize_Api(Integer.parseInt(getOrDefault(generalStyle,"ts","20")));
        PrinterApi.printSetBlodText_Api(Integer.parseInt(getOrDefault(generalStyle,"b","0")) != 0);
        PrinterApi.printSetLineThrough_Api(Integer.parseInt(getOrDefault(generalStyle,"u","0")) != 0);
        PrinterApi.printSetItalic_Api(Integer.parseInt(getOrDefault(generalStyle,"i","0")) != 0? -0.3f: 0f);
        PrinterApi.printSetAlign_Api(Integer.parseInt(getOrDefault(generalStyle,"a","0")));

        String[] variables = line.split(Pattern.quote("-"));
        if (variables.length == 1){
            String [] keyValue = variables[0].split(Pattern.quote(":"));
            // The detail keys do not print at this point; they describe how each order line will
            // be printed later.
            if (keyValue[0].equalsIgnoreCase("odNote") || keyValue[0].equalsIgnoreCase("odQtyPlusTotal") || keyValue[0].equalsIgnoreCase("odProduct")){
                orderDetailStyle.put(orderStyleCount,variables[0]);
                orderStyleCount++;
                // Detail rows are buffered until three of them (keys 1, 2, 3) have been collected,
                // and then every order line is printed with them. The counter then goes back to 1
                // for a later group of detail rows.
                if (orderStyleCount == 4){
                    addOrderDetailToQueue();
                    orderStyleCount = 1;
                }
            }else{
                String value = getOrDefault(printVariables,keyValue[0],"");
                if (keyValue.length > 1){
                    String[] styles = keyValue[1].split(Pattern.quote(","));
                    value = modifyVariable(value, styles);
                    addToPrintQueue(value,styles);
                }else{
                    addToPrintQueue(value,new String[0]);
                }
            }
        }else{
            // Example: "x:tu-y:sl_2,b_1" prints upper-cased x followed by y with two leading
            // spaces, all in bold.
            StringBuffer sb = new StringBuffer();
            List<String> styles = new ArrayList<>();
            for (String item : variables){
                String [] keyValue = item.split(Pattern.quote(":"));
                String value = getOrDefault(printVariables,keyValue[0],"");
                if (keyValue.length > 1){
                    String[] segmentStyles = keyValue[1].split(Pattern.quote(","));
                    styles.addAll(Arrays.asList(segmentStyles));
                    sb.append(modifyVariable(value, segmentStyles));
                }else{
                    sb.append(value);
                }
            }
            String[] stylesArray = new String[styles.size()];
            stylesArray = styles.toArray(stylesArray);
            addToPrintQueue(sb.toString(),stylesArray);
        }
    }

    /**
     * For each order line, the three buffered segments are printed in slot order, with the style
     * reset from generalStyle before each one. An odNote slot is skipped when the line has no
     * non-blank note, and an unrecognised slot is skipped too.
     */
    private void addOrderDetailToQueue() {
        if (Variables.SendOrderDetails == null || Variables.SendOrderDetails.size() == 0){
            return;
        }
        for (Orderdetails_Bean item : Variables.SendOrderDetails.values()){
            for (int i = 1; i < 4; i++){
                PrinterApi.printSetTextSize_Api(Integer.parseInt(getOrDefault(generalStyle,"ts","20")));
                PrinterApi.printSetBlodText_Api(Integer.parseInt(getOrDefault(generalStyle,"b","0")) != 0);
                PrinterApi.printSetLineThrough_Api(Integer.parseInt(getOrDefault(generalStyle,"u","0")) != 0);
                PrinterApi.printSetItalic_Api(Integer.parseInt(getOrDefault(generalStyle,"i","0")) != 0? -0.3f: 0f);
                PrinterApi.printSetAlign_Api(Integer.parseInt(getOrDefault(generalStyle,"a","0")));
                String [] keyValue = getOrDefault(orderDetailStyle, i,"").split(Pattern.quote(":"));
                String value = null;
                if (keyValue[0].equalsIgnoreCase("odNote") && item.getPRODUCTNOTES() != null && !item.getPRODUCTNOTES().trim().equalsIgnoreCase("")){
                    value = "("+item.getPRODUCTNOTES()+")";
                }else if (keyValue[0].equalsIgnoreCase("odQtyPlusTotal")){
                    // Quantity is QTY plus NewQty. For example, a price of 4.5 and a quantity of 2
                    // plus 1 gives a row total of 13.5 via calculateRowTotal.
                    value = String.format("(%s %s x %s) %s %s", item.getQTY() + item.getNewQty(), item.getUNIT(), item.getPRICE(), calculateRowTotal(item.getPRICE(),item.getQTY() + item.getNewQty()), Messages.CurrencySymbol );
                }else if (keyValue[0].equalsIgnoreCase("odProduct")){
                    value = item.getPRODUCTNAME();
                }else {
                    continue;
                }
                if (keyValue.length > 1){
                    String[] styles = keyValue[1].split(Pattern.quote(","));
                    value = modifyVariable(value, styles);
                    addToPrintQueue(value,styles);
                }else{
                    value = modifyVariable(value, new String[0]);
                    addToPrintQueue(value,new String[0]);
                }
            }




        }
    }

    /**
     * Applies text modifiers in the order listed, so "tu,rn_2" on "ab" gives "ABAB". Printer-style
     * names such as ts or b fall through unchanged here. An empty value stays empty, so modifiers
     * never produce text for a missing placeholder.
     */
    String  modifyVariable(String value, String[] styles){
        if (value.equalsIgnoreCase("")){
            return "";
        }
        for (String style : styles){
            String arg = "";
            // "br_16" splits into the style "br" and the argument 16; a missing or non-numeric
            // argument leaves argInt at 0.
            if (style.contains("_")){
                String[] parts = style.split(Pattern.quote("_"));
                if (parts.length > 1){
                    style = parts[0];
                    arg = parts[1];
                }else{
                    style = parts[0];
                }
            }
            int argInt = 0;
            if (!arg.equals("")){
                try {
                    argInt = Integer.parseInt(arg);
                }catch (Exception e){
                    // invalid argument, argInt stays 0
                }

            }
            switch (style){
                case "c":
                    value += ":";
                    break;
                case "br":
                    value = Functions.lineBreak(value,argInt);
                    break;
                case "rn":
                    // Repeats the value argInt times; a value of "-" with rn_32 becomes 32 dashes,
                    // and an argument of 0 yields an empty string.
                    value = new String(new char[argInt]).replace("\0", value);
                    break;
                case "sr":
                    value = Functions.rightPad(value,value.length()+argInt,' ');
                    break;
                case "sl":
                    value = Functions.leftPad(value,value.length()+argInt,' ');
                    break;
                case "sb":
                    value += new String(new char[argInt]).replace("\0","\n");
                    break;
                case "st":
                    value = new String(new char[argInt]).replace("\0","\n") + value;
                    break;
                case "tl":
                    value = value.toLowerCase(Locale.getDefault());
                    break;
                case "tu":
                    value = value.toUpperCase(Locale.getDefault());
                    break;
            }
        }

        return value;
    }

    /**
     * Applies only the printer styles (ts, b, u, i, a) and ignores the text modifiers already
     * handled by modifyVariable. The value is then appended to the printer buffer; nothing prints
     * until print() runs.
     */
    private void addToPrintQueue(String value, String[] styles) {
        Log.e(TAG, "addToPrintQueue: "+value);
        for (String style : styles){
            String arg = "";
            if (style.contains("_")){
                String[] parts = style.split(Pattern.quote("_"));
                if (parts.length > 1){
                    style = parts[0];
                    arg = parts[1];
                }else{
                    style = parts[0];
                }
            }
            int argInt = 0;
            if (!arg.equals("")){
                try {
                    argInt = Integer.parseInt(arg);
                }catch (Exception e){
                    // invalid argument, argInt stays 0
                }

            }

            switch (style){
                case "ts":
                    PrinterApi.printSetTextSize_Api(argInt);
                    break;
                case "b":
                    PrinterApi.printSetBlodText_Api(argInt != 0);
                    break;
                case "u":
                    PrinterApi.printSetLineThrough_Api(argInt != 0);
                    break;
                case "i":
                    // Italic is produced with a -0.3 slant; any non-zero argument turns it on.
                    PrinterApi.printSetItalic_Api(argInt != 0? -0.3f:0f);
                    break;
                case "a":
                    PrinterApi.printSetAlign_Api(argInt);
                    break;
            }
        }
        PrinterApi.PrnStr_Api(value);
    }

    /**
     * Probes fonts/<font>.ttf in the assets and falls back to VeraMono when it cannot be opened.
     * This means the font passed to PrnFontSet_Api always names an asset path.
     */
    private void checkFont(String font){
        Log.e(TAG, "checkFont: called " );
        AssetManager am = getResources().getAssets();
        String path = "fonts/"+font+".ttf";
        try {
            InputStream is = am.open(path);
            is.close();
        }catch (Exception e){
            font = "VeraMono";
        }

        PrinterApi.PrnFontSet_Api(am,"fonts/"+font+".ttf");
    }

    /**
     * Trims the key, so a template key with surrounding whitespace still matches.
     */
    String getOrDefault(Map<String,String> variables, String key, String defaultValue){
        return variables.containsKey(key.trim())? variables.get(key.trim()):defaultValue;
    }

    String getOrDefault(Map<Integer,String> variables, Integer key, String defaultValue){
        return variables.containsKey(key)? variables.get(key):defaultValue;
    }

    /**
     * Each row total is rounded through decimalFormat before summing, so the list total equals the
     * sum of the row totals as they are printed.
     */
    private double calculateListTotal(Map<Integer, Orderdetails_Bean> orderDetails) {
        double listTotal = 0;
        for (Integer i : orderDetails.keySet()) {
            listTotal += Double.parseDouble(decimalFormat.format((orderDetails.get(i).getPRICE()
                    * (orderDetails.get(i).getQTY() + orderDetails.get(i).getNewQty()))));
        }
        return listTotal;
    }

    private double calculateRowTotal(double price, double quantity) {
        return Double.parseDouble(decimalFormat.format(price * quantity));
    }
}
