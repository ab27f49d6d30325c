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
 * Shows up to thirty photo slots for one request. Slot N is tied to the file
 * <rootpath><id>_<request_id>_pN.jpg, to the views image_photoN and detail_txt_image_photoN, and
 * to the key "N" passed to the helpers.
 */
public class RequestSet_s extends Activity {
	
	/**
	 * Static, so every instance of this activity shares one value. It must end with a path
	 * separator because file names are appended to it directly.
	 */
	private static String rootpath;

	/**
	 * Both values go into every photo file name, so they must be set before initializeTask runs or
	 * when a slot is tapped.
	 */
	String request_id, id;
	/**
	 * photoPathN holds the path chosen by the last tap on slot N. It is null until that slot is
	 * tapped, and only the click handlers below write it.
	 */
	String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8, photoPath9, photoPath10, 
	photoPath11, photoPath12, photoPath13, photoPath14, photoPath15,
	photoPath16, photoPath17, photoPath18, photoPath19, photoPath20, 
	photoPath21, photoPath22, photoPath23, photoPath24, photoPath25,
	photoPath26, photoPath27, photoPath28, photoPath29, photoPath30;
	
	// Sets up the thirty photo slots: info text or a placeholder per slot, sizes, and capture handlers.
	private void initializeTask() {
		// The flags are local and start false, so each call recomputes them from the files on
		// disk. Only the exists branch of each slot sets one.
		boolean havep1 = false, havep2 = false, havep3 = false, havep4 = false, havep5 = false, havep6 = false, 
		havep7 = false, havep8 = false, havep9 = false, havep10 = false,
		havep11 = false, havep12 = false, havep13 = false, havep14 = false, havep15 = false,
		havep16 = false, havep17 = false, havep18 = false, havep19 = false, havep20 = false,
		havep21 = false, havep22 = false, havep23 = false, havep24 = false, havep25 = false,
		havep26 = false, havep27 = false, havep28 = false, havep29 = false, havep30 = false;
	
		// findViewById returns null for an id missing from the current content view. A layout
		// holding all thirty image_photo ids must already be set, or the first use of a missing
		// view throws NullPointerException.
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

		// Example: rootpath "dir/", id "7" and request_id "42" give "dir/7_42_p1.jpg". rootpath is
		// joined with no separator, so it has to carry its own trailing one. A null rootpath, id
		// or request_id turns into the text "null" inside the name.
		File tmp_path_p1=new File(rootpath+id+"_"+request_id+"_p1"+".jpg");
		// Only existence is tested. An empty or partly written file still takes this branch and
		// goes to scaleBitmap.
		if(tmp_path_p1.exists() == true){
			String infoPicture = showInformationPicture("1");
			// This container must also be in the current content view. A null here fails on the
			// next line.
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			// Replaces the container's layout params so it fills its parent both ways.
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			// 1 is LinearLayout.VERTICAL, so text added here stacks downward.
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			// The text is appended, not swapped in. Nothing here removes earlier children, so
			// running initializeTask again over the same layout adds another line.
			LyDetailPicture.addView(detailPicture);
			// The flag defers the resize to a second pass that runs after all thirty slots have
			// been handled. scaleBitmap runs first, here.
			havep1 = true;
			scaleBitmap(tmpphoto1,tmp_path_p1,"1");
		}
		else{
			// The placeholder shows when no file exists. Tapping it still starts a capture for
			// this slot.
			tmpphoto1.setImageResource(R.drawable.picture);
			// LayoutParams take raw pixels, not dp, so the placeholder's on-screen size varies
			// with screen density.
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			// CENTER_INSIDE shrinks the drawable to fit the view but never enlarges it, and it
			// keeps the aspect ratio.
			tmpphoto1.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 2: the suffix _p2, the key "2" and both ...photo2 ids must agree, or another slot's
		// file shows here.
		File tmp_path_p2=new File(rootpath+id+"_"+request_id+"_p2.jpg");
		if(tmp_path_p2.exists() == true){
			String infoPicture = showInformationPicture("2");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep2 = true;
			scaleBitmap(tmpphoto2,tmp_path_p2,"2");
		}
		else{
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto2.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 3: the suffix _p3, key "3" and ...photo3 ids must agree, as in slot 1.
		File tmp_path_p3=new File(rootpath+id+"_"+request_id+"_p3.jpg");
		if(tmp_path_p3.exists() == true){
			String infoPicture = showInformationPicture("3");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep3 = true;
			scaleBitmap(tmpphoto3,tmp_path_p3,"3");
		}
		else{
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto3.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 4: the suffix _p4, key "4" and ...photo4 ids must agree, as in slot 1.
		File tmp_path_p4=new File(rootpath+id+"_"+request_id+"_p4.jpg");
		if(tmp_path_p4.exists() == true){
			String infoPicture = showInformationPicture("4");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep4 = true;
			scaleBitmap(tmpphoto4,tmp_path_p4,"4");
		}
		else{
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto4.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 5: the suffix _p5, key "5" and ...photo5 ids must agree, as in slot 1.
		File tmp_path_p5=new File(rootpath+id+"_"+request_id+"_p5.jpg");
		if(tmp_path_p5.exists() == true){
			String infoPicture = showInformationPicture("5");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep5 = true;
			scaleBitmap(tmpphoto5,tmp_path_p5,"5");
		}
		else{
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto5.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 6: the suffix _p6, key "6" and ...photo6 ids must agree, as in slot 1.
		File tmp_path_p6=new File(rootpath+id+"_"+request_id+"_p6.jpg");
		if(tmp_path_p6.exists() == true){
			String infoPicture = showInformationPicture("6");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep6 = true;
			scaleBitmap(tmpphoto6,tmp_path_p6,"6");
		}
		else{
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto6.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 7: the suffix _p7, key "7" and ...photo7 ids must agree, as in slot 1.
		File tmp_path_p7=new File(rootpath+id+"_"+request_id+"_p7.jpg");
		if(tmp_path_p7.exists() == true){
			String infoPicture = showInformationPicture("7");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep7 = true;
			scaleBitmap(tmpphoto7,tmp_path_p7,"7");
		}
		else{
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto7.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 8: the suffix _p8, key "8" and ...photo8 ids must agree, as in slot 1.
		File tmp_path_p8=new File(rootpath+id+"_"+request_id+"_p8.jpg");
		if(tmp_path_p8.exists() == true){
			String infoPicture = showInformationPicture("8");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep8 = true;
			scaleBitmap(tmpphoto8,tmp_path_p8,"8");
		}
		else{
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto8.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 9: the suffix _p9, key "9" and ...photo9 ids must agree, as in slot 1.
		File tmp_path_p9=new File(rootpath+id+"_"+request_id+"_p9.jpg");
		if(tmp_path_p9.exists() == true){
			String infoPicture = showInformationPicture("9");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep9 = true;
			scaleBitmap(tmpphoto9,tmp_path_p9,"9");
		}
		else{
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto9.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 10: the suffix _p10, key "10" and ...photo10 ids must agree. The number is not
		// zero-padded, so "_p10" and "_p1" are distinct names.
		File tmp_path_p10=new File(rootpath+id+"_"+request_id+"_p10.jpg");
		if(tmp_path_p10.exists() == true){
			String infoPicture = showInformationPicture("10");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep10 = true;
			scaleBitmap(tmpphoto10,tmp_path_p10,"10");
		}
		else{
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto10.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 11: the suffix _p11, key "11" and ...photo11 ids must agree, as in slot 1.
		File tmp_path_p11=new File(rootpath+id+"_"+request_id+"_p11.jpg");
		if(tmp_path_p11.exists() == true){
			String infoPicture = showInformationPicture("11");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep11 = true;
			scaleBitmap(tmpphoto11,tmp_path_p11,"11");
		}
		else{
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto11.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 12: the suffix _p12, key "12" and ...photo12 ids must agree, as in slot 1.
		File tmp_path_p12=new File(rootpath+id+"_"+request_id+"_p12.jpg");
		if(tmp_path_p12.exists() == true){
			String infoPicture = showInformationPicture("12");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep12 = true;
			scaleBitmap(tmpphoto12,tmp_path_p12,"12");
		}
		else{
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto12.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 13: the suffix _p13, key "13" and ...photo13 ids must agree, as in slot 1.
		File tmp_path_p13=new File(rootpath+id+"_"+request_id+"_p13.jpg");
		if(tmp_path_p13.exists() == true){
			String infoPicture = showInformationPicture("13");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep13 = true;
			scaleBitmap(tmpphoto13,tmp_path_p13,"13");
		}
		else{
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto13.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 14: the suffix _p14, key "14" and ...photo14 ids must agree, as in slot 1.
		File tmp_path_p14=new File(rootpath+id+"_"+request_id+"_p14.jpg");
		if(tmp_path_p14.exists() == true){
			String infoPicture = showInformationPicture("14");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep14 = true;
			scaleBitmap(tmpphoto14,tmp_path_p14,"14");
		}
		else{
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto14.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 15: the suffix _p15, key "15" and ...photo15 ids must agree, as in slot 1.
		File tmp_path_p15=new File(rootpath+id+"_"+request_id+"_p15.jpg");
		if(tmp_path_p15.exists() == true){
			String infoPicture = showInformationPicture("15");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep15 = true;
			scaleBitmap(tmpphoto15,tmp_path_p15,"15");
		}
		else{
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto15.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 16: the suffix _p16, key "16" and ...photo16 ids must agree, as in slot 1.
		File tmp_path_p16=new File(rootpath+id+"_"+request_id+"_p16.jpg");
		if(tmp_path_p16.exists() == true){
			String infoPicture = showInformationPicture("16");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep16 = true;
			scaleBitmap(tmpphoto16,tmp_path_p16,"16");
		}
		else{
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto16.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 17: the suffix _p17, key "17" and ...photo17 ids must agree, as in slot 1.
		File tmp_path_p17=new File(rootpath+id+"_"+request_id+"_p17.jpg");
		if(tmp_path_p17.exists() == true){
			String infoPicture = showInformationPicture("17");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep17 = true;
			scaleBitmap(tmpphoto17,tmp_path_p17,"17");
		}
		else{
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto17.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 18: the suffix _p18, key "18" and ...photo18 ids must agree, as in slot 1.
		File tmp_path_p18=new File(rootpath+id+"_"+request_id+"_p18.jpg");
		if(tmp_path_p18.exists() == true){
			String infoPicture = showInformationPicture("18");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep18 = true;
			scaleBitmap(tmpphoto18,tmp_path_p18,"18");
		}
		else{
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto18.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 19: the suffix _p19, key "19" and ...photo19 ids must agree, as in slot 1.
		File tmp_path_p19=new File(rootpath+id+"_"+request_id+"_p19.jpg");
		if(tmp_path_p19.exists() == true){
			String infoPicture = showInformationPicture("19");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep19 = true;
			scaleBitmap(tmpphoto19,tmp_path_p19,"19");
		}
		else{
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto19.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 20: the suffix _p20, key "20" and ...photo20 ids must agree, as in slot 1.
		File tmp_path_p20=new File(rootpath+id+"_"+request_id+"_p20.jpg");
		if(tmp_path_p20.exists() == true){
			String infoPicture = showInformationPicture("20");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep20 = true;
			scaleBitmap(tmpphoto20,tmp_path_p20,"20");
		}
		else{
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto20.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 21: the suffix _p21, key "21" and ...photo21 ids must agree, as in slot 1.
		File tmp_path_p21=new File(rootpath+id+"_"+request_id+"_p21.jpg");
		if(tmp_path_p21.exists() == true){
			String infoPicture = showInformationPicture("21");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep21 = true;
			scaleBitmap(tmpphoto21,tmp_path_p21,"21");
		}
		else{
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto21.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 22: the suffix _p22, key "22" and ...photo22 ids must agree, as in slot 1.
		File tmp_path_p22=new File(rootpath+id+"_"+request_id+"_p22.jpg");
		if(tmp_path_p22.exists() == true){
			String infoPicture = showInformationPicture("22");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep22 = true;
			scaleBitmap(tmpphoto22,tmp_path_p22,"22");
		}
		else{
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto22.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 23: the suffix _p23, key "23" and ...photo23 ids must agree, as in slot 1.
		File tmp_path_p23=new File(rootpath+id+"_"+request_id+"_p23.jpg");
		if(tmp_path_p23.exists() == true){
			String infoPicture = showInformationPicture("23");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep23 = true;
			scaleBitmap(tmpphoto23,tmp_path_p23,"23");
		}
		else{
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto23.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 24: the suffix _p24, key "24" and ...photo24 ids must agree, as in slot 1.
		File tmp_path_p24=new File(rootpath+id+"_"+request_id+"_p24.jpg");
		if(tmp_path_p24.exists() == true){
			String infoPicture = showInformationPicture("24");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep24 = true;
			scaleBitmap(tmpphoto24,tmp_path_p24,"24");
		}
		else{
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto24.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 25: the suffix _p25, key "25" and ...photo25 ids must agree, as in slot 1.
		File tmp_path_p25=new File(rootpath+id+"_"+request_id+"_p25.jpg");
		if(tmp_path_p25.exists() == true){
			String infoPicture = showInformationPicture("25");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep25 = true;
			scaleBitmap(tmpphoto25,tmp_path_p25,"25");
		}
		else{
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto25.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 26: the suffix _p26, key "26" and ...photo26 ids must agree, as in slot 1.
		File tmp_path_p26=new File(rootpath+id+"_"+request_id+"_p26.jpg");
		if(tmp_path_p26.exists() == true){
			String infoPicture = showInformationPicture("26");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep26 = true;			
			scaleBitmap(tmpphoto26,tmp_path_p26,"26");
		}
		else{
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto26.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 27: the suffix _p27, key "27" and ...photo27 ids must agree, as in slot 1.
		File tmp_path_p27=new File(rootpath+id+"_"+request_id+"_p27.jpg");
		if(tmp_path_p27.exists() == true){
			String infoPicture = showInformationPicture("27");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep27 = true;
			scaleBitmap(tmpphoto27,tmp_path_p27,"27");
		}
		else{
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto27.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 28: the suffix _p28, key "28" and ...photo28 ids must agree, as in slot 1.
		File tmp_path_p28=new File(rootpath+id+"_"+request_id+"_p28.jpg");
		if(tmp_path_p28.exists() == true){
			String infoPicture = showInformationPicture("28");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep28 = true;
			scaleBitmap(tmpphoto28,tmp_path_p28,"28");
		}
		else{
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto28.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 29: the suffix _p29, key "29" and ...photo29 ids must agree, as in slot 1.
		File tmp_path_p29=new File(rootpath+id+"_"+request_id+"_p29.jpg");
		if(tmp_path_p29.exists() == true){
			String infoPicture = showInformationPicture("29");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep29 = true;
			scaleBitmap(tmpphoto29,tmp_path_p29,"29");
		}
		else{
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto29.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Slot 30, the last. The layout needs no view for a slot 31, since none is looked up.
		File tmp_path_p30=new File(rootpath+id+"_"+request_id+"_p30.jpg");
		if(tmp_path_p30.exists() == true){
			String infoPicture = showInformationPicture("30");
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(1);
			TextView detailPicture = new TextView(this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);
			havep30 = true;
			scaleBitmap(tmpphoto30,tmp_path_p30,"30");
		}
		else{
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128, 128));
			tmpphoto30.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		}

		// Second pass: only slots whose file existed are resized. Placeholders keep the fixed 128
		// by 128 set in their else branch.
		if(havep1 == true){
			setImageviewDimensions(tmpphoto1);
		}
		if(havep2 == true){
			setImageviewDimensions(tmpphoto2);
		}
		if(havep3 == true){
			setImageviewDimensions(tmpphoto3);
		}
		if(havep4 == true){
			setImageviewDimensions(tmpphoto4);
		}
		if(havep5 == true){
			setImageviewDimensions(tmpphoto5);
		}
		if(havep6 == true){
			setImageviewDimensions(tmpphoto6);
		}
		if(havep7 == true){
			setImageviewDimensions(tmpphoto7);
		}
		if(havep8 == true){
			setImageviewDimensions(tmpphoto8);
		}
		if(havep9 == true){
			setImageviewDimensions(tmpphoto9);
		}
		if(havep10 == true){
			setImageviewDimensions(tmpphoto10);
		}
		if(havep11 == true){
			setImageviewDimensions(tmpphoto11);
		}
		if(havep12 == true){
			setImageviewDimensions(tmpphoto12);
		}
		if(havep13 == true){
			setImageviewDimensions(tmpphoto13);
		}
		if(havep14 == true){
			setImageviewDimensions(tmpphoto14);
		}
		if(havep15 == true){
			setImageviewDimensions(tmpphoto15);
		}
		if(havep16 == true){
			setImageviewDimensions(tmpphoto16);
		}
		if(havep17 == true){
			setImageviewDimensions(tmpphoto17);
		}
		if(havep18 == true){
			setImageviewDimensions(tmpphoto18);
		}
		if(havep19 == true){
			setImageviewDimensions(tmpphoto19);
		}
		if(havep20 == true){
			setImageviewDimensions(tmpphoto20);
		}
		if(havep21 == true){
			setImageviewDimensions(tmpphoto21);
		}
		if(havep22 == true){
			setImageviewDimensions(tmpphoto22);
		}
		if(havep23 == true){
			setImageviewDimensions(tmpphoto23);
		}
		if(havep24 == true){
			setImageviewDimensions(tmpphoto24);
		}
		if(havep25 == true){
			setImageviewDimensions(tmpphoto25);
		}
		if(havep26 == true){
			setImageviewDimensions(tmpphoto26);
		}
		if(havep27 == true){
			setImageviewDimensions(tmpphoto27);
		}
		if(havep28 == true){
			setImageviewDimensions(tmpphoto28);
		}
		if(havep29 == true){
			setImageviewDimensions(tmpphoto29);
		}
		if(havep30 == true){
			setImageviewDimensions(tmpphoto30);
		}
		
		
		// The listener is attached whether or not the file exists. A tap on a slot that already
		// has a photo aims the new capture at that same file name.
		tmpphoto1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// The path is rebuilt on each tap from the current rootpath, id and request_id, so
				// it follows any change to those fields made after setup. It must match the name
				// tested during setup character for character. "_p1"+".jpg" gives the same
				// "_p1.jpg" text the other slots write in one piece.
				photoPath1=rootpath+id+"_"+request_id+"_p1"+".jpg";
				try
				{
					// This action string is the value of MediaStore.ACTION_IMAGE_CAPTURE.
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					// With EXTRA_OUTPUT the capture goes to this file rather than coming back as a
					// thumbnail. It is the same name that initializeTask tests with exists(), so a
					// saved capture shows as a photo the next time the slots are set up.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath1)));
					// startActivityForResult returns at once, before the camera app has run. The
					// next line therefore hands the path to the model whether or not a picture is
					// later saved there. Every slot uses request code 1, so the code cannot tell
					// slots apart; only the photoPath field set above differs.
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					// This is reached only if building and launching the intent did not throw. On
					// an exception the catch shows its toast and this call is skipped for the
					// slot.
					add_image_to_model(photoPath1,"1");
				} 
				catch (Exception e) 
				{
					// Any exception raised while building or launching the intent ends here. The
					// same generic toast appears for every slot, and the exception is dropped.
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1. The camera writes ..._p2.jpg and the model gets key "2"
		// before the capture completes.
		tmpphoto2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath2=rootpath+id+"_"+request_id+"_p2"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath2)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath2,"2");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p3.jpg and key "3".
		tmpphoto3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath3=rootpath+id+"_"+request_id+"_p3"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath3)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath3,"3");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p4.jpg and key "4".
		tmpphoto4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath4=rootpath+id+"_"+request_id+"_p4"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath4)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath4,"4");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p5.jpg and key "5".
		tmpphoto5.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath5=rootpath+id+"_"+request_id+"_p5"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath5)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath5,"5");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p6.jpg and key "6".
		tmpphoto6.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath6=rootpath+id+"_"+request_id+"_p6"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath6)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath6,"6");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p7.jpg and key "7".
		tmpphoto7.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath7=rootpath+id+"_"+request_id+"_p7"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath7)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath7,"7");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p8.jpg and key "8".
		tmpphoto8.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath8=rootpath+id+"_"+request_id+"_p8"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath8)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath8,"8");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p9.jpg and key "9".
		tmpphoto9.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath9=rootpath+id+"_"+request_id+"_p9"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath9)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath9,"9");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p10.jpg and key "10".
		tmpphoto10.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath10=rootpath+id+"_"+request_id+"_p10"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath10)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath10,"10");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p11.jpg and key "11".
		tmpphoto11.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath11=rootpath+id+"_"+request_id+"_p11"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath11)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath11,"11");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p12.jpg and key "12".
		tmpphoto12.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath12=rootpath+id+"_"+request_id+"_p12"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath12)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath12,"12");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p13.jpg and key "13".
		tmpphoto13.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath13=rootpath+id+"_"+request_id+"_p13"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath13)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath13,"13");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p14.jpg and key "14".
		tmpphoto14.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath14=rootpath+id+"_"+request_id+"_p14"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath14)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath14,"14");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p15.jpg and key "15".
		tmpphoto15.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath15=rootpath+id+"_"+request_id+"_p15"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath15)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath15,"15");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p16.jpg and key "16".
		tmpphoto16.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath16=rootpath+id+"_"+request_id+"_p16"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath16)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath16,"16");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p17.jpg and key "17".
		tmpphoto17.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath17=rootpath+id+"_"+request_id+"_p17"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath17)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath17,"17");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p18.jpg and key "18".
		tmpphoto18.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath18=rootpath+id+"_"+request_id+"_p18"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath18)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath18,"18");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p19.jpg and key "19".
		tmpphoto19.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath19=rootpath+id+"_"+request_id+"_p19"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath19)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath19,"19");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p20.jpg and key "20".
		tmpphoto20.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath20=rootpath+id+"_"+request_id+"_p20"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath20)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath20,"20");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p21.jpg and key "21".
		tmpphoto21.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath21=rootpath+id+"_"+request_id+"_p21"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath21)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath21,"21");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p22.jpg and key "22".
		tmpphoto22.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath22=rootpath+id+"_"+request_id+"_p22"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath22)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath22,"22");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p23.jpg and key "23".
		tmpphoto23.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath23=rootpath+id+"_"+request_id+"_p23"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath23)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath23,"23");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p24.jpg and key "24".
		tmpphoto24.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath24=rootpath+id+"_"+request_id+"_p24"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath24)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath24,"24");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p25.jpg and key "25".
		tmpphoto25.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath25=rootpath+id+"_"+request_id+"_p25"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath25)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath25,"25");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p26.jpg and key "26".
		tmpphoto26.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath26=rootpath+id+"_"+request_id+"_p26"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath26)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath26,"26");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p27.jpg and key "27".
		tmpphoto27.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath27=rootpath+id+"_"+request_id+"_p27"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath27)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath27,"27");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p28.jpg and key "28".
		tmpphoto28.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath28=rootpath+id+"_"+request_id+"_p28"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath28)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath28,"28");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p29.jpg and key "29".
		tmpphoto29.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath29=rootpath+id+"_"+request_id+"_p29"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath29)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath29,"29");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});

		// Same capture flow as slot 1, for ..._p30.jpg and key "30". This uses request code 1 like
		// every other slot.
		tmpphoto30.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				photoPath30=rootpath+id+"_"+request_id+"_p30"+".jpg";
				try
				{
					Intent intent = new Intent("android.media.action.IMAGE_CAPTURE");
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath30)));
					RequestSet_s.this.startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath30,"30");
				} 
				catch (Exception e) 
				{
					Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
				}

			}
		});
	}
}
