/*
 * Lists the ids of the IM client's recent conversations of one session type and lets the user pick
 * among them. onCreate reads the ContactSelectOptions extra, builds the list and queries recent
 * contacts, and the query's callback fills ids. Taps go through onContactClick, which either ends
 * at once or edits selected, and every ending goes through finishWithSelection. The adapter reads
 * ids, selected and options directly, so each change to those lists is followed by
 * notifyDataSetChanged.
 */
package com.soltatro.library.ui.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.uikit.business.user.SessionUtils;
import com.soltatro.library.util.AppCommonUtils;
import com.soltatro.library.util.ClickUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.ruking.frame.library.view.ToastUtil;

import org.greenrobot.eventbus.EventBus;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Picks people (BUDDY) or teams (TEAM) among the conversations of the IM client. The chosen ids
 * go back as the app-wide message 6524 (obj: ArrayList&lt;String&gt;) and as the result's
 * "RESULT_DATA" extra. Single choice ends at the first tap; multiple choice ends with the
 * confirm button.
 */
public class ContactSelectActivity extends BaseThreadActivity {

    public static final int SELECTED = 6524;

    public enum ContactType {
        BUDDY,
        TEAM
    }

    /**
     * Passed through the intent as a Serializable extra. The defaults (BUDDY, single choice,
     * maxCount 1) also apply when the extra is missing, and maxCount only limits multiple choice.
     */
    public static class ContactSelectOptions implements Serializable {
        public String title;
        public ContactType type = ContactType.BUDDY;
        public boolean multiSelect;
        public int maxCount = 1;
    }

    private ContactSelectOptions options;
    /**
     * Contact or team ids in the order the recent-contact query returned them; list positions
     * index straight into it.
     */
    private final List<String> ids = new ArrayList<>();
    /**
     * Chosen ids, kept across list reloads. It never holds an id twice, because a second tap on a
     * chosen id removes it.
     */
    private final ArrayList<String> selected = new ArrayList<>();
    private ContactAdapter adapter;

    public static void startForResult(Activity activity, ContactSelectOptions options, int requestCode) {
        Intent intent = new Intent(activity, ContactSelectActivity.class);
        intent.putExtra("options", options);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_contact_select);
        options = (ContactSelectOptions) getIntent().getSerializableExtra("options");
        // A missing extra falls back to default options rather than closing, so the screen opens
        // as a single-choice buddy picker.
        if (options == null) {
            options = new ContactSelectOptions();
        }

        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        TextView confirm = findViewById(R.id.confirm);
        TextView emptyView = findViewById(R.id.empty_text);
        ListView listView = findViewById(R.id.contact_list);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackPressed());
        // An empty title picks a default text by type.
        title.setText(TextUtils.isEmpty(options.title) ? (options.type == ContactType.TEAM ? "选择群聊" : "选择好友") : options.title);
        title.setVisibility(View.VISIBLE);
        confirm.setVisibility(options.multiSelect ? View.VISIBLE : View.GONE);
        confirm.setOnClickListener(this::onConfirmClick);

        adapter = new ContactAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener((parent, view, position, id) -> onContactClick(ids.get(position)));

        // BUDDY maps to P2P sessions and TEAM to team sessions; other session types in the result
        // are dropped.
        SessionTypeEnum wanted = options.type == ContactType.TEAM ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
        NIMClient.getService(MsgService.class).queryRecentContacts().setCallback(new RequestCallbackWrapper<List<RecentContact>>() {
            @Override
            public void onResult(int code, List<RecentContact> result, Throwable exception) {
                // The query answers asynchronously, so the screen may already be gone. A null
                // result leaves the list empty and the empty view shown.
                if (result == null || isDestroyed()) {
                    return;
                }
                // Clearing first keeps a repeated callback from adding the same ids again.
                ids.clear();
                for (RecentContact contact : result) {
                    if (contact.getSessionType() == wanted) {
                        ids.add(contact.getContactId());
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void onContactClick(String id) {
        if (!ClickUtil.isClickAllowed()) return;
        // Single choice replaces any earlier pick with this one and finishes right away, without
        // looking at maxCount.
        if (!options.multiSelect) {
            selected.clear();
            selected.add(id);
            finishWithSelection();
            return;
        }
        // Multiple choice toggles. With maxCount 2 and a, b chosen, tapping c only shows the limit
        // toast, while tapping a drops it and leaves b.
        if (selected.contains(id)) {
            selected.remove(id);
        } else if (selected.size() >= options.maxCount) {
            ToastUtil.show(activity, "最多选择" + options.maxCount + "个");
        } else {
            selected.add(id);
        }
        adapter.notifyDataSetChanged();
    }

    private void onConfirmClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        if (selected.isEmpty()) {
            ToastUtil.show(activity, "请选择");
            return;
        }
        finishWithSelection();
    }

    private void finishWithSelection() {
        // A copy goes out, so the result extra and the posted message carry the same ids without
        // sharing the activity's own list.
        ArrayList<String> result = new ArrayList<>(selected);
        Intent data = new Intent();
        data.putStringArrayListExtra("RESULT_DATA", result);
        setResult(RESULT_OK, data);
        // The result is posted as well as set, so listeners that did not start this screen for a
        // result also receive it.
        EventBus.getDefault().post(AppCommonUtils.createMessage(SELECTED, result));
        finish();
    }

    private class ContactAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return ids.size();
        }

        @Override
        public String getItem(int position) {
            return ids.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_contact_select, parent, false);
            TextView nameView = view.findViewById(R.id.contact_name);
            ImageView checkView = view.findViewById(R.id.contact_check);
            String id = ids.get(position);
            // Teams show their raw id; people get a display name looked up from their id.
            nameView.setText(options.type == ContactType.TEAM ? id : SessionUtils.getDisplayName(id));
            // Check marks only show in multiple choice, drawn from whether selected holds the
            // row's id.
            checkView.setVisibility(options.multiSelect ? View.VISIBLE : View.GONE);
            checkView.setImageResource(selected.contains(id) ? R.mipmap.rk_choose_checked : R.mipmap.rk_choose_normal);
            return view;
        }
    }
}
