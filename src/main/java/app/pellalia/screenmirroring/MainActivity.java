/*
 * Shows one button that turns Wi-Fi on if it is off and then opens a wireless display settings
 * screen. It tries three intent actions in turn until one starts. The WifiManager is fetched in
 * onCreate and used by the click handler, so a click relies on onCreate having run first.
 */
package app.pellalia.screenmirroring;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

public class MainActivity extends Activity implements View.OnClickListener 
{	
	private Button wifiDisplayBtn;
	public final static String ACTION_WIFI_DISPLAY_SETTINGS = "android.settings.WIFI_DISPLAY_SETTINGS";
	
	WifiManager wifi;
        
	/**
	 * Each fallback runs only when the action before it throws on startActivity. The order is:
	 * wireless display settings, then a vendor picker action, then cast settings. If all three
	 * fail, a long toast is shown.
	 */
	public void enablingWiFiDisplay() 
	{	
		try 
		{
			startActivity(new Intent(ACTION_WIFI_DISPLAY_SETTINGS));
		}
		catch (ActivityNotFoundException e)
		{			
			e.printStackTrace();
			try 
			{
				startActivity(new Intent("com.samsung.wfd.LAUNCH_WFD_PICKER_DLG"));
			} 
			catch (Exception e1)
			{
				try 
				{
					startActivity(new Intent("android.settings.CAST_SETTINGS"));
				} 
				catch (Exception e2)
				{
					Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_LONG).show();
				}
			}
		}		
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) 
		{
			case R.id.button1:	
			{
				// Both branches end in the same call; the else branch only requests Wi-Fi first.
				if(wifi.isWifiEnabled())
				{
					enablingWiFiDisplay();
				}
				else
				{
					wifi.setWifiEnabled(true);
					enablingWiFiDisplay();
				}
                break;
			}
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		wifiDisplayBtn = findViewById(R.id.button1);
		wifiDisplayBtn.setOnClickListener(this);
		wifi = (WifiManager) this.getSystemService(Context.WIFI_SERVICE);
	}

	@Override
	protected void onPause()
	{
		super.onPause();
	}

	@Override
	protected void onResume() 
	{		
		super.onResume();
	}
}
