/*
 * Builds the service tab: it inflates a layout holding one ListView, fills a list of three service
 * groups in code, each item given a display name, an icon resource and a key, and hands that list
 * to ServiceShortcutAdapter. The list is rebuilt every time onCreateView runs.
 */
package com.erp.wine.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.erp.wine.R;
import com.erp.wine.entity.EnServiceGroup;
import com.erp.wine.view.adapter.ServiceShortcutAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ServiceFragment extends Fragment {

	private Map<String, Object> icons = new HashMap<String, Object>();

	private View rootView;
	private ListView lstServices;

	private ServiceShortcutAdapter adapter;

	/**
	 * Icon for the wall-cleaning entry, kept in a field and passed to addItem below in place of a
	 * direct resource reference.
	 */
	private int def_house_icon = R.drawable.service_cleanwall; // 清洗外墙

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		rootView = inflater.inflate(R.layout.tab_service, container, false);

		findComponents();

		initComponents();
		return rootView;
	}

	private void findComponents() {
		lstServices = (ListView) rootView.findViewById(R.id.lstServices);
	}

	private void initComponents() {

		// Groups are added in this order, common, property, then housekeeping, and the adapter
		// receives them in that order.
		ArrayList<EnServiceGroup> services_shortcut = new ArrayList<EnServiceGroup>();

		EnServiceGroup group_myApps = new EnServiceGroup("常用服务");
		group_myApps.addItem("投诉", R.drawable.service_home_complaint, "complaint");
		services_shortcut.add(group_myApps);

		EnServiceGroup group_property = new EnServiceGroup("物业服务");
		// The complaint item is added to both the common and the property group with the same key
		// complaint.
		group_property.addItem("投诉", R.drawable.service_home_complaint, "complaint");
		group_property.addItem("报修", R.drawable.service_property_repairs, "repairs");
		services_shortcut.add(group_property);
		
		EnServiceGroup group_deco = new EnServiceGroup("家政服务");
		group_deco.addItem("家居保洁", R.drawable.service_home_clean, "clean");
		group_deco.addItem("家庭维修", R.drawable.service_homerepairs, "homeRepairs");
		group_deco.addItem("清洗外墙", def_house_icon, "cleanWall");
		group_deco.addItem("清洗空调", R.drawable.service_cleanair, "cleanAir");
		group_deco.addItem("清洗地毯", R.drawable.service_carpet, "carpet");
		services_shortcut.add(group_deco);

		// The activity serves as the adapter's context, so this needs the fragment to be attached
		// when onCreateView runs.
		adapter = new ServiceShortcutAdapter(getActivity(), services_shortcut);
		lstServices.setAdapter(adapter);
	}
}
