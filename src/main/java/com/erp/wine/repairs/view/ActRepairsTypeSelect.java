/*
 * Lets the user pick a repair class from a tree and hands the picked leaf back to the calling
 * screen. onCreate finds the views, reads the intent extras and wires the back controls, then
 * initData loads the classes on a pool thread. The nodes are built and bound on the UI thread, and
 * the list is ready only then. A tap on a leaf returns its code and name and closes the screen; a
 * tap on a node with children only goes to the base tree listener.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.erp.wine.AppVariable;
import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseConst;
import com.erp.wine.repairs.bz.BzAcceptBill;
import com.erp.wine.repairs.controls.NDTreeNode;
import com.erp.wine.repairs.controls.NDTreeViewAdapter;
import com.erp.wine.repairs.controls.NDTreeViewItemClickListener;
import com.erp.wine.repairs.entity.EnRepClass;

import java.util.ArrayList;
import java.util.List;

import nd.erp.android.app.NDApp;

/**
 * Shows repair classes as a tree and returns the chosen leaf to the caller with result code
 * RETURN_REPAIR_TYPE, keyed by TYPE_CODE and TYPE_NANE.
 */
public class ActRepairsTypeSelect extends Activity {
	private final static String TAG = "Property_Repair_ActRepairsTypeSelect";
	/**
	 * Extra keys under which the chosen node's id and text are returned to the caller.
	 */
	public static String TYPE_CODE = "TypeCode";
	public static String TYPE_NANE = "TypeName";
	
	private BzAcceptBill bzAcceptBill = new BzAcceptBill();
	private int comId = -1;
	/**
	 * Read from the intent in initParams; -1 when the extra is missing. acceptType filters the
	 * classes loaded in initData.
	 */
	private int acceptType = -1;

	private ListView tViewTypes = null;
	private ImageButton btnBack = null;
	private LinearLayout lytBack = null;
	private LinearLayout loadingLayout = null;
	  
	private LayoutInflater myInflater;
	/**
	 * Top-level nodes, those whose parent code is "00"; elementsData holds every other node. Both
	 * go to the tree adapter together.
	 */
	private ArrayList<NDTreeNode> elements;
	private ArrayList<NDTreeNode> elementsData;
	  
	private View.OnClickListener onBackClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			finish();
		}
	};

	@Override
	// 当Activity对象第一次被创建时调用此函数
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.repairs_type_select);

		myInflater = LayoutInflater.from(this);
		
		findControls();
		initControls();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	// 当Activity对象被回收器暂时销毁时调用此函数
	public void onSaveInstanceState(Bundle outState) {

	}

	private void initControls() {
		// initParams must run before initData, because the background load reads acceptType.
		initParams();
		initControlStyle();
		initEventListener();
		initData();
	}
	
	private void initParams(){
		Intent intent = getIntent();
		this.comId = intent.getIntExtra("ComId", -1);
		this.acceptType = intent.getIntExtra("AcceptType", -1);
	}

	private void initEventListener() {
		btnBack.setOnClickListener(onBackClick);
		lytBack.setOnClickListener(onBackClick);
	}

	private void initControlStyle() {
 
	}

	private void findControls() {
		btnBack = (ImageButton) findViewById(R.id.btnBack);
		lytBack = (LinearLayout) findViewById(R.id.lytBack);
		tViewTypes = (ListView)findViewById(R.id.tViewTypes);

	    loadingLayout = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
	}

	private void initData() {
		elements = new ArrayList<NDTreeNode>();
		elementsData = new ArrayList<NDTreeNode>();
		
		// The loading indicator stays visible until the UI-thread block below has bound the
		// adapter.
		this.loadingLayout.setVisibility(View.VISIBLE);
		NDApp.threadPool.submit(new Runnable() {
			@Override
			public void run() {
				try {
					// The pool thread pauses one second before loading, so the indicator shows for
					// at least that long.
					Thread.sleep(1000);
				} catch (InterruptedException e1) {
					e1.printStackTrace();
				}
				final List<EnRepClass> listRepClass = bzAcceptBill.getRepClass(AppVariable.INSTANCE.getCurrentUser().getComID(), acceptType);
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						for (EnRepClass repclass : listRepClass) {
							// The fifth argument is true when getEnd() is 0. The click listener
							// reads this flag through isHasChildren to tell branches from leaves.
							NDTreeNode node = new NDTreeNode(repclass.getClsName(), repclass.getGrade(), repclass.getClsCode(), repclass.getFCode(), 
									repclass.getEnd() == 0, false);
							if (repclass.getFCode().equals("00"))
								elements.add(node);
							else
								elementsData.add(node);
						}
						
				        // The adapter is created only after both lists are filled, so every node
				        // it receives is already in place.
				        NDTreeViewAdapter treeViewAdapter = new NDTreeViewAdapter(elements, elementsData, myInflater);
				        OnTreeViewItemClickListener treeViewItemClickListener = new OnTreeViewItemClickListener(treeViewAdapter);

				        tViewTypes.setAdapter(treeViewAdapter);
				        tViewTypes.setOnItemClickListener(treeViewItemClickListener);
				        
				        loadingLayout.setVisibility(View.GONE);
					}
				});
			}
		});
	}
	
	private class OnTreeViewItemClickListener extends NDTreeViewItemClickListener {
	    public OnTreeViewItemClickListener(NDTreeViewAdapter treeViewAdapter) {
	      super(treeViewAdapter);
	    }

	    @Override
	    public void onItemClick(AdapterView<?> parent, View view, int position, long id){
			// The base listener handles the tap first, which for branch nodes is the only effect.
			super.onItemClick(parent, view, position, id);
			
			// The adapter is taken from the tapped row's parent ListView, not from the one passed
			// to the constructor.
			NDTreeViewAdapter adapter = (NDTreeViewAdapter)((ListView)view.getParent()).getAdapter();
			NDTreeNode node = (NDTreeNode) adapter.getItem(position);
			if (!node.isHasChildren()) {
				Intent intent = new Intent();
				intent.putExtra(TYPE_CODE, node.getId());
				intent.putExtra(TYPE_NANE, node.getContentText());
				// The caller must match this result code. Leaving through the back controls sets
				// no result.
				setResult(BaseConst.RETURN_REPAIR_TYPE, intent);
				finish();
			}
	    }
	  }
	
	}
