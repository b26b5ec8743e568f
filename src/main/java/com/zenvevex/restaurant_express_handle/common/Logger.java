/*
 * Appends one timestamped line per call to a shared log file. Nothing is written unless LogOpen is
 * true and LogFile has been set. The timestamp fields are zero-padded with Functions.leftPad so
 * every line starts at a fixed width.
 */
package com.zenvevex.restaurant_express_handle.common;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Calendar;

public class Logger {


	/**
	 * True by default. Setting it false turns off all file logging.
	 */
	public static boolean LogOpen = true;




	/**
	 * Must be assigned before Log writes anything.
	 */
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
		int day = today.get(Calendar.DAY_OF_MONTH) ;
		// Calendar.MONTH is zero-based
		int month = today.get(Calendar.MONTH) + 1 ;
		int year = today.get(Calendar.YEAR) ;
		String datePart = Functions.leftPad(""+day,2,'0')+"-"+Functions.leftPad(""+month,2,'0')+"-"+year;
		int hour = today.get(Calendar.HOUR_OF_DAY) ;
		int minute = today.get(Calendar.MINUTE) ;
		int second = today.get(Calendar.SECOND) ;
		int millisecond = today.get(Calendar.MILLISECOND) ;
		// For example, 9:07:02 and 45 ms becomes 09:07:02.045.
		String timePart = Functions.leftPad(""+hour,2,'0')+":"+Functions.leftPad(""+minute,2,'0')+":"+Functions.leftPad(""+second,2,'0')+"."+Functions.leftPad(""+millisecond,3,'0');
		String line = datePart+"  "+timePart;
		line+="    --->  "+head+" : "+message;
		try {
			// The file is opened in append mode for each call, and close flushes the line to disk.
			BufferedWriter buf = new BufferedWriter(new FileWriter(LogFile, true));
			buf.append(line);
			buf.newLine();
			buf.close();
		} catch (IOException e) {
			e.printStackTrace();

			Log.e("TAG", "Log: e  2: "+e.toString() );
		}
	}

}
