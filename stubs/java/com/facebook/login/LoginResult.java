// Stand-in for the Facebook SDK's LoginResult (a sign-in service, not served here): the token of an
// offline login.
package com.facebook.login;

public class LoginResult {
    final String accessToken;

    LoginResult(String accessToken) {
        this.accessToken = accessToken;
    }
}
