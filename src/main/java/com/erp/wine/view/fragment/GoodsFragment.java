/*
 * Shows a goods catalogue: a pull-to-refresh XListView of goods loaded from the server, a
 * drop-down category list used as a filter, and a price header that toggles the sort direction.
 * Each server call runs on GlobalApp.threadPool and hands its result back through runOnUiThread.
 * When getActivity() has become null by the time the call returns, the result is dropped. The
 * filter lives in the fields typeCode and OrderType, which a getGoodsList task reads when it runs.
 * listRequest tags each load so only the newest one updates the list. The settings button uses the
 * same login-or-open-MyCenterActivity rule as GoldNetFrament.
 */
package com.erp.wine.view.fragment;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.ConstID;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseFragment;
import com.erp.wine.da.DaBaseMsg;
import com.erp.wine.da.DaNews;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnECGoods;
import com.erp.wine.entity.EnItemDetails;
import com.erp.wine.entity.EnMsgCard;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.entity.EnumMsgType;
import com.erp.wine.view.ExGoodsDetailActivity;
import com.erp.wine.view.MyInfoActivity;
import com.erp.wine.view.MyPropertyActivity;
import com.erp.wine.view.NewsListActivity;
import com.erp.wine.view.NoticeListActivity;
import com.erp.wine.view.adapter.ExBaseGoodsAdapter;
import com.erp.wine.view.adapter.TopNewsAdapter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.DateHelper;
import nd.erp.sdk.widget.XListView;

/**
 * 物品主页
 */
public class GoodsFragment extends BaseFragment implements View.OnClickListener, XListView.IXListViewListener {

    private ImageView imgRefresh;

    private RelativeLayout lytMain;
    private TextView txtCommunityName, txtNoData, txtType, txtPrice;
    private ImageButton ibtn_mySetting;
    private ViewPager scrollNews;
    private ListView lstMsgs, listTimeSpan;
    private XListView lstNews;
    private ProgressDialog dialog;


    private ImageButton btnTimeSelect = null;
    private LinearLayout lytTimeSelector = null;
    private ArrayList<EnMsgCard> msgList;
    /**
     * Read once when the fragment object is constructed, so the message and news handlers that use
     * it see the user current at that moment.
     */
    private EnUserInfo info = AppVariable.INSTANCE.getCurrentUser();
    private ExBaseGoodsAdapter adapter = null;
    private View rootView;
    private boolean IsTypeAsc = false;
    /**
     * Sort clause passed to getGoodsFromServer. It is empty until the price header is first
     * tapped, then " SoldPrice ASC " or " SoldPrice DESC ".
     */
    private String OrderType = "";
    /**
     * Starts false, so the first price tap flips it to true and sorts ascending.
     */
    private boolean IsPriceAsc = false;
    /**
     * Id of the chosen category. The empty string is also the id given to the 所有商品 entry that is
     * inserted at index 0 of the category list.
     */
    private String typeCode = "";
    /**
     * Incremented by each getGoodsList call. A load's result is applied only while its captured id
     * still equals this value.
     */
    private int listRequest = 0;
    /**
     * Server categories with the all-goods entry prepended. Click positions in listTimeSpan index
     * into this list directly.
     */
    private ArrayList<EnItemDetails> itemList = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Only looks up views here. Listeners and data are set up in onStart through
        // initComponents.
        rootView = inflater.inflate(R.layout.goods_main, container, false);
        findComponents();
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        // initComponents runs on every start. Listeners are set again, and both the goods types
        // and the goods list are fetched anew each time the fragment starts. The type list is
        // rebuilt with its first entry checked, so typeCode is reset to match it.
        typeCode = "";
        initComponents();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void findComponents() {
        txtCommunityName = (TextView) rootView.findViewById(R.id.txtCommunityName);
        imgRefresh = (ImageView) rootView.findViewById(R.id.imgRefresh);
        scrollNews = (ViewPager) rootView.findViewById(R.id.scrollPic);
        lstMsgs = (ListView) rootView.findViewById(R.id.lstMsgs);
        lstNews = (XListView) rootView.findViewById(R.id.lstNews);
        txtNoData = (TextView) rootView.findViewById(R.id.txtNoData);
        txtType = (TextView) rootView.findViewById(R.id.txtType);
        txtPrice = (TextView) rootView.findViewById(R.id.txtPrice);
        ibtn_mySetting = (ImageButton) rootView.findViewById(R.id.ibtn_mySetting);
        lytTimeSelector = (LinearLayout) rootView.findViewById(R.id.lytTimeSelector);
        listTimeSpan = (ListView) rootView.findViewById(R.id.listTimeSpan);
        lytMain = (RelativeLayout) rootView.findViewById(R.id.lytMain);
    }

    private void initComponents() {

        imgRefresh.setOnClickListener(this);

        txtPrice.setOnClickListener(this);

        // Load-more is turned off, which is why onLoadMore is empty. Refresh callbacks from the
        // list arrive at this fragment's onRefresh.
        lstNews.setPullLoadEnable(false);
        lstNews.setXListViewListener(this);

        lytMain.setOnClickListener(onBodyClick);

        txtType.setOnClickListener(this);

        // The goods load starts before the category fetch below, so the first list uses the empty
        // typeCode set in onStart.
        getGoodsList();

        UserCenterHelp.checkUserLogin(ibtn_mySetting);

        ibtn_mySetting.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                if (!UserCenterHelp.checkUserLogin())
                    UserCenterHelp.checkAndLogin(getActivity());
                else
                    startActivity(new Intent(getActivity(), MyCenterActivity.class));
            }
        });

        // Categories are fetched off the UI thread. The result is assigned to the itemList field
        // before the activity check, and the UI update then reads that field.
        GlobalApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                // 获取商品分类
                DaNews dal = new DaNews();
                itemList = dal.getGoodsTypes();

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // With a null or empty result, the selector keeps whatever adapter it had
                        // before and no all-goods entry is added.
                        if ((itemList == null) || (itemList.size() == 0)) {
                            return;
                        }
                        EnItemDetails details = new EnItemDetails();
                        details.setItemDetailsId("");
                        details.setItemName("所有商品");
                        // Prepending the all-goods entry shifts every server category down by one.
                        // For example, the first server category ends up at position 1, which
                        // keeps selector positions equal to itemList indexes.
                        itemList.add(0, details);
                        List<Map<String, Object>> lstTimeSpan = new ArrayList<Map<String, Object>>();
                        Map<String, Object> map;
                        for (int i = 0; i < itemList.size(); i++) {
                            map = new HashMap<String, Object>();
                            map.put("ItemText", itemList.get(i).getItemName());
                            lstTimeSpan.add(map);
                        }
                        BaseTimeSpanAdapter listAdapter = new BaseTimeSpanAdapter(lstTimeSpan);
                        // Marking position 0 matches the empty typeCode that onStart set, so the
                        // check mark and the filter agree.
                        listAdapter.setSelectPosition(0);
                        listTimeSpan.setAdapter(listAdapter);
                        listTimeSpan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                            @Override
                            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a category hides the selector, moves the check mark,
                                // stores that entry's id as the filter and reloads. OrderType is
                                // left unchanged, so the current price sort still applies.
                                lytTimeSelector.setVisibility(View.GONE);
                                listAdapter.setSelectPosition(position);
                                listAdapter.notifyDataSetInvalidated();
                                typeCode = itemList.get(position).getItemDetailsId();
                                getGoodsList();
                            }
                        });

                    }
                });
            }
        });
    }

    /**
     * 获取商品列表
     */
    private void getGoodsList() {
        // Only the latest load fills the list, so an earlier filter's answer cannot land over it.
        final int requestId = ++listRequest;
        GlobalApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                DaNews dal = new DaNews();

                // typeCode and OrderType are read here on the worker thread when the task runs,
                // not when getGoodsList was called.
                final ArrayList<EnECGoods> list = dal.getGoodsFromServer("3", "", "", "", "", OrderType, typeCode);

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (requestId != listRequest) {
                            return;
                        }
                        // The dialog is created only by a refresh-icon tap. It is dismissed by the
                        // newest load whether that load found goods or not.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // Stops the list's refresh and load-more states and stamps the current
                        // time as the refresh time before the rows are rebuilt.
                        lstNews_onLoaded();
                        if ((list != null) && (list.size() > 0)) {
                            lstNews.setVisibility(View.VISIBLE);
                            txtNoData.setVisibility(View.GONE);
                            List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();
                            Map<String, Object> map;
                            int icount = 0;
                            for (EnECGoods news : list) {
                                icount = icount + 1;
                                map = new HashMap<String, Object>();
                                map.put("GoodsId", news.getGoodsId());
                                map.put("title", news.getGoodsName());
                                map.put("keyword", news.getGoodsName());
                                map.put("content", news.getMemo());
                                map.put("pic", news.getPicPath());
                                map.put("sprice", news.getPrePrice());
                                map.put("price", news.getSoldPrice());
                                map.put("status", "");
                                // The first three goods in server order are flagged hot. With five
                                // goods, icount runs from 1 to 5: goods 1 to 3 get "1" and goods 4
                                // and 5 get "0". Under a price sort the hot flags therefore follow
                                // that order.
                                if (icount <= 3) {
                                    map.put("hot", "1");
                                } else {
                                    map.put("hot", "0");
                                }

                                adapterData.add(map);
                            }

                            // Each successful load builds a new adapter. The item listener reads
                            // the adapter field at click time, so it uses the latest data.
                            adapter = new ExBaseGoodsAdapter(activity, adapterData);
                            lstNews.setAdapter(adapter);
                            lstNews.setOnItemClickListener(new AdapterView.OnItemClickListener() {

                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    ExBaseGoodsAdapter newsAdapter = adapter;
                                    Map<String, Object> mapInfo = (Map<String, Object>) newsAdapter
                                            .getItem(position - 1);
                                    // A missing GoodsId is passed to the detail page as an empty
                                    // string rather than null.
                                    String s = mapInfo.get("GoodsId") == null ? "" : mapInfo.get("GoodsId").toString();
                                    Intent intent = new Intent(getActivity(), ExGoodsDetailActivity.class);
                                    intent.putExtra("GoodsId", s);
                                    startActivity(intent);
                                }
                            });
                        } else {
                            // A null or empty result hides the list and shows the no-data text.
                            // The previous adapter stays attached but is not visible.
                            lstNews.setVisibility(View.GONE);
                            txtNoData.setVisibility(View.VISIBLE);
                        }

                        lstNews.stopRefresh();

                    }
                });

            }
        });

    }

    private void lstNews_onLoaded() {
        lstNews.stopRefresh();
        lstNews.stopLoadMore();
        lstNews.setRefreshTime(DateHelper.DateTimeFormat(new Date()));
    }

    /**
     * 获取滚动新闻的信息
     */
    private void getScrollNewsMsgFromLocal() {
        GlobalApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                DaNews dal = new DaNews();
                // News is fetched from the server using the current typeCode as a filter.
                ArrayList<EnBaseNews> news = dal.getNewsFromServer("3", "", "", "", "", typeCode);
                if (news == null) {
                    news = new ArrayList<EnBaseNews>();
                }
                // A null or empty result becomes a single blank EnBaseNews. The pager then has at
                // least one page, and get(0) below has an element to return.
                if (news.size() == 0) {
                    EnBaseNews en = new EnBaseNews();
                    news.add(en);
                }
                final ArrayList<EnBaseNews> adapterData = news;

                final Activity activity = getActivity();
                if (activity == null) {
                    return;
                }
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 设置滚动新闻图片
                        scrollNews.setAdapter(new TopNewsAdapter(activity, adapterData, eventHandler));
                        scrollNews.setOnPageChangeListener(scrollNews_onPageChagne);
                        adapterData.get(0).getIntroduction();

                    }
                });

            }
        });

    }

    // 点击主体区域时隐藏分类选择
    private View.OnClickListener onBodyClick = new View.OnClickListener() {
        @Override
        public void onClick(View arg0) {
            lytTimeSelector.setVisibility(View.GONE);
        }
    };

    private View.OnClickListener onTimeSelectClick = new View.OnClickListener() {

        @Override
        public void onClick(View arg0) {

        }
    };

    // 消息列表的单击事件
    private AdapterView.OnItemClickListener lstMsgs_onItemClick = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            DaBaseMsg dal = new DaBaseMsg();

            // Positions 0 and 1 are fixed rows for notices and property messages. Each first marks
            // its message type as read for the user's id and community, inside this click handler,
            // then opens its list. Any other position does nothing.
            if (position == 0) {
                // 设置为已读信息
                dal.getReadMsg(info.getUserID(), info.getCommunityID(), String.valueOf(EnumMsgType.NOTICE.value));
                // 打开小区通知的Activity
                startActivity(new Intent(getActivity(), NoticeListActivity.class));
            } else if (position == 1) {
                // 设置为已读信息
                dal.getReadMsg(info.getUserID(), info.getCommunityID(), String.valueOf(EnumMsgType.PROPERTY.value));
                // 打开物业信息的Activity
                startActivity(new Intent(getActivity(), MyPropertyActivity.class));
            }

        }
    };

    @Override
    public void onClick(View v) {
        /**** 点击切换更新商品信息 ******/
        if (v.getId() == R.id.imgRefresh) {
            // The dialog is indeterminate and cannot be cancelled (the last two arguments are true
            // and false). It closes only when a getGoodsList result that is still current
            // dismisses it.
            dialog = ProgressDialog.show(getActivity(), "正在获取数据", "请稍候", true, false);
            getGoodsList();
        }

        // The category header only shows or hides the selector. The list reloads only when an
        // entry inside the selector is picked.
        if (v.getId() == R.id.txtType) {
            if (lytTimeSelector.getVisibility() == View.VISIBLE) {
                lytTimeSelector.setVisibility(View.GONE);
            } else {
                lytTimeSelector.setVisibility(View.VISIBLE);
            }
        }
        if (v.getId() == R.id.txtPrice) {
            // Each tap flips the direction: the first tap sorts ascending (▲), the second
            // descending (▼), and so on. typeCode is kept, so the sort applies within the chosen
            // category.
            IsPriceAsc = !IsPriceAsc;
            if (IsPriceAsc) {
                txtPrice.setText("价格▲");
                OrderType = " SoldPrice ASC ";
            } else {
                txtPrice.setText("价格▼");
                OrderType = " SoldPrice DESC ";
            }
            //商品分类还原
            txtType.setBackgroundColor(Color.TRANSPARENT);
            // Highlighting the price header while clearing the category header's background marks
            // price as the active ordering.
            txtPrice.setBackgroundColor(Color.parseColor("#fae698"));
            getGoodsList();
        }
    }

    // 滚动新闻点击事件的处理
    private final Handler eventHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case ConstID.NEWS_EVENT_CLICK_TOLIST_10003:
                    if ((info.getCommunityID() == null) || info.getCommunityID().equals("0")) {
                        // 打开个人信息的Activity
                        startActivity(new Intent(getActivity(), MyInfoActivity.class));
                    } else {
                        // 打开所有新闻的Activity
                        startActivity(new Intent(getActivity(), NewsListActivity.class));
                    }

                    break;
            }
        }
    };

    // 滚动新闻的翻页事件
    private ViewPager.OnPageChangeListener scrollNews_onPageChagne = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrollStateChanged(int arg0) {

        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {

        }

        @Override
        public void onPageSelected(int position) {
            EnBaseNews en = ((TopNewsAdapter) scrollNews.getAdapter()).getItem(position);
            en.getIntroduction();
        }
    };

    @Override
    public void onRefresh() {
        // Pull-down refresh reloads with the current category and sort, without showing the
        // progress dialog.
        getGoodsList();

    }

    @Override
    public void onLoadMore() {

    }

    /**
     * 商品分类列表Adapter
     */
    public class BaseTimeSpanAdapter extends BaseAdapter {
        private List<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>();
        private View view;
        /**
         * -1 means no row is selected. The fragment sets 0 right after building the adapter.
         */
        private int selectPosition = -1;

        public BaseTimeSpanAdapter(List<Map<String, Object>> mapListView) {
            // Keeps the caller's list itself, so the empty list created in the field initializer
            // is discarded.
            lstItems = mapListView;
        }

        @Override
        public int getCount() {
            return lstItems.size();
        }

        @Override
        public Object getItem(int position) {
            return lstItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        public void setSelectPosition(int position) {
            // Does not redraw the list. Callers must notify it, as the category click does with
            // notifyDataSetInvalidated.
            this.selectPosition = position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            ViewHolder holder = null;

            // Rows are recycled: a new row is inflated only when none is passed in, and its
            // ViewHolder is stored as the view tag so reuse skips findViewById.
            if (convertView == null) {
                view = rootView;

                convertView = View.inflate(getActivity(), R.layout.repairs_billlist_timespanitem, null);

                holder = new ViewHolder();

                holder.imgSelected = (ImageView) convertView.findViewById(R.id.imgSelected);
                holder.txtTimeSpan = (TextView) convertView.findViewById(R.id.txtTimeSpan);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Map<String, Object> mapItem = (Map<String, Object>) getItem(position);

            holder.txtTimeSpan.setText(mapItem.get("ItemText").toString());
            // Both branches set the text style and the image visibility, so a recycled row never
            // keeps the look of the position it showed before.
            if (position == selectPosition) {
                holder.txtTimeSpan.setTextAppearance(getActivity().getBaseContext(),
                        R.style.repairs_billlist_timespan_selected);
                holder.imgSelected.setVisibility(View.VISIBLE);
            } else {
                holder.txtTimeSpan.setTextAppearance(getActivity().getBaseContext(),
                        R.style.repairs_billlist_timespan_unselected);
                // INVISIBLE rather than GONE keeps the image's space, so the text stays aligned
                // across selected and unselected rows.
                holder.imgSelected.setVisibility(View.INVISIBLE);
            }
            return convertView;
        }

        class ViewHolder {
            TextView txtTimeSpan;
            ImageView imgSelected;
        }
    }

}
