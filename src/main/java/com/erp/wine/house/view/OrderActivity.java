/*
 * Shows a service order screen. On creation it reads the order type name from the launching intent
 * and loads a short list of service staff in the background into a list. The user then picks a
 * service time from a wheel popup and submits the order. Network calls run on the shared thread
 * pool, and each view update is posted back with runOnUiThread. The list's adapter gates
 * submission: until the load has produced at least one staff member, submit only shows a toast.
 * The chosen time lives only in the date field's text, which the submit step copies into the
 * order.
 */
package com.erp.wine.house.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseActivity;
import com.erp.wine.entity.EnMessageNotice;
import com.erp.wine.entity.EnUserInfo;
import com.erp.wine.house.entity.EnHouseOrder;
import com.erp.wine.house.entity.EnStaff;
import com.erp.wine.repairs.base.BaseArrayWheelAdapter;
import com.erp.wine.view.adapter.OrderAdapter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.control.wheel.WheelView;
import nd.erp.android.util.DateHelper;
import nd.erp.android.util.JSONHelper;
import nd.erp.android.util.ToastHelper;
import nd.erp.sdk.http.HTTPMethod;
import nd.erp.sdk.http.HTTPRequestParam;

/**
 * 提交订单界面,包含服务人员选择,服务时间预约
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener{

    /**
     * Indexed by Date.getDay(), which returns 0 for Sunday, so the array starts with Sunday.
     */
    private String [] daysOfWeek = {"周天","周一","周二","周三","周四","周五","周六"};
    /**
     * Created on the first popup call and reused afterwards; each later call only swaps its
     * content view. The cancel button and taps on the popup's backdrop dismiss it.
     */
    private PopupWindow winDate;
    private ImageView imgBack;
    private TextView tvOrderTypeName;
    private ListView lvOrderServiceList;
    private TextView tvMoreServiceStaff;
    private EditText tvOrderServiceDate;
    private EditText txtMemo;
    private TextView btnSubmit;
    private List<EnStaff> list;

    /** 时间选择 **/
    private String [] dates;
    /**
     * Rebuilt each time the popup opens. The confirm handler indexes these arrays with the wheels'
     * current positions, so each array must stay in step with its wheel's adapter.
     */
    private String [] hours;
    private String [] minutes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.order);
        // findComponents must run first, because initComponents sets text and listeners on the
        // views it looks up.
        findComponents();
        initComponents();
    }

    private void findComponents() {
        imgBack = (ImageView) findViewById(R.id.imgBack);
        tvOrderTypeName = (TextView) findViewById(R.id.tvOrderTypeName);
        lvOrderServiceList = (ListView) findViewById(R.id.lvOrderServiceList);
        tvMoreServiceStaff = (TextView) findViewById(R.id.tvMoreServiceStaff);
        tvOrderServiceDate = (EditText) findViewById(R.id.tvOrderServiceDate);

        btnSubmit = (TextView) findViewById(R.id.btnSubmit);
        txtMemo = (EditText) findViewById(R.id.txtMemo);
    }

    private void initComponents() {
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The "typeName" extra must be present: with no extras, or no such key, the get call or
        // toString() throws a NullPointerException.
        tvOrderTypeName.setText(bundle.get("typeName").toString());
        imgBack.setOnClickListener(this);
        tvMoreServiceStaff.setOnClickListener(this);
        tvOrderServiceDate.setOnClickListener(this);

        btnSubmit.setOnClickListener(this);
        // Starts the async load; the list has no adapter until the request returns.
        getServiceStaffList();
    }

    /** 获取服务人员列表 **/
    private void getServiceStaffList(){
        GlobalApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                HTTPRequestParam param = new HTTPRequestParam(
                        HTTPMethod.GET,
                        GlobalApp.getAPIUrl(
                                AppConfig.PROPERTY_SERVER_URL,
                                "StarffApi",
                                "MGetServiceStarffList"
                        )
                );
                Map<String, String> p = new HashMap<String, String>();
                // An empty company id and topNum "2" are sent as query parameters; whatever list
                // the server returns is shown unchanged.
                p.put("comId", "");
                p.put("topNum", "2");
                param.setParams(p);

                // Runs on the pool thread so the blocking request does not stall the UI. The cast
                // assumes sendRequestForList returns an ArrayList.
                final ArrayList<EnStaff> staffs = (ArrayList<EnStaff>) OrderActivity.this.sendRequestForList(param, EnStaff.class);

                // The adapter is set on the UI thread because views may only be touched there.
                OrderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        OrderAdapter adapter =
                                new OrderAdapter(
                                        OrderActivity.this,
                                        staffs
                                );
                        lvOrderServiceList.setAdapter(adapter);
                    }
                });
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One listener serves every button and dispatches by view id. btnCancel lives in the popup
        // layout, which registers this activity as its click handler.
        int id = v.getId();
        if (id == R.id.imgBack) {
            finish();
        } else if (id == R.id.tvMoreServiceStaff) {
            Intent intent = new Intent(OrderActivity.this, StaffListActivity.class);
            startActivity(intent);
        } else if (id == R.id.tvOrderServiceDate) {
            showPopupMenuDate(OrderActivity.this);
        } else if (id == R.id.btnCancel) {
            // Reachable only from the popup's cancel button, which can be clicked only after
            // showPopupMenuDate has assigned and shown winDate.
            winDate.dismiss();
        } else if (id == R.id.btnSubmit) {
            submitOrder();
        }
    }

    private void submitOrder(){
        // A null adapter means the staff request has not finished; a zero count means it returned
        // no staff. In either case nothing is sent.
        if(lvOrderServiceList.getAdapter() == null || lvOrderServiceList.getAdapter().getCount() == 0){
            ToastHelper.displayToastShort(OrderActivity.this, "暂无服务人员，请稍后再试");
            return;
        }
        GlobalApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                // The order always goes to the first staff member in the list; no other selection
                // is read here.
                EnStaff staff = (EnStaff)lvOrderServiceList.getAdapter().getItem(0);
                // A user must be logged in: the user fields below are read without a null check.
                final EnUserInfo info = AppVariable.INSTANCE.getCurrentUser();
                HTTPRequestParam param = new HTTPRequestParam(
                        HTTPMethod.POST,
                        GlobalApp.getAPIUrl(
                                AppConfig.PROPERTY_SERVER_URL,
                                "OrderApi",
                                "AddOrdTrade"
                        )
                );
                Map<String, String> p = new HashMap<String, String>();
                p.put("editmemo", "用户提交了一份家政订单");
                param.setParams(p);

                EnHouseOrder order = new EnHouseOrder();
                order.setNum(1); //购买了1次
                // Staff id, user id and community id must be numeric strings; otherwise
                // Integer.parseInt throws NumberFormatException on the pool thread and no request
                // is sent.
                order.setStarffId(Integer.parseInt(staff.getStaffId()));
                order.setStarffName(staff.getName());
                order.setStarffPic("");
                order.setComId(staff.getComID());
                order.setTypeId(1);
                order.setStarffMemo("25元/小时，3小时起");
                order.setStatus("0");
                order.setBuyerMsg(txtMemo.getText().toString());
                // Copies the text written by the popup's confirm button, such as a date followed
                // by "09:30". It is an empty string if no time was picked, and it is sent as is.
                order.setSendTime(tvOrderServiceDate.getText().toString());
                order.setBuyerUserId(Integer.parseInt(info.getUserID()));
                order.setRecName(info.getUserName());
                order.setRecProvince(info.getProvince());
                order.setRecCity(info.getCity());
                order.setRecDistrict(info.getDistrict());
                order.setRecCommunityId(Integer.parseInt(info.getCommunityID()));
                order.setRecAddress(info.getAddress());
                order.setRecMobile(info.getTelephone());

                // The order travels as a JSON body, while editmemo goes as a request parameter.
                param.setBodyData(JSONHelper.serialize(order));

                final EnMessageNotice result = sendRequest(param, EnMessageNotice.class);

                OrderActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Success requires a non-null result with a positive code. On success only
                        // the time and memo fields are cleared; the staff list stays.
                        if(result != null && result.getCode() > 0){
                            ToastHelper.displayToastShort(OrderActivity.this, "订单提交成功");
                            tvOrderServiceDate.setText("");
                            txtMemo.setText("");
                        } else {
                            String error = "订单提交失败";
                            // A null result gives the bare failure text; otherwise the server's
                            // message is appended after a colon.
                            if(result != null){
                                error += ":" + result.getMessage();
                            }
                            ToastHelper.displayToastShort(OrderActivity.this, error);
                        }
                    }
                });
            }
        });
    }

    private void showPopupMenuDate(Context context) {
        // The layout is inflated fresh on every call, so the wheels are rebuilt and repositioned
        // each time the popup opens.
        View view = View.inflate(context, R.layout.popup_menu_date, null);
        Animation anim = AnimationUtils.loadAnimation(context, R.anim.fade_in);
        view.startAnimation(anim);
        // Clicks on the root view, the area around the inner controls, close the popup.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                winDate.dismiss();
            }
        });

        Date d = new Date();
        // Date.setDate normalises out-of-range values, so subtracting 30 rolls back into earlier
        // months. For example, day 10 becomes day -20, which lands 30 days earlier.
        d.setDate(d.getDate() - 30);
        // 373 entries: index 0 is 30 days ago, index 30 is today and index 372 is 342 days ahead.
        dates = new String[373];//从30天前开始,约一年的日期
        for(int i = 0;i < dates.length;i ++){
            // Each entry is the formatted date, two spaces, then the weekday name.
            dates[i] = DateHelper.DateFormat(d) + "  " + daysOfWeek[d.getDay()];
            // d advances one day per entry, so after the loop it is 373 days past the start.
            d = DateHelper.Add(d, Calendar.DATE, 1);
        }

        // 选择年月日
        final WheelView sltDate = (WheelView) view.findViewById(R.id.slt_date);
        BaseArrayWheelAdapter dateAdapter = new BaseArrayWheelAdapter(context, dates, 0);
        dateAdapter.setTextColor(Color.GRAY);
        dateAdapter.setTextSize(16);
        sltDate.setViewAdapter(dateAdapter);
        sltDate.setSelectLineEnable(true);
        sltDate.setShadowEnabled(true);
        sltDate.setShadowColors(new int[]{Color.WHITE, 0x00FFFFFF});
        // 设置当前显示的条目(今天)
        sltDate.setCurrentItem(30);

        final WheelView sltHour = (WheelView) view.findViewById(R.id.slt_hour);

        // The "00" pattern zero-pads, so 7 becomes "07". Both the hour and the minute arrays use
        // it.
        DecimalFormat df2 = new DecimalFormat("00");
        hours = new String[24];
        for(int i = 0;i < hours.length;i ++){
            hours[i] = df2.format(i);
        }
        BaseArrayWheelAdapter hourAdapter = new BaseArrayWheelAdapter(context, hours, 0);
        hourAdapter.setTextColor(Color.GRAY);
        hourAdapter.setTextSize(16);
        sltHour.setViewAdapter(hourAdapter);
        sltHour.setSelectLineEnable(true);
        sltHour.setShadowEnabled(true);
        sltHour.setShadowColors(new int[]{Color.WHITE, 0x00FFFFFF});
        // 设置当前显示的条目
        sltHour.setCurrentItem(d.getHours());

        final WheelView sltMinute = (WheelView) view.findViewById(R.id.slt_minute);

        minutes = new String[60];
        for(int i = 0;i < minutes.length;i ++){
            minutes[i] = df2.format(i);
        }
        BaseArrayWheelAdapter minuteAdapter = new BaseArrayWheelAdapter(context, minutes, 0);
        minuteAdapter.setTextColor(Color.GRAY);
        minuteAdapter.setTextSize(16);
        sltMinute.setViewAdapter(minuteAdapter);
        sltMinute.setSelectLineEnable(true);
        sltMinute.setShadowEnabled(true);
        sltMinute.setShadowColors(new int[]{Color.WHITE, 0x00FFFFFF});
        // 设置当前显示的条目
        sltMinute.setCurrentItem(d.getMinutes());

        Button btnConfirm = (Button) view.findViewById(R.id.btnConfirm);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each wheel's position indexes its own array. For example, positions 30, 9 and 5
                // give today's entry, "09" and "05".
                String date = dates[sltDate.getCurrentItem()];
                String hour = hours[sltHour.getCurrentItem()];
                String minute = minutes[sltMinute.getCurrentItem()];
                // split(" ")[0] keeps the text before the first space, which drops the weekday
                // part of the entry.
                tvOrderServiceDate.setText(date.split(" ")[0] + " " + hour + ":" + minute);
                winDate.dismiss();
            }
        });

        Button btnCancel = (Button) view.findViewById(R.id.btnCancel);
        // Cancel goes through the activity's onClick, which dismisses winDate.
        btnCancel.setOnClickListener(this);

        LinearLayout lytBtn = (LinearLayout)view.findViewById(R.id.lytBtn);
        Animation btnAnim = AnimationUtils.loadAnimation(context, R.anim.push_bottom_in);
        lytBtn.startAnimation(btnAnim);

        // Size, focus and outside-touch settings are applied only once, when the window is first
        // created.
        if (winDate == null) {
            winDate = new PopupWindow(context);
            winDate.setWidth(LayoutParams.MATCH_PARENT);
            winDate.setHeight(LayoutParams.MATCH_PARENT);
            // On older platform versions a PopupWindow only reacts to outside touches when it has
            // a background, so an empty BitmapDrawable is set.
            winDate.setBackgroundDrawable(new BitmapDrawable());
            winDate.setFocusable(true);
            winDate.setOutsideTouchable(true);
        }
        // 设置弹出窗体的布局
        winDate.setContentView(view);
        // 显示窗口
        winDate.showAtLocation(tvOrderServiceDate, Gravity.BOTTOM, 0, 0); //设置layout在PopupWindow中显示的位置
        winDate.update();
    }

}
