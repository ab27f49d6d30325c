package com.elrivo.postal5.controllers;
import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.elrivo.postal5.R;

import java.io.File;

/**
 * Screen that shows the photos of one request, with up to thirty numbered slots; slot N pairs
 * field photoPathN with view R.id.image_photoN and label "N".
 */
public class RequestSet_s extends Activity {
	
	/**
	 * Together with request_id, this forms every photo file name built in getNumPictures, as id +
	 * "_" + request_id + "_pN.jpg".
	 */
	String id;
	String request_id;
	/**
	 * photoPath1 to photoPath30 hold one path each; a slot is shown only when its file exists at
	 * display time.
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
	
	/**********    ORGANIZAR LAS IMÁGENES    **********/
    private void setImageviewDimensions(ImageView tmpimgv){
        // Stretches the view to the full display width and sets its height so the drawable keeps
        // its aspect ratio.
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        // This is the width of the whole default display in pixels, not the width of the parent
        // layout, so any parent padding or margin is not subtracted.
        int newWidth = metrics.widthPixels;
        // The view must already hold a drawable, so this runs only after scaleBitmap has reported
        // success for the view.
        int oldHeight = tmpimgv.getDrawable().getIntrinsicHeight();
        int oldWidth = tmpimgv.getDrawable().getIntrinsicWidth();
        // Height scales by the same factor as width; for example an 800 x 600 drawable on a 1080
        // px wide display gives 600 * 1080 / 800 = 810. The product and division are done in int,
        // so the result is already whole before Math.floor sees it.
        int newHeight = (int)Math.floor(oldHeight*newWidth/oldWidth);
        // LinearLayout params are built here, so the image views are expected to sit directly
        // inside a LinearLayout.
        tmpimgv.setLayoutParams(new LinearLayout.LayoutParams(newWidth, newHeight));
        // CENTER_CROP fills the computed box edge to edge, so any rounding in the height trims a
        // sliver of the image instead of leaving a gap.
        tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }
    
    /**
     * Counts how many of the thirty possible photo files for this id and request_id exist on
     * external storage.
     */
    private int getNumPictures(){
    	int numPic = 0;
    	// Returns 0 when external storage is not mounted, even if photos were saved earlier.
    	String state = Environment.getExternalStorageState();
    	if (Environment.MEDIA_MOUNTED.equals(state)) { // Ya tenemos el acceso a SDCARD 
    		// All photo files live in one flat folder named fivepostal_tag at the root of external
    		// storage.
    		String rpath = Environment.getExternalStorageDirectory() + "/fivepostal_tag/";
    		// File names follow id_request_id_pN.jpg with N from 1 to 30; a file named with any
    		// other number is never counted.
    		File photoFile = new File(rpath + id + "_" + request_id + "_p1.jpg");
      		// Each slot is checked on its own, so gaps are allowed: if only p1 and p3 exist the
      		// result is 2, and the count does not tell which slots are filled.
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p2.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p3.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p4.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p5.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p6.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p7.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p8.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p9.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p10.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p11.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p12.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p13.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p14.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p15.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p16.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p17.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p18.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p19.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p20.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p21.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p22.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p23.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p24.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p25.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p26.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p27.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p28.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p29.jpg");
      		if(photoFile.exists()){ numPic++; }
    		photoFile = new File(rpath + id + "_" + request_id + "_p30.jpg");
      		if(photoFile.exists()){ numPic++; }
    	}
    	// The result ranges from 0 to 30.
    	return numPic;
    }
    
    /**
     * Loads and sizes the image for each of the thirty slots in order, from photoPath1 to
     * photoPath30. A failure in one slot does not stop the slots after it.
     */
    private void setPhoto(){
    	// Slot 1; every later slot repeats these steps with its own path field, view id and label.
    	if (photoPath1 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath1);
			// A path that names no existing file is skipped without any message, and the view
			// keeps whatever it showed before.
			if ( imgFile.exists() ) {
				// The view id must match the slot number, or the image lands in the wrong place on
				// screen.
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
    	        // The label "1" is the slot number passed as text, matching the digit in the view
    	        // id and the path field.
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "1");
    	        if (scaled){
    	        	// Sizing comes only after a successful scale, because setImageviewDimensions
    	        	// reads the intrinsic size of the drawable the view holds at that moment.
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		// The same message is shown for every slot, so the toast does not say which
    	    		// photo failed; the view's size is left unchanged.
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	// Slot 2, with the same steps and the same silent skip when the file is missing.
    	if (photoPath2 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath2);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "2");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath3 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath3);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "3");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath4 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath4);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "4");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath5 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath5);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "5");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath6 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath6);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "6");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath7 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath7);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "7");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath8 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath8);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "8");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath9 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath9);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "9");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 10; from here on the label passed to scaleBitmap has two digits.
    	if (photoPath10 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath10);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "10");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath11 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath11);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "11");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath12 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath12);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "12");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath13 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath13);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "13");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath14 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath14);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "14");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath15 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath15);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "15");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath16 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath16);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "16");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath17 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath17);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "17");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath18 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath18);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "18");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath19 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath19);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "19");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath20 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath20);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "20");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath21 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath21);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "21");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath22 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath22);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "22");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath23 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath23);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "23");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath24 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath24);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "24");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	if (photoPath25 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath25);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "25");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath26 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath26);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "26");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath27 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath27);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "27");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath28 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath28);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "28");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    	if (photoPath29 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath29);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "29");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }
    		}
    	}
    	// Slot 30 is the last one; adding a slot needs a new field, a new image_photo view in the
    	// layout, a new block here and a new check in getNumPictures.
    	if (photoPath30 != ""){
    		// Cargar la imagen desde la ruta de la imagen
    		File imgFile = new File(photoPath30);
			if ( imgFile.exists() ) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
    	        Boolean scaled = scaleBitmap(tmpimg, imgFile, "30");
    	        if (scaled){
    	        	setImageviewDimensions(tmpimg);
    	        } else {
    	    		Toast toast = Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG);
    	    		toast.show();
    	        }		
    		}
    	}
    }
}
