/*
 * Loads the first stored messenger row in onCreate and either fills the profile layout from it or
 * hands off to postal5. The seven selected columns are copied into dataMessenger in a fixed order,
 * and fixed indexes of that list feed the TextViews. The model and the cursor are closed before
 * any view work. When no row exists, the activity closes itself after starting postal5, so it
 * never sets a content view.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.MessengerModel;

import java.util.ArrayList;

/**
 * Reads the first stored messenger row and shows it. With no row it redirects to postal5, which
 * shows the ConsultSend login while the messenger table is empty.
 */
public class LoginUser extends Activity{
	
	static boolean activity_is_create = false;
	
	TextView appinfo;
	ImageView ImageUser;
	
	MessengerModel conn1 = new MessengerModel(this);
	/**
	 * Position in this list follows the column order requested below: 0 name, 1 mail, 2 nameuser,
	 * 3 city_state, 4 ft_dependence_id, 5 messengerid, 6 roleid.
	 */
	ArrayList<String> dataMessenger = new ArrayList<String>();
	
	String ImageRoot = Environment.getExternalStorageDirectory()+"/fivepostal/Receipt";
	

	@Override 
	public void onCreate(Bundle savedInstanceState){
		setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		super.onCreate(savedInstanceState);
		
		
        MessengerModel conn = new MessengerModel(this);
        conn.open();
        
        // No selection or order is passed, and only the first row is read, even when the table
        // holds several.
        Cursor c = conn.fetchAll(new String[] {"name",
               "mail","nameuser","city_state","ft_dependence_id","messengerid","roleid"}, null, null);
        
        // moveToFirst is false on an empty table, so the list stays empty and the redirect branch
        // runs.
        if (c.moveToFirst()) {                
        	dataMessenger.add((c.getString(c.getColumnIndex("name"))));
        	dataMessenger.add((c.getString(c.getColumnIndex("mail"))));
        	dataMessenger.add((c.getString(c.getColumnIndex("nameuser"))));
        	dataMessenger.add((c.getString(c.getColumnIndex("city_state"))));
        	dataMessenger.add((c.getString(c.getColumnIndex("ft_dependence_id"))));
        	dataMessenger.add((c.getString(c.getColumnIndex("messengerid"))));
        	dataMessenger.add((c.getString(c.getColumnIndex("roleid"))));
        }
        
        conn.close();
        c.close();
        
        // finish after startActivity takes this activity off the back stack, so going back from
        // postal5 does not reopen it.
        if (dataMessenger.isEmpty()) {
            final Intent myIntent = new Intent(LoginUser.this, postal5.class);
            startActivity(myIntent);
            finish(); 	
        }else{

    		// The profile layout is set only here, because the empty branch finishes without
    		// showing anything.
    		setContentView(R.layout.login_main_show_data);
            
            appinfo = (TextView) findViewById(R.id.NameUser);
            // The NameUser view shows nameuser (index 2), while RoleUser below shows name (index
            // 0).
            appinfo.setText(dataMessenger.get(2));
            
            appinfo = (TextView) findViewById(R.id.RoleUser);
            appinfo.setText(dataMessenger.get(0));
            
            appinfo = (TextView) findViewById(R.id.MailUser);
            appinfo.setText(dataMessenger.get(1));
            
            appinfo = (TextView) findViewById(R.id.DependenceUser);
            // The DependenceUser view shows ft_dependence_id (index 4), and CityUser shows
            // city_state (index 3); messengerid and roleid are loaded but not displayed.
            appinfo.setText(dataMessenger.get(4));
            
            appinfo = (TextView) findViewById(R.id.CityUser);
            appinfo.setText(dataMessenger.get(3));

        }
         
	}
		
		@SuppressLint("NewApi") 
		public void showAlertmsn(String message){
	    	// The dialog is non-cancelable with a light Holo theme, so only OK dismisses it.
	    	AlertDialog ad = new AlertDialog.Builder(this, AlertDialog.THEME_HOLO_LIGHT).create();  
	        ad.setCancelable(false);
	        ad.setMessage(message);
	        ad.setButton("OK", new DialogInterface.OnClickListener() {  
	            public void onClick(DialogInterface dialog, int which) {  
	                dialog.dismiss();                              
	            }  
	        });  
	        ad.show(); 
		}
}
