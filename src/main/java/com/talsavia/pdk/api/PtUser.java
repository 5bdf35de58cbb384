/*
 * Holds a user's uuid, name, signature and signature type. The constructor is private, so
 * instances come only from fromJson, which reads a JSON reply, or from a Parcel via CREATOR.
 * Parcel writes and reads the four strings in the same fixed order, and toQueryString formats only
 * the name and uuid.
 */
package com.talsavia.pdk.api;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;
import org.json.JSONObject;

public class PtUser implements Parcelable {
    private String uuid;
    private String userName;
    private String sign;
    private String signType;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Write order must match the read order in createUser: uuid, userName, sign, signType.
        parcel.writeString(uuid);
        parcel.writeString(userName);
        parcel.writeString(sign);
        parcel.writeString(signType);
    }

    public String getUuid() {
        return uuid;
    }

    public String getUserName() {
        return userName;
    }

    protected String getSign () {
        return sign;
    }

    protected String getSignType() {
        return signType;
    }

    private PtUser(String uuid, String userName, String sign, String signType) {
        this.uuid = uuid;
        this.userName = userName;
        this.sign = sign;
        this.signType = signType;
    }

    public static final Creator<PtUser> CREATOR = new Creator<PtUser>() {
        @Override
        public PtUser[] newArray(int size) {
            return createUserArray(size);
        }

        @Override
        public PtUser createFromParcel(Parcel parcel) {
            return createUser(parcel);
        }

        public PtUser createUser(Parcel parcel) {
            // Arguments are evaluated left to right, so the four reads fill uuid, userName, sign
            // and signType in order.
            return new PtUser(parcel.readString(),parcel.readString(),parcel.readString(),parcel.readString());
        }

        public PtUser[] createUserArray(int size) {
            return new PtUser[size];
        }
    };

    protected static PtUser fromJson(String jsonStr) {
        PtUser user = null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            // getString throws on a missing key, so if any of the four keys is absent the method
            // returns null instead of a partial user.
            String uuid = json.getString("uuid");
            String userName = json.getString("user_name");
            String signType = json.getString("sign_type");
            String sign = json.getString("sign");
            user = new PtUser(uuid, userName, sign, signType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return user;
    }

    /**
     * Builds the query string of user name and uuid.
     */
    protected static String toQueryString(PtUser user) {
        // For example, name "a b" and uuid "7" give "user_name=a b&uuid=7".
        String user_name = "user_name=" + user.getUserName();
        String uuid = "&uuid=" + user.getUuid();
        return user_name + uuid;
    }
}
