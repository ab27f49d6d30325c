/*
 * Lists the processes whose localstate is 0 or 2, read from processModel, with a header in text1
 * that shows how many there are. getItemsDepartment refills the parallel lists data (display text)
 * and keys (process id) and runs on each of onCreate, onActivityCreated and onResume; each time
 * the adapter is rebuilt only if rows exist. Tapping a row opens finishState with that row's id.
 * Coming back to this screen triggers onResume, which reloads the list and the header count.
 * appinfo is assigned in onCreateView, so onResume relies on that method having run before it.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.processModel;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class Detail extends ListFragment  {
	
	TextView appinfo;
	
	SimpleCursorAdapter mAdapter;
	TextView selection;
	TextView text;
	
	/**
	 * Parallel lists: index i of each comes from the same cursor row, which lets onListItemClick
	 * map a position to an id.
	 */
	final ArrayList<String> keys  = new ArrayList<String>();
	final ArrayList<String> data  = new ArrayList<String>();
    
	public Detail() { }
    
	@Override
	public void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );
		
		/**FIRST LOAD**/
		getItemsDepartment();
		// Put the assigned processes in the list
		if(keys.isEmpty()) {
				// With no rows, clearList does nothing and the previous adapter, if any, is left
				// in place.
				clearList();
		} else {
				initializeList();
		}
	}
	
	@Override
	public void onResume(){
	super.onResume();
		/**LOAD ON RESUME**/
		getItemsDepartment();
		// keys.size() counts the rows just loaded with the same filter used in onCreateView, so
		// the header matches the list length.
		appinfo.setText("Listado de "+getResources().getString(R.string.dot)+" asignadas: "+keys.size());
		// Put the assigned processes in the list
		if(keys.isEmpty()) {
			clearList();
		} else {
			initializeList();
		}
  	} 
	
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.datauser_main, container, false); 
    	
    	/**PROCESS ASIGNED**/
    	processModel conn = new processModel(getActivity());
        conn.open();
        appinfo = (TextView) view.findViewById(R.id.text1);
        // Uses the same filter string as getItemsDepartment, so this first count matches the
        // number of rows listed.
        Integer count = conn.count("localstate=0 OR localstate=2");
        String dot = getResources().getString(R.string.dot);
        appinfo.setText("Listado de "+dot+" asignadas: "+count.toString());
        conn.close();
    	/**PROCESS ASIGNED**/
        
        return view;
    }
	
	@Override
	public void onActivityCreated ( Bundle savedInstanceState ) {
		super.onActivityCreated ( savedInstanceState );
		
		getItemsDepartment();
		// Put the assigned processes in the list
		if(keys.isEmpty()) {
				clearList();
		} else {
				initializeList();
		}
		
	}
	
	private void initializeList()
	{
		ArrayAdapter<String> adaptador =
				new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, data);
	
		setListAdapter(adaptador);
	}
	
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		
		Bundle bundle = new Bundle();
		// The position indexes keys directly. For example, tapping the third row sends keys.get(2)
		// as the "id" extra.
		bundle.putString("id", keys.get(position));
		Intent myIntent = new Intent(v.getContext(), finishState.class);
		myIntent.putExtras(bundle);
		// Request code 0. Changes made in finishState show up because onResume reloads the list
		// when this screen returns.
		startActivityForResult(myIntent, 0);
			
	}
	
	private void getItemsDepartment()
	{
		processModel connprocess = new processModel(getActivity());
		
		data.clear();
		keys.clear();
		
		connprocess.open();
		
		// Cursor para leer los Datos
		Cursor c = connprocess.fetchAll(new String[] { "id", "typestateid", "typestatename", "requestid", "city","cityname", "sender_name", "reseiver_name", "tagid_external", "observation", "localstate" }, 
				"localstate=0 OR localstate=2", 
				null);

		if (c.moveToFirst()) {
			do {
				String stateLocalName = null;
				
				String stateLocal = c.getString(c.getColumnIndex("localstate"));
				
				// Maps localstate 0 to "Pendiente" and 2 to "Guardada". Any other value would
				// leave the name null, but the query filter admits only 0 and 2.
				if(stateLocal.equals("0")){ stateLocalName = "Pendiente"; }
				else if(stateLocal.equals("2")){ stateLocalName = "Guardada"; }
				// "Origen" is taken from the city column and "Destino" from cityname. Any null
				// column prints as "null".
				String tmpdata = "\nGuía: " + c.getString(c.getColumnIndex("id")) + "\nEstado actual: " + c.getString(c.getColumnIndex("typestatename")) + "\nOrden: " + 
						c.getString(c.getColumnIndex("requestid")) + "\n" + "Origen: " + c.getString(c.getColumnIndex("city")) + "\n" 
						+ "Destino: " + c.getString(c.getColumnIndex("cityname")) + 
						"\nRemitente: " + 
						c.getString(c.getColumnIndex("sender_name"))+ 
						"\nDestinatario: " + 
						c.getString(c.getColumnIndex("reseiver_name"))+ 
						"\nExterna: " + 
						c.getString(c.getColumnIndex("tagid_external"))+
						"\nObservaciones: " + 
						c.getString(c.getColumnIndex("observation"))+
						"\nEstado actual: " + 
						stateLocalName+
						"\n";
				data.add(tmpdata);
				keys.add(c.getString(c.getColumnIndex("id")));
			} while (c.moveToNext());
		}
		
		c.close();
		connprocess.close();
		
	}
	
	private void clearList()
	{
	}
	
    @SuppressLint("NewApi")
    public void showAlertmsn(String message) //Alerta mensaje
	{
    	// Not cancelable, so the dialog closes only through its OK button.
    	AlertDialog ad = new AlertDialog.Builder(getActivity(), 3).create();
  
    	ad.setCancelable(false); // This blocks the 'BACK' button  
    	ad.setMessage(message);  
    	ad.setButton("OK", new DialogInterface.OnClickListener() {  
    	    @Override  
    	    public void onClick(DialogInterface dialog, int which)   
    	    {  
    	        dialog.dismiss();                      
    	    }  
    	});  
    	ad.show();
    }
	
}
