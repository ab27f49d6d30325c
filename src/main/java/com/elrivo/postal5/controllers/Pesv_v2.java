/*
 * Shows the records held by vehicle as a tappable list and opens setPesv_v2 for the one chosen.
 * getItemsDepartment refills two parallel lists: data holds each record's display text and keys
 * holds its id, so list position i maps to keys.get(i). onCreate, onActivityCreated and onResume
 * each reload them and, if keys is not empty, bind data to a new ArrayAdapter. onCreateView counts
 * the records for the header, and a tap sends the matching id to setPesv_v2 as the "id" extra.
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
import com.elrivo.postal5.models.vehicle;

import java.util.ArrayList;

/**
 * The Class Pesv_v2 *.
 */
@SuppressLint("NewApi")
public class Pesv_v2 extends ListFragment {

	/** The keys. */
	final ArrayList<String> keys = new ArrayList<String>();
	
	/** The data. */
	final ArrayList<String> data = new ArrayList<String>();
	
	/** The selection. */
	TextView selection;
	
	/** The appinfo. */
	TextView appinfo;
	
	/** The m adapter. */
	SimpleCursorAdapter mAdapter;
	
	/** The text. */
	TextView text;

	/* (non-Javadoc)
	 * @see android.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// When the load reads no record, the clearList branch does nothing and no new adapter is
		// bound.
		getItemsDepartment();
		if (keys.isEmpty())
			clearList();
		else
			initializeList();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Fragment#onResume()
	 */
	public void onResume(){
		super.onResume();
		// Reloading on resume picks up vehicle records that changed while setPesv_v2 was in front.
		getItemsDepartment();
		if (keys.isEmpty())
			clearList();
		else
			initializeList();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.datauser_main, container, false);
		vehicle conn = new vehicle(getActivity());
		conn.open();
		appinfo = (TextView) view.findViewById(R.id.text1);
		Integer count = conn.count(null);
		getResources().getString(R.string.dot);
		// For a count of 5 the header reads "Listado de vehículos; 5 a inspeccionar".
		appinfo
				.setText("Listado de vehículos; " + count.toString()
						+ " a inspeccionar");
		conn.close();
		return view;
	}
	
	/* (non-Javadoc)
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getItemsDepartment();
		if (keys.isEmpty())
			clearList();
		else
			initializeList();
	}
	
	/**
	 * Initialize list.
	 */
	private void initializeList(){
		 // The ArrayAdapter wraps the data list itself and draws each formatted string as a
		 // simple_list_item_1 row.
		 ArrayAdapter<String> adaptador = 
			        new ArrayAdapter<String>(
			        		getActivity(),
			                android.R.layout.simple_list_item_1,
			                data);
		 setListAdapter(adaptador);
	}
	
	/* (non-Javadoc)
	 * @see android.app.ListFragment#onListItemClick(android.widget.ListView, android.view.View, int, long)
	 */
	public void onListItemClick(ListView l, View v, int position, long id) {
        Bundle bundle = new Bundle();
        // This lookup holds because keys and data are filled in the same order; tapping the first
        // row sends keys.get(0).
        bundle.putString("id",keys.get(position));
        Intent myIntent = new Intent(v.getContext(), setPesv_v2.class);
        myIntent.putExtras(bundle);
        startActivityForResult(myIntent, 0);
	}
	
	/**
	 * Clear list.
	 */
	private void clearList() {
	}
	
	/**
	 * Loads the vehicles into the list data and keys.
	 */
	private void getItemsDepartment() {
		vehicle connprocess = new vehicle(getActivity());
		String tmpdata = "";
		// Clearing first stops the repeated calls from the three lifecycle callbacks from
		// appending duplicate rows.
		data.clear();
		keys.clear();
		connprocess.open();
		Cursor c = connprocess.fetchAll(new String[] {
				"id",
				"plate",
				"identification",
				"vehiclemark_name",
				"vehicleline_name"
				},null,null);
		if (c.moveToFirst()) {
			do {
				// The text ends with an Id line, so the same id appears both in the visible row
				// and in keys.
				tmpdata = ""
						+ "\nPlaca: "
						+ c.getString(c
								.getColumnIndex("plate"))
						+ "\nIdentificación: "
						+ c.getString(c
								.getColumnIndex("identification"))
						+ "\nMarca: "
						+ c.getString(c
								.getColumnIndex("vehiclemark_name"))
						+ "\nLínea: "
						+ c.getString(c
								.getColumnIndex("vehicleline_name"))
			            + "\nId: "
						+ c.getString(c
								.getColumnIndex("id"))+"\n";
				data.add(tmpdata);
				// The id is added in the same iteration as the text, so keys and data stay aligned
				// by index.
				keys.add(c.getString(c
								.getColumnIndex("id")));
			} while (c.moveToNext());
		}
		// The cursor and the database handle are closed once the loop has read every row.
		c.close();
		connprocess.close();
	}
	
	/**
	 * Show alertmsn.
	 *
	 * @param msn the msn
	 */
	@SuppressLint("NewApi")
	public void showAlertmsn(String msn){
	AlertDialog ad = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT).create();  
	ad.setCancelable(false);
	ad.setMessage(msn);
	ad.setButton("OK", new DialogInterface.OnClickListener() {  
		    @Override  
		    public void onClick(DialogInterface dialog, int which) {  
		        dialog.dismiss();                      
		    }  
		});  
	ad.show();
	}
}
