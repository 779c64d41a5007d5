/*
 * Runs the account screen: it shows the stored user name and a plan label, and sends each row tap
 * to a web page, an email chooser, another activity, logout or account deletion. onCreate reads
 * the access token and name from the "MySharedPref" preferences, binds views, wires logout, then
 * calls GetWord for the plan and init for the other rows. GetWord caches the plan in the same
 * preferences, and onResume shows that cached value before its own GetWord response replaces it.
 * Logout and deletion both clear stored credentials through the shared editor and then replace the
 * task with LoginActivity.
 */
package com.mellemex.sspai;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.Model.DeleteAccount;
import com.Model.GetCount;
import com.Model.Notification;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MainActivity extends AppCompatActivity {

    /**
     * Field names do not always match their layout ids: rl_logout is bound to R.id.rl_apppurchase,
     * rl_privacy to rl_support, rl_deleteAccount to rl_version, rl_buyMore to rl_image2 and
     * rl_contact to rl_support2, so look up the id, not the name, when editing the layout.
     */
    RelativeLayout rl_logout, rl_faq, rl_privacy, rl_deleteAccount, iv_back, rl_buyMore, rl_howtovideos, rl_review, rl_contact, rl_desktop, rel_ref;
    SharedPreferences shared_prefrencePrompster;
    /**
     * One editor is created in onCreate and reused by logout and deleteUser; both call commit, so
     * the cleared values are written synchronously before LoginActivity starts.
     */
    SharedPreferences.Editor myEdit;
    String username;
    TextView tvv_username, tv_mail;
    String token;
    /**
     * Created only when deletion is confirmed in showAlertDialog; deleteUser's callbacks dismiss
     * it, so it must exist before deleteUser is called.
     */
    ACProgressFlower dialog_progress;
    BottomSheetDialog bottomSheetDialog;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // Initialized before FirebaseAnalytics.getInstance below, whose instance the buy-more row
        // uses to log its event.
        FirebaseApp.initializeApp(this);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        shared_prefrencePrompster = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        myEdit = shared_prefrencePrompster.edit();
        // token is read once here. Every request in this activity sends it as a Bearer header.
        token = shared_prefrencePrompster.getString("accesstoken", "");
        username = shared_prefrencePrompster.getString("username", "");

        rl_logout = findViewById(R.id.rl_apppurchase);
        rl_faq = findViewById(R.id.rl_faq);
        rl_privacy = findViewById(R.id.rl_support);
        rl_deleteAccount = findViewById(R.id.rl_version);
        iv_back = findViewById(R.id.iv_back);
        rl_buyMore = findViewById(R.id.rl_image2);
        tvv_username = findViewById(R.id.tvv_username);
        rl_howtovideos = findViewById(R.id.rl_howtovideos);
        tv_mail = findViewById(R.id.tv_mail);
        rl_contact = findViewById(R.id.rl_support2);
        rl_review = findViewById(R.id.rl_review);
        rl_desktop = findViewById(R.id.rl_desktop);
        rel_ref = findViewById(R.id.rel_ref);



        // Shows the name stored in preferences; nothing on this screen updates it afterwards.
        tvv_username.setText(username);
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                onBackPressed();

            }
        });

        rel_ref.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(MainActivity.this, RefActivity.class);
                startActivity(i);
            }
        });

        // Logs out: clears the device token on the server and the stored credentials
        rl_logout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (isNetworkConnected()) {
                    // The request is only queued here. Its header is built from token, a field
                    // that the preference writes below do not change, so clearing the stored token
                    // right after does not alter the request.
                    clearDeviceToken();
                    myEdit.putString("accesstoken", "");
                    myEdit.putString("email", "");
                    myEdit.putString("username", "");
                    myEdit.commit();
                    Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(i);
                    // finishAffinity closes this activity and the ones below it in the task, so
                    // Back from the login screen does not return to this page.
                    finishAffinity();
                } else {

                    Toast.makeText(MainActivity.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                }
            }
        });
        // GetWord only queues a request; tv_mail is filled in later on the main thread when the
        // response arrives.
        GetWord();
        init();
    }

    /**
     * Each link row opens its URL with ACTION_VIEW in whatever app handles it.
     */
    private void init() {
        rl_review.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://play.google.com/store/apps/details?id=com.mellemex.sspai"));
                startActivity(intent);
            }
        });

        rl_desktop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://padsite.example/downloads/"));
                startActivity(intent);
            }
        });

        rl_faq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://padsite.example/faqs/"));
                startActivity(intent);
            }
        });

        rl_howtovideos.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://padsite.example/how-to-videos/"));
                startActivity(intent);
            }
        });

        rl_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://padsite.example/privacy-policy/"));
                startActivity(intent);
            }
        });

        rl_contact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // message/rfc822 narrows the chooser to apps that declare that type, and
                // EXTRA_EMAIL must be a String array even for one recipient.
                Intent emailIntent = new Intent(Intent.ACTION_SEND);
                emailIntent.setType("message/rfc822");
                emailIntent.putExtra(Intent.EXTRA_EMAIL, new String[]{"apps@mediahouse.example"});
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "Songwriter's Pad 2.02 Support");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "");

                try {
                    // When no activity can take the intent, the ActivityNotFoundException is
                    // caught and becomes a toast instead of a crash.
                    startActivity(Intent.createChooser(emailIntent, "Send mail..."));
                } catch (ActivityNotFoundException ex) {
                    Toast.makeText(MainActivity.this, "There are no email clients installed.", Toast.LENGTH_SHORT).show();
                }
            }
        });

        rl_deleteAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The delete request is sent only from the confirmation dialog's positive button.
                showAlertDialog();
            }
        });

        rl_buyMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Bundle params3 = new Bundle();
                params3.putString("buy_more", null);
                mFirebaseAnalytics.logEvent("buy_more", null);
                Intent i = new Intent(MainActivity.this, In_app.class);
                startActivity(i);
            }
        });

    }

    /**
     * Fetches the plan for the stored token, caches planName and planType, and maps planType to
     * the tv_mail label. The checks run in order and are case-sensitive substring tests: planType
     * "premium_monthly" with planName "Gold" shows "Premium Subscription - Gold", while a type
     * containing both "free" and "premium" stops at "Free Limited". A type matching none shows
     * planName as it is.
     */
    private void GetWord() {
        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        Call<GetCount> call3 = apiInterface.getcount("Bearer " + token);
        call3.enqueue(new Callback<GetCount>() {
            @Override
            public void onResponse(Call<GetCount> call, Response<GetCount> response) {
                Log.e("signin url", call.request().toString());
                if (response.isSuccessful()) {
                    // Re-reads the same preferences file into the field; the local myEdit below
                    // shadows the field editor inside this callback only.
                    shared_prefrencePrompster = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                    SharedPreferences.Editor myEdit = shared_prefrencePrompster.edit();

                    String planName = response.body().mydata.pro.getPlanName();
                    String planType = response.body().mydata.getPlanType().toString();
                    myEdit.putString("planName", planName);
                    myEdit.putString("planType", planType);
                    // Committing here lets the next onResume show this plan before its own request
                    // returns.
                    myEdit.commit();

                    if (planType.contains("free")) {

                        tv_mail.setText("Free Limited");
                    } else if (planType.contains("Legacy")) {

                        tv_mail.setText("Legacy Pro");
                    } else if (planType.contains("expired")) {

                        tv_mail.setText("Subscription Expired");
                    } else if (planType.contains("premium")) {

                        tv_mail.setText("Premium Subscription - "+planName);
                    } else {
                        tv_mail.setText(planName);
                    }
                }
            }

            @Override
            public void onFailure(Call<GetCount> call, Throwable t) {
                // On failure only a log line is written; tv_mail keeps whatever onResume set from
                // the cache.
                Log.e("Filuresignup", String.valueOf(t));
            }
        });


    }

    /**
     * With no active network, getActiveNetworkInfo returns null and this returns false, so the
     * logout click shows a toast and keeps the user signed in.
     */
    public boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /**
     * Posts a JSON body whose device_token is an empty string to the device-token endpoint, using
     * the current Bearer token. An error response shows a short toast; a failed call is only
     * logged.
     */
    private void clearDeviceToken() {

        MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        // JSONException is a checked exception, so put must sit in a try even for a fixed key.
        try {

            jsonObject.put("device_token", "");

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // RequestBody.create(MediaType, String) encodes the text with the charset named in JSON,
        // here UTF-8.
        RequestBody body = RequestBody.create(JSON, String.valueOf(jsonObject));
        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        Call<Notification> call3 = apiInterface.addDeviceToken("Bearer " + token, body);
        call3.enqueue(new Callback<Notification>() {
            @Override
            public void onResponse(Call<Notification> call, Response<Notification> response) {
                Log.e("signin url", call.request().toString());
                if (!response.isSuccessful()) {
                    Toast.makeText(MainActivity.this, "else", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<Notification> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));

            }
        });
    }

    /**
     * Runs after onCreate on first start and on every return to this screen. The cached plan is
     * shown at once, and the GetWord request queued above overwrites tv_mail when its response
     * arrives. With nothing cached, both reads return "", no check matches, and the label is set
     * to the empty plan name.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GetWord();

        String planName = shared_prefrencePrompster.getString("planName", "");
        String planType = shared_prefrencePrompster.getString("planType", "");

        // Same ordered checks as in GetWord; keep the two chains in step when adding a plan type.
        if (planType.contains("free")) {

            tv_mail.setText("Free Limited");
        } else if (planType.contains("Legacy")) {

            tv_mail.setText("Legacy Pro");
        } else if (planType.contains("expired")) {

            tv_mail.setText("Subscription Expired");
        } else if (planType.contains("premium")) {

            tv_mail.setText("Premium Subscription - "+planName);
        } else {
            tv_mail.setText(planName);
        }
    }

    /**
     * Cancel only dismisses the dialog. The positive button first shows the progress spinner, then
     * dismisses the dialog and calls deleteUser, whose callbacks close that spinner.
     */
    void showAlertDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(MainActivity.this);
        builder.setTitle("Permanently Delete Account?");
        builder.setMessage("I understand that by deleting this account, I am permanently deleting all content associated with it. And that this account and its content cannot be recovered and will no longer be accessible on any device.");
        builder.setPositiveButton("I understand. Delete my Account", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                dialog_progress = new ACProgressFlower.Builder(MainActivity.this)
                        .direction(100)
                        .textColor(Color.BLACK)
                        .themeColor(Color.WHITE)
                        .text("Deletion in progress")
                        .fadeColor(Color.DKGRAY).build();
                dialog_progress.show();
                dialog.dismiss();
                // Passes the token field read in onCreate; deleteUser's parameter of the same name
                // shadows it.
                deleteUser(token);
            }
        });
        builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * On success this shows the server's message, clears the stored access token and email,
     * commits, and replaces the task with LoginActivity. On an error response or a failed call it
     * shows a toast and leaves the user on this screen.
     */
    private void deleteUser(String token) {

        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        Call<DeleteAccount> call3 = apiInterface.deleteacc("Bearer " + token);
        call3.enqueue(new Callback<DeleteAccount>() {
            @Override
            public void onResponse(Call<DeleteAccount> call, Response<DeleteAccount> response) {
                Log.e("signin url", call.request().toString());
                if (response.isSuccessful()) {
                    // Every path in both callbacks dismisses the spinner, so it does not stay up
                    // after the request ends.
                    dialog_progress.dismiss();
                    Toast.makeText(MainActivity.this, "" + response.body().getMesaage(), Toast.LENGTH_SHORT).show();
                    myEdit.putString("accesstoken", "");
                    myEdit.putString("email", "");
                    myEdit.commit();
                    Intent i = new Intent(MainActivity.this, LoginActivity.class);
                    startActivity(i);
                    finishAffinity();
                } else {
                    dialog_progress.dismiss();
                    Toast.makeText(MainActivity.this, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<DeleteAccount> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                dialog_progress.dismiss();
                Toast.makeText(MainActivity.this, "Failure", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
