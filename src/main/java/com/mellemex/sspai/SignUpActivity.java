/*
 * Collects a username, email and password, posts them as one JSON object to the account-creation
 * endpoint and reports the server's message in a toast. The sign-up button shows the progress bar
 * before the call starts, and each callback path hides it again. A successful reply finishes the
 * activity. An HTTP error reply is decoded with the same signupmodel type to read its message, and
 * a transport failure shows a fixed text.
 */
package com.mellemex.sspai;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.Model.signupmodel;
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
 * Account creation, opened from LoginActivity's "create" link. On success it closes, which returns
 * to the sign-in screen.
 */
public class SignUpActivity extends AppCompatActivity {
    EditText et_username, et_email, et_pass;
    RelativeLayout rl_signup, iv_back;
    ProgressBar dialog_progresss;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        et_username = findViewById(R.id.et_username);
        et_email = findViewById(R.id.et_email);
        et_pass = findViewById(R.id.et_pass);
        rl_signup = findViewById(R.id.rl_signup);
        iv_back = findViewById(R.id.iv_back);
        dialog_progresss = findViewById(R.id.dialog_progresss);

        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        rl_signup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Progress is shown before the request is queued; both onResponse and onFailure
                // hide it, so it never stays up after a reply or an error.
                dialog_progresss.setVisibility(View.VISIBLE);
                // Username and email are trimmed but the password is sent exactly as typed, so
                // leading or trailing spaces stay part of it.
                callSignupapi(et_username.getText().toString().trim(), et_email.getText().toString().trim(), et_pass.getText().toString());
            }
        });
    }

    /**
     * Builds the request body by hand rather than through a converter: a JSONObject with the three
     * fields is turned into text, wrapped in a RequestBody with the JSON media type and enqueued
     * asynchronously.
     */
    private void callSignupapi(String username, String email, String password) {
        MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("username", username);
            jsonObject.put("email", email);
            jsonObject.put("password", password);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(mediaType, String.valueOf(jsonObject));

        Api.getClient().create(ApiInterface.class).create(body).enqueue(new Callback<signupmodel>() {
            @Override
            public void onResponse(Call<signupmodel> call, Response<signupmodel> response) {
                // Logs the request method and URL for every HTTP reply, successful or not.
                Log.e("signup url", call.request().toString());
                dialog_progresss.setVisibility(View.GONE);
                if (response.isSuccessful()) {
                    // Only a 2xx reply reaches here; finish() then returns to whichever activity
                    // started this one.
                    Toast.makeText(SignUpActivity.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The error reply carries its reason in the same message field.
                    Gson gson = new GsonBuilder().create();
                    try {
                        // errorBody().string() reads the raw reply text once; if that read throws
                        // IOException, the HTTP status message is shown instead.
                        signupmodel mError = gson.fromJson(response.errorBody().string(), signupmodel.class);
                        Toast.makeText(SignUpActivity.this, mError.getMessage(), Toast.LENGTH_LONG).show();
                    } catch (IOException e) {
                        Toast.makeText(SignUpActivity.this, response.message(), Toast.LENGTH_LONG).show();
                    }
                }
            }

            @Override
            public void onFailure(Call<signupmodel> call, Throwable t) {
                // Retrofit calls onFailure for transport errors such as no connection or an
                // unconvertible body, while HTTP error codes go to onResponse.
                Log.e("Filuresignup", String.valueOf(t));
                dialog_progresss.setVisibility(View.GONE);
                Toast.makeText(SignUpActivity.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });
    }
}
