// Stand-in for the UCloud one-click login (UNVS) SDK: the token that the app's server exchanges for the phone number.
package cn.ucloud.unvs.sdk.bean;

public class TokenBean {
    private final String token;

    public TokenBean(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }
}
