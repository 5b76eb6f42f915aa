package com.sprinkle.ads;

import android.content.Context;
import android.graphics.Color;
import android.view.View;

import adstandin.PlaceholderAd;

/**
 * Stand-in for the Sprinkle SDK's banner: once loaded it shows a plain grey placeholder, and a
 * tap on it is reported as a click.
 */
public class BannerView extends View {
    private AdListener listener = null;

    public BannerView(Context context) {
        super(context);
    }

    public void setAdListener(AdListener adListener) {
        listener = adListener;
    }

    public void load() {
        PlaceholderAd.request(getContext(), new PlaceholderAd.Request() {
            @Override
            public void filled() {
                setBackgroundColor(Color.GRAY);
                setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.onClick();
                    }
                });
                listener.onAdLoaded();
            }

            @Override
            public void failed() {
                listener.onAdFailedToLoad("no network connection");
            }
        });
    }
}
