// Stand-in for the channel's SDK; see README.
package com.zqhy.sdk.model;

public class GameDataParams {
    private String username;
    private String token;
    private int serverid;
    private String servername;
    private String role_id;
    private String role_name;
    private int game_level;
    private int op;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setServerid(int serverid) {
        this.serverid = serverid;
    }

    public void setServername(String servername) {
        this.servername = servername;
    }

    public void setRole_id(String role_id) {
        this.role_id = role_id;
    }

    public void setRole_name(String role_name) {
        this.role_name = role_name;
    }

    public void setGame_level(int game_level) {
        this.game_level = game_level;
    }

    public void setOp(int op) {
        this.op = op;
    }

    @Override
    public String toString() {
        return "GameDataParams{username=" + username + ", token=" + token + ", serverid=" + serverid
                + ", servername=" + servername + ", role_id=" + role_id + ", role_name=" + role_name
                + ", game_level=" + game_level + ", op=" + op + "}";
    }
}
