package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;
import android.text.format.DateFormat;
import android.widget.ImageView;
import android.widget.Toast;
import com.elrivo.postal5.libs.BixolonPrinter;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.image_tag;
import com.elrivo.postal5.models.invoice_resolution;
import com.elrivo.postal5.models.tag;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TagEdit extends Activity {
	private LocationListener		MyLocationListener;
    MessengerModel msn 	= new MessengerModel(this);
    image_tag                   conn_image          = new image_tag(this);
    tag                         tag                 = new tag(this);

    //Resoluciones
    invoice_resolution invoice_resolution= new invoice_resolution(this);



    String  user_id;
    String  id;
    String  account;
    String  request_id;

	private static BixolonPrinter	bxlPrinter;
    /**
     * Returns a flat list with two entries per image row of this process and step, its id then its
     * scaled flag. The list is empty when there are no rows.
     */
    private List<Integer> countPicture(String step){
        List<Integer> where= new ArrayList<Integer>();
        conn_image.open();
        String[] fields_image={"id","scaled"};
        // sqlEscapeString quotes each value, so both are compared as SQL string literals.
        String wehere="process_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(id))+" AND step = "+DatabaseUtils.sqlEscapeString(String.valueOf(step));
        Cursor c_image=  conn_image.fetchAll(fields_image,wehere,null);
        if(c_image.moveToFirst()){
            do{
                Integer image_id_save= c_image.getInt(c_image.getColumnIndex("id"));
                Integer image_scaled= c_image.getInt(c_image.getColumnIndex("scaled"));
                where.add(image_id_save);
                where.add(image_scaled);
            }while(c_image.moveToNext());
        }
        c_image.close();
        conn_image.close();
    return where;
    }
    /**
     * Scales the step's photo only the first time; later calls just decode and show the file.
     * Returns false, with the exception shown in a toast, on any failure, including a step with no
     * image row, where countedScaled.get(1) throws.
     */
    private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile,String step){
        Boolean b=true;
        try {
            List<Integer> countedScaled= countPicture(step);
            // Only the first row's pair is checked: index 0 is its id and index 1 its scaled flag.
            if(countedScaled.get(1).intValue()==0){
                ContentValues valuesScaledImage = new ContentValues();
                // The row is marked scaled before the file is rewritten, so if decoding or writing
                // later fails, the next call only displays the file.
                valuesScaledImage.put("scaled",countedScaled.get(1)+1);
                conn_image.open();
                conn_image.update(valuesScaledImage, countedScaled.get(0).toString());
                conn_image.close();
                String path=tmpfile.getPath();
                BitmapFactory.Options bopt = new BitmapFactory.Options();
                // This first pass reads only the width and height, without allocating pixels.
                bopt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bopt);
                float   photoW = bopt.outWidth, photoH = bopt.outHeight;
                int     desiredW = 1664, desiredH = 1248; // Horizontal settle default image
                double 	tmpscale= 0.0;
                if( photoH > photoW ) { // Vertical image
                    // Swaps the targets without a temporary, so a portrait photo targets 1248x1664
                    // instead of 1664x1248.
                    desiredW += desiredH; desiredH = desiredW - desiredH; desiredW -= desiredH;
                    // The factor is the whole number of times the photo's long side holds the
                    // target's long side, e.g. 4160 / 1664 = 2.5, floored to 2.
                    tmpscale= Math.floor(photoH /desiredH);
                }
                else { // Horizontal settle image
                    tmpscale= Math.floor(photoW/desiredW);
                }
                // A photo smaller than the target gives 0, and BitmapFactory treats any
                // inSampleSize below 1 as 1, decoding at full size.
                int scaleFactor = (int)tmpscale;
                bopt.inJustDecodeBounds = false;
                bopt.inSampleSize = scaleFactor;
                Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
                // Always forced to the exact target size, so a photo whose ratio is not 4:3 is
                // stretched. For example, 4160x3120 decoded at factor 2 gives 2080x1560, then
                // 1664x1248.
                Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
                FileOutputStream out = new FileOutputStream(path);
                // Overwrites the original file in place with JPEG at quality 85.
                scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                tmpImgview.setImageBitmap(scaled);
            }
            else{
                Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
                tmpImgview.setImageBitmap(myBitmap);
            }


        }catch (Exception e){
            b=false;
            Toast.makeText(getApplicationContext(),e.toString(),Toast.LENGTH_LONG).show();
        }
        return b;
    }

    /**
     * Keeps one row per process and path: any earlier row for the same path is deleted before the
     * new one is inserted.
     */
    public void add_image_to_model(String path, String step){
        GPSTracker gps = new GPSTracker(this);
        // Stays 0 when no location is available.
        double gpstime = 0;
        if (gps.canGetLocation()){
            gpstime = gps.getTime();
        }
        String dateTimePicture=DateFormat.format("yyyy-MM-dd HH:mm:ss", new Date().getTime()).toString();


        //Se borra la imagen si ya existe
        conn_image.open();
        String where_delete="process_id="+DatabaseUtils.sqlEscapeString(String.valueOf(id))+" AND path="+DatabaseUtils.sqlEscapeString(String.valueOf(path));
        conn_image.deleteByCondition(where_delete);
        conn_image.close();
        //Se inserta la nueva imagen
        ContentValues values_image = new ContentValues();
        values_image.put("user_id",user_id);
        values_image.put("process_id",id);
        values_image.put("request_id",request_id);
        values_image.put("account",account);
        values_image.put("step",step);
        values_image.put("path",path);
        values_image.put("gpstime", gpstime);
        values_image.put("datetime",dateTimePicture);
        conn_image.open();
        conn_image.create(values_image);
        conn_image.close();
    }
    /**
     * The parameter hides the id field, so the count is for the process passed in.
     */
    public String take_image_by_process(String id){
        conn_image.open();
        Integer counted= conn_image.count("process_id = "+DatabaseUtils.sqlEscapeString(String.valueOf(id)));
        conn_image.close();
        return  counted.toString();
    }

    /**
     * Takes the first messenger row, and returns "0" when the table is empty.
     */
    private String getIdmessenger() {
        String tmpmsnid = "0";
        msn.open();
        String[] fields_msn=new String[] { "messengerid"};
        Cursor c = msn.fetchAll(fields_msn, null, null);
        if (c.moveToFirst()) {
            tmpmsnid = c.getString(c.getColumnIndex("messengerid"));
            msn.close();
            c.close();
        }else{
            msn.close();
            c.close();
        }
        return tmpmsnid;
    }

    public static BixolonPrinter getPrinterInstance() {
        return bxlPrinter;
    }
    /**
     * Uses only the first resolution row. When number_actual is below end, it advances the counter
     * and writes the new number to the tag. Otherwise, "invoice" is returned as "0". With no
     * resolution row, number_actual and end stay null and parseInt throws NumberFormatException.
     */
    private Map<String, String> create_number_invoice(String id ,String tag_id,String request_id){

        String ir_id = null;
        String resolution_number = null;
        String resolution_date_ini = null;
        String resolution_date_end = null;
        String economic_activity = null;
        String end = null;
        String number_actual = null;
        String regimen = null;
        String prefix = null;
        invoice_resolution.open();
        String[] fields_invoice_resolution= new String[] { "id","resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen","enabled",
                "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
                "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name" };
        Cursor c_invoice_resolution = invoice_resolution.fetchAll(fields_invoice_resolution, null, null);



        if(c_invoice_resolution.moveToFirst()){
            ir_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
            resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
            resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
            resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
            economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
            prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
            end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
            number_actual = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
            regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
        }
        c_invoice_resolution.close();
        invoice_resolution.close();

        int nmore = 0;
        // For example, with number_actual 41 and end 100, invoice 42 is stored on the resolution
        // and the tag and then returned.
        if (Integer.parseInt(number_actual) < Integer.parseInt(end)) {
            nmore = sumindex(Integer.parseInt(number_actual) + 1,ir_id,id);
        }

        String name_invoice = "Factura No. ";
        String data_resolution_invoice = "Resolución No. " + resolution_number + " Fecha del "  + resolution_date_ini + " al " + resolution_date_end + " Actividad económica: " + economic_activity + " Régimen: " + regimen ;

        Map<String, String> data_invoice_resolution = new HashMap<String, String>();
        data_invoice_resolution.put("invoice", nmore+"");
        data_invoice_resolution.put("prefix", prefix);
        data_invoice_resolution.put("name_invoice", name_invoice);
        data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
        return data_invoice_resolution;
    }
    /**
     * Builds the same header text from the first resolution row, but with the invoice number
     * supplied by the caller. The counter is never touched.
     */
    private Map<String, String> get_number_invoice(String id , String tag_id, String request_id, String invoice){
        String resolution_number = null;
        String resolution_date_ini = null;
        String resolution_date_end = null;
        String economic_activity = null;
        String regimen = null;
        String prefix = null;
        invoice_resolution.open();
        String[] fields_invoice_resolution= new String[] { "id","resolution_number", "resolution_date_ini", "resolution_date_end", "economic_activity", "prefix", "initial", "end", "number_actual", "regimen","enabled",
                "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
                "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name" };
        Cursor c_invoice_resolution = invoice_resolution.fetchAll(fields_invoice_resolution, null, null);

        if(c_invoice_resolution.moveToFirst()){
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
            resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
            resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
            resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
            economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
            prefix = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
            regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
        }
        c_invoice_resolution.close();
        invoice_resolution.close();

        String name_invoice = "Factura No. ";
        String data_resolution_invoice = "Resolución No. " + resolution_number + " Fecha del "  + resolution_date_ini + " al " + resolution_date_end + " Actividad económica: " + economic_activity + " Régimen: " + regimen ;

        Map<String, String> data_invoice_resolution = new HashMap<String, String>();
        data_invoice_resolution.put("invoice", invoice);
        data_invoice_resolution.put("prefix", prefix);
        data_invoice_resolution.put("name_invoice", name_invoice);
        data_invoice_resolution.put("data_resolution_invoice", data_resolution_invoice);
        return data_invoice_resolution;
    }

    /**
     * The resolution counter is written before the tag. The result is -1 only when
     * ActivityNotFoundException is caught, and any other exception propagates.
     */
    private int sumindex(int number, String id, String id_tag){
        ContentValues values = new ContentValues();
        values.put("number_actual", number);
        try {
            invoice_resolution.open();
            invoice_resolution.update(values, id);
            invoice_resolution.close();
            addinvoicetag(number, id_tag);
        }
        catch (ActivityNotFoundException ex) {
            number = -1;
            showAlertmsn("No se creo la informacion del remitente "+ex);
        }
        return number;
    }

    private boolean addinvoicetag(int number, String id){
        boolean confirmation=false;
        ContentValues values = new ContentValues();
        values.put("invoice", number);
        try {
            tag.open();
            tag.update(values, id);
            tag.close();
            confirmation = true;
            System.out.println("Id de tag: "+id);
        }
        catch (ActivityNotFoundException ex) {
            showAlertmsn("No se creo la informacion de la factura "+ex);
        }
        return confirmation;
    }
    //GPS
    private class MyLocationListener implements LocationListener{
        @Override
        @SuppressLint("InlinedApi")
        public void onLocationChanged(Location location) {
            // Accepts only fixes with a reported accuracy greater than 0 and at most 50 metres.
            if(location.getAccuracy() <= 50 && location.getAccuracy() >0 ){
                    try{
                        ContentValues valuesSync = new ContentValues();
                        valuesSync.put("gpslatitude", location.getLatitude());
                        valuesSync.put("gpslongitude",location.getLongitude());
                        valuesSync.put("gpsaccuracy", location.getAccuracy());
                        valuesSync.put("gpstime",location.getTime());
                        valuesSync.put("gpsaltitude",location.getAltitude());
                    }catch (Exception e){
                        // ignored
                    }
            }
        }
        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
        @Override
        public void onProviderEnabled(String provider) {
        }
        @Override
        public void onProviderDisabled(String provider) {
        }
    }
}
