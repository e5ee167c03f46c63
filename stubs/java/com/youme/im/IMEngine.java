// Stand-in for the YouMe IM engine class; the project only names its IntegerVal type.
package com.youme.im;

public class IMEngine {
	public static class IntegerVal {
	}
}
