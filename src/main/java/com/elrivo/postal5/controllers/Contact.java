/*
 * Shows a static contact screen in portrait, filling the layout's TextViews with the package's
 * version name and code followed by fixed name, web, email and phone text.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import com.elrivo.postal5.R;

public class Contact extends Activity {
 static boolean activity_is_create = false;
 TextView appinfo;
 String versionAppName;
 int versionApp;
 @Override
 @SuppressLint("NewApi")
public void onCreate(Bundle savedInstanceState) {
  setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
  super.onCreate(savedInstanceState);
  setContentView(R.layout.contact);
  getActionBar().setDisplayHomeAsUpEnabled(true);
  // data for app and version
  try {
   // If the package lookup fails, the version line reads "null 0" because both fields keep their
   // defaults.
   PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(),0);
   versionAppName = pInfo.versionName;
   versionApp = pInfo.versionCode;   
  } catch (PackageManager.NameNotFoundException e) {
   e.printStackTrace();
  }
  //SET VALUES TO INFO APP
  appinfo  = (TextView) findViewById(R.id.version);  
  appinfo.setText(versionAppName+ " "+versionApp);
  //SET VALUES TO INFO NAME
  appinfo = (TextView) findViewById(R.id.NamePrncipal);  
  appinfo.setText("Empresa");
  //SET VALUES TO INFO URL
  appinfo = (TextView) findViewById(R.id.webPrncipal);  
  appinfo.setText("www.empresa.example");
  //SET VALUES TO INFO EMAIL
  appinfo = (TextView) findViewById(R.id.mailPrncipal);
  appinfo.setText("soporte@empresa.example");  
  //SET VALUES TO INFO PHONE
  appinfo = (TextView) findViewById(R.id.phonePrncipal);
  appinfo.setText("Telefono: (00) 000 00 00\nMovil: (00) 000 000 00 00");  
 }  
}
