package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.elrivo.postal5.R;

import java.io.File;

/**
 * Activity with 30 fixed picture slots for one id and request_id pair. Each slot shows the saved
 * JPEG with its information text, or a placeholder if there is none. Tapping a slot opens a camera
 * app that writes to that slot's file.
 */
public class SetTag extends Activity {
	/**
	 * Static, so it is shared by every SetTag instance. All 30 slot paths in every instance start
	 * with this value.
	 */
	private static String rootpath;
	String id;
	String request_id;
	
	/**
	 * photoPath1 to photoPath30 are null until their slot is tapped. After that each holds the
	 * file the camera was told to write, and it is reassigned on every tap.
	 */
	String photoPath1;
	String photoPath2;
	String photoPath3;
	String photoPath4;
	String photoPath5;
	String photoPath6;
	String photoPath7;
	String photoPath8;
	String photoPath9;
	String photoPath10;
	String photoPath11;
	String photoPath12;
	String photoPath13;
	String photoPath14;
	String photoPath15;
	String photoPath16;
	String photoPath17;
	String photoPath18;
	String photoPath19;
	String photoPath20;
	String photoPath21;
	String photoPath22;
	String photoPath23;
	String photoPath24;
	String photoPath25;
	String photoPath26;
	String photoPath27;
	String photoPath28;
	String photoPath29;
	String photoPath30;
	// end paths
	

	private void initializeTask() {
		/* ************************************************************************************
		 *   Set the file path for each picture (photo). It will be modified later if the 
		 *   user wants to take another one.
		 *   
		 *   If some picture was saved before, it is shown together with
		 *   some information about the picture...
		 * ************************************************************************************
		 */
		
		boolean havep1 = false;
		boolean havep2 = false;
		boolean havep3 = false;
		boolean havep4 = false;
		boolean havep5 = false;
		boolean havep6 = false;
		boolean havep7 = false;
		boolean havep8 = false;
		boolean havep9 = false;
		boolean havep10= false;
		boolean havep11 = false;
		boolean havep12 = false;
		boolean havep13 = false;
		boolean havep14 = false;
		boolean havep15 = false;
		boolean havep16 = false;
		boolean havep17 = false;
		boolean havep18 = false;
		boolean havep19 = false;
		boolean havep20= false;
		boolean havep21 = false;
		boolean havep22 = false;
		boolean havep23 = false;
		boolean havep24 = false;
		boolean havep25 = false;
		boolean havep26 = false;
		boolean havep27 = false;
		boolean havep28 = false;
		boolean havep29 = false;
		boolean havep30= false;

		// Each findViewById result is used without a null check. The layout must define
		// image_photo1 to image_photo30 and detail_txt_image_photo1 to detail_txt_image_photo30,
		// and those detail views must be LinearLayouts.
		final ImageView tmpphoto1 = (ImageView) findViewById(R.id.image_photo1);
		final ImageView tmpphoto2 = (ImageView) findViewById(R.id.image_photo2);
		final ImageView tmpphoto3 = (ImageView) findViewById(R.id.image_photo3);
		final ImageView tmpphoto4 = (ImageView) findViewById(R.id.image_photo4);
		final ImageView tmpphoto5 = (ImageView) findViewById(R.id.image_photo5);
		final ImageView tmpphoto6 = (ImageView) findViewById(R.id.image_photo6);
		final ImageView tmpphoto7 = (ImageView) findViewById(R.id.image_photo7);
		final ImageView tmpphoto8 = (ImageView) findViewById(R.id.image_photo8);
		final ImageView tmpphoto9 = (ImageView) findViewById(R.id.image_photo9);
		final ImageView tmpphoto10 = (ImageView) findViewById(R.id.image_photo10);
		final ImageView tmpphoto11 = (ImageView) findViewById(R.id.image_photo11);
		final ImageView tmpphoto12 = (ImageView) findViewById(R.id.image_photo12);
		final ImageView tmpphoto13 = (ImageView) findViewById(R.id.image_photo13);
		final ImageView tmpphoto14 = (ImageView) findViewById(R.id.image_photo14);
		final ImageView tmpphoto15 = (ImageView) findViewById(R.id.image_photo15);
		final ImageView tmpphoto16 = (ImageView) findViewById(R.id.image_photo16);
		final ImageView tmpphoto17 = (ImageView) findViewById(R.id.image_photo17);
		final ImageView tmpphoto18 = (ImageView) findViewById(R.id.image_photo18);
		final ImageView tmpphoto19 = (ImageView) findViewById(R.id.image_photo19);
		final ImageView tmpphoto20 = (ImageView) findViewById(R.id.image_photo20);
		final ImageView tmpphoto21 = (ImageView) findViewById(R.id.image_photo21);
		final ImageView tmpphoto22 = (ImageView) findViewById(R.id.image_photo22);
		final ImageView tmpphoto23 = (ImageView) findViewById(R.id.image_photo23);
		final ImageView tmpphoto24 = (ImageView) findViewById(R.id.image_photo24);
		final ImageView tmpphoto25 = (ImageView) findViewById(R.id.image_photo25);
		final ImageView tmpphoto26 = (ImageView) findViewById(R.id.image_photo26);
		final ImageView tmpphoto27 = (ImageView) findViewById(R.id.image_photo27);
		final ImageView tmpphoto28 = (ImageView) findViewById(R.id.image_photo28);
		final ImageView tmpphoto29 = (ImageView) findViewById(R.id.image_photo29);
		final ImageView tmpphoto30 = (ImageView) findViewById(R.id.image_photo30);

		// File name rule: rootpath + id + "_" + request_id + "_pN.jpg". For id "7", request_id
		// "42" and slot 1 this gives rootpath + "7_42_p1.jpg". rootpath is joined with no
		// separator, so it must end with one. A null id or request_id becomes the text "null" in
		// the name.
		File tmp_path_p1 = new File(rootpath + id + "_"+ request_id +"_p1.jpg");

		// Existence is checked only when this method runs. A picture captured afterwards is not
		// shown until the slots are loaded again.
		if (tmp_path_p1.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("1");

			// The detail container is stretched to fill its parent and stacks its children
			// vertically. The text view added below goes into it.
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			// addView appends. If this method runs again for the same views, each run adds another
			// information line under the earlier ones.
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep1 = true;
			// The slot number passed here must match the one given to showInformationPicture above
			// and to add_image_to_model in this slot's listener. All three identify the slot by
			// the same string.
			scaleBitmap(tmpphoto1, tmp_path_p1, "1");

		} else {
			tmpphoto1.setImageResource(R.drawable.picture);
			// LinearLayout params assume the image view's parent is a LinearLayout. The 128 by 128
			// size is in raw pixels, not density-independent units.
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			// CENTER_INSIDE scales the placeholder down to fit the 128 pixel box without cropping,
			// and never enlarges it.
			tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 2: the "_p2.jpg" name, the photo2 ids, havep2 and the "2" below must all refer to
		// the same slot.
		File tmp_path_p2 = new File(rootpath + id + "_"+ request_id +"_p2.jpg");

		if (tmp_path_p2.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("2");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep2 = true;
			scaleBitmap(tmpphoto2, tmp_path_p2, "2");

		} else {
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 3: the "_p3.jpg" name, the photo3 ids, havep3 and the "3" below must all refer to
		// the same slot.
		File tmp_path_p3 = new File(rootpath + id + "_"+ request_id +"_p3.jpg");

		if (tmp_path_p3.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("3");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep3 = true;
			scaleBitmap(tmpphoto3, tmp_path_p3, "3");

		} else {
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 4: the "_p4.jpg" name, the photo4 ids, havep4 and the "4" below must all refer to
		// the same slot.
		File tmp_path_p4 = new File(rootpath + id + "_"+ request_id +"_p4.jpg");

		if (tmp_path_p4.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("4");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep4 = true;
			scaleBitmap(tmpphoto4, tmp_path_p4, "4");

		} else {
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 5: the "_p5.jpg" name, the photo5 ids, havep5 and the "5" below must all refer to
		// the same slot.
		File tmp_path_p5 = new File(rootpath + id + "_"+ request_id +"_p5.jpg");

		if (tmp_path_p5.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("5");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep5 = true;
			scaleBitmap(tmpphoto5, tmp_path_p5, "5");

		} else {
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 6: the "_p6.jpg" name, the photo6 ids, havep6 and the "6" below must all refer to
		// the same slot.
		File tmp_path_p6 = new File(rootpath + id + "_"+ request_id +"_p6.jpg");

		if (tmp_path_p6.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("6");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep6 = true;
			scaleBitmap(tmpphoto6, tmp_path_p6, "6");

		} else {
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 7: the "_p7.jpg" name, the photo7 ids, havep7 and the "7" below must all refer to
		// the same slot.
		File tmp_path_p7 = new File(rootpath + id + "_"+ request_id +"_p7.jpg");

		if (tmp_path_p7.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("7");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep7 = true;
			scaleBitmap(tmpphoto7, tmp_path_p7, "7");

		} else {
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 8: the "_p8.jpg" name, the photo8 ids, havep8 and the "8" below must all refer to
		// the same slot.
		File tmp_path_p8 = new File(rootpath + id + "_"+ request_id +"_p8.jpg");

		if (tmp_path_p8.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("8");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep8 = true;
			scaleBitmap(tmpphoto8, tmp_path_p8, "8");

		} else {
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 9: the "_p9.jpg" name, the photo9 ids, havep9 and the "9" below must all refer to
		// the same slot.
		File tmp_path_p9 = new File(rootpath + id + "_"+ request_id +"_p9.jpg");

		if (tmp_path_p9.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("9");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep9 = true;
			scaleBitmap(tmpphoto9, tmp_path_p9, "9");

		} else {
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 10: the "_p10.jpg" name, the photo10 ids, havep10 and the "10" below must all refer
		// to the same slot.
		File tmp_path_p10 = new File(rootpath + id + "_"+ request_id +"_p10.jpg");

		if (tmp_path_p10.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("10");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep10 = true;
			scaleBitmap(tmpphoto10, tmp_path_p10, "10");

		} else {
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 11: the "_p11.jpg" name, the photo11 ids, havep11 and the "11" below must all refer
		// to the same slot.
		File tmp_path_p11 = new File(rootpath + id + "_"+ request_id +"_p11.jpg");

		if (tmp_path_p11.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("11");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep11 = true;
			scaleBitmap(tmpphoto11, tmp_path_p11, "11");

		} else {
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 12: the "_p12.jpg" name, the photo12 ids, havep12 and the "12" below must all refer
		// to the same slot.
		File tmp_path_p12 = new File(rootpath + id + "_"+ request_id +"_p12.jpg");

		if (tmp_path_p12.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("12");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep12 = true;
			scaleBitmap(tmpphoto12, tmp_path_p12, "12");

		} else {
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 13: the "_p13.jpg" name, the photo13 ids, havep13 and the "13" below must all refer
		// to the same slot.
		File tmp_path_p13 = new File(rootpath + id + "_"+ request_id +"_p13.jpg");

		if (tmp_path_p13.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("13");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep13 = true;
			scaleBitmap(tmpphoto13, tmp_path_p13, "13");

		} else {
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 14: the "_p14.jpg" name, the photo14 ids, havep14 and the "14" below must all refer
		// to the same slot.
		File tmp_path_p14 = new File(rootpath + id + "_"+ request_id +"_p14.jpg");

		if (tmp_path_p14.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("14");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep14 = true;
			scaleBitmap(tmpphoto14, tmp_path_p14, "14");

		} else {
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 15: the "_p15.jpg" name, the photo15 ids, havep15 and the "15" below must all refer
		// to the same slot.
		File tmp_path_p15 = new File(rootpath + id + "_"+ request_id +"_p15.jpg");

		if (tmp_path_p15.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("15");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep15 = true;
			scaleBitmap(tmpphoto15, tmp_path_p15, "15");

		} else {
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 16: the "_p16.jpg" name, the photo16 ids, havep16 and the "16" below must all refer
		// to the same slot.
		File tmp_path_p16 = new File(rootpath + id + "_"+ request_id +"_p16.jpg");

		if (tmp_path_p16.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("16");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep16 = true;
			scaleBitmap(tmpphoto16, tmp_path_p16, "16");

		} else {
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 17: the "_p17.jpg" name, the photo17 ids, havep17 and the "17" below must all refer
		// to the same slot.
		File tmp_path_p17 = new File(rootpath + id + "_"+ request_id +"_p17.jpg");

		if (tmp_path_p17.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("17");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep17 = true;
			scaleBitmap(tmpphoto17, tmp_path_p17, "17");

		} else {
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 18: the "_p18.jpg" name, the photo18 ids, havep18 and the "18" below must all refer
		// to the same slot.
		File tmp_path_p18 = new File(rootpath + id + "_"+ request_id +"_p18.jpg");

		if (tmp_path_p18.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("18");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep18 = true;
			scaleBitmap(tmpphoto18, tmp_path_p18, "18");

		} else {
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 19: the "_p19.jpg" name, the photo19 ids, havep19 and the "19" below must all refer
		// to the same slot.
		File tmp_path_p19 = new File(rootpath + id + "_"+ request_id +"_p19.jpg");

		if (tmp_path_p19.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("19");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep19 = true;
			scaleBitmap(tmpphoto19, tmp_path_p19, "19");

		} else {
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 20: the "_p20.jpg" name, the photo20 ids, havep20 and the "20" below must all refer
		// to the same slot.
		File tmp_path_p20 = new File(rootpath + id + "_"+ request_id +"_p20.jpg");

		if (tmp_path_p20.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("20");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep20 = true;
			scaleBitmap(tmpphoto20, tmp_path_p20, "20");

		} else {
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 21: the "_p21.jpg" name, the photo21 ids, havep21 and the "21" below must all refer
		// to the same slot.
		File tmp_path_p21 = new File(rootpath + id + "_"+ request_id +"_p21.jpg");

		if (tmp_path_p21.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("21");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep21 = true;
			scaleBitmap(tmpphoto21, tmp_path_p21, "21");

		} else {
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 22: the "_p22.jpg" name, the photo22 ids, havep22 and the "22" below must all refer
		// to the same slot.
		File tmp_path_p22 = new File(rootpath + id + "_"+ request_id +"_p22.jpg");

		if (tmp_path_p22.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("22");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep22 = true;
			scaleBitmap(tmpphoto22, tmp_path_p22, "22");

		} else {
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 23: the "_p23.jpg" name, the photo23 ids, havep23 and the "23" below must all refer
		// to the same slot.
		File tmp_path_p23 = new File(rootpath + id + "_"+ request_id +"_p23.jpg");

		if (tmp_path_p23.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("23");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep23 = true;
			scaleBitmap(tmpphoto23, tmp_path_p23, "23");

		} else {
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 24: the "_p24.jpg" name, the photo24 ids, havep24 and the "24" below must all refer
		// to the same slot.
		File tmp_path_p24 = new File(rootpath + id + "_"+ request_id +"_p24.jpg");

		if (tmp_path_p24.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("24");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep24 = true;
			scaleBitmap(tmpphoto24, tmp_path_p24, "24");

		} else {
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 25: the "_p25.jpg" name, the photo25 ids, havep25 and the "25" below must all refer
		// to the same slot.
		File tmp_path_p25 = new File(rootpath + id + "_"+ request_id +"_p25.jpg");

		if (tmp_path_p25.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("25");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep25 = true;
			scaleBitmap(tmpphoto25, tmp_path_p25, "25");

		} else {
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 26: the "_p26.jpg" name, the photo26 ids, havep26 and the "26" below must all refer
		// to the same slot.
		File tmp_path_p26 = new File(rootpath + id + "_"+ request_id +"_p26.jpg");

		if (tmp_path_p26.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("26");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep26 = true;
			scaleBitmap(tmpphoto26, tmp_path_p26, "26");

		} else {
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 27: the "_p27.jpg" name, the photo27 ids, havep27 and the "27" below must all refer
		// to the same slot.
		File tmp_path_p27 = new File(rootpath + id + "_"+ request_id +"_p27.jpg");

		if (tmp_path_p27.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("27");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep27 = true;
			scaleBitmap(tmpphoto27, tmp_path_p27, "27");

		} else {
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 28: the "_p28.jpg" name, the photo28 ids, havep28 and the "28" below must all refer
		// to the same slot.
		File tmp_path_p28 = new File(rootpath + id + "_"+ request_id +"_p28.jpg");

		if (tmp_path_p28.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("28");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep28 = true;
			scaleBitmap(tmpphoto28, tmp_path_p28, "28");

		} else {
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 29: the "_p29.jpg" name, the photo29 ids, havep29 and the "29" below must all refer
		// to the same slot.
		File tmp_path_p29 = new File(rootpath + id + "_"+ request_id +"_p29.jpg");

		if (tmp_path_p29.exists()) {
			// Picture information will be shown
			String infoPicture = showInformationPicture("29");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep29 = true;
			scaleBitmap(tmpphoto29, tmp_path_p29, "29");

		} else {
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 30: the "_p30.jpg" name, the photo30 ids, havep30 and the "30" below must all refer
		// to the same slot.
		File tmp_path_p30 = new File(rootpath + id + "_"+ request_id +"_p30.jpg");

		if (tmp_path_p30.exists()) {

			// Picture information will be shown
			String infoPicture = showInformationPicture("30");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.FILL_PARENT, LinearLayout.LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			final TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);

			// Picture will be displayed
			havep30 = true;
			scaleBitmap(tmpphoto30, tmp_path_p30, "30");

		} else {
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		
		
		
		// Adjust the dimensions of the image views that show a saved picture
		if (havep1){
			// Sizing runs only for slots whose file existed, and only after every slot's
			// scaleBitmap call. Whatever it sets therefore overrides the size scaleBitmap left.
			// Placeholder slots keep their 128 by 128 params.
			setImageviewDimensions(tmpphoto1);
		}
		if (havep2){
			setImageviewDimensions(tmpphoto2);
		}
		if (havep3){
			setImageviewDimensions(tmpphoto3);
		}
		if (havep4){
			setImageviewDimensions(tmpphoto4);
		}
		if (havep5){
			setImageviewDimensions(tmpphoto5);
		}
		if (havep6){
			setImageviewDimensions(tmpphoto6);
		}
		if (havep7){
			setImageviewDimensions(tmpphoto7);
		}
		if (havep8){
			setImageviewDimensions(tmpphoto8);
		}
		if (havep9){
			setImageviewDimensions(tmpphoto9);
		}
		if (havep10){
			setImageviewDimensions(tmpphoto10);
		}
		if (havep11){
			setImageviewDimensions(tmpphoto11);
		}
		if (havep12){
			setImageviewDimensions(tmpphoto12);
		}
		if (havep13){
			setImageviewDimensions(tmpphoto13);
		}
		if (havep14){
			setImageviewDimensions(tmpphoto14);
		}
		if (havep15){
			setImageviewDimensions(tmpphoto15);
		}
		if (havep16){
			setImageviewDimensions(tmpphoto16);
		}
		if (havep17){
			setImageviewDimensions(tmpphoto17);
		}
		if (havep18){
			setImageviewDimensions(tmpphoto18);
		}
		if (havep19){
			setImageviewDimensions(tmpphoto19);
		}
		if (havep20){
			setImageviewDimensions(tmpphoto20);
		}
		if (havep21){
			setImageviewDimensions(tmpphoto21);
		}
		if (havep22){
			setImageviewDimensions(tmpphoto22);
		}
		if (havep23){
			setImageviewDimensions(tmpphoto23);
		}
		if (havep24){
			setImageviewDimensions(tmpphoto24);
		}
		if (havep25){
			setImageviewDimensions(tmpphoto25);
		}
		if (havep26){
			setImageviewDimensions(tmpphoto26);
		}
		if (havep27){
			setImageviewDimensions(tmpphoto27);
		}
		if (havep28){
			setImageviewDimensions(tmpphoto28);
		}
		if (havep29){
			setImageviewDimensions(tmpphoto29);
		}
		if (havep30){
			setImageviewDimensions(tmpphoto30);
		}
		
		
		/***************************************************************************************
		 * 
		 * CAMERA FUNCTIONS HERE
		 * 
		 * 
		 */
		
		// ****** photo1 *****************************************
		tmpphoto1.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// This is set before the try block, so it stays set even if the launch fails. It
				// must build the same name as the check for slot 1 in the load section. Otherwise
				// a picture taken here is not found the next time the slots are loaded.
				photoPath1 = rootpath + id + "_"+ request_id +"_p1.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					// EXTRA_OUTPUT points the camera at the same file the load-time check reads. A
					// new capture replaces any picture already saved for this slot rather than
					// adding one.
					File photo = new File(photoPath1);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					// Every slot launches with request code 1. The request code alone therefore
					// cannot say which slot was captured. Only the photoPathN field set by the tap
					// tells them apart. The chooser lets the user pick among installed camera
					// apps.
					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					// startActivityForResult returns at once, before the camera app has run. So
					// add_image_to_model gets this path and slot "1" before any new picture is
					// written. At that moment the file may not exist yet, or may still hold the
					// earlier picture for this slot. It also runs whether or not the user later
					// cancels the capture.
					add_image_to_model(photoPath1, "1");

				} catch (Exception e) {
					// Any exception from building the intent, launching it or add_image_to_model
					// ends here. The user sees only a generic "Error" toast, and nothing is rolled
					// back.
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo1 *****************************************

		// ****** photo2 *****************************************
		tmpphoto2.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 2 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath2 = rootpath + id + "_"+ request_id +"_p2.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath2);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath2, "2");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo2 *****************************************
		
		
		// ****** photo3 *****************************************
		tmpphoto3.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 3 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath3 = rootpath + id + "_"+ request_id +"_p3.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath3);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath3, "3");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo3 *****************************************
		
        // ****** photo4 *****************************************
		tmpphoto4.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 4 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath4 = rootpath + id + "_"+ request_id +"_p4.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath4);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath4, "4");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo4 *****************************************

		// ****** photo5 *****************************************
		tmpphoto5.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 5 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath5 = rootpath + id + "_"+ request_id +"_p5.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath5);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath5, "5");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo5 *****************************************
		
		// ****** photo6 *****************************************
		tmpphoto6.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 6 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath6 = rootpath + id + "_"+ request_id +"_p6.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath6);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath6, "6");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo6 *****************************************
		
		// ****** photo7 *****************************************
		tmpphoto7.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 7 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath7 = rootpath + id + "_"+ request_id +"_p7.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath7);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath7, "7");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo7 *****************************************
		
        // ****** photo8 *****************************************
		tmpphoto8.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 8 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath8 = rootpath + id + "_"+ request_id +"_p8.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath8);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath8, "8");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo8 *****************************************
		
		// ****** photo9 *****************************************
		tmpphoto9.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 9 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath9 = rootpath + id + "_"+ request_id +"_p9.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath9);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath9, "9");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo9 *****************************************
		
		// ****** photo10 *****************************************
		tmpphoto10.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 10 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath10 = rootpath + id + "_"+ request_id +"_p10.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath10);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath10, "10");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo10 *****************************************
		
        // ****** photo11 *****************************************
		tmpphoto11.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 11 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath11 = rootpath + id + "_"+ request_id +"_p11.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath11);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath11, "11");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo11 *****************************************
		
		// ****** photo12 *****************************************
		tmpphoto12.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 12 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath12 = rootpath + id + "_"+ request_id +"_p12.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath12);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath12, "12");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo12 *****************************************
        
        // ****** photo13 *****************************************
		tmpphoto13.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 13 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath13 = rootpath + id + "_"+ request_id +"_p13.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath13);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath13, "13");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo13 *****************************************
		
        // ****** photo14 *****************************************
		tmpphoto14.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 14 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath14 = rootpath + id + "_"+ request_id +"_p14.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath14);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath14, "14");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo14 *****************************************
		
        // ****** photo15 *****************************************
		tmpphoto15.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 15 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath15 = rootpath + id + "_"+ request_id +"_p15.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath15);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath15, "15");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo15 *****************************************

		
		// ****** photo16 *****************************************
		tmpphoto16.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 16 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath16 = rootpath + id + "_"+ request_id +"_p16.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath16);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath16, "16");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo16 *****************************************
		
        // ****** photo17 *****************************************
		tmpphoto17.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 17 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath17 = rootpath + id + "_"+ request_id +"_p17.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath17);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath17, "17");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo17 *****************************************
		
		// ****** photo18 *****************************************
		tmpphoto18.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 18 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath18 = rootpath + id + "_"+ request_id +"_p18.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath18);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath18, "18");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo18 *****************************************
        
        // ****** photo19 *****************************************
		tmpphoto19.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 19 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath19 = rootpath + id + "_"+ request_id +"_p19.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath19);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath19, "19");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo19 *****************************************
		
		// ****** photo20 *****************************************
		tmpphoto20.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 20 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath20 = rootpath + id + "_"+ request_id +"_p20.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath20);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath20, "20");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo20 *****************************************
        
        // ****** photo21 *****************************************
		tmpphoto21.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 21 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath21 = rootpath + id + "_"+ request_id +"_p21.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath21);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath21, "21");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo21 *****************************************
		
		// ****** photo22 *****************************************
		tmpphoto22.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 22 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath22 = rootpath + id + "_"+ request_id +"_p22.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath22);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath22, "22");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo22 *****************************************
        
        // ****** photo23 *****************************************
		tmpphoto23.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 23 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath23 = rootpath + id + "_"+ request_id +"_p23.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath23);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath23, "23");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo23 *****************************************
		
        // ****** photo24 *****************************************
		tmpphoto24.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 24 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath24 = rootpath + id + "_"+ request_id +"_p24.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath24);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath24, "24");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo24 *****************************************
		
		// ****** photo25 *****************************************
		tmpphoto25.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 25 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath25 = rootpath + id + "_"+ request_id +"_p25.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath25);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath25, "25");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo25 *****************************************
        
        // ****** photo26 *****************************************
		tmpphoto26.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 26 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath26 = rootpath + id + "_"+ request_id +"_p26.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath26);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath26, "26");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo26 *****************************************
		
		// ****** photo27 *****************************************
		tmpphoto27.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 27 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath27 = rootpath + id + "_"+ request_id +"_p27.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath27);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath27, "27");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo27 *****************************************
        
		// ****** photo28 *****************************************
		tmpphoto28.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 28 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath28 = rootpath + id + "_"+ request_id +"_p28.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath28);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath28, "28");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo28 *****************************************
		
		// ****** photo29 *****************************************
		tmpphoto29.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 29 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath29 = rootpath + id + "_"+ request_id +"_p29.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath29);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath29, "29");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo29 *****************************************
        
		// ****** photo30 *****************************************
		tmpphoto30.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {

				// Must match the slot 30 load-time file name, or a picture taken here is not found
				// on the next load.
				photoPath30 = rootpath + id + "_"+ request_id +"_p30.jpg";
				try {

					Intent intent = new Intent(
							MediaStore.ACTION_IMAGE_CAPTURE);
					File photo = new File(photoPath30);
					intent.putExtra(MediaStore.EXTRA_OUTPUT,
							Uri.fromFile(photo));

					startActivityForResult(Intent.createChooser(intent,
							"Capture Image"), 1);
					add_image_to_model(photoPath30, "30");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}

			}
		});
		// ****** photo30 *****************************************
		
	}

}
