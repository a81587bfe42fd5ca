/*
 * Builds an image-picker screen inside a given container. It inflates the picker layout, shows the
 * device's albums in a four-column grid and lets the user switch albums from a bottom dialog.
 * Selection state lives in the static ImageSelection fields: the constructor seeds them from the
 * launching intent's extras, and the adapter, title button and confirm handler all read them.
 * createIntent writes exactly the extras the constructor reads. On confirm, the selection is
 * posted on the default EventBus as a Message tagged with the what value, then cleared.
 */
package com.ralneno.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.ralneno.R;
import com.ralneno.ImageSelection;
import com.ralneno.adapter.ImageAdapter;
import com.ralneno.adapter.SpaceItemDecoration;
import com.ralneno.bean.ImageAttr;
import com.ralneno.bean.ImageBucket;
import com.ralneno.util.ImageBucketLoader;
import com.ruking.frame.library.bean.Choice;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationButton;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogChoiceList;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoRecyclerView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PictureSelector {
    private Activity activity;
    private TextView titleText;
    private RKAnimationButton albumButton;
    private ImageAdapter adapter;
    private View rootView;
    private List<ImageBucket> buckets;
    /**
     * Also read by showAlbumDialog to mark the checked entry; selectBucket resets any index past
     * the end of buckets to -1 before storing it.
     */
    private int selectedBucket = -1;//相册的下标(-1表示所有)
    /**
     * Message.what used when posting the confirmed selection and handed to the adapter; replaced
     * by the intent's "what" extra when present, with the same default.
     */
    private int messageWhat = 700707;

    @SuppressLint("InflateParams")
    public PictureSelector(Activity activity, FrameLayout container, Intent intent) {
        if (intent != null) {
            // Preselected images are keyed by url, so two entries with the same url collapse into
            // one and the later one wins.
            List<ImageAttr> imageAttrs = (List<ImageAttr>) intent.getSerializableExtra("image_attr");
            this.messageWhat = intent.getIntExtra("what", 700707);
            if (imageAttrs != null) {
                for (ImageAttr image : imageAttrs) {
                    ImageSelection.selectedImages.put(image.url, image);
                }
            }
        }

        this.activity = activity;
        // Also stored in a static field, so the activity stays referenced after this selector is
        // gone until something overwrites it.
        ImageSelection.activity = activity;

        LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        if (inflater != null) {
            rootView = inflater.inflate(R.layout.picture_selection_modular, null);
            // Any views already in the container are dropped so the picker fills it alone.
            container.removeAllViews();
            container.addView(rootView);
            // Views are only looked up and wired when inflation happened; with no inflater the
            // view fields stay null.
            initView();
        }
    }

    /**
     * Uses the same default what value the constructor falls back to.
     */
    public static Intent createIntent(@NonNull Activity activity, @NonNull Class<?> clazz, @NonNull List<ImageAttr> imageAttrs) {
        return createIntent(activity, clazz, imageAttrs, 700707);
    }

    public static Intent createIntent(@NonNull Activity activity, @NonNull Class<?> clazz, @NonNull List<ImageAttr> imageAttrs, int what) {
        Intent intent = new Intent(activity, clazz);
        Bundle bundle = new Bundle();
        // The list is cast to Serializable, so the caller must pass a serializable List such as
        // ArrayList, or the cast throws ClassCastException.
        bundle.putSerializable("image_attr", (Serializable) imageAttrs);
        bundle.putInt("what", what);
        intent.putExtras(bundle);
        return intent;
    }

    /**
     * Redraws every grid cell and the button count, for when the shared selection changed outside
     * the adapter.
     */
    public void refresh() {
        adapter.notifyDataSetChanged();
        updateTitle();
    }

    @SuppressLint("")
    private void updateTitle() {
        // With nothing selected the button shows the plain album_complete text; otherwise 3
        // selected of a maximum of 9 gives that text followed by "(3/9)". Any exception leaves the
        // label unchanged.
        try {
            if (ImageSelection.selectedImages.size() <= 0) {
                albumButton.setText(R.string.album_complete);
            } else {
                String str = this.activity.getString(R.string.album_complete) + "(" + ImageSelection.selectedImages.size() + "/" + ImageSelection.maxSelectCount + ")";
                albumButton.setText(str);
            }
        } catch (Exception ignored) {
        }
    }

    private void initView() {
        AutoRecyclerView imageList = rootView.findViewById(R.id.img_list);
        titleText = rootView.findViewById(R.id.album_tv);
        albumButton = rootView.findViewById(R.id.album_but);

        // The anonymous subclass routes the adapter's selection callback to updateTitle, and the
        // direct call right after sets the button text before any tap.
        adapter = new ImageAdapter(activity, this.messageWhat) {
            @Override
            public void onSelectionChanged() {
                updateTitle();
            }
        };
        adapter.onSelectionChanged();
        imageList.setLayoutManager(new GridLayoutManager(activity, 4));
        imageList.addItemDecoration(new SpaceItemDecoration());
        // A zero change duration makes item-change updates apply without the default change
        // animation.
        imageList.getItemAnimator().setChangeDuration(0);
        imageList.setAdapter(adapter);

        ImageBucketLoader loader = new ImageBucketLoader(activity);
        // Passing false only reuses data this same loader already built; since the loader is new,
        // the media store is queried once per selector.
        this.buckets = loader.getBuckets(false);

        // Starts from the field's initial -1, so all albums are shown first.
        selectBucket(selectedBucket);

        titleText.setOnClickListener(this::showAlbumDialog);

        albumButton.setOnClickListener(this::onConfirmClick);
    }

    /// 显示相册下拉对话框
    private void showAlbumDialog(View view) {
        List<Choice> choices = new ArrayList<>();
        // The all entry is tagged -1 and each album is tagged with its index in buckets, which is
        // what selectBucket expects; the album currently shown starts checked.
        choices.add(new Choice(activity.getString(R.string.album_all), this.selectedBucket == -1).setTag(-1));
        for (int i = 0; i < buckets.size(); i++) {
            choices.add(new Choice(buckets.get(i).bucketName + "\t(" + buckets.get(i).count + ")", this.selectedBucket == i).setTag(i));
        }

        new RKDialog.Builder(activity)
                .setBottomDisplay(true)
                .addProfile(new RKDialogProfile(0xADA677).setStrokeWidth(0)
                        .setBackgroundColorRes(R.color.album_bg).setRroundCorner(0))
                .setDialogChoiceList(new RKDialogChoiceList(activity).setChoices(choices)
                        .setProfile(new RKDialogProfile().setTextColorRes(R.color.white).setItmeColorRes(R.color.colorAccent))
                        .setOnSingleChoiceSelectListener(this::onChoiceSelected)).show();
    }

    /// 相册下拉列表被选中
    private void onChoiceSelected(RKDialog dialog, Choice choice, int index) {
        // The tag is used, not the row index, because the all entry shifts every album row down by
        // one; for example, row 1 carries tag 0.
        selectBucket((int) choice.getTag());
        dialog.dismiss();
    }

    ///点击完成
    private void onConfirmClick(View view) {
        // With nothing selected only a toast is shown and no message is posted.
        if (ImageSelection.selectedImages.size() <= 0) {
            ToastUtil.show(activity, R.string.album_err);
            return;
        }
        Message msg = new Message();
        msg.what = messageWhat;
        // The selection is read before clear() empties the shared state.
        msg.obj = ImageSelection.getSelectedList();
        EventBus.getDefault().post(msg);
        ImageSelection.clear();
    }

    /// 选择相册
    @SuppressLint("")
    private void selectBucket(int selectedBucket) {
        List<ImageAttr> imageAttrList = new ArrayList<>();

        //兼容异常操作
        if (selectedBucket >= buckets.size()) {
            // For example, index 5 with only 3 albums falls back to showing all.
            selectedBucket = -1;
        }

        if (selectedBucket == -1) {    //显示所有相片
            // Albums are joined in the order getBuckets returned them, and each one's images are
            // walked from last to first, so a bucket read as a,b,c shows c,b,a.
            for (int i = 0; i < buckets.size(); i++) {
                for (int j = buckets.get(i).imageList.size() - 1; j >= 0; j--) {
                    imageAttrList.add(buckets.get(i).imageList.get(j));
                }
            }
            titleText.setText(activity.getString(R.string.album_all) + "");
        } else {            //显示指定相册
            for (int i = buckets.get(selectedBucket).imageList.size() - 1; i >= 0; i--) {
                imageAttrList.add(buckets.get(selectedBucket).imageList.get(i));
            }
            titleText.setText(buckets.get(selectedBucket).bucketName + "");
        }
        // Stored only after the fallback, so the dialog's check mark matches what is shown.
        this.selectedBucket = selectedBucket;
        adapter.setData(imageAttrList);
    }

    /**
     * Clears the shared selection without posting anything, leaving the static state empty for the
     * next picker.
     */
    public void complete() {
        ImageSelection.clear();
    }

}
