/*
 * Builds a one-column list whose rows are read from the names field, then hands a configured
 * Dropbox client to ListFolderTask together with this activity. When the task delivers a folder
 * result, getDropboxData refills names, tells the adapter, and shows or hides the empty-folder
 * text. The client's requestor rewrites every SDK request address before the standard connection
 * is made, so every call made through this client goes to the configured base.
 */
package com.mellemex.sspai;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dropbox.core.DbxRequestConfig;
import com.dropbox.core.http.StandardHttpRequestor;
import com.dropbox.core.v2.DbxClientV2;
import com.dropbox.core.v2.files.ListFolderResult;
import com.dropbox.core.v2.files.Metadata;
import com.mellemex.Utils.ListFolderTask;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Lists the root folder of the user's Dropbox through ListFolderTask, which calls getDropboxData
 * with the first page. The access token is the setting swp.dropbox.token; the SDK's requests,
 * addressed to its https hosts, go to the setting swp.dropbox.url instead.
 */
public class DropBox extends AppCompatActivity {
    RecyclerView recyclerview_dropbox;
    TextView tv_noFiles;
    RelativeLayout iv_back;
    /**
     * Shared by the inline adapter, which reads it on every bind and count, and by getDropboxData,
     * the only code that changes it; each change is followed by notifyDataSetChanged so the two
     * stay in step.
     */
    List<String> names = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dropbox_list);
        recyclerview_dropbox = findViewById(R.id.recyclerview_dropbox);
        tv_noFiles = findViewById(R.id.tv_noFiles);
        iv_back = findViewById(R.id.iv_back);
        recyclerview_dropbox.setLayoutManager(new LinearLayoutManager(this));
        recyclerview_dropbox.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                // Each row is the platform's single-line list item. The anonymous subclass is
                // needed because RecyclerView.ViewHolder is abstract.
                return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(android.R.layout.simple_list_item_1, parent, false)) {
                };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(android.R.id.text1)).setText(names.get(position));
            }

            @Override
            public int getItemCount() {
                return names.size();
            }
        });
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // "songwriter" is the client identifier the SDK sends. The requestor subclass only changes
        // the URL and then defers to the default preparation, so headers and streaming pass
        // through untouched.
        DbxRequestConfig config = DbxRequestConfig.newBuilder("songwriter").withHttpRequestor(new StandardHttpRequestor(StandardHttpRequestor.Config.DEFAULT_INSTANCE) {
            @Override
            protected HttpURLConnection prepRequest(String url, Iterable<Header> headers, boolean streaming) throws IOException {
                // "https://<host>/2/files/list_folder" -> "<swp.dropbox.url>2/files/list_folder"
                String base = System.getProperty("swp.dropbox.url", "http://127.0.0.1:8080/dropbox/");
                return super.prepRequest(base + url.substring(url.indexOf('/', "https://".length()) + 1), headers, streaming);
            }
        }).build();
        DbxClientV2 client = new DbxClientV2(config, System.getProperty("swp.dropbox.token", ""));
        // The task is given this activity so it can pass its result to getDropboxData.
        new ListFolderTask(client, this).execute("");
    }

    /**
     * The entries of the listed folder, by name.
     */
    public void getDropboxData(ListFolderResult result) {
        // Cleared first so that a later result replaces the rows instead of appending to them.
        names.clear();
        for (Metadata metadata : result.getEntries()) {
            names.add(metadata.getName());
        }
        recyclerview_dropbox.getAdapter().notifyDataSetChanged();
        // An empty folder shows the no-files text; otherwise that text is removed from the layout.
        tv_noFiles.setVisibility(names.size() == 0 ? View.VISIBLE : View.GONE);
    }
}
