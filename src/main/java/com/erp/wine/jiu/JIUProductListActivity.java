/*
 * Shows a filterable list of products for one store type and adds a tapped product to the shopping
 * cart. onCreate reads the type code, name and source from the intent, then findComponents binds
 * the views and initComponents wires them up. initComponents calls initEvents, which restores the
 * saved location and starts the Baidu location client, and getTypeList, which fills the three
 * selector lists; it then loads the products after a short delay. Choosing an entry in a selector,
 * pulling to refresh, tapping the refresh button or accepting a new city all set filter fields or
 * mLocation and call getProductList again. Only the newest of those requests may fill the list.
 */
package com.erp.wine.jiu;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.da.DaKeyPairConfig;
import com.erp.wine.entity.EnBaseNews;
import com.erp.wine.entity.EnKeyPairConfig;
import com.erp.wine.entity.EnNewsOfDay;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.jiu.adapter.JIUProductListAdapter;
import com.erp.wine.jiu.adapter.JIUProductTypeAdapter;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUAreaInfo;
import com.erp.wine.jiu.entity.EnJIUProductInfo;
import com.erp.wine.jiu.entity.EnJIUReturnMsg;
import com.erp.wine.jiu.entity.EnJIUTypeResource;
import com.nineoldandroids.view.ViewHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.DateHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.widget.XListView;

/**
 * onClick dispatches taps by view id. onRefresh is the pull-to-refresh callback of the main
 * XListView, and onLoadMore is its load-more callback.
 */
public class JIUProductListActivity extends FragmentActivity implements View.OnClickListener, XListView.IXListViewListener {
    private ImageView imgBack;
    private ImageView imgRefresh;
    private XListView lstProductList;
    private TextView txtNoData;
    private View rootView;
    private final int preCount = 10;
    private JIUProductListAdapter adapter;
    private final String TAG = JIUProductListActivity.class.getSimpleName();
    private int pageNum = 1;


    /**
     * Every server call goes through this helper, and each call runs on GlobalApp.threadPool
     * rather than on the UI thread.
     */
    private bzJIUHelper JIUHelper;
    private JIUProductTypeAdapter mTypedapter;

    /**
     * The helper is built here so that it exists before onCreate and before any of the pool tasks
     * that use it.
     */
    public JIUProductListActivity() {
        JIUHelper = new bzJIUHelper();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires requestWindowFeature to run before setContentView; called afterwards,
        // it throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.jiu_product_list);
        // The starting intent must carry extras. With none, getExtras returns null and the next
        // line throws a NullPointerException.
        Bundle bundle = getIntent().getExtras();
        // This replaces the field's default type code. If the "typecode" extra is absent,
        // getString returns null and null is what reaches the product query.
        StoreType = bundle.getString("typecode");
        StoreName = bundle.getString("typename");
        SourceType = bundle.getString("source");
        // findComponents must run first, because initComponents and initEvents dereference every
        // view it assigns.
        findComponents();
        initComponents();
    }

    @Override
    protected void onDestroy() {
        // mLocationClient is created in initEvents. Unregistering the listener and stopping the
        // client keeps location callbacks from reaching a destroyed activity.
        if (mLocationClient != null) {
            mLocationClient.unRegisterLocationListener(myListener);
            mLocationClient.stop();
        }
        super.onDestroy();
    }

    private void findComponents() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        imgRefresh = (ImageView) findViewById(R.id.imgRefresh);
        lstProductList = (XListView) findViewById(R.id.lstProductList);
        txtNoData = (TextView) findViewById(R.id.txtNoData);
        imgRightMenu = (ImageView) findViewById(R.id.imgRightMenu);
        imgLeftMenu = (ImageView) findViewById(R.id.imgLeftMenu);

        lytMeijiu = (RelativeLayout) findViewById(R.id.lytMeijiu);
        lytshangquan = (RelativeLayout) findViewById(R.id.lytshangquan);
        lytpaixu = (RelativeLayout) findViewById(R.id.lytpaixu);
        lytshaixuan = (RelativeLayout) findViewById(R.id.lytshaixuan);
        lytTypeSelect = (RelativeLayout) findViewById(R.id.lytTypeSelect);

        lstMeijiu = (XListView) findViewById(R.id.lstMeijiu);
        lstShangquan = (XListView) findViewById(R.id.lstShangquan);
        lstOrder = (XListView) findViewById(R.id.lstOrder);
        txtLocation = (TextView) findViewById(R.id.txtLocation);
        txtTitle = (TextView) findViewById(R.id.txtTitle);
        txtMainType = (TextView) findViewById(R.id.txtMainType);

        lytMain = (RelativeLayout) findViewById(R.id.lytMain);


        mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);
        // Locking the right drawer closed means a swipe cannot open it; only OpenRightMenu opens
        // it, and onDrawerClosed locks it again. The left drawer is not locked here.
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
    }

    private RelativeLayout lytMeijiu;
    private RelativeLayout lytshangquan;
    private RelativeLayout lytpaixu;
    private RelativeLayout lytshaixuan;
    private RelativeLayout lytTypeSelect;

    private XListView lstMeijiu;
    private XListView lstShangquan;
    private XListView lstOrder;
    private ImageView imgRightMenu;
    private ImageView imgLeftMenu;
    private TextView txtLocation;
    private TextView txtTitle;
    private TextView txtMainType;

    private JIUProductTypeAdapter mOrderAdapter;
    private JIUProductTypeAdapter mAreadapter;
    private RelativeLayout lytMain;

    private DrawerLayout mDrawerLayout;


    /**
     * Wires every click and list listener, shows the store name in the title and on the first
     * selector tab, then starts the location and type-list loads and finally the product load.
     */
    private void initComponents() {
        imgBack.setOnClickListener(this);
        imgRefresh.setOnClickListener(this);
        lstProductList.setXListViewListener(this);
        // Pull-to-load is off for the product list, so only pull-to-refresh can trigger a
        // callback, and that callback reloads through onRefresh.
        lstProductList.setPullLoadEnable(false);
        lytMeijiu.setOnClickListener(this);
        lytshangquan.setOnClickListener(this);
        lytpaixu.setOnClickListener(this);
        lytshaixuan.setOnClickListener(this);
        lytMain.setOnClickListener(this);
        lytTypeSelect.setOnClickListener(this);
        // The three selector lists have both pull gestures turned off, so they behave as plain
        // lists inside the selector overlay.
        lstMeijiu.setPullLoadEnable(false);
        lstMeijiu.setPullRefreshEnable(false);
        lstShangquan.setPullLoadEnable(false);
        lstShangquan.setPullRefreshEnable(false);
        lstOrder.setPullLoadEnable(false);
        lstOrder.setPullRefreshEnable(false);
        txtTitle.setText(StoreName);
        txtMainType.setText(StoreName);

        news = new ArrayList<EnBaseNews>();
        // initEvents runs before the product load is scheduled, so a location restored from saved
        // config is already in mLocation when the first query reads it.
        initEvents();
        getTypeList();
        // The handler is created on the UI thread, so getProductList runs there 500 ms later. A
        // location fix that arrives in that window replaces mLocation before the pool task reads
        // it.
        Handler delay = new Handler();
        delay.postDelayed(new Runnable() {
            public void run() {
                getProductList();
            }
        }, 500);
    }

    /**
     * This default applies only until onCreate overwrites it from the "typecode" extra.
     */
    private String StoreType = "ab561f9d-292a-4c8e-b9a4-99ec5b8bb0b6";
    private String StoreName = "";
    /**
     * TCtype is never changed in this class and goes to the product query as an empty string.
     */
    private String TCtype = "";
    private String SourceType = "";

    /**
     * Fetches the sort types, the areas and the resource types for SourceType on a pool thread,
     * then builds the three selector adapters on the UI thread. A list that comes back null or
     * empty is skipped, and its selector then has neither an adapter nor a click listener.
     */
    private void getTypeList() {
        GlobalApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final List<EnJIUTypeResource> orderTypeList = JIUHelper.GetSortType();
                final List<EnJIUAreaInfo> areaType = JIUHelper.getAreas();
                final List<EnJIUTypeResource> jiuType = JIUHelper.getResourceList(SourceType);

                runOnUiThread(new Runnable() {
                    public void run() {
                        if (orderTypeList != null && orderTypeList.size() > 0) {
                            List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
                            Map<String, Object> map = new HashMap<String, Object>();
                            // The leading "默认排序" (default sort) row has a "code" key but no "id"
                            // key. Choosing it makes mapItem.get("id") null, which sets orderType
                            // to "" and clears the sort.
                            map.put("title", "默认排序");
                            map.put("code", "");
                            listMap.add(map);
                            for (int i = 0; i < orderTypeList.size(); i++) {
                                Map<String, Object> map1 = new HashMap<String, Object>();
                                map1.put("title", orderTypeList.get(i).getResourceName());
                                map1.put("id", orderTypeList.get(i).getID());
                                listMap.add(map1);
                            }
                            mOrderAdapter = new JIUProductTypeAdapter(getBaseContext(), listMap);

                            lstOrder.setAdapter(mOrderAdapter);

                            lstOrder.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The code treats position as one past the adapter index: the
                                    // first data row arrives as 1 and reads item 0.
                                    Map<String, Object> mapItem = (Map<String, Object>) mOrderAdapter.getItem(position - 1);
                                    // The overlay is closed before the reload starts. The sType
                                    // passed here is ignored whenever bOpen is false.
                                    openSelector("3", false);
                                    orderType = mapItem.get("id") == null ? "" : mapItem.get("id").toString();
                                    getProductList();
                                }
                            });
                        }

                        if (areaType != null && areaType.size() > 0) {
                            List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
                            Map<String, Object> map = new HashMap<String, Object>();
                            // The leading "所有区域" (all areas) row carries an empty areaid, so
                            // choosing it clears the area filter.
                            map.put("title", "所有区域");
                            map.put("id", "");
                            map.put("areaid", "");
                            listMap.add(map);
                            for (int i = 0; i < areaType.size(); i++) {
                                Map<String, Object> map1 = new HashMap<String, Object>();
                                map1.put("title", areaType.get(i).getCountyName());
                                map1.put("id", areaType.get(i).getID());
                                // "id" and "areaid" both hold the area's ID. Only "areaid" is read
                                // when an area is picked.
                                map1.put("areaid", areaType.get(i).getID());
                                listMap.add(map1);
                            }
                            mAreadapter = new JIUProductTypeAdapter(getBaseContext(), listMap);

                            lstShangquan.setAdapter(mAreadapter);

                            lstShangquan.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Map<String, Object> mapItem = (Map<String, Object>) mAreadapter.getItem(position - 1);
                                    areaId = mapItem.get("areaid") == null ? "" : mapItem.get("areaid").toString();
                                    openSelector("2", false);
                                    getProductList();
                                }
                            });
                        }
                        // Unlike the other two lists, this one gets no leading catch-all row, so
                        // each row carries a real type id and picking any row sets menuId to that
                        // id.
                        if (jiuType != null && jiuType.size() > 0) {
                            List<Map<String, Object>> listMap = new ArrayList<Map<String, Object>>();
                            for (int i = 0; i < jiuType.size(); i++) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("title", jiuType.get(i).getResourceName());
                                // "plus" holds the resource's remark, for the adapter to show
                                // beside the title.
                                map.put("plus", jiuType.get(i).getRemark());
                                map.put("id", jiuType.get(i).getID());
                                listMap.add(map);
                            }
                            mTypedapter = new JIUProductTypeAdapter(getBaseContext(), listMap);
                            lstMeijiu.setAdapter(mTypedapter);

                            lstMeijiu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    Map<String, Object> mapItem = (Map<String, Object>) mTypedapter.getItem(position - 1);
                                    menuId = mapItem.get("id") == null ? "" : mapItem.get("id").toString();
                                    openSelector("1", false);
                                    getProductList();
                                }
                            });
                        }
                    }
                });
            }
        });
    }

    /**
     * These are the filter values sent with every product query. areaId, menuId and orderType are
     * set by the selector lists. Distance, subscribe and priceArea are never assigned here, so
     * subscribe and priceArea always go to the query as empty strings.
     */
    private String areaId = "";
    private String Distance = "";
    private String orderType = "";
    private String menuId = "";
    private String subscribe = "";
    private String priceArea = "";

    /**
     * When bOpen is true, it shows the overlay and exactly one list: "1" shows the type list, "2"
     * the area list and "3" the sort list. When bOpen is false, it hides the overlay and leaves
     * the inner lists as they are.
     */
    private void openSelector(String sType, boolean bOpen) {
        if (bOpen) {
            lytTypeSelect.setVisibility(View.VISIBLE);
            lstMeijiu.setVisibility(View.GONE);
            lstShangquan.setVisibility(View.GONE);
            lstOrder.setVisibility(View.GONE);
            if (sType == "1") {
                lstMeijiu.setVisibility(View.VISIBLE);
            } else if (sType == "2") {
                lstShangquan.setVisibility(View.VISIBLE);
            } else if (sType == "3") {
                lstOrder.setVisibility(View.VISIBLE);
            }
        } else {
            lytTypeSelect.setVisibility(View.GONE);
        }
    }

    private LocationClient mLocationClient = null;
    private BDLocationListener myListener = new MyLocationListener();
    /**
     * listRequest is only incremented and compared on the UI thread. getProductList is always
     * invoked from UI callbacks, and its check runs inside runOnUiThread.
     */
    private int listRequest = 0;

    /**
     * Queries products on a pool thread using the current location and filters, then rebuilds the
     * list adapter on the UI thread. Each call replaces the previous adapter instead of appending
     * to it.
     */
    private void getProductList() {
        // Only the latest load fills the list, so an earlier filter's answer cannot land over it.
        final int requestId = ++listRequest;
        GlobalApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                String log = "";
                String lat = "";
                String radius = "";
                // Without any location, all three coordinates go to the query as empty strings.
                // mLocation may come from saved config or from a GPS or network fix, or it may be
                // null.
                if (mLocation != null) {
                    log = String.valueOf(mLocation.getLongitude());
                    lat = String.valueOf(mLocation.getLatitude());
                    radius = String.valueOf(mLocation.getRadius());
                }
                // The arguments are longitude, latitude and radius, then a fixed value, then the
                // store type, TCtype and the area, type, sort, subscribe and price filters, in
                // that order.
                final List<EnJIUProductInfo> list = JIUHelper.getProductList(log, lat, radius, "100000", StoreType, TCtype, areaId, menuId, orderType, subscribe, priceArea);
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A stale answer also skips dismissing the dialog and stopping the pull
                        // header. Both are done only by the newest request's answer.
                        if (requestId != listRequest) {
                            return;
                        }
                        // dialog is non-null only after the refresh button has been pressed at
                        // least once.
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        // The pull header is stopped whether the query found products or not.
                        lstNews_onLoaded();
                        // A list whose first item has a null ID counts as empty, so the no-data
                        // text is shown in place of the list.
                        if (list != null && list.size() > 0 && list.get(0).getID() != null) {
                            txtNoData.setVisibility(View.GONE);
                            List<Map<String, Object>> adapterData = new ArrayList<Map<String, Object>>();
                            for (EnJIUProductInfo news : list) {
                                String sDistance = "";
                                if (news.getDistance() != null) {
                                    // Distances are shown with two decimals: "3.14159" becomes
                                    // "3.14" and "12" becomes "12.00".
                                    DecimalFormat df = new DecimalFormat("##0.00");
                                    // getDistance must return a numeric string; otherwise
                                    // Double.valueOf throws NumberFormatException.
                                    double iDistance = Double.valueOf(news.getDistance());
                                    sDistance = df.format(iDistance);
                                }
                                String s = "0";
                                if (news.getAttribute() != null) {
                                    // "mianyy" becomes "1" only when the attribute string contains
                                    // this fixed identifier. A null attribute or one without the
                                    // identifier leaves it "0".
                                    if (news.getAttribute().indexOf("f0cebbf2-2e55-4928-b474-690248738aae") > -1) {
                                        s = "1";
                                    }
                                }

                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("topstore", news.getIsRecommend());
                                map.put("mianyy", s);
                                map.put("storename", news.getStoreName());
                                map.put("productname", news.getProductName());
                                map.put("downinfo", "");
                                map.put("cutinfo", "");
                                // When the distance is null, sDistance stays empty and the cell
                                // shows just "km".
                                map.put("disstance", sDistance + "km");
                                map.put("price", news.getPrice());
                                map.put("oprice", news.getMarketPrice());
                                // "已售" means "sold" and is prefixed to the inventory count the
                                // server returns.
                                map.put("num", "已售" + news.getOldInventory());
                                map.put("storeid", news.getStoreId());
                                map.put("phone", news.getTel());
                                map.put("productid", news.getID());
                                map.put("pic", news.getFilePath1());
                                adapterData.add(map);
                            }
                            // eventHandler is passed to the adapter so that a row can post message
                            // 101 with a product id, which starts the cart flow.
                            adapter = new JIUProductListAdapter(JIUProductListActivity.this, adapterData, eventHandler);
                            lstProductList.setVisibility(View.VISIBLE);
                            lstProductList.setAdapter(adapter);
                            lstProductList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    // The same offset of one applies here. The selected index is
                                    // stored in the adapter, and the list redraws to show the
                                    // selection.
                                    adapter.setSelectPosition(position - 1);
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        } else {
                            // An empty or null result hides the list, so the previous products do
                            // not stay on screen.
                            txtNoData.setVisibility(View.VISIBLE);
                            lstProductList.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

    }

    class MsgSorter implements Comparator<EnBaseNews> {
        public int compare(EnBaseNews msg1, EnBaseNews msg2) {
            return 1;
        }
    }


    private ProgressDialog dialog;

    /**
     * Each of the three tabs opens its own list, whether or not the overlay is already showing,
     * which switches lists in place. Tapping the main area or the overlay background closes the
     * overlay.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.imgBack:
                this.finish();
                break;
            case R.id.imgRefresh:
                // The progress dialog is indeterminate and cannot be cancelled. It stays up until
                // the newest product request dismisses it.
                dialog = ProgressDialog.show(JIUProductListActivity.this, "正在刷新", "请稍候", true, false);
                getProductList();
                break;
            case R.id.lytMeijiu:
                if (lytTypeSelect.getVisibility() == View.VISIBLE) {
                    openSelector("1", true);
                } else {
                    openSelector("1", true);
                }
                break;
            case R.id.lytshangquan:
                if (lytTypeSelect.getVisibility() == View.VISIBLE) {
                    openSelector("2", true);
                } else {
                    openSelector("2", true);
                }
                break;
            case R.id.lytpaixu:
                if (lytTypeSelect.getVisibility() == View.VISIBLE) {
                    openSelector("3", true);
                } else {
                    openSelector("3", true);
                }
                break;
            case R.id.lytMain:
                openSelector("1", false);
                break;
            case R.id.lytTypeSelect:
                openSelector("1", false);
                break;
        }
    }

    /**
     * A pull-to-refresh reloads the list with the current filters and location.
     */
    @Override
    public void onRefresh() {
        getProductList();
    }

    @Override
    public void onLoadMore() {
        pageNum = pageNum + 1;
    }

    private ArrayList<EnBaseNews> news;
    private ArrayList<EnNewsOfDay> adapterData;
    private static final int DELAY_TIME = 60 * 5 * 1000;
    private String localLastDate;
    /**
     * The handler is created with the activity on the UI thread, so handleMessage runs there.
     * Message 101 carries "productid" in its data Bundle.
     */
    private final Handler eventHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {


            switch (msg.what) {
                case 101://点击加入购物车
                    String productId = msg.getData().getString("productid");
                    BuyAndTurnShopCar(productId);
                    break;
            }

        }
    };
    private EnUserInfo info = AppVariable.INSTANCE.getCurrentUser();


    /**
     * Adds the product to the cart on a pool thread, then acts on the reply on the UI thread.
     * AppVariable.INSTANCE.getJIUUserInfo() must be non-null when the task runs.
     */
    private void BuyAndTurnShopCar(String productId) {
        GlobalApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                final EnJIUReturnMsg returnMsg = JIUHelper.InsertShoppingCar(productId, AppVariable.INSTANCE.getJIUUserInfo().getID());
                runOnUiThread(new Runnable() {
                    public void run() {
                        // A null reply produces no toast and no navigation.
                        if (returnMsg != null) {
                            // An error number takes precedence over any success fields: its
                            // content is toasted, and error "901" also opens the shopping cart
                            // list.
                            if (returnMsg.geterrorNo() != null) {
                                ToastHelper.displayToastLong(getBaseContext(), returnMsg.geterrorContent());
                                if (returnMsg.geterrorNo().equals("901")) {
                                    startActivity(new Intent(getBaseContext(), JIUShopCarListActivity.class));
                                }
                            } else if (returnMsg.getsuccessNo() != null && returnMsg.getsuccessNo().equals("1")) {
                                Intent intent = new Intent(getBaseContext(), JIUOrderComfirmActivity.class);
                                startActivity(intent);
                            } else {
                                ToastHelper.displayToastLong(getBaseContext(), returnMsg.getsuccessContent());
                            }
                        }
                    }
                });
            }
        });
    }


    /**
     * Ends both pull states of the product list and stamps the refresh time with the current date
     * and time.
     */
    private void lstNews_onLoaded() {
        lstProductList.stopRefresh();
        lstProductList.stopLoadMore();
        lstProductList.setRefreshTime(DateHelper.DateTimeFormat(new Date()));
    }

    private boolean loadingFromService = true;
    private boolean isShowMore = true;
    /**
     * Key-value config store. The saved city, province, district, longitude, latitude and radius
     * all live under the "GLOABAL_EC_USERINFO" group.
     */
    private final DaKeyPairConfig dal = new DaKeyPairConfig();

    public void OpenRightMenu(View v) {
        // Unlocking after opening lets the user swipe the drawer shut.
        mDrawerLayout.openDrawer(Gravity.RIGHT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.RIGHT);
    }

    /**
     * onDrawerClosed locks only the right drawer again, so once opened here the left drawer stays
     * unlocked.
     */
    public void OpenLeftMenu(View v) {
        mDrawerLayout.openDrawer(Gravity.LEFT);
        mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED, Gravity.LEFT);
    }

    /**
     * Restores the last saved location, starts one location request, and wires the menu buttons
     * and the drawer animation.
     */
    private void initEvents() {
        String sCityName = dal.getKeyPairConfig("GLOABAL_EC_USERINFO", "GLOAB_CURRENT_CITY");
        // The saved location is restored only when a city has been stored; otherwise mLocation
        // stays null until a fix arrives.
        if (sCityName != null && !sCityName.isEmpty()) {
            String sPro = dal.getKeyPairConfig("GLOABAL_EC_USERINFO", "GLOAB_CURRENT_PRO");
            String sLog = dal.getKeyPairConfig("GLOABAL_EC_USERINFO", "GLOAB_CURRENT_LOG");
            String sLat = dal.getKeyPairConfig("GLOABAL_EC_USERINFO", "GLOAB_CURRENT_LAT");
            String sRadius = dal.getKeyPairConfig("GLOABAL_EC_USERINFO", "GLOAB_CURRENT_RADIUS");
            String sDis = dal.getKeyPairConfig("GLOABAL_EC_USERINFO", "GLOAB_CURRENT_DIS");
            txtLocation.setText("当前：" + sPro + sCityName + sDis);
            mLocation = new BDLocation();
            // The saved latitude, longitude and radius must parse as numbers, since Double.valueOf
            // and Float.valueOf throw on null or non-numeric text. The listener saves all six keys
            // together when the user accepts a new city.
            mLocation.setLatitude(Double.valueOf(sLat));
            mLocation.setLongitude(Double.valueOf(sLog));
            mLocation.setRadius(Float.valueOf(sRadius));
        }

        // The application context is used so the client does not hold on to this activity.
        mLocationClient = new LocationClient(getApplicationContext());
        //声明LocationClient类
        mLocationClient.registerLocationListener(myListener);
        //注册监听函数

        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        //设置定位模式为高精度
        option.setCoorType("bd09ll");
        //设置返回的定位结果坐标系

        int span = 1000 * 60 * 5;
        // The span asks for a fix every five minutes, but the listener stops the client after its
        // first non-null callback.
        option.setScanSpan(span);
        //设置发起定位请求的间隔

        option.setIsNeedAddress(true);
        //需要地址信息

        option.setNeedDeviceDirect(true);
        //需要设备方向结果

        mLocationClient.setLocOption(option);

        // start begins the client and requestLocation asks for the first fix. Both run only if the
        // client is not already running.
        if (!mLocationClient.isStarted()) {
            mLocationClient.start();
            mLocationClient.requestLocation();
        }
        imgRightMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenRightMenu(v);

            }
        });
        imgLeftMenu.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                OpenLeftMenu(v);

            }
        });

        // Animates the main content while a drawer slides. onDrawerClosed locks the right drawer
        // again after either drawer closes.
        mDrawerLayout.setDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerStateChanged(int newState) {
            }

            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                // Child 0 of the DrawerLayout is taken to be the main content view.
                View mContent = mDrawerLayout.getChildAt(0);
                View mMenu = drawerView;
                // scale runs from 1 when the drawer is closed to 0 when it is open. rightScale
                // shrinks the content from 1.0 to 0.8: at slideOffset 0.5, scale is 0.5 and
                // rightScale is 0.9.
                float scale = 1 - slideOffset;
                float rightScale = 0.8f + scale * 0.2f;


                // Each drawer view must carry a tag, because a null tag throws here. Only the one
                // tagged "LEFT" gets the left animation; every other drawer gets the right one.
                if (drawerView.getTag().equals("LEFT")) {
                    // The left menu grows from 0.7 to 1.0 and fades in from alpha 0.6 to 1.0. At
                    // slideOffset 0.5, leftScale is 0.85 and alpha is 0.8.
                    float leftScale = 1 - 0.3f * scale;
                    ViewHelper.setScaleX(mMenu, leftScale);
                    ViewHelper.setScaleY(mMenu, leftScale);
                    ViewHelper.setAlpha(mMenu, 0.6f + 0.4f * (1 - scale));
                    // The content slides right by the menu width times slideOffset and shrinks
                    // about the middle of its left edge.
                    ViewHelper.setTranslationX(mContent, mMenu.getMeasuredWidth() * (1 - scale));
                    ViewHelper.setPivotX(mContent, 0);
                    ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                } else {
                    // For the right drawer, the content slides left by the menu width times
                    // slideOffset and shrinks about the middle of its right edge.
                    ViewHelper.setTranslationX(mContent, -mMenu.getMeasuredWidth() * slideOffset);
                    ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
                    ViewHelper.setPivotY(mContent, mContent.getMeasuredHeight() / 2);
                    mContent.invalidate();
                    ViewHelper.setScaleX(mContent, rightScale);
                    ViewHelper.setScaleY(mContent, rightScale);
                }

            }

            @Override
            public void onDrawerOpened(View drawerView) {

            }

            @Override
            public void onDrawerClosed(View drawerView) {
                mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
            }
        });
        // A click on the drawer layout itself closes the selector overlay.
        mDrawerLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSelector("1", false);
            }
        });
    }

    /**
     * Set from saved config in initEvents or by the location listener, and read by each product
     * query.
     */
    private BDLocation mLocation;

    /**
     * 实现实位回调监听
     */
    class MyLocationListener implements BDLocationListener {


        /**
         * A null location returns at once and leaves the client running. Any other callback,
         * successful or failed, ends with the client stopped, so one further fix needs start to be
         * called again.
         */
        @Override
        public void onReceiveLocation(BDLocation location) {
            //Receive Location
            if (location == null) {
                return;
            }
            int locType = location.getLocType();

            longitude = location.getLongitude();
            latitude = location.getLatitude();
            altitude = location.getAltitude();
            if (locType == BDLocation.TypeGpsLocation || locType == BDLocation.TypeNetWorkLocation) {
                // mLocation is replaced only by a GPS or network fix, so a failed fix keeps the
                // previous coordinates for the next product query.
                mLocation = location;
                // The label is updated from the new fix before the user has accepted or declined
                // the city switch.
                txtLocation.setText("当前：" + location.getProvince() + location.getCity() + location.getDistrict());
                String cityName = dal.getKeyPairConfig("GLOABAL_EC_USERINFO", "GLOAB_CURRENT_CITY");
                // The prompt appears when the fix's city differs from the saved one. That includes
                // the case where no city is saved, because equals(null) is false.
                if (location.getCity() != null && !location.getCity().equals(cityName)) {
                    // "是" (yes) saves all six location keys and reloads the products. "否" (no)
                    // saves nothing, although mLocation already holds the new fix.
                    new AlertDialog.Builder(JIUProductListActivity.this).setTitle("确认")
                            .setMessage("当前定位在" + location.getCity() + ",是否进行切换？")
                            .setPositiveButton("是", new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    EnKeyPairConfig eCity = new EnKeyPairConfig("GLOAB_CURRENT_CITY", location.getCity(), "GLOABAL_EC_USERINFO");
                                    dal.setKeyPairConfig(eCity);
                                    // String.valueOf turns a null province, district or other
                                    // value into the text "null", and that text is what gets
                                    // saved.
                                    EnKeyPairConfig ePro = new EnKeyPairConfig("GLOAB_CURRENT_PRO", String.valueOf(location.getProvince()), "GLOABAL_EC_USERINFO");
                                    dal.setKeyPairConfig(ePro);
                                    EnKeyPairConfig eDis = new EnKeyPairConfig("GLOAB_CURRENT_DIS", String.valueOf(location.getDistrict()), "GLOABAL_EC_USERINFO");
                                    dal.setKeyPairConfig(eDis);
                                    EnKeyPairConfig eLog = new EnKeyPairConfig("GLOAB_CURRENT_LOG", String.valueOf(location.getLongitude()), "GLOABAL_EC_USERINFO");
                                    dal.setKeyPairConfig(eLog);
                                    EnKeyPairConfig eLat = new EnKeyPairConfig("GLOAB_CURRENT_LAT", String.valueOf(location.getLatitude()), "GLOABAL_EC_USERINFO");
                                    dal.setKeyPairConfig(eLat);
                                    EnKeyPairConfig eRadius = new EnKeyPairConfig("GLOAB_CURRENT_RADIUS", String.valueOf(location.getRadius()), "GLOABAL_EC_USERINFO");
                                    dal.setKeyPairConfig(eRadius);
                                    getProductList();
                                }
                            })
                            .setNegativeButton("否", null).show();
                }
            } else {
                // "获取定位信息失败" means the location lookup failed. mLocation and the saved config are
                // left unchanged.
                txtLocation.setText("获取定位信息失败");
            }


            if (mLocationClient.isStarted()) {
                mLocationClient.stop();
            }
        }

        double longitude;
        double latitude;
        double altitude;
    }

    /**
     * 按日期倒序排列
     */
    class NewsOfDaySorter implements Comparator<EnNewsOfDay> {
        /**
         * Sorts later dates first. Equal dates, like earlier ones, return 1.
         */
        public int compare(EnNewsOfDay day1, EnNewsOfDay day2) {
            if (DateHelper.buildDate(day1.getDate()).after(DateHelper.buildDate(day2.getDate())))
                return -1;

            return 1;
        }
    }

}
