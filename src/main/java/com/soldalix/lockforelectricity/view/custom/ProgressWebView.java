/*
 * A WebView that carries its own thin horizontal ProgressBar as a child view, shown while a page
 * loads and hidden when loading reaches 100. The inner WebChromeClient passes load progress to the
 * bar, and onScrollChanged moves the bar to the scroll offset so it stays at the top of the
 * visible area.
 */
package com.soldalix.lockforelectricity.view.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.soldalix.lockforelectricity.R;

public class ProgressWebView extends WebView {

    private ProgressBar mProgressBar;

    public class WebChromeClient extends android.webkit.WebChromeClient {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            // 100 hides the bar; any lower value shows it again if it was hidden and updates it.
            if (newProgress == 100) {
                mProgressBar.setVisibility(GONE);
            } else {
                if (mProgressBar.getVisibility() == GONE) {
                    mProgressBar.setVisibility(VISIBLE);
                }
                mProgressBar.setProgress(newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }
    }

    public ProgressWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.mProgressBar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        // Full width and 8 px high.
        this.mProgressBar.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 8));
        mProgressBar.setProgressDrawable(context.getResources().getDrawable(R.drawable.draw_settingview_progressbar));
        addView(this.mProgressBar);
        // Progress updates arrive only through this client, so setting another WebChromeClient
        // later stops them.
        setWebChromeClient(new WebChromeClient());
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        // The cast works because WebView is an AbsoluteLayout, which turns the child's params into
        // its own type in addView; setting x and y to the scroll offset pins the bar to the
        // visible top-left.
        AbsoluteLayout.LayoutParams lp = (AbsoluteLayout.LayoutParams) this.mProgressBar.getLayoutParams();
        lp.x = l;
        lp.y = t;
        this.mProgressBar.setLayoutParams(lp);
        super.onScrollChanged(l, t, oldl, oldt);
    }
}
