/*
 * Shows the processing history of one repair bill and offers a single action on it. The bill id
 * comes from a string extra. Two independent tasks on the GlobalApp thread pool then load the bill
 * data: one gets the bill entity and its uploaded files, the other gets the flow nodes. Each task
 * posts its result back with runOnUiThread, where the shared bill-info view is filled, the action
 * button is labelled or hidden according to the bill state, and the timeline list is built through
 * BaseRepairsListAdapter. repModel is written by the first task and read later by the action
 * button: state 3 opens the praise screen, while states 1 and 2 ask for confirmation and then
 * abort the bill.
 */
package com.erp.wine.repairs.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.repairs.base.BaseEnum;
import com.erp.wine.repairs.bz.BzAcceptBill;
import com.erp.wine.repairs.bz.BzAddBill;
import com.erp.wine.repairs.bz.BzTask;
import com.erp.wine.repairs.entity.EnFileUpload;
import com.erp.wine.repairs.entity.EnFlowNode;
import com.erp.wine.repairs.entity.EnMessageNotice;
import com.erp.wine.repairs.entity.EnRepDescribe;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import nd.erp.android.app.NDApp;
import nd.erp.android.util.DateHelper;
import nd.erp.android.util.ToastHelper;

/**
 * @description: 报事处理过程；
 */
public class ActRepairsHandleProcess extends Activity {

    private static final String TAG = "Property_Repair_AddBill";
    private LayoutInflater myInflater;

    private ProgressDialog loadingDialog;

    /**
     * Stays -1 when the "RepairBillID" extra is missing or empty.
     */
    private int repairBillID = -1;
    private NDRepairsCommonBillInfo repairMainInfo = null;

    /**
     * Fixed value that onModifyClick passes as the "RepairType" extra to the praise screen.
     */
    private BaseEnum.RepairType enumRepairType = BaseEnum.RepairType.MenJinBad;

    /**
     * Assigned on a worker thread in initData and read on the UI thread in both the posted
     * runnable and onModifyClick.
     */
    private EnRepDescribe repModel = null;
    private List<EnFileUpload> fileUploads = null;

    private BzTask bzTask = new BzTask();

    private EnRepDescribe repairDescribe = null;
    private BzAddBill bzAddBill = new BzAddBill();
    private BzAcceptBill bzAcceptBill = new BzAcceptBill();

    private LinearLayout lytBack = null;
    private ImageButton btnBack = null;

    private ListView listHandleStep = null;
    private LinearLayout lytModify = null;
    private ImageButton imgBtnModify = null;
    private TextView btnModify = null;
    private LinearLayout loadingLayout = null;
    private LinearLayout lytNodataLabel = null;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.repairs_handle_process);

        myInflater = LayoutInflater.from(this);

        // Views are looked up before initControls, because every init step after initParams uses
        // them.
        findControls();
        initControls();
    }

    @Override
    public void onDestroy() {
        // Stops playback in the bill-info view when the activity is destroyed.
        repairMainInfo.stopPlaying();
        super.onDestroy();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /***********************************************************
     * INIT_CONTROLS
     * *****************************************************
     */

    private void initControls() {
        // initParams runs first so that both loading tasks in initData use the parsed bill id.
        initParams();
        initControlStyle();
        initEventListener();
        initData();
    }

    private void initParams() {
        String strRepaireID = getIntent().getStringExtra("RepairBillID");
        if (strRepaireID != null && !strRepaireID.isEmpty()) {
            // A non-numeric extra makes Integer.valueOf throw NumberFormatException.
            repairBillID = Integer.valueOf(strRepaireID);
        }
        // Dismissed by mainHandler on any message it receives.
        loadingDialog = new ProgressDialog(getBaseContext());
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
    }

    private void initControlStyle() {
    }

    private void findControls() {
        imgBtnModify = (ImageButton) findViewById(R.id.imgBtnModify);
        lytModify = (LinearLayout) findViewById(R.id.lytModify);
        listHandleStep = (ListView) findViewById(R.id.listHandleStep);
        lytBack = (LinearLayout) findViewById(R.id.lytBack);
        btnBack = (ImageButton) findViewById(R.id.btnBack);
        repairMainInfo = (NDRepairsCommonBillInfo) findViewById(R.id.billInfoMain);
        btnModify = (TextView) findViewById(R.id.btnModify);
        loadingLayout = (LinearLayout) findViewById(R.id.fullscreen_loading_indicator);
        lytNodataLabel = (LinearLayout) findViewById(R.id.lytNodataLabel);
    }

    private void initEventListener() {
        imgBtnModify.setOnClickListener(onModifyClick);
        lytModify.setOnClickListener(onModifyClick);
        lytBack.setOnClickListener(onBackClick);
        btnBack.setOnClickListener(onBackClick);
    }

    private void initData() {
        // The bill and its files are loaded off the UI thread; both calls block until they return.
        GlobalApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                repModel = bzAddBill.getRepairUntity(repairBillID);
                fileUploads = bzAddBill.getUploadFiles(repairBillID);
                // View changes are posted back to the UI thread because the loading ran on a pool
                // thread.
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // When no bill is returned, the bill-info view and the action button are
                        // left as the layout defines them.
                        if (repModel != null) {
                            repairMainInfo.initBillInfo(ActRepairsHandleProcess.this, repModel, fileUploads);
                            lytModify.setVisibility(View.VISIBLE);
                            // States 1 and 2 show the abort label. State 3 shows the price label
                            // and hides the button when the estimate is exactly "0". Any other
                            // state hides the button. For example, state 3 with estimate "120"
                            // keeps the button visible, but "0" removes it.
                            if ((repModel.getState() == 1 || repModel.getState() == 2)) {
                                btnModify.setText(getString(R.string.repairs_common_abort));
                            } else {
                                if (repModel.getState() == 3) {
                                    btnModify.setText(getString(R.string.repairs_common_price));
                                    if (repModel.getEstimate().equals("0")) {
                                        lytModify.setVisibility(View.GONE);
                                    } else {
                                        lytModify.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    lytModify.setVisibility(View.GONE);
                                }
                            }
                        }

                    }
                });
            }
        });
        // Started right after the first task is submitted, so the two loads run with no set order
        // between them.
        initFlowListData();
    }


    private void initFlowListData() {
        // Shows the loading indicator and hides the empty label until the flow nodes arrive.
        lytNodataLabel.setVisibility(View.GONE);
        loadingLayout.setVisibility(View.VISIBLE);

        GlobalApp.threadPool.submit(new Runnable() {

            @Override
            public void run() {
                final List<EnFlowNode> listFlowNodes = bzAcceptBill.getRepairFlowNodes(
                        repairBillID);
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        // A null or empty result shows the "no data" label instead of a list.
                        if (listFlowNodes != null && listFlowNodes.size() > 0) {
                            List<Map<String, Object>> lstImageItem = new ArrayList<Map<String, Object>>();
                            for (EnFlowNode flowNode : listFlowNodes) {
                                Map<String, Object> map = new HashMap<String, Object>();
                                map.put("NodeID", flowNode.getNodeID());
                                // Each node becomes a row map, with its handle date formatted by
                                // DateHelper.datetimeSDF.
                                map.put("HandleDate", DateHelper.datetimeSDF.format(flowNode.getHandleDate()));
                                // The row text is the handler's name, two spaces, then the node
                                // message.
                                map.put("Message", flowNode.getHandleUserName() + "  " + flowNode.getMessage());
                                lstImageItem.add(map);
                            }
                            final BaseRepairsListAdapter listAdapter = new BaseRepairsListAdapter(lstImageItem);
                            // The first row starts highlighted.
                            listAdapter.setSelectPosition(0);
                            listHandleStep.setAdapter(listAdapter);
                            listHandleStep.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                                @Override
                                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                                    listAdapter.setSelectPosition(position);
                                    // Invalidating the data set makes every visible row redraw
                                    // with the new highlight.
                                    listAdapter.notifyDataSetInvalidated();
                                }
                            });
                            lytNodataLabel.setVisibility(View.GONE);
                        } else {
                            lytNodataLabel.setVisibility(View.VISIBLE);
                        }
                        // The loading indicator is hidden in both branches, once the result is
                        // known.
                        loadingLayout.setVisibility(View.GONE);
                    }
                });
            }
        });
    }

    /**
     * Adapter for the flow timeline. Each row is a map that needs "Message" and "HandleDate" keys,
     * and selectPosition marks the one highlighted row, or none while it is -1.
     */
    public class BaseRepairsListAdapter extends BaseAdapter {

        private View view;

        /**
         * The constructor replaces this initial empty list with the caller's list; the list is
         * used as given.
         */
        private List<Map<String, Object>> lstItems = new ArrayList<Map<String, Object>>();
        private int selectPosition = -1;

        public BaseRepairsListAdapter(List<Map<String, Object>> mapListView) {
            this.lstItems = mapListView;
        }

        public int getCount() {
            return lstItems.size();
        }

        public Object getItem(int position) {
            return lstItems.get(position);
        }

        /**
         * Row ids are simply the positions.
         */
        public long getItemId(int position) {
            return position;
        }

        public void setSelectPosition(int position) {
            selectPosition = position;
        }

        /**
         * New row views are inflated once, with their child views cached in a ViewHolder stored as
         * the tag. Recycled views reuse that holder, so every style below is set in both branches
         * to overwrite what the previous row left.
         */
        public View getView(final int position, View convertView, ViewGroup parent) {
            final ViewHolder holder;
            if (convertView == null) {
                convertView = myInflater.inflate(R.layout.repairs_acceptbill_list_item, null, false);
                holder = new ViewHolder();
                holder.txtMessage = (TextView) convertView.findViewById(R.id.txtFlowContent);
                holder.txtTime = (TextView) convertView.findViewById(R.id.txtFlowTime);
                holder.bgTop = (ImageView) convertView.findViewById(R.id.bgTop);
                holder.bgMiddle = (ImageView) convertView.findViewById(R.id.bgMiddle);
                holder.bgButtom = (ImageView) convertView.findViewById(R.id.bgButtom);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            Map<String, Object> mapItem = (Map<String, Object>) getItem(position);
            // A row without a "Message" or "HandleDate" entry throws here, since toString is
            // called on the lookup result.
            holder.txtMessage.setText(mapItem.get("Message").toString());
            holder.txtTime.setText(mapItem.get("HandleDate").toString());
            // The selected row gets the highlight colour, 14sp message text and the "on" node
            // circle; every other row gets the plain colour, 13sp message text and the "off"
            // circle.
            if (selectPosition == position) {
                //节点字
                holder.txtMessage.setTextColor(Color.parseColor("#47A6EA"));
                holder.txtMessage.setTextSize(14);

                //时间
                holder.txtTime.setTextColor(Color.parseColor("#47A6EA"));
                holder.txtTime.setTextSize(12);
                //节点圈
                holder.bgMiddle.setBackgroundResource(R.drawable.repairs_acceptbill_onnode);

            } else {
                //节点字
                holder.txtMessage.setTextColor(Color.parseColor("#646464"));
                holder.txtMessage.setTextSize(13);

                //时间
                holder.txtTime.setTextColor(Color.parseColor("#646464"));
                holder.txtTime.setTextSize(12);
                //节点圈
                holder.bgMiddle.setBackgroundResource(R.drawable.repairs_acceptbill_offnode);
            }
            // Only the first row hides its top connector line; the others set it visible again
            // because the views may be recycled.
            if (position == 0) {
                //去顶部线条
                holder.bgTop.setVisibility(View.INVISIBLE);
            } else {
                holder.bgTop.setVisibility(View.VISIBLE);
            }

            return convertView;
        }

        class ViewHolder {
            TextView txtMessage;
            TextView txtTime;
            ImageView bgTop;
            ImageView bgMiddle;
            ImageView bgButtom;
        }

    }

    /***********************************************************
     * 初始化数据线程Handler对象
     ******************************************************/
    private final Handler mainHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            // Any message, whatever its what code, just dismisses the progress dialog when one
            // exists.
            switch (msg.what) {
                default:
                    if (loadingDialog != null) {
                        loadingDialog.dismiss();
                    }
                    break;

            }
        }
    };

    /**
     * @description: 返回处理
     ***********************************************************/
    private View.OnClickListener onBackClick = new View.OnClickListener() {
        private Intent intent;

        @Override
        public void onClick(View v) {
            // Stops playback before finishing, in addition to the stop in onDestroy.
            repairMainInfo.stopPlaying();
            finish();
        }
    };

    /**
     * 点击处理
     */
    private View.OnClickListener onModifyClick = new View.OnClickListener() {
        private Intent intent;

        @Override
        public void onClick(View v) {
            // State 3 opens the praise screen, states 1 and 2 ask to abort, and any other state
            // does nothing.
            if (repModel.getState() == 3) {
                intent = new Intent(getBaseContext(), ActRepairsPraise.class);
                // Passes the fixed repair type and the bill id parsed in initParams.
                intent.putExtra("RepairType", enumRepairType);
                intent.putExtra("BillID", repairBillID);
                startActivity(intent);
            } else if (repModel.getState() == 1 || repModel.getState() == 2) {
                AlertDialog.Builder builder = new AlertDialog.Builder(ActRepairsHandleProcess.this);
                builder.setMessage("确认中止订单吗？");
                builder.setTitle("提示");
                builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The abort request runs on NDApp's thread pool, off the UI thread.
                        NDApp.threadPool.submit(new Runnable() {
                            @Override
                            public void run() {
                                // Sends the bill id with the company id of the current user.
                                final EnMessageNotice respone = bzTask.abortRepairBill(repairBillID, AppVariable.INSTANCE.getCurrentUser().getComID());
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Status code 1 means success: a toast is shown, result
                                        // code 1 is set for the caller and the screen closes. Any
                                        // other code only shows a failure toast.
                                        if (respone.getStatusCode() == 1) {
                                            ToastHelper.displayToastLong(getBaseContext(), "单据已成功作废");
                                            ActRepairsHandleProcess.this.setResult(1);
                                            finish();
                                        } else {
                                            ToastHelper.displayToastLong(getBaseContext(), "操作失败");
                                        }
                                    }
                                });
                            }
                        });
                    }
                });
                // Cancel does nothing beyond the dialog closing on its own.
                builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.show();
            }
        }
    };

}
