/*
 * Signs the user in to Google with full Drive scope, lists the Drive entries this screen can
 * import, and hands a chosen file's content to HomeScreen or uploads it as an audio beat. onCreate
 * launches sign-in. onActivityResult and handleSignInResult then build the Drive service and start
 * retrieveAllFiles on a worker thread. That method fills the index-aligned lists mFiles and
 * file_list and attaches a fresh adapter on the UI thread. A row tap either lists a folder's files
 * or stores the file's id and position and runs the download through the storage permission flow
 * to performAction, which hands fileImport to GoogleDriveHelper.readFile. fileImport either parses
 * a PDF in readPdfFileContents or keeps the given title and description, and 8 s later a dialog's
 * OK button routes the result onward, while insideFolder decides whether back reloads the root
 * listing or leaves.
 */
package com.mellemex.Utils;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaMetadataRetriever;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.Settings;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Model.BeatUploadModel;
import com.Model.GoogleDriveElement;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.Scope;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.drive.Drive;
import com.google.api.services.drive.DriveScopes;
import com.google.api.services.drive.model.FileList;
import com.itextpdf.text.pdf.PdfReader;
import com.itextpdf.text.pdf.parser.PdfTextExtractor;
import com.mellemex.APIs.Api;
import com.mellemex.APIs.ApiInterface;
import com.mellemex.Adapter.GoogleDriveFilesAdapter;
import com.mellemex.Interface.FileImport;
import com.mellemex.Interface.Recycler_item_click;
import com.mellemex.sspai.HomeScreen;
import com.mellemex.sspai.R;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps its listing, selection and import state in instance fields that the UI thread and the
 * worker threads running retrieveAllFiles both use.
 */
public class GoogleDrive extends AppCompatActivity {
    /**
     * Storage permissions that each Drive file action needs; the ordinal doubles as the permission
     * request code, so onRequestPermissionsResult can map the code back to the action.
     */
    private enum FileAction {
        DOWNLOAD(Manifest.permission.WRITE_EXTERNAL_STORAGE),
        UPLOAD(Manifest.permission.READ_EXTERNAL_STORAGE);

        private final String[] permissions;
        /**
         * Cached copy of values(), filled by the static block, so fromCode can index it without
         * allocating a new array on each call.
         */
        private static final FileAction[] values;

        FileAction(@NonNull String... permissions) {
            this.permissions = permissions;
        }

        /**
         * Returns 0 for DOWNLOAD and 1 for UPLOAD; reordering the constants changes these request
         * codes.
         */
        public int getCode() {
            return ordinal();
        }

        @NonNull
        public String[] getPermissions() {
            return permissions;
        }

        @NonNull
        public static FileAction fromCode(int code) {
            if (code < 0 || code >= values.length) {
                throw new IllegalArgumentException("Invalid FileAction code: " + code);
            }
            return values[code];
        }

        static {
            // Enum static initializers run after all constants are built, so values() is complete
            // here.
            values = GoogleDrive.FileAction.values();
        }
    }

    /**
     * Request code for the all-files-access settings screen opened by requestAllFilesAccess;
     * onActivityResult does not branch on it.
     */
    private static final int MANAGE_EXTERNAL_STORAGE_PERMISSION_REQUEST = 1001;


    private static final String TAG = "GoogleDrive";
    private static final int REQUEST_CODE_SIGN_IN = 100;
    private static final int REQUEST_CODE_OPEN_DOCUMENT = 2;
    /**
     * Request code of the sign-in intent launched in onCreate, and the only code onActivityResult
     * acts on.
     */
    private static final int RC_SIGN_IN = 9001;

    Shared_PrefrencePrompster shared_prefrencePrompster;
    private GoogleApiClient googleApiClient;
    private GoogleSignInClient client;
    Drive googleDriveService;
    /**
     * Set only after sign-in succeeds; both back handlers check it for null, so before that, back
     * does nothing while insideFolder is still true.
     */
    private GoogleDriveHelper mDriveServiceHelper;

    /**
     * Display rows for the current listing. retrieveAllFiles appends to this list and to file_list
     * in the same branch, so a row position also indexes the matching Drive file.
     */
    List<GoogleDriveElement> mFiles = new ArrayList<>();
    RecyclerView recyclerView;
    private GoogleDriveFilesAdapter googleDriveFilesAdapter;
    FileList files;
    Intent intent;
    TextView tv_title_main,log_off;
    String title_tag;
    ProgressDialog mdialog;
    private String description;
    private String title;
    private TextView tv_noFiles;
    TextView tv_reset;
    File file;
    private String mPath;
    /**
     * Drive file objects behind each row; the click listener and both import dialogs read "id" and
     * "name" from it by position.
     */
    List<com.google.api.services.drive.model.File> file_list=new ArrayList<>();
    ImageView iv_back;
    /**
     * Chooses which OK-button branch the import dialogs take; true only when the launching intent
     * carries FROM_HOMEPAGE as boolean true.
     */
    Boolean fromHomepage = false;


    /**
     * Helper used for downloads, rebuilt on every file tap from the current googleDriveService.
     */
    private GoogleDriveHelper driveServiceHelper = null;
    /**
     * Id and row position of the last tapped file. They are stored before the permission flow so
     * performAction can still read them after the asynchronous permission result.
     */
    private String downloadFileId = null;
    private int downloadFilePosition;
    /**
     * Read from Shared_PrefrencePrompster in onCreate and passed to readFile with each download.
     */
    private String userId;

    @Override
    public void onBackPressed() {
        if (insideFolder) {
            if (mDriveServiceHelper != null) {
                Log.d(TAG, "Opening file picker.");
                Thread t = new Thread(new Runnable() {
                    public void run() {
                        try {
                            insideFolder = false;
                            retrieveAllFiles(googleDriveService, "");
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                });
                t.start();
            }
        } else {
        super.onBackPressed();
    }}
    /**
     * Starts true. Every root load sets it false and every folder load sets it true, and both back
     * handlers read it to choose between reloading the root and leaving.
     */
    Boolean insideFolder=true;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dropbox);

        shared_prefrencePrompster = Shared_PrefrencePrompster.getInstance(this);
        userId=shared_prefrencePrompster.getUserid().toString();

        sh = getSharedPreferences("MySharedPref", MODE_PRIVATE);
        // Bearer token for the beat upload API, defaulting to an empty string when the key is
        // absent.
        token= sh.getString("accesstoken", "");

        // The same key is read twice by type: Bundle's typed getters return the default on a type
        // mismatch. So putExtra("FROM_HOMEPAGE", "beats") gives fromHomepage false and
        // fromhomebeats "beats", while a boolean true extra gives fromHomepage true and
        // fromhomebeats null.
        fromHomepage = getIntent().getBooleanExtra("FROM_HOMEPAGE", false);
        fromhomebeats=getIntent().getStringExtra("FROM_HOMEPAGE");


        Toolbar toolbar = findViewById(R.id.app_bar);
        setSupportActionBar(toolbar);
        intent = getIntent();
        title_tag = intent.getStringExtra("drive");
        log_off=findViewById(R.id.log_off_dropbox);
        tv_title_main=findViewById(R.id.tv_title_main);
        tv_noFiles=findViewById(R.id.tv_noFiles);
        tv_reset=findViewById(R.id.tv_reset);
        iv_back=findViewById(R.id.iv_back);
        recyclerView=findViewById(R.id.recyclerview_dropbox);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        DividerItemDecoration divider = new DividerItemDecoration(this, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(divider);

        // Mirrors onBackPressed; when not inside a folder it calls onBackPressed, which then sees
        // insideFolder false and finishes through the default handler.
        iv_back.setOnClickListener(v->{
            if (insideFolder) {
                if (mDriveServiceHelper != null) {
                    Log.d(TAG, "Opening file picker.");
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            try {
                                insideFolder = false;
                                retrieveAllFiles(googleDriveService, "");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    t.start();
                }
            } else {
                onBackPressed();
            }
        });

        tv_title_main.setText("Google Drive");


        // A folder row lists only that folder's non-folder children, so subfolders never appear
        // inside a folder view; a file row starts the download flow.
        mListener = new Recycler_item_click() {
            @Override
            public void onClick(View view, int position,String tag) {
                if(mFiles.get(position).isFolder()){
                    // For a folder with id abc the q string becomes "'abc' in parents and mimeType
                    // != 'application/vnd.google-apps.folder'".
                    String query = "'"+file_list.get(position).get("id")+"' in parents and mimeType != 'application/vnd.google-apps.folder'";
                    Thread t = new Thread(() -> {
                        try {
                            insideFolder = true;
                            retrieveAllFiles(googleDriveService,query);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    });
                    t.start();
                }
                else {
                    String fileId = file_list.get(position).get("id").toString();

                    driveServiceHelper=new GoogleDriveHelper(googleDriveService);
                    downloadFileId = fileId;
                    downloadFilePosition = position;
                    // The id and position are stored first so performAction, reached now or after
                    // the permission callback, downloads this file.
                    performWithPermissions(FileAction.DOWNLOAD);
                }
            }
            @Override
            public void onClickFonts(View view, int position) {
            }
        };
        Log.d(TAG, "Requesting sign-in");
        // Stays up until onActivityResult dismisses it, at once on failure or 2 s after success;
        // setCancelable(false) stops back from closing it.
        mdialog = new ProgressDialog(this);
        mdialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        mdialog.setCancelable(false);
        mdialog.setMessage("Loading");
        mdialog.show();
        // Requests the full Drive scope; handleSignInResult builds its credential with the same
        // scope.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestEmail()
                .requestScopes(new Scope(DriveScopes.DRIVE))
                .build();
        client = GoogleSignIn.getClient(this,gso);

        // The GoogleApiClient only supplies the sign-in intent, while client is kept for signOut.
        googleApiClient = new GoogleApiClient.Builder(this)
                .addApi(Auth.GOOGLE_SIGN_IN_API, gso)
                .build();

        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleApiClient);
        startActivityForResult(signInIntent, RC_SIGN_IN);

        log_off.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // signOut is asynchronous and not awaited, and HomeScreen starts without this
                // activity being finished.
                client.signOut();
                Intent intent =new Intent(GoogleDrive.this,HomeScreen.class);
                startActivity(intent);
            }
        });

        tv_reset.setOnClickListener(v->{
            // Restarts the activity with its original intent, which re-runs onCreate and so the
            // whole sign-in flow.
            finish();
            startActivity(getIntent());
        });
    }

    /**
     * Returns false when there is no active network; it is checked only before an import is routed
     * onward.
     */
    private boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm.getActiveNetworkInfo() != null && cm.getActiveNetworkInfo().isConnected();
    }

    /*Returns whether every permission needed by the action has been granted*/
    private boolean hasPermissionsForAction(FileAction action) {
        // DOWNLOAD checks WRITE_EXTERNAL_STORAGE alone and UPLOAD checks READ_EXTERNAL_STORAGE
        // alone.
        for (String permission : action.getPermissions()) {
            if (ContextCompat.checkSelfPermission(this, permission)
                    == PackageManager.PERMISSION_DENIED) {
                // permission not granted
                return false;
            }
        }
        return true;
    }

    /*Returns true if at least one of the action's permissions needs no rationale to be shown*/
    private boolean shouldDisplayRationaleForAction(FileAction action) {
        // performWithPermissions requests the permissions whichever value this returns, so the
        // result does not change the flow.
        for (String permission : action.getPermissions()) {
            if (!ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
                // no rationale needed for this permission
                return true;
            }
        }
        return false;
    }

    @Override
    public void onRequestPermissionsResult(
            int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request codes come from FileAction.getCode, so this maps back to the action; any other
        // code reaching here throws in fromCode.
        FileAction action = FileAction.fromCode(requestCode);
        boolean hasPermissions = true;
        // Stops at the first denial. An empty grantResults array, which Android delivers when the
        // request is interrupted, leaves hasPermissions true, so the action runs.
        for (int i = 0; i < grantResults.length; ++i) {
            if (grantResults[i] == PackageManager.PERMISSION_DENIED) {
                Log.w(TAG, "User denied " + permissions[i]
                        + " permission to perform file action: " + action);
                hasPermissions = false;
                break;
            }
        }

        if (hasPermissions) {
            performAction(action);
        } else {
            switch (action) {
                case DOWNLOAD:
                    // Above Android 11 (API 30), a denied write permission falls back to the
                    // all-files-access check instead of a toast; UPLOAD has no such fallback.
                    if (Build.VERSION.SDK_INT > Build.VERSION_CODES.R) {
                        requestAllFilesAccess(action);
                    } else {
                        Toast.makeText(this, "Can't download file: write access denied. Please grant storage permissions to use this functionality.", Toast.LENGTH_LONG)
                                .show();
                    }
                    break;
                case UPLOAD:
                    Toast.makeText(this, "Can't upload file: read access denied. Please grant storage permissions to use this functionality.", Toast.LENGTH_LONG)
                            .show();
                    break;
            }
        }
    }

    /*Performs the action if all files access is granted, otherwise opens the settings screen to grant it*/
    private void requestAllFilesAccess(FileAction action) {
        // Stays false below Android 11, where isExternalStorageManager does not exist, so older
        // devices go to the else branch.
        boolean hasNewPermissions = false;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            hasNewPermissions = Environment.isExternalStorageManager();
        }

        if (hasNewPermissions) {
            performAction(action);
        } else {
            try {
                // The settings screen opens only on Android 12 and up, matching the SDK above R
                // check in this method's only caller.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                    if (!Environment.isExternalStorageManager()) {
                        // If permission is not granted, request it
                        Intent intent = new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION);
                        intent.setData(Uri.parse("package:" + getPackageName()));
                        // The result returns with MANAGE_EXTERNAL_STORAGE_PERMISSION_REQUEST,
                        // which onActivityResult does not handle, so the action is not resumed
                        // from here.
                        startActivityForResult(intent, MANAGE_EXTERNAL_STORAGE_PERMISSION_REQUEST);
                    }
                }
            } catch (Exception e) {
                // Handle any exceptions that might occur
                Toast.makeText(this, "Unable to open settings to grant all files access permission. Please enable it manually.", Toast.LENGTH_LONG).show();
            }
        }
    }

    /*asks user permission*/
    private void requestPermissionsForAction(FileAction action) {
        // The result arrives asynchronously in onRequestPermissionsResult, with the action's
        // ordinal as the request code.
        ActivityCompat.requestPermissions(
                this, action.getPermissions(), action.getCode());
    }

    private void performWithPermissions(final FileAction action) {
        // When the permissions are already granted, the action runs at once and no permission
        // callback follows.
        if (hasPermissionsForAction(action)) {
            // We have permissions for this action, perform it.
            performAction(action);
            return;
        }
        if (shouldDisplayRationaleForAction(action)) {
            requestPermissionsForAction(action);
        } else {
            // Permission has not been granted, request from user.
            requestPermissionsForAction(action);
        }
    }

    /**
     * Only DOWNLOAD is handled; UPLOAD reaches the default branch and is only logged.
     */
    private void performAction(FileAction action) {
        switch (action) {
            case DOWNLOAD:
                if (downloadFileId != null) {
                    // Open a file from Google Drive.
                    driveServiceHelper.readFile(downloadFileId, userId,fileImport).addOnFailureListener(e -> {
                        mdialog.dismiss();
                        Toast.makeText(this, "Can't import file", Toast.LENGTH_LONG).show();
                    });
                    // The dialog is dismissed by the 8-second delayed runnable in fileImport or
                    // readPdfFileContents, or by the failure listener above.
                    mdialog.show();
                }
                else {
                    Log.e(TAG, "No file selected to download.");
                }
                break;
            default:
                Log.e(TAG, "Can't perform unhandled file action: " + action);
        }
    }

    /**
     * Filled from "accesstoken" in onCreate and sent as a Bearer header by uploadbeat.
     */
    String token="";

      /**
       * Callback handed to readFile. A non-null file is parsed as a PDF; a null file means the
       * content came as title_tag and description, which are stored for the OK button. Either way
       * the success dialog appears 8 s later on the UI thread.
       */
      FileImport fileImport=new FileImport() {
        @Override
        public void importedContent(File file, String title_tag,String description) {
              if(file!=null)
                readPdfFileContents(file);
            else {
                // Kept in fields because the OK listener runs long after this call returns; a
                // second import before then overwrites them.
                titleForScript = title_tag;
                descriptionForScript = description;
                // The Handler is created inside runOnUiThread so it binds to the main looper,
                // since a Handler built on a thread without a Looper throws.
                runOnUiThread(() -> {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Actions to do after 8 seconds
                            mdialog.dismiss();
                            final Dialog dialog = new Dialog(GoogleDrive.this);
                            dialog.setContentView(R.layout.email_empty);
                            dialog.setCanceledOnTouchOutside(false);
                            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                            TextView tv_path = dialog.findViewById(R.id.tv_path);
                            TextView tv_ok = dialog.findViewById(R.id.tv_ok);
                            // The dialog names the Drive file at downloadFilePosition in the
                            // current file_list, not the imported title.
                            tv_path.setText("Successfully imported file " + file_list.get(downloadFilePosition).get("name").toString());
                            tv_ok.setOnClickListener(v -> {
                                if (!isFinishing()) {
                                    dialog.dismiss();
                                }
                                if (fromHomepage) {
                                    if (isNetworkConnected()) {
                                        // Audio is detected by a substring of the title, so
                                        // "beat.mp3" and "mp3 mix.txt" both match. The upload path
                                        // is description + "/" + title, so description "dir" and
                                        // title "beat.m4a" give "dir/beat.m4a".
                                        if (titleForScript.contains("mp3") || titleForScript.contains("m4a")) {
                                            mdialog.show();
                                            String path = descriptionForScript + "/" + titleForScript;

                                            uploadbeat(titleForScript, path);
                                        } else {
                                            // Text content goes to HomeScreen as extras, and
                                            // finishAffinity clears this task's activities, so
                                            // this branch delivers no result.
                                            Intent intent = new Intent(GoogleDrive.this, HomeScreen.class);
                                            intent.putExtra("fromgooglesong", titleForScript);
                                            intent.putExtra("fromgooglescript", descriptionForScript.toString());
                                            intent.putExtra("fromgoogle", "fromgoogle");
                                            startActivity(intent);
                                            finishAffinity();
                                        }
                                    } else {
                                        Toast.makeText(GoogleDrive.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                                    }
                                } else {


                                    // Same routing as the home-page branch, but afterward a result
                                    // is set and the screen finishes.
                                    if (isNetworkConnected()) {
                                        if (titleForScript.contains("mp3") || titleForScript.contains("m4a")) {
                                            mdialog.show();
                                            String path = descriptionForScript + "/" + titleForScript;

                                            uploadbeat(titleForScript, path);
                                        } else {
                                            Intent intent = new Intent(GoogleDrive.this, HomeScreen.class);
                                            intent.putExtra("fromgooglesong", titleForScript);
                                            intent.putExtra("fromgooglescript", descriptionForScript.toString());
                                            intent.putExtra("fromgoogle", "fromgoogle");
                                            startActivity(intent);
                                            finishAffinity();
                                        }
                                    } else {
                                        Toast.makeText(GoogleDrive.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                                    }
                                    // The local intent is scoped to the else block, so this passes
                                    // the field intent, the one that launched the screen, as the
                                    // result data; it also runs while an upload is still pending.
                                    setResult(Activity.RESULT_OK, intent);

                                    finish();
                                }
                            });

                            if (!isFinishing()) {
                                dialog.show();
                            }
                        }
                    }, 8000);
                });
            }}
    };

    SharedPreferences sh;
    SharedPreferences prefs;
    SharedPreferences.Editor editor;
@Override
protected void  onActivityResult(int requestCode, int resultCode, @Nullable Intent resultData) {
        super.onActivityResult(requestCode, resultCode, resultData);
        if (requestCode == RC_SIGN_IN) {
            GoogleSignInResult result = Auth.GoogleSignInApi.getSignInResultFromIntent(resultData);
            if (result.isSuccess()) {
                GoogleSignInAccount acct = result.getSignInAccount();




                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        mdialog.dismiss();
                    }
                },2000);
                handleSignInResult(resultData);
            } else {
                mdialog.dismiss();
                Toast.makeText(this, "else", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * Builds the Drive client for the signed-in account and starts the root listing on a worker
     * thread, since retrieveAllFiles makes blocking network calls; a failure is only logged.
     */
    private void handleSignInResult(Intent result) {
        GoogleSignIn.getSignedInAccountFromIntent(result)
                .addOnSuccessListener(googleSignInAccount -> {
                    Log.d(TAG, "Signed in as " + googleSignInAccount.getEmail());

                    // Use the authenticated account to sign in to the Drive service.
                    GoogleAccountCredential credential =
                            GoogleAccountCredential.usingOAuth2(
                                    this, Collections.singleton(DriveScopes.DRIVE));
                    // GoogleAccountCredential fetches tokens for this account with the DRIVE scope
                    // when requests run, not here.
                    credential.setSelectedAccount(googleSignInAccount.getAccount());
                    // The root URL is read from the swp.drive.url system property, with a fixed
                    // fallback when it is unset.
                    googleDriveService =
                            new Drive.Builder(
                                    AndroidHttp.newCompatibleTransport(),
                                    new GsonFactory(),
                                    credential)
                                    .setRootUrl(System.getProperty("swp.drive.url", "http://127.0.0.1:8080/drive/"))
                                    .setApplicationName("Songwriter's Pad")
                                    .build();
                    // Required before the back actions can reload the file list.
                    mDriveServiceHelper = new GoogleDriveHelper(googleDriveService);
                    Log.d(TAG, "Opening file picker.");
                    Thread t = new Thread(new Runnable() {
                        public void run() {
                            try {
                                // A root load uses an empty query, and clearing insideFolder makes
                                // the next back leave the screen.
                                insideFolder = false;
                                retrieveAllFiles(googleDriveService, "");
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    t.start();
                })
                .addOnFailureListener(exception -> Log.e(TAG, "Unable to sign in.", exception));
    }

    /**
     * Runs one files.list call with query and refills mFiles and file_list with the entries
     * this screen can open. It then swaps in a new adapter on the UI thread, so it must be called
     * off the main thread. Every page of results is read. The returned list holds every file
     * listed, including those filtered out.
     */
    public List<com.google.api.services.drive.model.File> retrieveAllFiles(Drive service,String query) throws IOException {
    // This list stays empty if any list call throws, because it is filled only after all pages
    // arrive.
    List<com.google.api.services.drive.model.File> result = new ArrayList<com.google.api.services.drive.model.File>();

    Drive.Files.List request = service.files().list().setQ(query);
        try {
            files = request.execute();
            // Later pages are appended to the first page's files.
            while (files.getNextPageToken() != null) {
                // Reuses the same request with the next token; the merged FileList keeps the
                // latest page's token, so the loop ends when a page returns none. Pages of 100,
                // 100 and 37 give 237 files.
                FileList page = request.setPageToken(files.getNextPageToken()).execute();
                files.getFiles().addAll(page.getFiles());
                files.setNextPageToken(page.getNextPageToken());
            }
            // The lists are cleared only after every page has arrived, so a failed call leaves the
            // previous rows and Drive files in place.
            mFiles.clear();
            file_list.clear();
            for(int i=0;i<files.getFiles().size();i++){
                // In beats mode (fromhomebeats set) only names containing ".mp3" or ".m4a" are
                // kept, and folders are dropped because the folder branch belongs to the same
                // else-if chain.
                if(fromhomebeats!=null){
                    if(files.getFiles().get(i).get("name").toString().contains(".mp3")) {
                        mFiles.add(new GoogleDriveElement(files.getFiles().get(i).get("name").toString(), false));
                        file_list.add(files.getFiles().get(i));
                    }
                    else if(files.getFiles().get(i).get("name").toString().contains(".m4a")) {
                        mFiles.add(new GoogleDriveElement(files.getFiles().get(i).get("name").toString(), false));
                        file_list.add(files.getFiles().get(i));
                    }
                }

                else if(files.getFiles().get(i).get("name").toString().contains(".txt")) {
                    mFiles.add(new GoogleDriveElement(files.getFiles().get(i).get("name").toString(), false));
                    file_list.add(files.getFiles().get(i));
                }
                else if(files.getFiles().get(i).get("name").toString().contains(".doc") ||files.getFiles().get(i).get("name").toString().contains(".docx")) {
                    mFiles.add(new GoogleDriveElement(files.getFiles().get(i).get("name").toString(), false));
                    file_list.add(files.getFiles().get(i));
                }
                else if(files.getFiles().get(i).get("name").toString().contains(".pdf")) {
                    mFiles.add(new GoogleDriveElement(files.getFiles().get(i).get("name").toString(), false));
                    file_list.add(files.getFiles().get(i));
                }
                else if (files.getFiles().get(i).getMimeType().equals("application/vnd.google-apps.folder")) {
                    mFiles.add(new GoogleDriveElement(files.getFiles().get(i).get("name").toString(), true));
                    file_list.add(files.getFiles().get(i)); // Add folders to the list
                }
                // Logs every listed entry, whether it was kept or not.
                Log.e("Check_pdf",files.getFiles().get(i).toString());
            }
            result.addAll(files.getFiles());
            request.setPageToken(files.getNextPageToken());

            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                   // Empty rows show the no-files text instead of the list; a folder holding only
                   // subfolders gives this, since folder queries exclude them.
                   if(mFiles.size()==0){
                        recyclerView.setVisibility(View.GONE);
                        tv_noFiles.setVisibility(View.VISIBLE);
                    }else {
                       recyclerView.setVisibility(View.VISIBLE);
                       tv_noFiles.setVisibility(View.GONE);
                   }}});

           // A new adapter is built for every load and attached on the UI thread. It gets a copy of
           // the rows, so the next reload cannot change them under it.
           googleDriveFilesAdapter=new GoogleDriveFilesAdapter(GoogleDrive.this,new ArrayList<>(mFiles),mListener);
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    recyclerView.setAdapter(googleDriveFilesAdapter);
                }
            });


        } catch (IOException e) {
            // Only logged: the UI is not touched, so the previous listing stays visible and the
            // returned list is empty.
            Log.e("An error occurred: ", e.toString());
            request.setPageToken(null);
        }
    return result;
}
    /**
     * Created in onCreate and handed to each new adapter; it reads mFiles and file_list by
     * position at tap time.
     */
    Recycler_item_click mListener;

    /**
     * Extracts the text of every page and passes the file to Util.deleteFileData. After 8 s it
     * shows the success dialog, whose OK button routes the text onward. A file that cannot be read
     * as a PDF throws, so the import fails.
     */
    private void readPdfFileContents(File file) {
        StringBuilder text = new StringBuilder();
        PdfReader pdf = null;
        // The whole file is read into memory before parsing, and try-with-resources closes the
        // stream before the pages are extracted.
        try (InputStream inputStream = getContentResolver().openInputStream(Uri.fromFile(file))) {
            byte[] bytes = getBytes(inputStream);
            pdf = new PdfReader(bytes);
        } catch (Exception e) {
            Log.e("exception >>",e.getMessage());
            e.printStackTrace();
            // Wrapped as RuntimeException, so the failure propagates to the caller of
            // importedContent and no dialog is scheduled.
            throw new RuntimeException(e);
        }
        int numPages = pdf.getNumberOfPages();
        String data = "";
        // iText pages are 1-based, hence i + 1. Each page is trimmed and followed by a newline, so
        // pages "A " and " B" give "A\nB\n"; a page that throws is skipped and the rest are kept.
        for (int i = 0; i < numPages; i++) {
            try {
                data = data + PdfTextExtractor.getTextFromPage(pdf, i + 1).trim() + "\n";
            } catch (IOException e) {
                Log.e("exception >",e.getMessage());

                e.printStackTrace();
            }
        }
        String path = file.getAbsolutePath();
        // Called only after the bytes are already held by the PdfReader and all pages are
        // extracted.
        Util.deleteFileData(path);
        text.append(data);

        String updatedTxtContent=text.toString();
        runOnUiThread(() -> {
            // The title is the file name before its first dot, so "my.song.pdf" gives "my".
            titleForScript=file.getName().substring(0,file.getName().indexOf("."));
            descriptionForScript=updatedTxtContent;


            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    // Actions to do after 8 seconds
                    mdialog.dismiss();
                    final Dialog dialog = new Dialog(GoogleDrive.this);
                    dialog.setContentView(R.layout.email_empty);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
                    TextView tv_path = dialog.findViewById(R.id.tv_path);
                    TextView tv_ok = dialog.findViewById(R.id.tv_ok);

                    // As in fileImport, the dialog names the file_list entry at
                    // downloadFilePosition.
                    tv_path.setText("Successfully imported file " + file_list.get(downloadFilePosition).get("name").toString());
                    tv_ok.setOnClickListener(v -> {
                        if (!isFinishing()) {
                            dialog.dismiss();
                        }
                        if (fromHomepage) {
                            if (isNetworkConnected()) {
                                if (titleForScript.contains("mp3") || titleForScript.contains("m4a")) {
                                    mdialog.show();
                                    String path = descriptionForScript + "/" + titleForScript;

                                    uploadbeat(titleForScript, path);
                                } else {
                                    Intent intent = new Intent(GoogleDrive.this, HomeScreen.class);
                                    intent.putExtra("fromgooglesong", titleForScript);
                                    intent.putExtra("fromgooglescript", descriptionForScript.toString());
                                    intent.putExtra("fromgoogle", "fromgoogle");
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            } else {
                                Toast.makeText(GoogleDrive.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                        } else {


                            if (isNetworkConnected()) {
                                if (titleForScript.contains("mp3") || titleForScript.contains("m4a")) {
                                    mdialog.show();
                                    String path = descriptionForScript + "/" + titleForScript;

                                    uploadbeat(titleForScript, path);
                                } else {
                                    Intent intent = new Intent(GoogleDrive.this, HomeScreen.class);
                                    intent.putExtra("fromgooglesong", titleForScript);
                                    intent.putExtra("fromgooglescript", descriptionForScript.toString());
                                    intent.putExtra("fromgoogle", "fromgoogle");
                                    startActivity(intent);
                                    finishAffinity();
                                }
                            } else {
                                Toast.makeText(GoogleDrive.this, "Check Internet Connection", Toast.LENGTH_SHORT).show();
                            }
                            // As in fileImport, intent is the field holding the launching intent.
                            setResult(Activity.RESULT_OK, intent);

                        }

                        // Unlike fileImport, finish runs in both branches here, including the
                        // home-page one.
                        finish();
                    });

                    if (!isFinishing()) {
                        dialog.show();
                    }

                    dialog.show();

                }
            }, 8000);
        });


    }

    //convert your input stream to byte array using this method
    public static byte[] getBytes(InputStream inputStream) throws IOException {
        // Reads at most 1024 bytes per call until read returns -1, and leaves closing the stream
        // to the caller; a 2,500-byte stream needs at least three reads.
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        int bufferSize = 1024;
        byte[] buffer = new byte[bufferSize];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        return byteBuffer.toByteArray();
    }
    /**
     * Non-null only when FROM_HOMEPAGE is a String extra; it switches retrieveAllFiles to an
     * audio-only listing.
     */
    String fromhomebeats;
    /**
     * Set by fileImport or readPdfFileContents just before the delayed dialog and read by its OK
     * button; for audio they hold the file name and its folder.
     */
    private String titleForScript,descriptionForScript;

    private void uploadbeat(String title, String path) {
        // Reads the duration from the local file, formats it, and posts the title, duration and
        // file as multipart to the beat API with the stored token.
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(path);

        String time = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // extractMetadata returns null when the duration is unknown; the track is then sent as 0:0.
        long timeInmillisec = time == null ? 0 : Long.parseLong( time );
        // With 3,725,000 ms: 3725 s gives hours 1, minutes 2 and seconds 5, sent as "2:5";
        // duration_new leaves out the hours and pads nothing with zeros.
        long duration = timeInmillisec / 1000;
        long hours = duration / 3600;
        long minutes = (duration - hours * 3600) / 60;
        long seconds = duration - (hours * 3600 + minutes * 60);

        File file = new File(path);
        // The file part is named audioFile, uses the title as its filename, and is declared
        // audio/m4a for mp3 files too.
        MultipartBody.Part filePart = MultipartBody.Part.createFormData("audioFile",title, RequestBody.create(MediaType.parse("audio/m4a"),file));

        String duration_new = minutes+":"+seconds;
        // The title and duration parts share the audio/m4a type as well.
        MediaType textType = MediaType.parse("audio/m4a");
        RequestBody titlePart = RequestBody.create(textType, title);
        RequestBody durationPart = RequestBody.create(textType, String.valueOf(duration_new));

        // Retrofit's enqueue delivers callbacks on the Android main thread, so the callbacks below
        // can touch views directly.
        ApiInterface apiService = Api.getClient().create(ApiInterface.class);
        Call<BeatUploadModel> call2 = null;
        String accessToken = "Bearer " + token;
        call2 = apiService.uploadBeat(accessToken,titlePart,durationPart,filePart);

        call2.enqueue(new Callback<BeatUploadModel>() {
            @Override
            public void onResponse(Call<BeatUploadModel> call, Response<BeatUploadModel> response) {
                if (response.isSuccessful()) {
                    try {
                        mdialog.dismiss();
                        Toast.makeText(GoogleDrive.this, "Success"+response.message().toString(), Toast.LENGTH_LONG).show();
                        // After a success, onBackPressed either reloads the root listing when
                        // insideFolder is true or leaves the screen.
                        onBackPressed();
                    } catch (Exception e) {
                        Log.e("uploadVideo Response",response.toString());
                    }
                }
                else {
                    // An error status is logged and handled as a failure.
                    Log.e("uploadVideo Response",response.toString());
                    Toast.makeText(GoogleDrive.this, "Failured", Toast.LENGTH_LONG).show();
                    mdialog.dismiss();
                }
            }
            @Override
            public void onFailure(Call<BeatUploadModel> call, Throwable t) {
                Log.e("errror",String.valueOf(t));
                Toast.makeText(GoogleDrive.this, "Failured", Toast.LENGTH_LONG).show();
                mdialog.dismiss();
            }
        });
    }
}
