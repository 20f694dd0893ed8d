// Stand-in for Tapadoo's Alerter (not served here): a banner with the given text and colour over
// the top of the activity for the given time.
package com.tapadoo.alerter;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class Alerter {
    private final Activity activity;
    private int backgroundColorRes = android.R.color.darker_gray;
    private String text = "";
    private long duration = 3000L;

    private Alerter(Activity activity) {
        this.activity = activity;
    }

    public static Alerter create(Activity activity) {
        return new Alerter(activity);
    }

    public Alerter setBackgroundColorRes(int colorRes) {
        backgroundColorRes = colorRes;
        return this;
    }

    public Alerter setText(String text) {
        this.text = text;
        return this;
    }

    public Alerter setDuration(long milliseconds) {
        duration = milliseconds;
        return this;
    }

    public TextView show() {
        final ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        final TextView banner = new TextView(activity);
        banner.setText(text);
        banner.setTextColor(Color.WHITE);
        banner.setTextSize(16);
        banner.setPadding(48, 96, 48, 48);
        banner.setBackgroundColor(ContextCompat.getColor(activity, backgroundColorRes));
        decor.addView(banner, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP));
        // The banner leaves only after the duration; the library's alert also slides in and out
        // and is dismissed by a tap, which this view lacks.
        banner.postDelayed(() -> decor.removeView(banner), duration);
        return banner;
    }
}
