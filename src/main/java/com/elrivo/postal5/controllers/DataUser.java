/*
 * Lists every messenger row from MessengerModel as a block of multi-line text. onActivityCreated
 * calls getItemsDepartment, which fills two parallel lists: data holds the display strings and
 * keys holds the matching messengerid values. An ArrayAdapter over data is installed only when at
 * least one row was read.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.DialogInterface;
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
import com.elrivo.postal5.models.MessengerModel;

import java.util.ArrayList;

@SuppressLint("NewApi")
public class DataUser extends ListFragment {
	
	SimpleCursorAdapter mAdapter;
	
	TextView selection;
	TextView text;
	
	/**
	 * Parallel lists: index i in both comes from the same cursor row. Both are cleared at the
	 * start of every load.
	 */
	final ArrayList<String> keys  = new ArrayList<String>();
	final ArrayList<String> data  = new ArrayList<String>();
    
	public DataUser() { }
    
	@Override
	public void onCreate ( Bundle savedInstanceState ) {
		super.onCreate ( savedInstanceState );
	}
		
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	View view = inflater.inflate(R.layout.datauser_main, container, false);
    	
        return view;
    }
	
	@Override
	public void onActivityCreated ( Bundle savedInstanceState ) {
		super.onActivityCreated ( savedInstanceState ); 
		
		// Get the messengers to put them in the list
		getItemsDepartment();
		// When there are no rows, clearList does nothing and no adapter is set, so the list stays
		// empty.
		if(keys.isEmpty()) {
				clearList();
		} else {
			// If there are messengers, set the ArrayAdapter
				initializeList();
		}
	}
	
	private void initializeList()
	{
		// The adapter is backed by the data list, so rows appear in cursor order.
		ArrayAdapter<String> adaptador =
				new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, data);
	
		setListAdapter(adaptador);
	}
	
	private void getItemsDepartment()
	{
		MessengerModel conn = new MessengerModel(getActivity());
		
		data.clear();
		keys.clear();
		
		conn.open();
		
		// Cursor para leer los Datos
		Cursor c = conn.fetchAll(new String[] { "name","mail","nameuser", "city_state", "ft_dependence_id", "messengerid" }, 
				null, null);

		if (c.moveToFirst()) {
			do {
				// Builds one entry per messenger; a null column value shows up as "null" in the
				// text.
				String tmpdata = "--" + "\n" + "[Nombre] " + c.getString(c.getColumnIndex("name")) + "\n" + "[Mail] " + c.getString(c.getColumnIndex("mail")) + "\n" + "[Nombre] " + c.getString(c.getColumnIndex("nameuser")) + "\n" + "[Ciudad] " + c.getString(c.getColumnIndex("city_state")) + "\n" + "--";
				data.add(tmpdata);
				keys.add(c.getString(c.getColumnIndex("messengerid")));
			} while (c.moveToNext());
		}
		
		c.close();
		conn.close();
		
	}
	
	private void clearList()
	{
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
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
