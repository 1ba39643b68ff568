/*
 * Receives calls from page JavaScript through callHandler, which picks an action from the function
 * name and treats the second string as that action's data. Pay and role-info requests are parsed
 * from JSON into QuickSDK OrderInfo and GameRoleInfo objects, then passed with the activity to
 * Payment or User. Login and logout go straight to User. The listener given to the constructor
 * also serves as the activity these SDK calls need, so it must be a MainActivity. When parsing
 * fails, the error is logged and the SDK call is skipped.
 */
package app.sdk.bridge;

import android.util.Log;
import android.webkit.JavascriptInterface;

import com.mygame.cachewebview.MainActivity;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * description: js 调 Java的桥梁,这里通过 args[0]判断：调用方法--args[1]：传参数
 */
public class JsBridge {

    /**
     * Empty marker type; the bridge only stores it and casts it to MainActivity when it handles a
     * call.
     */
    public interface ResultCallback {
    }

    public ResultCallback listener;

    public JsBridge(ResultCallback listener) {
        this.listener = listener;
    }

    @JavascriptInterface
    public void callHandler(String functionName,String data) {
        // The cast runs on every call, before the name is checked, so a listener that is not a
        // MainActivity throws ClassCastException even for unknown names.
        final MainActivity mainActivity = (MainActivity)listener;
        switch (functionName) {
            case "pay":
                //渠道支付
                String str[] = data.split("#TLP#");
                // data must have the form roleJson#TLP#orderJson, with the role part first and the
                // order part second, e.g. {"serverID":"1",...}#TLP#{"cpOrderID":"A1",...}.
                String orderInfo = str[1];
                String roleInfo = str[0];
                JSONObject jsonObject;
                OrderInfo order;
                GameRoleInfo gameRoleInfo;
                try {
                    jsonObject = new JSONObject(orderInfo);
                    order = new OrderInfo();
                    order.setCpOrderID(jsonObject.getString("cpOrderID"));
                    order.setGoodsName(jsonObject.getString("goodsName"));
                    // count and amount are read as strings and must hold decimal integers, so "3"
                    // becomes 3.
                    order.setCount(Integer.parseInt(jsonObject.getString("count")));
                    order.setAmount(Integer.parseInt(jsonObject.getString("amount")));
                    order.setGoodsID(jsonObject.getString("goodsID"));
                    order.setGoodsDesc(jsonObject.getString("goodsdesc"));        //商品描述
                    order.setPrice(0.10);                  //价格
                    order.setExtrasParams(jsonObject.getString("extrasParams"));

                    jsonObject = new JSONObject(roleInfo);
                    gameRoleInfo = new GameRoleInfo();
                    gameRoleInfo.setServerID(jsonObject.getString("serverID"));    //服务器ID,请以字符串类型传入
                    gameRoleInfo.setServerName(jsonObject.getString("serverName"));  //服务器名,请以字符串类型传入
                    gameRoleInfo.setGameRoleName(jsonObject.getString("gameRoleName"));  //角色名,请以字符串类型传入
                    gameRoleInfo.setGameRoleID(jsonObject.getString("gameRoleID"));    //角色ID,请以字符串类型传入
                    gameRoleInfo.setGameUserLevel(jsonObject.getString("gameRoleLevel"));     //角色等级,请以字符串类型传入
                    gameRoleInfo.setVipLevel(jsonObject.getString("vipLevel"));        //VIPLevel,请以字符串类型传入
                    gameRoleInfo.setGameBalance(jsonObject.getString("gameRoleBalance")); //游戏币余额,请以字符串类型传入
                    gameRoleInfo.setPartyName(jsonObject.getString("partyName"));      //帮派名
                    // Reached only when both JSON objects parsed and every key was present; a
                    // missing key throws JSONException and no payment is started.
                    Payment.getInstance().pay(mainActivity, order, gameRoleInfo);
                } catch (JSONException e) {
                    Log.e("JSONException", "json转换失败");
                }
                // Logged whether or not the payment call was made.
                Log.i("MainActivity", "quickSdk---支付");
                break;
            case "login":
                //渠道登录
                User.getInstance().login(mainActivity);
                Log.i("MainActivity", "quickSdk---登录");
                break;
            case "roleInfo":
                //角色信息
                GameRoleInfo userRoleInfo;
                try {
                    // Unlike pay, data here is a single JSON object with no separator.
                    JSONObject role = new JSONObject(data);
                    String gameRoleLevel = role.getString("gameRoleLevel");
                    String roleCreateTime = role.getString("roleCreateTime");
                    boolean newCreateRole = role.getBoolean("newCreateRole");
                    //设置用户角色信息
                    userRoleInfo = new GameRoleInfo();
                    // serverID is read with getInt, so it must be numeric or a numeric string, and
                    // it is turned back into a string: 12 becomes "12".
                    userRoleInfo.setServerID(String.valueOf(role.getInt("serverID")));    //服务器ID,请以字符串类型传入
                    userRoleInfo.setServerName(role.getString("serverName"));  //服务器名,请以字符串类型传入
                    userRoleInfo.setGameRoleName(role.getString("gameRoleName"));  //角色名,请以字符串类型传入
                    userRoleInfo.setGameRoleID(role.getString("gameRoleID"));    //角色ID,请以字符串类型传入
                    userRoleInfo.setVipLevel(role.getString("vipLevel"));     //vip
                    userRoleInfo.setGameBalance(role.getString("gameRoleBalance"));//游戏币余额,请以字符串类型传入
                    userRoleInfo.setGameUserLevel(gameRoleLevel);//角色等级
                    userRoleInfo.setPartyName(role.getString("partyName"));  //帮派
                    userRoleInfo.setRoleCreateTime(roleCreateTime);      //角色创建时间
                    userRoleInfo.setPartyId(role.getString("partyId"));   //帮派id
                    userRoleInfo.setGameRoleGender(role.getString("gameRoleGender"));//性别
                    userRoleInfo.setGameRolePower(role.getString("gameRolePower")); //角色战力
                    userRoleInfo.setPartyRoleId(role.getString("partyRoleId"));//角色帮派中的id
                    userRoleInfo.setPartyRoleName(role.getString("partyRoleName")); //角色帮派中的名称
                    userRoleInfo.setProfessionId(role.getString("professionId"));//角色职业id
                    userRoleInfo.setProfession(role.getString("profession"));//角色职业名称
                    // Not read from the JSON; this fixed text is always set.
                    userRoleInfo.setFriendlist("无");//关系
                    // newCreateRole tells the SDK whether this role was just created. The call is
                    // skipped if any field above failed to parse.
                    User.getInstance().setGameRoleInfo(mainActivity, userRoleInfo,newCreateRole);
                } catch (JSONException e) {
                    Log.e("JSONException", "json转换失败");
                }
                break;
            case "logout":
                //渠道登出
                User.getInstance().logout(mainActivity);
                Log.i("MainActivity", "quickSdk---登出");
                break;
        }
    }
}
