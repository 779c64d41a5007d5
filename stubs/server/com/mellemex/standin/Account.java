// Stand-in for the app's backend server: everything the backend keeps for one account, in memory.
package com.mellemex.standin;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class Account {
    final String id;
    String email;
    String username;
    String password;
    final String createdAt;
    String deviceToken = "";
    String resetCode;
    final JsonObject notificationSettings = new JsonObject();

    private String planType = "free";
    private String planName = "Free";
    private int wordLimit;
    private int usedWordLimit;

    final Map<String, JsonObject> songs = new LinkedHashMap<>();
    final Map<String, JsonObject> folders = new LinkedHashMap<>();
    /** Folder id to the ids of the songs filed under it, in the order they were added. */
    final Map<String, List<String>> folderSongs = new HashMap<>();
    /** Song id to its blocks, in storyboard order. */
    final Map<String, List<JsonObject>> blocks = new HashMap<>();
    final Map<String, JsonObject> recordings = new LinkedHashMap<>();
    final Map<String, JsonObject> backTracks = new LinkedHashMap<>();
    final Set<String> favouriteBeats = new LinkedHashSet<>();
    final Map<String, JsonObject> lyrics = new LinkedHashMap<>();
    final Map<String, JsonObject> notebooks = new LinkedHashMap<>();
    final Map<String, JsonObject> checkouts = new LinkedHashMap<>();
    final List<String> tokens = new ArrayList<>();

    Account(String id, String email, String username, String password, String createdAt, int wordLimit) {
        this.id = id;
        this.email = email;
        this.username = username;
        this.password = password;
        this.createdAt = createdAt;
        this.wordLimit = wordLimit;
    }

    public String getId() { return id; }
    public String getEmail() { return email; }
    public String getUsername() { return username; }
    public String getPlanType() { return planType; }
    public String getPlanName() { return planName; }
    public int getWordLimit() { return wordLimit; }
    public int getUsedWordLimit() { return usedWordLimit; }

    // Plain setters. The backend stand-in never calls the plan setters itself (its plans never turn
    // paid); only test code does.
    public void setPlanType(String planType) { this.planType = planType; }
    public void setPlanName(String planName) { this.planName = planName; }
    public void setWordLimit(int wordLimit) { this.wordLimit = wordLimit; }
    public void setUsedWordLimit(int usedWordLimit) { this.usedWordLimit = usedWordLimit; }

    /** Read-only views for tests inspecting stored state. */
    public Map<String, JsonObject> songs() { return songs; }
    public Map<String, JsonObject> folders() { return folders; }
    public List<String> folderSongs(String folderId) { return folderSongs.getOrDefault(folderId, new ArrayList<>()); }
    public List<JsonObject> blocks(String songId) { return blocks.getOrDefault(songId, new ArrayList<>()); }
    public Map<String, JsonObject> recordings() { return recordings; }
    public Map<String, JsonObject> backTracks() { return backTracks; }
    public Set<String> favouriteBeats() { return favouriteBeats; }
    public Map<String, JsonObject> lyrics() { return lyrics; }
    public Map<String, JsonObject> notebooks() { return notebooks; }
    public Map<String, JsonObject> checkouts() { return checkouts; }
    public List<String> tokens() { return tokens; }
    public String getDeviceToken() { return deviceToken; }
}
