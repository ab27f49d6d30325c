/*
 * Searches the locally stored vehicles for plates that contain the typed text and lists the
 * matches so one can be picked. The button handler reads the input and switches to the shared
 * result layout. It then calls getItems, which refills the data and keys lists from the vehicle
 * table. The list is then either cleared with a not-found note or bound to data. Tapping a row
 * sends that row's key as the "id" extra to setPesv_v2 and closes this screen. data and keys must
 * stay index-aligned, because the tapped position taken from the data adapter is used to index
 * keys.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.vehicle;

import java.util.ArrayList;

public class FindPlate extends Activity{
	
	static boolean activity_is_create = false;
	
	/**
	 * keys holds each row's id and data its display text; both are filled in the same loop, so
	 * position n of one always matches position n of the other.
	 */
	final ArrayList<String> keys = new ArrayList<String>();
	final ArrayList<String> data = new ArrayList<String>();
	
	@SuppressLint("NewApi")
	@Override 
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findplate);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		
		Button validateusrbtn = (Button) findViewById(R.id.btn_find);
		validateusrbtn.setOnClickListener(new View.OnClickListener() {
        	@SuppressLint("NewApi")
			public void onClick(View arg0) {
        		
        		EditText txt_processid = (EditText) findViewById(R.id.plate);
        		String tmp_processid = txt_processid.getText().toString().trim();
        		
        		// The check runs on the trimmed text, so input made only of spaces also shows the
        		// alert and keeps the search form on screen.
        		if (tmp_processid.isEmpty()) {
        			showAlertmsn("Por favor diligencie el fomulario");
        		}else{
        			/* Set design publication */
        			setContentView(R.layout.list_task_view_detail);
					// The search form has just been replaced by the result layout, so the later
					// lookups of list_of_task and no_items_txt resolve against that layout.
					activity_is_create=true;
					
					/* Get data */
					getItems(tmp_processid);
					
					// keys is empty exactly when the query returned no rows, since getItems adds
					// to both lists once per row.
					if (keys.isEmpty()) {
						notFoundmsn();
						clearList();
					}else{
						initializeList();
					}
        		}
        	}
		});
		

	}
	
	/**
	 * Clears both lists before each query so that rows from an earlier search never remain. It
	 * opens the vehicle model, reads the matching rows and closes the cursor and the model.
	 * Example: the input ab1 builds the filter plate LIKE '%ab1%', so any plate containing ab1
	 * anywhere matches.
	 */
	private void getItems(String dataFindTxt) {
		vehicle connprocess = new vehicle(this);
		this.getResources().getString(R.string.dot);
		data.clear();
		keys.clear();
		connprocess.open();
		/* Escape single quotes so the search text cannot break out of the LIKE literal */
		String safeFindTxt = dataFindTxt.replace("'", "''");
		Cursor c = connprocess.fetchAll(new String[] {"id","plate","identification","vehiclemark_name","vehicleline_name"}, "plate LIKE '%"+safeFindTxt+"%'", null);
		// moveToFirst returns false on an empty result, so the do-while body runs only when at
		// least one row exists.
		if (c.moveToFirst()) {
			do {
				// Each entry is a multi-line block of plate, identification, make, line and id,
				// with a blank first line.
				String tmpdata = "\nPlaca: "+c.getString(c.getColumnIndex("plate"))+"\nIdentificación: "+c.getString(c.getColumnIndex("identification"))+"\nMarca: "+c.getString(c.getColumnIndex("vehiclemark_name"))+"\nLínea: "+c.getString(c.getColumnIndex("vehicleline_name"))+"\nId: "+c.getString(c.getColumnIndex("id"))+"\n";
				data.add(tmpdata);
				keys.add(c.getString(c.getColumnIndex("id")));
			}while(c.moveToNext());
		}
		c.close();
		connprocess.close();
	}
	
	/**
	 * no_items_txt control show not found msn
	 */
	private void notFoundmsn() {
		 TextView noItemsTxt = (TextView) findViewById(R.id.no_items_txt);
		 noItemsTxt.setText("No se encuentra la placa que esta buscando");
	}
	
	/**
	 * empty list
	 */
	private void clearList() {
        ListView lstTask = (ListView)findViewById(R.id.list_of_task);
        // A null adapter removes any rows left from an earlier bind of the list.
        lstTask.setAdapter(null);
	}
	
	/**
	 * build ListView with their respective onclick event
	 */
	private void initializeList() {
        // The adapter reads the data list directly, so its positions are the same indexes used in
        // keys.
        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,data); 
        ListView lstTask = (ListView)findViewById(R.id.list_of_task);
        lstTask.setAdapter(adaptador);
        
        lstTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {           
                @Override
                public void onItemClick(AdapterView<?> padre,View v,int posicion, long id) {
                	
            		Bundle bundle = new Bundle();
            		// posicion indexes data, so keys.get(posicion) is the id of the tapped row.
            		bundle.putString("id", keys.get(posicion));
            		
            		Intent myIntent = new Intent(v.getContext(), setPesv_v2.class);
            		myIntent.putExtras(bundle);
            		startActivityForResult(myIntent, 0);
                    // Finishing right after the start takes this search off the back stack, so
                    // going back from setPesv_v2 does not return here.
                    finish();
                }
        });
	}
	
	@SuppressLint("NewApi") 
	public void showAlertmsn(String message){
    	// The dialog cannot be cancelled with back or an outside touch; only the OK button
    	// dismisses it.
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
