/*
 * Generic callback that maps an argument of type Args to a Result.
 */
package com.obbedex.easyhouse.base;

public interface CallBackHandler<Args, Result> {
	Result onExecute(Args args);
}
