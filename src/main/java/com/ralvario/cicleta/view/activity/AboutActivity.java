/*
 * Shows a web page in a WebView under a toolbar that has an up button. Callers open the screen
 * with start, which loads a built-in default page, or with startWithUrl, which puts a "URL" extra
 * that onCreate loads instead. Each lifecycle override records its time in the Firebase
 * Performance app-start trace before calling super.
 */
package com.ralvario.cicleta.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;

import com.ralvario.cicleta.R;
import com.google.firebase.perf.metrics.AppStartTrace;

public class AboutActivity extends AppCompatActivity {

    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The create time is recorded before super.onCreate, so the framework's own setup falls
        // after the recorded point.
        AppStartTrace.setLauncherActivityOnCreateTime("com.ralvario.cicleta.view.activity.AboutActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);

        toolbar = findViewById(R.id.toolbar);
        // The layout's toolbar becomes the action bar only if it exists. Otherwise the up settings
        // below apply to whatever action bar the theme gives, if any.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
        }

        setTitle(R.string.drawer_about_text);

        WebView webView = findViewById(R.id.webview_about);
        // A "URL" extra, set only by startWithUrl, takes priority over the default page.
        if (this.getIntent().hasExtra("URL")) {
            webView.loadUrl(this.getIntent().getExtras().getString("URL"));
        } else {

            webView.loadUrl("https://blog.example/what-is-this-app");
        }

    }

    public static void start(AppCompatActivity activity) {
        Intent intent = new Intent(activity, AboutActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    public static void startWithUrl(AppCompatActivity activity, String url) {
        Intent intent = new Intent(activity, AboutActivity.class);
        intent.putExtra("URL", url);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.ralvario.cicleta.view.activity.AboutActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.ralvario.cicleta.view.activity.AboutActivity");
        super.onStart();
    }
}
