// Stand-in for a YaYa (Yunva) SDK model class; the project only names the type.
package com.yunva.video.sdk.interfaces.logic.model;

public class UserLoginNotify {
}
