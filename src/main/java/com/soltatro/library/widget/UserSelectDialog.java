/*
 * Shows a dialog with a three-column grid of users, each with an avatar and a nickname, and
 * reports the tapped user to a subclass through onUserSelected before closing. The constructor
 * builds the dialog and creates an anonymous UserAdapter whose onUserClick forwards the user and
 * dismisses. It then hands the adapter the user list, which the adapter stores without copying.
 * Call show to display the dialog.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.UserBean;
import com.soltatro.library.util.ClickUtil;
import com.ralneno.util.ImageLoader;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户选择列表弹窗
 */
public abstract class UserSelectDialog {
    /**
     * Built in the constructor; show displays it and the adapter's click handler dismisses it.
     */
    private RKDialog dialog;
    /**
     * 创建对话框
     *
     * @param activity The activity to use.
     * @param name 标题
     * @param userBeans User list.
     */
    @SuppressLint({"HandlerLeak", ""})
    protected UserSelectDialog(Activity activity, String name,
                               List<UserBean.User> userBeans) {

        final View dialogView = LayoutInflater.from(activity).inflate(R.layout.dialog_usernews, null);
        AutoRecyclerView mRecyclerView = dialogView.findViewById(R.id.list);
        final TextView title = dialogView.findViewById(R.id.title);

        title.setText(""+name);

        dialog = new RKDialog.Builder(activity)
                .addProfile(new RKDialogProfile(11380343)
                        .setStrokeWidth(0)
                        .setBackgroundColorRes(R.color.transparent)
                        .setRroundCorner(0))
                .setCustomView(dialogView)
                .build();

        // The subclass callback runs first, then the dialog closes.
        UserAdapter userAdapter = new UserAdapter(activity){
            @Override
            public void onUserClick(UserBean.User user) {
                onUserSelected(user);
                dialog.dismiss();
            }
        };

        // Three columns; rows follow the order of the given list.
        mRecyclerView.setLayoutManager(new GridLayoutManager(activity, 3));
        // A change duration of 0 makes rows rebound after notifyDataSetChanged swap their content
        // without a fade.
        mRecyclerView.getItemAnimator().setChangeDuration(0L);
        mRecyclerView.setAdapter(userAdapter);

        // Set after the adapter is attached; setUsers calls notifyDataSetChanged so the grid
        // fills.
        userAdapter.setUsers(userBeans);

    }

    /**
     * 展示对话框
     */
    public void show() {
        dialog.show();
    }

    protected abstract void onUserSelected(UserBean.User result);

    public abstract static class UserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        private Context context;
        private List<UserBean.User> users;

        public UserAdapter(@NonNull Context context) {
            this.context = context;
            // Starting with an empty list makes getItemCount return 0 before setUsers is called.
            users=new ArrayList<>();
        }

        public void setUsers(@NonNull List<UserBean.User> users) {
            // Keeps the caller's list itself. Later changes to that list appear only after another
            // notify call.
            this.users = users;
            notifyDataSetChanged();
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(context).inflate(R.layout.item_usernews, parent, false);
            return new UserViewHolder(inflate);
        }

        @SuppressLint("")
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holderx, int position) {
            // The cast holds because onCreateViewHolder only ever creates UserViewHolder.
            UserViewHolder holder= (UserViewHolder) holderx;
            UserBean.User user = users.get(position);
            holder.nameView.setText(user.getNickName());
            ImageLoader.loadImage(context, user.getHead(), holder.avatar);

            // The listener is set again on every bind, so a recycled row reports the user at its
            // current position.
            holder.itemLayout.setOnClickListener(v -> onItemClick(user, v));

        }

        private void onItemClick(UserBean.User user, View v) {
            if (!ClickUtil.isClickAllowed()) {
                return;
            }
            onUserClick(user);
        }

        public abstract void onUserClick(UserBean.User user) ;

        @Override
        public int getItemCount() {
            return users.size();
        }

        /**
         * Caches the avatar, name and clickable layout views found once per inflated row.
         */
        private static class UserViewHolder extends RecyclerView.ViewHolder {
            private ImageView avatar;
            private TextView nameView;
            private AutoLinearLayout itemLayout;

            @SuppressLint("CutPasteId")
            UserViewHolder(View inflate) {
                super(inflate);
                avatar = inflate.findViewById(R.id.image);
                nameView = inflate.findViewById(R.id.name);
                itemLayout = inflate.findViewById(R.id.layout);
            }
        }
    }



}
