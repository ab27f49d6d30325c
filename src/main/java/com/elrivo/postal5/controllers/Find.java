/*
 * Fragment that inflates the find layout and starts the Findtag activity each time it attaches.
 * Every lifecycle callback it overrides, except onDetach, first sets the host activity to
 * portrait. The detach hook calls finalize, and showAlertmsn offers a modal OK dialog.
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

@SuppressLint("NewApi")
public class Find extends Fragment
{
	/**
	 * The host activity is set to portrait before inflating; the result of super.onCreateView is
	 * ignored and the inflated find layout is returned.
	 */
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
    		Bundle savedInstanceState) {
    	getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.find, container, false);
        return rootView;
    }
	
	@Override
    public void onSaveInstanceState(Bundle outState)
	{
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onSaveInstanceState(outState);
    }
	
	/**
	 * Findtag is launched from the host activity on every attach, so attaching the fragment again
	 * starts it again.
	 */
	@Override
    public void onAttach(Activity activity) {
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onAttach(activity);
        Intent myIntent = new Intent(getActivity(), Findtag.class);
		getActivity().startActivity(myIntent);
              
    }
	
	@Override
    public void onCreate(Bundle savedInstanceState)
	{
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
    }
	
	@Override
    public void onViewCreated(View view, Bundle savedInstanceState)
	{
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onViewCreated(view, savedInstanceState);
    }
	
	@Override
    public void onViewStateRestored(Bundle savedInstanceState)
	{
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onViewStateRestored(savedInstanceState);
    }
	
	@Override
    public void onActivityCreated(Bundle savedInstanceState)
	{
		getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onActivityCreated(savedInstanceState);
    }
	
	/**
	 * Any Throwable thrown by finalize is caught and its stack trace printed, so it never
	 * propagates out of onDetach.
	 */
	@Override
	public void onDetach()
	{
	    super.onDetach();
	    try {
			finalize();
		} catch (Throwable e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Dialog that Back cannot close; only OK dismisses it, and the second builder argument picks
	 * the theme.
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
