/*
 * Shows the user records held by hseq_user as a tappable list and opens setPesv for the one
 * chosen. getItemsDepartment refills two parallel lists: data holds each record's display text and
 * keys holds its id, so index i of one matches index i of the other. onCreate, onActivityCreated
 * and onResume each refill them and, when keys is not empty, bind data to a new ArrayAdapter.
 * onCreateView separately counts the records for the header text, and a tap passes the key at the
 * tapped position to setPesv as the "id" extra.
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
import com.elrivo.postal5.models.hseq_user;

import java.util.ArrayList;

/**
 * The Class Pesv *.
 */
@SuppressLint("NewApi")
public class Pesv extends ListFragment {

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
		// The records are loaded before a branch is chosen; when no row was read, clearList does
		// nothing, so no new adapter is bound.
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
		// Reloading on every resume makes the list show records that changed while setPesv or
		// another activity was in front.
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
		hseq_user conn = new hseq_user(getActivity());
		conn.open();
		appinfo = (TextView) view.findViewById(R.id.text1);
		Integer count = conn.count(null);
		getResources().getString(R.string.dot);
		// For a count of 3 the header reads "Listado de Usuarios 3 a inspeccionar".
		appinfo
				.setText("Listado de Usuarios " + count.toString()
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
		 // The adapter is built over the data list itself and draws one simple_list_item_1 row per
		 // formatted record.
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
        // The position can index keys because both lists were filled in the same loop order;
        // tapping the third row sends keys.get(2).
        bundle.putString("id",keys.get(position));
        Intent myIntent = new Intent(v.getContext(), setPesv.class);
        myIntent.putExtras(bundle);
        startActivityForResult(myIntent, 0);
	}
	
	/**
	 * Clear list.
	 */
	private void clearList() {
	}
	
	/**
	 * Loads the users into the list data and keys.
	 */
	private void getItemsDepartment() {
		hseq_user connprocess = new hseq_user(getActivity());
		String tmpdata = "";
		// Both lists are emptied first because this runs from three lifecycle callbacks; without
		// it each call would append duplicate rows.
		data.clear();
		keys.clear();
		connprocess.open();
		Cursor c = connprocess.fetchAll(new String[] {
				"id",
				"name",
				"id_user",
				"rolename",
				"mail"
				},null,null);
		// An empty result makes moveToFirst return false, which leaves both lists empty.
		if (c.moveToFirst()) {
			do {
				tmpdata = ""
						+ "\nNombre: "
						+ c.getString(c
								.getColumnIndex("name"))
						+ "\nIdentificación: "
						+ c.getString(c
								.getColumnIndex("id_user"))
						+ "\nMail: "
						+ c.getString(c
								.getColumnIndex("mail"))
						+ "\nPerfil: "
						+ c.getString(c
								.getColumnIndex("rolename"))+"\n";
				data.add(tmpdata);
				// The id is added in the same iteration as its text, which keeps keys and data
				// aligned.
				keys.add(c.getString(c
								.getColumnIndex("id")));
			} while (c.moveToNext());
		}
		// The cursor and the database handle are closed only after the loop has read every row.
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
