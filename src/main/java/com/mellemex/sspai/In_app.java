/*
 * Lets the user pick a paid plan and start a purchase through a remote API, sending the access
 * token saved in shared preferences as a Bearer header on every request. Each of three panels
 * refetches the full price list and shows one plan group (monthly, yearly or one-time) in a single
 * RecyclerView by swapping its adapter. The adapters call back into OnmClick, OnyClick or
 * OnetimeClick, which record the chosen price id and whether it is one-time. The Continue control
 * posts that choice; success opens AIActivity with the server's reply, and a refusal reveals the
 * cancel-subscription action.
 */
package com.mellemex.sspai;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.InAppModel;
import com.Model.MonthlyPlan;
import com.Model.OneTimePlan;
import com.Model.PaymentModel;
import com.Model.SubscriptionAlert;
import com.Model.YearlyPlan;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.InAppAdapter;
import com.mellemex.Adapter.OneTimeAdapter;
import com.mellemex.Adapter.YearelyAdapter;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class In_app extends AppCompatActivity implements InAppAdapter.MonthelyClick, YearelyAdapter.YearelyClick, OneTimeAdapter.OneClick {
    InAppAdapter inAppAdapter;
    SharedPreferences sh;
    String token;
    RecyclerView rv_listprice;
    RelativeLayout rl_data, rl_data2, rl_data4;
    LinearLayout leycontinue;
    YearelyAdapter yearelyAdapter;
    TextView tv_pro, tvcancelsubcription, tvprivacypolicy, tvtermsofuse;
    TextView tv_script;
    TextView tv_storyBoard;
    /**
     * Plan group the last panel press asked for: "1" monthly, "2" yearly, "4" one-time. GetPlan
     * compares against exactly these literals.
     */
    String Count = "1";
    String planName = "";
    ImageView iv_backinapp;
    TextView tv_getstarted;
    Boolean Plan2 = true;
    /**
     * Each price response replaces these lists wholesale. The click callbacks index into them by
     * adapter position, so a position is only meaningful for the list whose adapter is currently
     * shown.
     */
    List<MonthlyPlan> monthleylist = new ArrayList<>();
    List<YearlyPlan> yearlyPlans = new ArrayList<>();
    List<OneTimePlan> oneTimelist = new ArrayList<>();
    /**
     * Holds the chosen price id. Every click callback clears it before adding, so after a
     * selection it has one entry. Continue sends only entry 0.
     */
    ArrayList<String> selectlist = new ArrayList<>();
    OneTimeAdapter oneTimeAdapter;
    /**
     * True only after OnetimeClick, false after the monthly or yearly callbacks; sent to the
     * server as isOneTime.
     */
    Boolean OneTime = false;

    private FirebaseAnalytics mFirebaseAnalytics;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_in_app);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        FirebaseApp.initializeApp(In_app.this);
        sh = getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        // The token is read once here and reused by every request on this screen, so a token
        // stored later is not seen until the activity is recreated.
        token = sh.getString("accesstoken", "");
        planName = sh.getString("planName", "");
        rv_listprice = findViewById(R.id.rv_listprice);
        rl_data = findViewById(R.id.rl_data);
        rl_data2 = findViewById(R.id.rl_data2);
        rl_data4 = findViewById(R.id.rl_data4);
        tv_pro = findViewById(R.id.tv_pro);
        tv_storyBoard = findViewById(R.id.tv_storyBoard);
        tv_script = findViewById(R.id.tv_script);
        leycontinue = findViewById(R.id.leycontinue);
        iv_backinapp = findViewById(R.id.iv_backinapp);
        tv_getstarted = findViewById(R.id.tv_getstarted);
        tvcancelsubcription = findViewById(R.id.tvcancelsubcription);
        tvprivacypolicy = findViewById(R.id.tvprivacypolicy);
        tvtermsofuse = findViewById(R.id.tvtermsofuse);

        tvprivacypolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/privacy-policy/"));
                startActivity(browserIntent);
            }
        });
        tvtermsofuse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://app.example/terms-of-service/"));
                startActivity(browserIntent);
            }
        });
        // Each panel handler clears the selection before refetching, so Continue answers "Please
        // Select Plan" until the response picks a default. It then highlights its own panel and
        // label and resets the other two.
        rl_data.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {  // Plan 1
                selectlist.clear();
                Count = "1";
                GetPlan(Count);
                tv_script.setTextColor(Color.WHITE);
                tv_storyBoard.setTextColor(Color.BLACK);
                tv_pro.setTextColor(Color.BLACK);
                rl_data2.setBackground(ContextCompat.getDrawable(In_app.this, R.drawable.custominapp));
                rl_data4.setBackground(ContextCompat.getDrawable(In_app.this, R.drawable.custominapp));
                rl_data.setBackground(ContextCompat.getDrawable(In_app.this, R.drawable.script_button));
            }
        });
        rl_data2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {   // Plan 2
                selectlist.clear();
                Count = "2";
                GetPlan(Count);
                rl_data.setBackground(ContextCompat.getDrawable(In_app.this, R.drawable.custominapp));
                rl_data4.setBackground(ContextCompat.getDrawable(In_app.this, R.drawable.custominapp));
                rl_data2.setBackground(ContextCompat.getDrawable(In_app.this, R.drawable.script_button));
                tv_script.setTextColor(Color.BLACK);
                tv_pro.setTextColor(Color.BLACK);
                tv_storyBoard.setTextColor(Color.WHITE);
            }
        });
        // The one-time group uses "4", matching the third branch in GetPlan.
        rl_data4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectlist.clear();
                Count = "4";
                GetPlan(Count);
                rl_data.setBackground(ContextCompat.getDrawable(In_app.this, R.drawable.custominapp));
                rl_data2.setBackground(ContextCompat.getDrawable(In_app.this, R.drawable.custominapp));
                rl_data4.setBackground(ContextCompat.getDrawable(In_app.this, R.drawable.script_button));
                tv_script.setTextColor(Color.BLACK);
                tv_storyBoard.setTextColor(Color.BLACK);
                tv_pro.setTextColor(Color.WHITE);
            }
        });


        // Also made visible by PostPlan when the server refuses a purchase.
        tvcancelsubcription.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CancelSubcription();
            }
        });
        iv_backinapp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Shows the monthly group as the default view and wires the Continue control.
        init();


    }

    private void init() {
        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        apiInterface.getprice("Bearer " + token).enqueue(new Callback<InAppModel>() {
            @Override
            public void onResponse(Call<InAppModel> call, Response<InAppModel> response) {
                Log.e("signin url", call.request().toString());

                if (response.isSuccessful()) {
                    monthleylist = response.body().getData().getPlan().getMonthlyPlan();
                    sort(monthleylist);
                    inAppAdapter = new InAppAdapter(monthleylist, In_app.this);
                    rv_listprice.setAdapter(inAppAdapter);

                    // After sorting by ascending unit amount, index 1 is the second-cheapest plan:
                    // with amounts 5, 10 and 20 the plan at 10 is preselected. This needs at least
                    // two monthly plans. OnmClick then clears and re-adds the same id, so the
                    // selection ends with one entry.
                    String pricID = monthleylist.get(1).getId();
                    String planName = monthleylist.get(1).getProduct().getName();
                    selectlist.add(pricID);
                    OnmClick(1, planName);
                }

            }

            @Override
            public void onFailure(Call<InAppModel> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(In_app.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });

        leycontinue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The OneTime flag sent alongside comes from whichever click callback ran last, so
                // it always matches the group of the id in entry 0.
                if (selectlist.size() == 0) {
                    Toast.makeText(In_app.this, "Please Select Plan", Toast.LENGTH_SHORT).show();
                } else {
                    String price = selectlist.get(0).toString();

                    PostPlan(price, OneTime);

                }
            }
        });
    }


    /**
     * Sorts in place, ascending by the natural order of getUnitAmount. There are three copies
     * because the plan lists have different element types.
     */
    public static void sort(List<MonthlyPlan> listToBeSorted) {
        listToBeSorted.sort((first, second) -> first.getUnitAmount().compareTo(second.getUnitAmount()));
    }

    public static void sort2(List<YearlyPlan> listToBeSorted) {
        listToBeSorted.sort((first, second) -> first.getUnitAmount().compareTo(second.getUnitAmount()));
    }

    public static void sort4(List<OneTimePlan> listToBeSorted) {
        listToBeSorted.sort((first, second) -> first.getUnitAmount().compareTo(second.getUnitAmount()));
    }

    /**
     * Refetches the whole price list on every panel press and shows only the group matching
     * number. Callers pass the literals "1", "2" or "4"; any other value loads nothing and leaves
     * the selection empty.
     */
    private void GetPlan(String number) {

        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        apiInterface.getprice("Bearer " + token).enqueue(new Callback<InAppModel>() {
            @Override
            public void onResponse(Call<InAppModel> call, Response<InAppModel> response) {

                Log.e("signin url", call.request().toString());

                if (response.isSuccessful()) {
                    if (number == "1") {

                        monthleylist = response.body().getData().getPlan().getMonthlyPlan();
                        sort(monthleylist);
                        inAppAdapter = new InAppAdapter(monthleylist, In_app.this);
                        rv_listprice.setAdapter(inAppAdapter);

                        String pricID = monthleylist.get(1).getId();
                        String planName = monthleylist.get(1).getProduct().getName();
                        selectlist.add(pricID);
                        OnmClick(1, planName);

                    }
                    // Like the monthly branch, this sorts ascending and preselects index 1, so it
                    // needs at least two yearly plans. The name comes from getProduct1 rather than
                    // getProduct.
                    if (number == "2") {
                        yearlyPlans = response.body().getData().getPlan().getYearlyPlan();
                        sort2(yearlyPlans);
                        yearelyAdapter = new YearelyAdapter(yearlyPlans, In_app.this);
                        rv_listprice.setAdapter(yearelyAdapter);

                        String pricID = yearlyPlans.get(1).getId();
                        String planName = yearlyPlans.get(1).getProduct1().getName();
                        selectlist.add(pricID);

                        OnyClick(1, planName);

                    }
                    // One-time plans are not sorted, and the first one is preselected. When the
                    // group is empty, the previous adapter stays on screen, the selection stays
                    // empty and the button text is unchanged, so Continue reports that no plan is
                    // chosen.
                    if (number == "4") {
                        oneTimelist = response.body().getData().getPlan().getOneTimePlan();
                        if (oneTimelist.size() != 0) {

                            oneTimeAdapter = new OneTimeAdapter(oneTimelist, In_app.this);
                            rv_listprice.setAdapter(oneTimeAdapter);
                            String pricID = oneTimelist.get(0).getId();
                            String planName = oneTimelist.get(0).getProduct().getName();
                            selectlist.add(pricID);

                            OnetimeClick(0, planName);

                        }

                    }
                }

            }

            @Override
            public void onFailure(Call<InAppModel> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(In_app.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Sends a JSON body such as {"priceId": id, "isOneTime": false, "isAndroid": true}. If a put
     * throws, the exception is only printed and the body goes out with the fields added so far.
     */
    private void PostPlan(String priceId, Boolean oneTime) {

        MediaType MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
        JSONObject postdata = new JSONObject();
        try {


            postdata.put("priceId", priceId);
            postdata.put("isOneTime", oneTime);
            postdata.put("isAndroid", true);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // OkHttp 3 signature: media type first, then the JSON text.
        RequestBody body = RequestBody.create(MEDIA_TYPE, String.valueOf(postdata));

        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        apiInterface.paymentdone("?type=android", "Bearer " + token, body).enqueue(new Callback<PaymentModel>() {
            @Override
            public void onResponse(Call<PaymentModel> call, Response<PaymentModel> response) {
                Log.e("signin url", call.request().toString());
                // The string form of the response's data is passed to AIActivity under the "data"
                // extra.
                if (response.isSuccessful()) {
                    String data = response.body().getData().toString();
                    Intent intent = new Intent(In_app.this, AIActivity.class);
                    intent.putExtra("data", data);
                    startActivity(intent);
                } else {
                    // Any non-success HTTP response is handled as an existing subscription: the
                    // cancel action is revealed and the user is asked to cancel first.
                    tvcancelsubcription.setVisibility(View.VISIBLE);
                    Toast.makeText(In_app.this, "You are already premium customer, please cancel the subscription", Toast.LENGTH_SHORT).show();

                }

            }

            @Override
            public void onFailure(Call<PaymentModel> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(In_app.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Asks the server to cancel the current subscription. On success it shows the server's
     * message; otherwise it shows the HTTP status message.
     */
    private void CancelSubcription() {

        ApiInterface apiInterface = Api.getClient().create(ApiInterface.class);
        apiInterface.cancelSub("Bearer " + token).enqueue(new Callback<SubscriptionAlert>() {
            @Override
            public void onResponse(Call<SubscriptionAlert> call, Response<SubscriptionAlert> response) {
                Log.e("signin url", call.request().toString());

                if (response.isSuccessful()) {
                    Toast.makeText(In_app.this, "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(In_app.this, "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }


            }

            @Override
            public void onFailure(Call<SubscriptionAlert> call, Throwable t) {
                Log.e("Filuresignup", String.valueOf(t));
                Toast.makeText(In_app.this, "Failure", Toast.LENGTH_SHORT).show();
            }
        });


    }

    @Override
    public void OnmClick(int position, String s) {
        OneTime = false;
        Bundle bundle = new Bundle();
        bundle.putString("buy_more", null);
        mFirebaseAnalytics.logEvent("buy_more", null);
        tv_getstarted.setText("Continue with " + s);
        selectlist.clear();
        String pricID = monthleylist.get(position).getId();
        selectlist.add(pricID);
    }

    @Override
    public void OnyClick(int position, String s) {
        OneTime = false;
        tv_getstarted.setText("Continue with " + s);
        selectlist.clear();
        String pricID = yearlyPlans.get(position).getId();
        selectlist.add(pricID);

    }

    @Override
    public void OnetimeClick(int position, String s) {
        OneTime = true;
        tv_getstarted.setText("Continue with " + s);
        selectlist.clear();
        String pricID = oneTimelist.get(position).getId();
        selectlist.add(pricID);

    }
}
