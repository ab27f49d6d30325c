package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;
import com.elrivo.postal5.R;

import java.io.File;

/*
 * Loads up to thirty photo slots: each slot either shows its saved picture
 * with a caption or a placeholder, and each slot gets a click handler that
 * starts the camera and records the chosen path.
 */
public class SetTag_s extends Activity {
	
	/**
	 * Each photoPathN is assigned only by slot N's click handler, so it stays null until that slot
	 * has been tapped at least once.
	 */
	String photoPath1,photoPath2,photoPath3,photoPath4,photoPath5,photoPath6,photoPath7,photoPath8,photoPath9,
	photoPath10,photoPath11,photoPath12,photoPath13,photoPath14,photoPath15,photoPath16,photoPath17,photoPath18, photoPath19, photoPath20,
	photoPath21,photoPath22,photoPath23,photoPath24,photoPath25,photoPath26,
	photoPath27, photoPath28, photoPath29,photoPath30;
	/**
	 * Both values are joined into every photo file name and must be set before initializeTask
	 * runs. A null value becomes the text "null" in the name, so the wrong file is looked up
	 * rather than an exception being thrown.
	 */
	String id, request_id;
	/**
	 * This is static, so every instance of this activity shares one root. It is joined to id with
	 * plain string concatenation and no separator is added, so it must already end with the
	 * directory separator.
	 */
	static private String rootpath;
	
	
	/**
	 * Builds all thirty slots in three passes. First, for every slot, it either adds a caption and
	 * a scaled photo (when the file exists) or a placeholder. Second, it resizes only the slots
	 * that had a photo. Third, it attaches a camera click handler to every slot, whether or not
	 * that slot has a photo. Each call appends a new caption TextView to each found slot's
	 * container, so calling it twice shows two captions.
	 */
	private void initializeTask() {
	
		// havepN records whether slot N's file existed in the first pass. The second pass reads
		// these flags, so setImageviewDimensions never runs on a placeholder.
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
		// Every image_photoN id must exist in the current content view. A missing id gives null
		// here, and the first call on that view in its slot block throws.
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
    	
    	
    	// Slot 1. The file name is rootpath + id + "_" + request_id + "_p1.jpg". For example, with
    	// rootpath "/x/", id "7" and request_id "42", this gives "/x/7_42_p1.jpg". The click
    	// handler below builds the same string, so a captured photo is found here on the next
    	// load.
    	File tmp_path_p1 = new File(rootpath+id+"_"+request_id+"_p1.jpg");
		// Only existence is checked here. An empty or unreadable file still takes this branch and
		// is passed to scaleBitmap.
		if (tmp_path_p1.exists() == true){
			String infoPicture;
			// The slot number is passed as a string that matches the "_pN" suffix of the file
			// name.
			infoPicture = showInformationPicture("1");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			// This replaces the container's layout params with LinearLayout params filling the
			// parent, and the vertical orientation stacks any added captions.
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			// A fresh TextView is created on every call and never removed, so captions accumulate
			// if this method runs again.
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			// The flag is set before scaleBitmap, so the resize pass still runs for this slot even
			// if scaleBitmap returns early.
			havep1 = true;// isi false pada awalnya
					// Only this branch calls scaleBitmap, so placeholder slots never load a
					// bitmap.
					scaleBitmap(tmpphoto1,tmp_path_p1,"1");
		}else{
			// A missing file shows the placeholder drawable at a fixed 128 by 128 pixels.
			// CENTER_INSIDE scales the drawable down to fit without cropping.
			tmpphoto1.setImageResource(R.drawable.picture);
			// These are raw pixels, not density-independent units, so the placeholder's on-screen
			// size varies with screen density.
			tmpphoto1.setLayoutParams(new LayoutParams(128, 128));
			tmpphoto1.setScaleType(ScaleType.CENTER_INSIDE);
		}
    	
    
    	
    	// Slot 2 follows the same pattern. The file suffix "_p2", the view image_photo2, the
    	// caption container detail_txt_image_photo2 and the string "2" must all carry the same
    	// number.
    	File tmp_path_p2 = new File(rootpath+id+"_"+request_id+"_p2.jpg");
		if (tmp_path_p2.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("2");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep2 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto2,tmp_path_p2,"2");
}else{
tmpphoto2.setImageResource(R.drawable.picture);
tmpphoto2.setLayoutParams(new LayoutParams(128, 128));
tmpphoto2.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 3 follows the same pattern. The suffix "_p3", image_photo3, detail_txt_image_photo3
    	// and "3" must match.
    	File tmp_path_p3 = new File(rootpath+id+"_"+request_id+"_p3.jpg");
		if (tmp_path_p3.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("3");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep3 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto3,tmp_path_p3,"3");
}else{
tmpphoto3.setImageResource(R.drawable.picture);
tmpphoto3.setLayoutParams(new LayoutParams(128, 128));
tmpphoto3.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 4 follows the same pattern. The suffix "_p4", image_photo4, detail_txt_image_photo4
    	// and "4" must match.
    	File tmp_path_p4 = new File(rootpath+id+"_"+request_id+"_p4.jpg");
		if (tmp_path_p4.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("4");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep4 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto4,tmp_path_p4,"4");
}else{
tmpphoto4.setImageResource(R.drawable.picture);
tmpphoto4.setLayoutParams(new LayoutParams(128, 128));
tmpphoto4.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 5 follows the same pattern. The suffix "_p5", image_photo5, detail_txt_image_photo5
    	// and "5" must match.
    	File tmp_path_p5 = new File(rootpath+id+"_"+request_id+"_p5.jpg");
		if (tmp_path_p5.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("5");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep5 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto5,tmp_path_p5,"5");
}else{
tmpphoto5.setImageResource(R.drawable.picture);
tmpphoto5.setLayoutParams(new LayoutParams(128, 128));
tmpphoto5.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 6 follows the same pattern. The suffix "_p6", image_photo6, detail_txt_image_photo6
    	// and "6" must match.
    	File tmp_path_p6 = new File(rootpath+id+"_"+request_id+"_p6.jpg");
		if (tmp_path_p6.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("6");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep6 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto6,tmp_path_p6,"6");
}else{
tmpphoto6.setImageResource(R.drawable.picture);
tmpphoto6.setLayoutParams(new LayoutParams(128, 128));
tmpphoto6.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 7 follows the same pattern. The suffix "_p7", image_photo7, detail_txt_image_photo7
    	// and "7" must match.
    	File tmp_path_p7 = new File(rootpath+id+"_"+request_id+"_p7.jpg");
		if (tmp_path_p7.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("7");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep7 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto7,tmp_path_p7,"7");
}else{
tmpphoto7.setImageResource(R.drawable.picture);
tmpphoto7.setLayoutParams(new LayoutParams(128, 128));
tmpphoto7.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 8 follows the same pattern. The suffix "_p8", image_photo8, detail_txt_image_photo8
    	// and "8" must match.
    	File tmp_path_p8 = new File(rootpath+id+"_"+request_id+"_p8.jpg");
		if (tmp_path_p8.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("8");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep8 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto8,tmp_path_p8,"8");
}else{
tmpphoto8.setImageResource(R.drawable.picture);
tmpphoto8.setLayoutParams(new LayoutParams(128, 128));
tmpphoto8.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 9 follows the same pattern. The suffix "_p9", image_photo9, detail_txt_image_photo9
    	// and "9" must match.
    	File tmp_path_p9 = new File(rootpath+id+"_"+request_id+"_p9.jpg");
		if (tmp_path_p9.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("9");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep9 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto9,tmp_path_p9,"9");
}else{
tmpphoto9.setImageResource(R.drawable.picture);
tmpphoto9.setLayoutParams(new LayoutParams(128, 128));
tmpphoto9.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 10 follows the same pattern. The suffix "_p10", image_photo10,
    	// detail_txt_image_photo10 and "10" must match. Because the number is followed directly by
    	// ".jpg", "_p1.jpg" and "_p10.jpg" are distinct names.
    	File tmp_path_p10 = new File(rootpath+id+"_"+request_id+"_p10.jpg");
		if (tmp_path_p10.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("10");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep10 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto10,tmp_path_p10,"10");
}else{
tmpphoto10.setImageResource(R.drawable.picture);
tmpphoto10.setLayoutParams(new LayoutParams(128, 128));
tmpphoto10.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 11 follows the same pattern. The suffix "_p11", image_photo11,
    	// detail_txt_image_photo11 and "11" must match.
    	File tmp_path_p11 = new File(rootpath+id+"_"+request_id+"_p11.jpg");
		if (tmp_path_p11.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("11");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep11 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto11,tmp_path_p11,"11");
}else{
tmpphoto11.setImageResource(R.drawable.picture);
tmpphoto11.setLayoutParams(new LayoutParams(128, 128));
tmpphoto11.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 12 follows the same pattern. The suffix "_p12", image_photo12,
    	// detail_txt_image_photo12 and "12" must match.
    	File tmp_path_p12 = new File(rootpath+id+"_"+request_id+"_p12.jpg");
		if (tmp_path_p12.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("12");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep12 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto12,tmp_path_p12,"12");
}else{
tmpphoto12.setImageResource(R.drawable.picture);
tmpphoto12.setLayoutParams(new LayoutParams(128, 128));
tmpphoto12.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 13 follows the same pattern. The suffix "_p13", image_photo13,
    	// detail_txt_image_photo13 and "13" must match.
    	File tmp_path_p13 = new File(rootpath+id+"_"+request_id+"_p13.jpg");
		if (tmp_path_p13.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("13");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep13 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto13,tmp_path_p13,"13");
}else{
tmpphoto13.setImageResource(R.drawable.picture);
tmpphoto13.setLayoutParams(new LayoutParams(128, 128));
tmpphoto13.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 14 follows the same pattern. The suffix "_p14", image_photo14,
    	// detail_txt_image_photo14 and "14" must match.
    	File tmp_path_p14 = new File(rootpath+id+"_"+request_id+"_p14.jpg");
		if (tmp_path_p14.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("14");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep14 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto14,tmp_path_p14,"14");
}else{
tmpphoto14.setImageResource(R.drawable.picture);
tmpphoto14.setLayoutParams(new LayoutParams(128, 128));
tmpphoto14.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 15 follows the same pattern. The suffix "_p15", image_photo15,
    	// detail_txt_image_photo15 and "15" must match.
    	File tmp_path_p15 = new File(rootpath+id+"_"+request_id+"_p15.jpg");
		if (tmp_path_p15.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("15");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep15 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto15,tmp_path_p15,"15");
}else{
tmpphoto15.setImageResource(R.drawable.picture);
tmpphoto15.setLayoutParams(new LayoutParams(128, 128));
tmpphoto15.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 16 follows the same pattern. The suffix "_p16", image_photo16,
    	// detail_txt_image_photo16 and "16" must match.
    	File tmp_path_p16 = new File(rootpath+id+"_"+request_id+"_p16.jpg");
		if (tmp_path_p16.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("16");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep16 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto16,tmp_path_p16,"16");
}else{
tmpphoto16.setImageResource(R.drawable.picture);
tmpphoto16.setLayoutParams(new LayoutParams(128, 128));
tmpphoto16.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 17 follows the same pattern. The suffix "_p17", image_photo17,
    	// detail_txt_image_photo17 and "17" must match.
    	File tmp_path_p17 = new File(rootpath+id+"_"+request_id+"_p17.jpg");
		if (tmp_path_p17.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("17");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep17 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto17,tmp_path_p17,"17");
}else{
tmpphoto17.setImageResource(R.drawable.picture);
tmpphoto17.setLayoutParams(new LayoutParams(128, 128));
tmpphoto17.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 18 follows the same pattern. The suffix "_p18", image_photo18,
    	// detail_txt_image_photo18 and "18" must match.
    	File tmp_path_p18 = new File(rootpath+id+"_"+request_id+"_p18.jpg");
		if (tmp_path_p18.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("18");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep18 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto18,tmp_path_p18,"18");
}else{
tmpphoto18.setImageResource(R.drawable.picture);
tmpphoto18.setLayoutParams(new LayoutParams(128, 128));
tmpphoto18.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 19 follows the same pattern. The suffix "_p19", image_photo19,
    	// detail_txt_image_photo19 and "19" must match.
    	File tmp_path_p19 = new File(rootpath+id+"_"+request_id+"_p19.jpg");
		if (tmp_path_p19.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("19");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep19 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto19,tmp_path_p19,"19");
}else{
tmpphoto19.setImageResource(R.drawable.picture);
tmpphoto19.setLayoutParams(new LayoutParams(128, 128));
tmpphoto19.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 20 follows the same pattern. The suffix "_p20", image_photo20,
    	// detail_txt_image_photo20 and "20" must match.
    	File tmp_path_p20 = new File(rootpath+id+"_"+request_id+"_p20.jpg");
		if (tmp_path_p20.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("20");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep20 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto20,tmp_path_p20,"20");
}else{
tmpphoto20.setImageResource(R.drawable.picture);
tmpphoto20.setLayoutParams(new LayoutParams(128, 128));
tmpphoto20.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 21 follows the same pattern. The suffix "_p21", image_photo21,
    	// detail_txt_image_photo21 and "21" must match.
    	File tmp_path_p21 = new File(rootpath+id+"_"+request_id+"_p21.jpg");
		if (tmp_path_p21.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("21");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep21 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto21,tmp_path_p21,"21");
}else{
tmpphoto21.setImageResource(R.drawable.picture);
tmpphoto21.setLayoutParams(new LayoutParams(128, 128));
tmpphoto21.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 22 follows the same pattern. The suffix "_p22", image_photo22,
    	// detail_txt_image_photo22 and "22" must match.
    	File tmp_path_p22 = new File(rootpath+id+"_"+request_id+"_p22.jpg");
		if (tmp_path_p22.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("22");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep22 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto22,tmp_path_p22,"22");
}else{
tmpphoto22.setImageResource(R.drawable.picture);
tmpphoto22.setLayoutParams(new LayoutParams(128, 128));
tmpphoto22.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 23 follows the same pattern. The suffix "_p23", image_photo23,
    	// detail_txt_image_photo23 and "23" must match.
    	File tmp_path_p23 = new File(rootpath+id+"_"+request_id+"_p23.jpg");
		if (tmp_path_p23.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("23");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep23 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto23,tmp_path_p23,"23");
}else{
tmpphoto23.setImageResource(R.drawable.picture);
tmpphoto23.setLayoutParams(new LayoutParams(128, 128));
tmpphoto23.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 24 follows the same pattern. The suffix "_p24", image_photo24,
    	// detail_txt_image_photo24 and "24" must match.
    	File tmp_path_p24 = new File(rootpath+id+"_"+request_id+"_p24.jpg");
		if (tmp_path_p24.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("24");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep24 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto24,tmp_path_p24,"24");
}else{
tmpphoto24.setImageResource(R.drawable.picture);
tmpphoto24.setLayoutParams(new LayoutParams(128, 128));
tmpphoto24.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 25 follows the same pattern. The suffix "_p25", image_photo25,
    	// detail_txt_image_photo25 and "25" must match.
    	File tmp_path_p25 = new File(rootpath+id+"_"+request_id+"_p25.jpg");
		if (tmp_path_p25.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("25");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep25 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto25,tmp_path_p25,"25");
}else{
tmpphoto25.setImageResource(R.drawable.picture);
tmpphoto25.setLayoutParams(new LayoutParams(128, 128));
tmpphoto25.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 26 follows the same pattern. The suffix "_p26", image_photo26,
    	// detail_txt_image_photo26 and "26" must match.
    	File tmp_path_p26 = new File(rootpath+id+"_"+request_id+"_p26.jpg");
		if (tmp_path_p26.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("26");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep26 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto26,tmp_path_p26,"26");
}else{
tmpphoto26.setImageResource(R.drawable.picture);
tmpphoto26.setLayoutParams(new LayoutParams(128, 128));
tmpphoto26.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 27 follows the same pattern. The suffix "_p27", image_photo27,
    	// detail_txt_image_photo27 and "27" must match.
    	File tmp_path_p27 = new File(rootpath+id+"_"+request_id+"_p27.jpg");
		if (tmp_path_p27.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("27");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep27 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto27,tmp_path_p27,"27");
}else{
tmpphoto27.setImageResource(R.drawable.picture);
tmpphoto27.setLayoutParams(new LayoutParams(128, 128));
tmpphoto27.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 28 follows the same pattern. The suffix "_p28", image_photo28,
    	// detail_txt_image_photo28 and "28" must match.
    	File tmp_path_p28 = new File(rootpath+id+"_"+request_id+"_p28.jpg");
		if (tmp_path_p28.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("28");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep28 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto28,tmp_path_p28,"28");
}else{
tmpphoto28.setImageResource(R.drawable.picture);
tmpphoto28.setLayoutParams(new LayoutParams(128, 128));
tmpphoto28.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 29 follows the same pattern. The suffix "_p29", image_photo29,
    	// detail_txt_image_photo29 and "29" must match.
    	File tmp_path_p29 = new File(rootpath+id+"_"+request_id+"_p29.jpg");
		if (tmp_path_p29.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("29");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep29 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto29,tmp_path_p29,"29");
}else{
tmpphoto29.setImageResource(R.drawable.picture);
tmpphoto29.setLayoutParams(new LayoutParams(128, 128));
tmpphoto29.setScaleType(ScaleType.CENTER_INSIDE);
}
    	    	
    	    	    	
    	
    	// Slot 30 follows the same pattern. The suffix "_p30", image_photo30,
    	// detail_txt_image_photo30 and "30" must match.
    	File tmp_path_p30 = new File(rootpath+id+"_"+request_id+"_p30.jpg");
		if (tmp_path_p30.exists() == true){
			String infoPicture;
			infoPicture = showInformationPicture("30");
						
			LinearLayout LyDetailPicture = (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView detailPicture;
			detailPicture = new TextView(SetTag_s.this);
			detailPicture.setText(infoPicture);
			detailPicture.setTextAppearance(SetTag_s.this, android.R.style.TextAppearance_Large);
			detailPicture.setTextColor(Color.parseColor("#00348c"));
			LyDetailPicture.addView(detailPicture);	
					
			havep30 = true;// isi false pada awalnya
			scaleBitmap(tmpphoto30,tmp_path_p30,"30");
}else{
tmpphoto30.setImageResource(R.drawable.picture);
tmpphoto30.setLayoutParams(new LayoutParams(128, 128));
tmpphoto30.setScaleType(ScaleType.CENTER_INSIDE);
}
    		// This second pass starts only after every slot has been through scaleBitmap. It
    		// touches only slots whose file existed, so placeholders keep their fixed 128 by 128
    		// size.
    		if (havep1 == true){
						setImageviewDimensions(tmpphoto1);
    		}
    		if (havep2 == true){
						setImageviewDimensions(tmpphoto2);
    		}
    		if (havep3 == true){
						setImageviewDimensions(tmpphoto3);
    		}
    		if (havep4 == true){
						setImageviewDimensions(tmpphoto4);
    		}
    		if (havep5 == true){
						setImageviewDimensions(tmpphoto5);
    		}
    		if (havep6 == true){
						setImageviewDimensions(tmpphoto6);
    		}
    		if (havep7 == true){
						setImageviewDimensions(tmpphoto7);
    		}
    		if (havep8 == true){
						setImageviewDimensions(tmpphoto8);
    		}
    		if (havep9 == true){
						setImageviewDimensions(tmpphoto9);
    		}
    		if (havep10 == true){
						setImageviewDimensions(tmpphoto10);
    		}
    		
    		if (havep11 == true){
						setImageviewDimensions(tmpphoto11);
    		}
    		if (havep12 == true){
						setImageviewDimensions(tmpphoto12);
    		}
    		if (havep13 == true){
						setImageviewDimensions(tmpphoto13);
    		}
    		if (havep14 == true){
						setImageviewDimensions(tmpphoto14);
    		}
    		if (havep15 == true){
						setImageviewDimensions(tmpphoto15);
    		}
    		if (havep16 == true){
						setImageviewDimensions(tmpphoto16);
    		}
    		if (havep17 == true){
						setImageviewDimensions(tmpphoto17);
    		}
    		if (havep18 == true){
						setImageviewDimensions(tmpphoto18);
    		}
    		if (havep19 == true){
						setImageviewDimensions(tmpphoto19);
    		}
    		if (havep20 == true){
						setImageviewDimensions(tmpphoto20);
    		}
    		
    		if (havep21 == true){
						setImageviewDimensions(tmpphoto21);
    		}
    		if (havep22 == true){
						setImageviewDimensions(tmpphoto22);
    		}
    		if (havep23 == true){
						setImageviewDimensions(tmpphoto23);
    		}
    		if (havep24 == true){
						setImageviewDimensions(tmpphoto24);
    		}
    		if (havep25 == true){
						setImageviewDimensions(tmpphoto25);
    		}
    		if (havep26 == true){
						setImageviewDimensions(tmpphoto26);
    		}
    		if (havep27 == true){
						setImageviewDimensions(tmpphoto27);
    		}
    		if (havep28 == true){
						setImageviewDimensions(tmpphoto28);
    		}
    		if (havep29 == true){
						setImageviewDimensions(tmpphoto29);
    		}
    		if (havep30 == true){
						setImageviewDimensions(tmpphoto30);
			}
    		
			
    		
    		// The click handlers are attached to all thirty slots, including those showing a
    		// photo. Tapping a filled slot targets the same file name again.
    		tmpphoto1.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						// The path is rebuilt at click time from the current rootpath, id and
						// request_id, not from the values used when the slot was loaded. It is
						// assigned before the try block, so it stays set even when the capture
						// fails to start.
						photoPath1 = rootpath+id+"_"+request_id+"_p1.jpg";
						try{
							// This action string is the value of MediaStore.ACTION_IMAGE_CAPTURE.
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							// EXTRA_OUTPUT asks the camera app to write the full-size image to
							// this file rather than return a thumbnail. The file name is the same
							// one the load pass checks with exists().
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath1)));
							// startActivityForResult returns without waiting for the camera. All
							// thirty slots pass request code 1, so the code alone does not
							// identify the slot; only the photoPathN field and the slot string
							// below do.
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							// This runs as soon as the chooser has been started, before any photo
							// has been taken, and whether or not one is later saved.
							add_image_to_model(photoPath1,"1");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 2 handler. It targets "_p2.jpg" and passes "2", matching slot 2's load block.
    		tmpphoto2.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath2 = rootpath+id+"_"+request_id+"_p2.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath2)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath2,"2");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 3 handler. It targets "_p3.jpg" and passes "3".
    		tmpphoto3.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath3 = rootpath+id+"_"+request_id+"_p3.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath3)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath3,"3");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 4 handler. It targets "_p4.jpg" and passes "4".
    		tmpphoto4.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath4 = rootpath+id+"_"+request_id+"_p4.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath4)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath4,"4");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 5 handler. It targets "_p5.jpg" and passes "5".
    		tmpphoto5.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath5 = rootpath+id+"_"+request_id+"_p5.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath5)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath5,"5");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 6 handler. It targets "_p6.jpg" and passes "6".
    		tmpphoto6.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath6 = rootpath+id+"_"+request_id+"_p6.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath6)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath6,"6");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 7 handler. It targets "_p7.jpg" and passes "7".
    		tmpphoto7.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath7 = rootpath+id+"_"+request_id+"_p7.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath7)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath7,"7");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 8 handler. It targets "_p8.jpg" and passes "8".
    		tmpphoto8.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath8 = rootpath+id+"_"+request_id+"_p8.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath8)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath8,"8");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 9 handler. It targets "_p9.jpg" and passes "9".
    		tmpphoto9.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath9 = rootpath+id+"_"+request_id+"_p9.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath9)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath9,"9");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 10 handler. It targets "_p10.jpg" and passes "10".
    		tmpphoto10.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath10 = rootpath+id+"_"+request_id+"_p10.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath10)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath10,"10");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		
    		// Slot 11 handler. It targets "_p11.jpg" and passes "11".
    		tmpphoto11.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath11 = rootpath+id+"_"+request_id+"_p11.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath11)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath11,"11");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 12 handler. It targets "_p12.jpg" and passes "12".
    		tmpphoto12.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath12 = rootpath+id+"_"+request_id+"_p12.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath12)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath12,"12");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 13 handler. It targets "_p13.jpg" and passes "13".
    		tmpphoto13.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath13 = rootpath+id+"_"+request_id+"_p13.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath13)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath13,"13");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 14 handler. It targets "_p14.jpg" and passes "14".
    		tmpphoto14.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath14 = rootpath+id+"_"+request_id+"_p14.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath14)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath14,"14");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 15 handler. It targets "_p15.jpg" and passes "15".
    		tmpphoto15.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath15 = rootpath+id+"_"+request_id+"_p15.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath15)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath15,"15");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 16 handler. It targets "_p16.jpg" and passes "16".
    		tmpphoto16.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath16 = rootpath+id+"_"+request_id+"_p16.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath16)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath16,"16");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 17 handler. It targets "_p17.jpg" and passes "17".
    		tmpphoto17.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath17 = rootpath+id+"_"+request_id+"_p17.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath17)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath17,"17");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 18 handler. It targets "_p18.jpg" and passes "18".
    		tmpphoto18.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath18 = rootpath+id+"_"+request_id+"_p18.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath18)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath18,"18");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 19 handler. It targets "_p19.jpg" and passes "19".
    		tmpphoto19.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath19 = rootpath+id+"_"+request_id+"_p19.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath19)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath19,"19");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 20 handler. It targets "_p20.jpg" and passes "20".
    		tmpphoto20.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath20 = rootpath+id+"_"+request_id+"_p20.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath20)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath20,"20");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		
    		// Slot 21 handler. It targets "_p21.jpg" and passes "21".
    		tmpphoto21.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath21 = rootpath+id+"_"+request_id+"_p21.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath21)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath21,"21");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 22 handler. It targets "_p22.jpg" and passes "22".
    		tmpphoto22.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath22 = rootpath+id+"_"+request_id+"_p22.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath22)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath22,"22");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 23 handler. It targets "_p23.jpg" and passes "23".
    		tmpphoto23.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath23 = rootpath+id+"_"+request_id+"_p23.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath23)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath23,"23");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 24 handler. It targets "_p24.jpg" and passes "24".
    		tmpphoto24.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath24 = rootpath+id+"_"+request_id+"_p24.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath24)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath24,"24");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 25 handler. It targets "_p25.jpg" and passes "25".
    		tmpphoto25.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath25 = rootpath+id+"_"+request_id+"_p25.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath25)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath25,"25");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 26 handler. It targets "_p26.jpg" and passes "26".
    		tmpphoto26.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath26 = rootpath+id+"_"+request_id+"_p26.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath26)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath26,"26");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 27 handler. It targets "_p27.jpg" and passes "27".
    		tmpphoto27.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath27 = rootpath+id+"_"+request_id+"_p27.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath27)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath27,"27");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 28 handler. It targets "_p28.jpg" and passes "28".
    		tmpphoto28.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath28 = rootpath+id+"_"+request_id+"_p28.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath28)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath28,"28");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 29 handler. It targets "_p29.jpg" and passes "29".
    		tmpphoto29.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath29 = rootpath+id+"_"+request_id+"_p29.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath29)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath29,"29");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		// Slot 30 handler. It targets "_p30.jpg" and passes "30". Like every other slot, it
    		// uses request code 1.
    		tmpphoto30.setOnClickListener(new OnClickListener(){
				public void onClick(View v) {
					
						photoPath30 = rootpath+id+"_"+request_id+"_p30.jpg";
						try{
							Intent i = new Intent("android.media.action.IMAGE_CAPTURE");
							i.putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(new File(photoPath30)));
							startActivityForResult(Intent.createChooser(i, "Capture Image"),1);
							add_image_to_model(photoPath30,"30");
						}
						catch(Exception e){
							Toast.makeText(getApplicationContext(), "Error", Toast.LENGTH_LONG).show();
						}
					}
    			});
    		
		}
	
}
