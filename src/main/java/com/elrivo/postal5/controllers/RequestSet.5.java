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
 * Shows up to 30 photos for one request, each at the full screen width with its height scaled to
 * keep the image's proportions.
 */
public class RequestSet extends Activity {
	/**
	 * id and request_id are joined with underscores to build the photo file names that
	 * getNumPictures looks for.
	 */
	String id,request_id;
	/**
	 * Each photoPathN goes with the view R.id.image_photoN and the scaleBitmap tag "N". All of
	 * them must be non-null by the time setPhoto runs, because each one reaches new File, which
	 * throws NullPointerException on null.
	 */
	String photoPath1,photoPath2,photoPath3,photoPath4,photoPath5,photoPath6,
    photoPath7,photoPath8,photoPath9,photoPath10,photoPath11,photoPath12,photoPath13,
    photoPath14,photoPath15,photoPath16,photoPath17,photoPath18,photoPath19,photoPath20,
    photoPath21,photoPath22,photoPath23,photoPath24,photoPath25,photoPath26,photoPath27,
    photoPath28,photoPath29,photoPath30;
	
	/**
	 * Makes the view as wide as the screen and gives it the height that keeps the drawable's
	 * aspect ratio. The view must already hold a drawable, or getDrawable() returns null and this
	 * method throws. The view's parent must be a LinearLayout, because the layout params are
	 * replaced with LinearLayout ones.
	 */
	private void setImageviewDimensions(ImageView tmpimgv) {
	    // Get the screen width and the dimensions of the bitmap
		DisplayMetrics metrics = new DisplayMetrics();
		// These metrics hold the whole display size in pixels, not the size of the parent view, so
		// the image width ignores any padding or margins in the layout.
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
	    int screenWidth = metrics.widthPixels;
	    // Intrinsic sizes come from the drawable, not from the view. A drawable with no intrinsic
	    // size reports -1. An intrinsic width of 0 makes the division below throw
	    // ArithmeticException.
	    int bmpImgHeight = tmpimgv.getDrawable().getIntrinsicHeight();
	    int bmpImgWidth = tmpimgv.getDrawable().getIntrinsicWidth();
	    // Determine the proper height
	    int nh = (int) Math.floor(bmpImgHeight * screenWidth / bmpImgWidth);
	    // Height is computed in int arithmetic, so it is already truncated before Math.floor. For
	    // a 600x800 (height x width) image on a 1080-pixel-wide screen: 600 * 1080 / 800 = 810.
	    tmpimgv.setLayoutParams( new LinearLayout.LayoutParams(screenWidth,nh) );
	    // The view's box already has the image's aspect ratio, so CENTER_CROP fills it while
	    // cropping at most a rounding pixel.
	    tmpimgv.setScaleType(ImageView.ScaleType.CENTER_CROP);
	}
	
	
	/**
	 * Counts how many of the files _p1.jpg through _p30.jpg exist for this id and request_id. Each
	 * file is checked on its own, so gaps are allowed: if only p1 and p5 exist, the result is 2.
	 * The result is always between 0 and 30.
	 */
	private int getNumPictures(){
		int numPicturas=0;
		// When external storage is not mounted, no file is checked and the count is 0.
		String state = Environment.getExternalStorageState();
		 if (Environment.MEDIA_MOUNTED.equals(state)) {			 
			    // The directory is fixed under the external storage root. It is not the app's
			    // private folder, so other apps writing there can change the count.
			    String rpath=Environment.getExternalStorageDirectory()+ "/fivepostal_tag/";
			    // With id "7" and request_id "12" this checks .../fivepostal_tag/7_12_p1.jpg. A
			    // null id or request_id becomes the text "null" in the name, so no real photo
			    // matches.
			    File f = new File(rpath+id+"_"+request_id+"_p1.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p2.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p3.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p4.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p5.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p6.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p7.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p8.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p9.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p10.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p11.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p12.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p13.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p14.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p15.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p16.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p17.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p18.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p19.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p20.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p21.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p22.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p23.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p24.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p25.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p26.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p27.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p28.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p29.jpg");
				if(f.exists()){numPicturas++;}
				f = new File(rpath+id+"_"+request_id+"_p30.jpg");
				if(f.exists()){numPicturas++;}
		 }
		return numPicturas;
	}
	
	/**
	 * Fills the 30 fixed image views in slot order. A slot whose path is empty or whose file is
	 * missing is skipped, and that view keeps whatever the layout gave it.
	 */
	private void setPhoto() {
 	   // Every block below repeats this pattern with its own path, view id and tag, so a change to
 	   // one slot should be made to all 30.
 	   if(photoPath1!=""){
 		   File imgFile = new File(photoPath1);
 		   if(imgFile.exists()){
 			   // The view id must belong to the layout that is currently set. If it does not,
 			   // findViewById returns null and scaleBitmap receives null.
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo1);
				// setImageviewDimensions reads the view's current drawable, so it is called only
				// after scaleBitmap returns true. The string tag passed here matches the slot
				// number.
				if(scaleBitmap(tmpimg, imgFile,"1")){
					setImageviewDimensions(tmpimg);
				}
				else{
					// A scaling failure shows a long toast and leaves that view's size unchanged.
					// Later slots are still processed. Every slot shows the same message, so the
					// toast does not tell which photo failed.
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath2!=""){
 		   File imgFile = new File(photoPath2);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo2);
				if(scaleBitmap(tmpimg, imgFile,"2")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath3!=""){
 		   File imgFile = new File(photoPath3);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo3);
				if(scaleBitmap(tmpimg, imgFile,"3")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath4!=""){
 		   File imgFile = new File(photoPath4);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo4);
				if(scaleBitmap(tmpimg, imgFile,"4")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath5!=""){
 		   File imgFile = new File(photoPath5);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo5);
				if(scaleBitmap(tmpimg, imgFile,"5")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath6!=""){
 		   File imgFile = new File(photoPath6);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo6);
				if(scaleBitmap(tmpimg, imgFile,"6")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath7!=""){
 		   File imgFile = new File(photoPath7);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo7);
				if(scaleBitmap(tmpimg, imgFile,"7")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath8!=""){
 		   File imgFile = new File(photoPath8);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo8);
				if(scaleBitmap(tmpimg, imgFile,"8")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath9!=""){
 		   File imgFile = new File(photoPath9);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo9);
				if(scaleBitmap(tmpimg, imgFile,"9")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath10!=""){
 		   File imgFile = new File(photoPath10);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo10);
				if(scaleBitmap(tmpimg, imgFile,"10")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath11!=""){
 		   File imgFile = new File(photoPath11);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo11);
				if(scaleBitmap(tmpimg, imgFile,"11")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath12!=""){
 		   File imgFile = new File(photoPath12);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo12);
				if(scaleBitmap(tmpimg, imgFile,"12")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath13!=""){
 		   File imgFile = new File(photoPath13);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo13);
				if(scaleBitmap(tmpimg, imgFile,"13")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath14!=""){
 		   File imgFile = new File(photoPath14);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo14);
				if(scaleBitmap(tmpimg, imgFile,"14")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath15!=""){
 		   File imgFile = new File(photoPath15);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo15);
				if(scaleBitmap(tmpimg, imgFile,"15")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath16!=""){
 		   File imgFile = new File(photoPath16);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo16);
				if(scaleBitmap(tmpimg, imgFile,"16")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath17!=""){
 		   File imgFile = new File(photoPath17);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo17);
				if(scaleBitmap(tmpimg, imgFile,"17")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath18!=""){
 		   File imgFile = new File(photoPath18);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo18);
				if(scaleBitmap(tmpimg, imgFile,"18")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath19!=""){
 		   File imgFile = new File(photoPath19);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo19);
				if(scaleBitmap(tmpimg, imgFile,"19")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath20!=""){
 		   File imgFile = new File(photoPath20);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo20);
				if(scaleBitmap(tmpimg, imgFile,"20")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath21!=""){
 		   File imgFile = new File(photoPath21);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo21);
				if(scaleBitmap(tmpimg, imgFile,"21")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath22!=""){
 		   File imgFile = new File(photoPath22);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo22);
				if(scaleBitmap(tmpimg, imgFile,"22")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath23!=""){
 		   File imgFile = new File(photoPath23);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo23);
				if(scaleBitmap(tmpimg, imgFile,"23")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath24!=""){
 		   File imgFile = new File(photoPath24);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo24);
				if(scaleBitmap(tmpimg, imgFile,"24")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath25!=""){
 		   File imgFile = new File(photoPath25);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo25);
				if(scaleBitmap(tmpimg, imgFile,"25")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath26!=""){
 		   File imgFile = new File(photoPath26);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo26);
				if(scaleBitmap(tmpimg, imgFile,"26")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath27!=""){
 		   File imgFile = new File(photoPath27);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo27);
				if(scaleBitmap(tmpimg, imgFile,"27")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath28!=""){
 		   File imgFile = new File(photoPath28);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo28);
				if(scaleBitmap(tmpimg, imgFile,"28")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath29!=""){
 		   File imgFile = new File(photoPath29);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo29);
				if(scaleBitmap(tmpimg, imgFile,"29")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
 	   if(photoPath30!=""){
 		   File imgFile = new File(photoPath30);
 		   if(imgFile.exists()){
 			   ImageView tmpimg = (ImageView)findViewById(R.id.image_photo30);
				if(scaleBitmap(tmpimg, imgFile,"30")){
					setImageviewDimensions(tmpimg);
				}
				else{
					Toast.makeText(this.getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
				}
 		   }
 	   }
    }
		
}
