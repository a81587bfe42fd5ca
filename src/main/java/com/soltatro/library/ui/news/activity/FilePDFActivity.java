/*
 * Turns a PDF, local or remote, into one image per page shown in a vertical layout. onOpenClick
 * starts a background thread that runs download (for type 1) and render, then hands the pages or
 * null to showPages on the UI thread. The open button is disabled from the start of that run to
 * its end, so only one load runs at a time, and it is hidden after a success.
 */
package com.soltatro.library.ui.news.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.soltatro.library.R;
import com.soltatro.library.ui.thread.activity.BaseThreadActivity;
import com.soltatro.library.uikit.api.ChatStarter;
import com.soltatro.library.uikit.common.util.file.FileSizeUtil;
import com.soltatro.library.util.ClickUtil;
import com.ruking.frame.library.view.ToastUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * A PDF file: its name and an open button that shows its pages. Type 1 means the path is a web
 * address, fetched first into the chat's storage folder; any other type is a file on the phone.
 */
public class FilePDFActivity extends BaseThreadActivity {

    private String path;
    /**
     * Read with 1 as default, so a missing type treats the path as a web address.
     */
    private int type;
    private View progressView;
    private TextView openButton;
    private LinearLayout pagesLayout;

    public static void start(Context context, String title, String path, int type) {
        Intent intent = new Intent(context, FilePDFActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("path", path);
        intent.putExtra("type", type);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_pdf);
        path = getIntent().getStringExtra("path");
        type = getIntent().getIntExtra("type", 1);

        ImageView back = findViewById(R.id.back);
        TextView title = findViewById(R.id.title);
        TextView nameView = findViewById(R.id.file_name);
        openButton = findViewById(R.id.file_action);
        progressView = findViewById(R.id.progressView);
        pagesLayout = findViewById(R.id.pages_layout);

        back.setImageResource(R.mipmap.artisan_03);
        back.setOnClickListener(v -> onBackPressed());
        title.setText(getIntent().getStringExtra("title"));
        title.setVisibility(View.VISIBLE);
        nameView.setText(fileName(path));
        progressView.setVisibility(View.GONE);
        openButton.setOnClickListener(this::onOpenClick);
    }

    /**
     * The last part of the path or address, without a query.
     */
    private static String fileName(String path) {
        // Example: a/b/plan.pdf?v=2 is cut at the question mark to a/b/plan.pdf, then after the
        // last slash to plan.pdf. A path with no slash is kept whole.
        if (TextUtils.isEmpty(path)) {
            return "";
        }
        String name = path;
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        return name.substring(name.lastIndexOf('/') + 1);
    }

    private void onOpenClick(View view) {
        if (!ClickUtil.isClickAllowed()) return;
        if (TextUtils.isEmpty(path)) {
            ToastUtil.show(activity, "文件地址有误");
            return;
        }
        openButton.setEnabled(false);
        progressView.setVisibility(View.VISIBLE);
        // Fetching and rendering run off the UI thread, because OkHttp's execute blocks and
        // rendering every page can take long.
        new Thread(() -> {
            List<Bitmap> pages = null;
            try {
                File file = type == 1 ? download(path) : new File(path);
                pages = render(file);
            } catch (Exception | OutOfMemoryError e) {
                e.printStackTrace();
            }
            // Copied into a final local so the UI-thread lambda can capture it.
            List<Bitmap> result = pages;
            runOnUiThread(() -> showPages(result));
        }).start();
    }

    private File download(String url) throws Exception {
        String folder = ChatStarter.getOptions().storagePath;
        // Files go in a pdf folder under the chat storage path, or under the app cache when that
        // path is empty.
        File dir = new File(TextUtils.isEmpty(folder) ? getCacheDir().getAbsolutePath() : folder, "pdf");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // The name comes from the URL's hash and extension, so opening the same URL again finds
        // the earlier file.
        File file = new File(dir, Integer.toHexString(url.hashCode()) + "." + FileSizeUtil.getExtension(url));
        // Only a non-empty file counts as cached.
        if (file.exists() && file.length() > 0) {
            return file;
        }
        try (Response response = new OkHttpClient().newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new IllegalStateException("download failed: " + response.code());
            }
            // Bytes go to a .part file first and are renamed only when complete, so an interrupted
            // download never passes the cached-file check above.
            File part = new File(dir, file.getName() + ".part");
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            // A failed rename deletes the partial file and fails the load.
            if (!part.renameTo(file)) {
                part.delete();
                throw new IllegalStateException("download failed: rename");
            }
        }
        return file;
    }

    /**
     * Each page as a bitmap as wide as the screen.
     */
    private List<Bitmap> render(File file) throws Exception {
        List<Bitmap> pages = new ArrayList<>();
        int width = getResources().getDisplayMetrics().widthPixels;
        try (ParcelFileDescriptor descriptor = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(descriptor)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // Each page is closed before the next one opens, since PdfRenderer allows only one
                // open page at a time.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // Height keeps the page's aspect ratio at screen width: a 612 by 792 page at
                    // 1080 pixels gives 1080 * 792 / 612 = 1397 after integer division. Math.max
                    // keeps a zero page width from dividing by zero.
                    int height = width * page.getHeight() / Math.max(1, page.getWidth());
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    // New bitmaps are transparent, so white is filled in first for pages that have
                    // no background of their own.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }
        }
        return pages;
    }

    private void showPages(List<Bitmap> pages) {
        // The thread may finish after the screen is gone, and then nothing is touched.
        if (isDestroyed()) {
            return;
        }
        progressView.setVisibility(View.GONE);
        openButton.setEnabled(true);
        if (pages == null) {
            ToastUtil.show(activity, "文件打开失败");
            return;
        }
        openButton.setVisibility(View.GONE);
        pagesLayout.removeAllViews();
        // Pages are added in document order, each as wide as the layout, with its height following
        // the bitmap.
        for (Bitmap page : pages) {
            ImageView imageView = new ImageView(activity);
            imageView.setAdjustViewBounds(true);
            imageView.setImageBitmap(page);
            pagesLayout.addView(imageView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }
}
