/*
 * Screen that extends FetchData to reuse its progress dialog and interstitial helpers. It shows a
 * banner ad and four actions: rate the app in a store app, share a text plus store link, open an
 * external web page, and continue. Continue shows the progress dialog and starts an interstitial
 * load. After LOADING_TIME_OUT ms it opens Strm, hides the dialog and shows the ad if it has
 * loaded by then.
 */
package com.brarifen.bensporthdlive;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Share extends FetchData {
    Button btn;
    ImageView imgr, imgs, imgf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.share);

        AdView mAdView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);

        imgr = findViewById(R.id.imgv_re);
        imgs = findViewById(R.id.imgv_sh);
        imgf = findViewById(R.id.imgv_fb);
        btn = findViewById(R.id.next4);

        imgr.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The market URI opens this app's own listing by package name; if no app handles
                // it, ActivityNotFoundException is caught and a short toast shown.
                String url = "market://details?id=" + Share.this.getPackageName();
                try {
                    Share.this.startActivity(new Intent(Intent.ACTION_VIEW).setData(Uri.parse(url)));
                } catch (ActivityNotFoundException e) {
                    Toast.makeText(Share.this, "Couldn't launch the market", Toast.LENGTH_SHORT).show();
                }
            }
        });

        imgs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    String msg = Share.this.getString(R.string.text_share);
                    String url = "market://details?id=" + Share.this.getPackageName();

                    // ACTION_SEND with text/plain lets the user pick any app that accepts text;
                    // the extra joins the string resource and the store link with a space.
                    Intent share = new Intent(Intent.ACTION_SEND);
                    share.putExtra(Intent.EXTRA_TEXT, msg + " " + url);
                    share.setType("text/plain");
                    Share.this.startActivity(share);
                } catch (Exception e) {
                    e.toString();
                }
            }
        });

        imgf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share.this.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.facebook.com/groups/ExampleGroup")));
            }
        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Share.this.showProgressDialog();
                // createAd reads the static INR, so it relies on fetchData having stored the id
                // beforehand.
                Share.this.createAd();

                // The Handler posts to this thread's looper and runs after LOADING_TIME_OUT, for
                // example 3000 ms, giving the ad that long to load; showAd skips the ad if it is
                // still loading.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        Share.this.startActivity(new Intent(Share.this.getApplicationContext(), Strm.class));
                        Share.this.hideProgressDialog();
                        Share.this.showAd();
                    }
                }, LOADING_TIME_OUT);
            }
        });
    }
}
