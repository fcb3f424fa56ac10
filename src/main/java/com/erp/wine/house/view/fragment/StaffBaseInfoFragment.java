/*
 * Shows one staff member's basic details in a fragment. onCreateView inflates staff_baseinfo and
 * binds eight TextViews. The data arrives later as a Message posted to BaseInfoHandler, whose
 * handler copies each EnStaff field into its TextView.
 */
package com.erp.wine.house.view.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.house.entity.EnStaff;

public class StaffBaseInfoFragment extends Fragment {

	/**
	 * Root of the inflated layout. It is set in onCreateView and read by findComponents, so
	 * findComponents must run after inflation.
	 */
	private View rootView;
	private TextView txtName;
	private TextView txtAge;
	private TextView txtNativePlace;
	private TextView txtLanguage;
	private TextView txtCharacter;
	private TextView txtEducation;
	private TextView txtWorkYears;
	private TextView txtSpeciality;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.staff_baseinfo, container, false);
		findComponents();
		initComponents();
		return rootView;
	}

	private void findComponents() {
		txtName = (TextView) rootView.findViewById(R.id.txtName);
		txtAge = (TextView) rootView.findViewById(R.id.txtAge);
		txtNativePlace = (TextView) rootView.findViewById(R.id.txtNativePlace);
		txtLanguage = (TextView) rootView.findViewById(R.id.txtLanguage);
		txtCharacter = (TextView) rootView.findViewById(R.id.txtCharacter);
		txtEducation = (TextView) rootView.findViewById(R.id.txtEducation);
		txtWorkYears = (TextView) rootView.findViewById(R.id.txtWorkYears);
		txtSpeciality = (TextView) rootView.findViewById(R.id.txtSpeciality);
	}

	private void initComponents() {
	}

	/**
	 * Public so the owner can post to it. Each message must carry a Serializable EnStaff under the
	 * key "staffInfo". A message must only be handled after onCreateView, because the TextViews
	 * are null until findComponents runs.
	 */
	public Handler BaseInfoHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			EnStaff staff = (EnStaff) msg.getData().getSerializable("staffInfo");
			txtName.setText(staff.getName());
			txtAge.setText(staff.getAge());
			// Native place is the province followed by the city, joined with no separator.
			txtNativePlace.setText(staff.getProvice()+staff.getCity());
			txtLanguage.setText(staff.getLanguage());
			txtCharacter.setText(staff.getCharacter());
			txtEducation.setText(staff.getEducation());
			txtWorkYears.setText(staff.getWorkYears());
			txtSpeciality.setText(staff.getSpeciality());

		}
	};

}
