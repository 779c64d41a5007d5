/*
 * Shows the signed-in user's remaining word allowance and lets them send an invitation through the
 * system share sheet. onCreate reads the access token saved under "accesstoken" in MySharedPref,
 * wires the back and share buttons, then queues one asynchronous count request authorised with
 * that token. The balance view is filled in and made visible only when that request succeeds; a
 * failure is only logged, and the view keeps the visibility the layout gave it.
 */
package com.mellemex.sspai;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Model.GetCount;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Referral screen (account screen's rel_ref, the AI panes' "earn"): the word-token balance from
 * `me` and an invitation to share, with the app's store link as the editor's share sends it.
 */
public class RefActivity extends AppCompatActivity {
    RelativeLayout iv_back, rl_share;
    TextView tv_balance;
    SharedPreferences sh;
    String token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ref);
        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // Empty when no sign-in has been stored; the request below is then sent with a bare
        // "Bearer " header.
        token = sh.getString("accesstoken", "");
        iv_back = findViewById(R.id.iv_back);
        rl_share = findViewById(R.id.rl_share);
        tv_balance = findViewById(R.id.tv_balance);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_share.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The app's store address is appended to the localised invitation text, so the
                // whole message travels as one plain-text extra.
                String shareBody = getString(R.string.screens_invite_text) + " https://play.google.com/store/apps/details?id=com.mellemex.sspai";
                Intent sharingIntent = new Intent(Intent.ACTION_SEND);
                sharingIntent.setType("text/plain");
                sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody);
                startActivity(sharingIntent);
            }
        });

        // Retrofit on Android runs these callbacks on the main thread, which is why they can
        // update views directly.
        Api.getClient().create(ApiInterface.class).getcount("Bearer " + token).enqueue(new Callback<GetCount>() {
            @Override
            public void onResponse(Call<GetCount> call, Response<GetCount> response) {
                // Non-2xx replies are ignored, leaving the balance view as it was.
                if (response.isSuccessful()) {
                    GetCount.Limits limits = response.body().mydata.getLimits();
                    // Balance is the plan's word limit minus the words already used, for example a
                    // limit of 5000 with 1200 used gives 3800, passed as the format argument of
                    // screens_balance.
                    tv_balance.setText(getString(R.string.screens_balance, limits.getWordLimit() - limits.getUsedWordLimit()));
                    tv_balance.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFailure(Call<GetCount> call, Throwable t) {
                Log.e("me", String.valueOf(t));
            }
        });
    }
}
