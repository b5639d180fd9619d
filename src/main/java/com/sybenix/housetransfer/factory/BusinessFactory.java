/*
 * Lazily creates one TransferNetImpl on the first request and returns that same instance, typed as
 * TransferNetInterface, on every later call.
 */
package com.sybenix.housetransfer.factory;

import android.content.Context;

import com.sybenix.housetransfer.impl.TransferNetImpl;
import com.sybenix.housetransfer.interf.TransferNetInterface;

public class BusinessFactory {
	private static TransferNetInterface netInterface;
	
	public static TransferNetInterface getTransferNetImpl(Context context){
		if(netInterface==null)
			netInterface=new TransferNetImpl();
		return netInterface;
	}
}
