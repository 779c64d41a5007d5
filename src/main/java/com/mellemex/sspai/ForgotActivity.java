/*
 * Takes an email address, posts it as a one-field JSON object to the forgot endpoint through
 * Retrofit, and puts the server's message into a text view. The progress bar is shown when the
 * request starts and hidden in every callback path. The message view is made visible in each path,
 * so every tap ends with some text shown. Error bodies are parsed with Gson into the same
 * ForgotPass model as successful ones, because both carry a message.
 */
package com.mellemex.sspai;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Model.ForgotPass;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;

import java.io.IOException;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Password reset, opened from LoginActivity: sends the email and shows the server's answer.
 */
public class ForgotActivity extends AppCompatActivity {
    EditText et_email;
    RelativeLayout rl_send, iv_back;
    TextView tv_message;
    ProgressBar dialog_progresss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forgot);
        et_email = findViewById(R.id.et_email);
        rl_send = findViewById(R.id.rl_send);
        iv_back = findViewById(R.id.iv_back);
        tv_message = findViewById(R.id.tv_message);
        dialog_progresss = findViewById(R.id.dialog_progresss);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bar appears before the call starts, and both onResponse and onFailure hide
                // it. Each tap starts its own request with its own callback.
                dialog_progresss.setVisibility(View.VISIBLE);
                // Trimmed so that surrounding spaces are not sent; an empty field is still posted.
                callForgotapi(et_email.getText().toString().trim());
            }
        });
    }

    private void callForgotapi(String email) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        // JSONObject.put throws only for a null key or a non-finite number, so a String value
        // under a literal key does not reach the catch.
        try {
            jsonObject.put("email", email);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));

        Api.getClient().create(ApiInterface.class).forgot(body).enqueue(new Callback<ForgotPass>() {
            @Override
            public void onResponse(Call<ForgotPass> call, Response<ForgotPass> response) {
                Log.e("forgot url", call.request().toString());
                dialog_progresss.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    tv_message.setText(response.body().getMessage());
                } else {
                    // An unknown email comes back as an error whose message is shown the same way.
                    Gson gson = new GsonBuilder().create();
                    try {
                        // errorBody().string() consumes the body. If reading it throws, the HTTP
                        // status message is shown instead.
                        ForgotPass mError = gson.fromJson(response.errorBody().string(), ForgotPass.class);
                        tv_message.setText(mError.getMessage());
                    } catch (IOException e) {
                        tv_message.setText(response.message());
                    }
                }
                // Reached after both the success branch and the error branch, so either message
                // becomes visible.
                tv_message.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFailure(Call<ForgotPass> call, Throwable t) {
                Log.e("Filureforgot", String.valueOf(t));
                dialog_progresss.setVisibility(View.GONE);
                // Transport or conversion failures show a fixed text; the throwable goes only to
                // the log.
                tv_message.setText("Failure");
                tv_message.setVisibility(View.VISIBLE);
            }
        });
    }
}
