/*
 * Builds a portrait configuration screen at runtime. It shows a title with the package's version
 * name and code, support contact lines, the URL currently stored in the config table, a URL input
 * pre-filled with a default, and a save button. On click the input is trimmed and checked with
 * URLUtil.isValidUrl. A valid value empties the table, stores one new row holding the url and a
 * fixed script name, and finishes the activity; an invalid value only raises an alert. Each
 * database step opens the config model, does its work and closes it again.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.URLUtil;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.config;

public class ConfigApp extends Activity {
	static boolean activity_is_create = false;
	TextView appinfo;
	String versionAppName;
	int versionApp;
	EditText agree_url;
	/**
	 * Created with the activity as its context; every use below is wrapped in its own open/close
	 * pair.
	 */
	config config = new config(this);

	@SuppressLint("NewApi")
	@Override
	public void onCreate(Bundle savedInstanceState) {
		try {
			setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			super.onCreate(savedInstanceState);
			getActionBar().setDisplayHomeAsUpEnabled(true);
			setContentView(R.layout.user_config);
			LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detailconfig);

			// Info Versión/configuración
			try {
				// Flag 0 asks only for basic package info; if the lookup fails, versionAppName
				// stays null and versionApp 0, so the title reads "Configuración null 0".
				PackageInfo pInfo = getPackageManager().getPackageInfo(
						getPackageName(), 0);
				versionAppName = pInfo.versionName;
				versionApp = pInfo.versionCode;
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}

			// Infomación de verión
			TextView title = new TextView(this);
			title.setText("Configuración " + versionAppName + " " + versionApp);
			title.setTextAppearance(this,
					android.R.style.TextAppearance_DeviceDefault_Medium);
			title.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(title);

			TextView subtitle = new TextView(this);
			subtitle.setText("Si no tiene la url de configuración por favor comuniquese con el equipo");
			subtitle.setTextAppearance(this,
					android.R.style.TextAppearance_DeviceDefault_Small);
			subtitle.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(subtitle);

			TextView mail = new TextView(this);
			mail.setText("soporte@empresa.example");
			mail.setTextAppearance(this,
					android.R.style.TextAppearance_DeviceDefault_Small);
			mail.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(mail);

			TextView phone = new TextView(this);
			phone.setText("Telefono: (00) 000 00 00\nMovil: (00) 000 000 00 00");
			phone.setTextAppearance(this,
					android.R.style.TextAppearance_DeviceDefault_Small);
			phone.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(phone);

			// line divide
			View ruler1 = new View(this);
			ruler1.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT, 2));
			ruler1.setBackgroundColor(Color.parseColor("#00348c"));
			DetailProcess.addView(ruler1);

			TextView space = new TextView(this);
			space.setText("\n");
			space.setTextAppearance(this,
					android.R.style.TextAppearance_DeviceDefault_Medium);
			space.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(space);

			config.open();
			config.count(null);
			// SELECT values from local DB
			Cursor c_data_config = config.fetchAll(new String[] { "id", "url" },
					null, null);
			// Only the first row is read; with an empty table no Url line is added and the screen
			// shows just the input.
			if (c_data_config.moveToFirst()) {
				c_data_config.getString(c_data_config
						.getColumnIndex("id"));
				String urle = c_data_config.getString(c_data_config
						.getColumnIndex("url"));
				TextView urlExist = new TextView(this);
				urlExist.setText("Url: " + urle);
				urlExist.setTextAppearance(this,
						android.R.style.TextAppearance_DeviceDefault_Small);
				urlExist.setTextColor(Color.parseColor("#00348c"));
				DetailProcess.addView(urlExist);
			}
			c_data_config.close();

			config.close();

			TextView spaceTwo = new TextView(this);
			spaceTwo.setText("\n");
			spaceTwo.setTextAppearance(this,
					android.R.style.TextAppearance_DeviceDefault_Medium);
			spaceTwo.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(spaceTwo);

			// The input gets id 1 so the click handler can find it again with findViewById(1);
			// changing one id without the other makes that lookup return another view or null.
			agree_url = new EditText(this);
			agree_url.setInputType(InputType.TYPE_CLASS_TEXT
					| InputType.TYPE_TEXT_VARIATION_URI);
			agree_url.setId(1);
			agree_url.setHint("Url");
			agree_url.setTextColor(Color.parseColor("#00348c"));
			agree_url.setLines(1);
			agree_url.setSingleLine(true);
			agree_url
					.setText("http://postal.empresa.example/service/ServicioDevel");
			DetailProcess.addView(agree_url);

			TextView spaceOne = new TextView(this);
			spaceOne.setText("\n");
			spaceOne.setTextAppearance(this,
					android.R.style.TextAppearance_DeviceDefault_Medium);
			spaceOne.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(spaceOne);

			Button btn = new Button(this);
			btn.setText("Guardar configuración y verificar configuración");
			btn.setTextSize(10);
			btn.setTextColor(Color.parseColor("#000000"));
			btn.setClickable(true);
			btn.setFocusable(true);

			btn.setLayoutParams(new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btn);

			// SAVE THE URL CONFIGURATION
			btn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					EditText url_value = (EditText) findViewById(1);
					String url = url_value.getText().toString().trim();

					boolean validUrl = URLUtil.isValidUrl(url);
					if (validUrl) {

						// Erase all the data from the config table
						config.open();
						// Emptying the table first leaves the new row as the only one afterwards,
						// which matches onCreate reading just the first row.
						config.truncate();
						config.close();

						ContentValues values = new ContentValues();
						values.put("url", url);
						// The script name is fixed and is stored alongside every saved url.
						values.put("script", "dajbog.php");

						config.open();
						config.create(values);
						config.close();

						// Finishing returns to the previous screen; the Url line here is only
						// refreshed the next time this activity is created.
						finish();
					} else {
						showAlertmsn("The url " + url + " not valid!!");
					}

				}
			});
		} catch (Exception e) {
			// Any exception raised while building the screen lands here, whatever its cause, and
			// is reported with its toString text.
			showAlertmsn("Without Connection to WS(PostalMobile), is necesary internet "
					+ e.toString());
		}

	}

	/**
	 * Shows message in a dialog whose single OK button only dismisses it; used both for an invalid
	 * URL and for the catch-all error above.
	 */
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(this);
		ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();

			}

		});

		ad.setMessage(message);
		ad.show();
	}

}
