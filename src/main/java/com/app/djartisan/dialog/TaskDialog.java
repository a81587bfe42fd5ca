/*
 * Shows a full-screen popup that lists the tasks returned by
 * CrashApplication.initUikit().initRtsKit(), over a blurred copy of a bitmap the caller supplies.
 * The constructor builds and shows the popup in one step, and does nothing when the task bean or
 * its list is null. The inner TaskAdapter reads the same task list again. Tapping a row passes the
 * task, with the flowId and type kept by the dialog, to ButtonActions.handleTask and then
 * dismisses the popup. The rows scale in on the list's first draw.
 */
package com.app.djartisan.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.app.djartisan.R;
import com.app.djartisan.application.CrashApplication;
import com.app.djartisan.ui.craftsman.button.ButtonActions;
import com.soltatro.library.bean.TaskBean;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.widget.view.BlurringView;
import com.soltatro.library.widget.view.CustomPopupWindow;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.view.animation.RKAnimationRelativeLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

public class TaskDialog {

    /**
     * Stays null when the constructor returns early. Once set, the close button and the item
     * clicks use it to dismiss the popup.
     */
    private CustomPopupWindow dialog;

    /**
     * flowId and type are only stored so they can be forwarded to ButtonActions.handleTask when a
     * task row is tapped.
     */
    private String flowId;
    private String type;

    public TaskDialog(Activity context, String flowId, String type, Bitmap bitmap) {
        this.flowId = flowId;
        this.type = type;
        TaskBean taskBean = CrashApplication.initUikit().initRtsKit();
        // This guard runs before any UI is built. TaskAdapter depends on it, because it calls
        // getTaskList() again without a null test.
        if (taskBean == null || taskBean.getTaskList() == null) {
            return;
        }
        dialog = new CustomPopupWindow(context, R.layout.dialog_task,
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT) {
            @Override
            protected void initView() {
                View view = getContentView();
                BlurringView blurringView = view.findViewById(R.id.blurring_view);
                View baseLayout = view.findViewById(R.id.baseLayout);
                // The bitmap becomes the background that BlurringView blurs. Any exception here is
                // printed, and setup continues with the list.
                try {
                    baseLayout.setBackground(new BitmapDrawable(bitmap));
                    blurringView.setBlurredView(baseLayout);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                AutoRecyclerView dataList = view.findViewById(R.id.data_listview);
                ViewTreeObserver vto = dataList.getViewTreeObserver();
                // Registered before the adapter is attached. Only the children present at the
                // first pre-draw are animated; rows created later appear without scaling.
                vto.addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                    public boolean onPreDraw() {
                        //第一次绘制时移除 OnPreDrawListener 防止重复接收，并为各子项播放缩放动画
                        dataList.getViewTreeObserver().removeOnPreDrawListener(this);
                        for (int i = 0; i < dataList.getChildCount(); i++) {
                            View child = dataList.getChildAt(i);
                            // Each child grows from half to full size around its own centre over
                            // 800 ms, and plays once.
                            ScaleAnimation scale = new ScaleAnimation(0.5f, 1.0f, 0.5f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
                                    Animation.RELATIVE_TO_SELF, 0.5f);
                            scale.setDuration(800);
                            scale.setRepeatCount(0);
                            child.startAnimation(scale);
                        }
                        // Returning true lets the current draw pass go ahead.
                        return true;
                    }
                });
                dataList.setLayoutManager(new LinearLayoutManager(context));
                // A zero change duration makes item updates redraw with no animated transition.
                dataList.getItemAnimator().setChangeDuration(0);
                dataList.setAdapter(new TaskAdapter(context));
                view.findViewById(R.id.back).setOnClickListener(this::onCloseClick);
            }

            @Override
            protected void initData() {

            }

            private void onCloseClick(View view) {
                // Taps that ClickUtil rejects are ignored, so rapid repeats cannot dismiss twice.
                if (!ClickUtil.isClickAllowed()) {
                    return;
                }
                dialog.getPopupWindow().dismiss();
            }

        };
        PopupWindow popupWindow = dialog.getPopupWindow();
        AppCommonUtils.setLayoutInScreen(popupWindow, true);

        popupWindow.setAnimationStyle(R.style.RKAnimationDialogStyle);
        // Anchored to the activity's frame_layout_content_place view. Because the popup is shown
        // here, constructing a TaskDialog is enough to display it.
        dialog.showAtLocation(context.findViewById(R.id.frame_layout_content_place), Gravity.BOTTOM, 0, 0);
    }

    private class TaskAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<TaskBean.TaskListBean> tasks;

        private TaskAdapter(@NonNull Context context) {
            this.context = context;
            // Fetches the list again instead of receiving it from TaskDialog; the dialog
            // constructor has already checked that it is non-null.
            this.tasks = CrashApplication.initUikit().initRtsKit().getTaskList();
        }

        @Override
        public int getItemCount() {
            return tasks.size();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_dialog_task, parent, false);
            return new TaskViewHolder(view);
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TaskViewHolder viewHolder = (TaskViewHolder) holder;
            TaskBean.TaskListBean task = tasks.get(position);
            // The top line shows only on the first row and the bottom line only on the last. With
            // three tasks, row 0 shows the top line, row 2 the bottom line, and row 1 neither;
            // with one task, both show.
            if (position == 0) {
                viewHolder.topLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.topLine.setVisibility(View.GONE);
            }
            if (position == tasks.size() - 1) {
                viewHolder.bottomLine.setVisibility(View.VISIBLE);
            } else {
                viewHolder.bottomLine.setVisibility(View.GONE);
            }
            // R.mipmap.pop_icon_moren is passed as the fallback image for the task icon.
            ImageLoader.loadImage(context, task.getImage(), viewHolder.icon, R.mipmap.pop_icon_moren);
            viewHolder.name.setText(task.getName());
            viewHolder.title.setText(task.getWorkerTypeName());
            viewHolder.time.setText(task.getDate());
            // The listener is set on every bind, so a recycled holder always acts on the task it
            // currently shows.
            viewHolder.layout.setOnClickListener(view -> onItemClick(task, view));
        }

        private void onItemClick(TaskBean.TaskListBean task, View view) {
            if (!ClickUtil.isClickAllowed()) {
                return;
            }
            // The cast requires the adapter's context to be an Activity, which the TaskDialog
            // constructor supplies.
            ButtonActions.handleTask((Activity) context, flowId, type, task);
            dialog.getPopupWindow().dismiss();
        }

        private class TaskViewHolder extends RecyclerView.ViewHolder {
            private ImageView icon;
            private TextView title;
            private TextView time;
            private TextView name;
            private RKAnimationRelativeLayout layout;
            private View topLine;
            private View bottomLine;

            @SuppressLint("CutPasteId")
            TaskViewHolder(View itemView) {
                super(itemView);
                icon = itemView.findViewById(R.id.msg_icon);
                title = itemView.findViewById(R.id.msg_title);
                time = itemView.findViewById(R.id.msg_time);
                name = itemView.findViewById(R.id.name);
                layout = itemView.findViewById(R.id.msg_layout);
                topLine = itemView.findViewById(R.id.top);
                bottomLine = itemView.findViewById(R.id.bottom);
            }
        }
    }

}
