/*
 * Form for creating or editing one address. onCreate reads addressId and type, sets up the views
 * and, for an existing id, loads the stored address into the form. The place is never typed: it
 * comes from a search screen through onActivityResult, which sets the address, city and
 * coordinates. onSaveClick checks those fields and the text inputs, then calls addAddress when
 * there is no id and updateAddress otherwise. Delete runs only after a confirmation dialog, and
 * every request shows a loading dialog that both of its callbacks close.
 */
package com.soltatro.library.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.amap.api.services.core.PoiItem;
import com.soltatro.library.R;
import com.soltatro.library.bean.CityBean;
import com.soltatro.library.bean.MemberAddressBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.cache.AppCacheStore;
import com.soltatro.library.location.ui.activity.SearchAddressActivity;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.master.UserApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.DialogHelper;
import com.soltatro.library.widget.LoadingDialogs;
import com.google.gson.Gson;
import com.ruking.frame.library.view.ToastUtil;

/**
 * New or edit one address. An empty "addressId" creates a new one. "type" 1 asks for the house
 * area as well (AddressListActivity passes 1 for renovationType 2). A saved address goes back as
 * JSON under "data" with RESULT_OK; a deleted one returns RESULT_OK without data.
 */
public class EditAddressActivity extends BaseThreadActivity {

    /**
     * A null or empty id means a new address. It decides the title, whether delete is shown,
     * whether the address is loaded, and whether saving adds or updates.
     */
    private String addressId;
    private int type;

    private EditText nameEdit;
    private EditText mobileEdit;
    private TextView addressText;
    private EditText buildingEdit;
    private EditText areaEdit;
    private ImageView defaultSwitch;

    /**
     * 1 shows the switch as on and is sent as the default flag. Any other value shows the switch
     * as off.
     */
    private int defaultType;
    /**
     * These hold place data. They start empty and are filled from the cached city, the stored
     * address or a picked place, and save requires address to be non-empty.
     */
    private String cityId = "";
    private String cityName = "";
    private String address = "";
    private String longitude = "";
    private String latitude = "";

    public static void start(Activity activity, String addressId, int type) {
        Intent intent = new Intent(activity, EditAddressActivity.class);
        intent.putExtra("addressId", addressId);
        intent.putExtra("type", type);
        // AddressListActivity reloads or passes the result on for request code 1006.
        activity.startActivityForResult(intent, 1006);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editaddress);
        addressId = getIntent().getStringExtra("addressId");
        // Read with a default of 0. Only the value 1 shows the area row and requires an area on
        // save.
        type = getIntent().getIntExtra("type", 0);
        initViews();
        // Only an existing address is fetched, and a new one keeps the cached-city defaults set in
        // initViews.
        if (!TextUtils.isEmpty(addressId)) {
            loadAddress();
        }
    }

    private void initViews() {
        ImageView backButton = findViewById(R.id.back);
        TextView titleView = findViewById(R.id.title);
        TextView deleteText = findViewById(R.id.menuText);
        nameEdit = findViewById(R.id.name);
        mobileEdit = findViewById(R.id.mobile);
        addressText = findViewById(R.id.addressTv);
        buildingEdit = findViewById(R.id.building);
        areaEdit = findViewById(R.id.inputArea);
        defaultSwitch = findViewById(R.id.defaultSwitch);

        backButton.setImageResource(R.mipmap.artisan_03);
        titleView.setText(TextUtils.isEmpty(addressId) ? "新建地址" : "编辑地址");
        titleView.setVisibility(View.VISIBLE);
        // Only a stored address can be deleted.
        deleteText.setText("删除");
        deleteText.setVisibility(TextUtils.isEmpty(addressId) ? View.GONE : View.VISIBLE);
        // The area row is shown only for type 1, which matches the area check in onSaveClick.
        findViewById(R.id.areaLayout).setVisibility(type == 1 ? View.VISIBLE : View.GONE);

        // A new address starts in the cached city until a place is picked.
        CityBean cityBean = AppCacheStore.getInstance().getCityBean();
        if (cityBean != null) {
            cityId = cityBean.getCityId();
            cityName = cityBean.getName();
        }
        // A new address draws the switch as off, because defaultType starts at 0.
        showDefaultType();

        backButton.setOnClickListener(this::onBackClick);
        deleteText.setOnClickListener(this::onDeleteClick);
        findViewById(R.id.addressLayout).setOnClickListener(this::onAddressClick);
        findViewById(R.id.defaultLayout).setOnClickListener(this::onDefaultClick);
        findViewById(R.id.but).setOnClickListener(this::onSaveClick);
    }

    private void showDefaultType() {
        defaultSwitch.setImageResource(defaultType == 1 ? R.mipmap.switch_open : R.mipmap.switch_shut);
    }

    private void loadAddress() {
        LoadingDialogs.showLoading(activity, R.string.load);
        // Fetches the stored address by addressId. On failure only a toast is shown and the form
        // stays as it was.
        UserApi.getDefaultAddress(addressId, new BaseApiCallback<MemberAddressBean>() {
            @Override
            public void onSuccess(RequestBean<MemberAddressBean> bean) {
                LoadingDialogs.dismissLoading();
                showAddress(bean.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        });
    }

    private void showAddress(MemberAddressBean bean) {
        nameEdit.setText(bean.getName());
        mobileEdit.setText(bean.getMobile());
        buildingEdit.setText(bean.getBuilding());
        areaEdit.setText(bean.getInputArea());
        // Replaces the cached-city values with the stored city, so saving without picking a new
        // place keeps the stored one.
        cityId = bean.getCityId();
        cityName = bean.getCityName();
        address = bean.getAddress();
        longitude = bean.getLongitude();
        latitude = bean.getLatitude();
        addressText.setText(address);
        defaultType = bean.getDefaultType();
        showDefaultType();
    }

    private void onBackClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        onBackPressed();
    }

    private void onAddressClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Type 1 searches residential places in the cached city, or one picked there; the pick
        // comes back with result code 6.
        Intent intent = new Intent(activity, SearchAddressActivity.class);
        intent.putExtra("type", 1);
        // Request code 1 is matched in onActivityResult together with result code 6.
        startActivityForResult(intent, 1);
    }

    private void onDefaultClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Toggles between the two values: 1 becomes 0, and any other value becomes 1.
        defaultType = defaultType == 1 ? 0 : 1;
        showDefaultType();
    }

    private void onDeleteClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        // Only the confirm button runs deleteAddress, because the cancel button has no listener.
        DialogHelper.showTwoButtonMessage(activity, "您确定删除该地址吗？", "",
                getString(R.string.cancel), null, "确定删除", view -> deleteAddress());
    }

    private void deleteAddress() {
        LoadingDialogs.showLoading(activity, R.string.submit);
        UserApi.deleteAddress(addressId, new BaseApiCallback<Object>() {
            @Override
            public void onSuccess(RequestBean<Object> bean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "删除成功");
                // RESULT_OK is returned without data, so the caller can tell a delete apart from a
                // save.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        });
    }

    private void onSaveClick(View v) {
        if (!ClickUtil.isClickAllowed()) return;
        String name = nameEdit.getText().toString().trim();
        String mobile = mobileEdit.getText().toString().trim();
        String building = buildingEdit.getText().toString().trim();
        String area = areaEdit.getText().toString().trim();
        if (TextUtils.isEmpty(name)) {
            ToastUtil.show(activity, "请输入联系人");
            return;
        }
        // Only the length is checked, so any 11 characters pass and "1381234" fails.
        if (mobile.length() != 11) {
            ToastUtil.show(activity, "请输入正确的手机号");
            return;
        }
        // address is set only by loadAddress or by a picked place, so a new form cannot pass until
        // a place is picked.
        if (TextUtils.isEmpty(address)) {
            ToastUtil.show(activity, "请选择地址");
            return;
        }
        // Without the area row the square stays 0, which the request leaves out.
        double square = 0;
        if (type == 1) {
            try {
                // For example, "89.5" gives 89.5. Text that is empty or not a number drops to 0,
                // and that case, like "-3", fails the check below.
                square = Double.parseDouble(area);
            } catch (NumberFormatException e) {
                square = 0;
            }
            if (square <= 0) {
                ToastUtil.show(activity, "请输入房屋面积");
                return;
            }
        }
        // One callback serves both add and update, and it returns the server's saved bean rather
        // than the form values.
        BaseApiCallback<MemberAddressBean> callback = new BaseApiCallback<MemberAddressBean>() {
            @Override
            public void onSuccess(RequestBean<MemberAddressBean> bean) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, "保存成功");
                Intent intent = new Intent();
                intent.putExtra("data", new Gson().toJson(bean.getResultObj()));
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void onError(@NonNull String message, int code) {
                LoadingDialogs.dismissLoading();
                ToastUtil.show(activity, message);
            }
        };
        // Shown before either request, and closed by whichever branch of the callback runs.
        LoadingDialogs.showLoading(activity, R.string.submit);
        if (TextUtils.isEmpty(addressId)) {
            UserApi.addAddress(defaultType, name, mobile, cityId, cityName, address, building, square,
                    longitude, latitude, callback);
        } else {
            UserApi.updateAddress(addressId, defaultType, name, mobile, cityId, cityName, address,
                    building, square, longitude, latitude, callback);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as leaving the search without a pick, is ignored, and the
        // previous place stays.
        if (requestCode == 1 && resultCode == 6) {
            PoiItem poiItem = data.getParcelableExtra("poiItem");
            address = poiItem.getTitle();
            // The current city name is kept when the picked place has none.
            if (!TextUtils.isEmpty(poiItem.getCityName())) {
                cityName = poiItem.getCityName();
            }
            // The search runs in the cached city unless another is picked there; its id goes with
            // the place.
            String city = data.getStringExtra("city");
            // Without a "city" extra the cached city supplies the id, and with one the JSON city
            // does. If neither gives a city, the previous cityId stays.
            CityBean cityBean = city == null ? AppCacheStore.getInstance().getCityBean() : new Gson().fromJson(city, CityBean.class);
            if (cityBean != null) {
                cityId = cityBean.getCityId();
            }
            // The coordinates are stored as decimal strings, for example 116.4 becomes "116.4".
            longitude = String.valueOf(poiItem.getLatLonPoint().getLongitude());
            latitude = String.valueOf(poiItem.getLatLonPoint().getLatitude());
            addressText.setText(address);
        }
    }
}
