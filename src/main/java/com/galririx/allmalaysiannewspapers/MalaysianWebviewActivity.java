package com.galririx.allmalaysiannewspapers;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Toast;

import com.thefinestartist.finestwebview.FinestWebView;

public class MalaysianWebviewActivity extends android.support.v7.app.AppCompatActivity {

    String newsTitle;
    String url;

    /**
     * The builder calls pass the theme, colour, drawable and dimension resources shown, then the
     * title and url given here.
     */
    void showInAppWebView(String url, String newsTitle){

        new FinestWebView.Builder(this)
                .a(R.style.RedTheme)
                .a(newsTitle)
                .b(R.color.blackPrimaryDark)
                .c(R.color.blackPrimary)
                .i(R.color.finestWhite)
                .j(R.color.blackPrimaryLight)
                .d(R.color.finestWhite)
                .g(R.color.finestWhite)
                .e(R.color.blackPrimaryDark)
                .m(R.drawable.selector_light_theme)
                .k(21)
                .l(R.dimen.defaultMenuTextPaddingLeft)
                .f(0)
                .c(false)
                .e(false)
                .a(false)
                .b(false)
                .d(false)
                .g(true)
                .h(true)
                .f(true)
                .h(10)
                .g(R.color.accent)
                .setCustomAnimations(R.anim.slide_left_in, R.anim.hold, R.anim.hold, R.anim.slide_right_out)
                .b(url);

    }
    /**
     * getActiveNetworkInfo returns null when no network is active. Both null and not connected
     * count as unavailable.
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
        // The launching intent must carry extras with "url" and "news". getExtras() returns null
        // when there are none.
        Intent i = getIntent();
        url = i.getExtras().getString("url");
        newsTitle = i.getExtras().getString("news");

        if(isNetworkAvailable()==true) {
            showInAppWebView(url, newsTitle);
        }
        else{

            Toast.makeText(this, "No internet connection", Toast.LENGTH_SHORT).show();
        }
        // This runs on both branches, so this activity shows nothing of its own and closes right
        // after the check.
        finish();

    }
}
