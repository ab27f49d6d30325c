/*
 * Lists the pending requests (local_state 0) and passes the id of a tapped one to AddCloseRequest.
 * getItemsDepartment fills two parallel lists: display text in data and request ids in keys.
 * initializeList wraps data in an adapter, and both steps run from onCreate, onActivityCreated and
 * onResume. onCreateView separately counts the same pending rows for a header line. A tapped
 * position indexes keys to pick the id that is sent on.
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
public class DetailRequest extends ListFragment{

	TextView text,appinfo;
	SimpleCursorAdapter mAdapter;
	TextView selection;
	
	/**
	 * Request ids, kept index-aligned with data: entry i of keys is the id of the row whose text
	 * is entry i of data, and onListItemClick relies on that.
	 */
	final ArrayList<String> keys = new ArrayList<String>();
	/**
	 * One multi-line text block per pending row, in cursor order; these are the strings the list
	 * shows.
	 */
	final ArrayList<String> data = new ArrayList<String>(); 
	
	/**
	 * Loads rows before any view exists; an adapter is set only when at least one row was found,
	 * because clearList has an empty body.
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
	 * Reloads on every resume, so rows changed while AddCloseRequest was in front show up when the
	 * user comes back; the load clears both lists first, so entries are not doubled.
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
				
				// A separate model instance is opened just for the count and closed before the
				// view is returned.
				request request = new request(getActivity());
		        request.open();
		        
		        //Total de solicitudes asignadas pendientes
				appinfo = (TextView) v.findViewById(R.id.text1);
				// Uses the same local_state=0 condition as the list query, so over the same data
				// the header number equals the list length.
				Integer countReports = request.count("local_state=0");
				String dot = getResources().getString(R.string.dotrequest);
				// With 3 pending rows the header reads "Listado de ", then the dotrequest string,
				// then " asignadas: 3".
				appinfo.setText("Listado de " + dot + " asignadas: "+countReports.toString());
				
				request.close();	
				
				return v;
    }

	/**
	 * Repeats the load-and-bind of onCreate and onResume, so on first display the rows are queried
	 * three times.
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
	 * The adapter is built over the data list and shows each entry with the platform single-line
	 * item layout.
	 */
	private void initializeList() {
		
	    ArrayAdapter<String> adaptador =
	      new ArrayAdapter<String>(getActivity(),
	        android.R.layout.simple_list_item_1,
	        data);

	    setListAdapter(adaptador);
    }

	/**
	 * position is an index into data, so keys.get(position) is that row's id, sent under the extra
	 * key "id".
	 */
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Bundle bundle = new Bundle();
		bundle.putString("id", keys.get(position));
		Intent myIntent = new Intent(v.getContext(), AddCloseRequest.class);
		myIntent.putExtras(bundle);
	    startActivityForResult(myIntent, 0);
	}
	
	 /**
	  * Replaces the contents of keys and data with the current pending rows. Both lists are
	  * cleared before the query, so every call starts from empty; with no rows, moveToFirst is
	  * false and both lists stay empty.
	  */
	 private void getItemsDepartment() {
		 request request = new request(getActivity());
		 
		 data.clear();
		 keys.clear();
	        request.open();
	        // The condition string carries both the filter and the ORDER BY id DESC clause.
	        Cursor c = request.fetchAll(new String[]{"id", "type_state_request_name", "local_state", "type_service_name","client_name", "address_collection", "datetime_in", "is_corporative", "department_name" }, "local_state=0 ORDER BY id DESC", null);
	        if (c.moveToFirst())
	        {
	            do {
	            	String stateLocal = c.getString(c.getColumnIndex("local_state"));
	            		if(stateLocal.equals("0")){
	            		}else if(stateLocal.equals("2") != true){
	            		}
	            	String name_corporative = "Persona natural";	
	            	// Any is_corporative value other than "1" keeps the default label; the column
	            	// must be non-null, since equals is called on it.
	            	String is_corporative = c.getString(c.getColumnIndex("is_corporative"));
	            		if( is_corporative.equals("1") ){
	            			name_corporative = "Cliente corporativo";
	            		}
	                // For id 15 this yields "\nOrden: 15\nEstado actual: ..." with each field on
	                // its own line, client name and department joined by a space, and the
	                // corporate label plus a newline at the end.
	                String tmpdata = "\nOrden: "+c.getString(c.getColumnIndex("id"))+ "\nEstado actual: "+c.getString(c.getColumnIndex("type_state_request_name"))+ "\nServicio: "+c.getString(c.getColumnIndex("type_service_name"))+ "\nCliente: "+c.getString(c.getColumnIndex("client_name"))+" "+c.getString(c.getColumnIndex("department_name"))+"\nDirección: "+c.getString(c.getColumnIndex("address_collection"))+"\nFecha hora: "+c.getString(c.getColumnIndex("datetime_in"))+"\n"+name_corporative+"\n";
	                data.add(tmpdata);
	                // Added right after the text so both lists grow in step.
	                keys.add(c.getString(c.getColumnIndex("id")));
	            }while (c.moveToNext());
	        }
	        // The cursor is closed before the model that produced it.
	        c.close();
	        request.close();
	    }

	 private void clearList(){
		}
		

	/**
	 * Shows msg in a dialog that only its OK button closes; the second builder argument selects
	 * the dialog theme.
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
