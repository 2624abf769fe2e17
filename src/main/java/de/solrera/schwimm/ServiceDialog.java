/*
 * Shows the service packages collected by SelectServiceActivity as a list dialog. A pick stores
 * the chosen position in the activity and then binds to that service.
 */
package de.solrera.schwimm;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.content.pm.PackageInfo;
import android.os.Bundle;

/**
 * Lists the service apps found by SelectServiceActivity; choosing one binds to its service.
 */
public class ServiceDialog extends DialogFragment implements DialogInterface.OnClickListener
{


	// Referenzen

	final SelectServiceActivity activity;


	// Konstruktor

	ServiceDialog(SelectServiceActivity activity)
	{
		this.activity = activity;
	}


	// Ereignismethoden

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState)
	{
		// Labels are built in the same order as servicePackages, so the position passed to onClick
		// selects the matching package.
		CharSequence[] labels = new CharSequence[activity.servicePackages.size()];
		for (int i = 0; i < labels.length; i++)
		{
			PackageInfo info = (PackageInfo) activity.servicePackages.get(i);
			labels[i] = info.applicationInfo.loadLabel(activity.getPackageManager());
		}

		return new AlertDialog.Builder(activity).setTitle(R.string.choose_service).setItems(labels, this).create();
	}

	public void onClick(DialogInterface dialog, int which)
	{
		activity.selectedIndex = which;
		activity.bindToService();
	}

}
