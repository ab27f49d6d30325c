/*
 * Lists local requests whose local_state is 10, each as a text block with the request id, its
 * state name, its timestamp and one tag id, and routes every action to SetTag_s. A tap on a row
 * opens SetTag_s in edit mode for that request, and the green "(s)" button opens it in create mode
 * with a new time-based id. getItemsDepartment rebuilds the parallel lists data (shown text) and
 * keys (request ids) in onCreate, onActivityCreated and onResume, and deletes requests that have
 * no tag as it goes.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.ListFragment;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SimpleCursorAdapter;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.request;

import java.util.ArrayList;
import java.util.Date;

	@SuppressLint("NewApi")
	public class AddTagSingle_s extends ListFragment  {
	SimpleCursorAdapter mAdapter;
	TextView selection,text,appinfo;
	/**
	 * keys and data grow together, so position i in the list maps to the request id at keys index
	 * i; onListItemClick relies on that alignment.
	 */
	final ArrayList<String> keys = new ArrayList<String>();
	final ArrayList<String> data = new ArrayList<String>();
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getItemsDepartment();
		if(keys.isEmpty())
			clearList();
		else
			initializeList();
		
	}
	@Override
	public void onResume(){
		super.onResume();
		getItemsDepartment();
		if(keys.isEmpty())
			clearList();
		else
			initializeList();
		
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Inflate the layout for this fragment
		View view = inflater.inflate(R.layout.datauser_main,container, false);
		request request = new request(getActivity());
		request.open();
		appinfo = (TextView)view.findViewById(R.id.text1);
		// The header count applies the same local_state=10 filter that the list query uses.
		Integer count = request.count("local_state=10");
		String dot = (String)this.getResources().getString(R.string.dotrequest);
		appinfo.setText("Listado de "+dot+" asignadas: "+count.toString());
		request.close();
		
		LinearLayout DetailProcess = (LinearLayout)view.findViewById(R.id.detailImage);
		final Button btn_crate = new Button(getActivity());
		
		btn_crate.setText("Crear envío (s)");
		btn_crate.setTextSize(20.0f);
		btn_crate.setTextColor(Color.parseColor("#ffffff"));
		btn_crate.setBackgroundColor(Color.parseColor("#28a745"));
		btn_crate.setClickable(true);
		btn_crate.setFocusable(true);
		btn_crate.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		DetailProcess.addView(btn_crate);
		
		btn_crate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					 Bundle bundle = new Bundle();
					 // The 14-digit timestamp (four-digit year, then two digits each for month,
					 // day, hour, minute and second) serves as the new request id, so two taps
					 // within one second yield the same id.
					 CharSequence datetimetakeonse = DateFormat.format("yyyyMMddHHmmss", new Date().getTime());
					 String id=(String) datetimetakeonse;
					 bundle.putString("id", id);
					 // "0" flags a new request here, while a tap on a list row passes "1" with an
					 // existing id.
					 bundle.putString("edit", "0");
					 Intent myIntent = new Intent(v.getContext(), com.elrivo.postal5.controllers.SetTag_s.class);
						myIntent.putExtras(bundle);
					 
						// The list is brought up to date by onResume when the started activity
						// returns, not through the request code.
						startActivityForResult(myIntent, 0);
				} catch (ActivityNotFoundException e) { 
					showAlertmsn("Ocurrio un error "+e);
				}
			} 
		});
		return view;
      
		}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		getItemsDepartment();
		if(keys.isEmpty())
			clearList();
		else
			initializeList();

	}

	private void initializeList(){
		ArrayAdapter<String> adaptador =
		new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_1, data);
		setListAdapter(adaptador);

	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Bundle bundle = new Bundle();
		
		bundle.putString("id", keys.get(position));
		bundle.putString("edit", "1");
		Intent myIntent = new Intent(v.getContext(), com.elrivo.postal5.controllers.SetTag_s.class);
		myIntent.putExtras(bundle);
		
		startActivityForResult(myIntent, 0);
	}
	
	private void getItemsDepartment() {
		com.elrivo.postal5.models.request request = new com.elrivo.postal5.models.request(getActivity()); 
		data.clear();
		keys.clear();
		request.open();
		// The subqueries attach each request's tag count and one tag's id; ordering is embedded in
		// the condition string since the orderby argument is null.
		Cursor c =request.fetchAll(new String[]{"id","type_state_request_name","datetime_in","local_state","(SELECT count(tag.id) FROM tag WHERE tag.request_id = request.id) as counted_tag","(SELECT tag.tag_id FROM tag WHERE tag.request_id = request.id) as tag_id"},"local_state=10 ORDER BY id DESC", null);

		if (c.moveToFirst()) {
			do {
				
				String stateLocal=(c.getString(c.getColumnIndex("local_state")));
				if(stateLocal.equals("0")){
				}else if(!stateLocal.equals("2")){
				}
				String tmpdata="";
				// Requests without any tag are removed instead of listed
				if(c.getString(c.getColumnIndex("counted_tag")).equals("0")){
					// The delete runs while c is still open, through its own model instance; the
					// row remains in c but never reaches the lists.
					delete_request(c.getString(c.getColumnIndex("id")));
				}else{
					tmpdata="\nSolicitud: "+(c.getString(c.getColumnIndex("id")))+"\nEstado actual: "+(c.getString(c.getColumnIndex("type_state_request_name")))+"\nFecha hora: "+(c.getString(c.getColumnIndex("datetime_in")))+"\nGuía: "+c.getString(c.getColumnIndex("tag_id"))+ "\n";
					data.add(tmpdata);
					keys.add(c.getString(c.getColumnIndex("id")));
				}
				
			} while (c.moveToNext());
		}
		c.close();
		request.close();
	}
	/**
	 * Uses a separate model opened only for this delete and closed right after; the id is compared
	 * with the model's key column.
	 */
	private void delete_request(String id){
		com.elrivo.postal5.models.request request = new com.elrivo.postal5.models.request(getActivity()); 
		request.open();
		request.delete(id);
		request.close();
	}
	private void clearList(){

	}
	@SuppressLint("NewApi")
    public void showAlertmsn(String message){
         AlertDialog ad = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT).create();
         ad.setCancelable(false); // This blocks the 'BACK' button
         ad.setMessage(message);
         ad.setButton("OK", new DialogInterface.OnClickListener() {
             @Override
             public void onClick(DialogInterface dialog, int which) {
                 dialog.dismiss();                      
             }
         });
         ad.show();        
    }
	}
