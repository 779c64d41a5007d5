/*
 * Shows a list of storyboard blocks, each with an editable heading and body. When either field
 * loses focus, or Done is pressed, the edit is saved twice: once to the local database on a
 * background task, and once to the server through Retrofit with the stored access token. A tap on
 * a row's "view" area opens a dialog to duplicate, copy or delete the block. A confirmed delete
 * removes the block locally, on the server and from the list. The host receives duplicates and
 * reload requests through DuplicateBlock. onCreateViewHolder must run before any save, because it
 * fills the token and tv_write_text fields that the save calls read; the dialog, title and desc
 * fields are shared by every row and overwritten by each action.
 */
package com.mellemex.Adapter;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.DelBlock;
import com.Model.ShowStoryBoard_Datum;
import com.Model.UpdateBlockDec;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Dao.DatabaseClient;
import com.mellemex.Dao.SongBlockk;
import com.mellemex.Interface.OnItemClickListener;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.R;

import java.util.ArrayList;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class StoryBoard_Adapter extends RecyclerView.Adapter<StoryBoard_Adapter.ViewHolder> {

    /**
     * Holds whichever dialog was created last. It is the action dialog until delete is tapped,
     * then the confirmation dialog; DeleteBlock and DeleteBlock2 take their Context from it.
     */
    Dialog dialog;
    RelativeLayout view;
    TextView tv_intro;
    TextView tv_delete,tv_cancel,tv_copy;
    TextView tv_okay,tv_cancell;
    ClipboardManager cm;
    private ClipData myClip;
    /**
     * title_text and description_text only carry values during a bind. title is overwritten by
     * every save, whichever row triggers it.
     */
    String  title_text,description_text,title;
    public TextView  tv_write_text;
    /**
     * The constructor replaces this empty list with the caller's list, so deletions made here also
     * change the caller's list.
     */
    ArrayList<ShowStoryBoard_Datum> showStoryBoard_data=new ArrayList<>();
    OnItemClickListener listener;
    private Intent intent_logout;
    HomeScreen homeScreen = new HomeScreen();
     DuplicateBlock duplicateBlock;
    /**
     * Holds the trimmed plain body while the action dialog is open, which the copy action puts on
     * the clipboard. Each save then replaces it with the HTML form.
     */
    String desc;
    SharedPreferences shared_prefrencePrompster;
    /**
     * Read in onCreateViewHolder, as an empty string when no "accesstoken" is stored. Both server
     * calls send it as a "Bearer " header.
     */
    String  token;
    SharedPreferences sh;
    String user_id,storyboard_id,script_id;


    /**
     * The list is kept by reference, not copied, so removals through the adapter are seen by the
     * caller.
     */
    public StoryBoard_Adapter(OnItemClickListener listener  ,DuplicateBlock duplicateBlock, ArrayList<ShowStoryBoard_Datum> showStoryBoard_data) {
        this.listener = listener;
        this.duplicateBlock = duplicateBlock;
        this.showStoryBoard_data = showStoryBoard_data;
    }

    @NonNull
    @Override
    public StoryBoard_Adapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.songboadapter, parent, false);

        // Read again on every inflation, so a token stored after the adapter was built is used
        // from the next inflated row on.
        sh = parent.getContext().getSharedPreferences("MySharedPref", Context.MODE_PRIVATE);
        token = sh.getString("accesstoken", "");
        // These fields hold the views of the most recently inflated row. Later code reads them for
        // the Context used by the save and delete tasks.
        tv_write_text = view.findViewById(R.id.tv_write_text);
        tv_intro = view.findViewById(R.id.tv_intro);


        return new ViewHolder(view);
    }
    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The shared field now points at the row being bound. The click listener below is attached
        // to this row's own view, and its onClick parameter hides the field.
        view= holder.itemView.findViewById(R.id.view);


        try {
            // Any exception in this block, such as a null name or text, is swallowed by the catch
            // below. The listeners further down are still attached.
            title_text=showStoryBoard_data.get(position).getStoryboardName().toString();
            description_text=showStoryBoard_data.get(position).getStoryboardText().toString();
            holder.tv_intro.setText(title_text);

            // The stored text is HTML, so a saved "a<br />b" comes back as two lines.
            String translated = Html.fromHtml(description_text,Html.FROM_HTML_MODE_LEGACY).toString();
            holder.tv_write_text.setText(translated);
            // These two calls act on the adapter's tv_intro field, the heading of the row inflated
            // last, not on holder.tv_intro.
            tv_intro.setImeOptions(EditorInfo.IME_ACTION_DONE);
            tv_intro.setRawInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        }
        catch (Exception e){

        }


 // Tapping the row's "view" area opens the action dialog (duplicate, copy, delete, cancel).
 // reloadBlocks fires before the dialog is built.
 view.setOnClickListener(new View.OnClickListener() {
     @Override
     public void onClick(View view) {

         // The row's position now: the reload below detaches this row before the dialog's taps.
         final int at = holder.getAdapterPosition();
         duplicateBlock.reloadBlocks();

                 dialog = new Dialog(view.getContext());
                 dialog.setContentView(R.layout.delete_storyboard_dialog);
                 dialog.setCanceledOnTouchOutside(false);
                 dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                 // The body as displayed, with HTML already turned into line breaks, trimmed; the
                 // copy action places it on the clipboard.
                 desc = holder.tv_write_text.getText().toString().trim();
                 tv_intro.getText().toString().trim();
                 tv_delete = dialog.findViewById(R.id.tv_delete);
                 tv_cancel = dialog.findViewById(R.id.tv_cancel);
                 tv_copy = dialog.findViewById(R.id.tv_copy);
                 TextView tv_duplicate = dialog.findViewById(R.id.tv_duplicate);

           tv_duplicate.setOnClickListener(new View.OnClickListener() {
               @Override
               public void onClick(View view) {

                   // Reads the stored name and HTML text at the captured position, so edits typed
                   // in the row but not yet saved are not duplicated; saves do not update the list
                   // entries.
                   String name = showStoryBoard_data.get(at).getStoryboardName().toString();
                   String text = showStoryBoard_data.get(at).getStoryboardText().toString();
                   duplicateBlock.onDuplicateBlock(name,text);
                   dialog.dismiss();
               }
           });

                 tv_copy.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         // The dialog closes first, then the plain-text clip labelled "text" is
                         // built from desc and set as the primary clip.
                         dialog.dismiss();
                         cm = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                         myClip = ClipData.newPlainText("text", desc);
                         cm.setPrimaryClip(myClip);
                         Toast.makeText(v.getContext(), "Text Copied", Toast.LENGTH_SHORT).show();
                     }
                 });

                 tv_cancel.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                     }
                 });
                 // The delete listener is attached after show(). No tap can reach it before that,
                 // because both happen in this same click handler on the main thread.
                 dialog.show();

                 tv_delete.setOnClickListener(new View.OnClickListener() {
                     @Override
                     public void onClick(View v) {
                         dialog.dismiss();
                         // The field now refers to the confirmation dialog, whose Context the
                         // local delete task and the server callback use later.
                         dialog = new Dialog(v.getContext());
                         dialog.setCanceledOnTouchOutside(false);
                         dialog.setContentView(R.layout.delete_or_not);
                         dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                         tv_okay = dialog.findViewById(R.id.tv_okay);
                         tv_cancell = dialog.findViewById(R.id.tv_cancell);
                         tv_okay.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 dialog.dismiss();
                                 // id is the local database id and songid the server id; both are
                                 // read before the entry is removed below.
                                 int id=showStoryBoard_data.get(at).getId();
                                 String songid=showStoryBoard_data.get(at).getSongid();
                                 // Both deletes start asynchronously and finish after the row is
                                 // gone from the list. The local task then asks the host to
                                 // reload.
                                 DeleteBlock(id);
                                 DeleteBlock2(songid);
                                 // Removes by index. For example, with three blocks and at = 1,
                                 // the middle entry goes and notifyItemRemoved(1) moves the third
                                 // row up.
                                 showStoryBoard_data.remove(at);
                                 notifyItemRemoved(at);

                             }
                         });

                         tv_cancell.setOnClickListener(new View.OnClickListener() {
                             @Override
                             public void onClick(View v) {
                                 dialog.dismiss();
                             }
                         });
                         dialog.show();

                     }
                 });
     }
 });


        // Returning false lets the framework's own handling of the action run as well.
        holder.tv_intro.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @RequiresApi(api = Build.VERSION_CODES.KITKAT)
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                if (actionId == EditorInfo.IME_ACTION_DONE) {

                            // The shared title and desc fields are overwritten with this row's
                            // current values before both saves.
                            title=holder.tv_intro.getText().toString();
                            // "a\nb" becomes "a<br />b", which Html.fromHtml turns back into two
                            // lines on the next bind.
                            desc=holder.tv_write_text.getText().toString().replaceAll("\\n", "<br />");
                            // If the row has already been removed, its position is -1, get throws
                            // and this save is dropped.
                            try {
                                int id = showStoryBoard_data.get(holder.getAdapterPosition()).getId();
                                String songid = showStoryBoard_data.get(holder.getAdapterPosition()).getSongid();
                                // The local save takes (id, text, title), while the server save
                                // takes (songid, title, text).
                                UpdateBlock(id, desc, title);
                                UpdateBlock2(songid, title, desc);
                            }
                            catch (IndexOutOfBoundsException e){

                            }
                        }
            return false;
            }
        });


        // Saves when the heading loses focus, with the body's line breaks saved as HTML as the
        // body's own listeners do.
        holder.tv_intro.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                // Only the loss of focus saves; gaining focus on the heading does nothing.
                if (!hasFocus) {

                    title=holder.tv_intro.getText().toString();
                    desc=holder.tv_write_text.getText().toString().replaceAll("\\n", "<br />");
                    try {
                        int id = showStoryBoard_data.get(holder.getAdapterPosition()).getId();
                        String songid = showStoryBoard_data.get(holder.getAdapterPosition()).getSongid();
                        UpdateBlock(id, desc, title);
                        UpdateBlock2(songid, title, desc);
                    }
                    catch (IndexOutOfBoundsException e){

                    }
                }
            }
        });

        holder.tv_write_text.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

                if ( !hasFocus)
                {
                   title=holder.tv_intro.getText().toString();
                    // line breaks are saved as HTML
                    desc=holder.tv_write_text.getText().toString().replaceAll("\\n", "<br />");

                    try {
                        int id = showStoryBoard_data.get(holder.getAdapterPosition()).getId();
                        String songid = showStoryBoard_data.get(holder.getAdapterPosition()).getSongid();
                        UpdateBlock(id, desc, title);
                        UpdateBlock2(songid, title, desc);
                    }
                    catch (IndexOutOfBoundsException e){

                    }
                }
                else{
                    // While the body still shows one of the two placeholder texts, gaining focus
                    // selects all of it, so the first keystroke replaces it.
                    if (holder.tv_write_text.getText().toString().equals("Start writing here")||holder.tv_write_text.getText().toString().equals("Start writing here..." ))

                    {
                        holder.tv_write_text.setSelectAllOnFocus(true);
                        holder.tv_write_text.selectAll();
                    }else {
                        // For real text, select-all is turned off, so the cursor lands where the
                        // user taps.
                        holder.tv_write_text.setSelectAllOnFocus(false);
                    }
                }
            }
        });
        holder.tv_write_text.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                                                           @RequiresApi(api = Build.VERSION_CODES.KITKAT)
                                                           @Override
                                                           public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                                               // Logs the id of every editor action, not only Done.
                                                               Log.e("ActionButton", "6" + "  " + actionId);
                                                               if (actionId == EditorInfo.IME_ACTION_DONE)
                                                               {
                                                                   title=holder.tv_intro.getText().toString();
                                                                   desc=holder.tv_write_text.getText().toString().replaceAll("\\n", "<br />");
                                                                   try {
                                                                       int id = showStoryBoard_data.get(holder.getAdapterPosition()).getId();
                                                                       String songid = showStoryBoard_data.get(holder.getAdapterPosition()).getSongid();
                                                                       UpdateBlock(id, desc, title);
                                                                       UpdateBlock2(songid, title, desc);
                                                                   }
                                                                   catch (IndexOutOfBoundsException e){

                                                                   }
                                                               }
                                                               return false;
                                                           }
                                                       });
    }

    @Override
    public int getItemCount() {
       // Shrinks by one with each confirmed delete, because the row is removed from the same list.
       return showStoryBoard_data.size();
    }

    /**
     * Looks up the row's views once per inflation and sets both fields' keyboards to show a Done
     * action.
     */
    public class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

        EditText tv_intro;
        EditText tv_write_text;
        TextView tv_title;
        RelativeLayout rl_introo;
        RelativeLayout view;
        RelativeLayout rel_storyboard_bottom;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            rl_introo = itemView.findViewById(R.id.rl_introo);
            rel_storyboard_bottom = itemView.findViewById(R.id.rel_storyboard_bottom);
            tv_intro = itemView.findViewById(R.id.tv_intro);
            tv_write_text = itemView.findViewById(R.id.tv_write_text);
            view = itemView.findViewById(R.id.view);
            tv_title = itemView.findViewById(R.id.tv_title);
            // Setting the raw input type rather than the input type keeps the heading wrapping
            // over several lines while the keyboard still offers Done.
            tv_intro.setHorizontallyScrolling(false);
            tv_intro.setRawInputType(InputType.TYPE_CLASS_TEXT);
            tv_intro.setImeOptions(EditorInfo.IME_ACTION_DONE);
            tv_write_text.setImeOptions(EditorInfo.IME_ACTION_DONE);

            // The row is registered as a click target, but onClick below does nothing; the row's
            // actions come from the listener that onBindViewHolder sets on the view area.
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View view) {

        }
    }

    /**
     * Runs the local update off the main thread. id is the block's database id, not an adapter
     * position, and the arguments are passed in the dao's (id, text, title) order.
     */
    private void UpdateBlock(final int id, final String dec,final String title) {
        // A local class, so doInBackground can use the method's final parameters.
        class UpdateBlock extends AsyncTask<Void, Void, Void> {
            @Override
            protected Void doInBackground(Void... voids) {
                // Uses the application context of the body field of the most recently inflated
                // row, whichever row is being saved.
                DatabaseClient.getInstance(tv_write_text.getContext().getApplicationContext()).getAppDatabase()
                        .taskDao()
                        .updatesongdec(id,dec,title);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);

            }
        }
        UpdateBlock tl = new UpdateBlock();
        // Each save starts a new task; execute() uses AsyncTask's default serial executor, so
        // saves run in the order they are called.
        tl.execute();
    }

    private void UpdateBlock2(String songid,String head,String dec) {

        final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
        // For example, heading "Intro" and text "a<br />b" give
        // {"songBlockHeading":"Intro","songBlockDescription":"a<br />b"}.
        final JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("songBlockHeading", head);
            jsonBody.put("songBlockDescription",dec);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        RequestBody body = RequestBody.create(JSON,String.valueOf(jsonBody) );
        // songid identifies the block on the server; the token comes from the shared preferences
        // read at inflation.
        Call<UpdateBlockDec> call = Api.getClient().create(ApiInterface.class).updatedec(songid,"Bearer " + token,body);
        call.enqueue(new Callback<UpdateBlockDec>() {
            @Override
            public void onResponse(@NonNull Call<UpdateBlockDec> call, @NonNull Response<UpdateBlockDec> response) {

                Log.e("signin url", call.request().toString());
                // A 2xx response shows the server's message. Any other status shows the HTTP
                // reason text, and a network failure shows "Failure".
                if (response.isSuccessful()) {

                    Toast.makeText(tv_write_text.getContext(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                }
                else {
                    Toast.makeText(tv_write_text.getContext(), "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onFailure(Call<UpdateBlockDec> call, Throwable t) {
                Log.e("Fi" + "luresignup", String.valueOf(t));
                Toast.makeText(tv_write_text.getContext(), "Failure", Toast.LENGTH_SHORT).show();

            }
        });
    }
    private void DeleteBlock(final int id) {

        class DeleteBlock extends AsyncTask<Void, Void, Void> {

            @Override
            protected Void doInBackground(Void... voids) {

                // The entity passed to the dao carries only the id; no other field is set.
                SongBlockk task = new SongBlockk();
                task.setId(id);

                // Takes its Context from the dialog field, which at this point is the confirmation
                // dialog.
                DatabaseClient.getInstance(dialog.getContext().getApplicationContext()).getAppDatabase()
                        .taskDao()
                        .deleteBlock(task);
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                super.onPostExecute(aVoid);
                // Runs on the main thread after the local row is gone, so the host reloads only
                // after the deletion.
                duplicateBlock.reloadBlocks();


            }
        }

        DeleteBlock tl = new DeleteBlock();
        tl.execute();
    }


    private void DeleteBlock2(String sd) {
        // Sends the server delete for songid with the same Bearer token as the saves.
        Call<DelBlock> call = Api.getClient().create(ApiInterface.class).delblock(sd,"Bearer " + token);
        call.enqueue(new Callback<DelBlock>() {
            @Override
            public void onResponse(@NonNull Call<DelBlock> call, @NonNull Response<DelBlock> response) {

                Log.e("signin url", call.request().toString());
                if (response.isSuccessful()) {

                    // Shown with the dialog field's Context; the result toasts follow the same
                    // pattern as the save callback.
                    Toast.makeText(dialog.getContext(), "" + response.body().getMessage(), Toast.LENGTH_SHORT).show();

                } else {
                    Toast.makeText(dialog.getContext(), "elseeeeee" + response.message(), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<DelBlock> call, Throwable t) {
                Log.e("Fi" + "luresignup", String.valueOf(t));
                Toast.makeText(dialog.getContext(), "Failure", Toast.LENGTH_SHORT).show();

            }
        });
    }
    /**
     * onDuplicateBlock receives a block's name and raw HTML text for duplication. reloadBlocks is called
     * when the action dialog opens and after a local delete completes.
     */
    public interface DuplicateBlock {
        void onDuplicateBlock(String title, String desc);
        void reloadBlocks();
    }
}
