/*
 * Shows the signed-in user's shopping cart as an expandable list grouped by store, with a total
 * item count and price. The cart is fetched through bzJIUHelper on the GlobalApp thread pool.
 * mShopCars holds the last fetched list: pool threads write it and fillListData renders it on the
 * UI thread via runOnUiThread. The isModify flag switches between browse mode, where the order
 * button opens JIUOrderComfirmActivity, and edit mode, where it deletes every cart entry at once.
 * Row buttons post delete, minus and add messages to eventHandler, which calls DeleteItem,
 * ReduceItem or AddItem; each sends one request, then refetches and redraws the cart on success or
 * shows the server's error text.
 */
package com.erp.wine.jiu;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.controls.GroupListAdapter;
import com.erp.wine.controls.GroupListView;
import com.erp.wine.jiu.bz.bzJIUHelper;
import com.erp.wine.jiu.entity.EnJIUReturnMsg;
import com.erp.wine.jiu.entity.EnJIUShopCar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.util.ToastHelper;

/**
 * 购物车列表界面
 */
public class JIUShopCarListActivity extends BaseActivity implements View.OnClickListener {

    private ImageView btnBack;
    private TextView txtModify;
    private TextView txtTotalPrice;
    private TextView txtOrder;
    private ImageView txtNoData;
    private TextView btnGoShopping;
    private GroupListView mGroupListView = null;

    private bzJIUHelper JIUHelper = new bzJIUHelper();
    private String productId = null;
    /**
     * Last cart list fetched from the server; null until the first load finishes. A list holding a
     * single entry with errorNo set is rendered as the empty-cart state.
     */
    private List<EnJIUShopCar> mShopCars = null;
    private GroupListAdapter mAdapter = null;

    /**
     * "0" is browse mode and "1" is edit mode; the value is also copied into every row's map under
     * "modify".
     */
    private String isModify = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jiu_shopcar_list);
        getIntent().getExtras();
        findComponents();// 获取页面上的组件
        initComponents();// 初始化部分页面组件值
    }

    @Override
    public void onClick(View v) {
        // The checks are separate ifs rather than else-ifs; since a view has one id, at most one
        // branch runs.
        int vid = v.getId();
        if (vid == R.id.imgBack) {
            finish();
        }
        if (vid == R.id.txtModify) {
            // Switching mode only redraws the cached mShopCars with the new button text and row
            // flags; nothing is fetched from the server.
            if (isModify == "0") {
                isModify = "1";
                txtModify.setText("完成");
                fillListData();
            } else {
                isModify = "0";
                txtModify.setText("编辑");
                fillListData();
            }

        }
        if (vid == R.id.btnGoShopping) {
            finish();
        }

        if (vid == R.id.txtOrder) {
            if (isModify == "1") {
                // In edit mode every cart entry is collected, not only the expanded ones. Example:
                // IDs 12, 15 and 20 build "12,15,20," and the trailing comma is cut to give
                // "12,15,20"; with no entries the empty string is sent.
                String Shoppingid = "";
                if (mShopCars != null) {
                    for (EnJIUShopCar shopCar : mShopCars) {
                        Shoppingid += shopCar.getID() + ",";
                    }
                }
                if (Shoppingid.length() > 0)
                    Shoppingid = Shoppingid.substring(0, Shoppingid.length() - 1);
                final String finalShoppingid = Shoppingid;

                GlobalApp.threadPool.submit(new Runnable() {
                    @SuppressWarnings("static-access")
                    @Override
                    public void run() {
                        // On success the whole list is fetched again through loadListData rather
                        // than removing rows locally; any other reply, including null, only shows
                        // a failure toast.
                        final EnJIUReturnMsg msg = JIUHelper.DeleteShoppingCar(finalShoppingid);
                        // 通过通知主UI线程更新内容
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (msg != null && "1".equals(msg.getsuccessNo())) {
                                    loadListData();
                                } else {
                                    ToastHelper.displayToastLong(getBaseContext(), "删除失败");
                                }
                            }
                        });

                    }
                });
            } else {
                // Browse mode opens the order confirmation screen without extras.
                Intent intent = new Intent(this, JIUOrderComfirmActivity.class);
                startActivity(intent);
            }
        }
    }

    /*
     * 获取页面的组件
     */
    private void findComponents() {
        btnBack = (ImageView) findViewById(R.id.imgBack);
        txtModify = (TextView) findViewById(R.id.txtModify);
        txtTotalPrice = (TextView) findViewById(R.id.txtTotalPrice);
        txtOrder = (TextView) findViewById(R.id.txtOrder);
        txtNoData = (ImageView) findViewById(R.id.txtNoData);
        btnGoShopping = (TextView) findViewById(R.id.btnGoShopping);
        mGroupListView = (GroupListView) findViewById(R.id.lstShopingCar);
    }

    /*
     * 加载列表数据
     */
    private void loadListData() {
        GlobalApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The fetch runs on a pool thread and assigns mShopCars there, using the ID of the
                // account held in AppVariable; rendering is posted to the UI thread so views are
                // only touched on it.
                mShopCars = JIUHelper.GetUserShopingCar(AppVariable.INSTANCE.getJIUUserInfo().getID());
                // 通过通知主UI线程更新内容
                runOnUiThread(new Runnable() {
                    public void run() {
                        fillListData();
                    }
                });

            }
        });
    }

    /*
     * 填充列表
     */
    private void fillListData() {
        // Three cases. A lone entry carrying errorNo shows the empty-cart view with a zero count
        // and total. Any other non-empty list is grouped and shown, skipping its error entries. A
        // null or empty list leaves the screen unchanged.
        if (mShopCars != null && mShopCars.size() == 1 && mShopCars.get(0).geterrorNo() != null) {
            btnGoShopping.setVisibility(View.VISIBLE);
            txtNoData.setVisibility(View.VISIBLE);
            mGroupListView.setVisibility(View.GONE);
            if (isModify == "1") {
                txtOrder.setText("全部删除(0)");
            } else {
                txtOrder.setText("结算(0)");
            }
            txtTotalPrice.setText("总金额：￥" + 0.0);
        } else if (mShopCars != null && mShopCars.size() > 0) {
            double totalFee = 0;
            int totalNum = 0;
            List<String> listGroupStrings;

            // Store names are collected once each in first-seen order, skipping error entries and
            // entries with no store name. Example: items A in store X, B in Y and C in X give
            // groups [X, Y].
            listGroupStrings = new ArrayList<String>(); // 存放组名（店铺名）
            if (mShopCars != null && mShopCars.size() > 0) {
                for (EnJIUShopCar billinfo : mShopCars) {
                    if (billinfo.geterrorNo() == null) {
                        String sGroupCode = billinfo.getStoreName();
                        if (!listGroupStrings.contains(sGroupCode)
                                && sGroupCode != null) {
                            listGroupStrings.add(sGroupCode);
                        }
                    }
                }
            }

            List<Map<String, String>> groups = new ArrayList<Map<String, String>>();
            List<List<Map<String, Object>>> childs = new ArrayList<List<Map<String, Object>>>();
            for (int i = 0; i < listGroupStrings.size(); i++) {
                Map<String, String> group = new HashMap<String, String>();
                List<Map<String, Object>> lstChildItems = new ArrayList<Map<String, Object>>();
                Map<String, Object> map = null;

                group.put("groupname", listGroupStrings.get(i));
                group.put("imgsource", String.valueOf(R.drawable.jiu_shopcar_icon));
                groups.add(group);
                // Each group scans the whole list again and takes the rows of its store, so X from
                // the example gets children A and C in list order. Each list in childs lines up
                // with the group at the same index in groups.
                for (EnJIUShopCar shopModel : mShopCars) {
                    if (shopModel.geterrorNo() == null && shopModel.getStoreName() != null
                            && shopModel.getStoreName().equals(listGroupStrings.get(i))) {
                        map = new HashMap<String, Object>();
                        map.put("shopid", shopModel.getID());
                        map.put("title", shopModel.getProductName());
                        map.put("soldprice", shopModel.getPrice());
                        map.put("oprice", shopModel.getOPrice());
                        map.put("count", shopModel.getNum());
                        map.put("modify", isModify);
                        lstChildItems.add(map);
                        // Count and price are parsed before either total changes, so a row that
                        // fails to parse is still listed but left out of both totals. Example: 2
                        // at 19.9 and 1 at 10 give totalNum 3 and totalFee 49.8.
                        try {
                            int mCount = Integer.valueOf(shopModel.getNum());
                            double dPrice = Double.valueOf(shopModel.getPrice());
                            totalNum += mCount;
                            totalFee += Double.valueOf(mCount * dPrice);
                        } catch (Exception e) {
                        }

                    }

                }
                childs.add(lstChildItems);
            }
            // Hides the empty-cart image and go-shopping button that the first branch shows.
            btnGoShopping.setVisibility(View.GONE);
            txtNoData.setVisibility(View.GONE);
            mGroupListView.setVisibility(View.VISIBLE);

            // A new adapter is built on every render from the current groups, children and mode.
            mGroupListView.setHeaderView(getLayoutInflater().inflate(R.layout.repairs_billlist_grouplist_group_header,
                    mGroupListView, false));
            // The adapter posts its delete, minus and add messages to eventHandler.
            mAdapter = new GroupListAdapter(getApplicationContext(), mGroupListView, groups,
                    R.layout.repairs_billlist_grouplist_group, new String[]{"groupname"}, new int[]{R.id.groupto}, childs,
                    R.layout.repairs_billlist_grouplist_child, new String[]{"c"}, new int[]{R.id.childto}, eventHandler);
            mGroupListView.setAdapter(mAdapter);
            // 展开第一组
            mGroupListView.setVisibility(View.VISIBLE);
            // The loop runs once, so only group 0 is expanded and the other stores start
            // collapsed.
            if (groups.size() > 0) {
                for (int i = 0; i < 1; i++) {
                    mGroupListView.expandGroup(i, true);
                }
            }
            // The label shows the summed quantity, not the number of rows.
            if (isModify == "1") {
                txtOrder.setText("全部删除(" + totalNum + ")");
            } else {
                txtOrder.setText("结算(" + totalNum + ")");
            }

            // totalFee is rounded to cents and printed with Double's default text form, so 19 shows
            // as "19.0" and three items at 19.9 as "59.7".
            txtTotalPrice.setText("总金额：￥" + Math.round(totalFee * 100) / 100.0);

        }
    }

    /*
     * 初始化部分组件的值和事件
     */
    private void initComponents() {
        btnBack.setOnClickListener(this);
        txtModify.setOnClickListener(this);
        txtTotalPrice.setOnClickListener(this);
        txtOrder.setOnClickListener(this);
        btnGoShopping.setOnClickListener(this);
        // The first cart fetch starts here, after all listeners are set; until it finishes
        // mShopCars is null and nothing is rendered.
        loadListData();
    }

    /**
     * 删除商品
     */

    private void DeleteItem(final String shopId) {
        // Nothing is sent until the user confirms; the "否" button has no listener and only
        // dismisses the dialog.
        new AlertDialog.Builder(this).setTitle("确认")
                .setMessage("您确定删除吗？")
                .setPositiveButton("是", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        GlobalApp.threadPool.submit(new Runnable() {
                            @SuppressWarnings("static-access")
                            @Override
                            public void run() {
                                // Delete and refetch both run on the same pool thread, so the list
                                // is fetched only after the delete reply has arrived; only
                                // rendering goes to the UI thread.
                                final EnJIUReturnMsg message = JIUHelper.DeleteShoppingCar(shopId);
                                if (message != null && message.getsuccessNo() != null && message.getsuccessNo().equals("1")) {
                                    mShopCars = JIUHelper.GetUserShopingCar(AppVariable.INSTANCE.getJIUUserInfo()
                                            .getID());
                                    // 通过通知主UI线程更新内容
                                    runOnUiThread(new Runnable() {

                                        @Override
                                        public void run() {
                                            fillListData();
                                        }
                                    });

                                } else {
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The server's errorContent is appended only when both
                                            // errorNo and errorContent are set; otherwise, as for
                                            // a null reply, the toast reads "操作失败" alone.
                                            String sMessage = "";
                                            if (message != null) {
                                                if (message.geterrorNo() != null && message.geterrorContent() != null) {
                                                    sMessage = message.geterrorContent();
                                                }
                                            }
                                            ToastHelper.displayToastLong(getBaseContext(), "操作失败" + sMessage);
                                        }
                                    });
                                }
                            }
                        });

                    }
                })
                .setNegativeButton("否", null)
                .show();


    }

    /**
     * 增加商品
     */

    private void AddItem(final String shopId) {
        GlobalApp.threadPool.submit(new Runnable() {
            @SuppressWarnings("static-access")
            @Override
            public void run() {
                // AddItem passes "1" and ReduceItem passes "0" to the same ShoppingCar call. On
                // success the cart is refetched on this thread and redrawn.
                final EnJIUReturnMsg message = JIUHelper.ShoppingCar(shopId, "1");
                if (message != null && message.getsuccessNo() != null && message.getsuccessNo().equals("1")) {
                    mShopCars = JIUHelper.GetUserShopingCar(AppVariable.INSTANCE.getJIUUserInfo()
                            .getID());
                    // 通过通知主UI线程更新内容
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            fillListData();
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String sMessage = "";
                            if (message != null) {
                                if (message.geterrorNo() != null && message.geterrorContent() != null) {
                                    sMessage = message.geterrorContent();
                                }
                            }
                            ToastHelper.displayToastLong(getBaseContext(), "操作失败" + sMessage);
                        }
                    });
                }
            }
        });
    }

    /**
     * 减少商品
     */
    private void ReduceItem(final String shopId) {
        GlobalApp.threadPool.submit(new Runnable() {
            @SuppressWarnings("static-access")
            @Override
            public void run() {
                // Same flow as AddItem with "0" as the second argument; unlike DeleteItem, no
                // confirmation is asked.
                final EnJIUReturnMsg message = JIUHelper.ShoppingCar(shopId, "0");
                if (message != null && message.getsuccessNo() != null && message.getsuccessNo().equals("1")) {
                    mShopCars = JIUHelper.GetUserShopingCar(AppVariable.INSTANCE.getJIUUserInfo()
                            .getID());
                    // 通过通知主UI线程更新内容
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            fillListData();
                        }
                    });

                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            String sMessage = "";
                            if (message != null) {
                                if (message.geterrorNo() != null && message.geterrorContent() != null) {
                                    sMessage = message.geterrorContent();
                                }
                            }
                            ToastHelper.displayToastLong(getBaseContext(), "操作失败" + sMessage);
                        }
                    });
                }

            }
        });


    }

    /**
     * 消息返回处理
     **/
    private final Handler eventHandler = new Handler() {
        // The no-argument Handler built in a field initializer binds to the looper of the thread
        // that creates the activity, the main thread. The item methods therefore start on the UI
        // thread and may open dialogs. Each message carries the row's id in its data bundle under
        // "shopid"; unknown codes do nothing.
        public void handleMessage(Message msg) {

            String shopId = msg.getData().getString("shopid");
            switch (msg.what) {
                case GroupListAdapter.DELETE_ITEM:
                    DeleteItem(shopId);
                    break;
                case GroupListAdapter.MINUS_ITEM:
                    ReduceItem(shopId);
                    break;
                case GroupListAdapter.ADD_ITEM:
                    AddItem(shopId);
                default:
                    break;
            }

        }
    };
}
