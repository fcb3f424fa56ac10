/*
 * Shows a two-tab person picker: the "often" tab lists frequent people from
 * BzPerson.getOftenPersonList, and the "all" tab shows a search bar and lists
 * BzPerson.getPersonList results for the typed keyword. Each load runs on NDApp.threadPool and
 * stores its result in the shared listData field. A UI-thread step then hands that result to
 * setListAdapter, which reorders it by how well it matches inputString before building an
 * NDSelectPeopleAdapter. Tapping a row returns that person's fields as Intent extras with
 * RESULT_OK and finishes. The back button finishes without setting a result.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.erp.wine.R;
import com.erp.wine.repairs.bz.BzPerson;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import nd.erp.android.app.NDApp;
import nd.erp.android.common.AsyncRunner;
import nd.erp.android.control.NDButton;
import nd.erp.android.util.ToastHelper;

/**
 * Also implements TabContentFactory, though both tabs below take their content from a view id.
 */
public class NDSelectPerson extends Activity implements TabHost.TabContentFactory {
	/**
	 * Keys used both for the row maps from BzPerson and for the Intent extras returned to the
	 * caller; PARAMS_PERSONNAME_WITHCODE is only read for the row label and is never put into the
	 * result.
	 */
	public static String PARAMS_PERSONCODE = "personCode";
	public static String PARAMS_PERSONNAME = "personName";
	public static String PARAMS_DEPCODE = "depCode";
	public static String PARAMS_DEPNAME = "depName";
	public static String PARAMS_PHOTO_URL = "photoUrl";
	public static String PARAMS_EXTRA_VAR = "extraVar";
	public static String PARAMS_PERSONNAME_WITHCODE = "text";
	
	private View titleView;
	private TextView txtEdit;
	private ListView selectList;
	private NDButton btnCancel;
	private TabHost tabHost;
	/**
	 * Result of the most recent load; each background task overwrites it, and the UI-thread step
	 * that follows rebinds the list from it.
	 */
	private List<Map<String, String>> listData;
	/**
	 * Last trimmed, lower-cased search keyword; getReorderingList and all three comparators read
	 * this field directly.
	 */
	private String inputString = "";
	Pattern namePattern = Pattern.compile("^[\\u4e00-\\u9fa5]$");
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The views must be looked up after the layout is set, because initControls uses every one
		// of them.
		setContentView(R.layout.common_select_person);
		findControls();
		initControls();
		super.onCreate(savedInstanceState);
	}
	
	private Drawable clearIcon;	
	private Button btnSelectperson;
	
	/**
	 * 新建一个tab标签
	 */
	private ViewGroup newTabSpecView(String labelId, int iconResId) {
		ViewGroup rs = (ViewGroup) this.getLayoutInflater().inflate(R.layout.common_select_project_item_title, null);
		TextView title = (TextView)rs.findViewById(R.id.title);
		title.setText(labelId);
		ImageView icon = (ImageView) rs.findViewById(R.id.icon);
		icon.setImageResource(iconResId);
		
		return rs;
	}
	
	private void findControls(){		
		titleView = (View)findViewById(R.id.selectperson_title);
		txtEdit = (TextView)findViewById(R.id.selectperson_edit);
		selectList = (ListView)findViewById(R.id.selectperson_list);
		btnCancel = (NDButton)findViewById(R.id.selectperson_btnCancel);
		tabHost = (TabHost) findViewById(R.id.selectperson_tabhost);
		btnSelectperson = (Button)findViewById(R.id.selectperson_btn);
	}
	
	/**
	 * 初始化页面控件
	 */
	private void initControls() {
		// setup() must be called before adding tabs when the TabHost is found by id rather than
		// hosted by a TabActivity.
		tabHost.setup();
		ViewGroup imageView_often = newTabSpecView("常用", R.drawable.select_often_icon);
		ViewGroup imageView_all = newTabSpecView("所有", R.drawable.select_all_icon);
		
		// Both tabs share the same content view, so switching tabs only changes which list is
		// loaded into it.
		tabHost.addTab(tabHost.newTabSpec("often").setContent(R.id.selectperson_main).setIndicator(imageView_often));
		tabHost.addTab(tabHost.newTabSpec("all").setContent(R.id.selectperson_main).setIndicator(imageView_all));
		// The tab-change listener is attached further down, so these two switches load nothing;
		// the initial often-list load is started explicitly below.
		tabHost.setCurrentTab(1);
		tabHost.setCurrentTab(0);
		
		// The indicator is hidden again in the UI-thread step once the list is bound.
		findViewById(R.id.fullscreen_loading_indicator).setVisibility(View.VISIBLE);
		NDApp.threadPool.submit(new AsyncRunner(null) {			
			@Override
			public void run() {						
				listData = BzPerson.getOftenPersonList();
				NDSelectPerson.this.runOnUiThread(new Runnable() {				
					@Override
					public void run() {
						setListAdapter(listData);
						selectList.setOnItemClickListener(selectList_onItemClick);
						selectList.setOnItemClickListener(selectList_onItemClick);
						findViewById(R.id.fullscreen_loading_indicator).setVisibility(View.GONE);
					}
				});				
			}
		});
		
		btnCancel.setIconResID(R.drawable.cancel_label);
		btnCancel.setTextColor(getResources().getColor(R.color.text_color_light));
		btnCancel.setGap(17);
		btnCancel.setTextSize(15);
		btnCancel.setText("返回");

		// Set actions
		tabHost.setOnTabChangedListener(onTabChangeListener);
		// Shown as the right compound drawable of the search field while it holds text; see
		// afterTextChanged.
		clearIcon = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
		txtEdit.addTextChangedListener(txtEdit_onChanged);
		btnCancel.setOnClickListener(btnCancel_onClick);
		btnSelectperson.setOnClickListener(btnSelectPerson);
	}
	
	private TabHost.OnTabChangeListener onTabChangeListener = new TabHost.OnTabChangeListener() {
		
		@Override
		public void onTabChanged(String tabId) {
			// The search bar is only shown on the "all" tab. Clearing it there also fires
			// txtEdit_onChanged, which starts its own search when the previous keyword was not
			// empty.
			findViewById(R.id.fullscreen_loading_indicator).setVisibility(View.VISIBLE);
			if(tabId.equals("often")){
				titleView.setVisibility(View.GONE);
			}
			else if(tabId.equals("all")){
				titleView.setVisibility(View.VISIBLE);
				txtEdit.setText("");
			}
			// tabId is checked again on the worker thread; any id other than the two known ones
			// leaves listData unchanged and simply rebinds it.
			AsyncRunner runner = new AsyncRunner(null) {				
				@Override
				public void run() {
					if(tabId.equals("often")){
						listData = BzPerson.getOftenPersonList();
					}
					else if(tabId.equals("all")){
						// An empty keyword requests the unfiltered list.
						listData = BzPerson.getPersonList("");
					}
					NDSelectPerson.this.runOnUiThread(new Runnable() {
						
						@Override
						public void run() {
							setListAdapter(listData);
							findViewById(R.id.fullscreen_loading_indicator).setVisibility(View.GONE);
						}
					});					
				}
			};
			NDApp.threadPool.submit(runner);			
		}
	};
	
	private TextWatcher txtEdit_onChanged = new TextWatcher() {
		// Tracks whether the clear icon is currently hidden, so the drawable is set only when the
		// field switches between empty and non-empty.
		private boolean isnull = true;
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			// A new search starts only when the trimmed text differs from the stored keyword; for
			// example, adding a trailing space to "li" does not query again.
			if(!s.toString().trim().equals(inputString)){				
				inputString = s.toString().trim().toLowerCase();
				//搜索
				findViewById(R.id.fullscreen_loading_indicator).setVisibility(View.VISIBLE);
				NDApp.threadPool.submit(new AsyncRunner(null) {					
					@Override
					public void run() {
						// Reads inputString when the task runs, not when it was submitted.
						listData = BzPerson.getPersonList(inputString);
						
						NDSelectPerson.this.runOnUiThread(new Runnable() {							
							@Override
							public void run() {
								setListAdapter(listData);
								findViewById(R.id.fullscreen_loading_indicator).setVisibility(View.GONE);
							}
						});
					}
				});
			}
		}
		
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// Removes the clear icon when the text becomes empty, and shows it on the first
			// non-empty text.
			if (TextUtils.isEmpty(s)) {
				if (!isnull) {
					txtEdit.setCompoundDrawablesWithIntrinsicBounds(null, null,
							null, null);
					isnull = true;
				}
			} else {
				if (isnull) {
					txtEdit.setCompoundDrawablesWithIntrinsicBounds(null, null, clearIcon, null);
					isnull = false;
				}
			}
		}
	};
	
	private AdapterView.OnItemClickListener selectList_onItemClick = new AdapterView.OnItemClickListener() {
		@SuppressWarnings("unchecked")
		@Override
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {						
			// The adapter items are the maps of the reordered list, so the position leads straight
			// to the tapped person.
			Map<String, String> obj = (Map<String, String>) parent.getAdapter().getItem(position);
			// Only five keys are copied into the result; the photo URL and the labelled name are
			// not returned.
			Intent data = new Intent();
			data.putExtra(NDSelectPerson.PARAMS_PERSONCODE, obj.get(PARAMS_PERSONCODE));
			data.putExtra(NDSelectPerson.PARAMS_PERSONNAME, obj.get(PARAMS_PERSONNAME));			
			data.putExtra(NDSelectPerson.PARAMS_DEPCODE, obj.get(PARAMS_DEPCODE));
			data.putExtra(NDSelectPerson.PARAMS_DEPNAME, obj.get(PARAMS_DEPNAME));
			data.putExtra(NDSelectPerson.PARAMS_EXTRA_VAR, obj.get(PARAMS_EXTRA_VAR));
			setResult(Activity.RESULT_OK, data);
			finish();
		}
	};
	
	private View.OnClickListener btnCancel_onClick = new View.OnClickListener() {
		public void onClick(View v) {			
			finish();
		}
	};
	
	private View.OnClickListener btnSelectPerson = new View.OnClickListener() {					
		@Override
		public void onClick(View v) {
			// Searches with the raw field text, neither trimmed nor lower-cased as in the text
			// watcher, and shows a toast when the result is empty.
			findViewById(R.id.fullscreen_loading_indicator).setVisibility(View.VISIBLE);
			AsyncRunner runner = new AsyncRunner(new HashMap<String, String>()) {			
				@Override
				public void run() {							
					listData = BzPerson.getPersonList(txtEdit.getText().toString());
					NDSelectPerson.this.runOnUiThread(new Runnable() {							
						@Override
						public void run() {
							if(listData.size() == 0){
								ToastHelper.displayToastShort(NDSelectPerson.this, "对不起，服务器端查询不到结果");
							}
							setListAdapter(listData);
							findViewById(R.id.fullscreen_loading_indicator).setVisibility(View.GONE);
						}
					});
				}
			};
			NDApp.threadPool.submit(runner);
		}
	};

	
	protected void onResume() {
		super.onResume();
		// Keeps the search field from holding focus when the screen comes back.
		txtEdit.clearFocus();
	}

	private void setListAdapter(List<Map<String, String>> data) {
		// Collections.sort reorders the given list in place; a new adapter is built on each load,
		// and the count column is always shown.
		List<Map<String, String>> list = getReorderingList(data, inputString);		
		NDSelectPeopleAdapter adapter = new NDSelectPeopleAdapter(getBaseContext(), list);
		adapter.setCountVisibile(true);
		selectList.setAdapter(adapter);
	}
	
	/**
	 * Chooses a sort key from the keyword's characters: all digits sorts by personCode, all
	 * lower-case Latin letters by the sPersonPY field, and all characters in the CJK range by
	 * personName. Mixed keywords, an empty keyword or an empty list keep the loaded order.
	 * Example: "12" uses NumberComparator, "zh" uses FirstNameComparator, and "a1" is not sorted.
	 */
	private List<Map<String, String>> getReorderingList(List<Map<String, String>> list, String keyword) {
		Pattern pattern_All_Number = Pattern.compile("^[0-9]*$");
		Pattern pattern_First_Name = Pattern.compile("^[a-z]*$");
		Pattern pattern_All_Name = Pattern.compile("^[\u4e00-\u9fa5]*$");
		Matcher matcher_All_Number = pattern_All_Number.matcher(keyword);
		Matcher matcher_First_Name = pattern_First_Name.matcher(keyword);
		Matcher matcher_All_Name = pattern_All_Name.matcher(keyword);
		
		if(list.size()>0 && !keyword.trim().equals("")){
			if(matcher_All_Number.find()){			
				NumberComparator numberComparator = new NumberComparator(); 				
				Collections.sort(list, numberComparator);
			}
			else if(matcher_First_Name.find()){
				FirstNameComparator firstNameComparator = new FirstNameComparator();
				Collections.sort(list, firstNameComparator);
			}
			else if(matcher_All_Name.find()){
				AllNameComparator allNameComparator = new AllNameComparator();
				Collections.sort(list, allNameComparator);
			}
		}
		
		return list;
	}
	
	/**
	 * Orders by where inputString first occurs in personCode: an earlier match comes first, and a
	 * code without the match (index -1) goes ahead of every match. At equal positions the shorter
	 * code comes first, and at equal lengths the codes run in descending string order. Example
	 * with "12": "1203" (index 0) precedes "0120" (index 1), and "12" precedes "123".
	 */
	public class NumberComparator implements Comparator<Map<String, String>> {		
		@Override
		public int compare(Map<String, String> item1, Map<String, String> item2) {
			String str1 = item1.get(PARAMS_PERSONCODE);
			String str2 = item2.get(PARAMS_PERSONCODE);
			int pos1 = str1.indexOf(inputString);
			int pos2 = str2.indexOf(inputString);			
			if (str1.equals(str2)) {
                return 0;
            } else if (pos1 > pos2 || pos1 == pos2 && str1.length() > str2.length()) {
                return 1;
            } else if (pos1 == pos2 && str1.length() == str2.length() && str1.compareTo(str2) < 0) {
                return 1;
            } else {
                return -1;
            }
		}		
	}
	
	/**
	 * Same ordering rule as NumberComparator, applied to the lower-cased sPersonPY field.
	 */
	public class FirstNameComparator implements Comparator<Map<String, String>> {		
		@Override
		public int compare(Map<String, String> item1, Map<String, String> item2) {
			String str1 = item1.get("sPersonPY").toLowerCase();
			String str2 = item2.get("sPersonPY").toLowerCase();
			int pos1 = str1.indexOf(inputString);
			int pos2 = str2.indexOf(inputString);			
			if (str1.equals(str2)) {
                return 0;
            } else if (pos1 > pos2 || pos1 == pos2 && str1.length() > str2.length()) {
                return 1;
            } else if (pos1 == pos2 && str1.length() == str2.length() && str1.compareTo(str2) < 0) {
                return 1;
            } else {
                return -1;
            }
		}
	}
	
	/**
	 * Same ordering rule, applied to the lower-cased personName.
	 */
	public class AllNameComparator implements Comparator<Map<String, String>> {		
		@Override
		public int compare(Map<String, String> item1, Map<String, String> item2) {
			String str1 = item1.get("personName").toLowerCase();
			String str2 = item2.get("personName").toLowerCase();
			int pos1 = str1.indexOf(inputString);
			int pos2 = str2.indexOf(inputString);			
			if (str1.equals(str2)) {
                return 0;
            } else if (pos1 > pos2 || pos1 == pos2 && str1.length() > str2.length()) {
                return 1;
            } else if (pos1 == pos2 && str1.length() == str2.length() && str1.compareTo(str2) < 0) {
                return 1;
            } else {
                return -1;
            }
		}
	}
	
	/**
	 * Binds each row map to the person-item layout: a label from the "text" key, the department
	 * name, a fixed placeholder photo and, when enabled, the extraVar value as a count.
	 */
	public class NDSelectPeopleAdapter extends BaseAdapter {
		private List<Map<String, String>> lstItems = new ArrayList<Map<String, String>>();		
        private int selectPosition = -1;
        private boolean isShowCount = false;
        private Context context;
        private View view;
        
        class ViewHolder {
            ImageView imgPerson;
            TextView txtUserName;
            TextView txtCount;
            TextView txtDepName;
        }
        
        /**
         * Uses the given list directly rather than a copy, replacing the empty list from the field
         * initializer.
         */
        public NDSelectPeopleAdapter(Context context, List<Map<String, String>> mapListView) {
        	this.context = context;
        	lstItems = mapListView;
        }

        public int getCount() {        	
            return lstItems.size();
        }

        public Object getItem(int position) {
            return lstItems.get(position);
        }

        public long getItemId(int position) {
            return position;
        }

        @SuppressWarnings("unused")
		public void setSelectPosition(int position) { 
            selectPosition = position;
        }        
        
        public void setShowStatus(boolean isShow) {
        	isShowCount = isShow;
        }
        
        /**
         * Same effect as setShowStatus.
         */
        public void setCountVisibile(boolean vis) {
        	isShowCount = vis;
        }
        
        public View getView(int position, View convertView, ViewGroup parent) {
        		ViewHolder holder = null;
        		// A row's views are inflated and their children cached in a ViewHolder tag only
        		// when no recycled view is passed in; reused rows skip the lookups.
        		if(convertView==null)  {
        			convertView = LayoutInflater.from(context).inflate(R.layout.common_select_person_item, null);

        			holder = new ViewHolder();
                    holder.imgPerson = (ImageView) convertView.findViewById(R.id.selectperson_headPic);
                    holder.txtCount =  (TextView) convertView.findViewById(R.id.selectperson_count);
                    holder.txtUserName =  (TextView) convertView.findViewById(R.id.selectperson_text);
                    holder.txtDepName =  (TextView) convertView.findViewById(R.id.selectperson_peoDep);
                    convertView.setTag(holder);
                } else  {
                	holder=(ViewHolder)convertView.getTag();
                }
        		
        		@SuppressWarnings("unchecked")
				Map<String, Object> mapItem = (Map<String, Object>) getItem(position);                             
        		// Each row map must hold non-null "text" and depName values, plus extraVar when
        		// counts are shown, because toString is called on them.
        		holder.txtUserName.setText(mapItem.get(NDSelectPerson.PARAMS_PERSONNAME_WITHCODE).toString());
        		Bitmap map = BitmapFactory.decodeResource(getResources(), R.drawable.common_nophoto);
        		holder.imgPerson.setImageBitmap(map);
        		holder.txtDepName.setText(mapItem.get(NDSelectPerson.PARAMS_DEPNAME).toString());

        		if(isShowCount) {
        			holder.txtCount.setText(mapItem.get(NDSelectPerson.PARAMS_EXTRA_VAR).toString());
        			holder.txtCount.setVisibility(View.VISIBLE);
        		} else {
        			holder.txtCount.setVisibility(View.GONE);
        		} 

	            return convertView;
        }
 
    }

	@Override
	public View createTabContent(String tag) {
		// Builds a tab-indicator-style view labelled with the tag.
		ViewGroup view = newTabSpecView(tag, R.drawable.select_often_icon);
		return view;
	}
}
