// Stand-in for a YouMe IM SDK internal class; the project only names the type.
package com.youme.imsdk.internal;

public class NewMessageNotifyObj {
}
