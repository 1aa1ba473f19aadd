/*
 * Builder settings reach the viewer only through show, which copies them into the intent, so later
 * setter calls leave an opened screen unchanged.
 */
package com.thefinestartist.finestwebview;

import android.app.Activity;
import android.content.Intent;

/**
 * Small replacement for an in-app browser library that is not served here. The Builder takes the
 * theme, the title and the animations and shows the url in FinestWebViewActivity; the calls for
 * colours, drawables, dimensions, numbers and flags are taken and change nothing.
 */
public class FinestWebView {

    public static class Builder {
        private final Activity activity;
        private int theme;
        private String title;
        private int openEnter, openExit, closeEnter, closeExit;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder theme(int theme) {
            this.theme = theme;
            return this;
        }

        public Builder titleDefault(String title) {
            this.title = title;
            return this;
        }

        public Builder setCustomAnimations(int openEnter, int openExit, int closeEnter, int closeExit) {
            this.openEnter = openEnter;
            this.openExit = openExit;
            this.closeEnter = closeEnter;
            this.closeExit = closeExit;
            return this;
        }

        public void show(String url) {
            Intent intent = new Intent(activity, FinestWebViewActivity.class)
                    .putExtra("url", url)
                    .putExtra("title", title)
                    .putExtra("theme", theme)
                    .putExtra("closeEnter", closeEnter)
                    .putExtra("closeExit", closeExit);
            activity.startActivity(intent);
            // Runs after startActivity so the opening pair applies to that launch; the closing
            // pair goes as extras.
            activity.overridePendingTransition(openEnter, openExit);
        }

        public Builder statusBarColorRes(int color) { return this; }
        public Builder toolbarColorRes(int color) { return this; }
        public Builder iconDefaultColorRes(int color) { return this; }
        public Builder swipeRefreshColorRes(int color) { return this; }
        public Builder dividerHeight(int height) { return this; }
        public Builder progressBarColorRes(int color) { return this; }
        public Builder h(int value) { return this; }
        public Builder titleColorRes(int color) { return this; }
        public Builder urlColorRes(int color) { return this; }
        public Builder menuTextGravity(int gravity) { return this; }
        public Builder menuTextPaddingRightRes(int dimension) { return this; }
        public Builder menuSelector(int drawable) { return this; }
        public Builder gradientDivider(boolean flag) { return this; }
        public Builder a(boolean flag) { return this; }
        public Builder b(boolean flag) { return this; }
        public Builder d(boolean flag) { return this; }
        public Builder e(boolean flag) { return this; }
        public Builder f(boolean flag) { return this; }
        public Builder g(boolean flag) { return this; }
        public Builder h(boolean flag) { return this; }
    }
}
