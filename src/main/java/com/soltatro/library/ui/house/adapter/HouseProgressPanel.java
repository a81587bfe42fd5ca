/*
 * Fills a house-progress panel that lives in an Activity's own layout: an owner row, plus one slot
 * per worker type, each with a top line, avatar, name, status label, dot and connecting line.
 * loadProgress requests the house's progress through ApiRequests, and on success bindProgress
 * first calls resetProgress to put every slot back to the unpaid look. It then walks the returned
 * list and restyles the slot that each item's worker type selects. Views are looked up once in the
 * constructor through findViews, so the Activity's content view must already be set. The houseId
 * of the latest load is kept so that tapping a worker can open that worker's home page for this
 * house.
 */
package com.soltatro.library.ui.house.adapter;

import android.app.Activity;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.soltatro.library.R;
import com.soltatro.library.bean.HouseRateOfProgressBean;
import com.soltatro.library.bean.RequestBean;
import com.soltatro.library.net.api.BaseApiCallback;
import com.soltatro.library.net.api.f.ApiRequests;
import com.soltatro.library.ui.user.activity.WorkerHomeActivity;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.TagTextView;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationImageView;
import com.ruking.frame.library.view.animation.RKAnimationRelativeLayout;
import com.zhy.autolayout.AutoLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 进度面板
 */
public class HouseProgressPanel {

    /**
     * Source of every view lookup, image load and started Activity; the panel holds no views of
     * its own.
     */
    private Activity activity;
    /**
     * Set on each loadProgress call and read by onWorkerClick, so a tap uses the house of the most
     * recent load.
     */
    private String houseId;

    private RKAnimationRelativeLayout progressLayout;
    private RKAnimationImageView ownerHead;
    private TagTextView ownerName;
    private TagTextView ownerTag;

    private View workerTopLine1;

    private RKAnimationImageView workerHead1;
    private TagTextView workerName1;
    private AutoLinearLayout worker1;
    private TagTextView workerNodeName1;
    private ImageView workerDot1;
    private ImageView workerLine1;

    private View workerTopLine2;
    private RKAnimationImageView workerHead2;
    private TagTextView workerName2;
    private AutoLinearLayout worker2;
    private TagTextView workerNodeName2;
    private ImageView workerDot2;
    private ImageView workerLine2;

    private View workerTopLine3;
    private RKAnimationImageView workerHead3;
    private TagTextView workerName3;
    private AutoLinearLayout worker3;
    private TagTextView workerNodeName3;
    private ImageView workerDot3;
    private ImageView workerLine3;

    private View workerTopLine4;
    private RKAnimationImageView workerHead4;
    private TagTextView workerName4;
    private AutoLinearLayout worker4;
    private TagTextView workerNodeName4;
    private ImageView workerDot4;
    /**
     * Type 4 has two line images: this one is only touched in the type-4 branches, while
     * workerLine4b is the one the switch picks as its regular line.
     */
    private ImageView workerLine4a;
    private ImageView workerLine4b;

    private View workerTopLine6;
    private RKAnimationImageView workerHead6;
    private TagTextView workerName6;
    private AutoLinearLayout worker6;
    private TagTextView workerNodeName6;
    private ImageView workerDot6;
    private ImageView workerLine6;

    private View workerTopLine8;
    private RKAnimationImageView workerHead8;
    private TagTextView workerName8;
    private AutoLinearLayout worker8;
    private TagTextView workerNodeName8;
    private ImageView workerDot8;
    private ImageView workerLine8;

    private View workerTopLine9;
    private RKAnimationImageView workerHead9;
    private TagTextView workerName9;
    private AutoLinearLayout worker9;
    private TagTextView workerNodeName9;
    private ImageView workerDot9;
    private ImageView workerLine9;

    private View workerTopLine10;
    private RKAnimationImageView workerHead10;
    private TagTextView workerName10;
    private AutoLinearLayout worker10;
    private TagTextView workerNodeName10;
    private ImageView workerDot10;
    private ImageView workerLine10;

    /**
     * Finds all views at once, so every later method assumes they are present in the Activity's
     * layout.
     */
    public HouseProgressPanel(Activity activity) {
        this.activity = activity;
        findViews();
    }

    /**
     * A loadType of 1 hides the panel until a success shows it again; any other value leaves the
     * current panel in view during the request.
     */
    public void loadProgress(int loadType, String houseId) {
        this.houseId = houseId;
        if (loadType == 1) {
            progressLayout.setVisibility(View.GONE);
        }
        ApiRequests.getHouseProgress(houseId,
                new BaseApiCallback<HouseRateOfProgressBean>() {

                    @Override
                    public void onSuccess(RequestBean<HouseRateOfProgressBean> data) {
                        // Success always shows the panel, whatever the loadType, and rebuilds it
                        // from the result.
                        progressLayout.setVisibility(View.VISIBLE);
                        bindProgress(data.getResultObj());
                    }

                    @Override
                    public void onError(@NonNull String errorMsg, int code) {
                        // Only loadType 1 hides the panel on error; other types keep whatever was
                        // shown before.
                        if (loadType == 1) {
                            progressLayout.setVisibility(View.GONE);
                        }
                    }

                });
    }

    /**
     * Rebuilds the whole panel from one result: the owner row, then one pass over the list that
     * styles the slot picked by each item's worker type.
     */
    private void bindProgress(HouseRateOfProgressBean data) {
        // Starts from the unpaid look everywhere, so a slot whose type is missing from this result
        // shows as unpaid and not with stale data.
        resetProgress();
        ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(data.getMemberHead(), ownerHead), ownerHead, R.mipmap.wuxianshitupian);
        ownerName.setText(data.getNickName());
        List<TagTextView.TagItem> tagList = new ArrayList<>();
        tagList.add(new TagTextView.TagItem("业主", Color.parseColor("#D67DAE"), Color.parseColor("#FFFFFF")));
        // The owner row always gets one fixed tag, pink with white text, and no leading text.
        ownerTag.setTagText("", tagList);
        // A null list leaves every worker slot in the unpaid state set by resetProgress.
        if (data.getList() != null) {
            for (HouseRateOfProgressBean item : data.getList()) {
                View topLine;
                RKAnimationImageView head;
                TagTextView name;
                AutoLinearLayout worker;
                TagTextView nodeName;
                ImageView dot;
                ImageView line1;
                // Types 1, 2, 3, 4, 6, 8 and 9 each have their own slot, and any other type, such
                // as 5 or 7, lands in slot 10. Two items that select the same slot both write to
                // it, and the later one wins.
                switch (item.getWorkerType()) {
                    case 1:
                        topLine = workerTopLine1;
                        head = workerHead1;
                        name = workerName1;
                        worker = worker1;
                        nodeName = workerNodeName1;
                        dot = workerDot1;
                        line1 = workerLine1;
                        break;
                    case 2:
                        topLine = workerTopLine2;
                        head = workerHead2;
                        name = workerName2;
                        worker = worker2;
                        nodeName = workerNodeName2;
                        dot = workerDot2;
                        line1 = workerLine2;
                        break;
                    case 3:
                        topLine = workerTopLine3;
                        head = workerHead3;
                        name = workerName3;
                        worker = worker3;
                        nodeName = workerNodeName3;
                        dot = workerDot3;
                        line1 = workerLine3;
                        break;
                    case 4:
                        topLine = workerTopLine4;
                        head = workerHead4;
                        name = workerName4;
                        worker = worker4;
                        nodeName = workerNodeName4;
                        dot = workerDot4;
                        // For type 4 the regular line is workerLine4b; workerLine4a is styled
                        // separately below.
                        line1 = workerLine4b;
                        break;
                    case 6:
                        topLine = workerTopLine6;
                        head = workerHead6;
                        name = workerName6;
                        worker = worker6;
                        nodeName = workerNodeName6;
                        dot = workerDot6;
                        line1 = workerLine6;
                        break;
                    case 8:
                        topLine = workerTopLine8;
                        head = workerHead8;
                        name = workerName8;
                        worker = worker8;
                        nodeName = workerNodeName8;
                        dot = workerDot8;
                        line1 = workerLine8;
                        break;
                    case 9:
                        topLine = workerTopLine9;
                        head = workerHead9;
                        name = workerName9;
                        worker = worker9;
                        nodeName = workerNodeName9;
                        dot = workerDot9;
                        line1 = workerLine9;
                        break;
                    default:
                        topLine = workerTopLine10;
                        head = workerHead10;
                        name = workerName10;
                        worker = worker10;
                        nodeName = workerNodeName10;
                        dot = workerDot10;
                        line1 = workerLine10;
                        break;
                }
                //自带设计/精算/施工
                if (item.getSelfConstruction() == 1) {
                    worker.setVisibility(View.VISIBLE);
                    nodeName.setVisibility(View.GONE);
                    topLine.setBackgroundColor(Color.parseColor("#F8EBE6"));

                    head.setVisibility(View.GONE);
                    name.setText(item.getWorkerType() == 1 ? "自带设计" : (item.getWorkerType() == 2 ? "自带精算" : "自带施工"));
                    worker.setOnClickListener(null);
                } else if (item.getPayStatus() == 0) {
                    worker.setVisibility(View.GONE);
                    nodeName.setVisibility(View.VISIBLE);
                    nodeName.setText("未支付");
                    topLine.setBackgroundColor(Color.parseColor("#DDDDDD"));
                } else {
                    worker.setVisibility(View.VISIBLE);
                    nodeName.setVisibility(View.GONE);
                    topLine.setBackgroundColor(Color.parseColor("#F8EBE6"));
                    // Paid but without both a worker id and a name shows only the 已支付 label, with
                    // no avatar and no click.
                    if (TextUtils.isEmpty(item.getWorkerId()) || TextUtils.isEmpty(item.getWorkerName())) {
                        head.setVisibility(View.GONE);
                        name.setText("已支付");
                        worker.setOnClickListener(null);
                    } else {
                        head.setVisibility(View.VISIBLE);
                        ImageLoader.loadImage(activity, AppCommonUtils.buildResizedUrl(item.getWorkerHead(), head), head, R.mipmap.wuxianshitupian);
                        name.setText(item.getWorkerName());
                        worker.setOnClickListener(v -> onWorkerClick(item, v));
                    }
                }
                // circleLine 1 picks house_progress_04 for the dot; any other value keeps
                // house_progress_03, the reset image.
                dot.setImageResource(item.getCircleLine() == 1 ? R.mipmap.house_progress_04 : R.mipmap.house_progress_03);
                // solidOrdottedLine 1 lets solidOrdotted choose between two line images, l_01 for
                // 1 and l_02 otherwise. Any other value gives l_03, the reset image. For example,
                // a type-4 item with 1 and 0 gets l_06 on the extra line and l_02 on the regular
                // one.
                if (item.getSolidOrdottedLine() == 1) {
                    if (item.getWorkerType() == 4) {
                        workerLine4a.setImageResource(item.getSolidOrdotted() == 1 ? R.mipmap.house_progress_l_07 : R.mipmap.house_progress_l_06);
                    }
                    line1.setImageResource(item.getSolidOrdotted() == 1 ? R.mipmap.house_progress_l_01 : R.mipmap.house_progress_l_02);
                } else {
                    if (item.getWorkerType() == 4) {
                        workerLine4a.setImageResource(R.mipmap.house_progress_l_05);
                    }
                    line1.setImageResource(R.mipmap.house_progress_l_03);
                }
            }
        }
    }

    /**
     * Returns early when ClickUtil refuses the tap, and otherwise opens the worker's home with the
     * houseId stored by the latest loadProgress.
     */
    private void onWorkerClick(HouseRateOfProgressBean item, View view) {
        if (!ClickUtil.isClickAllowed()) {
            return;
        }
        WorkerHomeActivity.start(activity, houseId, item.getWorkerId());
    }

    /**
     * Puts every slot, types 1, 2, 3, 4, 6, 8, 9 and 10, into the unpaid look: grey top line,
     * hidden worker container, 未支付 label, dot house_progress_03 and line l_03, with l_05 on type
     * 4's extra line. Avatar, name and click listener are left as they were, because they sit
     * inside the hidden container and are rewritten whenever a branch in bindProgress shows it
     * again.
     */
    private void resetProgress() {
        workerTopLine1.setBackgroundColor(Color.parseColor("#DDDDDD"));
        worker1.setVisibility(View.GONE);
        workerNodeName1.setVisibility(View.VISIBLE);
        workerNodeName1.setText("未支付");
        workerDot1.setImageResource(R.mipmap.house_progress_03);
        workerLine1.setImageResource(R.mipmap.house_progress_l_03);

        workerTopLine2.setBackgroundColor(Color.parseColor("#DDDDDD"));
        worker2.setVisibility(View.GONE);
        workerNodeName2.setVisibility(View.VISIBLE);
        workerNodeName2.setText("未支付");
        workerDot2.setImageResource(R.mipmap.house_progress_03);
        workerLine2.setImageResource(R.mipmap.house_progress_l_03);

        workerTopLine3.setBackgroundColor(Color.parseColor("#DDDDDD"));
        worker3.setVisibility(View.GONE);
        workerNodeName3.setVisibility(View.VISIBLE);
        workerNodeName3.setText("未支付");
        workerDot3.setImageResource(R.mipmap.house_progress_03);
        workerLine3.setImageResource(R.mipmap.house_progress_l_03);

        workerTopLine4.setBackgroundColor(Color.parseColor("#DDDDDD"));
        worker4.setVisibility(View.GONE);
        workerNodeName4.setVisibility(View.VISIBLE);
        workerNodeName4.setText("未支付");
        workerDot4.setImageResource(R.mipmap.house_progress_03);
        workerLine4a.setImageResource(R.mipmap.house_progress_l_05);
        workerLine4b.setImageResource(R.mipmap.house_progress_l_03);

        workerTopLine6.setBackgroundColor(Color.parseColor("#DDDDDD"));
        worker6.setVisibility(View.GONE);
        workerNodeName6.setVisibility(View.VISIBLE);
        workerNodeName6.setText("未支付");
        workerDot6.setImageResource(R.mipmap.house_progress_03);
        workerLine6.setImageResource(R.mipmap.house_progress_l_03);

        workerTopLine8.setBackgroundColor(Color.parseColor("#DDDDDD"));
        worker8.setVisibility(View.GONE);
        workerNodeName8.setVisibility(View.VISIBLE);
        workerNodeName8.setText("未支付");
        workerDot8.setImageResource(R.mipmap.house_progress_03);
        workerLine8.setImageResource(R.mipmap.house_progress_l_03);

        workerTopLine9.setBackgroundColor(Color.parseColor("#DDDDDD"));
        worker9.setVisibility(View.GONE);
        workerNodeName9.setVisibility(View.VISIBLE);
        workerNodeName9.setText("未支付");
        workerDot9.setImageResource(R.mipmap.house_progress_03);
        workerLine9.setImageResource(R.mipmap.house_progress_l_03);

        workerTopLine10.setBackgroundColor(Color.parseColor("#DDDDDD"));
        worker10.setVisibility(View.GONE);
        workerNodeName10.setVisibility(View.VISIBLE);
        workerNodeName10.setText("未支付");
        workerDot10.setImageResource(R.mipmap.house_progress_03);
        workerLine10.setImageResource(R.mipmap.house_progress_l_03);
    }

    /**
     * Looks up every view by id in the Activity's content; an id missing from that layout leaves
     * its field null, and the first bind that touches it fails. The order of lookups has no
     * effect.
     */
    private void findViews() {
        ownerHead = activity.findViewById(R.id.hp_workerHead);
        ownerName = activity.findViewById(R.id.hp_workerName);
        ownerTag = activity.findViewById(R.id.hp_worker);
        // Type 4's extra line is found here and is not a field the switch can select.
        workerLine4a = activity.findViewById(R.id.hp_worker_l_04_a);

        workerTopLine1 = activity.findViewById(R.id.hp_worker_top_line_01);
        workerHead1 = activity.findViewById(R.id.hp_workerHead_01);
        workerName1 = activity.findViewById(R.id.hp_workerName_01);
        worker1 = activity.findViewById(R.id.hp_worker_01);
        workerNodeName1 = activity.findViewById(R.id.hp_workerName_node_01);
        workerTopLine2 = activity.findViewById(R.id.hp_worker_top_line_02);
        workerHead2 = activity.findViewById(R.id.hp_workerHead_02);
        workerName2 = activity.findViewById(R.id.hp_workerName_02);
        worker2 = activity.findViewById(R.id.hp_worker_02);
        workerNodeName2 = activity.findViewById(R.id.hp_workerName_node_02);
        workerTopLine3 = activity.findViewById(R.id.hp_worker_top_line_03);
        workerHead3 = activity.findViewById(R.id.hp_workerHead_03);
        workerName3 = activity.findViewById(R.id.hp_workerName_03);
        worker3 = activity.findViewById(R.id.hp_worker_03);
        workerNodeName3 = activity.findViewById(R.id.hp_workerName_node_03);
        workerTopLine4 = activity.findViewById(R.id.hp_worker_top_line_04);
        workerHead4 = activity.findViewById(R.id.hp_workerHead_04);
        workerName4 = activity.findViewById(R.id.hp_workerName_04);
        worker4 = activity.findViewById(R.id.hp_worker_04);
        workerNodeName4 = activity.findViewById(R.id.hp_workerName_node_04);

        workerDot1 = activity.findViewById(R.id.hp_worker_d_01);
        workerLine1 = activity.findViewById(R.id.hp_worker_l_01);
        workerDot2 = activity.findViewById(R.id.hp_worker_d_02);
        workerLine2 = activity.findViewById(R.id.hp_worker_l_02);
        workerDot3 = activity.findViewById(R.id.hp_worker_d_03);
        workerLine3 = activity.findViewById(R.id.hp_worker_l_03);
        workerDot4 = activity.findViewById(R.id.hp_worker_d_04);

        workerTopLine10 = activity.findViewById(R.id.hp_worker_top_line_10);
        workerHead10 = activity.findViewById(R.id.hp_workerHead_10);
        workerName10 = activity.findViewById(R.id.hp_workerName_10);
        worker10 = activity.findViewById(R.id.hp_worker_10);
        workerNodeName10 = activity.findViewById(R.id.hp_workerName_node_10);

        workerTopLine9 = activity.findViewById(R.id.hp_worker_top_line_09);
        workerHead9 = activity.findViewById(R.id.hp_workerHead_09);
        workerName9 = activity.findViewById(R.id.hp_workerName_09);
        worker9 = activity.findViewById(R.id.hp_worker_09);
        workerNodeName9 = activity.findViewById(R.id.hp_workerName_node_09);

        workerTopLine8 = activity.findViewById(R.id.hp_worker_top_line_08);
        workerHead8 = activity.findViewById(R.id.hp_workerHead_08);
        workerName8 = activity.findViewById(R.id.hp_workerName_08);
        worker8 = activity.findViewById(R.id.hp_worker_08);
        workerNodeName8 = activity.findViewById(R.id.hp_workerName_node_08);

        workerTopLine6 = activity.findViewById(R.id.hp_worker_top_line_06);
        workerHead6 = activity.findViewById(R.id.hp_workerHead_06);
        workerName6 = activity.findViewById(R.id.hp_workerName_06);
        worker6 = activity.findViewById(R.id.hp_worker_06);
        workerNodeName6 = activity.findViewById(R.id.hp_workerName_node_06);

        workerLine10 = activity.findViewById(R.id.hp_worker_l_10);
        workerDot10 = activity.findViewById(R.id.hp_worker_d_10);
        workerLine9 = activity.findViewById(R.id.hp_worker_l_09);
        workerDot9 = activity.findViewById(R.id.hp_worker_d_09);
        workerLine8 = activity.findViewById(R.id.hp_worker_l_08);
        workerDot8 = activity.findViewById(R.id.hp_worker_d_08);
        workerLine6 = activity.findViewById(R.id.hp_worker_l_06);
        workerDot6 = activity.findViewById(R.id.hp_worker_d_06);
        workerLine4b = activity.findViewById(R.id.hp_worker_l_04_b);
        // The panel root that loadProgress shows and hides.
        progressLayout = activity.findViewById(R.id.hp_layout);
    }
}
