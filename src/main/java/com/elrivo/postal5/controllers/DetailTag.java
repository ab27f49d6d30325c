/*
 * Shows, on a portrait-locked screen, how much locally stored data is still waiting to be
 * uploaded, with buttons that open the matching upload activities. onCreateView inflates the
 * layout and passes its detail_process container to set_data. set_data first deletes rows in three
 * image tables whose files no longer exist on disk, then probes the remote service through
 * validateconntoapi. If the probe succeeds, set_data appends section headers, count buttons and
 * blank spacer lines in a fixed order; if not, it shows an alert and a red notice. Counts come
 * from local model tables or from file names found in external-storage folders.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.config.MysqlConnect;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.hseq_image;
import com.elrivo.postal5.models.hseq_process;
import com.elrivo.postal5.models.hseq_process_detail;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.processModel;
import com.elrivo.postal5.models.process_hseq;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.util.ArrayList;

/**
 * Turns off lint's NewApi check for the whole class, which also covers the themed
 * AlertDialog.Builder constructor used in showAlertmsn.
 */
@SuppressLint("NewApi")
public class DetailTag extends Fragment {
	ImageView ImageUser;
	TextView appinfo;
	private ArrayList<String> array_dataMessenger;
	/**
	 * Receipt folder path under the external storage root. It is evaluated once, when the fragment
	 * instance is constructed.
	 */
	String ImageRoot = Environment.getExternalStorageDirectory() + "/fivepostal/Receipt";

	/**
	 * Fragments need a public no-argument constructor so the framework can re-create them, for
	 * example after a configuration change or process restart.
	 */
	public DetailTag() {

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Locks the host activity to portrait before any view is built. The same request is
		// repeated in several lifecycle callbacks below, so the lock holds whichever stage runs
		// first.
		this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreateView(inflater, container, savedInstanceState);
		// attachToRoot is false because the fragment manager attaches the returned view to the
		// container itself; passing true would add it twice.
		View rootView = inflater.inflate(R.layout.pending_to_send, container, false);
		// Every view that set_data creates is appended to this container in call order, so the
		// order of the blocks in set_data is the order on screen.
		LinearLayout DetailProcess = (LinearLayout) rootView.findViewById(R.id.detail_process);
		// Any exception from set_data (database, file system or view work) is caught so that
		// rootView is still returned. Views added before the failure stay visible.
		try {
			set_data(DetailProcess);
		} catch (Exception e) {
			// The dialog text includes the exception's string form, so the user sees the exception
			// class and message.
			showAlertmsn("No se realiza proceso de post data_process " + e);
			System.out.println("No se realiza proceso de post data_process");
		}
		return rootView;
	}

	/**
	 * Builds the screen content in two phases. First it prunes stale image rows from the
	 * imageModel, message_image and hseq_image tables. Then it checks connectivity and, only if
	 * the service answers, adds one section per data category. Each count button's label is fixed
	 * when the screen is built and is not refreshed after an upload activity returns.
	 */
	private void set_data(LinearLayout DetailProcess) {
		getIdmessenger();
		getDependence();
		// delete images not exists
		// -------------- SYSTEM IMAGE -------------//
		imageModel imageModel = new imageModel(getActivity());
		// The model must be opened before fetchAll and closed after the cursor, which is the order
		// used for all three tables in this method.
		imageModel.open();
		// Both trailing arguments are null, and every row the cursor returns is checked for a
		// missing file.
		Cursor c_image = imageModel.fetchAll(new String[] {"id", "datetime", "process_id", "step", "path" }, null, null);
		// moveToFirst returns false on an empty result, so the do-while body never runs on a null
		// row. When rows exist, the do-while handles the first row before moveToNext is called.
		if (c_image.moveToFirst()) {
			do {
				String id = c_image.getString(c_image.getColumnIndex("id"));
				String path = c_image.getString(c_image.getColumnIndex("path"));
				String step = c_image.getString(c_image.getColumnIndex("step"));
				// Only the file's existence is tested. For example, a row with id 7 whose path
				// /sdcard/fivepostal/12_345_2.jpg is absent leads to deleteImage("7", that path,
				// "2").
				File imgFile = new File(path);
				if (!imgFile.exists()) {
					deleteImage(id, path, step);
				}
			} while (c_image.moveToNext());
		}
		// The cursor is closed before its model, and the model is not reused after this point.
		c_image.close();
		imageModel.close();
		// -------------- MESSAGE IMAGE -------------//
		message_image message_image_validate = new message_image(getActivity());
		message_image_validate.open();
		Cursor c_image_message = message_image_validate.fetchAll(new String[] { "id", "step", "path" }, null, null);
		if (c_image_message.moveToFirst()) {
			do {
				String id = c_image_message.getString(c_image_message.getColumnIndex("id"));
				String path = c_image_message.getString(c_image_message.getColumnIndex("path"));
				String step = c_image_message.getString(c_image_message.getColumnIndex("step"));
				File imgFile = new File(path);
				if (!imgFile.exists()) {
					deleteImageMessage(id, path, step);
				}
			} while (c_image_message.moveToNext());
		}
		c_image_message.close();
		message_image_validate.close();
		// -------------- SYSTEM IMAGE HSEQ -------------//
		hseq_image process_hseq_validate = new hseq_image(getActivity());
		process_hseq_validate.open();
		Cursor c_image_hseq = process_hseq_validate.fetchAll(new String[] { "id", "step", "path" }, null, null);
		if (c_image_hseq.moveToFirst()) {
			do {
				String id = c_image_hseq.getString(c_image_hseq.getColumnIndex("id"));
				String path = c_image_hseq.getString(c_image_hseq.getColumnIndex("path"));
				String step = c_image_hseq.getString(c_image_hseq.getColumnIndex("step"));
				File imgFile = new File(path);
				if (!imgFile.exists()) {
					deleteImageHseq(id, path, step);
				}
			} while (c_image_hseq.moveToNext());
		}
		c_image_hseq.close();
		process_hseq_validate.close();
		// The result of this probe decides between the full pending-data screen and the
		// no-connection notice. No section is built before this point.
		boolean isConn = false;
		isConn = validateconntoapi();
		if (isConn == true) {
			// - process -
			TextView t31 = new TextView(getActivity());
			t31.setText("Datos pendientes por enviar de guías que se han descargado tanto como entrega o devolución\n");
			t31.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			t31.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t31);
			processModel process = new processModel(getActivity());
			process.open();
			// Counts only process rows whose localstate column is 1. The same number labels both
			// process buttons below.
			Integer counted_process = process.count("localstate = 1");
			process.close();
			Button btnsendtagdataimage = new Button(getActivity());
			btnsendtagdataimage.setText(counted_process + " guías pendientes por enviar");
			btnsendtagdataimage.setTextSize(20);
			btnsendtagdataimage.setTextColor(Color.parseColor("#ffffff"));
			btnsendtagdataimage.setBackgroundColor(Color.parseColor("#1976d2"));
			btnsendtagdataimage.setClickable(true);
			btnsendtagdataimage.setFocusable(true);
			// Full width and wrapped height, so each button spans the container and grows with a
			// two-line label.
			btnsendtagdataimage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendtagdataimage);
			// Each listener builds its Intent from getActivity() at click time, so the Intent uses
			// whatever activity hosts the fragment when the button is tapped.
			btnsendtagdataimage.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadprocessmmanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			// A TextView holding only a newline, used as vertical spacing between buttons. The
			// same pattern follows most buttons in this method.
			TextView t32 = new TextView(getActivity());
			t32.setText("\n");
			t32.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t32.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t32);
			// - DATA process -
			process.open();
			process.count("localstate = 1");
			process.close();
			Button btnsendtagdata = new Button(getActivity());
			btnsendtagdata.setText(counted_process + " datos de guías pendientes por enviar");
			btnsendtagdata.setTextSize(20);
			btnsendtagdata.setTextColor(Color.parseColor("#ffffff"));
			btnsendtagdata.setBackgroundColor(Color.parseColor("#6610f2"));
			btnsendtagdata.setClickable(true);
			btnsendtagdata.setFocusable(true);
			btnsendtagdata.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendtagdata);
			btnsendtagdata.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadprocessdatammanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t33 = new TextView(getActivity());
			t33.setText("\n");
			t33.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t33.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t33);
			// - IMAGES process SAVED IN BD-
			imageModel image = new imageModel(getActivity());
			image.open();
			// count(null) is treated here as counting every row of the image table, not only rows
			// in a particular localstate.
			Integer counted_image = image.count(null);
			image.close();
			Button btnsendtagimage = new Button(getActivity());
			btnsendtagimage.setText(counted_image + " imágenes de guías pendientes por enviar, guardadas en BD");
			btnsendtagimage.setTextSize(20);
			btnsendtagimage.setTextColor(Color.parseColor("#ffffff"));
			btnsendtagimage.setBackgroundColor(Color.parseColor("#e83e8c"));
			btnsendtagimage.setClickable(true);
			btnsendtagimage.setFocusable(true);
			btnsendtagimage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendtagimage);
			btnsendtagimage.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadimagedatammanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t34 = new TextView(getActivity());
			t34.setText("\n");
			t34.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t34.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t34);
			// IMAGE FOLDER
			String path = Environment.getExternalStorageDirectory() + "/fivepostal";
			File directory = new File(path);
			File[] files = directory.listFiles();
			// listFiles returns null when the folder does not exist or cannot be read. Replacing
			// null with an empty array makes the count 0 instead of throwing.
			if (files == null) files = new File[0];
			// process images: dependence_process_step.jpg
			Integer counted_images_folder_tag = 0;
			for (File f : files) {
				String nameImage = f.getName();
				String pathImage = f.getAbsolutePath();
				// Process images are recognised by name alone: exactly three underscore-separated
				// parts. For example, 12_345_2.jpg splits into 12, 345 and 2.jpg and is counted.
				// msg_12_345_2.jpg has four parts and is not counted here.
				String[] arraynameImage = nameImage.split("_");
				if (arraynameImage.length == 3) {
					String dependence_id = arraynameImage[0];
					String process_id = arraynameImage[1];
					// split takes a regular expression, so the dot matches any character. For
					// 2.jpg the first piece is 2.
					String step = arraynameImage[2].split(".jpg")[0];
					counted_images_folder_tag += 1;
				}
			}
			Button btnsendimagefolder = new Button(getActivity());
			btnsendimagefolder.setText(counted_images_folder_tag + " imágenes de guías pendientes por enviar, que existen en folder");
			btnsendimagefolder.setTextSize(20);
			btnsendimagefolder.setTextColor(Color.parseColor("#ffffff"));
			btnsendimagefolder.setBackgroundColor(Color.parseColor("#fd7e14"));
			btnsendimagefolder.setClickable(true);
			btnsendimagefolder.setFocusable(true);
			btnsendimagefolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendimagefolder);
			btnsendimagefolder.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadimagefoldermanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t29 = new TextView(getActivity());
			t29.setText("\n");
			t29.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t29.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t29);
			// - message -
			TextView t35 = new TextView(getActivity());
			t35.setText("Datos pendientes por enviar de reporte a guías \n");
			t35.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			t35.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t35);
			// The message model is referenced by its full package name because it is not imported.
			// count(null) supplies the number of pending reports.
			com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(getActivity());
			message.open();
			Integer counted_message = message.count(null);
			message.close();
			Button btnsendmessage = new Button(getActivity());
			btnsendmessage.setText(counted_message + " reportes a guías pendientes por enviar");
			btnsendmessage.setTextSize(20);
			btnsendmessage.setTextColor(Color.parseColor("#ffffff"));
			btnsendmessage.setBackgroundColor(Color.parseColor("#ffc107"));
			btnsendmessage.setClickable(true);
			btnsendmessage.setFocusable(true);
			btnsendmessage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendmessage);
			btnsendmessage.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadmessagemmanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t36 = new TextView(getActivity());
			t36.setText("\n");
			t36.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t36.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t36);
			// - DATA message -
			message.open();
			// Counted a second time right after the first. With no writes in between, both report
			// buttons show the same figure.
			Integer counted_message_data = message.count(null);
			message.close();
			Button btnsendmessagedata = new Button(getActivity());
			btnsendmessagedata.setText(counted_message_data + " reportes a guías pendientes por enviar");
			btnsendmessagedata.setTextSize(20);
			btnsendmessagedata.setTextColor(Color.parseColor("#ffffff"));
			btnsendmessagedata.setBackgroundColor(Color.parseColor("#28a745"));
			btnsendmessagedata.setClickable(true);
			btnsendmessagedata.setFocusable(true);
			btnsendmessagedata.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendmessagedata);
			btnsendmessagedata.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadmessagedatamanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t37 = new TextView(getActivity());
			t37.setText("\n");
			t37.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t37.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t37);
			// - IMAGES message SAVED IN BD-
			message_image message_image = new message_image(getActivity());
			message_image.open();
			Integer counted_message_image = message_image.count(null);
			message_image.close();
			Button btnsendmessageimage = new Button(getActivity());
			btnsendmessageimage.setText(counted_message_image + " imágenes de reportes a guías pendientes por enviar, guardadas en BD");
			btnsendmessageimage.setTextSize(20);
			btnsendmessageimage.setTextColor(Color.parseColor("#ffffff"));
			btnsendmessageimage.setBackgroundColor(Color.parseColor("#20c997"));
			btnsendmessageimage.setClickable(true);
			btnsendmessageimage.setFocusable(true);
			btnsendmessageimage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendmessageimage);
			btnsendmessageimage.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadmessageimagemanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t38 = new TextView(getActivity());
			t38.setText("\n");
			t38.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t38.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t38);
			// IMAGE FOLDER
			String pathmessage = Environment.getExternalStorageDirectory() + "/fivepostal";
			File directorymessage = new File(pathmessage);
			File[] filesmessage = directorymessage.listFiles();
			// message images: msg_dependence_process_step.jpg
			Integer counted_images_message_folder_tag = 0;
			for (File f : files) {
				String nameImage = f.getName();
				String pathImage = f.getAbsolutePath();
				String[] arraynameImage = nameImage.split("_");
				// A message image needs four parts with msg as the first. For example,
				// msg_12_345_1.jpg gives msg, 12, 345 and 1.jpg and is counted. A three-part
				// process image name is skipped.
				if (arraynameImage.length == 4) {
					String msg = arraynameImage[0];
					String dependence_id = arraynameImage[1];
					String process_id = arraynameImage[2];
					String step = arraynameImage[3].split(".jpg")[0];
					if (msg.equals("msg")) {
						counted_images_message_folder_tag += 1;
					}
				}
			}
			Button btnsendimagemessagefolder = new Button(getActivity());
			btnsendimagemessagefolder.setText(counted_images_message_folder_tag + " imágenes de reportes pendientes por enviar, que existen en folder");
			btnsendimagemessagefolder.setTextSize(20);
			btnsendimagemessagefolder.setTextColor(Color.parseColor("#ffffff"));
			btnsendimagemessagefolder.setBackgroundColor(Color.parseColor("#6c757d"));
			btnsendimagemessagefolder.setClickable(true);
			btnsendimagemessagefolder.setFocusable(true);
			btnsendimagemessagefolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendimagemessagefolder);
			btnsendimagemessagefolder.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadimagemessagefoldermanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t30 = new TextView(getActivity());
			t30.setText("\n");
			t30.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t30.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t30);

			// - hseq, covid , pesv -
			TextView t55 = new TextView(getActivity());
			t55.setText("Datos pendientes por enviar de PESV, HSEQ o COVID \n");
			t55.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			t55.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t55);
			process_hseq process_hseq = new process_hseq(getActivity());
			process_hseq.open();
			// Counts every process_hseq row. This value labels both PESV/HSEQ/COVID buttons that
			// follow.
			Integer process_hseq_msg = process_hseq.count(null);
			process_hseq.close();
			Button btnsendpesv = new Button(getActivity());
			btnsendpesv.setText(process_hseq_msg + " PESV, HSEQ o COVID pendientes por enviar");
			btnsendpesv.setTextSize(20);
			btnsendpesv.setTextColor(Color.parseColor("#ffffff"));
			btnsendpesv.setBackgroundColor(Color.parseColor("#ffc107"));
			btnsendpesv.setClickable(true);
			btnsendpesv.setFocusable(true);
			btnsendpesv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendpesv);
			btnsendpesv.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadpesvmanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t56 = new TextView(getActivity());
			t56.setText("\n");
			t56.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t56.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t56);
			// - DATA hseq -
			process_hseq.open();
			process_hseq.count(null);
			process_hseq.close();
			Button btnsendpesvdata = new Button(getActivity());
			btnsendpesvdata.setText(process_hseq_msg + " datos de PESV, HSEQ o COVID pendientes por enviar");
			btnsendpesvdata.setTextSize(20);
			btnsendpesvdata.setTextColor(Color.parseColor("#ffffff"));
			btnsendpesvdata.setBackgroundColor(Color.parseColor("#6f82c1"));
			btnsendpesvdata.setClickable(true);
			btnsendpesvdata.setFocusable(true);
			btnsendpesvdata.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendpesvdata);
			btnsendpesvdata.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadpesvdatamanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t57 = new TextView(getActivity());
			t57.setText("\n");
			t57.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t57.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t57);
			// - IMAGES hseq SAVED IN BD-
			hseq_image image_pesv = new hseq_image(getActivity());
			image_pesv.open();
			// Counts every row in the hseq image table, the same table that was pruned of missing
			// files at the start of set_data.
			Integer counted_pesv_image = image_pesv.count(null);
			image_pesv.close();
			Button btnsendpesvimage = new Button(getActivity());
			btnsendpesvimage.setText(counted_pesv_image + " imágenes de PESV, HSEQ o COVID pendientes por enviar");
			btnsendpesvimage.setTextSize(20);
			btnsendpesvimage.setTextColor(Color.parseColor("#ffffff"));
			btnsendpesvimage.setBackgroundColor(Color.parseColor("#343a40"));
			btnsendpesvimage.setClickable(true);
			btnsendpesvimage.setFocusable(true);
			btnsendpesvimage.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendpesvimage);
			btnsendpesvimage.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadpesvimagemanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t64 = new TextView(getActivity());
			t64.setText("\n");
			t64.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t64.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t64);
			// IMAGE FOLDER
			String pathpesv = Environment.getExternalStorageDirectory() + "/fivepostal";
			File directorypes = new File(pathpesv);
			File[] filespesv = directorypes.listFiles();
			// hseq images: sign_ or hseq_dependence_process_step.jpg
			Integer counted_images__pesv_folder_tag = 0;
			for (File f : files) {
				String nameImage = f.getName();
				String pathImage = f.getAbsolutePath();
				String[] arraynameImage = nameImage.split("_");
				if (arraynameImage.length == 4) {
					String msg = arraynameImage[0];
					String dependence_id = arraynameImage[1];
					String process_id = arraynameImage[2];
					String step = arraynameImage[3].split(".jpg")[0];
					// Only four-part names that start with sign or hseq are counted. For example,
					// sign_12_345_1.jpg and hseq_12_345_1.jpg each add one; msg_12_345_1.jpg does
					// not.
					if (msg.equals("sign") || msg.equals("hseq")) {
						counted_images__pesv_folder_tag += 1;
					}
				}
			}
			Button btnsendimagepesvfolder = new Button(getActivity());
			btnsendimagepesvfolder.setText(counted_images__pesv_folder_tag + " imágenes de PESV, HSEQ o COVID pendientes por enviar, que existen en folder");
			btnsendimagepesvfolder.setTextSize(20);
			btnsendimagepesvfolder.setTextColor(Color.parseColor("#ffffff"));
			btnsendimagepesvfolder.setBackgroundColor(Color.parseColor("#4c757d"));
			btnsendimagepesvfolder.setClickable(true);
			btnsendimagepesvfolder.setFocusable(true);
			btnsendimagepesvfolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendimagepesvfolder);
			btnsendimagepesvfolder.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadimagepesvfoldermanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t65 = new TextView(getActivity());
			t65.setText("\n");
			t65.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t65.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t65);

			// - tag -
			TextView t39 = new TextView(getActivity());
			t39.setText("Datos pendientes por enviar de GUIAS creadas \n");
			t39.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			t39.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t39);
			tag tag = new tag(getActivity());
			tag.open();
			// The concatenation produces the condition localstate = '1', comparing against a
			// quoted literal, unlike the unquoted condition used for processModel.
			Integer counted_tag = tag.count("localstate = '" + 1 + "'");
			tag.close();
			Button btnsendtag = new Button(getActivity());
			btnsendtag.setText(counted_tag + " GUIAS pendientes por enviar");
			btnsendtag.setTextSize(20);
			btnsendtag.setTextColor(Color.parseColor("#ffffff"));
			btnsendtag.setBackgroundColor(Color.parseColor("#4A235A"));
			btnsendtag.setClickable(true);
			btnsendtag.setFocusable(true);
			btnsendtag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendtag);
			btnsendtag.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadtagmanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t40 = new TextView(getActivity());
			t40.setText("\n");
			t40.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t40.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t40);

			// - DATA tag -
			Button btnsenddatatag = new Button(getActivity());
			// Reuses counted_tag, so the guide button and the guide-data button always show the
			// same number.
			btnsenddatatag.setText(counted_tag + " datos de GUIAS pendientes por enviar");
			btnsenddatatag.setTextSize(20);
			btnsenddatatag.setTextColor(Color.parseColor("#ffffff"));
			btnsenddatatag.setBackgroundColor(Color.parseColor("#6C3483"));
			btnsenddatatag.setClickable(true);
			btnsenddatatag.setFocusable(true);
			btnsenddatatag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsenddatatag);
			btnsenddatatag.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadtagdatamanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t41 = new TextView(getActivity());
			t41.setText("\n");
			t41.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t41.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t41);

			// - IMAGES tag -
			image_tag image_tag = new image_tag(getActivity());
			image_tag.open();
			// The count is stored in a primitive int, so the returned value is unboxed here.
			int counted_image_tag = image_tag.count(null);
			image_tag.close();
			Button btnsendimagetag = new Button(getActivity());
			btnsendimagetag.setText(counted_image_tag + " imágenes de GUIAS pendientes por enviar");
			btnsendimagetag.setTextSize(20);
			btnsendimagetag.setTextColor(Color.parseColor("#ffffff"));
			btnsendimagetag.setBackgroundColor(Color.parseColor("#8E44AD"));
			btnsendimagetag.setClickable(true);
			btnsendimagetag.setFocusable(true);
			btnsendimagetag.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendimagetag);
			btnsendimagetag.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadtagimagemanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t42 = new TextView(getActivity());
			t42.setText("\n");
			t42.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t42.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t42);

			/*
			 * FOLDER TAG---
			 */
			String path_tag = Environment.getExternalStorageDirectory() + "/fivepostal_tag";
			File directory_tag = new File(path_tag);
			File[] files_tag = directory_tag.listFiles();
			if (files_tag == null) files_tag = new File[0];
			Integer counted_images_tag_folder_tag = 0;
			for (File f : files_tag) {
				String nameImage = f.getName();
				String pathImage = f.getAbsolutePath();
				String[] arraynameImage = nameImage.split("_");
				// For example, 12_345_1.jpg in fivepostal_tag is counted. Any name with more or
				// fewer underscores is ignored.
				if (arraynameImage.length == 3) {
					String dependence_id = arraynameImage[0];
					String process_id = arraynameImage[1];
					String step = arraynameImage[2].split(".jpg")[0];
					counted_images_tag_folder_tag += 1;
				}
			}
			Button btnsendimagetagfolder = new Button(getActivity());
			btnsendimagetagfolder.setText(counted_images_tag_folder_tag + " imágenes de GUIAS pendientes por enviar, que existen en folder");
			btnsendimagetagfolder.setTextSize(20);
			btnsendimagetagfolder.setTextColor(Color.parseColor("#ffffff"));
			btnsendimagetagfolder.setBackgroundColor(Color.parseColor("#BB8FCE"));
			btnsendimagetagfolder.setClickable(true);
			btnsendimagetagfolder.setFocusable(true);
			btnsendimagetagfolder.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendimagetagfolder);
			btnsendimagetagfolder.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadimagetagfoldermanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t44 = new TextView(getActivity());
			t44.setText("\n");
			t44.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t44.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t44);

			// ---TAG SERVICE-----
			TextView t46 = new TextView(getActivity());
			t46.setText("Datos pendientes por enviar de GUIAS-SERVICIOS creadas \n");
			t46.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			// This header uses the yellow colour of its button rather than the dark blue used for
			// the other section headers.
			t46.setTextColor(Color.parseColor("#ffc107"));
			DetailProcess.addView(t46);
			tag tag_service = new tag(getActivity());
			tag_service.open();
			// localstate 2 marks service guides, while localstate 1 marks the regular guides
			// counted above. Both come from the same tag table.
			Integer counted_tag_service = tag_service.count("localstate = '" + 2 + "'");
			tag_service.close();
			Button btnsendtag_service = new Button(getActivity());
			btnsendtag_service.setText(counted_tag_service + " GUIAS SERVICIOS pendientes por enviar");
			btnsendtag_service.setTextSize(20);
			btnsendtag_service.setTextColor(Color.parseColor("#ffffff"));
			btnsendtag_service.setBackgroundColor(Color.parseColor("#ffc107"));
			btnsendtag_service.setClickable(true);
			btnsendtag_service.setFocusable(true);
			btnsendtag_service.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsendtag_service);
			TextView t47 = new TextView(getActivity());
			t47.setText("\n");
			t47.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t47.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t47);

			// INICIO ---TAG HSEQ PROCESS-----
			TextView t48 = new TextView(getActivity());
			t48.setText("Datos pendientes por enviar de PESV realizadas a vehículo \n");
			t48.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			t48.setTextColor(Color.parseColor("#e36159"));
			DetailProcess.addView(t48);

			hseq_process hseq_process = new hseq_process(getActivity());
			hseq_process.open();
			// Counts every hseq_process row, meaning the vehicle PESV inspections recorded on the
			// device.
			Integer counted_hseq_process = hseq_process.count(null);
			hseq_process.close();
			Button btnsend_hseq_process = new Button(getActivity());
			btnsend_hseq_process.setText(counted_hseq_process + " PESV realizados a vehículos pendientes por enviar");
			btnsend_hseq_process.setTextSize(20);
			btnsend_hseq_process.setTextColor(Color.parseColor("#ffffff"));
			btnsend_hseq_process.setBackgroundColor(Color.parseColor("#e36159"));
			btnsend_hseq_process.setClickable(true);
			btnsend_hseq_process.setFocusable(true);
			btnsend_hseq_process.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsend_hseq_process);
			btnsend_hseq_process.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadhseqmanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t49 = new TextView(getActivity());
			t49.setText("\n");
			t49.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t49.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t49);
			// FIN ---TAG HSEQ PROCESS-----
			TextView t51 = new TextView(getActivity());
			t51.setText("Items pendientes por enviar de PESV realizadas a vehículo \n");
			t51.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_WindowTitle);
			t51.setTextColor(Color.parseColor("#e36159"));
			DetailProcess.addView(t51);

			hseq_process_detail hseq_process_detail = new hseq_process_detail(getActivity());
			hseq_process_detail.open();
			// Counts every hseq_process_detail row. These are the individual attributes of the
			// vehicle PESV inspections counted above, and they have their own upload activity.
			Integer counted_hseq_process_detail = hseq_process_detail.count(null);
			hseq_process_detail.close();
			Button btnsend_hseq_attribute = new Button(getActivity());
			btnsend_hseq_attribute.setText(counted_hseq_process_detail + " Atributos PESV realizados a vehículos pendientes por enviar");
			btnsend_hseq_attribute.setTextSize(20);
			btnsend_hseq_attribute.setTextColor(Color.parseColor("#ffffff"));
			btnsend_hseq_attribute.setBackgroundColor(Color.parseColor("#e36159"));
			btnsend_hseq_attribute.setClickable(true);
			btnsend_hseq_attribute.setFocusable(true);
			btnsend_hseq_attribute.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnsend_hseq_attribute);
			btnsend_hseq_attribute.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					Intent myIntent = new Intent(getActivity(), Uploadhseqattributesmanual.class);
					getActivity().startActivity(myIntent);
				}
			});
			TextView t50 = new TextView(getActivity());
			t50.setText("\n");
			t50.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_Small);
			t50.setTextColor(Color.parseColor("#00348c"));
			DetailProcess.addView(t50);
		} else {
			// no connection
			showAlertmsn("Sin conexión a servicio, revise su conexión a internet\nintente mas tarde");
			TextView t30 = new TextView(getActivity());
			t30.setText("No hay conexión, intente mas tarde");
			t30.setTextAppearance(getActivity(), android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
			t30.setTextColor(Color.parseColor("#c10015"));
			DetailProcess.addView(t30);
		}
	}

	/**
	 * Treats the service as reachable when MysqlConnect.rowsetSql returns any non-null list, even
	 * an empty one. It returns false when the result is null or when anything throws. The call
	 * runs on whatever thread calls set_data, which here is the thread running onCreateView.
	 */
	private boolean validateconntoapi() {
		boolean isConn = false;
		try {
			// WHERE 1 matches every row, and the count itself is ignored. The query exists only to
			// see whether the service answers.
			String sqlConn = "SELECT count(*) FROM version WHERE 1 ";
			// The SQL text is passed through MysqlConnect.compress, and that output is what
			// rowsetSql receives.
			String sqlprocesscodificate = MysqlConnect.compress(sqlConn);
			ArrayList<String> array_dataconn = new ArrayList<String>();
			array_dataconn = MysqlConnect.rowsetSql(sqlprocesscodificate);
			if (array_dataconn != null) {
				isConn = true;
			}
		} catch (Exception e) {
			System.out.println("Without Connection to WS(ParcelWorks)" + e);
			// After this dialog the method returns false, so set_data also shows its no-connection
			// alert. A failed probe therefore opens two dialogs, one with the exception text and
			// one with the connection notice.
			showAlertmsn("" + e);
		}
		return isConn;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// Only delegates to the superclass; the fragment saves no state of its own.
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onAttach(Activity activity) {
		// Only delegates to the superclass; nothing is captured from the activity.
		super.onAttach(activity);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The fragment is already attached at onCreate, so getActivity() returns the host activity
		// and the portrait request can be made this early.
		this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onViewStateRestored(savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		this.getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onDetach() {
		// Only delegates to the superclass.
		super.onDetach();
	}

	@SuppressLint("NewApi")
	public void showAlertmsn(String message) {
		AlertDialog ad = new AlertDialog.Builder(getActivity(), 3).create();
		ad.setCancelable(false); // This blocks the 'BACK' button

		ad.setMessage(message);
		// This single-button overload of setButton takes a label and a listener. The listener only
		// dismisses the dialog.
		ad.setButton("OK", new DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		ad.show();
	}

	/**
	 * Counts imageModel rows for one process. The id is quoted inside the condition, so 345
	 * becomes process_id='345'.
	 */
	private Integer getImage(String id) {
		imageModel conn_image = new imageModel(getActivity());
		conn_image.open();
		Integer counted = conn_image.count("process_id='" + id + "'");
		conn_image.close();
		return counted;
	}

	/**
	 * Returns messengerid from the first row of the messenger table, or 0 when the table is empty.
	 * Both branches close the model and the cursor before returning.
	 */
	private String getIdmessenger() {
		String tmpmsnid = "0";
		MessengerModel msn = new MessengerModel(getActivity());
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "messengerid" }, null, null);
		if (c.moveToFirst()) {
			String id = c.getString(c.getColumnIndex("messengerid"));
			tmpmsnid = id;
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}
		return tmpmsnid;
	}

	/**
	 * Same lookup as getIdmessenger but for dependenceid. It defaults to 0 when no messenger row
	 * exists.
	 */
	private String getDependence() {
		String ft_dependence_id = "0";
		MessengerModel msn = new MessengerModel(getActivity());
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "dependenceid" }, null, null);
		if (c.moveToFirst()) {
			String dependenceid = c.getString(c.getColumnIndex("dependenceid"));
			ft_dependence_id = dependenceid;
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}
		return ft_dependence_id;
	}

	/**
	 * Same first-row lookup for city_id. It defaults to 0 when no messenger row exists.
	 */
	private String getftcityid() {
		String tmpcityid = "0";
		MessengerModel msn = new MessengerModel(getActivity());
		msn.open();
		Cursor c = msn.fetchAll(new String[] { "city_id" }, null, null);
		if (c.moveToFirst()) {
			String cityid = c.getString(c.getColumnIndex("city_id"));
			tmpcityid = cityid;
			msn.close();
			c.close();
		} else {
			msn.close();
			c.close();
		}
		return tmpcityid;
	}

	/**
	 * Deletes only the row matching all three values. For id 7, path /sdcard/fivepostal/a.jpg and
	 * step 2, the condition is id='7' AND path='/sdcard/fivepostal/a.jpg' AND step = '2'.
	 */
	private void deleteImage(String id, String path, String step) {
		imageModel conn_image = new imageModel(getActivity());
		conn_image.open();
		conn_image.deleteByCondition("id='" + id + "' AND path='" + path + "' AND step = '" + step + "'");
		conn_image.close();
	}

	/**
	 * Builds the same three-column condition as deleteImage but removes the row from the message
	 * image table.
	 */
	private void deleteImageMessage(String id, String path, String step) {
		message_image conn_image = new message_image(getActivity());
		conn_image.open();
		conn_image.deleteByCondition("id='" + id + "' AND path='" + path + "' AND step = '" + step + "'");
		conn_image.close();
	}

	/**
	 * Builds the same three-column condition again, applied to the hseq image table.
	 */
	private void deleteImageHseq(String id, String path, String step) {
		hseq_image conn_image = new hseq_image(getActivity());
		conn_image.open();
		conn_image.deleteByCondition("id='" + id + "' AND path='" + path + "' AND step = '" + step + "'");
		conn_image.close();
	}

}
