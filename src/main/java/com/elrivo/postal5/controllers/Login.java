/*
 * The messenger list reaches the fragment in one of two ways. The argument constructor keeps the
 * list in a field and also stores it in the fragment arguments. onAttach restores the field from
 * those arguments when the fragment was built through the empty constructor. onAttach runs before
 * onCreateView, so the field is set by the time the layout is chosen. An empty list starts postal5
 * from onAttach, and the fragment still inflates login_main. Most lifecycle callbacks request
 * portrait orientation from the host activity.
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
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.elrivo.postal5.R;

import java.util.ArrayList;

/**
 * Fragment that shows the messenger profile from the given list. With an empty list it shows
 * login_main and starts postal5, which shows the ConsultSend login while no messenger is stored.
 */
@SuppressLint("NewApi") 
public class Login extends Fragment{
	
	TextView appinfo;
	ImageView ImageUser;
	String ImageRoot = Environment.getExternalStorageDirectory()+"/fivepostal/Receipt";
	
	
	/**
	 * Stays null after the system re-creates the fragment, until onAttach fills it from the
	 * arguments.
	 */
	private ArrayList<String> array_dataMessenger;
	
	/* The system re-creates the fragment through this constructor; onAttach then takes the list
	 * back from the arguments. */
	public Login() {
	}

	/* Constructor */
	public Login (ArrayList<String> dataMessenger) {		
        array_dataMessenger = dataMessenger;
        // The Bundle stored through setArguments is kept when the system re-creates the fragment,
        // which lets onAttach recover the list.
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("dataMessenger", dataMessenger);
        setArguments(arguments);
    }                
    
	@Override 
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
		
		View rootView;
		// The else branch reads indexes 0 to 4, so a non-empty list needs at least five entries,
		// or get throws IndexOutOfBoundsException.
		if (array_dataMessenger.isEmpty()) {
			getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
			super.onCreateView(inflater, container, savedInstanceState);
			rootView = inflater.inflate(R.layout.login_main, container, false);
		}else{
            getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
            super.onCreateView(inflater, container, savedInstanceState);
            rootView = inflater.inflate(R.layout.login_main_show_data, container, false);	
            
            // Follows the same mapping as LoginUser: index 2 goes to NameUser, 0 to RoleUser, 1 to
            // MailUser, 4 to DependenceUser and 3 to CityUser.
            appinfo = (TextView) rootView.findViewById(R.id.NameUser);
            appinfo.setText(array_dataMessenger.get(2));
            
            appinfo = (TextView) rootView.findViewById(R.id.RoleUser);
            appinfo.setText(array_dataMessenger.get(0));
            
            appinfo = (TextView) rootView.findViewById(R.id.MailUser);
            appinfo.setText(array_dataMessenger.get(1));
            
            appinfo = (TextView) rootView.findViewById(R.id.DependenceUser);
            appinfo.setText(array_dataMessenger.get(4));
            
            appinfo = (TextView) rootView.findViewById(R.id.CityUser);
            appinfo.setText(array_dataMessenger.get(3));
		}
		return rootView;
	}
	
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);        
	}
	
	public void onAttach(Activity activity) {	
		super.onAttach(activity);
		// Only the argument constructor sets this field, so a fragment re-created by the system
		// arrives here with null and reads the list stored under dataMessenger.
		if (array_dataMessenger == null) {
			array_dataMessenger = getArguments().getStringArrayList("dataMessenger");
		}
		
		// Starts postal5 on top of the host activity, while this fragment goes on to attach and
		// inflate login_main.
		if (array_dataMessenger.isEmpty()) {
			Intent myIntent = new Intent(getActivity(), postal5.class);
			getActivity().startActivity(myIntent);
		}
	}
	
	public void onCreate(Bundle savedInstanceState) {
		// The portrait request is repeated in this callback and the ones that follow, so every
		// stage of the lifecycle asks the host for portrait.
		getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		super.onCreate(savedInstanceState);
    }
	
	public void onViewCreated(View view, Bundle savedInstanceState) {		
		getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		super.onViewCreated(view, savedInstanceState);
    }
	
	public void onViewStateRestored(Bundle savedInstanceState) {		
		getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		super.onViewStateRestored(savedInstanceState);
    }
	
	public void onActivityCreated(Bundle savedInstanceState) {		
		getActivity().setRequestedOrientation (ActivityInfo.SCREEN_ORIENTATION_PORTRAIT );
		super.onActivityCreated(savedInstanceState);
    }
	
	public void onDetach() {		
		super.onDetach();
    }
	
	@SuppressLint("NewApi") 
	public void showAlertmsn(String message){
    	// Uses the host activity as the dialog context, so it must be called while the fragment is
    	// attached.
    	AlertDialog ad = new AlertDialog.Builder(getActivity(), AlertDialog.THEME_HOLO_LIGHT).create();  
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
