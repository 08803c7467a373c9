// Stand-in for the vendor's house interstitial screen (com.queensgame.nativeInterstitial.NativeInterstitialActivity):
// shows the local creative "URL"; a tap opens "downLoadUrl" through InterstitialManager.openStore;
// the close button appears after "closeTimer" seconds.
package com.queensgame.nativeInterstitial;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import unnamed.InterstitialManager;

public class NativeInterstitialActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        final String downLoadUrl = intent.getStringExtra("downLoadUrl");
        int closeTimer = intent.getIntExtra("closeTimer", 0);

        FrameLayout root = new FrameLayout(this);
        ImageView creative = new ImageView(this);
        creative.setId(android.R.id.icon);
        creative.setImageBitmap(BitmapFactory.decodeFile(intent.getStringExtra("URL")));
        creative.setOnClickListener(v -> {
            InterstitialManager.openStore(this, downLoadUrl);
            finish();
        });
        root.addView(creative, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        final TextView close = new TextView(this);
        close.setId(android.R.id.closeButton);
        close.setText("X");
        close.setVisibility(View.GONE);
        close.setOnClickListener(v -> finish());
        root.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        root.postDelayed(() -> close.setVisibility(View.VISIBLE), closeTimer * 1000L);
        setContentView(root);
    }
}
