package com.erp.wine.house.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * 服务人员详情的页卡适配器:每一页是列表中的一个 Fragment
 */
public class StaffPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> list;

    public StaffPagerAdapter(FragmentManager fm, List<Fragment> list) {
        super(fm);
        this.list = list;
    }

    @Override
    public Fragment getItem(int position) {
        return list.get(position);
    }

    @Override
    public int getCount() {
        return list.size();
    }
}
