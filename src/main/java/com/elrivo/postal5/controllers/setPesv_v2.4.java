package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.elrivo.postal5.R;

import java.io.File;

/**
 * Activity with thirty photo slots for one record. Slot N uses the file rootpath + "hseq_" + id +
 * "_" + request_id + "_pN.jpg", the ImageView R.id.image_photoN and the LinearLayout
 * R.id.detail_txt_image_photoN. The number N must agree across all three and with the string key
 * passed to the helper calls for that slot.
 */
public class setPesv_v2 extends Activity {

	/**
	 * Static, so every instance of this activity in the process shares one value. It is placed
	 * directly in front of the file name with no separator added, so a directory value must carry
	 * its own trailing separator. Example: rootpath "/x/", id "7", request_id "42" and slot 3 give
	 * "/x/hseq_7_42_p3.jpg".
	 */
	private static String rootpath = "";

	/**
	 * Together with id, this keys the file names of all thirty slots. Both are read on every path
	 * build, so they must be set before initializeTask runs and before any slot is tapped. Java
	 * turns a null value into the text "null", giving a name such as "hseq_null_42_p1.jpg" rather
	 * than an exception.
	 */
	String request_id;
	String id;

	/**
	 * Each photoPathN is set only by the click handler of slot N, to the path given to the camera.
	 * It stays null until that slot has been tapped.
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

	/**
	 * Builds all thirty slots in three passes. First, each slot shows either its stored photo with
	 * caption text or a placeholder. Second, slots that had a file get setImageviewDimensions.
	 * Third, every slot gets a click handler that starts a capture. The content view holding
	 * image_photo1..30 and detail_txt_image_photo1..30 must already be set; for a missing ID
	 * findViewById returns null, and the first call on that view throws. Each run checks exists()
	 * only once, so a file written later shows only after another run. Each run also adds one more
	 * caption TextView to every slot that has a file, and nothing here removes earlier ones.
	 */
	private void initializeTask() {

		// Per-slot flags, true only when that slot's file existed at its check below. They drive
		// the second pass and are gone once this method returns.
		boolean havep1 = false;
		boolean havep2 = false;
		boolean havep3 = false;
		boolean havep4 = false;
		boolean havep5 = false;
		boolean havep6 = false;
		boolean havep7 = false;
		boolean havep8 = false;
		boolean havep9 = false;
		boolean havep10 = false;
		boolean havep11 = false;
		boolean havep12 = false;
		boolean havep13 = false;
		boolean havep14 = false;
		boolean havep15 = false;
		boolean havep16 = false;
		boolean havep17 = false;
		boolean havep18 = false;
		boolean havep19 = false;
		boolean havep20 = false;
		boolean havep21 = false;
		boolean havep22 = false;
		boolean havep23 = false;
		boolean havep24 = false;
		boolean havep25 = false;
		boolean havep26 = false;
		boolean havep27 = false;
		boolean havep28 = false;
		boolean havep29 = false;
		boolean havep30 = false;

		// Each cast throws ClassCastException if the layout declares a different view type under
		// that ID.
		ImageView tmpphoto1 = (ImageView) findViewById(R.id.image_photo1);
		ImageView tmpphoto2 = (ImageView) findViewById(R.id.image_photo2);
		ImageView tmpphoto3 = (ImageView) findViewById(R.id.image_photo3);
		ImageView tmpphoto4 = (ImageView) findViewById(R.id.image_photo4);
		ImageView tmpphoto5 = (ImageView) findViewById(R.id.image_photo5);
		ImageView tmpphoto6 = (ImageView) findViewById(R.id.image_photo6);
		ImageView tmpphoto7 = (ImageView) findViewById(R.id.image_photo7);
		ImageView tmpphoto8 = (ImageView) findViewById(R.id.image_photo8);
		ImageView tmpphoto9 = (ImageView) findViewById(R.id.image_photo9);
		ImageView tmpphoto10 = (ImageView) findViewById(R.id.image_photo10);
		ImageView tmpphoto11 = (ImageView) findViewById(R.id.image_photo11);
		ImageView tmpphoto12 = (ImageView) findViewById(R.id.image_photo12);
		ImageView tmpphoto13 = (ImageView) findViewById(R.id.image_photo13);
		ImageView tmpphoto14 = (ImageView) findViewById(R.id.image_photo14);
		ImageView tmpphoto15 = (ImageView) findViewById(R.id.image_photo15);
		ImageView tmpphoto16 = (ImageView) findViewById(R.id.image_photo16);
		ImageView tmpphoto17 = (ImageView) findViewById(R.id.image_photo17);
		ImageView tmpphoto18 = (ImageView) findViewById(R.id.image_photo18);
		ImageView tmpphoto19 = (ImageView) findViewById(R.id.image_photo19);
		ImageView tmpphoto20 = (ImageView) findViewById(R.id.image_photo20);
		ImageView tmpphoto21 = (ImageView) findViewById(R.id.image_photo21);
		ImageView tmpphoto22 = (ImageView) findViewById(R.id.image_photo22);
		ImageView tmpphoto23 = (ImageView) findViewById(R.id.image_photo23);
		ImageView tmpphoto24 = (ImageView) findViewById(R.id.image_photo24);
		ImageView tmpphoto25 = (ImageView) findViewById(R.id.image_photo25);
		ImageView tmpphoto26 = (ImageView) findViewById(R.id.image_photo26);
		ImageView tmpphoto27 = (ImageView) findViewById(R.id.image_photo27);
		ImageView tmpphoto28 = (ImageView) findViewById(R.id.image_photo28);
		ImageView tmpphoto29 = (ImageView) findViewById(R.id.image_photo29);
		ImageView tmpphoto30 = (ImageView) findViewById(R.id.image_photo30);

		// Example: id "7" and request_id "42" give rootpath + "hseq_7_42_p1.jpg". The same
		// expression is built again in the slot 1 click handler, so the two must change together.
		File tmp_path_p1 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p1.jpg");

		// Existing file: caption text plus the scaled image. Missing file: the placeholder
		// drawable at a fixed size.
		if (tmp_path_p1.exists()) {

			// The key "1" must match the "p1" in the file name above; scaleBitmap in this block
			// takes the same key.
			String infoPicture = showInformationPicture("1");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			// Through the import, LayoutParams here is LinearLayout.LayoutParams. The box fills
			// the space its parent allows and stacks its children top to bottom.
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			// The colour is set after the text appearance because setTextAppearance also applies
			// the style's text colour, which would otherwise replace the one set below.
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			// parseColor accepts "#RRGGBB". A malformed literal would throw
			// IllegalArgumentException here at run time, not at build time.
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			// Marks the slot for the setImageviewDimensions pass. The flag depends only on
			// exists(), not on whether scaleBitmap manages to load the file.
			havep1 = true;
			scaleBitmap(tmpphoto1, tmp_path_p1, "1");
		} else {
			// Placeholder for a slot with no file yet. The 128 by 128 values are raw pixels, not
			// dp. CENTER_INSIDE scales the image down only if it is larger, then centres it. This
			// slot is skipped by the setImageviewDimensions pass, so it keeps this size.
			tmpphoto1.setImageResource(R.drawable.picture);
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 2, same steps as slot 1: file p2.jpg, views image_photo2 and
		// detail_txt_image_photo2, helper key "2".
		File tmp_path_p2 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p2.jpg");

		if (tmp_path_p2.exists()) {

			String infoPicture = showInformationPicture("2");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep2 = true;
			scaleBitmap(tmpphoto2, tmp_path_p2, "2");
		} else {
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 3, same steps as slot 1: file p3.jpg, views image_photo3 and
		// detail_txt_image_photo3, key "3".
		File tmp_path_p3 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p3.jpg");

		if (tmp_path_p3.exists()) {

			String infoPicture = showInformationPicture("3");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep3 = true;
			scaleBitmap(tmpphoto3, tmp_path_p3, "3");
		} else {
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 4, same steps as slot 1: file p4.jpg, views image_photo4 and
		// detail_txt_image_photo4, key "4".
		File tmp_path_p4 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p4.jpg");

		if (tmp_path_p4.exists()) {

			String infoPicture = showInformationPicture("4");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep4 = true;
			scaleBitmap(tmpphoto4, tmp_path_p4, "4");
		} else {
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 5, same steps as slot 1: file p5.jpg, views image_photo5 and
		// detail_txt_image_photo5, key "5".
		File tmp_path_p5 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p5.jpg");

		if (tmp_path_p5.exists()) {

			String infoPicture = showInformationPicture("5");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep5 = true;
			scaleBitmap(tmpphoto5, tmp_path_p5, "5");
		} else {
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 6, same steps as slot 1: file p6.jpg, views image_photo6 and
		// detail_txt_image_photo6, key "6".
		File tmp_path_p6 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p6.jpg");

		if (tmp_path_p6.exists()) {

			String infoPicture = showInformationPicture("6");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep6 = true;
			scaleBitmap(tmpphoto6, tmp_path_p6, "6");
		} else {
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 7, same steps as slot 1: file p7.jpg, views image_photo7 and
		// detail_txt_image_photo7, key "7".
		File tmp_path_p7 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p7.jpg");

		if (tmp_path_p7.exists()) {

			String infoPicture = showInformationPicture("7");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep7 = true;
			scaleBitmap(tmpphoto7, tmp_path_p7, "7");
		} else {
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 8, same steps as slot 1: file p8.jpg, views image_photo8 and
		// detail_txt_image_photo8, key "8".
		File tmp_path_p8 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p8.jpg");

		if (tmp_path_p8.exists()) {

			String infoPicture = showInformationPicture("8");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep8 = true;
			scaleBitmap(tmpphoto8, tmp_path_p8, "8");
		} else {
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 9, same steps as slot 1: file p9.jpg, views image_photo9 and
		// detail_txt_image_photo9, key "9".
		File tmp_path_p9 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p9.jpg");

		if (tmp_path_p9.exists()) {

			String infoPicture = showInformationPicture("9");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep9 = true;
			scaleBitmap(tmpphoto9, tmp_path_p9, "9");
		} else {
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 10, same steps as slot 1: file p10.jpg, views image_photo10 and
		// detail_txt_image_photo10, key "10".
		File tmp_path_p10 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p10.jpg");

		if (tmp_path_p10.exists()) {

			String infoPicture = showInformationPicture("10");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep10 = true;
			scaleBitmap(tmpphoto10, tmp_path_p10, "10");
		} else {
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 11, same steps as slot 1: file p11.jpg, views image_photo11 and
		// detail_txt_image_photo11, key "11".
		File tmp_path_p11 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p11.jpg");

		if (tmp_path_p11.exists()) {

			String infoPicture = showInformationPicture("11");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep11 = true;
			scaleBitmap(tmpphoto11, tmp_path_p11, "11");
		} else {
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 12, same steps as slot 1: file p12.jpg, views image_photo12 and
		// detail_txt_image_photo12, key "12".
		File tmp_path_p12 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p12.jpg");

		if (tmp_path_p12.exists()) {

			String infoPicture = showInformationPicture("12");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep12 = true;
			scaleBitmap(tmpphoto12, tmp_path_p12, "12");
		} else {
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 13, same steps as slot 1: file p13.jpg, views image_photo13 and
		// detail_txt_image_photo13, key "13".
		File tmp_path_p13 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p13.jpg");

		if (tmp_path_p13.exists()) {

			String infoPicture = showInformationPicture("13");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep13 = true;
			scaleBitmap(tmpphoto13, tmp_path_p13, "13");
		} else {
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 14, same steps as slot 1: file p14.jpg, views image_photo14 and
		// detail_txt_image_photo14, key "14".
		File tmp_path_p14 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p14.jpg");

		if (tmp_path_p14.exists()) {

			String infoPicture = showInformationPicture("14");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep14 = true;
			scaleBitmap(tmpphoto14, tmp_path_p14, "14");
		} else {
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 15, same steps as slot 1: file p15.jpg, views image_photo15 and
		// detail_txt_image_photo15, key "15".
		File tmp_path_p15 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p15.jpg");

		if (tmp_path_p15.exists()) {

			String infoPicture = showInformationPicture("15");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep15 = true;
			scaleBitmap(tmpphoto15, tmp_path_p15, "15");
		} else {
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 16, same steps as slot 1: file p16.jpg, views image_photo16 and
		// detail_txt_image_photo16, key "16".
		File tmp_path_p16 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p16.jpg");

		if (tmp_path_p16.exists()) {

			String infoPicture = showInformationPicture("16");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep16 = true;
			scaleBitmap(tmpphoto16, tmp_path_p16, "16");
		} else {
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 17, same steps as slot 1: file p17.jpg, views image_photo17 and
		// detail_txt_image_photo17, key "17".
		File tmp_path_p17 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p17.jpg");

		if (tmp_path_p17.exists()) {

			String infoPicture = showInformationPicture("17");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep17 = true;
			scaleBitmap(tmpphoto17, tmp_path_p17, "17");
		} else {
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 18, same steps as slot 1: file p18.jpg, views image_photo18 and
		// detail_txt_image_photo18, key "18".
		File tmp_path_p18 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p18.jpg");

		if (tmp_path_p18.exists()) {

			String infoPicture = showInformationPicture("18");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep18 = true;
			scaleBitmap(tmpphoto18, tmp_path_p18, "18");
		} else {
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 19, same steps as slot 1: file p19.jpg, views image_photo19 and
		// detail_txt_image_photo19, key "19".
		File tmp_path_p19 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p19.jpg");

		if (tmp_path_p19.exists()) {

			String infoPicture = showInformationPicture("19");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep19 = true;
			scaleBitmap(tmpphoto19, tmp_path_p19, "19");
		} else {
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 20, same steps as slot 1: file p20.jpg, views image_photo20 and
		// detail_txt_image_photo20, key "20".
		File tmp_path_p20 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p20.jpg");

		if (tmp_path_p20.exists()) {

			String infoPicture = showInformationPicture("20");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep20 = true;
			scaleBitmap(tmpphoto20, tmp_path_p20, "20");
		} else {
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 21, same steps as slot 1: file p21.jpg, views image_photo21 and
		// detail_txt_image_photo21, key "21".
		File tmp_path_p21 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p21.jpg");

		if (tmp_path_p21.exists()) {

			String infoPicture = showInformationPicture("21");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep21 = true;
			scaleBitmap(tmpphoto21, tmp_path_p21, "21");
		} else {
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 22, same steps as slot 1: file p22.jpg, views image_photo22 and
		// detail_txt_image_photo22, key "22".
		File tmp_path_p22 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p22.jpg");

		if (tmp_path_p22.exists()) {

			String infoPicture = showInformationPicture("22");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep22 = true;
			scaleBitmap(tmpphoto22, tmp_path_p22, "22");
		} else {
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 23, same steps as slot 1: file p23.jpg, views image_photo23 and
		// detail_txt_image_photo23, key "23".
		File tmp_path_p23 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p23.jpg");

		if (tmp_path_p23.exists()) {

			String infoPicture = showInformationPicture("23");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep23 = true;
			scaleBitmap(tmpphoto23, tmp_path_p23, "23");
		} else {
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 24, same steps as slot 1: file p24.jpg, views image_photo24 and
		// detail_txt_image_photo24, key "24".
		File tmp_path_p24 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p24.jpg");

		if (tmp_path_p24.exists()) {

			String infoPicture = showInformationPicture("24");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep24 = true;
			scaleBitmap(tmpphoto24, tmp_path_p24, "24");
		} else {
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 25, same steps as slot 1: file p25.jpg, views image_photo25 and
		// detail_txt_image_photo25, key "25".
		File tmp_path_p25 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p25.jpg");

		if (tmp_path_p25.exists()) {

			String infoPicture = showInformationPicture("25");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep25 = true;
			scaleBitmap(tmpphoto25, tmp_path_p25, "25");
		} else {
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 26, same steps as slot 1: file p26.jpg, views image_photo26 and
		// detail_txt_image_photo26, key "26".
		File tmp_path_p26 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p26.jpg");

		if (tmp_path_p26.exists()) {

			String infoPicture = showInformationPicture("26");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep26 = true;
			scaleBitmap(tmpphoto26, tmp_path_p26, "26");
		} else {
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 27, same steps as slot 1: file p27.jpg, views image_photo27 and
		// detail_txt_image_photo27, key "27".
		File tmp_path_p27 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p27.jpg");

		if (tmp_path_p27.exists()) {

			String infoPicture = showInformationPicture("27");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep27 = true;
			scaleBitmap(tmpphoto27, tmp_path_p27, "27");
		} else {
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 28, same steps as slot 1: file p28.jpg, views image_photo28 and
		// detail_txt_image_photo28, key "28".
		File tmp_path_p28 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p28.jpg");

		if (tmp_path_p28.exists()) {

			String infoPicture = showInformationPicture("28");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep28 = true;
			scaleBitmap(tmpphoto28, tmp_path_p28, "28");
		} else {
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 29, same steps as slot 1: file p29.jpg, views image_photo29 and
		// detail_txt_image_photo29, key "29".
		File tmp_path_p29 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p29.jpg");

		if (tmp_path_p29.exists()) {

			String infoPicture = showInformationPicture("29");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep29 = true;
			scaleBitmap(tmpphoto29, tmp_path_p29, "29");
		} else {
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}
		// Slot 30, same steps as slot 1: file p30.jpg, views image_photo30 and
		// detail_txt_image_photo30, key "30".
		File tmp_path_p30 = new File(rootpath + "hseq_" + id + "_" + request_id + "_" + "p30.jpg");

		if (tmp_path_p30.exists()) {

			String infoPicture = showInformationPicture("30");

			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);

			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this,
					android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));

			LyDetailPicture.addView(detailPicture);

			havep30 = true;
			scaleBitmap(tmpphoto30, tmp_path_p30, "30");
		} else {
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Second pass. It runs only after every slot has been filled, and only for slots whose
		// file existed; placeholder slots keep their fixed 128 by 128 size.
		if (havep1) {
			setImageviewDimensions(tmpphoto1);
		}
		if (havep2) {
			setImageviewDimensions(tmpphoto2);
		}
		if (havep3) {
			setImageviewDimensions(tmpphoto3);
		}
		if (havep4) {
			setImageviewDimensions(tmpphoto4);
		}
		if (havep5) {
			setImageviewDimensions(tmpphoto5);
		}
		if (havep6) {
			setImageviewDimensions(tmpphoto6);
		}
		if (havep7) {
			setImageviewDimensions(tmpphoto7);
		}
		if (havep8) {
			setImageviewDimensions(tmpphoto8);
		}
		if (havep9) {
			setImageviewDimensions(tmpphoto9);
		}
		if (havep10) {
			setImageviewDimensions(tmpphoto10);
		}
		if (havep11) {
			setImageviewDimensions(tmpphoto11);
		}
		if (havep12) {
			setImageviewDimensions(tmpphoto12);
		}
		if (havep13) {
			setImageviewDimensions(tmpphoto13);
		}
		if (havep14) {
			setImageviewDimensions(tmpphoto14);
		}
		if (havep15) {
			setImageviewDimensions(tmpphoto15);
		}
		if (havep16) {
			setImageviewDimensions(tmpphoto16);
		}
		if (havep17) {
			setImageviewDimensions(tmpphoto17);
		}
		if (havep18) {
			setImageviewDimensions(tmpphoto18);
		}
		if (havep19) {
			setImageviewDimensions(tmpphoto19);
		}
		if (havep20) {
			setImageviewDimensions(tmpphoto20);
		}
		if (havep21) {
			setImageviewDimensions(tmpphoto21);
		}
		if (havep22) {
			setImageviewDimensions(tmpphoto22);
		}
		if (havep23) {
			setImageviewDimensions(tmpphoto23);
		}
		if (havep24) {
			setImageviewDimensions(tmpphoto24);
		}
		if (havep25) {
			setImageviewDimensions(tmpphoto25);
		}
		if (havep26) {
			setImageviewDimensions(tmpphoto26);
		}
		if (havep27) {
			setImageviewDimensions(tmpphoto27);
		}
		if (havep28) {
			setImageviewDimensions(tmpphoto28);
		}
		if (havep29) {
			setImageviewDimensions(tmpphoto29);
		}
		if (havep30) {
			setImageviewDimensions(tmpphoto30);
		}

		// Third pass. Handlers are attached to every slot with or without a file, so tapping a
		// slot that already shows a photo starts a new capture aimed at the same path.
		tmpphoto1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// Built again at tap time from the current rootpath, id and request_id, not reused
				// from the check above. Values changed after initializeTask ran therefore apply to
				// the capture.
				photoPath1 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p1.jpg";
				try {
					// EXTRA_OUTPUT asks the camera app to write the full image to this file
					// instead of returning a thumbnail in the result.
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath1);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					// Request code 1 is shared by all thirty slots, so a result handler cannot
					// tell the slot from the code. The matching photoPathN field is the only
					// per-slot record set here.
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					// startActivityForResult returns at once, so this call runs before the camera
					// app has written the file and receives only the path and slot key. If the
					// launch throws, this call is skipped.
					add_image_to_model(photoPath1, "1");

				} catch (Exception e) {
					// Any exception from building the intent, launching it or add_image_to_model
					// ends here with one generic long toast. Nothing is logged or retried.
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 2 handler, same as slot 1 with photoPath2, p2.jpg and key "2".
		tmpphoto2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath2 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p2.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath2);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath2, "2");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 3 handler, same as slot 1 with photoPath3, p3.jpg and key "3".
		tmpphoto3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath3 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p3.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath3);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath3, "3");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 4 handler, same as slot 1 with photoPath4, p4.jpg and key "4".
		tmpphoto4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath4 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p4.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath4);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath4, "4");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 5 handler, same as slot 1 with photoPath5, p5.jpg and key "5".
		tmpphoto5.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath5 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p5.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath5);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath5, "5");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 6 handler, same as slot 1 with photoPath6, p6.jpg and key "6".
		tmpphoto6.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath6 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p6.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath6);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath6, "6");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 7 handler, same as slot 1 with photoPath7, p7.jpg and key "7".
		tmpphoto7.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath7 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p7.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath7);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath7, "7");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 8 handler, same as slot 1 with photoPath8, p8.jpg and key "8".
		tmpphoto8.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath8 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p8.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath8);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath8, "8");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 9 handler, same as slot 1 with photoPath9, p9.jpg and key "9".
		tmpphoto9.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath9 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p9.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath9);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath9, "9");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 10 handler, same as slot 1 with photoPath10, p10.jpg and key "10".
		tmpphoto10.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath10 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p10.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath10);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath10, "10");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 11 handler, same as slot 1 with photoPath11, p11.jpg and key "11".
		tmpphoto11.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath11 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p11.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath11);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath11, "11");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 12 handler, same as slot 1 with photoPath12, p12.jpg and key "12".
		tmpphoto12.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath12 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p12.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath12);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath12, "12");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 13 handler, same as slot 1 with photoPath13, p13.jpg and key "13".
		tmpphoto13.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath13 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p13.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath13);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath13, "13");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 14 handler, same as slot 1 with photoPath14, p14.jpg and key "14".
		tmpphoto14.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath14 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p14.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath14);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath14, "14");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 15 handler, same as slot 1 with photoPath15, p15.jpg and key "15".
		tmpphoto15.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath15 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p15.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath15);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath15, "15");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 16 handler, same as slot 1 with photoPath16, p16.jpg and key "16".
		tmpphoto16.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath16 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p16.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath16);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath16, "16");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 17 handler, same as slot 1 with photoPath17, p17.jpg and key "17".
		tmpphoto17.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath17 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p17.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath17);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath17, "17");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 18 handler, same as slot 1 with photoPath18, p18.jpg and key "18".
		tmpphoto18.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath18 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p18.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath18);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath18, "18");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 19 handler, same as slot 1 with photoPath19, p19.jpg and key "19".
		tmpphoto19.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath19 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p19.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath19);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath19, "19");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 20 handler, same as slot 1 with photoPath20, p20.jpg and key "20".
		tmpphoto20.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath20 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p20.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath20);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath20, "20");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 21 handler, same as slot 1 with photoPath21, p21.jpg and key "21".
		tmpphoto21.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath21 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p21.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath21);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath21, "21");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 22 handler, same as slot 1 with photoPath22, p22.jpg and key "22".
		tmpphoto22.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath22 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p22.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath22);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath22, "22");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 23 handler, same as slot 1 with photoPath23, p23.jpg and key "23".
		tmpphoto23.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath23 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p23.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath23);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath23, "23");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 24 handler, same as slot 1 with photoPath24, p24.jpg and key "24".
		tmpphoto24.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath24 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p24.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath24);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath24, "24");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 25 handler, same as slot 1 with photoPath25, p25.jpg and key "25".
		tmpphoto25.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath25 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p25.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath25);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath25, "25");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 26 handler, same as slot 1 with photoPath26, p26.jpg and key "26".
		tmpphoto26.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath26 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p26.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath26);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath26, "26");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 27 handler, same as slot 1 with photoPath27, p27.jpg and key "27".
		tmpphoto27.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath27 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p27.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath27);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath27, "27");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 28 handler, same as slot 1 with photoPath28, p28.jpg and key "28".
		tmpphoto28.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath28 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p28.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath28);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath28, "28");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 29 handler, same as slot 1 with photoPath29, p29.jpg and key "29".
		tmpphoto29.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath29 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p29.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath29);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath29, "29");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
		// Slot 30 handler, same as slot 1 with photoPath30, p30.jpg and key "30".
		tmpphoto30.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				photoPath30 = rootpath + "hseq_" + id + "_" + request_id + "_"
						+ "p30.jpg";
				try {
					Intent i = new Intent(
							android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
					File file = new File(photoPath30);
					Uri outputFileUri = Uri.fromFile(file);
					i.putExtra(MediaStore.EXTRA_OUTPUT, outputFileUri);
					startActivityForResult(
							Intent.createChooser(i, "Capture Image"), 1);

					add_image_to_model(photoPath30, "30");

				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",
							Toast.LENGTH_LONG).show();
				}
			}

		});
	}

}
