/*
 * Main screen: a bottom bar of five tabs built through TabManager, one of which opens an activity.
 * On creation it sets the app context and initializes the VPP config from the stored EC user info.
 * Each tab gets an inflated indicator. Tabs with a label show a 30dp icon above the text, and a
 * tab with an empty label shows only a 60dp icon. Back must be pressed twice within two seconds to
 * exit.
 */
package com.erp.wine.view;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.erp.wine.AppVariable;
import com.erp.wine.GlobalApp;
import com.erp.wine.R;
import com.erp.wine.common.BaseFragmentActivity;
import com.erp.wine.view.fragment.GoldNetFrament;
import com.erp.wine.view.fragment.GoodsFragment;
import com.erp.wine.view.fragment.MainApp;
import com.erp.wine.view.fragment.MainFragment;

import java.util.ArrayList;

import nd.erp.sdk.common.TabManager;
import nd.erp.sdk.entity.EnTabSpec;
import nd.update.view.VersionUpdater;

public class MainActivity extends BaseFragmentActivity {
    private TabHost menuHost;
    private VersionUpdater versionUpdater;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppVariable.INSTANCE.setContext(getApplicationContext());
        // Runs before the layout is set, using the user info held in AppVariable, right after its
        // context is set.
        GlobalApp.initVppConfig(getApplicationContext(), AppVariable.INSTANCE.getECUserInfo());
        setContentView(R.layout.main);

        findComponents();
        initComponents();

    }

    private void findComponents() {
        menuHost = (TabHost) findViewById(android.R.id.tabhost);
    }

    private void initComponents() {


        // Set before the tab list is built, because buildTabItem reads the background and text
        // style back from each spec.
        EnTabSpec.setBackgroundResID(R.drawable.tab_bg, R.drawable.main_bg_pressed);
        EnTabSpec.setTextStyle(R.style.tabHostText_press,R.style.tabHostText_pressed);
        ArrayList<EnTabSpec> tabs = new ArrayList<EnTabSpec>();

        tabs.add(new EnTabSpec("home", "主  页",
                true, MainApp.class, R.drawable.tab_main_press, R.drawable.tab_main_press, false));
        tabs.add(new EnTabSpec("service", "综合资讯",
                false, MainFragment.class, R.drawable.ex_main_news, R.drawable.ex_main_news, false));
        // The empty label makes buildTabItem draw this tab as a large icon only.
        tabs.add(new EnTabSpec("add", "",
                false, ExGoodsSubmitActivity.class, R.drawable.ex_main_add_yellow, R.drawable.ex_main_add_yellow, true));
        tabs.add(new EnTabSpec("goods", "绝当商城",
                false, GoodsFragment.class, R.drawable.ex_main_goods, R.drawable.ex_main_goods, false));
        tabs.add(new EnTabSpec("my", "贷金网",
                false, GoldNetFrament.class, R.drawable.tab_my_press, R.drawable.tab_my_press, false));

        // setup() is required before adding tabs to a TabHost that was found by id.
        menuHost.setup();


        TabManager mTabManager = new TabManager(this, menuHost,
                android.R.id.tabcontent, tabs);

        // Tabs are added in list order, so the list's order fixes their positions.
        for (int i = 0; i < tabs.size(); i++) {
            mTabManager.addTab(buildTabItem(tabs.get(i)),
                    tabs.get(i).Activity, null);
        }

    }

    private TabHost.TabSpec buildTabItem(EnTabSpec tab) {



        // The indicator depends on tab_item having the TextView at child 0 and the ImageView at
        // child 1.
        RelativeLayout lyt = (RelativeLayout) this.getLayoutInflater()
                .inflate(R.layout.tab_item, null);

        lyt.setBackgroundDrawable(this.getResources().getDrawable(tab.getBackgroundResID()));


        ImageView image =(ImageView)lyt.getChildAt(1);

        TextView txtTitle = (TextView) lyt.getChildAt(0);

        // Example: at density 2.0, a labelled tab's icon is 60×60 px and the label-less "add" icon
        // is 120×120 px.
        if(tab.Text!=null && tab.Text!=""){
            txtTitle.setTextAppearance(this, tab.getTextStyle());

            txtTitle.setText(tab.Text);
            Drawable icon = this.getResources().getDrawable(tab.getIconResID());
            // setCompoundDrawables uses the drawable's own bounds, so they must be set first or
            // the icon has no size.
            icon.setBounds(0, 0, dipToPixels(30), dipToPixels(30));
            txtTitle.setCompoundDrawablePadding(5);
            txtTitle.setCompoundDrawables(null, icon, null, null);
        }else{

            image.setVisibility(View.VISIBLE);
            image.setImageResource(tab.getIconResID());
            ViewGroup.LayoutParams params=image.getLayoutParams();
            params.height= dipToPixels(60);
            params.width=dipToPixels(60);
            image.setLayoutParams(params);
            txtTitle.setVisibility(View.GONE);

        }

        // The tab's ID becomes the tag TabHost uses to identify it.
        TabHost.TabSpec spec = menuHost.newTabSpec(tab.ID).setIndicator(lyt);

        return spec;
    }

    private long exitTime = 0;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // Same two-press rule as the register screen: a gap of more than 2000 ms shows the hint
        // again, and a quicker press exits the process.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getAction() == KeyEvent.ACTION_DOWN)) {
            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(MainActivity.this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
                exitTime = System.currentTimeMillis();
            } else {

                finish();
                System.exit(0);

            }
            return true;
        }
        return super.onKeyDown(keyCode, event);


    }

    /**
     * applyDimension scales by display density, and the int cast truncates. For example, 30dp at
     * density 1.33 gives 39.9, which becomes 39 px.
     */
    private int dipToPixels( int dip) {
        Resources r = getResources();
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip, r.getDisplayMetrics());
        return (int) px;
    }

}
