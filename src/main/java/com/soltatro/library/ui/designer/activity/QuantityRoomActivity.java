/*
 * Shows the measured-room details of one house. onCreate reads a house id and a type from the
 * intent, and initViews binds the views, wires the clicks and sets the titles. loadData then
 * fetches the address bean through HouseApi, and fillAddress writes it into the text rows and the
 * image grid. LoadFailedHelper switches between the loading, failed and scroll layouts, and its
 * retry hook calls loadData again. fromType is read once and steers the title, the question-row
 * label, a margin reset and whether thumbnails are built; the message badge is recomputed on every
 * onResume.
 */
package com.soltatro.library.ui.designer.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.app.SoltatroApp;
import com.soltatro.library.bean.ConfirmAddressBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.endpoints.HouseApi;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.BadgeUtil;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.LoadFailedHelper;
import com.ralneno.activity.ImagesActivity;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKElasticScrollView;
import com.ruking.frame.library.view.custom.RKFlowLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.utils.AutoUtils;

public class QuantityRoomActivity extends BaseThreadActivity {

    /**
     * The extras go in under the keys "houseId" and "fromType", and onCreate reads them back with
     * the same literal keys, so renaming a key on one side silently breaks the other.
     */
    public static void start(Activity activity, String houseId, int fromType) {
        Intent intent = new Intent(activity, QuantityRoomActivity.class);
        intent.putExtra("houseId", houseId);
        intent.putExtra("fromType", fromType);
        activity.startActivity(intent);
    }

    /**
     * Sent with the address request and forwarded unchanged to MineClearanceActivity; it is null
     * if the caller gave no extra.
     */
    private String houseId;
    /**
     * Defaults to 0 when the extra is missing; the code only ever tests for 0, so every other
     * value takes the else branches.
     */
    private int fromType;

    private ImageView back;                        //返回
    private TextView title;                        //标题
    private ImageView menu01;                      //消息
    private View redImage;                         //小红点

    private RKElasticScrollView scrollView;             //弹性ScrollView
    private AutoLinearLayout loadingLayout;                         //正在加载中...
    private AutoLinearLayout loadFailedLayout;                      //加载失败
    private LoadFailedHelper loadHelper;                            //加载布局的控制者


    private TextView residential;
    private TextView houseType;
    private TextView number;
    private TextView square;
    private TextView buildSquare;
    private TextView elevator;
    private AutoLinearLayout floorLayout;
    private TextView floor;
    private View floorLine;
    private RKFlowLayout flowLayout;
    private AutoLinearLayout imageLayout;

    private AutoLinearLayout questionLayout;  //排雷选项/现场信息


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quantityroom);

        houseId = getIntent().getStringExtra("houseId");
        fromType = getIntent().getIntExtra("fromType", 0);

        // initViews has to run after setContentView because every lookup searches that layout, and
        // it ends by starting the first load.
        initViews();
    }

    private void initViews() {
        back = findViewById(R.id.back);
        title = findViewById(R.id.title);
        menu01 = findViewById(R.id.menu01);
        redImage = findViewById(R.id.redimg);


        loadingLayout = findViewById(R.id.loading_layout);
        loadFailedLayout = findViewById(R.id.loadfailed_layout);


        residential = findViewById(R.id.residential02);
        houseType = findViewById(R.id.houseType02);
        number = findViewById(R.id.number02);
        square = findViewById(R.id.square02);
        buildSquare = findViewById(R.id.buildSquare02);
        elevator = findViewById(R.id.elevator02);
        floor = findViewById(R.id.floor02);
        floorLayout = findViewById(R.id.floor02_layout);
        floorLine = findViewById(R.id.floor_line2);

        flowLayout = findViewById(R.id.flow);
        imageLayout = findViewById(R.id.imageLayout);

        scrollView = findViewById(R.id.ok_layout);

        questionLayout = findViewById(R.id.question);
        TextView questionTv = findViewById(R.id.questionTv);

        AutoLinearLayout layout = findViewById(R.id.layout);

        //设置监听
        back.setOnClickListener(v -> onBackClick(v));
        menu01.setOnClickListener(v -> onMenuClick(v));

        // The question row opens MineClearanceActivity with the same house id and type this screen
        // received.
        questionLayout.setOnClickListener(v -> onQuestionClick(v));

        //  页面设置
        back.setImageResource(R.mipmap.artisan_03);
        title.setVisibility(View.VISIBLE);
        menu01.setImageResource(R.mipmap.tabbar_icon_xiaoxi_default);
        menu01.setVisibility(View.VISIBLE);
        // Type 0 gets the title "量房", zero margins on the outer layout and the row label "排雷选项";
        // any other type gets "量房信息" and "现场信息" and keeps its layout margins.
        if (fromType == 0) {
            title.setText("量房");
            AutoLinearLayout.LayoutParams layoutParams = (AutoLinearLayout.LayoutParams) layout.getLayoutParams();
            layoutParams.setMargins(0, 0, 0, 0);
            questionTv.setText("排雷选项");
        } else {
            title.setText("量房信息");
            questionTv.setText("现场信息");
        }

        // The helper must exist before loadData runs, because loadData calls showLoading on it
        // first thing; the retry override loops a failed load back into the same request.
        loadHelper = new LoadFailedHelper(loadingLayout, loadFailedLayout, scrollView) {
            @Override
            protected void onRetry() {
                loadData();
            }
        };

        loadData();
    }


    //==============================Action聚合区域,相关事件请写这里======================================

    private void onBackClick(View v) {
        // A click that ClickUtil rejects does nothing; every click handler in this class starts
        // with the same guard.
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        onBackPressed();
    }

    private void onMenuClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        // The news screen's class is taken from the app singleton, so this screen holds no direct
        // reference to it.
        readyGo(SoltatroApp.getInstance().getNewsActivityClass());
    }


    private void onQuestionClick(View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        MineClearanceActivity.start(activity, houseId, fromType);
    }


    //==============================数据加载======================================

    private void loadData() {
        // The loading layout shows until a callback arrives: onSuccess switches to the content
        // before filling it, and onError hands the message and code to the helper, whose retry
        // comes back here.
        loadHelper.showLoading();
        HouseApi.getConfirmAddress(houseId, new BaseApiCallback<ConfirmAddressBean>() {
            @Override
            public void onSuccess(RequestBean<ConfirmAddressBean> response) {
                loadHelper.showContent();
                // The result object is passed on as is, and fillAddress reads from it immediately.
                fillAddress(response.getResultObj());
            }

            @Override
            public void onError(@NonNull String message, int code) {
                loadHelper.showError(message, code);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void fillAddress(ConfirmAddressBean confirmAddressBean) {
        residential.setText(confirmAddressBean.getResidential());
        houseType.setText(confirmAddressBean.getHouseTypeName());
        // Concatenates the three parts with Chinese unit markers; for example building "3", unit
        // "2" and number "501" give "3栋2单元501号".
        number.setText(confirmAddressBean.getBuilding() + "栋" + confirmAddressBean.getUnit() + "单元" + confirmAddressBean.getNumber() + "号");
        square.setText(confirmAddressBean.getSquare());
        buildSquare.setText(confirmAddressBean.getBuildSquare());
        // An elevator value of 0 shows "无" and reveals the floor row and its divider; any other
        // value shows "有" and hides both, so the floor text is only written when the value is 0.
        if (confirmAddressBean.getElevator() == 0) {
            elevator.setText("无");
            floorLayout.setVisibility(View.VISIBLE);
            floorLine.setVisibility(View.VISIBLE);
            floor.setText(confirmAddressBean.getFloor());
        } else {
            elevator.setText("有");
            floorLayout.setVisibility(View.GONE);
            floorLine.setVisibility(View.GONE);
        }
        // A null or empty image list hides both the question row and the image block. With at
        // least one image the question row shows, but thumbnails are built only for type 0.
        if (confirmAddressBean.getImages() != null && confirmAddressBean.getImages().size() > 0) {
            questionLayout.setVisibility(View.VISIBLE);
            if (fromType == 0) {
                imageLayout.setVisibility(View.VISIBLE);
                // Old thumbnails are cleared first, so a retry or a second load does not append
                // duplicates to the flow layout.
                flowLayout.removeAllViews();
                // One params object is shared by every tile, square on both sides, with 214 scaled
                // by AutoUtils to the screen width.
                ViewGroup.MarginLayoutParams mp = new ViewGroup.MarginLayoutParams(AutoUtils.getPercentWidthSizeBigger(214), AutoUtils.getPercentWidthSizeBigger(214));
                for (int i = 0; i < confirmAddressBean.getImages().size(); i++) {
                    @SuppressLint("InflateParams")
                    View view = LayoutInflater.from(activity).inflate(R.layout.item_business_license_image, null);
                    view.setLayoutParams(mp);
                    ImageView imageView = view.findViewById(R.id.iv_image);
                    ImageView deleteImage = view.findViewById(R.id.iv_delete);
                    // The item layout's delete icon is hidden, so each tile only shows its image
                    // and opens it when tapped.
                    deleteImage.setVisibility(View.GONE);
                    ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(confirmAddressBean.getImages().get(i), imageView), imageView, R.mipmap.wuxianshitupian);
                    // The loop index is copied into an effectively final local so the click lambda
                    // can capture it.
                    int finalI = i;
                    imageView.setOnClickListener(v -> onImageClick(confirmAddressBean, view, finalI, v));
                    flowLayout.addView(view);
                }
            } else {
                imageLayout.setVisibility(View.GONE);
            }
        } else {
            questionLayout.setVisibility(View.GONE);
            imageLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Opens ImagesActivity with the whole image list, the tapped tile and its index, so the viewer
     * starts at the tapped image.
     */
    private void onImageClick(ConfirmAddressBean confirmAddressBean, @SuppressLint("InflateParams") View view, int finalI, View v) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        ImagesActivity.start(activity, confirmAddressBean.getImages(), view, finalI);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The red dot is recomputed each time the screen returns to the foreground, including
        // after coming back from the news screen opened by menu01.
        BadgeUtil.updateBadgeView(redImage);
    }

}
