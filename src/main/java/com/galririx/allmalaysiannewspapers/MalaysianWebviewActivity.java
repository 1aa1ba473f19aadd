/*
 * Opens a news page in an in-app browser, then closes itself. onCreate reads the "url" and "news"
 * extras and checks for a connected network. If one is found, showInAppWebView opens the page with
 * the FinestWebView builder, titled with the "news" value. If none is found, a short "No internet
 * connection" toast is shown instead. The activity has no layout of its own and calls finish on
 * both paths.
 */
package com.galririx.allmalaysiannewspapers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.widget.Toast;

import com.thefinestartist.finestwebview.FinestWebView;

public class MalaysianWebviewActivity extends AppCompatActivity {

    String newsTitle;
    String url;

    /**
     * Styles the browser screen through a chain of builder calls, then opens it with show(url).
     * newsTitle is the default toolbar title, and the custom animations set how the screen slides
     * in on opening and out on closing.
     */
    void showInAppWebView(String url, String newsTitle){

        new FinestWebView.Builder(this)
                .theme(R.style.RedTheme)
                .titleDefault(newsTitle)
                .statusBarColorRes(R.color.blackPrimaryDark)
                .toolbarColorRes(R.color.blackPrimary)
                .titleColorRes(R.color.finestWhite)
                .urlColorRes(R.color.blackPrimaryLight)
                .iconDefaultColorRes(R.color.finestWhite)
                .progressBarColorRes(R.color.finestWhite)
                .swipeRefreshColorRes(R.color.blackPrimaryDark)
                .menuSelector(R.drawable.selector_light_theme)
                .menuTextGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT)
                .menuTextPaddingRightRes(R.dimen.defaultMenuTextPaddingLeft)
                .dividerHeight(0)
                .gradientDivider(false)
                .e(false)
                .a(false)
                .b(false)
                .d(false)
                .g(true)
                .h(true)
                .f(true)
                .h(10)
                .progressBarColorRes(R.color.accent)
                .setCustomAnimations(R.anim.slide_left_in, R.anim.hold, R.anim.hold, R.anim.slide_right_out)
                .show(url);

    }
    /**
     * Returns true only when the system reports an active network that is also connected.
     * getActiveNetworkInfo gives null when there is no default network, which the null check turns
     * into false.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager connectivityManager
                = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        // The starting intent must carry extras holding "url" and "news".
        url = i.getExtras().getString("url");
        newsTitle = i.getExtras().getString("news");

        if(isNetworkAvailable()==true) {
            showInAppWebView(url, newsTitle);
        }
        else{

            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
        // This runs after the browser has been opened or the toast shown, so this activity never
        // stays on screen itself.
        finish();

    }
}
