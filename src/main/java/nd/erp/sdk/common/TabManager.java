package nd.erp.sdk.common;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;

import nd.erp.sdk.entity.EnTabSpec;

/**
 * Joins a TabHost to Fragments: picking a tab shows its Fragment in the container (the previous
 * one is detached, and comes back as it was). A tab whose EnTabSpec has isOpenActivity starts its
 * Activity instead and the previous tab stays chosen. The indicators (a layout whose child 0 is a
 * TextView and child 1 an ImageView) get the pressed or normal background, icon and text style of
 * their EnTabSpec.
 */
public class TabManager implements TabHost.OnTabChangeListener {
	private final FragmentActivity mActivity;
	private final TabHost mTabHost;
	private final int mContainerId;
	private final ArrayList<EnTabSpec> mTabSpecs;
	private final HashMap<String, TabInfo> mTabs = new HashMap<String, TabInfo>();
	private TabInfo mLastTab;

	static final class TabInfo {
		private final String tag;
		private final Class<?> clss;
		private final Bundle args;
		private Fragment fragment;

		TabInfo(String tag, Class<?> clss, Bundle args) {
			this.tag = tag;
			this.clss = clss;
			this.args = args;
		}
	}

	/** Content of every tab: an empty view, the Fragment is shown in the container. */
	static class DummyTabFactory implements TabHost.TabContentFactory {
		private final FragmentActivity mContext;

		public DummyTabFactory(FragmentActivity context) {
			mContext = context;
		}

		@Override
		public View createTabContent(String tag) {
			View v = new View(mContext);
			v.setMinimumWidth(0);
			v.setMinimumHeight(0);
			return v;
		}
	}

	public TabManager(FragmentActivity activity, TabHost tabHost, int containerId, ArrayList<EnTabSpec> tabs) {
		mActivity = activity;
		mTabHost = tabHost;
		mContainerId = containerId;
		mTabSpecs = tabs;
		mTabHost.setOnTabChangedListener(this);
	}

	public void addTab(TabHost.TabSpec tabSpec, Class<?> clss, Bundle args) {
		tabSpec.setContent(new DummyTabFactory(mActivity));
		String tag = tabSpec.getTag();
		TabInfo info = new TabInfo(tag, clss, args);

		// A Fragment kept from a saved state is detached until its tab is chosen again.
		FragmentManager fm = mActivity.getSupportFragmentManager();
		info.fragment = fm.findFragmentByTag(tag);
		if (info.fragment != null && !info.fragment.isDetached()) {
			FragmentTransaction ft = fm.beginTransaction();
			ft.detach(info.fragment);
			ft.commit();
		}
		mTabs.put(tag, info);
		mTabHost.addTab(tabSpec);
		refreshIndicators();
	}

	@Override
	public void onTabChanged(String tabId) {
		TabInfo newTab = mTabs.get(tabId);
		EnTabSpec spec = findSpec(tabId);
		if (newTab == null)
			return;
		if (spec != null && spec.isOpenActivity) {
			mActivity.startActivity(new Intent(mActivity, newTab.clss));
			if (mLastTab != null)
				mTabHost.setCurrentTabByTag(mLastTab.tag);
			return;
		}
		if (mLastTab != newTab) {
			FragmentManager fm = mActivity.getSupportFragmentManager();
			FragmentTransaction ft = fm.beginTransaction();
			if (mLastTab != null && mLastTab.fragment != null) {
				ft.detach(mLastTab.fragment);
			}
			if (newTab.fragment == null) {
				newTab.fragment = Fragment.instantiate(mActivity, newTab.clss.getName(), newTab.args);
				ft.add(mContainerId, newTab.fragment, newTab.tag);
			} else {
				ft.attach(newTab.fragment);
			}
			mLastTab = newTab;
			ft.commit();
			fm.executePendingTransactions();
		}
		for (EnTabSpec tab : mTabSpecs) {
			tab.isSelected = tab.ID.equals(tabId);
		}
		refreshIndicators();
	}

	private EnTabSpec findSpec(String tabId) {
		for (EnTabSpec tab : mTabSpecs) {
			if (tab.ID.equals(tabId))
				return tab;
		}
		return null;
	}

	/** Gives each indicator the background, icon and text style of its tab's state. */
	private void refreshIndicators() {
		int count = Math.min(mTabHost.getTabWidget().getTabCount(), mTabSpecs.size());
		for (int i = 0; i < count; i++) {
			EnTabSpec tab = mTabSpecs.get(i);
			View indicator = mTabHost.getTabWidget().getChildTabViewAt(i);
			indicator.setBackgroundResource(tab.getBackgroundResID());
			if (!(indicator instanceof ViewGroup) || ((ViewGroup) indicator).getChildCount() < 2)
				continue;
			ViewGroup lyt = (ViewGroup) indicator;
			if (lyt.getChildAt(0) instanceof TextView && lyt.getChildAt(0).getVisibility() == View.VISIBLE) {
				TextView txt = (TextView) lyt.getChildAt(0);
				if (tab.getTextStyle() != 0)
					txt.setTextAppearance(mActivity, tab.getTextStyle());
				Drawable old = txt.getCompoundDrawables()[1];
				if (old != null && tab.getIconResID() != 0) {
					Drawable icon = mActivity.getResources().getDrawable(tab.getIconResID());
					icon.setBounds(old.getBounds());
					txt.setCompoundDrawables(null, icon, null, null);
				}
			}
			if (lyt.getChildAt(1) instanceof ImageView && lyt.getChildAt(1).getVisibility() == View.VISIBLE
					&& tab.getIconResID() != 0) {
				((ImageView) lyt.getChildAt(1)).setImageResource(tab.getIconResID());
			}
		}
	}
}
