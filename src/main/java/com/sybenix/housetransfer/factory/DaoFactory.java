/*
 * Keeps one lazily created instance each of AreaDao, PhoneNumberDao and HouseCacheofuserDao. Each
 * is built with the context from the first request for that type and returned unchanged
 * afterwards. Each getter checks and creates its DAO independently, so requesting one DAO never
 * builds the others.
 */
package com.sybenix.housetransfer.factory;

import android.content.Context;

import com.sybenix.housetransfer.dao.AreaDao;
import com.sybenix.housetransfer.dao.HouseCacheofuserDao;
import com.sybenix.housetransfer.dao.PhoneNumberDao;

public class DaoFactory {
	private static AreaDao areaDao;
	
	private static PhoneNumberDao phoneNumberDao;
	
	private static HouseCacheofuserDao houseCacheofuserDao;

	public static AreaDao getAreaDao(Context context){
		if(areaDao==null)
			areaDao=new AreaDao(context);
		return areaDao;
	}
	
	public static PhoneNumberDao getPhoneNumberDao(Context context){
		if(phoneNumberDao==null)
			phoneNumberDao=new PhoneNumberDao(context);
		return phoneNumberDao;
	}
	
	public static HouseCacheofuserDao getHouseCacheofuserDao(Context context){
		if(houseCacheofuserDao==null)
			houseCacheofuserDao=new HouseCacheofuserDao(context);
		return houseCacheofuserDao;
	}
	
}
