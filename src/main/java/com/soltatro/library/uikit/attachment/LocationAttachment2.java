/*
 * Adds a location entry to the chat's "more" panel. onAction opens LocationActivity with "type" 0
 * under a random request code. On a matching code with RESULT_OK, onActivityResult reads the
 * PoiBean from the "data" extra and sends its point's latitude and longitude, with its address, as
 * a location message.
 */
package com.soltatro.library.uikit.attachment;

import android.app.Activity;
import android.content.Intent;

import com.soltatro.library.R;
import com.soltatro.library.location.bean.PoiBean;
import com.soltatro.library.location.ui.activity.LocationActivity;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Random;

/**
 * 会话窗口"更多"栏 - 位置
 * <p/>
 */
public class LocationAttachment2 extends SessionAttachment {

    private int requestCode;

    public LocationAttachment2() {
        super(R.mipmap.info_icon_weizhi_deault, "位置");
        requestCode = new Random().nextInt(10000);
    }

    @Override
    public void onAction() {
        Intent intent = new Intent(getActivity(), LocationActivity.class);
        intent.putExtra("type", 0);
        getActivity().startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both checks are needed: a cancelled pick comes back as RESULT_CANCELED, so nothing is
        // read or sent.
        if (requestCode == this.requestCode && resultCode == Activity.RESULT_OK) {
            PoiBean poiBean = data.getParcelableExtra("data");
            double latitude = poiBean.getPoint().getLatitude();
            double longitude = poiBean.getPoint().getLongitude();
            String address = poiBean.getLocAddress();
            // The address text travels alongside the coordinates.
            IMMessage message = MessageBuilder.createLocationMessage(getAccount(), getSessionType(), latitude, longitude, address);
            sendMessage(message);
        }
    }
}
