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
 * Screen that shows up to 30 tag photos, one per numbered slot; slot N links field photoPathN,
 * view R.id.image_photoN and the tag "N" passed to scaleBitmap, so a new slot needs all three plus
 * a matching check in getNumPictures.
 */
public class TagEdit  extends Activity {
	/**
	 * Together these two values form the file-name prefix "<id>_<request_id>_" used by
	 * getNumPictures; a null value is concatenated as the text "null".
	 */
	String id, request_id;
	/**
	 * One path per slot, 1 to 30; setPhoto skips a slot whose file does not exist.
	 */
	String photoPath1, photoPath2, photoPath3, photoPath4, photoPath5, photoPath6, photoPath7, photoPath8, photoPath9, photoPath10, photoPath11, photoPath12, photoPath13, photoPath14, photoPath15, photoPath16, photoPath17, photoPath18, photoPath19, photoPath20, photoPath21, photoPath22, photoPath23, photoPath24, photoPath25, photoPath26, photoPath27, photoPath28, photoPath29, photoPath30;
	/**
	 * Stretches the view to the full screen width and derives a height that keeps the drawable's
	 * aspect ratio. The view must already hold a drawable, so this runs only after scaleBitmap
	 * reports success.
	 */
	private void setImageviewDimensions(ImageView tmpimgv){
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// Uses the whole display's width in pixels, not the width of the parent layout.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int width = displaymetrics.widthPixels;

		// Intrinsic size of the drawable currently set on the view. If no drawable is set, the
		// getDrawable() calls throw NullPointerException.
		int oldHeight = tmpimgv.getDrawable().getIntrinsicHeight();
		int oldWidth = tmpimgv.getDrawable().getIntrinsicWidth();

		// Integer arithmetic, so the division already truncates before floor is applied. For
		// example, a 400x300 drawable on a 1080-pixel-wide screen gives 300*1080/400 = 810. An
		// intrinsic width of 0 throws ArithmeticException.
		int height = (int) Math.floor(oldHeight * width / oldWidth);

		// These are LinearLayout params, which matches a LinearLayout parent for the view.
		tmpimgv.setLayoutParams(new LinearLayout.LayoutParams(width, height));
		// The bounds already follow the drawable's ratio, so center-crop trims at most the pixel
		// lost to truncation.
		tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP);

	}


	/**
	 * Counts how many of the slot files <id>_<request_id>_p1.jpg to _p30.jpg exist under
	 * fivepostal_tag on external storage. Gaps are allowed: with only p1 and p3 present the result
	 * is 2, not 3, so the result is not the highest slot number.
	 */
	private int getNumPictures(){
		File  pictureFile;
		int cantidad_fotos = 0;
		String state = Environment.getExternalStorageState();
		// When external storage is not mounted, no file is checked and the count stays 0.
		if(Environment.MEDIA_MOUNTED.equals(state)){

			// getExternalStorageDirectory() has no trailing separator, so the path adds "/" before
			// the folder name and after it.
			String rpath =Environment.getExternalStorageDirectory() + "/fivepostal_tag/";
			// The slot numbers here are not zero-padded (p1, not p01), and each slot is checked
			// independently of the others.
			pictureFile = new File(rpath + id + "_"+request_id+"_p1.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p2.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p3.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p4.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p5.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p6.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p7.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p8.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p9.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p10.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p11.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p12.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p13.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p14.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p15.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p16.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p17.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p18.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p19.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p20.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p21.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p22.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p23.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p24.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p25.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p26.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p27.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p28.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p29.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }
			pictureFile = new File(rpath + id + "_"+request_id+"_p30.jpg");
			if(pictureFile.exists()){ cantidad_fotos++; }

		}

		// Ranges from 0 to 30.
		return cantidad_fotos;
	}

	/**
	 * Loads every slot that has an existing file into its view. The slots run independently in
	 * order 1 to 30, so a missing file or a failed scale in one slot never stops the slots after
	 * it.
	 */
	private void setPhoto(){
		File imgFile;
		// Reused by every slot; each slot overwrites it before reading it.
		Boolean result= false;
		ImageView tmpimg;
		// The same four steps repeat for every slot: check the path, check the file, scale it,
		// then resize the view or show a toast.
		if(photoPath1 != ""){
			imgFile = new  File(photoPath1);
			// A missing file is skipped without a message, and its view keeps whatever it showed
			// before.
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo1);
				// The third argument is the slot number as text and must match the view's slot.
				result = scaleBitmap(tmpimg, imgFile, "1");
				// The resize runs only after success because setImageviewDimensions reads the
				// drawable that the view holds.
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					// Every slot shows this same text, so the toast does not say which slot
					// failed. The slots after it are still processed.
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath2 != ""){
			imgFile = new  File(photoPath2);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo2);
				result = scaleBitmap(tmpimg, imgFile, "2");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath3 != ""){
			imgFile = new  File(photoPath3);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo3);
				result = scaleBitmap(tmpimg, imgFile, "3");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath4!= ""){
			imgFile = new  File(photoPath4);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo4);
				result = scaleBitmap(tmpimg, imgFile, "4");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath5 != ""){
			imgFile = new  File(photoPath5);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo5);
				result = scaleBitmap(tmpimg, imgFile, "5");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath6 != ""){
			imgFile = new  File(photoPath6);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo6);
				result = scaleBitmap(tmpimg, imgFile, "6");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath7 != ""){
			imgFile = new  File(photoPath7);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo7);
				result = scaleBitmap(tmpimg, imgFile, "7");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath8 != ""){
			imgFile = new  File(photoPath8);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo8);
				result = scaleBitmap(tmpimg, imgFile, "8");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath9 != ""){
			imgFile = new  File(photoPath9);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo9);
				result = scaleBitmap(tmpimg, imgFile, "9");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath10 != ""){
			imgFile = new  File(photoPath10);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo10);
				result = scaleBitmap(tmpimg, imgFile, "10");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath11 != ""){
			imgFile = new  File(photoPath11);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo11);
				result = scaleBitmap(tmpimg, imgFile, "11");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath12 != ""){
			imgFile = new  File(photoPath12);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo12);
				result = scaleBitmap(tmpimg, imgFile, "12");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath13 != ""){
			imgFile = new  File(photoPath13);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo13);
				result = scaleBitmap(tmpimg, imgFile, "13");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath14 != ""){
			imgFile = new  File(photoPath14);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo14);
				result = scaleBitmap(tmpimg, imgFile, "14");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath15 != ""){
			imgFile = new  File(photoPath15);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo15);
				result = scaleBitmap(tmpimg, imgFile, "15");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath16 != ""){
			imgFile = new  File(photoPath16);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo16);
				result = scaleBitmap(tmpimg, imgFile, "16");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath17 != ""){
			imgFile = new  File(photoPath17);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo17);
				result = scaleBitmap(tmpimg, imgFile, "17");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath18 != ""){
			imgFile = new  File(photoPath18);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo18);
				result = scaleBitmap(tmpimg, imgFile, "18");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath19 != ""){
			imgFile = new  File(photoPath19);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo19);
				result = scaleBitmap(tmpimg, imgFile, "19");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath20 != ""){
			imgFile = new  File(photoPath20);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo20);
				result = scaleBitmap(tmpimg, imgFile, "20");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath21 != ""){
			imgFile = new  File(photoPath21);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo21);
				result = scaleBitmap(tmpimg, imgFile, "21");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath22 != ""){
			imgFile = new  File(photoPath22);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo22);
				result = scaleBitmap(tmpimg, imgFile, "22");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath23 != ""){
			imgFile = new  File(photoPath23);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo23);
				result = scaleBitmap(tmpimg, imgFile, "23");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath24 != ""){
			imgFile = new  File(photoPath24);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo24);
				result = scaleBitmap(tmpimg, imgFile, "24");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath25 != ""){
			imgFile = new  File(photoPath25);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo25);
				result = scaleBitmap(tmpimg, imgFile, "25");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath26 != ""){
			imgFile = new  File(photoPath26);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo26);
				result = scaleBitmap(tmpimg, imgFile, "26");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath27 != ""){
			imgFile = new  File(photoPath27);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo27);
				result = scaleBitmap(tmpimg, imgFile, "27");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath28 != ""){
			imgFile = new  File(photoPath28);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo28);
				result = scaleBitmap(tmpimg, imgFile, "28");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		if(photoPath29 != ""){
			imgFile = new  File(photoPath29);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo29);
				result = scaleBitmap(tmpimg, imgFile, "29");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
		// Slot 30 is the last one, the same upper bound that getNumPictures checks.
		if(photoPath30 != ""){
			imgFile = new  File(photoPath30);
			if(imgFile.exists()){
				//only scale image if exists
				tmpimg = (ImageView)findViewById(R.id.image_photo30);
				result = scaleBitmap(tmpimg, imgFile, "30");
				if(result){
					setImageviewDimensions(tmpimg);
				}else{
					Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
			}
		}
	}
}
