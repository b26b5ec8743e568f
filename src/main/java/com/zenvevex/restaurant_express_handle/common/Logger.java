package com.zenvevex.restaurant_express_handle.common;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class Logger {


	/**
	 * When false, or while LogFile is null, messages are dropped and only a Logcat line is
	 * written.
	 */
	public static boolean LogOpen = true;




	public static File LogFile;
	public static void Log(String head,String message){
		if(!LogOpen){
			Log.e("TAG", "onCreate: cant do logging ");
			return;


		}


      	if(LogFile==null){
			Log.e("TAG", "Log: null file??" );
			return;
		}
		Calendar today = Calendar.getInstance();
		int daya = today.get(Calendar.DAY_OF_MONTH) ;
		// Calendar.MONTH is zero-based
		int monthh = today.get(Calendar.MONTH) + 1 ;
		int year = today.get(Calendar.YEAR) ;
		// Builds a "dd-MM-yyyy" date; MONTH is zero-based, hence the +1 above.
		String vyr = Functions.leftPad(""+daya,2,'0')+"-"+Functions.leftPad(""+monthh,2,'0')+"-"+year;
		int hourr = today.get(Calendar.HOUR_OF_DAY) ;
		int minutee = today.get(Calendar.MINUTE) ;
		int secondd = today.get(Calendar.SECOND) ;
		int millii = today.get(Calendar.MILLISECOND) ;
		String vyrr = Functions.leftPad(""+hourr,2,'0')+":"+Functions.leftPad(""+minutee,2,'0')+":"+Functions.leftPad(""+secondd,2,'0')+"."+Functions.leftPad(""+millii,3,'0');
		String time = vyr+"  "+vyrr;
		time+="    --->  "+head+" : "+message;
		try {
			// Opens in append mode and closes on every call, so each line is flushed, though
			// buffering saves no time.
			BufferedWriter buf = new BufferedWriter(new FileWriter(LogFile, true));
			buf.append(time);
			buf.newLine();
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();

			Log.e("TAG", "Log: e  2: "+e.toString() );
		}
	}

}
