/*
 * Lists the appraisals recorded for one staff member. onCreateView inflates staff_evaluate and
 * binds the loading text and the list, then initComponents reads the staffId argument and starts
 * getDiscussList. That method runs the HTTP request on the shared thread pool and stores the
 * result in discussList. It then hops to the UI thread to either show a failure message or attach
 * a StaffDiscussAdapter to the list.
 */
package com.erp.wine.house.view.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.house.adapter.StaffDiscussAdapter;
import com.erp.wine.house.entity.EnDiscuss;

import java.net.SocketTimeoutException;
import java.util.HashMap;
import java.util.List;

import nd.erp.sdk.http.HttpRequest;

public class StaffEvaluateFragment extends Fragment {

	private View rootView;
	private TextView txtLoading;
	private ListView lvDiscussList;
	private String staffId;
	/**
	 * Written on a pool thread and read on the UI thread inside runOnUiThread. It stays null until
	 * a request succeeds.
	 */
	private List<EnDiscuss> discussList;
	/**
	 * Sent as the date parameter, and empty on the first request.
	 */
	private String lastDiscussTime="";


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.staff_evaluate, container, false);
		findComponents();
		initComponents();
		return rootView;
	}

	private void findComponents() {
		txtLoading = (TextView) rootView.findViewById(R.id.txtLoading);
		lvDiscussList = (ListView)rootView.findViewById(R.id.lvDiscussList);
	}

	private void initComponents() {
		// getArguments() must carry a "staffId" string, so the arguments have to be set before the
		// fragment is shown.
		staffId = getArguments().getString("staffId");
		getDiscussList();

	}

	// 获取讨论列表
	private void getDiscussList() {
		GlobalApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				String url = GlobalApp.getAPIUrl(
						AppConfig.PROPERTY_SERVER_URL,
						"OrderApi",
						"GetOrdAppraiseList");
				HashMap<String, String> p = new HashMap<String, String>();
				p.put("userId", AppVariable.INSTANCE.getCurrentUser().getUserID());
				p.put("starffId", staffId);
				// Asks the server for at most 10 rows per request.
				p.put("limit", "10");
				p.put("date",lastDiscussTime);
				
				HttpRequest request = new HttpRequest();
				try {
					discussList = request.sendRequestForEntityList(url, p,
							AppVariable.INSTANCE.getReqHeader(), EnDiscuss.class);
					
				} catch (SocketTimeoutException e) {
					// A timeout is only logged, and discussList keeps its earlier value, which is
					// null on a first load.
					e.printStackTrace();
				}
				// The fragment may have been detached while the request ran. With no activity
				// there is no UI to update, so the result is dropped.
				final FragmentActivity activity = getActivity();
				if (activity == null) {
					return;
				}
				activity.runOnUiThread(new Runnable() {					
					@Override
					public void run() {
						// A failed load leaves the list empty and says so in place of the loading text.
						if (discussList == null) {
							txtLoading.setText("加载失败");
							return;
						}
						StaffDiscussAdapter adapter=new StaffDiscussAdapter(activity,discussList);
						lvDiscussList.setAdapter(adapter);
						// The loading text is hidden once the list has arrived.
						txtLoading.setVisibility(View.GONE);						
					}
				});

			}
		});
	}

}
