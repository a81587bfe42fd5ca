/*
 * Lazily created singleton that stores UI data in the private SharedPreferences file "UiCache" as
 * Gson JSON strings. Each save/get pair uses a key made of a fixed or given prefix plus a suffix.
 * The suffix is a client type, a member id, or the current member id from the application. A null
 * value is stored as an empty string, and reading an empty or missing entry gives null, or an
 * empty list for list getters. Errors are printed and treated like a missing entry.
 */
package com.app.djartisan.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.app.djartisan.application.CrashApplication;
import com.soltatro.library.app.BaseApplication;
import com.soltatro.library.bean.ConfirmAddressCache;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.HomePageBean;
import com.soltatro.library.bean.HouseFlowApplyBean;
import com.soltatro.library.bean.ProductBean;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class UiCache {

    private static UiCache instance;
    /**
     * The file is opened when the singleton is first built, so the application instance must
     * already exist.
     */
    private SharedPreferences prefs = BaseApplication.getInstance().getSharedPreferences("UiCache", Context.MODE_PRIVATE);

    private UiCache(){}

    /**
     * Builds the instance on the first call and returns the same object after that.
     */
    public static UiCache getInstance(){
        if(instance == null){
            instance = new UiCache();
        }
        return instance;
    }

    /**
     * Stored per client type; a null page writes an empty string, which getHomePage reads back as
     * null. apply() updates memory now and writes to disk in the background.
     */
    public void saveHomePage(String clientType, HomePageBean homePageBean) {
        try {
            if (prefs != null) {
                String value = "";
                if (homePageBean != null)
                    value = new Gson().toJson(homePageBean);
                prefs.edit().putString("HomePageBean" + clientType, value).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when nothing is stored, the entry is empty, or the JSON fails to parse.
     */
    public HomePageBean getHomePage(String clientType) {
        try {
            if (prefs != null) {
                String value = prefs.getString("HomePageBean" + clientType, "");
                if (!TextUtils.isEmpty(value))
                    return new Gson().fromJson(value, new TypeToken<HomePageBean>() {
                    }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Stored per memberId given by the caller; a null value clears the entry to an empty string.
     */
    public void saveConfirmAddressCache(String memberId,ConfirmAddressCache confirmAddressCache) {
        try {
            if (prefs != null) {
                String value = "";
                if (confirmAddressCache != null)
                    value = new Gson().toJson(confirmAddressCache);
                prefs.edit().putString("ConfirmAddressCache" + memberId, value).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public ConfirmAddressCache getConfirmAddressCache(String memberId) {
        try {
            if (prefs != null) {
                String value = prefs.getString("ConfirmAddressCache" + memberId, "");
                if (!TextUtils.isEmpty(value))
                    return new Gson().fromJson(value, new TypeToken<ConfirmAddressCache>() {
                    }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * The key uses the member id current at call time, so each member keeps a separate upload
     * queue.
     */
    public void saveHouseFlowApplyList(List<HouseFlowApplyBean> orderApplyBeen) {
        try {
            if (prefs != null) {
                String value = "";
                if (orderApplyBeen != null)
                    value = new Gson().toJson(orderApplyBeen);
                prefs.edit().putString("HouseFlowApplyBean" + CrashApplication.initUikit().getMemberId(), value).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Never returns null on a missing or unreadable entry, so callers such as the application's
     * flow queue can iterate the result directly.
     */
    public List<HouseFlowApplyBean> getHouseFlowApplyList() {
        try {
            if (prefs != null) {
                String value = prefs.getString("HouseFlowApplyBean" + CrashApplication.initUikit().getMemberId(), "");
                if (!TextUtils.isEmpty(value))
                    return new Gson().fromJson(value, new TypeToken<List<HouseFlowApplyBean>>() {
                    }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * The caller's key is combined with the current member id, so the same key keeps separate data
     * for each member.
     */
    public void saveProductList(String key,List<ProductBean> data) {
        try {
            if (prefs != null) {
                String value = "";
                if (data != null)
                    value = new Gson().toJson(data);
                prefs.edit().putString(key + CrashApplication.initUikit().getMemberId(), value).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing is stored or parsing fails.
     */
    public List<ProductBean> getProductList(String key) {
        try {
            if (prefs != null) {
                String value = prefs.getString(key + CrashApplication.initUikit().getMemberId(), "");
                if (!TextUtils.isEmpty(value))
                    return new Gson().fromJson(value, new TypeToken<List<ProductBean>>() {
                    }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

    /**
     * Uses the same key scheme as saveProductList, with key plus current member id, so callers
     * must use different keys to keep the two list kinds apart.
     */
    public void saveGoodsProductList(String key,List<GoodsProductBean> data) {
        try {
            if (prefs != null) {
                String value = "";
                if (data != null)
                    value = new Gson().toJson(data);
                prefs.edit().putString(key + CrashApplication.initUikit().getMemberId(), value).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns an empty list when nothing is stored or parsing fails.
     */
    public List<GoodsProductBean> getGoodsProductList(String key) {
        try {
            if (prefs != null) {
                String value = prefs.getString(key + CrashApplication.initUikit().getMemberId(), "");
                if (!TextUtils.isEmpty(value))
                    return new Gson().fromJson(value, new TypeToken<List<GoodsProductBean>>() {
                    }.getType());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }

}
