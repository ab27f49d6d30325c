/*
 * A fragment whose view is built in onCreateView. That method inflates the user_message layout and
 * appends, in order, an instruction text, a spacer, a button and a second spacer to the
 * detailmessage container. Tapping the button starts MessageDetailSpecific for a result with an
 * empty bundle.
 */
package com.elrivo.postal5.controllers;

import android.app.Fragment;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elrivo.postal5.R;
import com.elrivo.postal5.models.processModel;

public class message  extends Fragment{
	/**
	 * Assigned in onCreateView; every added view goes into it in the order it is appended.
	 */
	LinearLayout DetailProcess;
    TextView appinfo;
    @Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
    }
	@Override
	public void onResume(){
	    super.onResume();
	}
	
	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// A process store is opened, counted and closed before the layout is inflated.
		processModel conn = new processModel(this.getActivity());
		 
		conn.open();
		conn.count(null);
		getResources().getString(R.string.dot);
		conn.close();
		
		// attachToRoot is false because the view is returned to the fragment machinery, which
		// attaches it to the container.
		View view = inflater.inflate(R.layout.user_message, container, false);
		DetailProcess = (LinearLayout) view.findViewById(R.id.detailmessage);
		        
		
		//Message
		TextView titleProcess = new TextView(this.getActivity());  
		    String textTitleProcess="";    
		    textTitleProcess="Si desea realizar algún reporte o novedad sobre una guía específica," +
		    		 " toque el siguiente botón y seleccione la guía a reportar: ";
			titleProcess.setText(textTitleProcess); 
			titleProcess.setTextAppearance(this.getActivity(),android.R.style.TextAppearance_DeviceDefault_Medium);
			titleProcess.setTextColor(Color.parseColor("#00348c"));          
			DetailProcess.addView(titleProcess);
		//End notification
			
			TextView space = new TextView(this.getActivity());  
		    space.setText("\n"); 
		    space.setTextAppearance(this.getActivity(),android.R.style.TextAppearance_DeviceDefault_Medium);
		    space.setTextColor(Color.parseColor("#00348c"));      
			DetailProcess.addView(space);
			
			//Button for notification
			Button btnSpecific = new Button (this.getActivity());
			btnSpecific.setText("Adicionar reporte a guía ");
			btnSpecific.setTextSize(20);
			btnSpecific.setTextColor(Color.parseColor("#ffffff"));
			btnSpecific.setBackgroundColor(Color.parseColor("#0088cc"));
			btnSpecific.setClickable(true);
			btnSpecific.setFocusable(true);
			btnSpecific.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
			DetailProcess.addView(btnSpecific);

			btnSpecific.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
			    	// The bundle is empty, so MessageDetailSpecific receives no guide in advance;
			    	// the guide is chosen on that screen.
			    	Bundle bundle = new Bundle();
			    	
			    	Intent myIntent = new Intent(message.this.getActivity(), MessageDetailSpecific.class);
			    	myIntent.putExtras(bundle);		    	
			    	// Request code 0 identifies this launch when the result comes back.
			    	startActivityForResult(myIntent, 0);
			    }
			});	
			
			
			
			// A trailing spacer that keeps the button off the bottom edge of the container.
			TextView spaceOne = new TextView(this.getActivity());  
		    spaceOne.setText("\n"); 
		    spaceOne.setTextAppearance(this.getActivity(),android.R.style.TextAppearance_DeviceDefault_Medium);
		    spaceOne.setTextColor(Color.parseColor("#00348c"));      
			DetailProcess.addView(spaceOne);
					          		
		return view;
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState){
        super.onActivityCreated(savedInstanceState);
    }
}
