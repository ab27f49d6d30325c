package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentValues;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.Toast;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.hseq_image;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Activity that shows up to 30 photos. Slot N pairs field photoPathN with view image_photoN and
 * with image rows whose step is the text "N".
 */
public class setPesv_v2 extends Activity {

    String account;
    /**
     * Each path is read by setPhoto for its own slot only. Its number must match both the view id
     * and the step string passed to scaleBitmap.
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
    String idUnique;
    String user_id;
    String process_id;
    String request_id;
    hseq_image conn_image = new hseq_image(this);
    MessengerModel msn = new MessengerModel(this);
    private LocationListener MyLocationListener;

    /**
     * Slots are handled in order 1 to 30 and independently. A path whose file does not exist
     * leaves that view untouched and shows no message. A slot that fails to scale gets its own
     * toast, and the rest still run.
     */
    private void setPhoto() {

        if (photoPath1 != "") {
            File imgFile = new File(photoPath1);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo1);
                // The step passed here is the slot number as text. scaleBitmap uses it to find
                // this photo's image row, so it must stay in step with the view id used above.
                if (scaleBitmap(tmpimg, imgFile, "1")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath2 != "") {
            File imgFile = new File(photoPath2);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo2);
                if (scaleBitmap(tmpimg, imgFile, "2")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath3 != "") {
            File imgFile = new File(photoPath3);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo3);
                if (scaleBitmap(tmpimg, imgFile, "3")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath4 != "") {
            File imgFile = new File(photoPath4);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo4);
                if (scaleBitmap(tmpimg, imgFile, "4")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath5 != "") {
            File imgFile = new File(photoPath5);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo5);
                if (scaleBitmap(tmpimg, imgFile, "5")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath6 != "") {
            File imgFile = new File(photoPath6);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo6);
                if (scaleBitmap(tmpimg, imgFile, "6")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath7 != "") {
            File imgFile = new File(photoPath7);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo7);
                if (scaleBitmap(tmpimg, imgFile, "7")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath8 != "") {
            File imgFile = new File(photoPath8);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo8);
                if (scaleBitmap(tmpimg, imgFile, "8")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath9 != "") {
            File imgFile = new File(photoPath9);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo9);
                if (scaleBitmap(tmpimg, imgFile, "9")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath10 != "") {
            File imgFile = new File(photoPath10);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo10);
                if (scaleBitmap(tmpimg, imgFile, "10")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath11 != "") {
            File imgFile = new File(photoPath11);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo11);
                if (scaleBitmap(tmpimg, imgFile, "11")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath12 != "") {
            File imgFile = new File(photoPath12);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo12);
                if (scaleBitmap(tmpimg, imgFile, "12")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath13 != "") {
            File imgFile = new File(photoPath13);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo13);
                if (scaleBitmap(tmpimg, imgFile, "13")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath14 != "") {
            File imgFile = new File(photoPath14);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo14);
                if (scaleBitmap(tmpimg, imgFile, "14")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath15 != "") {
            File imgFile = new File(photoPath15);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo15);
                if (scaleBitmap(tmpimg, imgFile, "15")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath16 != "") {
            File imgFile = new File(photoPath16);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo16);
                if (scaleBitmap(tmpimg, imgFile, "16")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath17 != "") {
            File imgFile = new File(photoPath17);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo17);
                if (scaleBitmap(tmpimg, imgFile, "17")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath18 != "") {
            File imgFile = new File(photoPath18);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo18);
                if (scaleBitmap(tmpimg, imgFile, "18")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath19 != "") {
            File imgFile = new File(photoPath19);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo19);
                if (scaleBitmap(tmpimg, imgFile, "19")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath20 != "") {
            File imgFile = new File(photoPath20);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo20);
                if (scaleBitmap(tmpimg, imgFile, "20")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath21 != "") {
            File imgFile = new File(photoPath21);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo21);
                if (scaleBitmap(tmpimg, imgFile, "21")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath22 != "") {
            File imgFile = new File(photoPath22);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo22);
                if (scaleBitmap(tmpimg, imgFile, "22")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath23 != "") {
            File imgFile = new File(photoPath23);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo23);
                if (scaleBitmap(tmpimg, imgFile, "23")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath24 != "") {
            File imgFile = new File(photoPath24);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo24);
                if (scaleBitmap(tmpimg, imgFile, "24")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath25 != "") {
            File imgFile = new File(photoPath25);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo25);
                if (scaleBitmap(tmpimg, imgFile, "25")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath26 != "") {
            File imgFile = new File(photoPath26);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo26);
                if (scaleBitmap(tmpimg, imgFile, "26")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath27 != "") {
            File imgFile = new File(photoPath27);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo27);
                if (scaleBitmap(tmpimg, imgFile, "27")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath28 != "") {
            File imgFile = new File(photoPath28);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo28);
                if (scaleBitmap(tmpimg, imgFile, "28")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

        if (photoPath29 != "") {
            File imgFile = new File(photoPath29);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo29);
                if (scaleBitmap(tmpimg, imgFile, "29")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }


        if (photoPath30 != "") {
            File imgFile = new File(photoPath30);
            if (imgFile.exists()) {
                ImageView tmpimg = (ImageView) findViewById(R.id.image_photo30);
                if (scaleBitmap(tmpimg, imgFile, "30")) {
                    setImageviewDimensions(tmpimg);
                }
                else {
                    Toast.makeText(getApplicationContext(), "Error 1: Ha ocurrido un error al escalar la imagen", Toast.LENGTH_LONG).show();
                }
            }
        }

    }

    // Returns id and scaled flag of each stored image for the step, in pairs
    private List<Integer> countPicture(String step) {
        // The result is flat: id at even indexes, scaled flag at the odd index after it. For
        // example, two rows give [id1, scaled1, id2, scaled2]. With no matching rows the list is
        // empty.
        List<Integer> where = new ArrayList<Integer>();
        Integer image_id_save = 0;
        Integer image_scaled = 0;
        conn_image.open();
        Cursor c_image = conn_image.fetchAll(new String[]{"id", "scaled"},
                "process_id = '" + sqlEscape(process_id) + "' AND step = '" + sqlEscape(step) + "'", null
        );
        if (c_image.moveToFirst()) {
            do {
                image_id_save = c_image.getInt(c_image.getColumnIndex("id"));
                image_scaled = c_image.getInt(c_image.getColumnIndex("scaled"));
                where.add(image_id_save);
                where.add(image_scaled);

            } while (c_image.moveToNext());
        }
        // Cursor and model are closed before returning, so callers may open conn_image again
        // straight away.
        c_image.close();
        conn_image.close();
        return where;
    }

    // Doubles single quotes so the value stays inside a quoted SQL literal
    private static String sqlEscape(String value) {
        // Null passes through as null. For example, "it's" becomes "it''s".
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Returns true when the view got a bitmap. The first call for a step rescales the file on disk
     * and marks its row as scaled. Later calls just show the file as stored.
     */
    private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile, String step) {
        Boolean b = false;
        try {
            List<Integer> countedScaled = countPicture(step);
            // Only the first row for the step is looked at. An empty list makes get(1) throw. The
            // catch below turns that into a false return.
            if (countedScaled.get(1) == 0) {
                // The flag is written before the file is decoded or rewritten. A failure after
                // this point still leaves the row marked as scaled, and later calls then show the
                // file as it is.
                ContentValues valuesScaledImage = new ContentValues();
                valuesScaledImage.put("scaled", countedScaled.get(1) + 1);
                conn_image.open();
                conn_image.update(valuesScaledImage, countedScaled.get(0).toString());
                conn_image.close();

                String path = tmpfile.getPath();
                BitmapFactory.Options bopt = new BitmapFactory.Options();
                // A bounds-only decode fills outWidth and outHeight without allocating pixels, so
                // huge photos can be measured cheaply.
                bopt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bopt);

                float photoW = bopt.outWidth;
                float photoH = bopt.outHeight;

                double tmpscale;
                int scaleFactor;
                int desiredH;
                int desiredW;
                // The longer side is aimed at 1664 and the shorter at 1248. A square photo takes
                // the landscape branch.
                if (photoH > photoW) {
                    tmpscale = (photoH / 1664.0);
                    desiredH = 1664;
                    desiredW = 1248;
                } else {
                    tmpscale = (photoW / 1664.0);
                    desiredH = 1248;
                    desiredW = 1664;
                }
                // Flooring keeps the sampled image at least as large as the target. For example, a
                // 4160x3120 photo gives 4160/1664 = 2.5, floored to 2, so it decodes at 2080x1560
                // and is then scaled down to 1664x1248. Photos under 1664 on the long side give 0,
                // which the decoder treats as no subsampling.
                tmpscale = Math.floor(tmpscale);
                scaleFactor = (int) (tmpscale);

                // Must be reset after the bounds pass, or the next decode returns null instead of
                // a bitmap.
                bopt.inJustDecodeBounds = false;
                bopt.inSampleSize = scaleFactor;

                Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
                // The output is always exactly 1664x1248 or 1248x1664, whatever the source aspect
                // ratio.
                Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
                // Overwrites the original file at the same path with a JPEG at quality 85. From
                // then on only the scaled version exists on disk.
                FileOutputStream out = new FileOutputStream(path);
                try {
                    scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                } finally {
                    // Closed in finally so the file handle is released even when compress throws.
                    // The exception still reaches the outer catch.
                    out.close();
                }

                // The view shows the in-memory scaled bitmap, not a re-read of the file just
                // written.
                tmpImgview.setImageBitmap(scaled);
                b = true;
            }
            else {
                // Already scaled: the stored file is decoded at full size with no sampling.
                Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
                tmpImgview.setImageBitmap(myBitmap);
                b = true;
            }
        }
        catch (Exception e) {
            // Shows the step, path and exception text. The caller then shows its own generic toast
            // as well, so a failure produces two messages.
            Toast.makeText(getApplicationContext(),"Not scaled: " + step + " " + tmpfile + " " + e.toString(), Toast.LENGTH_LONG).show();
            b = false;
        }
        return b;
    }

    /**
     * Records one image row for the current process. An earlier row with the same process and path
     * is removed first, so adding the same file again replaces it instead of duplicating it.
     */
    public void add_image_to_model(String path, String step) {
        //Consultar por gps
        double gpstime = 0;
        GPSTracker gps = new GPSTracker(this);
        if (gps.canGetLocation()) {
            gpstime = gps.getTime();
        }
        String dateTimePicture = DateFormat.format("yyyy-MM-dd hh:mm:ss", (new Date()).getTime()).toString();
        conn_image.open();
        // Delete and insert are separate open/close cycles, not one transaction. A failure between
        // them leaves the old row gone and no new one.
        conn_image.deleteByCondition("process_id='" + sqlEscape(process_id) + "' AND path='" + sqlEscape(path) + "'");
        conn_image.close();

        // No scaled value is put here, so a re-added image gets whatever the table gives a new
        // row. Its earlier flag is lost together with the deleted row.
        ContentValues values_image = new ContentValues();
        values_image.put("user_id", user_id);
        values_image.put("process_id", process_id);
        values_image.put("request_id", request_id);
        values_image.put("account", account);
        values_image.put("step", step);
        values_image.put("path", path);
        values_image.put("gpstime", gpstime);
        values_image.put("datetime", dateTimePicture);
        values_image.put("idUnique", idUnique);

        conn_image.open();
        conn_image.create(values_image);
        conn_image.close();

    }

    /**
     * Returns, as text, the number of image rows whose process_id equals id. The id is placed into
     * the condition as given.
     */
    public String take_image_by_process(String id) {
        conn_image.open();
        Integer counted = conn_image.count("process_id = " + id);
        conn_image.close();
        return counted.toString();
    }

    /**
     * Returns messengerid from the first row, or "0" when the table is empty. Both branches close
     * the model and the cursor before returning.
     */
    private String getIdmessenger() {
        String tmpmsnid = "0";
        msn.open();
        Cursor c = msn.fetchAll(new String[]{"messengerid"}, null, null);
        if (c.moveToFirst()) {
            tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
            msn.close();
            c.close();
            return tmpmsnid;
        } else {
            msn.close();
            c.close();
            return tmpmsnid;
        }
    }

    /**
     * Listener that only reacts to fixes with a reported accuracy of more than 0 and at most 50
     * metres.
     */
    private class MyLocationListener implements LocationListener {
        @Override
        @SuppressLint("InlinedApi")
        public void onLocationChanged(Location location) {
            // getAccuracy gives 0 when a fix carries no accuracy, so those fixes are skipped along
            // with any worse than 50 m.
            if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {
                try {
                    ContentValues values = new ContentValues();
                    values.put("gpslatitude", location.getLatitude());
                    values.put("gpslongitude", location.getLongitude());
                    values.put("gpsaccuracy", location.getAccuracy());
                    values.put("gpstime", location.getTime());
                    values.put("gpsaltitude", location.getAltitude());

                } catch (Exception e) {
                }
            }

        }

        @Override
        public void onProviderDisabled(String provider) {

        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {

        }
    }

}
