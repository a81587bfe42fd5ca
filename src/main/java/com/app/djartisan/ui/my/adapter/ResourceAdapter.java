/*
 * Lists attached document file paths as rows, each labelled with a fixed title and a one-based
 * number, and opens a tapped file in a viewer chosen by its extension. setFiles replaces the list
 * and redraws it. onBindViewHolder attaches a click listener that calls openFile, which chooses
 * between a PDF viewer, an image viewer and a toast.
 */
package com.app.djartisan.ui.my.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.app.djartisan.R;
import com.soltatro.library.util.ClickUtil;
import com.soltatro.library.ui.news.activity.FilePDFActivity;
import com.soltatro.library.uikit.common.util.file.FileSizeUtil;
import com.ralneno.activity.ImagesActivity;
import com.ruking.frame.library.view.ToastUtil;
import com.ruking.frame.library.view.animation.RKAnimationLinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 相关资料列表适配器
 */
public class ResourceAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context context;
    private List<String> files;

    public ResourceAdapter(@NonNull Context context) {
        this.context = context;
        this.files = new ArrayList<>();
    }

    public void setFiles(@NonNull List<String> files) {
        this.files = files;
        notifyDataSetChanged();
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = LayoutInflater.from(context).inflate(R.layout.item_resources, parent, false);
        return new ResourceViewHolder(convertView);
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ResourceViewHolder viewHolder = (ResourceViewHolder) holder;
        String filePath = files.get(position);
        // Labels use position plus one, so the first path shows the title followed by 1; the path
        // itself is never displayed.
        viewHolder.nameText.setText("电子保单" + (position + 1));
        // The lambda captures this row's path at bind time, so a recycled row gets a fresh
        // listener that points at its current path.
        viewHolder.fileLayout.setOnClickListener(view -> openFile(filePath, viewHolder, view));
    }

    private void openFile(String filePath, ResourceViewHolder holder, View view) {
        // Returns early when ClickUtil.isClickAllowed reports false, so a blocked tap opens
        // nothing.
        if (!ClickUtil.isClickAllowed())
            return;

        // open by file extension: PDFs in the PDF viewer, images in the image viewer
        switch (FileSizeUtil.getExtension(filePath).toLowerCase()) {
            // Extensions are compared after lowercasing, so an uppercase extension matches the
            // same case.
            case "pdf":
                FilePDFActivity.start(context, "电子保单", filePath, 1);
                break;
            case "gif":
            case "png":
            case "jpeg":
            case "jpg":
                // The image viewer needs an Activity, so the adapter's context must be an Activity
                // here or the cast fails. The row layout is passed in along with the path.
                ImagesActivity.start((Activity) context, holder.fileLayout, filePath);
                break;
            default:
                ToastUtil.show(context, "暂不支持打开");
                break;
        }
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    private static class ResourceViewHolder extends RecyclerView.ViewHolder {
        private TextView nameText;
        private RKAnimationLinearLayout fileLayout;

        @SuppressLint("CutPasteId")
        ResourceViewHolder(View itemView) {
            super(itemView);
            nameText = itemView.findViewById(R.id.name);
            fileLayout = itemView.findViewById(R.id.layout);
        }
    }
}
