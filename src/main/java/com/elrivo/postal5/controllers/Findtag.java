/*
 * Looks up stored guides whose id contains the typed text and lists only those whose localstate is
 * 0 or 2, labelled Pendiente or Guardada. The button handler validates the input and switches to
 * the shared result layout. It then calls getItems, which refills the data and keys lists from
 * processModel. The list is then cleared with a not-found note or bound to data. Tapping a row
 * passes that guide's id as the "id" extra to finishState and closes this screen. data and keys
 * are filled in the same loop, so the tapped position indexes both.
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
import com.elrivo.postal5.models.processModel;

import java.util.ArrayList;

public class Findtag extends Activity{
	
	static boolean activity_is_create = false;
	
	/**
	 * keys holds each guide id and data its display text, kept in the same order.
	 */
	final ArrayList<String> keys = new ArrayList<String>();
	final ArrayList<String> data = new ArrayList<String>();
	
	@SuppressLint("NewApi")
	@Override 
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.findtag);

		getActionBar().setDisplayHomeAsUpEnabled(true);
		
		
		Button validateusrbtn = (Button) findViewById(R.id.btn_find);
		validateusrbtn.setOnClickListener(new View.OnClickListener() {
        	@SuppressLint("NewApi")
			public void onClick(View arg0) {
        		
        		EditText txt_processid = (EditText) findViewById(R.id.tagid);
        		String tmp_processid = txt_processid.getText().toString().trim();
        		
        		// Input that is empty after trimming shows the alert and leaves the search form in
        		// place.
        		if (tmp_processid.isEmpty()) {
        			showAlertmsn("No se permiten campos vacios");
        		}else{
        			/* Set design publication */
        			setContentView(R.layout.list_task_view_detail);
					// The result layout now owns list_of_task and no_items_txt, which the later
					// helpers look up.
					activity_is_create=true;
					
					/* Get data */
					getItems(tmp_processid);
					
					// keys is empty exactly when no guide matched both the id text and the state
					// filter.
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
	 * Clears both lists so that each search starts fresh, then opens processModel, reads the
	 * matching rows and closes the cursor and the model.
	 */
	private void getItems(String dataFindTxt) {
		processModel connprocess = new processModel(this);
		this.getResources().getString(R.string.dot);
		data.clear();
		keys.clear();
		connprocess.open();
		/* Escape single quotes so the search text cannot break out of the LIKE literal */
		String safeFindTxt = dataFindTxt.replace("'", "''");
		// The id fragment and the state filter are combined with AND. Example: input 45 matches a
		// guide with id 1450 only if its localstate is 0 or 2.
		Cursor c = connprocess.fetchAll(new String[] {"id","typestateid","typestatename","requestid","city","cityname","sender_name","reseiver_name","tagid_external","observation","localstate"}, "id LIKE '%"+safeFindTxt+"%' AND (localstate=0 OR localstate=2)", null);
		if (c.moveToFirst()) {
			do {				
				String stateLocal = c.getString(c.getColumnIndex("localstate"));
				String stateLocalName = null;
				// localstate is read as text. Under the query filter the expected values are "0"
				// and "2"; any other text would leave the label null, and it would print as
				// "null".
				if (stateLocal.equals("0")) {
					stateLocalName = "Pendiente";
				}else if (stateLocal.equals("2")) {
					stateLocalName = "Guardada";
				}
				
				// The entry lists guide, current state, order, origin, destination, sender,
				// receiver, external tag and notes, followed by the local state label.
				String tmpdata = "\nGuía: "+c.getString(c.getColumnIndex("id"))+"\nEstado actual: "+c.getString(c.getColumnIndex("typestatename"))+"\nOrden: "+c.getString(c.getColumnIndex("requestid"))+
						"\nOrigen: "+c.getString(c.getColumnIndex("city"))+"\nDestino: "+c.getString(c.getColumnIndex("cityname"))+"\nRemitente: "+c.getString(c.getColumnIndex("sender_name"))+
						"\nDestinatario: "+c.getString(c.getColumnIndex("reseiver_name"))+"\nExterna: "+c.getString(c.getColumnIndex("tagid_external"))+"\nObservaciones: "+c.getString(c.getColumnIndex("observation"))+
						"\nEstado actual: "+stateLocalName+"\n";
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
		 // This text goes into no_items_txt of the result layout; clearList then empties the list.
		 noItemsTxt.setText("No se encuentra la poliza que esta buscando");
	}
	
	/**
	 * empty list
	 */
	private void clearList() {
        ListView lstTask = (ListView)findViewById(R.id.list_of_task);
        // A null adapter drops any rows bound by an earlier search.
        lstTask.setAdapter(null);
	}
	
	/**
	 * build ListView with their respective onclick event
	 */
	private void initializeList() {
        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,data); 
        ListView lstTask = (ListView)findViewById(R.id.list_of_task);
        lstTask.setAdapter(adaptador);
        
        lstTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {           
                @Override
                public void onItemClick(AdapterView<?> padre,View v,int posicion, long id) {
                	
            		Bundle bundle = new Bundle();
            		// posicion comes from the adapter over data, and the same index in keys gives
            		// the guide id.
            		bundle.putString("id", keys.get(posicion));
            		
            		Intent myIntent = new Intent(v.getContext(), finishState.class);
            		myIntent.putExtras(bundle);
            		startActivityForResult(myIntent, 0);
                    // Finishing after the start means going back from finishState does not return
                    // to this search.
                    finish();
                }
        });
	}
	
	@SuppressLint("NewApi") 
	public void showAlertmsn(String message){
    	// Only the OK button closes this dialog, because it is set non-cancelable.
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
