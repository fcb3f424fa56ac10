/*
 * Home screen built on a DrawerLayout with left and right side menus and five tiles. Four of the
 * tiles open JIUProductListActivity with a fixed "typecode", a display "typename" and a "source"
 * code; the fifth opens JIUMyCenterActivity. The right drawer is locked closed at start and again
 * after each drawer closes, so only its menu button opens it. While either drawer slides, a
 * listener scales and shifts the main content, and for the left drawer it also scales and fades
 * the menu. The drawer's "LEFT" tag decides which effect is applied.
 */
package com.erp.wine.jiu;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.DrawerLayout;
import android.support.v4.widget.DrawerLayout.DrawerListener;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.erp.wine.R;
import com.nineoldandroids.view.ViewHelper;

public class JIUMainActivity extends FragmentActivity {

	private ImageView imgRightMenu;
	private ImageView imgLeftMenu;

	private LinearLayout lytSongjiu;
	private LinearLayout lytXiuxian;
	private LinearLayout lytYule;
	private LinearLayout lytCanyin;
	private LinearLayout lytMy;

	private DrawerLayout mDrawerLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/*
		 * 去除titlebar
		 */
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// requestWindowFeature above must come before this call, because window features cannot be
		// requested once content is set.
		setContentView(R.layout.jiu_activity_main);

		initView();
		initEvents();

	}

	/**
	 * 右侧菜单
	 * 
	 * @param view
	 */
	public void OpenRightMenu(View view) {

		// openDrawer still works while the drawer is locked closed. Unlocking afterwards lets the
		// user drag it shut, and onDrawerClosed locks it again.
		mDrawerLayout.openDrawer(Gravity.RIGHT);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
				Gravity.RIGHT);
	}

	/**
	 * 左边侧菜单
	 * 
	 * @param view
	 */
	public void OpenLeftMenu(View view) {

		mDrawerLayout.openDrawer(Gravity.LEFT);
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED,
				Gravity.LEFT);
	}

	private void initEvents() {
		// 右侧菜单
		imgRightMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenRightMenu(v);
			}
		});

		// 左侧菜单
		imgLeftMenu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenLeftMenu(v);
			}
		});

		lytSongjiu.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),
						JIUProductListActivity.class);
				// The typecode string is passed through as is. The source codes per tile are
				// Songjiu 2, Xiuxian 3, Yule 4 and Canyin 1.
				intent.putExtra("typecode", "ab561f9d-292a-4c8e-b9a4-99ec5b8bb0b6");
				intent.putExtra("typename", "送酒");
				intent.putExtra("source", "2");
				
				startActivity(intent);
			}
		});

		lytXiuxian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),
						JIUProductListActivity.class);
				intent.putExtra("typecode", "e34cd996-1938-4d68-ae16-a5265d2a0836");
				intent.putExtra("typename", "休闲");
				intent.putExtra("source", "3");
				startActivity(intent);
			}
		});

		lytYule.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),
						JIUProductListActivity.class);
				intent.putExtra("typecode", "71881dc3-ff26-404c-8897-582bd9953c0d");
				intent.putExtra("typename", "娱乐");
				intent.putExtra("source", "4");
				startActivity(intent);
			}
		});

		lytCanyin.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getBaseContext(),
						JIUProductListActivity.class);
				intent.putExtra("typecode", "43c35a58-616d-49f3-b691-1e9cc77f576b");
				intent.putExtra("typename", "餐饮");
				intent.putExtra("source", "1");
				startActivity(intent);
			}
		});

		lytMy.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getBaseContext(),
						JIUMyCenterActivity.class);
				startActivity(intent);

			}
		});

		// setDrawerListener keeps a single listener, so this one replaces any listener set
		// earlier.
		mDrawerLayout.setDrawerListener(new DrawerListener() {

			@Override
			public void onDrawerStateChanged(int newState) {

			}

			@Override
			public void onDrawerSlide(View drawerView, float slideOffset) {
				View mContent = mDrawerLayout.getChildAt(0);
				View mMenu = drawerView;
				// scale is 1 − slideOffset. Closed (offset 0): rightScale 1.0, leftScale 0.7,
				// alpha 0.6. Halfway (0.5): 0.9, 0.85 and 0.8. Fully open (1): 0.8, 1.0 and 1.0.
				// The content therefore shrinks to 80% while the left menu grows to full size and
				// opacity.
				float scale = 1 - slideOffset;
				float rightScale = 0.8f + scale * 0.2f;
				float leftScale = 1 - 0.3f * scale;

			    float aleft = 0.6f + 0.4f * (1 - scale);
				
				// Drawer views are told apart by a tag equal to "LEFT"; any other tag takes the
				// right-drawer branch.
				if (drawerView.getTag().equals("LEFT"))
				{

					ViewHelper.setScaleX(mMenu, leftScale);
					ViewHelper.setScaleY(mMenu, leftScale);
					ViewHelper.setAlpha(mMenu, aleft);

					// 1 − scale equals slideOffset, so the content moves right by the menu's width
					// times the offset. The pivot sits at the middle of its left edge, so the
					// shrink stays against the menu.
					ViewHelper.setTranslationX(mContent,
							mMenu.getMeasuredWidth() * (1 - scale));
					ViewHelper.setPivotX(mContent, 0);
					ViewHelper.setPivotY(mContent,
							mContent.getMeasuredHeight() / 2);
					mContent.invalidate();
					ViewHelper.setScaleX(mContent, rightScale);
					ViewHelper.setScaleY(mContent, rightScale);

				} else
				{
					// Mirrors the left case: the content moves left by the menu width times the
					// offset and shrinks around the middle of its right edge. The right menu
					// itself is not scaled.
					ViewHelper.setTranslationX(mContent,
							-mMenu.getMeasuredWidth() * slideOffset);
					ViewHelper.setPivotX(mContent, mContent.getMeasuredWidth());
					ViewHelper.setPivotY(mContent,
							mContent.getMeasuredHeight() / 2);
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
				// Runs after either drawer closes and always re-locks the right one.
				mDrawerLayout.setDrawerLockMode(
						DrawerLayout.LOCK_MODE_LOCKED_CLOSED, Gravity.RIGHT);
			}
		});

	}

	private void initView() {
		imgRightMenu = (ImageView) findViewById(R.id.imgRightMenu);
		imgLeftMenu = (ImageView) findViewById(R.id.imgLeftMenu);

		mDrawerLayout = (DrawerLayout) findViewById(R.id.id_drawerLayout);
		// Locked closed from the start, so an edge swipe cannot open the right drawer.
		mDrawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED,
				Gravity.RIGHT);

		lytSongjiu = (LinearLayout) findViewById(R.id.lytSongjiu);
		lytXiuxian = (LinearLayout) findViewById(R.id.lytXiuxian);
		lytYule = (LinearLayout) findViewById(R.id.lytYule);
		lytCanyin = (LinearLayout) findViewById(R.id.lytCanyin);
		lytMy = (LinearLayout) findViewById(R.id.lytMy);

	}
}
