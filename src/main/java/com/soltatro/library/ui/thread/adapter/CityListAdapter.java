/*
 * Shows a list of cities under sticky headers, with each header holding the uppercase pinyin
 * initial of the first character of a city's name, and handles a tap on a city. getTitle works out
 * that initial, and getHeaderId, getHeaderView and getPositionForTitle all use it. Cities with the
 * same initial form one group only when the list order puts them next to each other. A tap either
 * hands the city back to the calling screen as JSON, or stores it as the current city, refreshes
 * push tags and posts an EventBus message. Either way the activity then closes.
 */
package com.soltatro.library.ui.thread.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.google.gson.Gson;
import com.soltatro.library.R;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.pinyin.PinyinHelper;
import com.soltatro.library.ui.news.view.StickyListHeadersAdapter;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;

import org.greenrobot.eventbus.EventBus;

import java.util.List;

/**
 * 城市列表（已按拼音排序），以拼音首字母分组，组头是该字母。
 * 点一项：页面以 type 1 打开时把城市（json，放在 "data"）返回给调用页；
 * 否则把它存为当前城市并通知各页面（660019）。
 */
public class CityListAdapter extends BaseAdapter implements StickyListHeadersAdapter {

    /**
     * The host activity, used to inflate rows, read its launch intent, set its result and finish
     * it.
     */
    private Activity activity;
    private List<CityBean> cities;

    public CityListAdapter(@NonNull Activity activity, @NonNull List<CityBean> cities) {
        this.activity = activity;
        this.cities = cities;
    }

    /**
     * 首字母为 title 的第一个城市的位置，没有则为 -1
     */
    public int getPositionForTitle(String title) {
        // Scans from position 0, so the first city in list order with a matching initial wins, and
        // the comparison ignores case.
        for (int i = 0; i < cities.size(); i++) {
            if (getTitle(i).equalsIgnoreCase(title)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 城市名第一个字的拼音首字母（大写）
     */
    private String getTitle(int position) {
        String name = cities.get(position).getName();
        // A null or empty name gives "#", so such cities group under that header.
        if (TextUtils.isEmpty(name)) {
            return "#";
        }
        // Only the first character is converted, so the whole group depends on one character of
        // the name.
        return PinyinHelper.getInstance().toPinyinInitials(name.substring(0, 1)).toUpperCase();
    }

    @Override
    public int getCount() {
        return cities.size();
    }

    @Override
    public CityBean getItem(int position) {
        return cities.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes whenever the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_selection_city, parent, false);
        }
        // The row layout also holds a letter cell, and this hides it because the letter is drawn
        // by the separate header view.
        view.findViewById(R.id.city_letter).setVisibility(View.GONE);
        TextView nameView = view.findViewById(R.id.name);
        CityBean city = cities.get(position);
        nameView.setText(city.getName());
        // The listener is set again on every bind so that a recycled row opens the city now shown
        // in it.
        nameView.setOnClickListener(v -> onCityClick(city));
        return view;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(activity).inflate(R.layout.item_selection_city, parent, false);
            view.findViewById(R.id.name).setVisibility(View.GONE);
        }
        TextView letterView = view.findViewById(R.id.city_letter);
        letterView.setText(getTitle(position));
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // The id is the character code of the initial, for example "B" gives 66 and "#" gives 35,
        // and neighbouring rows with equal ids share one header.
        return getTitle(position).charAt(0);
    }

    private void onCityClick(CityBean city) {
        // Skips the tap when ClickUtil rejects it, so a double tap does not act twice.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The mode comes from the activity's launch intent, and a missing "type" counts as 0.
        if (activity.getIntent().getIntExtra("type", 0) == 1) {
            Intent intent = new Intent();
            intent.putExtra("data", new Gson().toJson(city));
            activity.setResult(Activity.RESULT_OK, intent);
        } else {
            // The city is cached before the message is posted, so receivers that read the cache
            // find the new city.
            AppCacheStore.getInstance().setCityBean(city);
            AppCommonUtils.refreshPushTags();
            EventBus.getDefault().post(AppCommonUtils.createMessage(660019));
        }
        // Reached in both branches, so any accepted tap closes the screen.
        activity.finish();
    }
}
