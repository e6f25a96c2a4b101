/*
 * Runs the banner and interstitial ads for the game activity. The constructor must run first: it
 * starts the ads SDK, adds a banner listener and creates the interstitial. loadBanner and
 * loadInterstitial request ads, while getBannerHeight and showInterstitial only act on ads that
 * have already loaded.
 */
package com.miberio.ludomaster2bingstar;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;

public class AdManager {

    private AdView adView;
    private InterstitialAd interstitialAd;

    public AdManager(Context context, AdView adView){
        MobileAds.initialize(context, "#");

        this.adView = adView;
        // The board leaves room for the banner using getBannerHeight, so a newly loaded banner
        // triggers a board relayout before it is made visible.
        this.adView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                GameController.getInstance().refreshBoardIfRunning();
                AdManager.this.adView.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAdFailedToLoad(int i) {
            }

            @Override
            public void onAdOpened() {
            }

            @Override
            public void onAdLeftApplication() {
            }

            @Override
            public void onAdClosed() {
            }
        });

        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId("ca-app-pub-XXXXXXXXXXXXXXXX/XXXXXXXXXX");
    }

    AdRequest buildAdRequest() {
        return new AdRequest.Builder().build();
    }

    public void loadBanner() {
        adView.loadAd(buildAdRequest());
    }

    /**
     * Returns 0 while the banner is hidden, so layout reserves no space for a banner that has not
     * loaded.
     */
    public int getBannerHeight(){
        if(adView.isShown())
            return adView.getHeight();
        return 0;
    }

    /**
     * Does nothing until a loadInterstitial request has finished loading; startGame loads one and
     * resetGame shows it.
     */
    public void showInterstitial(){
        if(interstitialAd.isLoaded())
            interstitialAd.show();
    }

    public void loadInterstitial(){
        interstitialAd.loadAd(buildAdRequest());
    }
}
