/*
 * Signs a user in with email and password. The sign-in button hides the keyboard and validates the
 * two fields, showing a dialog for the first one that is empty; when both are filled it shows a
 * spinner and posts them as JSON to the login endpoint. A successful reply's email, access token
 * and username are saved to the "MySharedPref" preferences, where InformationScreen later reads
 * "accesstoken", and the home screen then replaces the whole task. Other views open the sign-up
 * and password-recovery screens or go back.
 */
package com.mellemex.sspai;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Model.SignInmodel;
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

public class LoginActivity extends AppCompatActivity {
    RelativeLayout rl_sign;
    EditText et_email, et_pass;
    TextView tv_create, tv_forgotpassword, tv_ok;
    String emaill, password;
    Dialog dialog;
    ProgressBar dialog_progresss;
    /**
     * Set only after a successful sign-in, to the "MySharedPref" preferences file.
     */
    SharedPreferences shared_prefrencePrompster;
    RelativeLayout iv_back;
    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // Keeps the display awake while the sign-in screen is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        FirebaseApp.initializeApp(this);

        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        rl_sign = findViewById(R.id.rl_sign);
        et_email = findViewById(R.id.et_email);
        et_pass = findViewById(R.id.et_pass);
        iv_back = findViewById(R.id.iv_back);
        dialog_progresss = findViewById(R.id.dialog_progresss);
        tv_forgotpassword = findViewById(R.id.tv_forgotpassword);
        tv_create = findViewById(R.id.tv_create);

        tv_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, SignUpActivity.class);
                startActivity(intent);


            }
        });

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
                finish();
            }
        });

        tv_forgotpassword.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(LoginActivity.this, ForgotActivity.class);
                startActivity(intent);


            }
        });


        // Hides the keyboard, then checks the fields; the request is sent only when both are
        // filled.
        rl_sign.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard(LoginActivity.this);
                validation();


            }
        });


    }

    /**
     * Acts only while an input method accepts text, using the focused view's window token.
     */
    public static void hideSoftKeyboard(Activity activity) {
        InputMethodManager inputMethodManager =
                (InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE);
        if (inputMethodManager.isAcceptingText()) {
            inputMethodManager.hideSoftInputFromWindow(
                    activity.getCurrentFocus().getWindowToken(), 0);
        }
    }

    /**
     * Email is checked without trimming but password is trimmed, so a password of only spaces is
     * refused, while an email of only spaces passes here and is sent trimmed to empty.
     */
    public void validation() {
        if (et_email.getText().toString().isEmpty()) {

            // A new dialog replaces the field each time; touching outside it does not close it,
            // and its OK text dismisses it.
            dialog = new Dialog(this);
            dialog.setContentView(R.layout.email_empty);
            dialog.setCanceledOnTouchOutside(false);
            // Color 0 is fully transparent, so only the layout's own drawing shows.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            dialog.show();


        } else if (et_pass.getText().toString().trim().isEmpty()) {

            dialog = new Dialog(this);
            dialog.setContentView(R.layout.password_not_empty);
            dialog.setCanceledOnTouchOutside(false);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
            tv_ok = (TextView) dialog.findViewById(R.id.tv_ok);

            tv_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    dialog.dismiss();
                }
            });
            dialog.show();

        } else {
            emaill = et_email.getText().toString();
            password = et_pass.getText().toString();
            // The spinner stays visible until a response or failure hides it.
            dialog_progresss.setVisibility(View.VISIBLE);
            callLoginapi(emaill, password);
        }

    }


    private void callLoginapi(String emaill, String password) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();


        try {
            // Only the email is trimmed; the password goes out exactly as typed.
            jsonObject.put("email", emaill.trim());
            jsonObject.put("password", password);


        } catch (JSONException e) {
            e.printStackTrace();
        }

        // String.valueOf gives the same JSON text as toString here.
        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));

        Api.getClient().create(ApiInterface.class).login(body).enqueue(new Callback<SignInmodel>() {
            @Override
            public void onResponse(Call<SignInmodel> call, retrofit2.Response<SignInmodel> response) {
                Log.e("signin url", String.valueOf(call.request().toString()));
                if (response.isSuccessful()) {
                    Log.e("successfull response", String.valueOf(response.code()));

                    dialog_progresss.setVisibility(View.GONE);
                    // Email, token and username come from the sign-in data of the response body.
                    String mail = response.body().getSignInData().getEmail();
                    String tokenn = response.body().getSignInData().getAccessToken();
                    String fullname = response.body().getSignInData().getUsername();

                    shared_prefrencePrompster = getSharedPreferences("MySharedPref", MODE_PRIVATE);
                    SharedPreferences.Editor edit = shared_prefrencePrompster.edit();
                    edit.putString("email", mail);
                    edit.putString("accesstoken", tokenn);
                    edit.putString("username", fullname);
                    // commit writes synchronously, so the values are saved before the home screen
                    // is started.
                    edit.commit();
                    // After 1200 ms the home screen opens with CLEAR_TOP and NEW_TASK, and
                    // finishAffinity closes this activity and those below it in the task, so back
                    // does not return to sign-in.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            Intent intent = new Intent(LoginActivity.this, HomeScreen.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                            startActivity(intent);
                            finishAffinity();

                        }
                    }, 1200);


                } else {

                    // Any non-success status, not just bad credentials, is reported as an invalid
                    // username or password.
                    dialog_progresss.setVisibility(View.GONE);
                    Toast.makeText(LoginActivity.this, "Invalid Username/Password", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<SignInmodel> call, Throwable t) {
                // Reached when no HTTP response arrives or the body cannot be read; the spinner is
                // hidden here too.
                Log.e("Filuresignup", String.valueOf(t));
                dialog_progresss.setVisibility(View.GONE);
                Toast.makeText(LoginActivity.this, "Failure", Toast.LENGTH_SHORT).show();

            }
        });
    }
}
