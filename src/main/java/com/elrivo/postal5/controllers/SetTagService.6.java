package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ActivityNotFoundException;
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
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.client;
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

/**
 * Activity holding helpers for tag images, messenger data and invoice numbering; id, account,
 * user_id and request_id must be set before the image methods run, since they go into every image
 * query and row.
 */
public class SetTagService extends Activity {
    private LocationListener MyLocationListener;
    String id,account,user_id;
    String request_id;
    image_tag conn_image=new image_tag(SetTagService.this);
    MessengerModel msn = new MessengerModel(this);
    tag tag = new tag(this);
    invoice_resolution invoice_resolution = new invoice_resolution(this);
    client client = new client(this);

    //////IMAGEN SOBRE REMITENTE
    // Devuelve pares [id, scaled] por cada imagen del paso indicado
    private List<Integer> countPicture(String step){
        List<Integer> where=new ArrayList<Integer>();
        conn_image.open();
        Cursor c_image=conn_image.fetchAll(new String[]{"id","scaled"}, "process_id = '"+id+"' AND step = '"+step+"'", null);
        if(c_image.moveToFirst()){
            do{
                Integer image_id_save=c_image.getInt(c_image.getColumnIndex("id"));
                Integer image_scaled=c_image.getInt(c_image.getColumnIndex("scaled"));
                where.add(image_id_save);
                where.add(image_scaled);
            }while(c_image.moveToNext());
        }
        c_image.close();
        conn_image.close();
        return where;
    }
    // Escala y guarda la imagen la primera vez; si ya fue escalada solo la muestra
    private Boolean scaleBitmap(ImageView tmpImgview, File tmpfile,String step){
        Boolean b=false;
        try{
            List<Integer> countedScaled=countPicture(step);
            // Only the first image row of the step is looked at. With no row, get(1) throws
            // IndexOutOfBoundsException, which the catch below turns into a toast and a false
            // result.
            if(countedScaled.get(1)==0){
                // The row is marked scaled before the file is rewritten, so any later call takes
                // the display-only branch even if the decoding below throws.
                ContentValues valuesScaledImage=new ContentValues();
                valuesScaledImage.put("scaled",countedScaled.get(1)+1);
                conn_image.open();
                conn_image.update(valuesScaledImage,countedScaled.get(0).toString());
                conn_image.close();

                String path=tmpfile.getPath();
                BitmapFactory.Options bopt = new BitmapFactory.Options();
                // Bounds-only decode: fills outWidth and outHeight without allocating pixels, so
                // the size is known before the full image is loaded.
                bopt.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, bopt);
                float photoW=bopt.outWidth;
                float photoH=bopt.outHeight;
                int desiredW=1664;
                int desiredH=1248;
                double tmpscale=0;

                // The longer side picks the orientation; a square photo counts as landscape and
                // gets 1664x1248.
                if(photoH>photoW){
                    tmpscale=photoH/1664.0;
                    desiredW=1248;
                    desiredH=1664;
                }else{
                    tmpscale=photoW/1664.0;
                }
                // The long side is divided by 1664 and floored, e.g. 4160x3120 gives 2.5, then 2,
                // so the decode is 2080x1560. A long side under 1664 gives 0, which BitmapFactory
                // treats as a sample size of 1.
                tmpscale=Math.floor(tmpscale);
                int scaleFactor = (int)tmpscale;

                bopt.inJustDecodeBounds = false;
                bopt.inSampleSize=scaleFactor;
                Bitmap bmap = BitmapFactory.decodeFile(path, bopt);
                // The output is always exactly 1664x1248 or 1248x1664 whatever the source aspect
                // ratio, so a photo that is not 4:3 is stretched to fit.
                Bitmap scaled = Bitmap.createScaledBitmap(bmap, desiredW, desiredH, true);
                // Overwrites the original file at the same path with JPEG quality 85, so the
                // full-size photo is not kept.
                FileOutputStream out = new FileOutputStream(path);
                scaled.compress(Bitmap.CompressFormat.JPEG, 85, out);
                tmpImgview.setImageBitmap(scaled);
                b=true;
            }else {
                // Already scaled: the file on disk is the reduced version and is shown as is.
                Bitmap myBitmap = BitmapFactory.decodeFile(tmpfile.getAbsolutePath());
                tmpImgview.setImageBitmap(myBitmap);
                b=true;
            }
        }catch (Exception ex){
            Toast.makeText(getApplicationContext(), ex.toString(), Toast.LENGTH_LONG).show();
            b=false;
        }
        return b;
    }

    public void add_image_to_model(String path,String step){
        GPSTracker gps=new GPSTracker(SetTagService.this);
        double gpstime=0;
        // gpstime stays 0 when the tracker cannot give a location.
        if(gps.canGetLocation()){
            gpstime=gps.getTime();
        }
        String dateTimePicture = DateFormat.format("yyyy-MM-dd hh:mm:ss", new Date().getTime()).toString();
        conn_image.open();
        // Removes any earlier row for this process and path first, so re-adding the same file
        // leaves a single row, with the scaled flag only as the new row sets it.
        conn_image.deleteByCondition("process_id='"+id+"' AND path='"+path+"'");
        conn_image.close();

        ContentValues values_image=new ContentValues();
        values_image.put("user_id",user_id);
        values_image.put("process_id",id);
        values_image.put("request_id",request_id);
        values_image.put("account",account);
        values_image.put("step",step);
        values_image.put("path",path);
        values_image.put("gpstime",gpstime);
        values_image.put("datetime",dateTimePicture);
        conn_image.open();
        conn_image.create(values_image);
        conn_image.close();
    }
    public String take_image_by_process(String id){
        conn_image.open();
        // Counts every image of the process across all steps and returns the count as text.
        Integer counted=conn_image.count("process_id = "+id);
        conn_image.close();
        return counted.toString();
    }
    public void take_request_id(String id){

    }
    //////IMAGEN SOBRE REMITENTE


    private class MyLocationListener implements LocationListener {

        @SuppressLint("InlinedApi")
        public void onLocationChanged(Location location){
            // Only fixes with accuracy above 0 and up to 50 meters pass; getAccuracy returns 0
            // when the fix has no accuracy, so those are dropped too.
            if(location.getAccuracy()<=50 && location.getAccuracy()>0){
                try{
                    ContentValues values=new ContentValues();
                    values.put("gpslatitude", location.getLatitude());
                    values.put("gpslongitude", location.getLongitude());
                    values.put("gpsaccuracy", location.getAccuracy());
                    values.put("gpstime", location.getTime());
                    values.put("gpsaltitude", location.getAltitude());
                }catch(final Exception ex){
                }
            }
        }

        public void onStatusChanged(String provider, int status, Bundle extras) {}

        public void onProviderEnabled(String provider) {}

        public void onProviderDisabled(String provider) {}

    }

    //////OBTENER DATOS A PARTIR DE TABLA THIS.ID mensajero
    private String getIdmessenger(){
        msn.open();
        String tmpmsnid="0";
        Cursor c = msn.fetchAll(new String[] {"messengerid"},null, null);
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
    private String getCityIdmessenger(){
        msn.open();
        String tmpmsnid="0";
        Cursor c = msn.fetchAll(new String[] {"city_id"},null, null);
        if (c.moveToFirst()) {
            tmpmsnid = c.getString(c.getColumnIndex("city_id"));
            msn.close();
            c.close();
        }else{
            msn.close();
            c.close();
        }
        return tmpmsnid;
    }
    //////OBTENER DATOS A PARTIR DE TABLA THIS.ID mensajero

    //////CREAR NUMERO RESOLUCION Y FACTURA
    private Map<String, String>  create_number_invoice(final String id, final String tag_id, final String request_id){
        String ir_id = null;
        String resolution_number = null;
        String resolution_date_ini = null;
        String resolution_date_end = null;
        String economic_activity = null;
        String end = null;
        String number_actual = null;
        String regimen = null;
        String prefix=null;

        invoice_resolution.open();
        Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[] {
                        "id",
                        "resolution_number",
                        "resolution_date_ini",
                        "resolution_date_end",
                        "economic_activity",
                        "prefix",
                        "initial",
                        "end",
                        "number_actual",
                        "regimen",
                        "enabled",
                        "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
                        "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"
                },null,null);
        if(c_invoice_resolution.moveToFirst()){
            ir_id = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
            resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
            resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
            resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
            economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
            prefix=c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
            end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
            number_actual= c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
            regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
        }
        c_invoice_resolution.close();
        invoice_resolution.close();
        int nmore=0;
        // Advances only while below the range end, e.g. number_actual 120 with end 500 gives
        // invoice 121. Once number_actual equals end, the invoice is "0" and nothing is written.
        if(Integer.parseInt(number_actual)< Integer.parseInt(end)){
            // The new number is saved on the resolution row and then on the tag whose id is the
            // first argument of this method, not tag_id.
            nmore=sumindex(Integer.parseInt(number_actual)+1,ir_id,id);
        }
        String data_resolution_invoice = "Resolución No. "+resolution_number+" Fecha del "+resolution_date_ini+" al "+resolution_date_end+" Actividad económica: "+economic_activity+" Régimen: "+regimen;
        Map<String, String> data_invoice_resolution = new HashMap<String, String>();
        data_invoice_resolution.put("invoice",nmore+"");
        data_invoice_resolution.put("prefix",prefix);
        data_invoice_resolution.put("name_invoice","Factura No. ");
        data_invoice_resolution.put("data_resolution_invoice",data_resolution_invoice);
        return data_invoice_resolution;
    }

    /**
     * Builds the same resolution text as create_number_invoice but keeps the given invoice number,
     * so the counter is not advanced.
     */
    private Map<String, String> get_number_invoice(final String id, final String tag_id, final String request_id, final String invoice){
        String resolution_number = null;
        String resolution_date_ini = null;
        String resolution_date_end = null;
        String economic_activity = null;
        String regimen = null;
        String prefix=null;
        invoice_resolution.open();
        Cursor c_invoice_resolution = invoice_resolution.fetchAll(new String[] {
                "id",
                "resolution_number",
                "resolution_date_ini",
                "resolution_date_end",
                "economic_activity",
                "prefix",
                "initial",
                "end",
                "number_actual",
                "regimen",
                "enabled",
                "(SELECT messenger.messengerid FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_id",
                "(SELECT messenger.nameuser FROM messenger WHERE messenger.messengerid = invoice_resolution.user_id) as user_name"
        },null,null);
        if(c_invoice_resolution.moveToFirst()){
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("id"));
            resolution_number = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_number"));
            resolution_date_ini = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_ini"));
            resolution_date_end = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("resolution_date_end"));
            economic_activity = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("economic_activity"));
            prefix=c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("prefix"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("initial"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("end"));
            c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("number_actual"));
            regimen = c_invoice_resolution.getString(c_invoice_resolution.getColumnIndex("regimen"));
        }
        c_invoice_resolution.close();
        invoice_resolution.close();
        String data_resolution_invoice = "Resolución No. "+resolution_number+" Fecha del "+resolution_date_ini+" al "+resolution_date_end+" Actividad económica: "+economic_activity+" Régimen: "+regimen;
        Map<String, String> data_invoice_resolution = new HashMap<String, String>();
        data_invoice_resolution.put("invoice",invoice);
        data_invoice_resolution.put("prefix",prefix);
        data_invoice_resolution.put("name_invoice","Factura No. ");
        data_invoice_resolution.put("data_resolution_invoice",data_resolution_invoice);
        return data_invoice_resolution;
    }

    /**
     * Writes number as number_actual of resolution id, then as invoice of tag id_tag. Returns the
     * number, or -1 if ActivityNotFoundException is caught.
     */
    private int sumindex(int number,String id, String id_tag){
        ContentValues values=new ContentValues();
        values.put("number_actual", number);
        try{
            invoice_resolution.open();
            invoice_resolution.update(values,id);
            invoice_resolution.close();
            addinvoicetag(number,id_tag);
        }catch(ActivityNotFoundException ex){
            showAlertmsn("No se creo la informacion del remitente "+ex);
            number=-1;
        }
        return number;
    }
    /**
     * True once the tag update has run; false only when ActivityNotFoundException is caught.
     */
    private boolean addinvoicetag(int number,String id){
        ContentValues values=new ContentValues();
        values.put("invoice", number);
        boolean lastid=false;
        try{
            tag.open();
            tag.update(values,id);
            tag.close();
            System.out.println("Id de tag: "+id);
            lastid=true;
        }catch(ActivityNotFoundException ex){
            showAlertmsn("No se creo la informacion de la factura "+ex);
        }
        return lastid;
    }
    //////CREAR NUMERO RESOLUCION Y FACTURA

    /////Obtener Datos de la ciudad que esta al cargo del mensajero
    private String getftcityid(){
        MessengerModel msn = new MessengerModel(this);
        msn.open();
        String tmpcityid="0";
        Cursor c = msn.fetchAll(new String[] {"city_id"},null, null);
        if (c.moveToFirst()) {
            tmpcityid = c.getString(c.getColumnIndex("city_id"));
            msn.close();
            c.close();
        }else{
            msn.close();
            c.close();
        }
        return tmpcityid;
    }
    //////OBTENER POSICION DEL VECTOR CON BASE AL ID
    private Integer get_client_position(String client_id){
        Integer identification=null;
        client client1=new client(this);
        client1.open();
        int i=0;
        Cursor c_data_client=client1.fetchAll(new String[] {"id","client_department_name"}, null, null);
        if(c_data_client.moveToFirst()){
            do{
                String id = c_data_client.getString(c_data_client.getColumnIndex("id"));
                if(client_id.equals(id))identification=i;
                i++;
            }while(c_data_client.moveToNext());
        }
        c_data_client.close();
        client1.close();
        return identification;
    }

    ///OBTENER DATOS DEL MENSAJERO
    private String getDependenceId(){
        MessengerModel msn = new MessengerModel(this);
        msn.open();
        String tmpmsnid="0";
        Cursor c = msn.fetchAll(new String[] {"dependenceid"},null, null);
        if (c.moveToFirst()) {
            tmpmsnid = c.getString(c.getColumnIndex("dependenceid"));
            msn.close();
            c.close();
        }else{
            msn.close();
            c.close();
        }
        return tmpmsnid;
    }
    //////GUARDAR EL NUMERO ACTUAL DE TAG EN LA RESOLUCION DE FACTURA
    private void plusTag(int _tag_id_actual, String id){
        ContentValues values_plus_tag = new ContentValues();
        values_plus_tag.put("tag_number_actual", _tag_id_actual);
        invoice_resolution.open();
        invoice_resolution.update(values_plus_tag,id);
        invoice_resolution.close();
    }
}
