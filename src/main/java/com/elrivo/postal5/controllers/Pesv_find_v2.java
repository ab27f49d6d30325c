/*
 * Keeps its host activity in portrait and launches FindPlate when attached. Each lifecycle
 * override here requests portrait orientation from the activity before delegating to the
 * superclass. onAttach also starts FindPlate through the activity, while onCreateView inflates
 * R.layout.find as this fragment's own view. showAlertmsn offers a modal message with a single OK
 * button.
 */
package com.elrivo.postal5.controllers;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elrivo.postal5.R;

/**
 * The Class Pesv_find_v2 *.
 */
@SuppressLint("NewApi")
public class Pesv_find_v2 extends Fragment {
	
	/* (non-Javadoc)
	 * @see android.app.Fragment#onCreateView(android.view.LayoutInflater, android.view.ViewGroup, android.os.Bundle)
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The portrait request is repeated in every callback, so whichever of them runs first on a
		// given host fixes the orientation.
		getActivity().setRequestedOrientation(
         		       ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		// The superclass result is discarded; the returned view is always the one inflated from
		// R.layout.find.
		super.onCreateView(inflater, container, savedInstanceState);
		View rootView = inflater.inflate(R.layout.find, container, false);
		return rootView;
	}

	/* (non-Javadoc)
	 * @see android.app.Fragment#onSaveInstanceState(android.os.Bundle)
	 */
	@Override
	public void onSaveInstanceState(Bundle outState) {
		getActivity().setRequestedOrientation(
         	        ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onSaveInstanceState(outState);
	}
	
	/* (non-Javadoc)
	 * @see android.app.Fragment#onAttach(android.app.Activity)
	 */
	@Override
	public void onAttach(Activity activity) {
		getActivity().setRequestedOrientation(
         	       ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onAttach(activity);
		// A new FindPlate activity is started on every attach, so attaching this fragment again
		// opens another one.
		Intent myIntent = new Intent(getActivity(), FindPlate.class);
		getActivity().startActivity(myIntent);
	}

	/* (non-Javadoc)
	 * @see android.app.Fragment#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		getActivity().setRequestedOrientation(
         	       ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onCreate(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.app.Fragment#onViewCreated(android.view.View, android.os.Bundle)
	 */
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		getActivity().setRequestedOrientation(
         	      ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onViewCreated(view, savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.app.Fragment#onViewStateRestored(android.os.Bundle)
	 */
	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		getActivity().setRequestedOrientation(
         	     ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onViewStateRestored(savedInstanceState);
	}

	/* (non-Javadoc)
	 * @see android.app.Fragment#onActivityCreated(android.os.Bundle)
	 */
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		getActivity().setRequestedOrientation(
         	       ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
		super.onActivityCreated(savedInstanceState);
	}


	/* (non-Javadoc)
	 * @see android.app.Fragment#onDetach()
	 */
	@Override
    public void onDetach() {
        super.onDetach();
        try {
        	// finalize is called directly, and any Throwable it raises is only printed, not
        	// rethrown.
        	finalize();
		}catch (Throwable e) { e.printStackTrace(); }
    }

	/**
	 * Show alertmsn.
	 *
	 * @param msn the msn
	 */
	@SuppressLint("NewApi")
	public void showAlertmsn(String msn){
	// The dialog cannot be cancelled and closes only through its OK button, which just dismisses
	// it.
	AlertDialog ad = new AlertDialog.Builder(getActivity(),AlertDialog.THEME_HOLO_LIGHT).create();  
	ad.setCancelable(false); // This blocks the 'BACK' button  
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
