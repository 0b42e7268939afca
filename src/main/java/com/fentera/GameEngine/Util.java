/*
 * Helpers that flip a y coordinate, exit the process, round half up, and fetch a server time over
 * HTTP on a background thread that reports through a listener.
 */
package com.fentera.GameEngine;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.net.HttpURLConnection;
import java.net.URL;

public class Util {

	public static float getY(float y) {
		// Mirrors y within GameConfig.SH, so with SH 854 a y of 0 becomes 854.
		return GameConfig.SH - y;
	}

	public static void exitGame() {
		System.exit(0);
	}

	public static int roundHalfUp(float value) {
		BigDecimal b = new BigDecimal(value);
		// Ties round away from zero, so 2.5f gives 3 and -2.5f gives -3.
		b = b.setScale(0, BigDecimal.ROUND_HALF_UP);
		return b.intValue();
	}
	
	public static void getServerTime(ServerTimeListener serverTimeListener){
		getServerTime("http://timeserver.example:8888/socialaccount/ip.jsp?cmd=serverTime", serverTimeListener);
	}
	
	public static void getServerTime(final String url,final ServerTimeListener serverTimeListener){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				// time stays -1 and error stays empty unless a line contains serverTime= or an
				// exception occurs; if several lines match, the last one wins.
				long time = -1;
				String error="";
				HttpURLConnection conn=null;
				try{	
	                conn=(HttpURLConnection)new URL(url).openConnection();	                
	                conn.connect();	                
	                BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(), "utf-8"));
		            String line = null;
		            while( (line = br.readLine()) != null )
		            {
		                if (line.indexOf("serverTime=")!=-1){
		                	// skip the "serverTime=" prefix
		                	time=Long.parseLong(line.substring(11));
		                }
		            }
		            br.close();
	            }catch(Exception e){
	            	e.printStackTrace();
	            	error = e.getMessage();
	            }finally{
	            	// Lets the connection's socket go, whether the request worked or not.
	            	if(conn!=null)conn.disconnect();
	            }
				// Runs on the worker thread, not the caller's, once per request, after both
				// success and failure.
				serverTimeListener.callBack(time,error);
			}
		}).start();
		
	}

}
