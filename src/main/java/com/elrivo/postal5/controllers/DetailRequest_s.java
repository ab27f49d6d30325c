/*
 * Lists the pending requests (local_state 0), marks its header with " (S)", and sends the id of a
 * tapped row to AddCloseRequest_s. getItemsDepartment rebuilds two parallel lists, text in data
 * and ids in keys. initializeList binds data to the list view. Both run on create, on activity
 * creation and on every resume, and the click handler reads keys at the tapped position.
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
import com.elrivo.postal5.models.request;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class DetailRequest_s extends ListFragment{

	TextView text,appinfo;
	SimpleCursorAdapter mAdapter;
	TextView selection;
	
	/**
	 * Ids in the same order as data, so a list position maps straight to its request id.
	 */
	final ArrayList<String> keys = new ArrayList<String>();
	/**
	 * Display text per row; the adapter shows these strings as they are.
	 */
	final ArrayList<String> data = new ArrayList<String>(); 
	
	/**
	 * Queries before the view is inflated; with no rows, clearList does nothing and no adapter is
	 * attached.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);		
		
		getItemsDepartment();
		if (keys.isEmpty()==true){
			clearList();
		}else{
			initializeList();
		}
    }
	
	/**
	 * Refreshes the list each time the fragment comes back to the front, for example after
	 * AddCloseRequest_s closes.
	 */
	@Override
	public void onResume(){
		super.onResume();
		getItemsDepartment();
		if (keys.isEmpty()==true){
			clearList();
		}else{
			initializeList();
		}
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
				View v = inflater.inflate(R.layout.datauser_main, container, false);
				
				// The count opens its own model instance and closes it once the header text is
				// set.
				request request = new request(getActivity());
		        request.open();
		        
		        //Total de solicitudes asignadas pendientes
				appinfo = (TextView) v.findViewById(R.id.text1);
				// Counts with the same local_state=0 filter the list uses.
				Integer countReports = request.count("local_state=0");
				String dot = getResources().getString(R.string.dotrequest);
				// With 5 pending rows the text ends in " asignadas: 5 (S)"; the suffix is what
				// tells this header apart from the one in DetailRequest.
				appinfo.setText("Listado de " + dot + " asignadas: "+countReports.toString()+" (S)");
				
				request.close();	
				
				return v;
    }

	/**
	 * Same load-and-bind as onCreate and onResume; the query therefore runs three times before the
	 * first display.
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);		

		getItemsDepartment();
		if (keys.isEmpty()==true){
			clearList();
		}else{
			initializeList();
		}
	}

	
	/**
	 * Binds data to the list with the platform single-line item layout.
	 */
	private void initializeList() {
		
	    ArrayAdapter<String> adaptador =
	      new ArrayAdapter<String>(getActivity(),
	        android.R.layout.simple_list_item_1,
	        data);

	    setListAdapter(adaptador);
    }

	/**
	 * The tapped row's id comes from keys at the same position and travels under the extra key
	 * "id".
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("id", keys.get(position));
		Intent myIntent = new Intent(v.getContext(), AddCloseRequest_s.class);
		myIntent.putExtras(bundle);
	    startActivityForResult(myIntent, 0);
	}
	
	 /**
	  * Clears both lists, then appends one text block and one id per pending row; when the cursor
	  * has no rows, both stay empty.
	  */
	 private void getItemsDepartment() {
		 request request = new request(getActivity());
		 
		 data.clear();
		 keys.clear();
	        request.open();
	        // Filter and ORDER BY id DESC share one condition string.
	        Cursor c = request.fetchAll(new String[]{"id", "type_state_request_name", "local_state", "type_service_name","client_name", "address_collection", "datetime_in", "is_corporative", "department_name" }, "local_state=0 ORDER BY id DESC", null);
	        if (c.moveToFirst())
	        {
	            do {
	            	String stateLocal = c.getString(c.getColumnIndex("local_state"));
	            		if(stateLocal.equals("0")){
	            		}else if(stateLocal.equals("2") != true){
	            		}
	            	String name_corporative = "Persona natural";	
	            	// "1" marks a corporate client; every other value keeps "Persona natural". A
	            	// null here would throw on equals.
	            	String is_corporative = c.getString(c.getColumnIndex("is_corporative"));
	            		if( is_corporative.equals("1") ){
	            			name_corporative = "Cliente corporativo";
	            		}
	                // Each field goes on its own line, and the client name and department are
	                // separated by one space; the block starts and ends with a newline.
	                String tmpdata = "\nOrden: "+c.getString(c.getColumnIndex("id"))+ "\nEstado actual: "+c.getString(c.getColumnIndex("type_state_request_name"))+ "\nServicio: "+c.getString(c.getColumnIndex("type_service_name"))+ "\nCliente: "+c.getString(c.getColumnIndex("client_name"))+" "+c.getString(c.getColumnIndex("department_name"))+"\nDirección: "+c.getString(c.getColumnIndex("address_collection"))+"\nFecha hora: "+c.getString(c.getColumnIndex("datetime_in"))+"\n"+name_corporative+"\n";
	                data.add(tmpdata);
	                // Appended in the same pass as the text, keeping the two lists aligned.
	                keys.add(c.getString(c.getColumnIndex("id")));
	            }while (c.moveToNext());
	        }
	        // Closes the cursor, then the model.
	        c.close();
	        request.close();
	    }

	 private void clearList(){
		}
		

	/**
	 * Dialog that ignores Back and closes only through OK; the second builder argument is a theme
	 * selector.
	 */
	@SuppressLint("NewApi")
	public void showAlertmsn(String msg) {
		AlertDialog ad=new AlertDialog.Builder(getActivity(),3).create();
		 ad.setCancelable(false); // This blocks the 'BACK' button
		 ad.setMessage(msg);
		 ad.setButton("OK", new DialogInterface.OnClickListener() {
		     @Override
		     public void onClick(DialogInterface dialog, int which) {
		         dialog.dismiss();                      
		     }
		 });
		 ad.show();
	 }
}
