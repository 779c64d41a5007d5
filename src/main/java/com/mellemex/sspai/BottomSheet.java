/*
 * Shows one song preview from the intent extras "title" and "content". The title is set as plain
 * text and the content is parsed as HTML, so its markup becomes bold headings and line breaks. The
 * close control finishes the screen.
 */
package com.mellemex.sspai;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Song preview opened by ScriptScreen: the song's title and its blocks as HTML (headings in bold,
 * lines broken with br).
 */
public class BottomSheet extends AppCompatActivity {
    TextView tv_title, tv_content;
    RelativeLayout rl_close;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bottom_sheet);
        tv_title = findViewById(R.id.tv_preview_title);
        tv_content = findViewById(R.id.tv_preview_content);
        rl_close = findViewById(R.id.rl_close);
        String title = getIntent().getStringExtra("title");
        String content = getIntent().getStringExtra("content");
        tv_title.setText(title);
        // Without a content extra the text view keeps what the layout gives it, and Html.fromHtml
        // is never called with null.
        if (content != null) {
            tv_content.setText(Html.fromHtml(content));
        }
        rl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
