/*
 * Plain holder with no persistence annotations: a Long key, two Integer fields and ten String
 * columns named after moods, each with a getter and setter. Every field uses a boxed type, so any
 * of them can be null, e.g. a row with no entry for one mood.
 */
package com.mellemex.Dao;

/**
 * Entity of table ZPHRASES: one row of mood phrases, one column per mood. Same shape as Words.
 */
public class Phrases {

    /**
     * Boxed, so it stays null until setId or the full constructor gives it a value; the empty
     * constructor leaves every field null.
     */
    private Long id;
    private Integer zEnt;
    private Integer zOpt;
    private String ZJOY;
    private String ZLOVE;
    private String ZINDEX;
    private String ZSILLY;
    private String ZSAD;
    private String ZHOPE;
    private String ZDESIRE;
    private String ZFEAR;
    private String ZHATE;
    private String ZANGER;

    public Phrases() {
    }

    /**
     * Arguments follow field order. All ten mood values are Strings, so passing them out of order
     * still compiles and silently fills the wrong field, e.g. ZINDEX sits third among them,
     * between ZLOVE and ZSILLY.
     */
    public Phrases(Long id, Integer zEnt, Integer zOpt, String ZJOY, String ZLOVE, String ZINDEX, String ZSILLY, String ZSAD, String ZHOPE, String ZDESIRE, String ZFEAR, String ZHATE, String ZANGER) {
        this.id = id;
        this.zEnt = zEnt;
        this.zOpt = zOpt;
        this.ZJOY = ZJOY;
        this.ZLOVE = ZLOVE;
        this.ZINDEX = ZINDEX;
        this.ZSILLY = ZSILLY;
        this.ZSAD = ZSAD;
        this.ZHOPE = ZHOPE;
        this.ZDESIRE = ZDESIRE;
        this.ZFEAR = ZFEAR;
        this.ZHATE = ZHATE;
        this.ZANGER = ZANGER;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    /**
     * The getter name capitalizes the field zEnt as ZEnt; getZOpt does the same for zOpt.
     */
    public Integer getZEnt() {
        return zEnt;
    }

    public void setZEnt(Integer zEnt) {
        this.zEnt = zEnt;
    }

    public Integer getZOpt() {
        return zOpt;
    }

    public void setZOpt(Integer zOpt) {
        this.zOpt = zOpt;
    }

    public String getZJOY() {
        return ZJOY;
    }

    public void setZJOY(String ZJOY) {
        this.ZJOY = ZJOY;
    }

    public String getZLOVE() {
        return ZLOVE;
    }

    public void setZLOVE(String ZLOVE) {
        this.ZLOVE = ZLOVE;
    }

    public String getZINDEX() {
        return ZINDEX;
    }

    public void setZINDEX(String ZINDEX) {
        this.ZINDEX = ZINDEX;
    }

    public String getZSILLY() {
        return ZSILLY;
    }

    public void setZSILLY(String ZSILLY) {
        this.ZSILLY = ZSILLY;
    }

    public String getZSAD() {
        return ZSAD;
    }

    public void setZSAD(String ZSAD) {
        this.ZSAD = ZSAD;
    }

    public String getZHOPE() {
        return ZHOPE;
    }

    public void setZHOPE(String ZHOPE) {
        this.ZHOPE = ZHOPE;
    }

    public String getZDESIRE() {
        return ZDESIRE;
    }

    public void setZDESIRE(String ZDESIRE) {
        this.ZDESIRE = ZDESIRE;
    }

    public String getZFEAR() {
        return ZFEAR;
    }

    public void setZFEAR(String ZFEAR) {
        this.ZFEAR = ZFEAR;
    }

    public String getZHATE() {
        return ZHATE;
    }

    public void setZHATE(String ZHATE) {
        this.ZHATE = ZHATE;
    }

    public String getZANGER() {
        return ZANGER;
    }

    public void setZANGER(String ZANGER) {
        this.ZANGER = ZANGER;
    }

}
