/*
 * Thin subclass that passes the fragment manager and the page list straight to
 * NDFragmentPagerAdapter and adds no behaviour of its own.
 */
package com.erp.wine.house.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.erp.wine.repairs.view.NDFragmentPagerAdapter;

import java.util.List;

/**
 * 服务人员详情的页卡适配器:每一页是列表中的一个 Fragment
 */
public class StaffPagerAdapter extends NDFragmentPagerAdapter {

    public StaffPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm, list);
    }
}
