/*
 * Shows the detail page for one service staff member. It reads the staff id from the intent,
 * builds a two-page pager (base info and evaluations) with tab labels and a sliding cursor, and
 * loads the staff details in the background. The loaded entity fills the score labels and is
 * handed to the base-info page through that fragment's handler; the evaluation page gets the staff
 * id as a fragment argument. The cursor width and offsets are measured before the page listener is
 * built, because the listener captures them when it is created.
 */
package com.erp.wine.house.view;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.erp.wine.AppConfig;
import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.house.adapter.StaffPagerAdapter;
import com.erp.wine.house.entity.EnStaffDetail;
import com.erp.wine.house.view.fragment.StaffBaseInfoFragment;
import com.erp.wine.house.view.fragment.StaffEvaluateFragment;

import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import nd.erp.sdk.http.HttpRequest;

public class StaffDetailActivity extends FragmentActivity {

    private ImageView imgBack; //返回按钮
    private ImageView imgHead;//头像
    private TextView txtSkillScore, txtSkillText;
    private TextView txtServiceScore, txtServiceText;
    private TextView txtSpeedScore, txtSpeedText;
    private TextView tab1,tab2;//顶部菜单(基本信息,评价)
    private ImageView cursor;

    /**
     * Set to the divider bitmap's width. It is the cursor's start x when sliding away from page 0
     * and the gap added between tab steps.
     */
    private int offset = 0;// 动画图片偏移量
    /**
     * The page the cursor currently marks; onPageSelected reads it to choose where the slide
     * starts.
     */
    private int currIndex = 0;// 当前页卡编号
    /**
     * The cursor width: half of the screen width after the container's padding and the divider are
     * removed.
     */
    private int bmpW;//动画图片宽度
    private LinearLayout lytContent;
    private String staffId;
    /**
     * Written by the pool thread and read by the UI runnable that the same thread posts
     * afterwards.
     */
    private EnStaffDetail staff = null;
    private List<Fragment> listViews;//viewpager控件需要的数据源
    private ViewPager viewpager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.staff_detail);
        findComponents();
        initComponents();
    }

    private void findComponents() {
        imgBack = (ImageView)findViewById(R.id.imgBack);
        imgHead = (ImageView)findViewById(R.id.imgHead);
        txtSkillScore = (TextView)findViewById(R.id.txtSkillScore);
        txtSkillText = (TextView)findViewById(R.id.txtSkillText);
        txtServiceScore = (TextView)findViewById(R.id.txtServiceScore);
        txtServiceText = (TextView)findViewById(R.id.txtServiceText);
        txtSpeedScore = (TextView)findViewById(R.id.txtSpeedScore);
        txtSpeedText = (TextView)findViewById(R.id.txtSpeedText);
    }

    private void initComponents() {
        Intent i = getIntent();
        // Extras must exist. If the key is missing, getString returns null, and null is then sent
        // as the request parameter.
        staffId = i.getExtras().getString("staffId");
        InitTextView();
        // Must run before InitViewPager, whose listener computes its step positions from offset
        // and bmpW at construction; run later, both would still be 0.
        InitImageView();
        InitViewPager();
        // Starts the load only after the pager exists, since the result is delivered to
        // listViews.get(0).
        getStaffInfo();

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * 获取服务人员相关详细信息
     */
    private void getStaffInfo(){
        GlobalApp.threadPool.submit(new Runnable() {
            @Override
            public void run() {
                String url =
                        GlobalApp.getAPIUrl(
                                AppConfig.PROPERTY_SERVER_URL,
                                "StarffApi",
                                "GetStarffInfo"
                        );

                HashMap<String, String> p = new HashMap<String, String>();
                p.put("starffId", staffId);

                HttpRequest request = new HttpRequest();
                try {
                    // Only a timeout is caught. In that case staff keeps its previous value, null
                    // on first load, and the UI step changes nothing.
                    staff = request.sendRequestForEntity(
                            url,
                            p,
                            AppVariable.INSTANCE.getReqHeader(),
                            EnStaffDetail.class);
                } catch (SocketTimeoutException e) {
                    e.printStackTrace();
                }

                StaffDetailActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Both the wrapper and its entity must be present before any view is
                        // touched.
                        if(staff != null && staff.getEntity() != null){
                            // The head image is always set to the placeholder, whatever the loaded
                            // data holds.
                            imgHead.setImageResource(R.drawable.common_nophoto);
                            txtSkillScore.setText(staff.getEntity().getSkillScore());
                            txtServiceScore.setText(staff.getEntity().getServiceScore());
                            txtSpeedScore.setText(staff.getEntity().getSpeedScore());

                            //向基本信息页发送消息
                            Message msg = new Message();
                            // The page receives the data by handler message, not by arguments. The
                            // message always goes to page 0, since index 1 holds a
                            // StaffEvaluateFragment.
                            Bundle b = new Bundle();
                            // putSerializable requires the entity type to be Serializable; the
                            // receiving fragment reads it back from the message data.
                            b.putSerializable("staffInfo", staff.getEntity());
                            msg.setData(b);
                            ((StaffBaseInfoFragment) listViews.get(0)).BaseInfoHandler.sendMessage(msg);
                        }
                    }
                });
            }
        });
    }

    /**
     * 初始化Viewpager页
     */
    private void InitViewPager() {
        viewpager = (ViewPager) findViewById(R.id.viewpagerStaff);
        listViews = new ArrayList<Fragment>();
        listViews.add(new StaffBaseInfoFragment());
        Bundle b = new Bundle();
        b.putString("staffId", staffId);
        StaffEvaluateFragment evaluateFragment = new StaffEvaluateFragment();
        evaluateFragment.setArguments(b);
        listViews.add(evaluateFragment);

        // The list order fixes the tab order, 0 for base info and 1 for evaluations, which the tab
        // click listeners rely on.
        viewpager.setAdapter(new StaffPagerAdapter(getSupportFragmentManager(), listViews) );
        viewpager.setCurrentItem(0);
        viewpager.setOnPageChangeListener(new MyOnPageChangeListener());
    }

    /**
     * 初始化文本控件
     */
    private void InitTextView() {
        tab1 = (TextView) findViewById(R.id.btnBaseInfo);
        tab2 = (TextView) findViewById(R.id.btnEvaluate);

        // Each tab passes its page index, so a tap moves the pager to the matching page.
        tab1.setOnClickListener(new MyOnClickListener(0));
        tab2.setOnClickListener(new MyOnClickListener(1));
    }

    /**
     * 初始化动画
     */
    private void InitImageView() {
        lytContent = (LinearLayout)findViewById(R.id.lytContent);
        cursor = (ImageView) findViewById(R.id.cursor);

        int paddingLeft = lytContent.getPaddingLeft();
        int paddingRight = lytContent.getPaddingRight();

        // The divider image is decoded only to read its width.
        Bitmap lineBmp = BitmapFactory.decodeResource(getResources(), R.drawable.line_v);// 获取图片宽度（可以作为动画间隔）
        int bmpV = lineBmp.getWidth();
        offset = bmpV;


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenW = dm.widthPixels;// 获取分辨率宽度
        // Example: a 1080 px screen with 20 px padding on each side and a 2 px divider gives (1080
        // - 20 - 20 - 2) / 2 = 519 px per tab.
        bmpW = (screenW - paddingLeft - paddingRight -bmpV) / 2; //2个TextView平分布局
        // Written straight into the layout params, so the width takes effect at the cursor's next
        // layout pass.
        cursor.getLayoutParams().width = bmpW;
    }

    /**
     * 页卡切换监听
     */
    public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {
        /**
         * Field initialisers run when the listener is constructed. With the example numbers, one =
         * 2 + 519 = 521 and two = 1042; these are the cursor's x targets.
         */
        int one = offset + bmpW;
        int two = one * 2;

        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        public void onPageSelected(int arg0) {
            Animation animation = null;
            // The start x comes from currIndex and the end x from the new page. For example, page
            // 0 to 1 slides from offset to one, and page 1 back to 0 slides from one to 0.
            switch (arg0) {
                case 0:
                    if (currIndex == 1) {
                        animation = new TranslateAnimation(one, 0, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, 0, 0, 0);
                    }
                    break;
                case 1:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, one, 0, 0);
                    } else if (currIndex == 2) {
                        animation = new TranslateAnimation(two, one, 0, 0);
                    }
                    break;
                case 2:
                    if (currIndex == 0) {
                        animation = new TranslateAnimation(offset, two, 0, 0);
                    } else if (currIndex == 1) {
                        animation = new TranslateAnimation(one, two, 0, 0);
                    }
                    break;
            }
            // Updated before animating, so the next selection knows where the cursor now sits.
            currIndex = arg0;
            // The animation only moves the cursor's drawing and leaves its layout position alone,
            // so each slide starts from the positions in the switch, not from where the view sits.
            animation.setFillAfter(true);// True:图片停在动画结束位置
            animation.setDuration(300);
            cursor.startAnimation(animation);
        }

        public void onPageScrollStateChanged(int arg0) {
        }
    }

    /**
     * 顶部文本点击监听
     */
    public class MyOnClickListener implements View.OnClickListener {
        private int index = 0;

        public MyOnClickListener(int i) {
            index = i;
        }

        public void onClick(View v) {
            // Changing the current item makes ViewPager call onPageSelected, which slides the
            // cursor, so taps and swipes animate the same way.
            viewpager.setCurrentItem(index);
        }
    }
}
