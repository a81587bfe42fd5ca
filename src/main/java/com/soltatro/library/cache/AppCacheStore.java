/*
 * Keeps the app's small settings and cached objects in one private SharedPreferences file, reached
 * through one lazily created shared instance. Flags and counters are stored as primitives, beans
 * such as the user, login info, city and adverts are stored as Gson JSON strings and read back
 * through a TypeToken, and string lists are stored comma-joined. Some entries are scoped per user
 * by appending a member id to the key: reason and unread counts take it from the cached UserBean,
 * while goods history takes it from SoltatroApp. Writes use apply(), and every method checks for a
 * null preferences object before using it, falling back to a default value or doing nothing.
 */
package com.soltatro.library.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.AdvertsBean;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.GoodsProductBean;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.util.AppCommonUtils;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.netease.nimlib.sdk.auth.LoginInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AppCacheStore {

    /**
     * Preference key names; changing any of these strings leaves data already saved under the old
     * name unreachable.
     */
    private final String ambientKey = "ambient";
    private final String apiKey = "api";
    private final String webKey = "web";
    private final String debugModeKey = "debugMode";
    private final String showTagKey = "showTag";

    private final String userBeanKey = "UserBean";
    private final String userNameKey = "UserName";
    private final String cityBeanKey = "CityBean";
    private final String tagsKey = "tags";
    private final String speakKey = "speak";
    private final String earPhoneKey = "mIsEarPhoneOn";
    private final String reasonKey = "Reason";
    private final String taskKey = "Task";
    private final String messageKey = "Message";
    private final String unreadCountKey = "UnreadCount";
    private final String seeHotKey = "SEE_HOT";
    private final String showMoneyKey = "shwoMoney";//设置用户app是否显示钱
    private final String showMoney2Key = "shwoMoney2";//设置用户app是否显示钱2
    private SharedPreferences preferences;
    /**
     * Created on the first getInstance() call and then reused, so every caller works on the same
     * preferences object.
     */
    private static AppCacheStore instance;

    /**
     * SoltatroApp.getInstance() must already exist before the first getInstance() call here.
     */
    private AppCacheStore() {
        preferences = SoltatroApp.getInstance().getSharedPreferences("AppCache", Context.MODE_PRIVATE);
    }

    /**
     * 设置是否使用听筒播放
     */
    public void setEarPhoneOn(boolean showState) {
        if (preferences != null) {
            preferences.edit().putBoolean(earPhoneKey, showState).apply();
        }
    }

    /**
     * 是否使用听筒播放
     */
    public boolean isEarPhoneOn() {
        // Defaults to false, so playback uses the speaker until this is switched on.
        return preferences != null && preferences.getBoolean(earPhoneKey, false);
    }

    public void setSeeHot(boolean showState) {
        if (preferences != null) {
            preferences.edit().putBoolean(seeHotKey, showState).apply();
        }
    }

    public boolean isSeeHot() {
        // Defaults to true when nothing has been stored, but reads as false if the preferences
        // object is null.
        return preferences != null && preferences.getBoolean(seeHotKey, true);
    }

    public void setShowMoney(boolean boo){
        if (preferences != null) {
            preferences.edit().putBoolean(showMoneyKey, boo).apply();
        }
    }

    public void setShowMoney2(boolean boo){
        if (preferences != null) {
            preferences.edit().putBoolean(showMoney2Key, boo).apply();
        }
    }

    /**
     * Like isShowMoney, this defaults to true when the flag has never been written.
     */
    public boolean isShowMoney2() {
        return preferences != null && preferences.getBoolean(showMoney2Key, true);
    }

    public boolean isShowMoney() {
        return preferences != null && preferences.getBoolean(showMoneyKey, true);
    }

    /**
     * Lazily builds the single store; the constructor needs SoltatroApp, so this must not run
     * before the application object exists.
     */
    public static AppCacheStore getInstance() {
        if (instance == null) {
            instance = new AppCacheStore();
        }
        return instance;
    }

    public void setMessageCount(int messageCount) {
        if (preferences != null) {
            preferences.edit().putInt(messageKey, messageCount).apply();
        }
    }

    /**
     * The user's state, role and house state, reset when the user logs out.
     */
    public void setUserStatus(int userStatus) {
        if (preferences != null) {
            preferences.edit().putInt("UserStatus", userStatus).apply();
        }
    }

    public void setUserRole(int userRole) {
        if (preferences != null) {
            preferences.edit().putInt("UserRole", userRole).apply();
        }
    }

    public void setHouseState(int houseState) {
        if (preferences != null) {
            preferences.edit().putInt("HouseState", houseState).apply();
        }
    }

    public void incrementMessageCount() {
        if (preferences != null) {
            // Reads the current count and writes it back plus one; apply() updates the in-memory
            // values at once, so calls made back to back see each other's increments, for example
            // 0 then 1 then 2.
            preferences.edit().putInt(messageKey, getMessageCount() + 1).apply();
        }
    }

    public int getMessageCount() {
        if (preferences != null) {
            return preferences.getInt(messageKey, 0);
        }
        return 0;
    }

    public void toggleSpeak() {
        if (preferences != null) {
            preferences.edit().putBoolean(speakKey, !isSpeakOn()).apply();
        }
    }

    public boolean isSpeakOn() {
        // Unlike most flags here, this reports true both when nothing is stored and when the
        // preferences object is null; toggleSpeak flips that value, so the first toggle stores
        // false.
        return preferences == null || preferences.getBoolean(speakKey, true);
    }

    public void setPermissionsGranted() {
        if (preferences != null) {
            preferences.edit().putBoolean("Permissions", true).apply();
        }
    }

    public boolean isPermissionsGranted() {
        // Reports true when the preferences object is null, and false only when it exists and the
        // flag has not been set.
        return preferences == null || preferences.getBoolean("Permissions", false);
    }

    public void setTaskCount(int taskCount) {
        if (preferences != null) {
            preferences.edit().putInt(taskKey, taskCount).apply();
        }
    }

    public int getTaskCount() {
        if (preferences != null) {
            return preferences.getInt(taskKey, 0);
        }
        return 0;
    }

    public void setAmbient(int ambient) {
        if (preferences != null) {
            preferences.edit().putInt(ambientKey, ambient).apply();
        }
    }

    public int getAmbient() {
        if (preferences != null) {
            return preferences.getInt(ambientKey, 0);
        }
        return 0;
    }

    public void setApi(String api) {
        if (preferences != null) {
            preferences.edit().putString(apiKey, api).apply();
        }
    }

    public String getApi() {
        if (preferences != null) {
            // The fixed default is returned until setApi stores another base URL.
            return preferences.getString(apiKey, "http://192.168.1.95:8001/");

        }
        return "http://192.168.1.95:8001/";
    }

    public void setWeb(String web) {
        if (preferences != null) {
            preferences.edit().putString(webKey, web).apply();
        }
    }

    public String getWeb() {
        String apiUrl = "http://192.168.1.95:7001/";
        // The web default depends on the channel type: channel 3 gets a second fixed URL, and any
        // value stored by setWeb wins over both.
        if (SoltatroApp.getInstance().getChannelType() == 3) {
            apiUrl = "http://192.168.1.95:7004/";
        }

        if (preferences != null) {
            return preferences.getString(webKey, apiUrl);
        }
        return apiUrl;
    }

    public void setUserName(String userName) {
        if (preferences != null) {
            preferences.edit().putString(userNameKey, userName).apply();
        }
    }

    public String getUserName() {
        if (preferences != null) {
            return preferences.getString(userNameKey, "");
        }
        return "";
    }

    public void setUserBean(UserBean userBean) {
        // Clearing the user also clears the stored login info, so both are read back as null
        // afterwards.
        if (userBean == null) {
            setUserBeanLoginInfo(null);
        }
        if (preferences != null) {
            // A null bean is stored as an empty string, which getUserBean treats as absent.
            preferences.edit().putString(userBeanKey, userBean == null ? "" : new Gson().toJson(userBean)).apply();
        }
    }

    public UserBean getUserBean() {
        if (preferences != null) {
            String json = preferences.getString(userBeanKey, "");
            if (!TextUtils.isEmpty(json)) {
                // The TypeToken gives Gson the exact target type; an empty or missing string
                // returns null without parsing.
                return new Gson().fromJson(json, new TypeToken<UserBean>() {
                }.getType());
            }
        }
        return null;
    }

    public void setUserBeanLoginInfo(LoginInfo info) {
        if (preferences != null) {
            preferences.edit().putString("UserBeanLoginInfo", info == null ? "" : new Gson().toJson(info)).apply();
        }
    }

    public LoginInfo getUserBeanLoginInfo() {
        if (preferences != null) {
            String json = preferences.getString("UserBeanLoginInfo", "");
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, new TypeToken<LoginInfo>() {
                }.getType());
            }
        }
        return null;
    }

    public void setMessageBean(String token, AdvertsBean bean) {
        if (preferences != null) {
            // The token is appended to the key, so each token has its own slot; a null bean
            // empties that slot.
            preferences.edit().putString("MessageBean" + token, bean == null ? "" : new Gson().toJson(bean)).apply();
        }
    }

    public AdvertsBean getMessageBean(String token) {
        if (preferences != null) {
            String json = preferences.getString("MessageBean" + token, "");
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, new TypeToken<AdvertsBean>() {
                }.getType());
            }
        }
        return null;
    }

    public void setTags(List<String> list) {
        putStringList(list, tagsKey);
    }

    /**
     * Stores at most the last 20 entries of the list as one comma-joined string; a null list
     * stores an empty string.
     */
    public void putStringList(List<String> list, String key) {
        if (preferences != null) {
            String tags = "";
            if (list != null) {
                StringBuilder stringBuilder = new StringBuilder();
                // With 25 entries, subList(5, 25) keeps indices 5 to 24, so the oldest entries are
                // dropped.
                List<String> subList = (list.size() > 20) ? list.subList(list.size() - 20, list.size()) : list;
                for (String tag : subList) {
                    stringBuilder.append(tag).append(",");
                }
                // Removes the trailing comma left by the loop, so ["a", "b"] is saved as "a,b"; an
                // empty list leaves the builder empty and skips this.
                if (stringBuilder.length() > 0) {
                    stringBuilder.setLength(stringBuilder.length() - 1);
                }
                tags = stringBuilder.toString();
            }
            preferences.edit().putString(key, tags).apply();
        }
    }

    public List<String> getStringList(String key) {
        if (preferences != null) {
            String tags = preferences.getString(key, "");
            if (!TextUtils.isEmpty(tags)) {
                // Splitting on commas rebuilds the list, so an entry that itself contained a comma
                // comes back as two entries; the result is a new mutable ArrayList.
                String[] strings = tags.split(",");
                return new ArrayList<>(Arrays.asList(strings));
            }
        }
        return new ArrayList<>();
    }

    public List<String> getTags() {
        return getStringList(tagsKey);
    }

    public void setCityBean(CityBean cityBean) {
        if (preferences != null) {
            preferences.edit().putString(cityBeanKey, cityBean == null ? "" : new Gson().toJson(cityBean)).apply();
        }
    }

    public CityBean getCityBean() {
        if (preferences != null) {
            String json = preferences.getString(cityBeanKey, "");
            if (!TextUtils.isEmpty(json)) {
                return new Gson().fromJson(json, new TypeToken<CityBean>() {
                }.getType());
            }
        }
        return null;
    }

    public void setReasonCount(int messageCount) {
        if (preferences != null) {
            UserBean userBean = getUserBean();
            // The key gets the member id of the cached user appended, or nothing when no user is
            // stored, so counts saved while logged out live under the bare key.
            preferences.edit().putInt(reasonKey + (userBean == null ? "" : userBean.getMemberId()), messageCount).apply();
        }
    }

    public int getReasonCount() {
        if (preferences != null) {
            UserBean userBean = getUserBean();
            return preferences.getInt(reasonKey + (userBean == null ? "" : userBean.getMemberId()), 0);
        }
        return 0;
    }

    public void setUnreadCount(int messageCount) {
        if (preferences != null) {
            UserBean userBean = getUserBean();
            preferences.edit().putInt(unreadCountKey + (userBean == null ? "" : userBean.getMemberId()), messageCount).apply();
        }
    }

    public int getUnreadCount() {
        if (preferences != null) {
            UserBean userBean = getUserBean();
            return preferences.getInt(unreadCountKey + (userBean == null ? "" : userBean.getMemberId()), 0);
        }
        return 0;
    }

    public void setDebugMode(boolean aBoolean) {
        if (preferences != null) {
            preferences.edit().putBoolean(debugModeKey, aBoolean).apply();
        }
    }

    public boolean isDebugMode() {
        return preferences != null && preferences.getBoolean(debugModeKey, false);
    }

    public void setShowTag(boolean aBoolean) {
        if (preferences != null) {
            preferences.edit().putBoolean(showTagKey, aBoolean).apply();
        }
    }

    public boolean isShowTag() {
        return preferences != null && preferences.getBoolean(showTagKey, false);
    }

    public boolean isEditionChanged() {
        String version = AppCommonUtils.getVersionName();
        // Compares the running version name with the one saved by saveEdition; before any save the
        // stored value is empty, so a non-empty version name reads as changed.
        return preferences != null && !version.equals(preferences.getString("edition", ""));
    }

    public void saveEdition() {
        String version = AppCommonUtils.getVersionName();
        if (preferences != null) {
            preferences.edit().putString("edition", version).apply();
        }
    }

    /**
     * 产品和产品库历史
     */
    public void addGoodsProduct(String key, @NonNull GoodsProductBean goodsProductBean) {
        try {
            if (preferences != null) {
                // Reads the current history for this key and member; a read failure yields an
                // empty list, so the new item starts a fresh history.
                List<GoodsProductBean> goodsProductBeanList = getGoodsProducts(key);
                int f = -1;
                for (int i = 0; i < goodsProductBeanList.size(); i++) {
                    GoodsProductBean g = goodsProductBeanList.get(i);
                    // f ends as the index of the last entry with the same goods serial number;
                    // that entry is removed so the product moves to the front instead of appearing
                    // twice.
                    if (goodsProductBean.getGoodsSn().equals(g.getGoodsSn())) {
                        f = i;
                    }
                }
                if (f != -1) {
                    goodsProductBeanList.remove(f);
                }
                // The newest product is always at index 0, and the list has no size limit here.
                goodsProductBeanList.add(0, goodsProductBean);
                // History is stored per member by appending SoltatroApp's member id to the key, so
                // the same key holds separate lists for different users.
                preferences.edit().putString(key + SoltatroApp.getInstance().getMemberId(), goodsProductBeanList == null ? "" : new Gson().toJson(goodsProductBeanList)).apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空产品和产品库历史
     */
    public void clearGoodsProducts(String key) {
        try {
            if (preferences != null) {
                // Writes an empty string, which getGoodsProducts reads back as an empty list.
                preferences.edit().putString(key + SoltatroApp.getInstance().getMemberId(), "").apply();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<GoodsProductBean> getGoodsProducts(String key) {
        try {
            if (preferences != null) {
                // Any exception while reading or parsing is printed and the method falls through
                // to return an empty list, never null.
                String json = preferences.getString(key + SoltatroApp.getInstance().getMemberId(), "");
                if (!TextUtils.isEmpty(json)) {
                    return new Gson().fromJson(json, new TypeToken<List<GoodsProductBean>>() {
                    }.getType());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<>();
    }
}
