package com.mellemex.Fragment;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.Model.RhymesModel;
import com.Model.TwoStringModel;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.APIs.Apis;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Headless fragment, retained across configuration changes, that fetches the rhymes of one keyword
 * and reports them to the host activity, which must implement OnRhymesTaskListener. Each result is
 * a TwoStringModel with the word as text1 and its syllable count as text2.
 */
public class RhymesTaskFragment extends Fragment {

    private static final String PARAMS_KEYWORD = "params_keyword";

    private OnRhymesTaskListener mListener;
    private Call<List<RhymesModel>> call;
    private ArrayList<TwoStringModel> result;

    public RhymesTaskFragment() {
        // Required empty public constructor
    }

    public static RhymesTaskFragment newInstance(String keyword) {
        RhymesTaskFragment fragment = new RhymesTaskFragment();
        Bundle args = new Bundle();
        args.putString(PARAMS_KEYWORD, keyword);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        try {
            mListener = (OnRhymesTaskListener) activity;
        } catch (ClassCastException e) {
            throw new ClassCastException(activity.toString()
                    + " must implement OnRhymesTaskListener");
        }
        // A result that arrived while no activity was attached is delivered to the new one.
        if (result != null && call == null) {
            deliver();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Kept across a configuration change, so the running request is not sent again.
        setRetainInstance(true);
        String keyword = getArguments().getString(PARAMS_KEYWORD);

        mListener.rhymesTaskStarted();
        mListener.showHideProgress(true);
        call = Apis.getClient().create(ApiInterface.class).getRhymes("getRhymes", keyword, "100");
        call.enqueue(new Callback<List<RhymesModel>>() {
            @Override
            public void onResponse(Call<List<RhymesModel>> c, Response<List<RhymesModel>> response) {
                Log.e("Rhymes url", c.request().toString());
                call = null;
                result = new ArrayList<>();
                if (response.isSuccessful() && response.body() != null) {
                    for (RhymesModel model : response.body()) {
                        TwoStringModel item = new TwoStringModel();
                        item.setText1(model.getWord());
                        item.setText2(model.getSyllables());
                        result.add(item);
                    }
                } else if (mListener != null) {
                    mListener.showMessage(response.message());
                }
                if (mListener != null) {
                    deliver();
                }
            }

            @Override
            public void onFailure(Call<List<RhymesModel>> c, Throwable t) {
                Log.e("error", t.toString());
                call = null;
                if (mListener != null) {
                    mListener.showHideProgress(false);
                    mListener.showMessage("Please Check Internet Connection");
                    mListener.rhymesTaskFinished();
                }
            }
        });
    }

    private void deliver() {
        mListener.showHideProgress(false);
        mListener.rhymesFetchTaskCompletedWithResult(result);
        mListener.rhymesTaskFinished();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public void onDestroy() {
        // Removed for good (not only detached for a configuration change): the request is dropped.
        if (call != null) {
            call.cancel();
            call = null;
        }
        super.onDestroy();
    }

    public interface OnRhymesTaskListener {
        void rhymesTaskStarted();

        void rhymesTaskFinished();

        void rhymesFetchTaskCompletedWithResult(ArrayList<TwoStringModel> result);

        void showMessage(String text);

        void showHideProgress(boolean show);
    }
}
