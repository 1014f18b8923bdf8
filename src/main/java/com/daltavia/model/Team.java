package com.daltavia.model;

import com.daltavia.model.live.BaseLiveModel;

public class Team extends BaseLiveModel {
    public int id;
    public String name;
    /**
     * The current member's role in the team.
     */
    public String role;
    public boolean is_team_member;
    public int total_count;
}
