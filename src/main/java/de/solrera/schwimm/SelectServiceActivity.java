/*
 * onCreate collects the matching packages, stores a new ServiceClient in GameState and opens
 * ServiceDialog. Once selectedIndex is no longer -1, onStart binds to that package's service. The
 * service's what 2 reply comes back through IncomingHandler and ServiceInfoReceiver into
 * updatePlayerInfo, which fills the text views, stores names and index in GameState and enables
 * the buttons. onDestroy unbinds, sends a leave request and unregisters the receiver.
 */
package de.solrera.schwimm;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Lists installed packages whose name starts with "de.solrera.mps", binds to the chosen one's service,
 * and shows the player info that service reports back by broadcast.
 */
public class SelectServiceActivity extends Activity implements View.OnClickListener
{


	// Konstanten

	private final String dialogTag = SelectServiceActivity.class.getName();


	// Referenzen

	private ServiceClient serviceClient;
	/**
	 * The last info broadcast, whose extras the play button forwards to GameActivity.
	 */
	Intent gameExtras;
	List servicePackages;


	// Sonstiges

	private String activityName;
	/**
	 * Position in servicePackages; -1 means no service has been picked yet.
	 */
	int selectedIndex;
	private BroadcastReceiver serviceInfoReceiver = new ServiceInfoReceiver(this);


	// Dienstmethoden

	public void bindToService()
	{
		Intent i = new Intent();

		PackageInfo info = (PackageInfo) servicePackages.get(selectedIndex);
		// The service class is the package name plus "." plus the app's label, so the label must
		// equal the service's simple class name.
		String serviceName = info.packageName + "." + info.applicationInfo.loadLabel(getPackageManager());
		i.setClassName(info.packageName, serviceName);

		this.bindService(i, serviceClient.getConnection(), BIND_AUTO_CREATE);
	}

	public void updatePlayerInfo(int playerCount, String playerNames, int selfId, String activityName)
	{
		((TextView) findViewById(R.id.selectService_text_playerCount)).setText("PlayerCount: " + playerCount);
		((TextView) findViewById(R.id.selectService_text_playerNames)).setText("PlayerNames: " + playerNames);
		((TextView) findViewById(R.id.selectService_text_playerId)).setText("MyId: " + selfId);

		this.activityName = activityName;
		if (playerNames != null)
		{
			// Names arrive joined by ';', e.g. "a;b" gives two entries.
			GameState.getInstance().setPlayerNames(playerNames.split(";"));
		} else
		{
			GameState.getInstance().setPlayerNames(new String[] { "none" });
		}

		// The game index is one more than the service's id, so id 0 becomes index 1.
		GameState.getInstance().setIndex(selfId + 1);

		findViewById(R.id.selectService_button_start).setEnabled(true);
		// Only the player with id 0 may start play, and only when there are at least two players.
		if (playerCount > 1 && selfId == 0)
			((Button) findViewById(R.id.spielen)).setEnabled(true);
	}

	public void unbindFromService()
	{
		if (serviceClient.isBound())
		{
			// The leave request goes out after unbinding, through the messenger kept on the
			// client. The flag is then cleared, so a second call does nothing.
			this.unbindService(serviceClient.getConnection());
			serviceClient.sendLeaveRequest();
			serviceClient.setBound(false);
		}
	}


	// Ereignismethoden

	public void onClick(View v)
	{
		if (v.getId() == R.id.selectService_button_start)
		{
			serviceClient.launchActivity();
		}

		if (v.getId() == R.id.spielen)
		{
			Intent i = new Intent(this, GameActivity.class);
			i.putExtras(gameExtras);
			startActivity(i);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_select_service);

		findViewById(R.id.selectService_button_start).setOnClickListener(this);
		findViewById(R.id.spielen).setOnClickListener(this);

		IntentFilter serviceInfoFilter = new IntentFilter("de.solrera.schwimm.selectServiceActivity");
		// From API 33 on, the receiver is registered as not exported, so only broadcasts from this
		// app reach it.
		if (Build.VERSION.SDK_INT >= 33)
		{
			registerReceiver(serviceInfoReceiver, serviceInfoFilter, Context.RECEIVER_NOT_EXPORTED);
		} else
		{
			registerReceiver(serviceInfoReceiver, serviceInfoFilter);
		}

		selectedIndex = -1;

		servicePackages = new ArrayList();
		List allPackages = getPackageManager().getInstalledPackages(PackageManager.GET_SERVICES);
		Iterator it = allPackages.iterator();
		while (it.hasNext())
		{
			PackageInfo info = (PackageInfo) it.next();
			// Packages are kept only by their name prefix.
			if (info.packageName.startsWith("de.solrera.mps")) servicePackages.add(info);
		}

		serviceClient = new ServiceClient(getApplicationContext());
		GameState.getInstance().setServiceClient(serviceClient);

		new ServiceDialog(this).show(getFragmentManager(), dialogTag);
	}

	@Override
	protected void onDestroy()
	{
		super.onDestroy();
		unbindFromService();
		unregisterReceiver(serviceInfoReceiver);
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		// Rejoins when the screen comes back while still bound.
		if (GameState.getInstance().getServiceClient().isBound())
		{
			GameState.getInstance().getServiceClient().sendJoinRequest();
		}
	}

	@Override
	protected void onStart()
	{
		super.onStart();
		if (selectedIndex != -1) bindToService();
	}

	@Override
	protected void onStop()
	{
		super.onStop();
	}

}
