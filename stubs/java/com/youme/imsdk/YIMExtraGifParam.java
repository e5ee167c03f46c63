// Stand-in for a YouMe IM SDK class; the project only names the type.
package com.youme.imsdk;

public class YIMExtraGifParam {
}
