package com.elrivo.postal5.controllers;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.elrivo.postal5.R;

/**
 * The drawer of postal5: one row per section, position 0 selected at start. The hosting activity
 * shows the section through NavigationDrawerCallbacks.
 */
public class NavigationDrawerFragment extends Fragment {

	/**
	 * Implemented by the activity that hosts the drawer.
	 */
	public static interface NavigationDrawerCallbacks {
		void onNavigationDrawerItemSelected(int position);
	}

	private NavigationDrawerCallbacks mCallbacks;
	private DrawerLayout mDrawerLayout;
	private View mFragmentContainerView;
	private ListView mDrawerListView;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mCallbacks = (NavigationDrawerCallbacks) activity;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mDrawerListView = new ListView(getActivity());
		mDrawerListView.setBackgroundColor(0xFFFFFFFF);
		mDrawerListView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		mDrawerListView.setAdapter(new ArrayAdapter<String>(getActivity(),
				android.R.layout.simple_list_item_activated_1, android.R.id.text1,
				getResources().getStringArray(R.array.drawer_sections)));
		mDrawerListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				selectItem(position);
			}
		});
		return mDrawerListView;
	}

	/**
	 * Called by the activity once its layout is set; shows the first section.
	 */
	public void setUp(int fragmentId, DrawerLayout drawerLayout) {
		mFragmentContainerView = getActivity().findViewById(fragmentId);
		mDrawerLayout = drawerLayout;
		selectItem(0);
	}

	public boolean isDrawerOpen() {
		return mDrawerLayout != null && mDrawerLayout.isDrawerOpen(mFragmentContainerView);
	}

	private void selectItem(int position) {
		if (mDrawerListView != null) {
			mDrawerListView.setItemChecked(position, true);
		}
		if (mDrawerLayout != null) {
			mDrawerLayout.closeDrawer(mFragmentContainerView);
		}
		if (mCallbacks != null) {
			mCallbacks.onNavigationDrawerItemSelected(position);
		}
	}
}
