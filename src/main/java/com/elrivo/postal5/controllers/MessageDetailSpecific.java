/*
 * Lists every stored guide under a header that shows how many guides, messages and message images
 * exist, and opens finishMessage for the tapped guide, passing its id. getItems recomputes the
 * header and refills the data and keys lists. Both onCreate and onResume call it, then bind the
 * list or clear it with a note. This screen does not finish when it opens finishMessage, so
 * returning triggers onResume, which reloads the counts and rows.
 */
package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.message_image;
import com.elrivo.postal5.models.processModel;

import java.util.ArrayList;

public class MessageDetailSpecific extends Activity{
	
	/**
	 * The flag is static and shared by all instances. onCreate sets it, so every later onResume
	 * reloads. Because onResume always follows onCreate, the first display loads twice.
	 */
	static boolean activity_is_create = false;
	
	final ArrayList<String> keys = new ArrayList<String>();
	final ArrayList<String> data = new ArrayList<String>();
	
	/**
	 * The three models are built with this activity at field initialisation and reused on every
	 * getItems call; each is opened and closed inside getItems.
	 */
	processModel processModel = new processModel(this);
	com.elrivo.postal5.models.message message = new com.elrivo.postal5.models.message(this);
	message_image message_image = new message_image(this);
	
	
	public void onResume() {
		super.onResume();
		
		// The reload keeps the header counts current after a message is added in finishMessage.
		if (activity_is_create) {
			
			getItems();
			
			if (keys.isEmpty()) {
				notFoundmsn();
				clearList();
			}else{
				initializeList();
			}
		}
		
	}


	
	
	public void onCreate(Bundle savedInstanceState) {		
		super.onCreate(savedInstanceState);        
		setContentView(R.layout.message_tag);
		activity_is_create=true;	
		
		/* Get publication */
		getItems();
		
		if (keys.isEmpty()) {
			notFoundmsn();
			clearList();
		}else{
			initializeList();
		}
	}
	
	private void getItems() {		
		// Both lists are cleared first, so the repeated loads from onCreate and onResume never
		// duplicate rows.
		data.clear();
		keys.clear();
		
		// Each count closes its model before the next one opens; processModel stays open for both
		// its count and the row fetch.
		message.open();
		Integer countedMessage = message.count(null);
		message.close();
		
		message_image.open();
		Integer countedMessageImage = message_image.count(null);
		message_image.close();
		
		processModel.open();
		Integer counted = processModel.count(null);

	    // The header is written before the rows are read; when there are no guides, notFoundmsn
	    // later overwrites this same view.
	    TextView messageCounted = (TextView) findViewById(R.id.message);
	    messageCounted.setText("Seleccione de las  "+counted+" guías, para adicionar la novedad/mensaje"+
	    "\nNovedades/Mensajes: "+countedMessage+
	    "\nImagenes de los novedades/mensajes: "+countedMessageImage
	    );
	    
		// No selection is passed, so guides of every localstate are listed, unlike the filtered
		// search in Findtag.
		Cursor c = processModel.fetchAll(new String[] {"id","typestateid","typestatename","requestid","city","cityname","sender_name","reseiver_name","tagid_external","observation","localstate"}, null, null);
		if (c.moveToFirst()) {
			do {	
				
				String stateLocal = c.getString(c.getColumnIndex("localstate"));
				String stateLocalName = null;
				// Any value other than "0" gets the Guardada label. For example, localstate "1" is
				// also shown as Guardada.
				if (stateLocal.equals("0")) {
					stateLocalName = "Pendiente";
				}else{
					stateLocalName = "Guardada";
				}
				
				// Unlike the search screens, the entry has no trailing newline.
				String tmpdata = "\nGuia: "+c.getString(c.getColumnIndex("id"))+"\nEstado actual: "+c.getString(c.getColumnIndex("typestatename"))+"\nOrden: "+c.getString(c.getColumnIndex("requestid"))+
						"\nOrigen: "+c.getString(c.getColumnIndex("city"))+"\nDestino: "+c.getString(c.getColumnIndex("cityname"))+"\nRemitente: "+c.getString(c.getColumnIndex("sender_name"))+
						"\nDestinatario: "+c.getString(c.getColumnIndex("reseiver_name"))+"\nExterna: "+c.getString(c.getColumnIndex("tagid_external"))+"\nObservaciones: "+c.getString(c.getColumnIndex("observation"))+
						"\nEstado actual: "+stateLocalName;
				data.add(tmpdata);
				keys.add(c.getString(c.getColumnIndex("id")));
			}while(c.moveToNext());
		}
		c.close();	
		processModel.close();
	}

	private void notFoundmsn() {
		 // This uses the same R.id.message view as the count header, replacing it with the
		 // no-guides note.
		 TextView noItemsTxt = (TextView) findViewById(R.id.message);
		 noItemsTxt.setText("No hay guias");
		}
		
		private void clearList() {
	        ListView lstTask = (ListView)findViewById(R.id.list_tags);
	        // A null adapter removes the rows from an earlier load when the table is now empty.
	        lstTask.setAdapter(null);
		}
		
		private void initializeList() {
	        ArrayAdapter<String> adaptador = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1,data); 
	        ListView lstTask = (ListView)findViewById(R.id.list_tags);
	        lstTask.setAdapter(adaptador);
	        
	        lstTask.setOnItemClickListener(new AdapterView.OnItemClickListener() {           
	                @Override
	                public void onItemClick(AdapterView<?> padre,View v,int posicion, long id) {
	                	
	            		Bundle bundle = new Bundle();
	            		// posicion indexes data, and the same index in keys gives the tapped
	            		// guide's id.
	            		bundle.putString("id", keys.get(posicion));
	            		
	            		
	            		Intent myIntent = new Intent(v.getContext(), finishMessage.class);
	            		myIntent.putExtras(bundle);
	            		// No finish here, so the user returns to this list, and onResume refreshes
	            		// it.
	            		startActivityForResult(myIntent, 0);
	                }
	        });
		}
		
        private void showAlertmsn(String message){
            // Uses the default dialog theme, unlike the other screens. It is non-cancelable, so
            // only OK dismisses it.
            AlertDialog ad = new AlertDialog.Builder(this).create();  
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
