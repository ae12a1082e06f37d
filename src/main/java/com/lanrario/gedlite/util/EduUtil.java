/*
 * Static helpers for an Android app: loading an HTML asset from the views folder with short height
 * attributes removed, turning millisecond durations into clock or word text, labelling a timestamp
 * by how long ago it was, and checking the active network. The methods share no state. Only
 * formatDate calls another helper, getDayOfWeek, for its day names.
 */
package com.lanrario.gedlite.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.DataInputStream;
import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class EduUtil
{
	public static String getHtmlDataForTablet(Context ctxt, String fileName)
	{
		String outPutData = null;
		try
		{
			InputStream fileStream = ctxt.getAssets().open("views/" + fileName);
			// The buffer is sized from available(), and readFully then reads exactly that many
			// bytes.
			int size = fileStream.available();
			byte[] htmlBytes = new byte[size];
			new DataInputStream(fileStream).readFully(htmlBytes);
			fileStream.close();
			
			String htmlData = new String(htmlBytes);
			
			//strip two- and three-digit height attributes so images scale to tablet sizes
			String regex = "height=\"\\d{2}\"|height=\"\\d{3}\"";
			Pattern pattern = Pattern.compile(regex, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(htmlData);
			// Each two- or three-digit height attribute becomes a single space; other lengths are
			// left alone.
			outPutData = matcher.replaceAll(" ");
		}
		catch(Exception ex)
		{
		}
		
		// Null whenever opening, reading or matching threw, since the empty catch leaves
		// outPutData unset.
		return outPutData;
	}
	
	public static String formatTime(long seconds)
	{
		// The argument is treated as milliseconds, so 3,725,000 gives 3725 s, then 62 min and 1
		// hr, and the result is 01:02:05.
		long second = seconds /1000;
		long minute = second / 60;
		long hour = minute / 60;		
		
		second %= 60;
		minute %= 60;
		
		String secondsD = String.valueOf(second);
		String minutesD = String.valueOf(minute);
		String hoursD = String.valueOf(hour);
		String output;
		if(second < 10)
		{
			secondsD = "0" + second;
		}
		if(minute < 10)
		{
			minutesD = "0" + minute;
		}
		if(hour < 10)
		{
			hoursD = "0" + hour;
		}
				
		// Under an hour the hour field is dropped, so 65,000 gives 01:05.
		if(hour > 00)
		{
			output = hoursD + ":" + minutesD + ":" + secondsD;
		}
		else
		{
			output = minutesD + ":" + secondsD;			
		}
		
		return output;
	}
	
	public static String formatTimeText(long seconds)
	{
		StringBuffer output = new StringBuffer();
		// Milliseconds again, so 3,725,000 gives "1hr 2min 5sec". Zero parts are skipped, so 0
		// gives an empty string and 60,000 gives "1min " with a trailing space.
		seconds = seconds/1000;
		long minutes = seconds/60;
		long hours = minutes / 60;
		
		int second = (int)seconds%60;
		int minute = (int)minutes%60;
		int hour = (int)hours;

		if(hour!=0 )
			output.append(Integer.toString(hour)+"hr ");
		if(minute!=0)
			output.append(Integer.toString(minute)+"min ");
		
		if(second!=0)
			output.append(Integer.toString(second)+"sec");
		
		return output.toString();
	}
	
	public static String formatDate(long dateTime)
	{
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
		String output = null;
		long diff;
	
		Calendar today = Calendar.getInstance();
		long currentTimeInMillis = today.getTimeInMillis();
		
		Calendar date = Calendar.getInstance();        
		date.setTimeInMillis(dateTime);
		
		// Integer division truncates to whole days, so 6.9 days counts as 6.
		diff = (currentTimeInMillis - dateTime) / (1000 * 60 * 60 * 24);
		// Whole weeks elapsed. Seven or more full days shows the date; otherwise the same day
		// shows the time, and any other day shows the day name. Future times go negative and
		// never show the date.
		diff = diff / 7;
		
		if(diff >= 1)
		{
			simpleDateFormat.applyPattern("MM/dd/yyyy");
			output = simpleDateFormat.format(date.getTime());			
		}
		else
		{	
			if(today.get(Calendar.DAY_OF_YEAR) == date.get(Calendar.DAY_OF_YEAR))
			{
				simpleDateFormat.applyPattern("h:mm aa");
				output = simpleDateFormat.format(date.getTime());	
			}
			else
			{
				// For example, a time three days earlier on another calendar day gives that day's
				// name.
				output = getDayOfWeek(date.get(Calendar.DAY_OF_WEEK));
	
			}
		}
		
		return output;
	}
	
	public static String getDayOfWeek(int dayOfWeek)
	{
		String output = null;
		
		// The cases match Calendar.DAY_OF_WEEK, where 1 is Sunday. Any value outside 1 to 6, not
		// only 7, yields Saturday.
		switch(dayOfWeek)
		{
			case 1:
			{
				output = "Sunday";
				break;
			}
			case 2:
			{
				output = "Monday";
				break;
			}
			case 3:
			{
				output = "Tuesday";
				break;
			}
			case 4:
			{
				output = "Wednesday";
				break;
			}
			case 5:
			{
				output = "Thursday";
				break;
			}
			case 6:
			{
				output = "Friday";
				break;
			}
			default:
			{
				output = "Saturday";
				break;
			}			
		}
		
		return output;
	}
	
		public static boolean isOnline(Context context) 
		{
		    ConnectivityManager cm =(ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		    NetworkInfo netInfo = cm.getActiveNetworkInfo();
		    // This returns false when there is no active network, and also when the network is not
		    // both available and connected.
		    if (netInfo != null && netInfo.isAvailable()&& netInfo.isConnected()) 
		        return true;    
		    return false;
		}
}
