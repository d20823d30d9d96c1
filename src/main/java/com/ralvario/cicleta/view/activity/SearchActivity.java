/*
 * Hosts the search screen. It shows a toolbar with an up button and no title, and places a
 * SearchFragment in the container, whose own menu supplies the search field. Each lifecycle
 * override records its time in the Firebase Performance app-start trace first.
 */
package com.ralvario.cicleta.view.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.Toolbar;

import com.ralvario.cicleta.R;
import com.ralvario.cicleta.view.fragment.SearchFragment;
import com.google.firebase.perf.metrics.AppStartTrace;

public class SearchActivity extends AppCompatActivity {

    private Toolbar toolbar;

    static {
        // Runs once when the class loads, before any layout is inflated. The flag applies to
        // AppCompat across the whole process, not just this screen.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        AppStartTrace.setLauncherActivityOnCreateTime("com.ralvario.cicleta.view.activity.SearchActivity");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_layout);

        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and replacing it would discard its state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.container, SearchFragment.newInstance())
                    .commit();
        }

        setupToolbar();
    }

    private void setupToolbar() {
        toolbar = findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }

        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            actionBar.setDisplayShowHomeEnabled(true);
            actionBar.setHomeButtonEnabled(true);
            // The title is hidden because the fragment's expanded SearchView takes over the
            // toolbar.
            actionBar.setDisplayShowTitleEnabled(false);
        }
    }

    public static void start(AppCompatActivity activity) {
        Intent intent = new Intent(activity, SearchActivity.class);
        ActivityCompat.startActivity(activity, intent, null);
    }

    @Override
    protected void onResume() {
        AppStartTrace.setLauncherActivityOnResumeTime("com.ralvario.cicleta.view.activity.SearchActivity");
        super.onResume();
    }

    @Override
    protected void onStart() {
        AppStartTrace.setLauncherActivityOnStartTime("com.ralvario.cicleta.view.activity.SearchActivity");
        super.onStart();
    }
}
