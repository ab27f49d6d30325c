/*
 * Renders the post-login home fragment in code. It reads the first stored messenger row to greet
 * the user by name with city, counter and role, then counts pending rows in two local tables.
 * Process rows with localstate=0 and request rows with local_state=0 each get a button only when
 * their count is above zero, labelled with that count and a string resource. Tapping a button
 * replaces the activity's R.id.container with a new Detail or DetailRequest fragment. Each model
 * is opened, queried and closed before the views that depend on it are built.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.processModel;
import com.elrivo.postal5.models.request;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class ConsultSendLogin extends Fragment {
	TextView appinfo;
	EditText edt_question_1;
	String id, client_name, vehicle, typeVehicle_name, tmpdata = "";
	private ArrayList<String> array_dataMessenger;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		getActivity().setRequestedOrientation(
				ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// Passing false leaves attaching to the framework; true would add the view to container a
		// second time when the fragment manager attaches the returned view.
		View rootView = inflater.inflate(R.layout.consultsend_mainlogin,
				container, false);
		LinearLayout LinearLayoutLogin = (LinearLayout) rootView
				.findViewById(R.id.detail_login);
		MessengerModel userModel = new MessengerModel(getActivity());
		// These start as null so the labels still render when no messenger row exists; then
		// helloName is blank and hellocity reads "null \n null \n null".
		String nameuser = null, city_state = null;
		String counter_name = null, role_name = null;
		// SELECT VISUALICE VALUES TO USERS
		userModel.open();
		Cursor c = userModel.fetchAll(new String[] { "name", "mail",
				"nameuser", "city_state", "ft_dependence_id", "messengerid",
				"roleid", "counter_name", "rolename" }, null, null);
		// Only the first row is used, even if the table holds several.
		if (c.moveToFirst()) {
			c.getString(c.getColumnIndex("name"));
			c.getString(c.getColumnIndex("mail"));
			nameuser = c.getString(c.getColumnIndex("nameuser"));
			city_state = c.getString(c.getColumnIndex("city_state"));
			c.getString(c.getColumnIndex("ft_dependence_id"));
			c.getString(c.getColumnIndex("messengerid"));
			c.getString(c.getColumnIndex("roleid"));
			counter_name = c.getString(c.getColumnIndex("counter_name"));
			role_name = c.getString(c.getColumnIndex("rolename"));

		}
		c.close();
		userModel.close();
		// GREETING LABEL
		TextView hello = new TextView(getActivity());
		hello.setText(":) Hola");
		hello.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_Large);
		hello.setTextColor(Color.parseColor("#00348c"));
		hello.setTextAlignment(TextView.TEXT_ALIGNMENT_CENTER);
		// Full width is what lets CENTER_HORIZONTAL gravity centre the text; with a wrap_content
		// width the view would hug its text at the left edge of the LinearLayout.
		LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		hello.setLayoutParams(params);
		hello.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayoutLogin.addView(hello);

		// LABEL TO USER NAME
		TextView helloName = new TextView(getActivity());
		helloName.setText(nameuser);
		helloName
				.setTextAppearance(getActivity(),
						android.R.style.TextAppearance_DeviceDefault_WindowTitle);
		helloName.setTextColor(Color.parseColor("#00348c"));
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		helloName.setLayoutParams(params);
		helloName.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayoutLogin.addView(helloName);

		// LABEL TO CITY/STATE
		TextView hellocity = new TextView(getActivity());
		hellocity.setText(city_state + " \n " + counter_name + " \n "
				+ role_name);
		hellocity
				.setTextAppearance(getActivity(),
						android.R.style.TextAppearance_DeviceDefault_Small_Inverse);
		hellocity.setTextColor(Color.parseColor("#00348c"));
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		hellocity.setLayoutParams(params);
		hellocity.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayoutLogin.addView(hellocity);

		// Space
		TextView space = new TextView(getActivity());
		space.setText("\n");
		space.setTextAppearance(getActivity(),
				android.R.style.TextAppearance_Large);
		space.setTextColor(Color.parseColor("#00348c"));
		params = new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.WRAP_CONTENT);
		space.setLayoutParams(params);
		space.setGravity(Gravity.CENTER_HORIZONTAL);
		LinearLayoutLogin.addView(space);

		// DB MODEL process
		processModel process = new processModel(getActivity());

		// COUNT TO PROCESS TO SEND'S
		process.open();
		// Rows with localstate=0 count as pending; for example 3 such rows give the button text
		// "Ver 3 " + dot + "  Asociadas", with the dot string resource in the middle.
		Integer count = process.count("localstate=0");
		process.close();
		String dot = getResources().getString(R.string.dot);
		// With zero pending processes no button is added at all, so the screen shows only the
		// greeting block.
		if (count > 0) {
			// Button consultsend
			Button btnlogin = new Button(getActivity());
			btnlogin.setText("Ver " + count.toString() + " " + dot
					+ "  Asociadas");
			btnlogin.setTextSize(20);
			btnlogin.setTextColor(Color.parseColor("#ffffff"));
			btnlogin.setBackgroundColor(Color.parseColor("#1976d2"));
			btnlogin.setClickable(true);
			btnlogin.setFocusable(true);

			// GENERATE BUTTON
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			btnlogin.setLayoutParams(params);
			btnlogin.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutLogin.addView(btnlogin);
			// RENDER CLICK
			btnlogin.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// replace swaps out whatever fragment currently occupies R.id.container; since
					// addToBackStack is not called, the transaction is not recorded for Back.
					FragmentManager fragmentManager = getFragmentManager();
					Detail fragment = new Detail();
					fragmentManager.beginTransaction()
							.replace(R.id.container, fragment).commit();
				}
			});
		}
		// COUNT TO PROCESS TO SEND SINGLE REQUESTS
		request request = new request(getActivity());
		request.open();
		// The request table names its column local_state with an underscore, unlike localstate in
		// the process table.
		Integer countrequest = request.count("local_state=0");
		request.close();
		String dotsinglerequest = getResources().getString(
				R.string.dotsinglerequest);
		// The blank TextView is added first to space this button from the one above; it appears
		// only together with the button.
		if (countrequest > 0) {
			TextView detailReseiverMail = new TextView(getActivity());
			detailReseiverMail.setText("\n");
			detailReseiverMail.setTextColor(Color.parseColor("#00348c"));
			LinearLayoutLogin.addView(detailReseiverMail);
			// Button COUNT TO PROCESS TO SEND Single requests
			Button btncountrequest = new Button(getActivity());
			btncountrequest.setText("Ver " + countrequest.toString() + " "
					+ dotsinglerequest + "  Asociadas");
			btncountrequest.setTextSize(20);
			btncountrequest.setTextColor(Color.parseColor("#ffffff"));
			// A different background colour tells the two buttons apart when both are shown.
			btncountrequest.setBackgroundColor(Color.parseColor("#20c997"));
			btncountrequest.setClickable(true);
			btncountrequest.setFocusable(true);
			params = new LayoutParams(LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);
			btncountrequest.setLayoutParams(params);
			btncountrequest.setGravity(Gravity.CENTER_HORIZONTAL);
			LinearLayoutLogin.addView(btncountrequest);
			// Same navigation as the process button, but into a new DetailRequest fragment.
			btncountrequest.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					FragmentManager fragmentManager = getFragmentManager();
					DetailRequest fragment = new DetailRequest();
					fragmentManager.beginTransaction()
							.replace(R.id.container, fragment).commit();
				}
			});

		}

		return rootView;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

	}

	/**
	 * Builds and shows a dialog with one OK button that only dismisses it; getActivity() must be
	 * non-null, so this can only be called while the fragment is attached.
	 */
	public void showAlertmsn(String message) {
		AlertDialog.Builder ad = new AlertDialog.Builder(getActivity());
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
