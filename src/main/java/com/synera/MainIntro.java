/*
 * Shows a four-card walkthrough and hands off to MainActivity, passing a fixed link extra. A
 * string flag "end" in the "finishedIntro" preferences records completion. onCreate reads the flag
 * and jumps to MainActivity when it contains "yes", and onFinishButtonPressedEnd is the only
 * method that writes it. Leaving through the other two finish callbacks therefore shows the intro
 * again on the next launch. onCreate sets the bar colours, card styling, font and indicator
 * colours before setOnboardPages hands the list to the library.
 */
package com.synera;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;

import com.shashank.sony.fancywalkthroughlib.FancyWalkthroughActivity;
import com.shashank.sony.fancywalkthroughlib.FancyWalkthroughCard;

import java.util.ArrayList;
import java.util.List;

public class MainIntro extends FancyWalkthroughActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        try {

            // A missing key gives null, which skips the redirect; contains rather than equals
            // means any stored value that includes "yes" counts.
            final SharedPreferences share = getSharedPreferences("finishedIntro", MODE_PRIVATE);
            final String finished = share.getString("end", null);

            // Intro already completed once: go straight to the main screen
            if (finished != null) {
                if (finished.contains("yes")) {
                    try {
                        // openMainActivity finishes the activity, but onCreate still runs to the end and
                        // builds the cards below.
                        openMainActivity();
                    } catch (Exception e) {
                        Log.e("TAG", "onCreate: " + e);
                    }
                }
            }

        } catch (Exception e) {
        }

        // Bar colours need API 21; clearing the translucent flag and adding the bar-background
        // flag lets setStatusBarColor take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                Window window = this.getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
                window.setNavigationBarColor(this.getResources().getColor(R.color.colorPrimaryDark));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }


        FancyWalkthroughCard fancyWalkthroughCard = new FancyWalkthroughCard("به نمونه خوش آمدید", "کسب درآمد آسان از طریق ارزهای دیجیتال", R.drawable.gheymat);
        FancyWalkthroughCard fancyWalkthroughCard1 = new FancyWalkthroughCard("راهنمای بازار رمز ارز", "اطلاع از وضعیت بازار کریپتو و اخبار جدید", R.drawable.akhbar);
        FancyWalkthroughCard fancyWalkthroughCard2 = new FancyWalkthroughCard("رفرال مارکتینگ", "زیرمجموعه گیری و کسب درآمد با دعوت از دوستان", R.drawable.tahlil);
        FancyWalkthroughCard fancyWalkthroughCard3 = new FancyWalkthroughCard("درآمد دلاری رایگان", "با فعالیت روزانه  و شرکت در لیگ بازی های آنلاین", R.drawable.signal);

        fancyWalkthroughCard.setBackgroundColor(R.color.colorPrimaryDark);
        // Icon width and height are 800 with all four margins 0; the other cards use the same
        // values.
        fancyWalkthroughCard.setIconLayoutParams(800, 800, 0, 0, 0, 0);
        fancyWalkthroughCard.setDisplaySkip(true);

        fancyWalkthroughCard1.setBackgroundColor(R.color.colorPrimaryDark);
        fancyWalkthroughCard1.setIconLayoutParams(800, 800, 0, 0, 0, 0);
        fancyWalkthroughCard1.setDisplaySkip(true);

        fancyWalkthroughCard2.setBackgroundColor(R.color.colorPrimaryDark);
        fancyWalkthroughCard2.setIconLayoutParams(800, 800, 0, 0, 0, 0);
        fancyWalkthroughCard2.setDisplaySkip(true);

        // This last card does not call setDisplaySkip(true), unlike the first three.
        fancyWalkthroughCard3.setBackgroundColor(R.color.colorPrimaryDark);
        fancyWalkthroughCard3.setIconLayoutParams(800, 800, 0, 0, 0, 0);

        List<FancyWalkthroughCard> pages = new ArrayList<>();
        pages.add(fancyWalkthroughCard);
        pages.add(fancyWalkthroughCard1);
        pages.add(fancyWalkthroughCard2);
        pages.add(fancyWalkthroughCard3);

        // Title and description colours are set once, in this loop over all four cards.
        for (FancyWalkthroughCard page : pages) {
            page.setTitleColor(R.color.colorTitle);
            page.setDescriptionColor(R.color.colorDescr);
        }


        setFinishButtonTitle("   بزن بریم!  ");

        Typeface typeface = Typeface.createFromAsset(getApplicationContext().getAssets(), "fonts/IRYekanBold.ttf");
        setFont(typeface);
        showNavigationControls(true);
        setColorBackground(R.color.colorPrimary);
        setInactiveIndicatorColor(R.color.grey_600);

        setActiveIndicatorColor(R.color.colorPrimary);

        // The list keeps insertion order, so the first card created is the first page shown.
        setOnboardPages(pages);

    }

    /**
     * overridePendingTransition(0, 0) is called both before startActivity and after finish, so
     * neither screen animates; finish also takes the intro off the back stack, so pressing Back in
     * MainActivity does not return here.
     */
    private void openMainActivity() {
        Intent intent = new Intent(MainIntro.this, MainActivity.class);
        overridePendingTransition(0, 0);
        intent.putExtra("link", "https://demo.example/demo/wood/");
        startActivity(intent);
        finish();
        overridePendingTransition(0, 0);
    }

    /**
     * Returns true only for an http or https scheme; a relative path, a null string or any
     * exception from parsing gives false.
     */
    private boolean isValidUrl(String url) {
        boolean valid = false;
        try {
            String scheme = Uri.parse(url).getScheme();
            if (scheme != null) {
                if (scheme.equals("http") || scheme.equals("https")) {
                    valid = true;
                }
            }
        } catch (Exception e) {
        }

        return valid;
    }

    /**
     * Opens MainActivity without saving the completion flag.
     */
    @Override
    public void onFinishButtonPressed() {

        try {

            openMainActivity();

        } catch (Exception e) {
            Log.e("TAG", "onCreate: " + e);
        }


    }

    /**
     * Opens MainActivity without saving the completion flag, like onFinishButtonPressed.
     */
    @Override
    public void onFinishShowDialog() {

        try {

            openMainActivity();

        } catch (Exception e) {
            Log.e("TAG", "onCreate: " + e);
        }


    }

    /**
     * Stores "yes" under "end", the value that onCreate checks to skip the intro on later
     * launches.
     */
    @Override
    public void onFinishButtonPressedEnd() {

        try {
            final SharedPreferences shared = getSharedPreferences("finishedIntro", MODE_PRIVATE);
            SharedPreferences.Editor editor = shared.edit();
            editor.putString("end", "yes");
            // The flag is queued before openMainActivity finishes this activity.
            editor.apply();

        } catch (Exception e) {
        }

        // Runs even when saving the flag failed, because the two steps have separate try blocks.
        try {

            openMainActivity();

        } catch (Exception e) {
            Log.e("TAG", "onCreate: " + e);
        }


    }
}
