/*
 * Declares the HTTP endpoints the app calls through Retrofit: sign-up, login and password reset,
 * prices, checkout and cancellation, songs, folders, song blocks, notebooks, beats and backtracks,
 * recordings, AI lyric generation and history, notifications, and rhyme and dictionary lookups.
 * Retrofit.create turns it into an implementation whose relative paths resolve against the base
 * URL of the Retrofit instance used. Most methods pass the token verbatim as the Authorization
 * header and take a caller-built RequestBody, so each body's wire format is set where it is built.
 * The rhyme and dictionary methods carry no Authorization header and send everything as query
 * parameters.
 */
package com.mellemex.APIs;

import com.Model.AddFav;
import com.Model.BeatList;
import com.Model.BeatUploadModel;
import com.Model.BlockModel;
import com.Model.ChatGpt;
import com.Model.DelBlock;
import com.Model.DelNote;
import com.Model.DelSong;
import com.Model.DeleteAccount;
import com.Model.DeleteDao;
import com.Model.FolderModel;
import com.Model.ForgotPass;
import com.Model.GetAIList;
import com.Model.GetBeat;
import com.Model.GetBlock;
import com.Model.GetCount;
import com.Model.GetFolder;
import com.Model.GetFolderSong;
import com.Model.GetNote;
import com.Model.GetRecording;
import com.Model.GetSong;
import com.Model.GetTitleModel;
import com.Model.HistoryModel;
import com.Model.InAppModel;
import com.Model.ModelDic;
import com.Model.ModelforDictionary;
import com.Model.NewDic;
import com.Model.NoteModel;
import com.Model.Notification;
import com.Model.PaymentModel;
import com.Model.RecentSong;
import com.Model.RhymesModel;
import com.Model.SaveLyrics;
import com.Model.SignInmodel;
import com.Model.SongBlock;
import com.Model.SongModel;
import com.Model.SubscriptionAlert;
import com.Model.UpdateBlockDec;
import com.Model.UpdateNote;
import com.Model.UpdateSaveAITitle;
import com.Model.UpdateSong;
import com.Model.UploadRecordingModel;
import com.Model.signupmodel;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Header;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Part;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface ApiInterface {
    /**
     * The body is sent as given, so its media type and field names come from the caller's
     * RequestBody.
     */
    @POST("create_new_account")
    Call<signupmodel> create(@Body RequestBody params);

    @POST("login_account")
    Call<SignInmodel> login(@Body RequestBody params);

    @PUT("forget_password")
    Call<ForgotPass> forgot(@Body RequestBody params);

    /**
     * The header value is used exactly as passed, so any scheme prefix must already be part of
     * token.
     */
    @GET("prices")
    Call<InAppModel> getprice(@Header("Authorization") String token);

    @GET("me")
    Call<GetCount> getcount(@Header("Authorization") String token);

    /**
     * type is appended as a query parameter after the literal ?, giving checkout?type=<type>,
     * while params travel in the body.
     */
    @POST("checkout?")
    Call<PaymentModel> paymentdone(@Query("type") String type, @Header("Authorization") String token, @Body RequestBody params);

    @GET("songs")
    Call<GetSong> getsong(@Header("Authorization") String token);

    /**
     * id replaces {Id} in the path and is URL-encoded by Retrofit; an id of 42 yields
     * update_song/42.
     */
    @PUT("update_song/{Id}")
    Call<UpdateSong> updatesong(@Path("Id") String id, @Header("Authorization") String token, @Body RequestBody params);

    /**
     * Folder updates reuse the UpdateSong response type, as do updatebeat, updateRecordingTitle
     * and movesong.
     */
    @PUT("update_folder/{Id}")
    Call<UpdateSong> updatefolder(@Path("Id") String id, @Header("Authorization") String token, @Body RequestBody params);

    /**
     * Only the path id identifies the folder; no body is sent.
     */
    @DELETE("delete_folder/{Id}")
    Call<DelSong> delfolder(@Path("Id") String id, @Header("Authorization") String token);

    @DELETE("delete_single_song/{Id}")
    Call<DelSong> delsong(@Path("Id") String id, @Header("Authorization") String token);

    @HTTP(method = "DELETE", path = "delete_multiple_lyrics", hasBody = true)
    Call<DelSong> deleteAiSongs(@Header("Authorization") String token, @Body RequestBody params);

    /**
     * Both the path id and a body are sent, so a caller must supply each.
     */
    @HTTP(method = "DELETE", path = "delete_recordings/{Id}", hasBody = true)
    Call<DelSong> deleteRecording(@Path("Id") String id, @Header("Authorization") String token, @Body RequestBody params);

    @GET("recent_songs")
    Call<RecentSong> recentsong(@Header("Authorization") String token);

    @GET("folders")
    Call<GetFolder> getfolder(@Header("Authorization") String token);

    @GET("folder_song/{Id}")
    Call<GetFolderSong> getFolderSongs(@Path("Id") String id, @Header("Authorization") String token);

    /**
     * All three values go out as query strings, so maxResults is passed as text. The word "time"
     * with maxResults "10" produces rhymebrain?function=<function>&word=time&maxResults=10. Gson
     * maps the top-level JSON array straight into the list.
     */
    @GET("rhymebrain")
    Call<List<RhymesModel>> getRhymes(@Query("function") String function, @Query("word") String word, @Query("maxResults") String maxResults);

    @POST("create_song")
    Call<SongModel> createsong(@Header("Authorization") String token, @Body RequestBody params);

    @POST("create_folder")
    Call<FolderModel> createfolder(@Header("Authorization") String token, @Body RequestBody params);

    @POST("generate_title")
    Call<GetTitleModel> generateTitle(@Header("Authorization") String token, @Body RequestBody params);

    /**
     * generate and generateTitle share the same token-plus-body shape but map to different
     * response models.
     */
    @POST("generate")
    Call<ChatGpt> generate(@Header("Authorization") String token, @Body RequestBody params);

    /**
     * Unlike the other body methods, the Content-Type header is also supplied by the caller as a
     * separate argument.
     */
    @POST("save_lyric")
    Call<SaveLyrics> savelyrics(@Header("Content-Type") String type, @Header("Authorization") String token, @Body RequestBody params);

    @GET("get_all_ai_lyrics_with_filter")
    Call<HistoryModel> gethistory(@Header("Authorization") String token);

    @GET("get_all_ai_lyrics")
    Call<GetAIList> getaisong(@Header("Authorization") String token);

    @POST("create_songBlock")
    Call<SongBlock> songblock(@Header("Authorization") String token, @Body RequestBody params);

    @DELETE("delete_songBlock/{Id}")
    Call<DelBlock> delblock(@Path("Id") String id, @Header("Authorization") String token);

    @PUT("swap_songBlock/{Id}")
    Call<BlockModel> swapBlock(@Path("Id") String id, @Header("Authorization") String token, @Body RequestBody params);

    @GET("songBlocks/{Id}")
    Call<GetBlock> getblock(@Path("Id") String id, @Header("Authorization") String token);

    /**
     * enableNotification and addDeviceToken map to the same Notification response model.
     */
    @POST("enable_notification")
    Call<Notification> enableNotification(@Header("Authorization") String token, @Body RequestBody params);

    @POST("add_device_token")
    Call<Notification> addDeviceToken(@Header("Authorization") String token, @Body RequestBody params);

    /**
     * This method and getDefinitionsAsNewDic hit the same path with only api_key. They differ only
     * in the element type Gson maps the response array into.
     */
    @GET("definitions?")
    Call<List<ModelforDictionary>> getDefinitions(@Query("api_key") String apiKey);

    @GET("definitions?")
    Call<List<NewDic>> getDefinitionsAsNewDic(@Query("api_key") String apiKey);

    /**
     * count and relationshipTypes are sent as text query values together with api_key; no
     * Authorization header is added.
     */
    @GET("relatedWords?")
    Call<List<ModelDic>> getRelatedWords(@Query("relationshipTypes") String relationshipTypes, @Query("api_key") String apiKey, @Query("count") String count);

    @GET("cancel")
    Call<SubscriptionAlert> cancelSub(@Header("Authorization") String token);

    @GET("beats")
    Call<BeatList> getAllBeat(@Header("Authorization") String loginToken);

    @GET("backTracks")
    Call<GetBeat> getBeat(@Header("Authorization") String loginToken);

    @POST("add_new_backTrack")
    @Multipart
    Call<BeatUploadModel> uploadBeat(@Header("Authorization") String loginToken, @Part("title") RequestBody title, @Part("duration") RequestBody duration, @Part MultipartBody.Part file);
    @POST("create_notebook")
    Call<NoteModel> createnote(@Header("Authorization") String token, @Body RequestBody params);

    @PUT("update_notebook/{Id}")
    Call<UpdateNote> updatenote(@Path("Id") String id, @Header("Authorization") String token, @Body RequestBody params);

    @GET("all_notebooks")
    Call<GetNote> getNote(@Header("Authorization") String token);

    /**
     * Another body-carrying delete; the path has no id, so any selection of backtracks travels in
     * params.
     */
    @HTTP(method = "DELETE", path = "delete_backtracks", hasBody = true)
    Call<DeleteDao> deletebeat(@Header("Authorization") String token, @Body RequestBody params);
    @POST("delete_notebooks")
    Call<DelNote> delNote(@Header("Authorization") String token, @Body RequestBody params);

    @PUT("update_songBlock/{Id}")
    Call<UpdateBlockDec> updatedec(@Path("Id") String id, @Header("Authorization") String token, @Body RequestBody params);

    /**
     * Keep the exact path string; update/title and update_title below are separate routes.
     */
    @PUT("update/backtrack/title/{Id}")
    Call<UpdateSong> updatebeat(@Path("Id") String id, @Header("Authorization") String token, @Body RequestBody params);

    /**
     * Only the token is sent, so it alone tells the server which account to act on.
     */
    @DELETE("delete_account")
    Call<DeleteAccount> deleteacc(@Header("Authorization") String token);

    @PUT("add_to_fav")
    Call<AddFav> addtofav(@Header("Authorization") String token, @Body RequestBody requestBody);

    /**
     * Uses the same multipart pattern as uploadBeat, plus the target id in the path; the audio
     * part carries its own name and filename.
     */
    @Multipart
    @POST("upload_file/{Id}")
    Call<UploadRecordingModel> upload_audio(@Path("Id") String id,@Header("Authorization") String authHeader, @Part("songName") RequestBody name, @Part("songDuration") RequestBody duration, @Part MultipartBody.Part audio);

    @GET("get_recordings/{Id}")
    Call<GetRecording> getRecordings(@Path("Id") String id, @Header("Authorization") String token);

    /**
     * ResponseBody skips the converters and exposes raw bytes; the caller has to read and close
     * it, or the connection is not released.
     */
    @GET("file-data/{Id}")
    Call<ResponseBody> getRecordingFile(@Path("Id") String id, @Header("Authorization") String token);

    @PUT("update/title/{Id}")
    Call<UpdateSong> updateRecordingTitle(@Path("Id") String id, @Header("Authorization") String token, @Body RequestBody params);

    @PUT("update_title/{Id}")
    Call<UpdateSaveAITitle> updatesaveaititle(@Path("Id") String id, @Header("Authorization") String token, @Body RequestBody params);

    /**
     * No id is in the path; which songs move, and where, is carried entirely by params.
     */
    @PUT("move_songs_under_folders")
    Call<UpdateSong> movesong(@Header("Authorization") String token, @Body RequestBody params);


}
