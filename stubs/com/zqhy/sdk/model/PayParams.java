// Stand-in for the channel's SDK; see README.
package com.zqhy.sdk.model;

public class PayParams {
    public String extendsinfo;
    public String username;
    public String token;
    public int serverid;
    public float amount;
    public String role_id;
    public String role_name;
    public String product_name;
    public String sign;
    public String servername;
    public String out_trade_no;

    @Override
    public String toString() {
        return "PayParams{extendsinfo=" + extendsinfo + ", username=" + username + ", token=" + token
                + ", serverid=" + serverid + ", amount=" + amount + ", role_id=" + role_id + ", role_name=" + role_name
                + ", product_name=" + product_name + ", sign=" + sign + ", servername=" + servername
                + ", out_trade_no=" + out_trade_no + "}";
    }
}
