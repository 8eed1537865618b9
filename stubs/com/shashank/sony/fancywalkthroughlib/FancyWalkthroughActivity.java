// Stand-in for the FancyWalkthrough library, from MainIntro's calls alone:
// a card's icon, title, description and dots over a bar of buttons. Colours are resource ids.
package com.shashank.sony.fancywalkthroughlib;

import android.app.Activity;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public abstract class FancyWalkthroughActivity extends Activity {
    private List<FancyWalkthroughCard> cards;
    private Typeface font;
    private String finishButtonTitle;
    private boolean navigationControls;
    private int colorBackground, activeIndicatorColor, inactiveIndicatorColor;

    public abstract void onFinishButtonPressed();

    public abstract void onFinishButtonPressedEnd();

    public abstract void onFinishShowDialog();

    @Override
    public void onBackPressed() {
        onFinishShowDialog();
    }

    public void setFinishButtonTitle(String title) {
        finishButtonTitle = title;
    }

    public void setFont(Typeface typeface) {
        font = typeface;
    }

    public void showNavigationControls(boolean show) {
        navigationControls = show;
    }

    public void setColorBackground(int color) {
        colorBackground = color;
    }

    public void setActiveIndicatorColor(int color) {
        activeIndicatorColor = color;
    }

    public void setInactiveIndicatorColor(int color) {
        inactiveIndicatorColor = color;
    }

    public void setOnboardPages(List<FancyWalkthroughCard> pages) {
        cards = pages;
        show(0);
    }

    /**
     * The stub rebuilds the whole screen for each card and swaps it in with setContentView. The
     * library instead pages between cards in a ViewPager, so cards here cannot be swiped.
     */
    private void show(int index) {
        FancyWalkthroughCard card = cards.get(index);
        LinearLayout page = layout(LinearLayout.VERTICAL, card.backgroundColor);
        ImageView icon = new ImageView(this);
        icon.setImageResource(card.iconRes);
        int[] size = card.iconLayout;
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(size[0], size[1]);
        params.setMargins(size[3], size[2], size[4], size[5]);
        page.addView(icon, params);
        page.addView(text(new TextView(this), card.title, card.titleColor));
        page.addView(text(new TextView(this), card.description, card.descriptionColor));
        LinearLayout dots = new LinearLayout(this);
        for (int i = 0; i < cards.size(); i++) {
            dots.addView(text(new TextView(this), "●", i == index ? activeIndicatorColor : inactiveIndicatorColor));
        }
        page.addView(dots);
        boolean last = index == cards.size() - 1;
        LinearLayout bar = layout(LinearLayout.HORIZONTAL, colorBackground);
        button(bar, navigationControls && index > 0, "Prev", v -> show(index - 1));
        button(bar, card.displaySkip, "Skip", v -> onFinishButtonPressed());
        button(bar, navigationControls && !last, "Next", v -> show(index + 1));
        button(bar, last, finishButtonTitle, v -> onFinishButtonPressedEnd());
        page.addView(bar);
        setContentView(page);
    }

    private LinearLayout layout(int orientation, int color) {
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(orientation);
        layout.setBackgroundColor(getResources().getColor(color));
        return layout;
    }

    private TextView text(TextView view, String text, int color) {
        view.setText(text);
        view.setTextColor(getResources().getColor(color));
        view.setTypeface(font);
        return view;
    }

    private void button(LinearLayout bar, boolean shown, String text, View.OnClickListener listener) {
        if (shown) {
            Button button = new Button(this);
            text(button, text, android.R.color.black).setOnClickListener(listener);
            bar.addView(button);
        }
    }
}
