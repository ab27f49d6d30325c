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
 * Activity that shows up to 30 photos. Slot N ties together the field photoPathN, the view
 * R.id.image_photoN and the tag "N" passed to scaleBitmap. Keep all three in step, and keep the
 * slot count the same as the 30 names probed in getNumPictures.
 */
public class SetTag_s extends Activity {

	/**
	 * Both ids are joined into the file names that getNumPictures looks for, so they must be set
	 * before it runs.
	 */
	String id, request_id;
	/**
	 * Paths of the photos for slots 1 to 30. setPhoto reads each one, and a slot whose file does
	 * not exist leaves its view untouched.
	 */
	String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8, photoPath9, photoPath10;
    String photoPath11, photoPath12, photoPath13, photoPath14, photoPath15, photoPath16, photoPath17, photoPath18, photoPath19, photoPath20;
    String photoPath21, photoPath22, photoPath23, photoPath24, photoPath25, photoPath26, photoPath27, photoPath28, photoPath29, photoPath30;
	
	/**
	 * Makes the view exactly as wide as the display and as high as the drawable's aspect ratio
	 * requires. The view gets new LinearLayout.LayoutParams, so its parent is expected to be a
	 * LinearLayout.
	 */
	private void setImageviewDimensions(ImageView tmpimgv){

		    DisplayMetrics metrics = new DisplayMetrics();
		    
		    // The width comes from the whole display, not from the parent view, so any padding or
		    // margin on the parent is not subtracted.
		    getWindowManager().getDefaultDisplay().getMetrics(metrics);    
		    
		    
		    int newWidth = metrics.widthPixels;

		    //Obtengo las medidas de la foto escalada 
		    int newHeight;
		    // The new height keeps the drawable's aspect ratio at full screen width. Multiplying
		    // before dividing keeps precision, and the int division truncates: a drawable 4000
		    // wide and 3000 high on a screen 1080 pixels wide gets 3000*1080/4000 = 810. A
		    // drawable with zero intrinsic width makes that division throw ArithmeticException, so
		    // this must run only once the view holds a drawable with real dimensions.
		    int oldHeight=tmpimgv.getDrawable().getIntrinsicHeight();
		    int oldWidth=tmpimgv.getDrawable().getIntrinsicWidth();



		    //Para no perder las proporciones debo calcular el nuevoAlto.
		   newHeight=(int) Math.floor((((oldHeight)*newWidth)/oldWidth));




		    //Redimensiono el tamaño del imageview para poder centrarlo en la pantalla. 
		    LinearLayout.LayoutParams params= new LinearLayout.LayoutParams(newWidth,newHeight);
		    // Replacing the layout params discards any width, height or margins the layout file
		    // gave this view.
		    tmpimgv.setLayoutParams(params);

		    // Because the view already has the drawable's proportions, CENTER_CROP fills it and
		    // trims at most the fraction of a pixel lost when the height was truncated.
		    tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
		    
		    
	}
	
	/**
	 * Counts how many of the 30 possible photo files exist for the current id and request_id. Gaps
	 * are allowed: if only _p1 and _p5 exist, the result is 2, so the count is not the number of
	 * the highest slot.
	 */
	private int getNumPictures(){
		int tmpInt=0;
		//Check the availability of the external storage
			String state = Environment.getExternalStorageState();

			// Files are probed only when external storage is mounted. In any other state nothing
			// is checked and 0 is returned, the same as when no photo exists.
			if (Environment.MEDIA_MOUNTED.equals(state)) {
				// Each name has the form <id>_<request_id>_p<N>.jpg, with N from 1 to 30 and no
				// leading zeros, all in this folder under the external storage root.
				String rpath = Environment.getExternalStorageDirectory() + "/fivepostal_tag/";

				////////////////////////////////////////////////////////////////////////////////////////////////////////////
				//Si la foto existe incremento el contador de fotos.
				File pictureFile1 = new File(rpath + id + "_" + request_id + "_p1.jpg");
				if (pictureFile1.exists()) {tmpInt++;}
				File pictureFile2 = new File(rpath + id + "_" + request_id + "_p2.jpg");
				if (pictureFile2.exists()) {tmpInt++;}
				File pictureFile3 = new File(rpath + id + "_" + request_id + "_p3.jpg");
				if (pictureFile3.exists()) {tmpInt++;}
				File pictureFile4 = new File(rpath + id + "_" + request_id + "_p4.jpg");
				if (pictureFile4.exists()) {tmpInt++;}
				File pictureFile5 = new File(rpath + id + "_" + request_id + "_p5.jpg");
				if (pictureFile5.exists()) {tmpInt++;}
				File pictureFile6 = new File(rpath + id + "_" + request_id + "_p6.jpg");
				if (pictureFile6.exists()) {tmpInt++;}
				File pictureFile7 = new File(rpath + id + "_" + request_id + "_p7.jpg");
				if (pictureFile7.exists()) {tmpInt++;}
				File pictureFile8 = new File(rpath + id + "_" + request_id + "_p8.jpg");
				if (pictureFile8.exists()) {tmpInt++;}
				File pictureFile9 = new File(rpath + id + "_" + request_id + "_p9.jpg");
				if (pictureFile9.exists()) {tmpInt++;}
				File pictureFile10 = new File(rpath + id + "_" + request_id + "_p10.jpg");
				if (pictureFile10.exists()) {tmpInt++;}
                File pictureFile11 = new File(rpath + id + "_" + request_id + "_p11.jpg");
                if (pictureFile11.exists()) {tmpInt++;}
                File pictureFile12 = new File(rpath + id + "_" + request_id + "_p12.jpg");
                if (pictureFile12.exists()) {tmpInt++;}
                File pictureFile13 = new File(rpath + id + "_" + request_id + "_p13.jpg");
                if (pictureFile13.exists()) {tmpInt++;}
                File pictureFile14 = new File(rpath + id + "_" + request_id + "_p14.jpg");
                if (pictureFile14.exists()) {tmpInt++;}
                File pictureFile15 = new File(rpath + id + "_" + request_id + "_p15.jpg");
                if (pictureFile15.exists()) {tmpInt++;}
                File pictureFile16 = new File(rpath + id + "_" + request_id + "_p16.jpg");
                if (pictureFile16.exists()) {tmpInt++;}
                File pictureFile17 = new File(rpath + id + "_" + request_id + "_p17.jpg");
                if (pictureFile17.exists()) {tmpInt++;}
                File pictureFile18 = new File(rpath + id + "_" + request_id + "_p18.jpg");
                if (pictureFile18.exists()) {tmpInt++;}
                File pictureFile19 = new File(rpath + id + "_" + request_id + "_p19.jpg");
                if (pictureFile19.exists()) {tmpInt++;}
                File pictureFile20 = new File(rpath + id + "_" + request_id + "_p20.jpg");
                if (pictureFile20.exists()) {tmpInt++;}
                File pictureFile21 = new File(rpath + id + "_" + request_id + "_p21.jpg");
                if (pictureFile21.exists()) {tmpInt++;}
                File pictureFile22 = new File(rpath + id + "_" + request_id + "_p22.jpg");
                if (pictureFile22.exists()) {tmpInt++;}
                File pictureFile23 = new File(rpath + id + "_" + request_id + "_p23.jpg");
                if (pictureFile23.exists()) {tmpInt++;}
                File pictureFile24 = new File(rpath + id + "_" + request_id + "_p24.jpg");
                if (pictureFile24.exists()) {tmpInt++;}
                File pictureFile25 = new File(rpath + id + "_" + request_id + "_p25.jpg");
                if (pictureFile25.exists()) {tmpInt++;}
                File pictureFile26 = new File(rpath + id + "_" + request_id + "_p26.jpg");
                if (pictureFile26.exists()) {tmpInt++;}
                File pictureFile27 = new File(rpath + id + "_" + request_id + "_p27.jpg");
                if (pictureFile27.exists()) {tmpInt++;}
                File pictureFile28 = new File(rpath + id + "_" + request_id + "_p28.jpg");
                if (pictureFile28.exists()) {tmpInt++;}
                File pictureFile29 = new File(rpath + id + "_" + request_id + "_p29.jpg");
                if (pictureFile29.exists()) {tmpInt++;}
                File pictureFile30 = new File(rpath + id + "_" + request_id + "_p30.jpg");
                if (pictureFile30.exists()) {tmpInt++;}
				///////////////////////////////////////////////////////////////////////////////////////////////////////////
				//Devuelvo el valor del contador.
	            return tmpInt;
			}
		// Reached only when storage is not mounted, so the value is always 0 here.
		return tmpInt;
	
	}	
	
	/**
	 * Slots are handled in order from 1 to 30, and each one is independent of the others. A path
	 * whose file is missing is skipped without any message. A toast appears only when the file
	 * exists but scaling it fails.
	 */
	private void setPhoto() {
	/*Asigna cada foto existente a su ImageView y ajusta sus dimensiones.
	 */

	 Boolean scaled;
	
	 if (photoPath1 != "") { 
		
			File imgFile = new File(photoPath1);
			
			// The existence check comes before the view lookup and scaling, so a missing file
			// never reaches scaleBitmap.
			if(imgFile.exists()){
				
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
				scaled= scaleBitmap(tmpimg, imgFile,"1");
				// setImageviewDimensions reads the size of the drawable the view currently holds,
				// so it runs only after scaleBitmap reports success. On failure the view keeps its
				// previous layout params, a toast is shown, and the next slot is still processed.
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					// Every slot shows the same message text, so the toast does not say which
					// photo failed to scale.
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
	 }
	 if (photoPath2 != "") { 
			File imgFile = new File(photoPath2);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
				scaled= scaleBitmap(tmpimg, imgFile,"2");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath3 != "") { 
			File imgFile = new File(photoPath3);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
				scaled= scaleBitmap(tmpimg, imgFile,"3");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath4 != "") { 
			File imgFile = new File(photoPath4);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
				scaled= scaleBitmap(tmpimg, imgFile,"4");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath5 != "") { 
			File imgFile = new File(photoPath5);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
				scaled= scaleBitmap(tmpimg, imgFile,"5");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath6 != "") { 
			File imgFile = new File(photoPath6);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
				scaled= scaleBitmap(tmpimg, imgFile,"6");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath7 != "") { 
			File imgFile = new File(photoPath7);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
				scaled= scaleBitmap(tmpimg, imgFile,"7");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath8 != "") { 
			File imgFile = new File(photoPath8);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
				scaled= scaleBitmap(tmpimg, imgFile,"8");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath9 != "") { 
			File imgFile = new File(photoPath9);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
				scaled= scaleBitmap(tmpimg, imgFile,"9");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
	 if (photoPath10 != "") { 
			File imgFile = new File(photoPath10);
			if(imgFile.exists()){
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
				scaled= scaleBitmap(tmpimg, imgFile,"10");
				if(scaled){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}	
	 }
    if (photoPath11 != "") {
        File imgFile = new File(photoPath11);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
            scaled= scaleBitmap(tmpimg, imgFile,"11");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath12 != "") {
        File imgFile = new File(photoPath12);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
            scaled= scaleBitmap(tmpimg, imgFile,"12");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath13 != "") {
        File imgFile = new File(photoPath13);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
            scaled= scaleBitmap(tmpimg, imgFile,"13");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath14 != "") {
        File imgFile = new File(photoPath14);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
            scaled= scaleBitmap(tmpimg, imgFile,"14");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath15 != "") {
        File imgFile = new File(photoPath15);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
            scaled= scaleBitmap(tmpimg, imgFile,"15");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath16 != "") {
        File imgFile = new File(photoPath16);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
            scaled= scaleBitmap(tmpimg, imgFile,"16");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath17 != "") {
        File imgFile = new File(photoPath17);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
            scaled= scaleBitmap(tmpimg, imgFile,"17");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath18 != "") {
        File imgFile = new File(photoPath18);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
            scaled= scaleBitmap(tmpimg, imgFile,"18");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath19 != "") {
        File imgFile = new File(photoPath19);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
            scaled= scaleBitmap(tmpimg, imgFile,"19");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath20 != "") {
        File imgFile = new File(photoPath20);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
            scaled= scaleBitmap(tmpimg, imgFile,"20");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath21 != "") {
        File imgFile = new File(photoPath21);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
            scaled= scaleBitmap(tmpimg, imgFile,"21");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath22 != "") {
        File imgFile = new File(photoPath22);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
            scaled= scaleBitmap(tmpimg, imgFile,"22");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath23 != "") {
        File imgFile = new File(photoPath23);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
            scaled= scaleBitmap(tmpimg, imgFile,"23");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath24 != "") {
        File imgFile = new File(photoPath24);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
            scaled= scaleBitmap(tmpimg, imgFile,"24");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath25 != "") {
        File imgFile = new File(photoPath25);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
            scaled= scaleBitmap(tmpimg, imgFile,"25");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath26 != "") {
        File imgFile = new File(photoPath26);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
            scaled= scaleBitmap(tmpimg, imgFile,"26");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath27 != "") {
        File imgFile = new File(photoPath27);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
            scaled= scaleBitmap(tmpimg, imgFile,"27");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath28 != "") {
        File imgFile = new File(photoPath28);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
            scaled= scaleBitmap(tmpimg, imgFile,"28");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath29 != "") {
        File imgFile = new File(photoPath29);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
            scaled= scaleBitmap(tmpimg, imgFile,"29");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }
    if (photoPath30 != "") {
        File imgFile = new File(photoPath30);
        if(imgFile.exists()){
            ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
            scaled= scaleBitmap(tmpimg, imgFile,"30");
            if(scaled){
                setImageviewDimensions(tmpimg);
            }else{
                Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
            }
        }
    }

	 
}
}
