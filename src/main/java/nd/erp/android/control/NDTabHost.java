/*
 * A base activity that fills its TabHost with tabs, one per NDTabSpecPara, each launching an
 * activity class. Subclasses call initTabHost after onCreate. It inflates the given layout into
 * the tab content area, then adds the tabs in list order.
 */
package nd.erp.android.control;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.TabHost;

import java.util.ArrayList;

public class NDTabHost extends TabActivity {
    protected TabHost myTabhost;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    protected void initTabHost(int layoutResID, ArrayList<NDTabSpecPara> para) {
        myTabhost = super.getTabHost();
        LayoutInflater.from(this).inflate(layoutResID, myTabhost.getTabContentView(), true);
        for (int i = 0; i < para.size(); i++) {
            NDTabSpecPara item = para.get(i);
            // A null icon gives a text-only indicator. In both cases the title is also used as the
            // tab's tag.
            if (item.getIcon() == null) {
                myTabhost.addTab(myTabhost.newTabSpec(item.getTitle()).setIndicator(item.getTitle()).setContent(new Intent(this, item.getContentCls())));
            } else {
                myTabhost.addTab(myTabhost.newTabSpec(item.getTitle()).setIndicator(item.getTitle(), item.getIcon()).setContent(new Intent(this, item.getContentCls())));
            }
        }
    }
}
