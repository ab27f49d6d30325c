package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import com.elrivo.postal5.R;

import java.io.File;

/**
 * Activity with 30 fixed photo slots for one id and request_id pair. Each slot N has its own image
 * view image_photoN, detail layout detail_txt_image_photoN, path field photoPathN and file
 * <id>_<request_id>_pN.jpg under rootpath. Adding or removing a slot means changing all of these,
 * plus its blocks in initializeTask.
 */
public class TagEdit extends Activity {
	/**
	 * Static, so one value is shared by every TagEdit instance. It is joined to the file name by
	 * plain string concatenation, so it must end with a path separator: "dir" followed by
	 * "7_42_p1.jpg" gives "dir7_42_p1.jpg", not a file inside dir.
	 */
	private static String rootpath;
	/**
	 * Both values go into every photo file name, so they must be set before initializeTask runs or
	 * any slot is tapped. A null value becomes the text "null" inside the path.
	 */
	String id, request_id;
	/**
	 * Each photoPathN is assigned by the click handler of slot N just before the camera is
	 * launched. It holds the same path that initializeTask checks for that slot.
	 */
	String photoPath1;String photoPath2;String photoPath3;String photoPath4;
	String photoPath5;String photoPath6;String photoPath7;String photoPath8;
	String photoPath9;String photoPath10;String photoPath11;String photoPath12;
	String photoPath13;String photoPath14;String photoPath15;String photoPath16;
	String photoPath17;String photoPath18;String photoPath19;String photoPath20;
	String photoPath21;String photoPath22;String photoPath23;String photoPath24;
	String photoPath25;String photoPath26;String photoPath27;String photoPath28;
	String photoPath29;String photoPath30;
	
	/**
	 * Builds the 30 slots. Each slot shows either its saved photo with detail text or a
	 * placeholder. Filled slots are then sized, and every slot gets a click listener that launches
	 * the camera. The content view must already be set: findViewById returns null for ids it does
	 * not contain, and the first call on that null view throws NullPointerException.
	 */
	private void initializeTask() {
		// One flag per slot, set only when that slot's file exists, so that setImageviewDimensions
		// later runs just for slots showing a real photo.
		boolean havep1 = false,havep2 = false,havep3 = false,havep4 = false;
		boolean havep5 = false,havep6 = false,havep7 = false,havep8 = false;
		boolean havep9 = false,havep10 = false,havep11 = false,havep12 = false;
		boolean havep13 = false,havep14 = false,havep15 = false,havep16 = false;
		boolean havep17 = false,havep18 = false,havep19 = false,havep20 = false;
		boolean havep21 = false,havep22 = false,havep23 = false,havep24 = false;
		boolean havep25 = false,havep26 = false,havep27 = false,havep28 = false;
		boolean havep29 = false,havep30 = false;
		// These lookups assume the layout defines image_photo1 through image_photo30.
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
		
		// Example: with id "7" and request_id "42", slot 1 is rootpath + "7_42_p1.jpg". The click
		// handler for this slot builds the same string. If the two ever differ, a captured photo
		// is never found here.
		File tmp_path_p1 = new File(rootpath+id+"_"+request_id+"_p1.jpg");
		// exists() is checked once per call. A file written afterwards shows up only when
		// initializeTask runs again.
		if(tmp_path_p1.exists()){
			// "1" is the slot number. It matches the _p1 suffix and the "1" passed to scaleBitmap
			// and add_image_to_model.
			String infoPicture =showInformationPicture("1");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo1);
			// These are LinearLayout.LayoutParams, so the detail layout is expected to sit inside
			// a LinearLayout.
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			// The new TextView is appended after any children the detail layout already has; with
			// vertical orientation it appears below them.
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			// setTextAppearance can also set a text color, so this call has to come after it for
			// the blue to stick. "#00348c" has no alpha byte, which parseColor treats as fully
			// opaque.
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			// Marks the slot so setImageviewDimensions is applied after all 30 slots have been
			// processed.
			havep1 = true;
			scaleBitmap(tmpphoto1,tmp_path_p1,"1");
		}else{
			// Placeholder for a slot whose file does not exist yet. Tapping it still opens the
			// camera.
			tmpphoto1.setImageResource(R.drawable.picture);
			// LayoutParams sizes are raw pixels, so this 128x128 box has a different physical size
			// on screens of different density.
			tmpphoto1.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			// CENTER_INSIDE keeps the placeholder's aspect ratio. It shrinks the image only if it
			// is larger than the 128x128 box and never enlarges it.
			tmpphoto1.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		// Slots 2 to 30 repeat slot 1 step for step. Only the _pN suffix, the slot string and the
		// view ids change, so an edit to one slot has to be made to all 30.
		File tmp_path_p2 = new File(rootpath+id+"_"+request_id+"_p2.jpg");
		if(tmp_path_p2.exists()){
			String infoPicture =showInformationPicture("2");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo2);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep2 = true;
			scaleBitmap(tmpphoto2,tmp_path_p2,"2");
		}else{
			tmpphoto2.setImageResource(R.drawable.picture);
			tmpphoto2.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto2.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p3 = new File(rootpath+id+"_"+request_id+"_p3.jpg");
		if(tmp_path_p3.exists()){
			String infoPicture =showInformationPicture("3");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo3);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep3 = true;
			scaleBitmap(tmpphoto3,tmp_path_p3,"3");
		}else{
			tmpphoto3.setImageResource(R.drawable.picture);
			tmpphoto3.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto3.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p4 = new File(rootpath+id+"_"+request_id+"_p4.jpg");
		if(tmp_path_p4.exists()){
			String infoPicture =showInformationPicture("4");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo4);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep4 = true;
			scaleBitmap(tmpphoto4,tmp_path_p4,"4");
		}else{
			tmpphoto4.setImageResource(R.drawable.picture);
			tmpphoto4.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto4.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p5 = new File(rootpath+id+"_"+request_id+"_p5.jpg");
		if(tmp_path_p5.exists()){
			String infoPicture =showInformationPicture("5");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo5);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep5 = true;
			scaleBitmap(tmpphoto5,tmp_path_p5,"5");
		}else{
			tmpphoto5.setImageResource(R.drawable.picture);
			tmpphoto5.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto5.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p6 = new File(rootpath+id+"_"+request_id+"_p6.jpg");
		if(tmp_path_p6.exists()){
			String infoPicture =showInformationPicture("6");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo6);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep6 = true;
			scaleBitmap(tmpphoto6,tmp_path_p6,"6");
		}else{
			tmpphoto6.setImageResource(R.drawable.picture);
			tmpphoto6.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto6.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p7 = new File(rootpath+id+"_"+request_id+"_p7.jpg");
		if(tmp_path_p7.exists()){
			String infoPicture =showInformationPicture("7");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo7);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep7 = true;
			scaleBitmap(tmpphoto7,tmp_path_p7,"7");
		}else{
			tmpphoto7.setImageResource(R.drawable.picture);
			tmpphoto7.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto7.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p8 = new File(rootpath+id+"_"+request_id+"_p8.jpg");
		if(tmp_path_p8.exists()){
			String infoPicture =showInformationPicture("8");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo8);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep8 = true;
			scaleBitmap(tmpphoto8,tmp_path_p8,"8");
		}else{
			tmpphoto8.setImageResource(R.drawable.picture);
			tmpphoto8.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto8.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p9 = new File(rootpath+id+"_"+request_id+"_p9.jpg");
		if(tmp_path_p9.exists()){
			String infoPicture =showInformationPicture("9");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo9);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep9 = true;
			scaleBitmap(tmpphoto9,tmp_path_p9,"9");
		}else{
			tmpphoto9.setImageResource(R.drawable.picture);
			tmpphoto9.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto9.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p10 = new File(rootpath+id+"_"+request_id+"_p10.jpg");
		if(tmp_path_p10.exists()){
			String infoPicture =showInformationPicture("10");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo10);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep10 = true;
			scaleBitmap(tmpphoto10,tmp_path_p10,"10");
		}else{
			tmpphoto10.setImageResource(R.drawable.picture);
			tmpphoto10.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto10.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p11 = new File(rootpath+id+"_"+request_id+"_p11.jpg");
		if(tmp_path_p11.exists()){
			String infoPicture =showInformationPicture("11");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo11);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep11 = true;
			scaleBitmap(tmpphoto11,tmp_path_p11,"11");
		}else{
			tmpphoto11.setImageResource(R.drawable.picture);
			tmpphoto11.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto11.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p12 = new File(rootpath+id+"_"+request_id+"_p12.jpg");
		if(tmp_path_p12.exists()){
			String infoPicture =showInformationPicture("12");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo12);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep12 = true;
			scaleBitmap(tmpphoto12,tmp_path_p12,"12");
		}else{
			tmpphoto12.setImageResource(R.drawable.picture);
			tmpphoto12.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto12.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p13 = new File(rootpath+id+"_"+request_id+"_p13.jpg");
		if(tmp_path_p13.exists()){
			String infoPicture =showInformationPicture("13");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo13);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep13 = true;
			scaleBitmap(tmpphoto13,tmp_path_p13,"13");
		}else{
			tmpphoto13.setImageResource(R.drawable.picture);
			tmpphoto13.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto13.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p14 = new File(rootpath+id+"_"+request_id+"_p14.jpg");
		if(tmp_path_p14.exists()){
			String infoPicture =showInformationPicture("14");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo14);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep14 = true;
			scaleBitmap(tmpphoto14,tmp_path_p14,"14");
		}else{
			tmpphoto14.setImageResource(R.drawable.picture);
			tmpphoto14.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto14.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p15 = new File(rootpath+id+"_"+request_id+"_p15.jpg");
		if(tmp_path_p15.exists()){
			String infoPicture =showInformationPicture("15");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo15);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep15 = true;
			scaleBitmap(tmpphoto15,tmp_path_p15,"15");
		}else{
			tmpphoto15.setImageResource(R.drawable.picture);
			tmpphoto15.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto15.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p16 = new File(rootpath+id+"_"+request_id+"_p16.jpg");
		if(tmp_path_p16.exists()){
			String infoPicture =showInformationPicture("16");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo16);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep16 = true;
			scaleBitmap(tmpphoto16,tmp_path_p16,"16");
		}else{
			tmpphoto16.setImageResource(R.drawable.picture);
			tmpphoto16.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto16.setScaleType(ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p17 = new File(rootpath+id+"_"+request_id+"_p17.jpg");
		if(tmp_path_p17.exists()){
			String infoPicture =showInformationPicture("17");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo17);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep17 = true;
			scaleBitmap(tmpphoto17,tmp_path_p17,"17");
		}else{
			tmpphoto17.setImageResource(R.drawable.picture);
			tmpphoto17.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto17.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p18 = new File(rootpath+id+"_"+request_id+"_p18.jpg");
		if(tmp_path_p18.exists()){
			String infoPicture =showInformationPicture("18");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo18);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep18 = true;
			scaleBitmap(tmpphoto18,tmp_path_p18,"18");
		}else{
			tmpphoto18.setImageResource(R.drawable.picture);
			tmpphoto18.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto18.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p19 = new File(rootpath+id+"_"+request_id+"_p19.jpg");
		if(tmp_path_p19.exists()){
			String infoPicture =showInformationPicture("19");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo19);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep19 = true;
			scaleBitmap(tmpphoto19,tmp_path_p19,"19");
		}else{
			tmpphoto19.setImageResource(R.drawable.picture);
			tmpphoto19.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto19.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p20 = new File(rootpath+id+"_"+request_id+"_p20.jpg");
		if(tmp_path_p20.exists()){
			String infoPicture =showInformationPicture("20");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo20);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep20 = true;
			scaleBitmap(tmpphoto20,tmp_path_p20,"20");
		}else{
			tmpphoto20.setImageResource(R.drawable.picture);
			tmpphoto20.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto20.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p21 = new File(rootpath+id+"_"+request_id+"_p21.jpg");
		if(tmp_path_p21.exists()){
			String infoPicture =showInformationPicture("21");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo21);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep21 = true;
			scaleBitmap(tmpphoto21,tmp_path_p21,"21");
		}else{
			tmpphoto21.setImageResource(R.drawable.picture);
			tmpphoto21.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto21.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p22 = new File(rootpath+id+"_"+request_id+"_p22.jpg");
		if(tmp_path_p22.exists()){
			String infoPicture =showInformationPicture("22");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo22);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep22 = true;
			scaleBitmap(tmpphoto22,tmp_path_p22,"22");
		}else{
			tmpphoto22.setImageResource(R.drawable.picture);
			tmpphoto22.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto22.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p23 = new File(rootpath+id+"_"+request_id+"_p23.jpg");
		if(tmp_path_p23.exists()){
			String infoPicture =showInformationPicture("23");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo23);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep23 = true;
			scaleBitmap(tmpphoto23,tmp_path_p23,"23");
		}else{
			tmpphoto23.setImageResource(R.drawable.picture);
			tmpphoto23.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto23.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p24 = new File(rootpath+id+"_"+request_id+"_p24.jpg");
		if(tmp_path_p24.exists()){
			String infoPicture =showInformationPicture("24");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo24);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep24 = true;
			scaleBitmap(tmpphoto24,tmp_path_p24,"24");
		}else{
			tmpphoto24.setImageResource(R.drawable.picture);
			tmpphoto24.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto24.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p25 = new File(rootpath+id+"_"+request_id+"_p25.jpg");
		if(tmp_path_p25.exists()){
			String infoPicture =showInformationPicture("25");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo25);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep25 = true;
			scaleBitmap(tmpphoto25,tmp_path_p25,"25");
		}else{
			tmpphoto25.setImageResource(R.drawable.picture);
			tmpphoto25.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto25.setScaleType(ScaleType.CENTER_INSIDE);
		}
		File tmp_path_p26 = new File(rootpath+id+"_"+request_id+"_p26.jpg");
		if(tmp_path_p26.exists()){
			String infoPicture =showInformationPicture("26");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo26);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep26 = true;
			scaleBitmap(tmpphoto26,tmp_path_p26,"26");
		}else{
			tmpphoto26.setImageResource(R.drawable.picture);
			tmpphoto26.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto26.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p27 = new File(rootpath+id+"_"+request_id+"_p27.jpg");
		if(tmp_path_p27.exists()){
			String infoPicture =showInformationPicture("27");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo27);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep27 = true;
			scaleBitmap(tmpphoto27,tmp_path_p27,"27");
		}else{
			tmpphoto27.setImageResource(R.drawable.picture);
			tmpphoto27.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto27.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p28 = new File(rootpath+id+"_"+request_id+"_p28.jpg");
		if(tmp_path_p28.exists()){
			String infoPicture =showInformationPicture("28");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo28);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep28 = true;
			scaleBitmap(tmpphoto28,tmp_path_p28,"28");
		}else{
			tmpphoto28.setImageResource(R.drawable.picture);
			tmpphoto28.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto28.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p29 = new File(rootpath+id+"_"+request_id+"_p29.jpg");
		if(tmp_path_p29.exists()){
			String infoPicture =showInformationPicture("29");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo29);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep29 = true;
			scaleBitmap(tmpphoto29,tmp_path_p29,"29");
		}else{
			tmpphoto29.setImageResource(R.drawable.picture);
			tmpphoto29.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto29.setScaleType(ScaleType.CENTER_INSIDE);
		}
		
		File tmp_path_p30 = new File(rootpath+id+"_"+request_id+"_p30.jpg");
		if(tmp_path_p30.exists()){
			String infoPicture =showInformationPicture("30");
			LinearLayout LyDetailPicture =  (LinearLayout) findViewById(R.id.detail_txt_image_photo30);
			LyDetailPicture.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.MATCH_PARENT));
			LyDetailPicture.setOrientation(LinearLayout.VERTICAL);
			TextView DetailPicture = new TextView(this);
			DetailPicture.setText(infoPicture);
			DetailPicture.setTextAppearance(this, android.R.style.TextAppearance_Large);  
			DetailPicture.setTextColor(Color.parseColor("#00348c"));  
			LyDetailPicture.addView(DetailPicture);
			havep30 = true;
			scaleBitmap(tmpphoto30,tmp_path_p30,"30");
		}else{
			tmpphoto30.setImageResource(R.drawable.picture);
			tmpphoto30.setLayoutParams(new LinearLayout.LayoutParams(128,128));			
			tmpphoto30.setScaleType(ScaleType.CENTER_INSIDE);
		}
		// This runs only after scaleBitmap has been called for every filled slot, and only for
		// slots whose file existed. Placeholder slots keep their 128x128 size.
		if(havep1){setImageviewDimensions(tmpphoto1);}
		if(havep2){setImageviewDimensions(tmpphoto2);}
		if(havep3){setImageviewDimensions(tmpphoto3);}
		if(havep4){setImageviewDimensions(tmpphoto4);}
		if(havep5){setImageviewDimensions(tmpphoto5);}
		if(havep6){setImageviewDimensions(tmpphoto6);}
		if(havep7){setImageviewDimensions(tmpphoto7);}
		if(havep8){setImageviewDimensions(tmpphoto8);}
		if(havep9){setImageviewDimensions(tmpphoto9);}
		if(havep10){setImageviewDimensions(tmpphoto10);}
		if(havep11){setImageviewDimensions(tmpphoto11);}
		if(havep12){setImageviewDimensions(tmpphoto12);}
		if(havep13){setImageviewDimensions(tmpphoto13);}
		if(havep14){setImageviewDimensions(tmpphoto14);}
		if(havep15){setImageviewDimensions(tmpphoto15);}
		if(havep16){setImageviewDimensions(tmpphoto16);}
		if(havep17){setImageviewDimensions(tmpphoto17);}
		if(havep18){setImageviewDimensions(tmpphoto18);}
		if(havep19){setImageviewDimensions(tmpphoto19);}
		if(havep20){setImageviewDimensions(tmpphoto20);}
		if(havep21){setImageviewDimensions(tmpphoto21);}
		if(havep22){setImageviewDimensions(tmpphoto22);}
		if(havep23){setImageviewDimensions(tmpphoto23);}
		if(havep24){setImageviewDimensions(tmpphoto24);}
		if(havep25){setImageviewDimensions(tmpphoto25);}
		if(havep26){setImageviewDimensions(tmpphoto26);}
		if(havep27){setImageviewDimensions(tmpphoto27);}
		if(havep28){setImageviewDimensions(tmpphoto28);}
		if(havep29){setImageviewDimensions(tmpphoto29);}
		if(havep30){setImageviewDimensions(tmpphoto30);}
		
		// Listeners are attached to all 30 slots, filled or not. Tapping a filled slot therefore
		// sends the camera to the same file name again.
		tmpphoto1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The path is rebuilt at click time from the current rootpath, id and request_id,
				// not from the values used when the slots were drawn.
				photoPath1 = rootpath+id+"_"+request_id+"_p1.jpg";
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					// EXTRA_OUTPUT asks the camera app to write the full image to this file rather
					// than return a small bitmap in the result.
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath1)));
					// createChooser lets the user pick a camera app under the title "Capture
					// Image". Request code 1 is shared by all 30 slots, so the code alone does not
					// identify the slot.
					startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
		    		// This call is skipped if building or starting the intent throws, because it
		    		// sits after those calls in the same try block.
		    		add_image_to_model(photoPath1,"1");
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
				}
			}
		});
		// The handlers for slots 2 to 30 match slot 1 apart from the photoPathN field, the _pN
		// suffix and the slot string, which must stay in step with the checks above.
		tmpphoto2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				photoPath2 = rootpath+id+"_"+request_id+"_p2.jpg";
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath2)));
					startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath2,"2");
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
				}
			}
		});
		tmpphoto3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				photoPath3 = rootpath+id+"_"+request_id+"_p3.jpg";
				try {
					Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
					intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath3)));
					startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
					add_image_to_model(photoPath3,"3");
				} catch (Exception e) {
					Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
				}
			}
		});
		tmpphoto4.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath4 = rootpath+id+"_"+request_id+"_p4.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath4)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath4,"4");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto5.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath5 = rootpath+id+"_"+request_id+"_p5.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath5)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath5,"5");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto6.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath6 = rootpath+id+"_"+request_id+"_p6.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath6)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath6,"6");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto7.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath7 = rootpath+id+"_"+request_id+"_p7.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath7)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath7,"7");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto8.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath8 = rootpath+id+"_"+request_id+"_p8.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath8)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath8,"8");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto9.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath9 = rootpath+id+"_"+request_id+"_p9.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath9)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath9,"9");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto10.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath10 = rootpath+id+"_"+request_id+"_p10.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath10)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath10,"10");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto11.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath11 = rootpath+id+"_"+request_id+"_p11.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath11)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath11,"11");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto12.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath12 = rootpath+id+"_"+request_id+"_p12.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath12)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath12,"12");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto13.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath13 = rootpath+id+"_"+request_id+"_p13.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath13)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath13,"13");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto14.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath14 = rootpath+id+"_"+request_id+"_p14.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath14)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath14,"14");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto15.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath15 = rootpath+id+"_"+request_id+"_p15.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath15)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath15,"15");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto16.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath16 = rootpath+id+"_"+request_id+"_p16.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath16)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath16,"16");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto17.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath17 = rootpath+id+"_"+request_id+"_p17.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath17)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath17,"17");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto18.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath18 = rootpath+id+"_"+request_id+"_p18.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath18)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath18,"18");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto19.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath19 = rootpath+id+"_"+request_id+"_p19.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath19)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath19,"19");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto20.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath20 = rootpath+id+"_"+request_id+"_p20.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath20)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath20,"20");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto21.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath21 = rootpath+id+"_"+request_id+"_p21.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath21)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath21,"21");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto22.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath22 = rootpath+id+"_"+request_id+"_p22.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath22)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath22,"22");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto23.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath23 = rootpath+id+"_"+request_id+"_p23.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath23)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath23,"23");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto24.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath24 = rootpath+id+"_"+request_id+"_p24.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath24)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath24,"24");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto25.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath25 = rootpath+id+"_"+request_id+"_p25.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath25)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath25,"25");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto26.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath26 = rootpath+id+"_"+request_id+"_p26.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath26)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath26,"26");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto27.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath27 = rootpath+id+"_"+request_id+"_p27.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath27)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath27,"27");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto28.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath28 = rootpath+id+"_"+request_id+"_p28.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath28)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath28,"28");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto29.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath29 = rootpath+id+"_"+request_id+"_p29.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath29)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath29,"29");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
		tmpphoto30.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View v) {
						photoPath30 = rootpath+id+"_"+request_id+"_p30.jpg";
						try {
							Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
							intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(photoPath30)));
							startActivityForResult(Intent.createChooser(intent, "Capture Image"), 1);
							add_image_to_model(photoPath30,"30");
						} catch (Exception e) {
							Toast.makeText(getApplicationContext(), "Error",Toast.LENGTH_LONG).show();
						}
					}
		});
	}

}
