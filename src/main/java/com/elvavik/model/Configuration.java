/*
 * Holds the server configuration, which Gson, as CommonUtils.gson() builds it, fills by field
 * name; the getters only hand the fields out under camel-case names. Keys absent from the reply
 * leave numbers at 0 and strings, lists and the map at null, so callers must expect null lists.
 * The profession map is a LinkedHashMap, so its groups keep the order of the JSON object.
 */
package com.elvavik.model;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * The body of configurations.json, as PrefUtils.getConfig reads it back.
 */
public class Configuration {
    private int video_need_rose;
    private int private_video_rose;
    private int remove_sweetheart_rose_count;
    /**
     * Unlike the other rose amounts this one is a String, so Gson keeps it as text even when the
     * JSON holds a number.
     */
    private String join_team_rose;
    /**
     * Profession groups, each with its professions.
     */
    private LinkedHashMap<String, List<Option>> new_profession;
    private List<Option> salarys;
    private List<Option> provinces;
    private List<Option> ages;
    private List<Option> heights;

    public int getVideoNeedRose() {
        return video_need_rose;
    }

    public int getPrivateVideoRose() {
        return private_video_rose;
    }

    public int getRemoveSweetheartRoseCount() {
        return remove_sweetheart_rose_count;
    }

    public String getJoinTeamRose() {
        return join_team_rose;
    }

    public LinkedHashMap<String, List<Option>> getNewProfession() {
        return new_profession;
    }

    public List<Option> getSalarys() {
        return salarys;
    }

    public List<Option> getProvinces() {
        return provinces;
    }

    public List<Option> getAges() {
        return ages;
    }

    public List<Option> getHeights() {
        return heights;
    }
}
