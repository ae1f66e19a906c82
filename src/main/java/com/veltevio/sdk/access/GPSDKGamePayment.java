/*
 * Order data the game fills in and passes to buy; every field is public and unchecked.
 */
package com.veltevio.sdk.access;

public class GPSDKGamePayment {
    public String mItemName;
    public float mItemPrice;
    public String mSerialNumber;
    public String mServerId;
    public String mServerName;
    public String mPlayerId;
    public String mPlayerNickName;
}
