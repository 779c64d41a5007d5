/*
 * Plain Java holder for one USER_SONG row, carrying no Room annotations. The fields are declared
 * in the same order as the full constructor's parameters. Every getter returns its field as it is
 * and every setter stores its argument unchecked, so nothing here enforces the not-null fields or
 * converts any value. A DaoSession handed in through __setDaoSession is kept beside the data.
 */
package com.mellemex.Dao;

/**
 * Entity of table USER_SONG: a song of the current schema. songName and userId must not be null
 * (NOT NULL columns). Dates are kept as java.util.Date and stored as epoch milliseconds.
 */
public class UserSong {

    /**
     * Boxed Long, so the id can be null, unlike a primitive. Unboxing a null id into a long throws
     * NullPointerException.
     */
    private Long id;
    /** Not-null value. */
    private String songName;
    private String spSyncId;
    private String themeName;
    /** Not-null value. */
    private String userId;
    /**
     * Integer, not int, so this may be null. Reading it into an int while it is null throws
     * NullPointerException.
     */
    private Integer zIndex;
    /**
     * The font size is kept as text; no number is parsed here.
     */
    private String fontSize;
    private String fontFace;
    /**
     * The date fields hold the caller's own Date objects, and the getters return the same
     * references. Mutating a returned Date therefore changes this entity too.
     */
    private java.util.Date creationDate;
    /**
     * The four *Data fields are opaque to this class: it stores and returns them without reading
     * their contents.
     */
    private String wordsData;
    private String phrasesData;
    private String rhymesData;
    private String rhymeSectionArrayData;
    private java.util.Date modifiedDate;
    /**
     * Nothing here sets modifiedDate or syncDate automatically; callers must update them on each
     * change or sync.
     */
    private java.util.Date syncDate;
    private String author;
    private String coAuthor;
    private java.util.Date started;
    private java.util.Date finished;
    private String publisher;
    /**
     * key, tempo and bpm are strings too, so a bpm of 120 is stored as the text 120, and nothing
     * checks that it is numeric.
     */
    private String key;
    private String tempo;
    private String bpm;
    private String style;
    private String notes;

    /** Used for active entity operations. */
    private transient DaoSession daoSession;

    /**
     * Empty constructor for building a song field by field; songName and userId stay null until
     * they are set.
     */
    public UserSong() {
    }

    /**
     * Takes every field in declaration order. With 25 positional parameters, many of them String,
     * swapping two arguments still compiles, so callers must keep exactly this order.
     */
    public UserSong(Long id, String songName, String spSyncId, String themeName, String userId, Integer zIndex, String fontSize, String fontFace, java.util.Date creationDate, String wordsData, String phrasesData, String rhymesData, String rhymeSectionArrayData, java.util.Date modifiedDate, java.util.Date syncDate, String author, String coAuthor, java.util.Date started, java.util.Date finished, String publisher, String key, String tempo, String bpm, String style, String notes) {
        this.id = id;
        this.songName = songName;
        this.spSyncId = spSyncId;
        this.themeName = themeName;
        this.userId = userId;
        this.zIndex = zIndex;
        this.fontSize = fontSize;
        this.fontFace = fontFace;
        this.creationDate = creationDate;
        this.wordsData = wordsData;
        this.phrasesData = phrasesData;
        this.rhymesData = rhymesData;
        this.rhymeSectionArrayData = rhymeSectionArrayData;
        this.modifiedDate = modifiedDate;
        this.syncDate = syncDate;
        this.author = author;
        this.coAuthor = coAuthor;
        this.started = started;
        this.finished = finished;
        this.publisher = publisher;
        this.key = key;
        this.tempo = tempo;
        this.bpm = bpm;
        this.style = style;
        this.notes = notes;
    }

    /** called by internal mechanisms, do not call yourself. */
    public void __setDaoSession(DaoSession daoSession) {
        // Stores the session without checking it. The field is transient, so Java serialization
        // would leave it out.
        this.daoSession = daoSession;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /** Not-null value. */
    public String getSongName() {
        return songName;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setSongName(String songName) {
        // The setter itself does not reject null; it stores whatever it is given.
        this.songName = songName;
    }

    public String getSpSyncId() {
        return spSyncId;
    }

    public void setSpSyncId(String spSyncId) {
        this.spSyncId = spSyncId;
    }

    public String getThemeName() {
        return themeName;
    }

    public void setThemeName(String themeName) {
        this.themeName = themeName;
    }

    /** Not-null value. */
    public String getUserId() {
        return userId;
    }

    /** Not-null value; ensure this value is available before it is saved to the database. */
    public void setUserId(String userId) {
        this.userId = userId;
    }

    /**
     * The accessors use a capital Z (ZIndex), while the field is named zIndex.
     */
    public Integer getZIndex() {
        return zIndex;
    }

    public void setZIndex(Integer zIndex) {
        this.zIndex = zIndex;
    }

    public String getFontSize() {
        return fontSize;
    }

    public void setFontSize(String fontSize) {
        this.fontSize = fontSize;
    }

    public String getFontFace() {
        return fontFace;
    }

    public void setFontFace(String fontFace) {
        this.fontFace = fontFace;
    }

    public java.util.Date getCreationDate() {
        return creationDate;
    }

    public void setCreationDate(java.util.Date creationDate) {
        this.creationDate = creationDate;
    }

    public String getWordsData() {
        return wordsData;
    }

    public void setWordsData(String wordsData) {
        this.wordsData = wordsData;
    }

    public String getPhrasesData() {
        return phrasesData;
    }

    public void setPhrasesData(String phrasesData) {
        this.phrasesData = phrasesData;
    }

    public String getRhymesData() {
        return rhymesData;
    }

    public void setRhymesData(String rhymesData) {
        this.rhymesData = rhymesData;
    }

    public String getRhymeSectionArrayData() {
        return rhymeSectionArrayData;
    }

    public void setRhymeSectionArrayData(String rhymeSectionArrayData) {
        this.rhymeSectionArrayData = rhymeSectionArrayData;
    }

    public java.util.Date getModifiedDate() {
        return modifiedDate;
    }

    public void setModifiedDate(java.util.Date modifiedDate) {
        this.modifiedDate = modifiedDate;
    }

    public java.util.Date getSyncDate() {
        return syncDate;
    }

    public void setSyncDate(java.util.Date syncDate) {
        this.syncDate = syncDate;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getCoAuthor() {
        return coAuthor;
    }

    public void setCoAuthor(String coAuthor) {
        this.coAuthor = coAuthor;
    }

    public java.util.Date getStarted() {
        return started;
    }

    public void setStarted(java.util.Date started) {
        this.started = started;
    }

    public java.util.Date getFinished() {
        return finished;
    }

    /**
     * started and finished are independent values; nothing checks that finished comes after
     * started.
     */
    public void setFinished(java.util.Date finished) {
        this.finished = finished;
    }

    public String getPublisher() {
        return publisher;
    }

    public void setPublisher(String publisher) {
        this.publisher = publisher;
    }

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getTempo() {
        return tempo;
    }

    public void setTempo(String tempo) {
        this.tempo = tempo;
    }

    public String getBpm() {
        return bpm;
    }

    public void setBpm(String bpm) {
        this.bpm = bpm;
    }

    public String getStyle() {
        return style;
    }

    public void setStyle(String style) {
        this.style = style;
    }

    public String getNotes() {
        return notes;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

}
