package com.hg.school.bus.mechanic.simulation.subway;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Shows the rating dialog on the game's activity.
 */
public class XMLParsingAndShowCrossPromotion {
	BusMechanicAndroid activity;

	public XMLParsingAndShowCrossPromotion(BusMechanicAndroid activity) {
		this.activity = activity;
	}

	/**
	 * Accepting opens the game's page in the market; declining only closes the dialog.
	 */
	public void showRatingDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle(R.string.app_name).setMessage("Enjoying the game? Please rate it.")
				.setPositiveButton("Rate now", new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int id) {
						// The store page is keyed by this app's package name, so it follows the
						// installed package's id.
						String url = "market://details?id=" + activity.getPackageName();
						activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}

				}).setNegativeButton("Not now", null);
		builder.create().show();
	}
}
