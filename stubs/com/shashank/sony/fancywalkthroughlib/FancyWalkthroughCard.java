// Stand-in for the FancyWalkthrough library, from MainIntro's calls alone.
package com.shashank.sony.fancywalkthroughlib;

/** One page of the walkthrough; colours are colour resource ids. */
public class FancyWalkthroughCard {
    final String title, description;
    final int iconRes;
    int backgroundColor, titleColor, descriptionColor;
    int[] iconLayout;
    boolean displaySkip;

    public FancyWalkthroughCard(String title, String description, int iconRes) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
    }

    public void setBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public void setDescriptionColor(int descriptionColor) {
        this.descriptionColor = descriptionColor;
    }

    public void setIconLayoutParams(int width, int height, int marginTop, int marginLeft, int marginRight, int marginBottom) {
        iconLayout = new int[] {width, height, marginTop, marginLeft, marginRight, marginBottom};
    }

    public void setDisplaySkip(boolean displaySkip) {
        this.displaySkip = displaySkip;
    }
}
