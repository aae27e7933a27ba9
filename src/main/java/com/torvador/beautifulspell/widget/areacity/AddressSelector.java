package com.torvador.beautifulspell.widget.areacity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.torvador.beautifulspell.R;
import com.torvador.beautifulspell.http.message.bean.CityNode;

import java.util.ArrayList;
import java.util.List;

/**
 * Province → city → district picker. Three tabs (index 0/1/2) above one list that always shows the
 * nodes of the current tab; the owner loads them with setAllCityDatas. Picking an item labels its
 * tab with the name, moves on to the next tab ("请选择") and reports the item with its tab index.
 * Tapping an earlier tab goes back to that level and hides the later tabs.
 */
public class AddressSelector extends LinearLayout {
    private static final String TIP_SELECT = "请选择";

    public interface OnTabSelectedListener {
        /** An earlier tab was tapped: its level is shown again and needs its list. */
        void onTabSelected(AddressSelector addressSelector, Tab tab);

        /** The current tab was tapped again. */
        void onTabReselected(AddressSelector addressSelector, Tab tab);
    }

    public static class Tab {
        private final int index;
        private final TextView textView;

        private Tab(int index, TextView textView) {
            this.index = index;
            this.textView = textView;
        }

        /** 0 province, 1 city, 2 district. */
        public int getIndex() {
            return index;
        }
    }

    private final Tab[] mTabs = new Tab[3];
    private final List<CityNode> mNodes = new ArrayList<>();
    private final List<String> mNames = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private int mCurrentIndex;
    private OnTabSelectedListener mOnTabSelectedListener;
    private OnItemClickListener mOnItemClickListener;

    public AddressSelector(Context context) {
        this(context, null);
    }

    public AddressSelector(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        inflate(context, R.layout.layout_address_selector, this);
        int[] tabIds = {R.id.tv_province_address_selector, R.id.tv_city_address_selector, R.id.tv_district_address_selector};
        for (int i = 0; i < tabIds.length; i++) {
            final Tab tab = new Tab(i, findViewById(tabIds[i]));
            tab.textView.setOnClickListener(v -> onTabClick(tab));
            mTabs[i] = tab;
        }
        mAdapter = new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, mNames);
        ListView listView = findViewById(R.id.lv_address_selector);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> onItemClick(mNodes.get(position)));
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        mOnTabSelectedListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * Shows the given nodes (by name) as the list of the current tab; null shows an empty list.
     */
    public void setAllCityDatas(List<CityNode> nodes) {
        mNodes.clear();
        if (nodes != null) {
            mNodes.addAll(nodes);
        }
        mNames.clear();
        for (CityNode node : mNodes) {
            mNames.add(node.getName());
        }
        mAdapter.notifyDataSetChanged();
    }

    private void onItemClick(CityNode node) {
        int level = mCurrentIndex;
        mTabs[level].textView.setText(node.getName());
        if (level < mTabs.length - 1) {
            // The list belongs to the new level now; the owner fills it.
            setAllCityDatas(null);
            selectTab(level + 1);
        }
        if (mOnItemClickListener != null) {
            mOnItemClickListener.itemClick(this, node, level);
        }
    }

    private void onTabClick(Tab tab) {
        if (tab.index == mCurrentIndex) {
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabReselected(this, tab);
            }
        } else if (tab.index < mCurrentIndex) {
            setAllCityDatas(null);
            selectTab(tab.index);
            if (mOnTabSelectedListener != null) {
                mOnTabSelectedListener.onTabSelected(this, tab);
            }
        }
    }

    /** Makes the tab at index current: labelled "请选择", highlighted, later tabs hidden. */
    private void selectTab(int index) {
        mCurrentIndex = index;
        mTabs[index].textView.setText(TIP_SELECT);
        for (Tab tab : mTabs) {
            tab.textView.setVisibility(tab.index <= index ? View.VISIBLE : View.GONE);
            tab.textView.setTextColor(ContextCompat.getColor(getContext(),
                    tab.index == index ? R.color.colorPrimary : R.color.black_nomal));
        }
    }
}
