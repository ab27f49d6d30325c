package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.os.Environment;
import android.util.DisplayMetrics;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;
import com.elrivo.postal5.R;

import java.io.File;

/*
 * Preview photos of the tag.
 * 
 * The photos are stored in an external folder and then displayed in an imageview.
 * The method getNumPictures counts how many of the photos are stored.
 * The location of each picture is held in the photoPath fields; if it exists it will show in
 * the view.
 * 
 */
public class SetTag extends Activity {

	/**
	 * Together with request_id, this forms the prefix of every photo file name, so both must be
	 * set before getNumPictures runs.
	 */
	String id;
	String request_id; // id de la request
	/**
	 * Slot N is shown in the view image_photoN. Each field is read only by setPhoto in this class.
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
	 * The image view must already hold a drawable, because the height is derived from that
	 * drawable's intrinsic size.
	 */
	private void setImageviewDimensions(ImageView imageView) {

		// Get device dimensions
		DisplayMetrics displaymetrics = new DisplayMetrics();
		// The width comes from the whole default display, not from the parent layout, so the view
		// always takes the full screen width.
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		int deviceWidth = displaymetrics.widthPixels;

		// Get image dimensions
		int imageHeight = imageView.getDrawable().getIntrinsicHeight();
		int imageWidth = imageView.getDrawable().getIntrinsicWidth();

		// Scale height to the screen width (integer arithmetic)
		int scaledHeight = (int) Math.floor(imageHeight * deviceWidth / imageWidth);

		// Worked example: a 1200x800 image on a 1080-pixel-wide screen gives 800 * 1080 / 1200 =
		// 720, so the view is 1080x720. The division truncates, so 801 * 1080 / 1200 = 720.9
		// becomes 720.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				deviceWidth, scaledHeight);
		imageView.setLayoutParams(layoutParams);
		// The view already has the image's aspect ratio, apart from the truncated height, so
		// CENTER_CROP trims at most that rounding and does not distort the picture.
		imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

	}

	/**
	 * Counts the files <id>_<request_id>_p1.jpg through _p30.jpg in fivepostal_tag on external
	 * storage, so the result is always between 0 and 30. Gaps are allowed: with only _p1 and _p3
	 * present it returns 2, so the count is not the highest slot number in use.
	 */
	private int getNumPictures() {
		// Incremented once per existing file, so it never exceeds the thirty names checked.
		int strPhotoNum = 0;
		File pictureFile;
		// The storage state is read once, and the whole count depends on it.
		String state = Environment.getExternalStorageState();

		/* Get the number of pictures that are stored */
		if (Environment.MEDIA_MOUNTED.equals(state)) {

			// The folder path ends in a slash so the file name can be appended directly. If id or
			// request_id is null, Java string concatenation puts the text "null" into the name.
			String sd = Environment.getExternalStorageDirectory() + "/fivepostal_tag/" ;

			// The suffixes _p1 to _p30 line up with the thirty photoPath fields and image_photo
			// views, so a new slot needs a check here as well as a block in setPhoto.
			pictureFile = new File(sd + id + "_" + request_id + "_p1" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p2" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p3" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p4" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p5" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p6" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p7" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p8" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p9" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p10" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p11" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p12" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p13" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p14" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p15" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p16" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p17" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p18" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p19" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p20" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p21" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p22" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p23" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p24" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p25" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p26" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p27" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p28" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p29" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}
			pictureFile = new File(sd + id + "_" + request_id + "_p30" + ".jpg");
			if (pictureFile.exists()) {
				strPhotoNum += 1;
			}

		}

		return strPhotoNum;
	}

	/**
	 * Loads each of the thirty slots on its own, so a missing file or a failed scale in one slot
	 * does not stop the later slots. The content view must already hold image_photo1 to
	 * image_photo30.
	 */
	private void setPhoto() {

		if (photoPath1 != "") {

			File imgFile = new File(photoPath1);
			// A path naming a file that does not exist leaves the view as it is and shows nothing,
			// unlike a scaling failure.
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
				// scaleBitmap must run before setImageviewDimensions, which reads the intrinsic
				// size of the drawable already in the view. The third argument is the slot number
				// as text.
				if (scaleBitmap(tmpimg, imgFile,"1")) {
					setImageviewDimensions(tmpimg);
				} else {
					// The same text is shown for every slot, so the toast does not tell which
					// photo failed. The view keeps its previous size because
					// setImageviewDimensions is skipped.
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		if (photoPath2 != "") {

			File imgFile = new File(photoPath2);
			if (imgFile.exists()) {
				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
				if (scaleBitmap(tmpimg, imgFile,"2")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		if (photoPath3 != "") {

			File imgFile = new File(photoPath3);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
				if (scaleBitmap(tmpimg, imgFile,"3")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		if (photoPath4 != "") {

			File imgFile = new File(photoPath4);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
				if (scaleBitmap(tmpimg, imgFile,"4")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		if (photoPath5 != "") {

			File imgFile = new File(photoPath5);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
				if (scaleBitmap(tmpimg, imgFile,"5")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		if (photoPath6 != "") {

			File imgFile = new File(photoPath6);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
				if (scaleBitmap(tmpimg, imgFile,"6")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		if (photoPath7 != "") {

			File imgFile = new File(photoPath7);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
				if (scaleBitmap(tmpimg, imgFile,"7")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		if (photoPath8 != "") {

			File imgFile = new File(photoPath8);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
				if (scaleBitmap(tmpimg, imgFile,"8")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		if (photoPath9 != "") {

			File imgFile = new File(photoPath9);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
				if (scaleBitmap(tmpimg, imgFile,"9")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}

		if (photoPath10 != "") {

			File imgFile = new File(photoPath10);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
				if (scaleBitmap(tmpimg, imgFile,"10")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath11 != "") {

			File imgFile = new File(photoPath11);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
				if (scaleBitmap(tmpimg, imgFile,"11")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath12 != "") {

			File imgFile = new File(photoPath12);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
				if (scaleBitmap(tmpimg, imgFile,"12")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath13 != "") {

			File imgFile = new File(photoPath13);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
				if (scaleBitmap(tmpimg, imgFile,"13")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath14 != "") {

			File imgFile = new File(photoPath14);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
				if (scaleBitmap(tmpimg, imgFile,"14")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath15 != "") {

			File imgFile = new File(photoPath15);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
				if (scaleBitmap(tmpimg, imgFile,"15")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath16 != "") {

			File imgFile = new File(photoPath16);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
				if (scaleBitmap(tmpimg, imgFile,"16")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath17 != "") {

			File imgFile = new File(photoPath17);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
				if (scaleBitmap(tmpimg, imgFile,"17")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath18 != "") {

			File imgFile = new File(photoPath18);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
				if (scaleBitmap(tmpimg, imgFile,"18")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath19 != "") {

			File imgFile = new File(photoPath19);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
				if (scaleBitmap(tmpimg, imgFile,"19")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath20 != "") {

			File imgFile = new File(photoPath20);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
				if (scaleBitmap(tmpimg, imgFile,"20")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath21 != "") {

			File imgFile = new File(photoPath21);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
				if (scaleBitmap(tmpimg, imgFile,"21")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath22 != "") {

			File imgFile = new File(photoPath22);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
				if (scaleBitmap(tmpimg, imgFile,"22")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath23 != "") {

			File imgFile = new File(photoPath23);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
				if (scaleBitmap(tmpimg, imgFile,"23")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath24 != "") {

			File imgFile = new File(photoPath24);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
				if (scaleBitmap(tmpimg, imgFile,"24")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath25 != "") {

			File imgFile = new File(photoPath25);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
				if (scaleBitmap(tmpimg, imgFile,"25")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath26 != "") {

			File imgFile = new File(photoPath26);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
				if (scaleBitmap(tmpimg, imgFile,"26")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath27 != "") {

			File imgFile = new File(photoPath27);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
				if (scaleBitmap(tmpimg, imgFile,"27")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath28 != "") {

			File imgFile = new File(photoPath28);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
				if (scaleBitmap(tmpimg, imgFile,"28")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath29 != "") {

			File imgFile = new File(photoPath29);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
				if (scaleBitmap(tmpimg, imgFile,"29")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
		
		if (photoPath30 != "") {

			File imgFile = new File(photoPath30);
			if (imgFile.exists()) {

				ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
				if (scaleBitmap(tmpimg, imgFile,"30")) {
					setImageviewDimensions(tmpimg);
				} else {
					Toast.makeText(getApplicationContext(),	"Error 1: Ha ocurrido un error al escalar la imagen",Toast.LENGTH_LONG).show();
				}
			}

		}
	}

}
