/*
 * Stand-in for the app's MobileAppService: the account endpoints (Login, GetUserInfo,
 * PasswordModify, Feedback, GetVersionInfo).
 */
package mobileappservice;

import mobileappservice.MobileAppService.Shape;

final class Account {

    private final Data data;

    Account(Data data) {
        this.data = data;
    }

    void register(MobileAppService service) {
        service.add("Login", Shape.TEXT, this::login);
        service.add("GetUserInfo", Shape.OBJECT, this::userInfo);
        service.add("PasswordModify", Shape.TEXT, this::passwordModify);
        service.add("Feedback", Shape.TEXT, this::feedback);
        service.add("GetVersionInfo", Shape.OBJECT, this::versionInfo);
    }

    /** UserName, Password (MD5 hex): "用户名或密码错误" unless both match. */
    private Object login(Params params) {
        String userName = params.text("UserName");
        String password = params.text("Password");
        String stored = data.getPassword(userName);
        if (stored == null || !stored.equalsIgnoreCase(password)) {
            throw new Failure("用户名或密码错误");
        }
        return "登录成功";
    }

    /** UserName: {"UserName"}. */
    private Object userInfo(Params params) {
        String userName = params.text("UserName");
        if (data.getPassword(userName) == null) {
            throw new Failure("用户不存在");
        }
        return Charts.object("UserName", userName);
    }

    /** UserName, OldPassword, NewPassword (MD5 hex): stores the new one when the old one matches. */
    private Object passwordModify(Params params) {
        String userName = params.text("UserName");
        String oldPassword = params.text("OldPassword");
        String newPassword = params.text("NewPassword");
        String stored = data.getPassword(userName);
        if (stored == null) {
            throw new Failure("用户不存在");
        }
        if (!stored.equalsIgnoreCase(oldPassword)) {
            throw new Failure("原密码错误");
        }
        data.setPassword(userName, newPassword.toLowerCase());
        return "密码修改成功";
    }

    /** UserName, OpinionType, Opinion, Time, AppInfo: kept in Data's feedback list. */
    private Object feedback(Params params) {
        String userName = params.text("UserName");
        String opinionType = params.text("OpinionType");
        String opinion = params.text("Opinion");
        String time = params.text("Time");
        String appInfo = params.text("AppInfo");
        if (data.getPassword(userName) == null) {
            throw new Failure("用户不存在");
        }
        data.addFeedback(new Data.Feedback(userName, opinionType, opinion, time, appInfo));
        return "提交成功";
    }

    /** No parameters: {"VersionCode", "VersionName", "Content"} of the latest version. */
    private Object versionInfo(Params params) {
        Data.Version version = data.version();
        return Charts.object("VersionCode", version.versionCode, "VersionName", version.versionName,
                "Content", version.content);
    }
}
