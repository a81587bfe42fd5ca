/*
 * Shows a bottom dialog with rounded top corners that holds a vertical RecyclerView of the given
 * items. The subclass supplies the row layout, the view holder and the binding. No selection is
 * handled here: bindItem receives the dialog, so a row's own click code can act on it and close
 * it.
 */
package com.soltatro.library.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.ruking.frame.library.widget.RKDialog;
import com.ruking.frame.library.widget.RKDialogProfile;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.List;

public abstract class ListSelectDialog2<T> {
    private RKDialog dialog;
    private ItemAdapter adapter;

    protected abstract int getLayoutId();
    protected abstract RecyclerView.ViewHolder createViewHolder(View view);
    protected abstract void bindItem(RecyclerView.ViewHolder holder, T data,RKDialog dialog);


    @SuppressLint({"HandlerLeak", "UseSparseArrays"})
    protected ListSelectDialog2(Activity context, String title, List<T> items){

        View view = LayoutInflater.from(context).inflate(R.layout.dialog_selectlist, null);

        final TextView dialogTitle= view.findViewById(R.id.title);
        final AutoRecyclerView recyclerView= view.findViewById(R.id.autoRecyclerView);
        if(!TextUtils.isEmpty(title)) {
            dialogTitle.setText(title);
        }



        adapter = new ItemAdapter(context, items);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Zero-length change animations mean rebinding rows shows no change animation.
        recyclerView.getItemAnimator().setChangeDuration(0L);
        recyclerView.setAdapter(adapter);


        dialog=new RKDialog.Builder(context).addProfile(new RKDialogProfile(11380343)
                .setStrokeWidth(0).setBackgroundColorRes(R.color.white).setRroundCorner(0)
                .setRoundCornerTopLeft(40).setRoundCornerTopRight(40)).setBottomDisplay(true).setCustomView(view)
                .build();

    }

    /**
     * Each showing calls notifyDataSetChanged, so rows are rebound from the current contents of
     * the list, which the adapter holds by reference.
     */
    public void show(){
        dialog.show();
        adapter.notifyDataSetChanged();
    }

    public class ItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {



        private Context context;
        private List<T> items;


        public ItemAdapter(Context context, List<T> items) {
            this.context=context;
            this.items=items;
        }

        @Override
        public @NonNull
        RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Every row is inflated from getLayoutId() and wrapped by createViewHolder, so all
            // rows share one view type.
            View view = LayoutInflater.from(context).inflate(getLayoutId(), parent, false);
            return ListSelectDialog2.this.createViewHolder(view);
        }
        @SuppressLint({"SetTextI18n", "DefaultLocale"})
        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            // The dialog is passed along so the subclass's binding can dismiss it from a row.
            bindItem(holder,items.get(position),dialog);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

    }
}
