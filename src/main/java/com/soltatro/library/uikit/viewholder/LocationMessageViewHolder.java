/*
 * Renders a location message. The address text and a placeholder image are set at once, then a
 * static map bitmap is fetched on a background thread and posted back on the UI thread. The image
 * view's tag records which attachment the view is currently waiting for, so a late result for an
 * earlier bind is discarded. Tapping the item opens MapActivity with the coordinates and address
 * as extras.
 */
package com.soltatro.library.uikit.viewholder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.location.ui.activity.MapActivity;
import com.soltatro.library.uikit.common.ui.recyclerview.adapter.MessageItem;
import com.soltatro.library.util.BitmapUtil;
import com.netease.nimlib.sdk.msg.attachment.LocationAttachment;

public class LocationMessageViewHolder extends MessageViewHolder {
    private ImageView mapImageView;
    private TextView addressView;

    public LocationMessageViewHolder(MessageItem item) {
        super(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.nim_message_item_location;
    }

    @Override
    public void onFindViews() {
        mapImageView = view
                .findViewById(R.id.jmui_picture_iv);
        addressView = view
                .findViewById(R.id.jmui_loc_desc);
    }

    @Override
    public void onBindViewData() {
        final LocationAttachment attachment = (LocationAttachment) message.getAttachment();
        addressView.setText(attachment.getAddress());
        mapImageView.setImageResource(R.drawable.icon_image);
        // The tag pairs this image view with the attachment of the current bind. loadMap compares
        // against it after the fetch, so a recycled holder ignores bitmaps for messages it no
        // longer shows.
        mapImageView.setTag(attachment);
        // A new thread is started for every bind, so the fetch never blocks the main thread.
        new Thread(() -> loadMap(attachment)).start();
    }

    private void loadMap(final LocationAttachment attachment) {
        // Both coordinates are turned into strings by concatenation, and longitude goes before
        // latitude in the fetch call.
        String longitude = attachment.getLongitude() + "";
        String latitude = attachment.getLatitude() + "";
        // If the fetch returns null, nothing is posted and the placeholder stays.
        Bitmap bitmap = BitmapUtil.fetchStaticMap(longitude, latitude, true);
        if (bitmap != null) {
            ((Activity) context).runOnUiThread(() -> {
                // The identity comparison matches only the exact attachment object tagged in this
                // bind. If the holder was rebound meanwhile, the tag differs and the bitmap is
                // dropped.
                if (mapImageView.getTag() == attachment) {
                    showMap(bitmap);
                }
            });
        }
    }

    private void showMap(final Bitmap bitmap) {
        mapImageView.setImageBitmap(bitmap);
    }

    @Override
    public void onItemClick() {
        LocationAttachment attachment = (LocationAttachment) message.getAttachment();

        Intent intent = new Intent(context, MapActivity.class);
        // The extras use the literal keys latitude, longitude and locDesc, read from the
        // attachment again at click time.
        intent.putExtra("latitude", attachment.getLatitude());
        intent.putExtra("longitude", attachment.getLongitude());
        intent.putExtra("locDesc", attachment.getAddress());
        context.startActivity(intent);
    }

    @Override
    protected int getContentPaddingLeft() {
        return 0;
    }

    @Override
    protected int getContentPaddingRight() {
        return 0;
    }

}
