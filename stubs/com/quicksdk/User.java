// Stand-in for the QuickSDK channel SDK (a sign-in and billing service not served here); its own jar takes this folder's place.
package com.quicksdk;

import android.app.Activity;
import android.util.Log;

import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.UserInfo;

/** Nobody is signed in until a test sets an account. */
public class User {
    private static final User instance = new User();

    private UserInfo account;
    private GameRoleInfo gameRoleInfo;
    private boolean newCreateRole;

    public static User getInstance() {
        return instance;
    }

    /** The account that login signs in; null: login is cancelled. */
    public void setAccount(UserInfo account) {
        this.account = account;
    }

    public void login(Activity activity) {
        if (account == null) {
            QuickSDK.getInstance().loginNotifier.onCancel();
        } else {
            QuickSDK.getInstance().loginNotifier.onSuccess(account);
        }
    }

    public void logout(Activity activity) {
        account = null;
        QuickSDK.getInstance().logoutNotifier.onSuccess();
    }

    public void setGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo, boolean newCreateRole) {
        this.gameRoleInfo = gameRoleInfo;
        this.newCreateRole = newCreateRole;
        Log.i("QuickSDK", "role " + gameRoleInfo.getGameRoleName() + (newCreateRole ? " created" : ""));
    }

    public GameRoleInfo getGameRoleInfo() {
        return gameRoleInfo;
    }

    public boolean isNewCreateRole() {
        return newCreateRole;
    }
}
