// Stand-in for the vendor's promotions screen (com.queensgame.crosspromotion.view.CrossPromotionActivity):
// one row per promotion of CrossPromotion.getAdList(); a tap launches the app when it is installed,
// else opens the promotion. Opened with "isExit", leaving it leaves the app.
package com.queensgame.crosspromotion.view;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import unnamed.CrossPromotion;
import unnamed.DeviceUtils;

public class CrossPromotionActivity extends Activity {

    private boolean isExit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isExit = getIntent().getBooleanExtra("isExit", false);
        setRequestedOrientation("landscape".equals(android.support.PromotionSettings.orientation)
                ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        final CrossPromotion crossPromotion = CrossPromotion.getInstance();
        LinearLayout list = new LinearLayout(this);
        list.setId(android.R.id.list);
        list.setOrientation(LinearLayout.VERTICAL);
        for (Object item : crossPromotion.getAdList()) {
            final android.support.Promotion promo = (android.support.Promotion) item;
            TextView row = new TextView(this);
            row.setText(promo.packageName);
            row.setOnClickListener(v -> {
                if (DeviceUtils.isAppInstalled(this, promo.packageName)) {
                    crossPromotion.launchApp(promo);
                } else {
                    crossPromotion.openPromotion(promo);
                }
            });
            list.addView(row);
        }
        ScrollView scroll = new ScrollView(this);
        scroll.addView(list);
        setContentView(scroll);
    }

    @Override
    public void onBackPressed() {
        if (isExit) {
            finishAffinity();
        } else {
            finish();
        }
    }
}
