/*
 * Walks folders under external storage and hands one file back to the caller. show is the single
 * place that moves to a folder: it sets current, the path label and the files list, then refreshes
 * the adapter. Taps on folders and back presses both go through it, and root and current together
 * decide whether back climbs a level or leaves the screen.
 */
package com.soltatro.library.ui.news.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.uikit.common.util.file.FileSizeUtil;
import com.soltatro.library.uikit.extension.FileIconUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Browses the phone's storage, starting at its root; a tap on a folder opens it, a tap on a file
 * returns its path as the "EXTRA_DATA_PATH" extra of RESULT_OK. Back goes up a folder until the
 * root.
 */
public class FileBrowserActivity extends BaseThreadActivity {

    private File root;
    private File current;
    /**
     * Entries of the current folder as shown, in list order, so item positions map straight to
     * files.
     */
    private final List<File> files = new ArrayList<>();
    private TextView pathView;
    private FileAdapter adapter;

    public static void startForResult(Activity activity, int requestCode) {
        activity.startActivityForResult(new Intent(activity, FileBrowserActivity.class), requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_browser);

        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        pathView = findViewById(R.id.file_path);
        TextView emptyView = findViewById(R.id.empty_text);
        ListView listView = findViewById(R.id.file_list);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackPressed());
        title.setText("选择文件");
        title.setVisibility(View.VISIBLE);
        adapter = new FileAdapter();
        listView.setAdapter(adapter);
        listView.setEmptyView(emptyView);
        listView.setOnItemClickListener((parent, view, position, id) -> onFileClick(files.get(position)));

        // Browsing starts at this folder, and back never climbs above it.
        root = Environment.getExternalStorageDirectory();
        show(root);
    }

    private void show(File folder) {
        current = folder;
        pathView.setText(folder.getAbsolutePath());
        files.clear();
        // listFiles returns null when the folder cannot be read, which leaves the list empty so
        // the empty view shows.
        File[] children = folder.listFiles();
        if (children != null) {
            List<File> list = new ArrayList<>(Arrays.asList(children));
            // Folders first, then files, each by name; hidden entries are left out.
            Collections.sort(list, (a, b) -> a.isDirectory() != b.isDirectory()
                    ? (a.isDirectory() ? -1 : 1) : a.getName().compareToIgnoreCase(b.getName()));
            // Sorting comes before filtering. From B.txt, docs, a.txt and .cache, the list ends as
            // docs, a.txt, B.txt: folders lead, names compare without case, and the dot entry is
            // dropped.
            for (File file : list) {
                if (!file.getName().startsWith(".")) {
                    files.add(file);
                }
            }
        }
        adapter.notifyDataSetChanged();
    }

    private void onFileClick(File file) {
        // Folders open in place; only a file ends the screen.
        if (file.isDirectory()) {
            show(file);
            return;
        }
        Intent data = new Intent();
        data.putExtra("EXTRA_DATA_PATH", file.getAbsolutePath());
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onBackPressed() {
        // Back climbs one folder while not at root. At root, or when there is no parent, it falls
        // back to the normal back, which closes the screen without a result.
        if (current != null && !current.equals(root) && current.getParentFile() != null) {
            show(current.getParentFile());
            return;
        }
        super.onBackPressed();
    }

    private class FileAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public File getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.item_file_browser, parent, false);
            ImageView iconView = view.findViewById(R.id.file_icon);
            TextView nameView = view.findViewById(R.id.file_name);
            TextView sizeView = view.findViewById(R.id.file_size);
            File file = files.get(position);
            nameView.setText(file.getName());
            // Folders get a fixed icon and no size. Files get an icon chosen by name and their
            // length formatted.
            if (file.isDirectory()) {
                iconView.setImageResource(R.mipmap.icon_file);
                sizeView.setVisibility(View.GONE);
            } else {
                iconView.setImageResource(FileIconUtil.getIconResId(file.getName()));
                sizeView.setVisibility(View.VISIBLE);
                sizeView.setText(FileSizeUtil.formatFileSize(file.length()));
            }
            return view;
        }
    }
}
