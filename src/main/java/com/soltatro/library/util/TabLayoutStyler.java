/*
 * Gives TabLayout tabs a uniform text style: each tab gets a centered TextView as its custom view,
 * and that view's color and weight mark the selected tab. styleTabs styles every tab once and
 * treats the ViewPager's current item as the selected one. styleTabsWithListener runs that pass,
 * then registers a listener that restyles tabs as the selection changes. The three-argument
 * overloads use the class defaults for colors and size. Only tabs that exist when these methods
 * run are styled.
 */
package com.soltatro.library.util;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhy.autolayout.utils.AutoUtils;

/**
 * TabLayout样式工具类
 * 提供统一的TabLayout样式设置
 */
public class TabLayoutStyler {
    
    // 默认颜色
    private static final String COLOR_SELECTED = "#ea5b3d";
    private static final String COLOR_NORMAL = "#333333";
    /**
     * This is not a pixel size: it goes through AutoUtils.getPercentWidthSize, and that result is
     * applied with COMPLEX_UNIT_PX.
     */
    private static final int TEXT_SIZE = 28;
    
    /**
     * 为TabLayout设置默认样式
     * 
     * @param context 上下文
     * @param tabLayout TabLayout实例
     * @param viewPager ViewPager实例
     */
    public static void styleTabs(Context context, TabLayout tabLayout, ViewPager viewPager) {
        // The default colors are hex strings that Color.parseColor must accept, so replacement
        // defaults need the same "#rrggbb" form.
        styleTabs(context, tabLayout, viewPager, COLOR_SELECTED, COLOR_NORMAL, TEXT_SIZE);
    }
    
    /**
     * 为TabLayout设置自定义样式
     * 
     * @param context 上下文
     * @param tabLayout TabLayout实例
     * @param viewPager ViewPager实例
     * @param selectedColor 选中颜色
     * @param normalColor 正常颜色
     * @param textSize 文字大小
     */
    public static void styleTabs(Context context, TabLayout tabLayout, ViewPager viewPager, 
                                  String selectedColor, String normalColor, int textSize) {
        // A tab counts as selected when its index equals viewPager.getCurrentItem(), not when the
        // TabLayout reports it as selected, so the two should agree before this runs.
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            // Each tab has its own try, so a failure on one tab is printed and the loop goes on to
            // the next. Such a failure could be a custom view that is not a TextView, or a color
            // string that parseColor rejects.
            try {
                TabLayout.Tab tab = tabLayout.getTabAt(i);
                if (tab != null) {
                    View customView = tab.getCustomView();
                    TextView textView;
                    
                    // A tab with no custom view gets a new TextView that fills the tab and centers
                    // its text. Later passes and the listener find this same view and reuse it.
                    if (customView == null) {
                        textView = new TextView(context);
                        textView.setLayoutParams(new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT, 
                                LinearLayout.LayoutParams.MATCH_PARENT));
                        textView.setGravity(Gravity.CENTER);
                        tab.setCustomView(textView);
                    } else {
                        textView = (TextView) customView;
                    }
                    
                    // 设置文字大小
                    textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
                            AutoUtils.getPercentWidthSize(textSize));
                    
                    // 设置初始颜色和字体
                    textView.setTextColor(Color.parseColor(
                            i == viewPager.getCurrentItem() ? selectedColor : normalColor));
                    textView.setTypeface(i == viewPager.getCurrentItem() ? 
                            Typeface.DEFAULT_BOLD : Typeface.DEFAULT);
                    // The custom view replaces the tab's default label, so the tab's text is
                    // copied in to keep it visible.
                    textView.setText(tab.getText());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    
    /**
     * 为TabLayout设置选中监听器
     * 
     * @param context 上下文
     * @param tabLayout TabLayout实例
     * @param viewPager ViewPager实例
     */
    public static void styleTabsWithListener(Context context, TabLayout tabLayout, 
                                             ViewPager viewPager) {
        styleTabsWithListener(context, tabLayout, viewPager, 
                COLOR_SELECTED, COLOR_NORMAL, TEXT_SIZE);
    }
    
    /**
     * 为TabLayout设置选中监听器（自定义样式）
     * 
     * @param context 上下文
     * @param tabLayout TabLayout实例
     * @param viewPager ViewPager实例
     * @param selectedColor 选中颜色
     * @param normalColor 正常颜色
     * @param textSize 文字大小
     */
    public static void styleTabsWithListener(Context context, TabLayout tabLayout, 
                                             ViewPager viewPager,
                                             String selectedColor, String normalColor, int textSize) {
        // 先初始化样式
        styleTabs(context, tabLayout, viewPager, selectedColor, normalColor, textSize);
        
        // 设置选中监听器
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            // Each call adds a new listener and leaves earlier ones in place, so styling one
            // TabLayout twice makes two listeners run on every change.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView textView;
                
                // Tabs that had no custom view during the initial pass, such as tabs added later,
                // get one here the same way.
                if (customView == null) {
                    textView = new TextView(context);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    textView.setGravity(Gravity.CENTER);
                    tab.setCustomView(textView);
                } else {
                    textView = (TextView) customView;
                }
                
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
                        AutoUtils.getPercentWidthSize(textSize));
                // The tab passed in is the newly selected one, so the selected style is applied
                // directly, without consulting the ViewPager.
                textView.setTextColor(Color.parseColor(selectedColor));
                textView.setTypeface(Typeface.DEFAULT_BOLD);
                textView.setText(tab.getText());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                View customView = tab.getCustomView();
                TextView textView;
                
                if (customView == null) {
                    textView = new TextView(context);
                    textView.setLayoutParams(new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, 
                            LinearLayout.LayoutParams.MATCH_PARENT));
                    textView.setGravity(Gravity.CENTER);
                    tab.setCustomView(textView);
                } else {
                    textView = (TextView) customView;
                }
                
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, 
                        AutoUtils.getPercentWidthSize(textSize));
                // The tab that lost selection goes back to the normal color and regular weight.
                // Size and text are reapplied as well, leaving it in the state styleTabs would
                // give it.
                textView.setTextColor(Color.parseColor(normalColor));
                textView.setTypeface(Typeface.DEFAULT);
                textView.setText(tab.getText());
            }

            // Reselection changes nothing, because the style applied when the tab became selected
            // still holds.
            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                // 重新选中时不需要处理
            }
        });
    }
}
