/*
 * Single shared instance that reports whether the device has an available, connected active
 * network.
 */
package picedit.speechtotext.notes.kannadaspeechnotes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkChecker
{
	static Context appContext;
	ConnectivityManager connectivityManager;
	boolean connected = false;
	private static NetworkChecker instance = new NetworkChecker();
	
	public static NetworkChecker getInstance(Context context)
	{
		// Each call replaces the stored static context; isOnline uses the context passed to it
		// instead.
		appContext = context;
		return instance;
	}

	public boolean isOnline(Context activity)
	{
		try 
		{
            connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo networkInfo=connectivityManager.getActiveNetworkInfo();
            connected = networkInfo != null && networkInfo.isAvailable() && networkInfo.isConnected();
            return connected;

            
		} catch (Exception e) 
		{
            System.out.println("CheckConnectivity Exception: " + e.getMessage());
           
		}
	    // Reached only when the lookup throws; returns the last successful result, or false if
	    // there is none.
	    return connected;
	}
}
