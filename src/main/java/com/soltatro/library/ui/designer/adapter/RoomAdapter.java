/*
 * Shows a house's rooms. Each row has a name, a formatted date, a nested two-column grid of its
 * images and, for type 0 rooms, a row that opens QuantityRoomActivity. setRooms replaces the list.
 * onBindViewHolder pushes each room's images into the ImageAdapter its holder created, so nested
 * adapters are reused along with their holders.
 */
package com.soltatro.library.ui.designer.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.bean.QuantityRoom;
import com.soltatro.library.ui.designer.activity.QuantityRoomActivity;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.util.DateUtil;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRecyclerView;

import java.util.ArrayList;
import java.util.List;

public class RoomAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    /**
     * Forwarded unchanged to QuantityRoomActivity.start when the question row is tapped.
     */
    private String houseId;
    private List<QuantityRoom> rooms;

    public RoomAdapter(@NonNull Context context, String houseId) {
        this.context = context;
        this.houseId = houseId;
        this.rooms = new ArrayList<>();
    }

    /**
     * Stores the given list, not a copy, and redraws every row.
     */
    public void setRooms(@NonNull List<QuantityRoom> rooms) {
        this.rooms = rooms;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(this.context).inflate(R.layout.item_designlist01, parent, false);
        return new RoomViewHolder(itemView);
    }

    @SuppressLint({"SetTextI18n", "DefaultLocale"})
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        RoomViewHolder viewHolder = (RoomViewHolder) holder;
        QuantityRoom room = rooms.get(position);
        viewHolder.nameView.setText(room.getName());
        viewHolder.dateView.setText(DateUtil.formatTimestamp(room.getDate()));
        // A null or empty image list becomes a fresh empty list, so a recycled holder's nested
        // grid never keeps the previous room's pictures.
        if (room.getList() != null && room.getList().size() > 0) {
            viewHolder.imageAdapter.setImages(room.getList());
        } else {
            viewHolder.imageAdapter.setImages(new ArrayList<>());
        }
        // Only type 0 shows the question row and its divider. Other types hide both, and a
        // listener set on an earlier bind stays attached, but a GONE row receives no taps.
        if (room.getType() == 0) {
            viewHolder.questionLine.setVisibility(View.VISIBLE);
            viewHolder.questionLayout.setVisibility(View.VISIBLE);
            viewHolder.questionLayout.setOnClickListener(this::onQuestionClick);
        } else {
            viewHolder.questionLine.setVisibility(View.GONE);
            viewHolder.questionLayout.setVisibility(View.GONE);
        }
    }

    private void onQuestionClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        // The cast needs an Activity context; the final 1 is passed through as is.
        QuantityRoomActivity.start((Activity) context, houseId, 1);
    }

    @Override
    public int getItemCount() {
        return rooms.size();
    }

    private static class RoomViewHolder extends RecyclerView.ViewHolder {
        private TextView nameView;
        private TextView dateView;
        private AutoLinearLayout questionLayout;
        private View questionLine;

        /**
         * One ImageAdapter per holder, built from itemView's context. That is the inflater's
         * context from onCreateViewHolder, so it is the same Activity that ImageAdapter later
         * casts.
         */
        private ImageAdapter imageAdapter;

        @SuppressLint("CutPasteId")
        RoomViewHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.name);
            dateView = itemView.findViewById(R.id.date);
            questionLayout = itemView.findViewById(R.id.question);
            questionLine = itemView.findViewById(R.id.question_line);
            AutoRecyclerView recyclerView = itemView.findViewById(R.id.list);

            imageAdapter = new ImageAdapter(itemView.getContext());
            // The inner grid takes no part in nested scrolling, leaving scrolling to the outer
            // list.
            recyclerView.setNestedScrollingEnabled(false);
            recyclerView.setLayoutManager(new GridLayoutManager(itemView.getContext(), 2));
            // Zero change duration, as in the outer list, so rebinds don't fade.
            recyclerView.getItemAnimator().setChangeDuration(0);
            recyclerView.setAdapter(imageAdapter);
        }
    }
}
