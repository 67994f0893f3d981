/*
 * Screen that shows a web fragment, built from the KEY_DATA string extra, inside a layout with no
 * home bar.
 */
package com.branetia.tuvi.activities;

import android.os.Bundle;

import com.branetia.tuvi.R;

import app.melvaro.fragment.WebFragment;

public class WebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fragment_no_homebar);
        WebFragment fragmentContent = WebFragment.newInstance(getIntent().getStringExtra("KEY_DATA"));
        replaceFragment(fragmentContent, R.id.content, false, false);
    }

}
