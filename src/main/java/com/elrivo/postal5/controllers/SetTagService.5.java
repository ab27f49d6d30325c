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
 * Shows the photos of one id/request_id pair in up to 30 slots. Each slot has its own path field,
 * file suffix and ImageView.
 */
public class SetTagService extends Activity {

	/**
	 * id and request_id together form the file-name prefix id_request_id used by getNumPictures,
	 * so both must be set before it runs.
	 */
	String id;
	String request_id;
	/**
	 * One path per slot. setPhoto pairs photoPathN with R.id.image_photoN and the label "N", so
	 * adding or removing a slot means changing all three together.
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

	// ajusta el imageview al ancho de la pantalla conservando la proporción de la imagen
    private void setImageviewDimensions(ImageView tmpimgv){
	    // Precondition: the ImageView already holds a drawable with a positive intrinsic width;
	    // otherwise the ratio below divides by zero or by a negative size. setPhoto calls this
	    // only after scaleBitmap reports success.
	    DisplayMetrics metrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(metrics);

	    // The target width is the full display width in pixels, not the parent's width, so any
	    // padding in the layout is not subtracted.
	    int width = metrics.widthPixels;
	    int height = tmpimgv.getDrawable().getIntrinsicHeight();         // original height of the image
	    int widthoriginal = tmpimgv.getDrawable().getIntrinsicWidth();    // original width of the image
	    // Multiplying before dividing keeps the integer ratio precise. For example, an 800x600
	    // image on a 1080-pixel-wide screen gives 600*1080/800 = 810 pixels of height.
	    height = (int) Math.floor(height*width/widthoriginal);
	    
	    // These params replace any existing ones, so the view's parent must be a LinearLayout.
	    tmpimgv.setLayoutParams(new LinearLayout.LayoutParams(width,height));
	    // The view box already has the image's proportions, so CENTER_CROP trims at most the
	    // fraction of a pixel lost to rounding the height.
	    tmpimgv.setScaleType( ImageView.ScaleType.CENTER_CROP );
    }

	// cuenta las fotos existentes de este servicio en el almacenamiento externo
	private int getNumPictures(){
		// Returns 0 when external storage is not mounted read-write, including when it is mounted
		// read-only.
		int nResult=0;
	    String state = Environment.getExternalStorageState();
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			// Files live in fivepostal_tag at the root of external storage and are named
			// id_request_id_pN.jpg, with N from 1 to 30. For example, id "7" and request_id "42"
			// give 7_42_p3.jpg for slot 3.
			String rpath = Environment.getExternalStorageDirectory()+"/fivepostal_tag/";
		    File pictureFile1 = new File(rpath + id+"_"+request_id+"_p1.jpg");
			// Each slot is checked on its own, so gaps do not stop the count. If only slots 1 and
			// 5 have files, the result is 2, not 5.
			if ((pictureFile1.exists())) nResult++;
		    File pictureFile2 = new File(rpath + id+"_"+request_id+"_p2.jpg");
			if ((pictureFile2.exists())) nResult++;
		    File pictureFile3 = new File(rpath + id+"_"+request_id+"_p3.jpg");
			if ((pictureFile3.exists())) nResult++;
		    File pictureFile4 = new File(rpath + id+"_"+request_id+"_p4.jpg");
			if ((pictureFile4.exists())) nResult++;
		    File pictureFile5 = new File(rpath + id+"_"+request_id+"_p5.jpg");
			if ((pictureFile5.exists())) nResult++;
		    File pictureFile6 = new File(rpath + id+"_"+request_id+"_p6.jpg");
			if ((pictureFile6.exists())) nResult++;
		    File pictureFile7 = new File(rpath + id+"_"+request_id+"_p7.jpg");
			if ((pictureFile7.exists())) nResult++;
		    File pictureFile8 = new File(rpath + id+"_"+request_id+"_p8.jpg");
			if ((pictureFile8.exists())) nResult++;
		    File pictureFile9 = new File(rpath + id+"_"+request_id+"_p9.jpg");
			if ((pictureFile9.exists())) nResult++;
		    File pictureFile10 = new File(rpath + id+"_"+request_id+"_p10.jpg");
			if ((pictureFile10.exists())) nResult++;
		    File pictureFile11 = new File(rpath + id+"_"+request_id+"_p11.jpg");
			if ((pictureFile11.exists())) nResult++;
		    File pictureFile12 = new File(rpath + id+"_"+request_id+"_p12.jpg");
			if ((pictureFile12.exists())) nResult++;
		    File pictureFile13 = new File(rpath + id+"_"+request_id+"_p13.jpg");
			if ((pictureFile13.exists())) nResult++;
		    File pictureFile14 = new File(rpath + id+"_"+request_id+"_p14.jpg");
			if ((pictureFile14.exists())) nResult++;
		    File pictureFile15 = new File(rpath + id+"_"+request_id+"_p15.jpg");
			if ((pictureFile15.exists())) nResult++;
		    File pictureFile16 = new File(rpath + id+"_"+request_id+"_p16.jpg");
			if ((pictureFile16.exists())) nResult++;
		    File pictureFile17 = new File(rpath + id+"_"+request_id+"_p17.jpg");
			if ((pictureFile17.exists())) nResult++;
		    File pictureFile18 = new File(rpath + id+"_"+request_id+"_p18.jpg");
			if ((pictureFile18.exists())) nResult++;
		    File pictureFile19 = new File(rpath + id+"_"+request_id+"_p19.jpg");
			if ((pictureFile19.exists())) nResult++;
		    File pictureFile20 = new File(rpath + id+"_"+request_id+"_p20.jpg");
			if ((pictureFile20.exists())) nResult++;
		    File pictureFile21 = new File(rpath + id+"_"+request_id+"_p21.jpg");
			if ((pictureFile21.exists())) nResult++;
		    File pictureFile22 = new File(rpath + id+"_"+request_id+"_p22.jpg");
			if ((pictureFile22.exists())) nResult++;
		    File pictureFile23 = new File(rpath + id+"_"+request_id+"_p23.jpg");
			if ((pictureFile23.exists())) nResult++;
		    File pictureFile24 = new File(rpath + id+"_"+request_id+"_p24.jpg");
			if ((pictureFile24.exists())) nResult++;
		    File pictureFile25 = new File(rpath + id+"_"+request_id+"_p25.jpg");
			if ((pictureFile25.exists())) nResult++;
		    File pictureFile26 = new File(rpath + id+"_"+request_id+"_p26.jpg");
			if ((pictureFile26.exists())) nResult++;
		    File pictureFile27 = new File(rpath + id+"_"+request_id+"_p27.jpg");
			if ((pictureFile27.exists())) nResult++;
		    File pictureFile28 = new File(rpath + id+"_"+request_id+"_p28.jpg");
			if ((pictureFile28.exists())) nResult++;
		    File pictureFile29 = new File(rpath + id+"_"+request_id+"_p29.jpg");
			if ((pictureFile29.exists())) nResult++;
		    File pictureFile30 = new File(rpath + id+"_"+request_id+"_p30.jpg");
			if ((pictureFile30.exists())) nResult++;
		}
		// The range is 0 to 30; a file numbered above _p30 is never counted.
		return nResult;
	}
	
	//muestra cada foto existente en su imageview
	private void setPhoto() {
		// Slots are handled independently, in order from 1 to 30. A missing file leaves its
		// ImageView untouched with no message, and only a scaling failure shows a toast.
		if (photoPath1 != ""){
		   	File imgFile = new File(photoPath1);
		   	if (imgFile.exists()) {
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
		        //si el escalado de la imagen fue correcto asignamos las dimensiones al imageview
		        if (scaleBitmap(tmpimg, imgFile, "1")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath2 != ""){
		   	File imgFile = new File(photoPath2);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
		        // The toast text is the same for every slot, so it does not say which photo
		        // failed.
		        if (scaleBitmap(tmpimg, imgFile, "2")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath3 != ""){
		   	File imgFile = new File(photoPath3);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
		        if (scaleBitmap(tmpimg, imgFile, "3")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath4 != ""){
		   	File imgFile = new File(photoPath4);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
		        if (scaleBitmap(tmpimg, imgFile, "4")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath5 != ""){
		   	File imgFile = new File(photoPath5);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
		        if (scaleBitmap(tmpimg, imgFile, "5")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath6 != ""){
		   	File imgFile = new File(photoPath6);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
		        if (scaleBitmap(tmpimg, imgFile, "6")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath7 != ""){
		   	File imgFile = new File(photoPath7);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
		        if (scaleBitmap(tmpimg, imgFile, "7")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath8 != ""){
		   	File imgFile = new File(photoPath8);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
		        if (scaleBitmap(tmpimg, imgFile, "8")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath9 != ""){
		   	File imgFile = new File(photoPath9);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
		        if (scaleBitmap(tmpimg, imgFile, "9")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath10 != ""){
		   	File imgFile = new File(photoPath10);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
		        if (scaleBitmap(tmpimg, imgFile, "10")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath11 != ""){
		   	File imgFile = new File(photoPath11);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
		        if (scaleBitmap(tmpimg, imgFile, "11")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath12 != ""){
		   	File imgFile = new File(photoPath12);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
		        if (scaleBitmap(tmpimg, imgFile, "12")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath13 != ""){
		   	File imgFile = new File(photoPath13);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
		        if (scaleBitmap(tmpimg, imgFile, "13")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath14 != ""){
		   	File imgFile = new File(photoPath14);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
		        if (scaleBitmap(tmpimg, imgFile, "14")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath15 != ""){
		   	File imgFile = new File(photoPath15);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
		        if (scaleBitmap(tmpimg, imgFile, "15")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath16 != ""){
		   	File imgFile = new File(photoPath16);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
		        if (scaleBitmap(tmpimg, imgFile, "16")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath17 != ""){
		   	File imgFile = new File(photoPath17);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
		        if (scaleBitmap(tmpimg, imgFile, "17")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath18 != ""){
		   	File imgFile = new File(photoPath18);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
		        if (scaleBitmap(tmpimg, imgFile, "18")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath19 != ""){
		   	File imgFile = new File(photoPath19);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
		        if (scaleBitmap(tmpimg, imgFile, "19")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath20 != ""){
		   	File imgFile = new File(photoPath20);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
		        if (scaleBitmap(tmpimg, imgFile, "20")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath21 != ""){
		   	File imgFile = new File(photoPath21);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
		        if (scaleBitmap(tmpimg, imgFile, "21")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath22 != ""){
		   	File imgFile = new File(photoPath22);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
		        if (scaleBitmap(tmpimg, imgFile, "22")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath23 != ""){
		   	File imgFile = new File(photoPath23);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
		        if (scaleBitmap(tmpimg, imgFile, "23")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath24 != ""){
		   	File imgFile = new File(photoPath24);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
		        if (scaleBitmap(tmpimg, imgFile, "24")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath25 != ""){
		   	File imgFile = new File(photoPath25);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
		        if (scaleBitmap(tmpimg, imgFile, "25")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath26 != ""){
		   	File imgFile = new File(photoPath26);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
		        if (scaleBitmap(tmpimg, imgFile, "26")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath27 != ""){
		   	File imgFile = new File(photoPath27);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
		        if (scaleBitmap(tmpimg, imgFile, "27")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath28 != ""){
		   	File imgFile = new File(photoPath28);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
		        if (scaleBitmap(tmpimg, imgFile, "28")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath29 != ""){
		   	File imgFile = new File(photoPath29);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
		        if (scaleBitmap(tmpimg, imgFile, "29")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
		if (photoPath30 != ""){
		   	File imgFile = new File(photoPath30);
		   	if(imgFile.exists()){
		        ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
		        if (scaleBitmap(tmpimg, imgFile, "30")) setImageviewDimensions(tmpimg);
			    else Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
		     }	
		}
	}

}
