/*
 * Activity that lets the user upload, by hand, the images kept in the fivepostal folder on
 * external storage. onCreate builds the screen only when storage is mounted and the folder exists
 * or can be created. It then tests the remote SQL service, counts the folder files whose names
 * split into four underscore-separated parts starting with "sign" or "hseq", and shows an upload
 * button with that count plus a table of the file names. A click re-tests the connection and calls
 * insertImage, which re-encodes each matching image, sends it in an INSERT through MysqlConnect
 * and deletes the file once the insert reports success. Location updates are requested in onCreate
 * and removed in onDestroy, but the listener takes no action on them.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.config.MysqlConnect;
import com.elrivo.postal5.libs.HexUtilityes;
import com.elrivo.postal5.models.MessengerModel;
import com.elrivo.postal5.models.imageModel;
import com.elrivo.postal5.models.processModel;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
* 
* Screen that lists the PESV, HSEQ or COVID images stored in the fivepostal
* folder and uploads them manually
* 
*/
public class Uploadimagepesvfoldermanual extends Activity {

 /**
  * Static reference to the latest instance, assigned at the start of onCreate before
  * super.onCreate; nothing here clears it.
  */
 public static Activity UploadimagepesvfoldermanualController;
 /**
  * Shared by all instances; becomes true only after the storage checks pass, and onDestroy resets
  * it.
  */
 static boolean activity_is_create = false;
 private LocationManager locationManager;
 private LocationListener MyLocationListener;
 /**
  * Minimum distance (1) and minimum time in milliseconds (1000) passed to requestLocationUpdates.
  */
 private static final long MINIMUM_DISTANCE_CHANGE_FOR_UPDATES = 1;
 private static final long MINIMUM_TIME_BETWEEN_UPDATES = 1000;
 /**
  * Set in onCreate to the folder path with a trailing slash, and only when the folder is
  * available.
  */
 private static String rootpath = "";
 /**
  * sdcard and success must both be true for onCreate to build the screen.
  */
 boolean sdcard = false;
 boolean success = false;
 /**
  * Built when the field is initialised, before onCreate runs; getIdmessenger reads through this
  * shared instance.
  */
 MessengerModel msn = new MessengerModel(this);
 processModel process = new processModel(this);

 /**
  * {@inheritDoc}
  */
 @Override
 public void onResume() {
  super.onResume();

 }

 @Override
 public void onDestroy() {
  super.onDestroy();
  // Unregisters the location listener and drops the manager reference.
  removeListeners();

  if (activity_is_create) {
   activity_is_create = false;

  }
 }

 @SuppressLint("NewApi")
 @Override
 public void onCreate(Bundle savedInstanceState) {
  // Orientation is locked to portrait before super.onCreate.
  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  UploadimagepesvfoldermanualController = this;

  super.onCreate(savedInstanceState);
  // GPSTracker is used only to prompt for location settings; the screen is built whether or not
  // location is available.
  GPSTracker gps = new GPSTracker(Uploadimagepesvfoldermanual.this); // Create class object
  if (!gps.canGetLocation()) {
   gps.showSettingsAlert(); // Launch settings alert
  }

  locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
  MyLocationListener = new MyLocationListener();

  // The network provider is preferred and GPS is used only when network is off; with both off, no
  // updates are requested.
  if (locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)) // Network
           // Provider
           // is
           // enabled
   locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);
  else if (locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)) // GPS
           // Provider
           // is
           // enabled
   locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, MINIMUM_TIME_BETWEEN_UPDATES, MINIMUM_DISTANCE_CHANGE_FOR_UPDATES, MyLocationListener);

  String state = Environment.getExternalStorageState();

  // Only the MEDIA_MOUNTED state counts, so read-only storage leaves sdcard false.
  if (Environment.MEDIA_MOUNTED.equals(state)) {
   // External storage is present and is writable
   sdcard = true;

   // The "fivepostal" folder on external storage holds the captured images
   String path = Environment.getExternalStorageDirectory() + "/fivepostal";
   File fivepostal = new File(path);
   // An existing folder counts as success; otherwise the result of mkdir decides.
   if (fivepostal.exists())
    success = true;
   else
    success = fivepostal.mkdir();

   if (success) {
    rootpath = fivepostal.toString() + "/";
   }
  }

  // Without storage or folder the method returns before setContentView, so no layout is shown and
  // activity_is_create stays false.
  if (!sdcard || !success) {
   return;
  } else {
   activity_is_create = true;

   setContentView(R.layout.layout_24);

   getActionBar().setDisplayHomeAsUpEnabled(true);

   String dot = getResources().getString(R.string.dot);

   LinearLayout DetailProcess = (LinearLayout) findViewById(R.id.detail_process);

   // Without a reachable service, only an error alert and a red message are shown; the tabs below
   // are still set up.
   if (validateconntoapi()) {
    String nameMessenger = getNamemessenger();
    TextView titleProcess = new TextView(Uploadimagepesvfoldermanual.this);
    String WelcomeText = "Si desea subir las imágenes PESV, HSEQ o COVID que se han procesado por parte de " + nameMessenger
      + ", por favor toque el siguiente botón, es importante que tenga en cuenta que este botón sube las imágenes que se encuentran en el folder " + Environment.getExternalStorageDirectory()
      + "/fivepostal y no están en base de datos " + "\n";
    titleProcess.setText(WelcomeText);
    titleProcess.setTextAppearance(Uploadimagepesvfoldermanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
    titleProcess.setTextColor(Color.parseColor("#00348c"));
    DetailProcess.addView(titleProcess);

    String[] arraynameImage;
    String type_process; // Process type hseq, sign
    String process_id; // process id
    String user_id;
    String step; // Step taken
    String pathFolderImage;
    String nameImage;
    Integer counted_images_pesv_folder_tag = 0;

    File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");

    File[] listOfFilestag = folder.listFiles();

    // Count number of available images to generate button
    for (File file2 : listOfFilestag) {
     nameImage = file2.getName();
     pathFolderImage = file2.getAbsolutePath();

     // Split the file name to organize the search process
     arraynameImage = nameImage.split("_");

     if (arraynameImage.length == 4) {
      type_process = arraynameImage[0];
      user_id = arraynameImage[1];
      process_id = arraynameImage[2];
      step = arraynameImage[3].split(".jpg")[0];
      // Check that the image is for an HSEQ or PESV process
      if (type_process.equals("sign") || type_process.equals("hseq")) {
       counted_images_pesv_folder_tag++;
      }
     }
    }

    // Copied into a final variable so the click listener can read it; the count is fixed when the
    // screen is built and does not follow later changes to the folder.
    final Integer count_images = counted_images_pesv_folder_tag;

    Button btnsendform = new Button(Uploadimagepesvfoldermanual.this);
    String textbtnsendform = "Subir " + counted_images_pesv_folder_tag + " imágenes PESV, HSEQ o COVID encontradas en folder";
    btnsendform.setText(textbtnsendform);
    btnsendform.setTextSize(20);
    btnsendform.setTextColor(Color.parseColor("#ffffff"));
    btnsendform.setBackgroundColor(Color.parseColor("#4c757d"));
    btnsendform.setClickable(true);
    btnsendform.setFocusable(true);
    btnsendform.setLayoutParams(new android.view.ViewGroup.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT));
    DetailProcess.addView(btnsendform);

    btnsendform.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View arg0) {

      Integer imagesend;

      // The connection is checked again at click time because it may have dropped since onCreate.
      if (validateconntoapi()) {

       // This uses the onCreate count, so a later click still reaches insertImage after the files
       // are gone; insertImage then finds only the files that remain.
       if (count_images > 0) {

        try {
         String tmpidmsn = getIdmessenger();

         // The returned number includes matching files whose insert returned false, so it can
         // exceed the number actually stored.
         imagesend = insertImage(tmpidmsn);

         showAlertmsn("Se realiza proceso de transmisión de " + imagesend + " imágene(s)");
        } catch (Exception e) {
         System.out.println("Existio un error enviando form " + e);
         showAlertmsn("Existio un error enviando imágenes, revise el folder e intente de nuevo" + "\n" + e);

        }
       } else {
        showAlertmsn("No hay planillas para transmitir");
       }

      } else {
       showAlertmsn("Sin conexión a servicio, revise su conexión a internet" + "\n" + "intente mas tarde");
      }

     }
    });

    // Build table if image count is greater than 0
    if (count_images > 0) {

     TextView titleTable = new TextView(Uploadimagepesvfoldermanual.this);

     String titleTable_text = "\nA continuación se listan las imágenes de las guías procesadas almacenadas en folder";

     titleTable.setText(titleTable_text);
     titleTable.setTextAppearance(Uploadimagepesvfoldermanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
     titleTable.setTextColor(Color.parseColor("#00348c"));

     DetailProcess.addView(titleTable);

     TextView list_tag_tv = new TextView(Uploadimagepesvfoldermanual.this);

     String list_tag_tv_text = "\nLISTADO DE IMAGENES ALMACENADAS " + count_images;

     list_tag_tv.setText(list_tag_tv_text);
     list_tag_tv.setTextAppearance(Uploadimagepesvfoldermanual.this, android.R.style.TextAppearance_Small);
     list_tag_tv.setTextColor(Color.parseColor("#00348c"));

     DetailProcess.addView(list_tag_tv);

     TableLayout tabletag = new TableLayout(Uploadimagepesvfoldermanual.this);

     TableRow rowTitletag = new TableRow(Uploadimagepesvfoldermanual.this);
     tabletag.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.MATCH_PARENT));
     tabletag.setShrinkAllColumns(true);
     tabletag.setStretchAllColumns(true);

     rowTitletag.setBackgroundColor(Color.parseColor("#4c757d"));

     TextView titlepathtv = new TextView(Uploadimagepesvfoldermanual.this);
     titlepathtv.setTextColor(Color.parseColor("#ffffff"));
     String tdpathtittle = "Nombre archivo";
     titlepathtv.setText(String.valueOf(tdpathtittle));
     rowTitletag.addView(titlepathtv);

     tabletag.addView(rowTitletag);

     // Second pass over the same array with the same filter, so the rows match the counted files
     // in listing order.
     for (File file2 : listOfFilestag) {
      nameImage = file2.getName();
      pathFolderImage = file2.getAbsolutePath();

      // Split the file name to arrange search process
      arraynameImage = nameImage.split("_");

      if (arraynameImage.length == 4) {
       type_process = arraynameImage[0];
       user_id = arraynameImage[1];
       process_id = arraynameImage[2];
       step = arraynameImage[3].split(".jpg")[0];
       // Check that the image is for an HSEQ or PESV process
       if (type_process.equals("sign") || type_process.equals("hseq")) {

        TextView tag_id_tv = new TextView(Uploadimagepesvfoldermanual.this);
        tag_id_tv.setTextColor(Color.parseColor("#00348c"));
        tag_id_tv.setTextSize(8);
        String tag_id_tv_text = nameImage;
        tag_id_tv.setText(String.valueOf(tag_id_tv_text));

        TableRow rowtag = new TableRow(Uploadimagepesvfoldermanual.this);
        rowtag.setPadding(0, 0, 0, 0);
        rowtag.setBackgroundColor(Color.LTGRAY);

        rowtag.addView(tag_id_tv);
        tabletag.addView(rowtag);
       }
      }

     }
     DetailProcess.addView(tabletag);

     TextView space_two_tv = new TextView(Uploadimagepesvfoldermanual.this);

     String space_two_tv_text = "\n";

     space_two_tv.setText(space_two_tv_text);
     space_two_tv.setTextAppearance(Uploadimagepesvfoldermanual.this, android.R.style.TextAppearance_DeviceDefault_Small);
     space_two_tv.setTextColor(Color.parseColor("#00348c"));

     DetailProcess.addView(space_two_tv);

    }
   } else {
    showAlertmsn("Sin conexión a servicio, revise su conexión a internet" + "\n" + "intente mas tarde");
    TextView titleProcess = new TextView(Uploadimagepesvfoldermanual.this);
    String WelcomeText = "No hay conexión, intente mas tarde";
    titleProcess.setText(WelcomeText);
    titleProcess.setTextAppearance(Uploadimagepesvfoldermanual.this, android.R.style.TextAppearance_DeviceDefault_SearchResult_Title);
    titleProcess.setTextColor(Color.parseColor("#c10015"));
    DetailProcess.addView(titleProcess);
   }
   /*
    * ---------------------------------------------------------------- TABS
    * ----------------------------------------------------------------
    */

   Resources res = getResources();

   // One tab is set up, whether or not the service answered.
   final TabHost tabs = (TabHost) findViewById(android.R.id.tabhost);

   // setup() has to run before addTab when the TabHost is taken from the layout with findViewById.
   tabs.setup();

   TabHost.TabSpec spec = tabs.newTabSpec("mitab2");
   spec.setContent(R.id.tab1);
   spec.setIndicator("Pendientes ", res.getDrawable(R.drawable.pass_1));
   tabs.addTab(spec);
  }

 }

 /**
  * Uploads the PESV/HSEQ images of the fivepostal folder, deleting each file
  * once it is inserted, and returns the number of images processed
  */
 private Integer insertImage(String tmpidmsn) {

  String pathFolderImage;
  String nameImage;

  String[] arraynameImage;

  String type_process; // Process type hseq, sign
  String process_id; // process id
  String user_id;
  String step; // Step taken
  Integer counted_images_folder_tag = 0;

  File folder = new File(Environment.getExternalStorageDirectory() + "/fivepostal");

  File[] listPaths = folder.listFiles();

  // Each file is filtered by the same name rule as the on-screen list.
  for (File file : listPaths) {
   nameImage = file.getName();
   pathFolderImage = file.getAbsolutePath();

   // Split the file name to organize the search process
   arraynameImage = nameImage.split("_");

   if (arraynameImage.length == 4) {
    type_process = arraynameImage[0];
    user_id = arraynameImage[1];
    process_id = arraynameImage[2];
    step = arraynameImage[3].split(".jpg")[0];

    if (type_process.equals("sign") || type_process.equals("hseq")) {

     File tmp_path_p1 = new File(pathFolderImage);

     // Skips a file that was removed between listing and processing; the counter below still
     // increases for it.
     if (tmp_path_p1.exists()) {

      // decodeFile returns null for a file that is not a readable image; continue leaves the file
      // in place and does not count it.
      Bitmap bitmap = BitmapFactory.decodeFile(tmp_path_p1.getAbsolutePath());
      if (bitmap == null) {
       continue;
      }

      ByteArrayOutputStream stream = new ByteArrayOutputStream();
      // The image is re-encoded as JPEG at quality 85, so the stored bytes differ from the bytes
      // of the file.
      bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream);
      byte[] byteArray = stream.toByteArray();

      String sblob1 = HexUtilityes.byte2hex(byteArray);

      Boolean insertimage = false;
      // The hex text is prefixed with 0x and written unquoted as the last value, which MySQL reads
      // as a hexadecimal literal for the image column.
      String imageInsert = "0x" + sblob1;
      // The messenger id goes unquoted into user_creator and quoted into userid, process_id fills
      // both process columns, and path holds the absolute path on the device; the whole statement
      // goes through MysqlConnect.compress before insertImageSql.
      insertimage = MysqlConnect.insertImageSql(MysqlConnect.compress("INSERT INTO process_hseq_images (id, user_creator, created_at, userid, process_id, process_hseq_id, step, path, image ) "
        + "VALUES(" + "null, " + tmpidmsn + ", " + "NOW(), " + "'" + escapeSql(tmpidmsn) + "', " + "'" + escapeSql(process_id) + "', " + "'" + escapeSql(process_id) + "', " + "'" + escapeSql(step) + "', " + "'" + escapeSql(pathFolderImage) + "', " + imageInsert
        + " " + ")"));

      // The file is deleted only when the insert reports true, so a failed image stays in the
      // folder for a later attempt; the result of delete is not checked.
      if (insertimage) {
       boolean iddeleted = tmp_path_p1.delete();
      }
     }
     // Counted whether the file existed and whether the insert succeeded.
     counted_images_folder_tag++;

    }
   }

  }

  return counted_images_folder_tag;

 }

 // Escapes a value written between single quotes in the SQL text
 private static String escapeSql(String value) {
  // Backslashes are doubled, then single quotes; for example a'b\c becomes a''b\\c. A null value
  // throws NullPointerException.
  return value.replace("\\", "\\\\").replace("'", "''");
 }

 /**
  * Returns true whenever rowsetSql returns a non-null list, even an empty one; an exception shows
  * its text in an alert and gives false.
  */
 private boolean validateconntoapi() {
  boolean validcon = false;
  try {
   // Test the service with an easy query on a small table so the reply is faster
   String sqlConn = "SELECT count(*) FROM " + "version WHERE 1 ";

   String sqlprocesscodificate = MysqlConnect.compress(sqlConn);

   List<ArrayList<String>> messenger = new ArrayList<ArrayList<String>>();
   messenger = MysqlConnect.rowsetSql(sqlprocesscodificate);

   if (!(messenger == null)) {
    validcon = true;

   } else {
    validcon = false;
   }
  } catch (Exception e) {
   System.out.println("Without Connection to WS(FiveLogistics)" + e);
   showAlertmsn("" + e);

  }
  return validcon;
 }

 /**
  * Shows a dialog with the message and one OK button that closes it.
  */
 public void showAlertmsn(String message) {
  AlertDialog.Builder ad = new AlertDialog.Builder(Uploadimagepesvfoldermanual.this);
  ad.setPositiveButton("OK", new DialogInterface.OnClickListener() {
   @Override
   public void onClick(DialogInterface dialog, int which) {
    dialog.dismiss();
   }
  });
  ad.setMessage(message);
  ad.show();
 }

 /**
  * Removes the location listener and releases the location manager
  */
 public void removeListeners() {
  // Removing the GPS listener

  if (locationManager != null && MyLocationListener != null) {

   locationManager.removeUpdates(MyLocationListener);
  }

  // After the first call locationManager is null, so later calls do nothing.
  if (locationManager != null) {

   locationManager = null;
  }
 }

 /**
  * 
  * Class that receives the location updates
  * 
  */
 private class MyLocationListener implements LocationListener {

  @Override
  @SuppressLint("InlinedApi")
  public void onLocationChanged(Location location) {
   // Accuracy check; no action is taken on the location
   if (location.getAccuracy() <= 50 && location.getAccuracy() > 0) {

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

 /**
  * Returns messengerid from the first row of the local messenger table, or "0" when the table is
  * empty; the cursor and model are closed on both branches.
  */
 private String getIdmessenger() {
  String tmpmsnid = "0";
  msn.open();
  Cursor c = msn.fetchAll(new String[] { "messengerid" }, null, null);
  if (c.moveToFirst()) {
   tmpmsnid = c.getString((c.getColumnIndex("messengerid")));
   msn.close();
   c.close();
  } else {
   msn.close();
   c.close();
  }

  return tmpmsnid;
 }

 /**
  * Same pattern for city_id, through its own MessengerModel instead of the field.
  */
 private String getftcityid() {

  MessengerModel msn = new MessengerModel(this);
  String tmpcityid = "0";
  msn.open();
  Cursor c = msn.fetchAll(new String[] { "city_id" }, null, null);
  if (c.moveToFirst()) {
   tmpcityid = c.getString((c.getColumnIndex("city_id")));
   msn.close();
   c.close();
  } else {
   msn.close();
   c.close();
  }

  return tmpcityid;
 }

 /**
  * Same pattern for nameuser, which fills the welcome text; "0" is shown when no row exists.
  */
 private String getNamemessenger() {

  MessengerModel msn = new MessengerModel(this);
  String tmpmsnid = "0";
  msn.open();
  Cursor c = msn.fetchAll(new String[] { "nameuser" }, null, null);
  if (c.moveToFirst()) {
   tmpmsnid = c.getString((c.getColumnIndex("nameuser")));
   msn.close();
   c.close();
  } else {
   msn.close();
   c.close();
  }

  return tmpmsnid;
 }

 /**
  * The values are placed between single quotes in the condition passed to deleteByCondition; rows
  * must match id, path and step all together.
  */
 private void deleteImage(String id, String path, String step) {
  imageModel conn_image = new imageModel(this);
  conn_image.open();
  conn_image.deleteByCondition("id='" + id + "' AND path='" + path + "' AND step = '" + step + "'");
  conn_image.close();
 }

}
