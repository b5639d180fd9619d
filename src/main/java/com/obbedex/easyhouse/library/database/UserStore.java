package com.obbedex.easyhouse.library.database;

import android.database.Cursor;

import com.fenbenor.library.EEncryption;
import com.obbedex.easyhouse.MyApplication;
import com.obbedex.easyhouse.bean.User;
import com.obbedex.easyhouse.library.db.DataStore;
import com.obbedex.easyhouse.library.model.GlobalState;
import com.obbedex.easyhouse.library.model.UserInfo;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Table;

/**
 * The signed-in account, stored in table user: one row, B's bean.User (MyApplication.getUser_2(),
 * password encrypted with EEncryption) with A's columns beside it (Account). Table system lists
 * the accounts signed in, the last row the latest.
 */
public class UserStore {
	/** The login screen's database; A's raw queries here go through it. */
	public static DatabaseManager db;

	@Table(name = "user")
	private static class Account {
		@Id(column = "LID")
		int LID;
		String userId;
		String userName;
		String password;
		int logining;
		int areasInstalled;
		String areaId;
		String lockPattern;
		String lockPageImage;
	}

	@Table(name = "system")
	private static class SystemRow {
		@Id(column = "LID")
		int LID;
		String userId;
	}

	static void createTables() {
		fdb().findAllBySql(User.class, "SELECT * FROM user WHERE 0");
		fdb().findAllBySql(Account.class, "SELECT * FROM user WHERE 0");
		fdb().findAllBySql(SystemRow.class, "SELECT * FROM system WHERE 0");
	}

	/** A stored account of this user name, or an app_log row of this action (e.g. the guide key). */
	public static boolean exists(String name) {
		Cursor cursor = db().query("SELECT 1 FROM user WHERE userName=? UNION SELECT 1 FROM app_log WHERE action=?",
				new String[] { name, name });
		try {
			return cursor.moveToFirst();
		} finally {
			cursor.close();
		}
	}

	/** The stored account of this name and password (null if none); it becomes MyApplication's user too. */
	public static UserInfo findUser(String userName, String password) {
		for (Account account : fdb().findAll(Account.class)) {
			if (userName.equals(account.userName) && password.equals(EEncryption.Decrypt(account.password))) {
				for (User user : fdb().findAll(User.class)) {
					if (user.getLID() == account.LID) {
						user.setPassword(password);
						MyApplication.setUser(user);
						return toUserInfo(account, user);
					}
				}
			}
		}
		return null;
	}

	/** Writes the user's A columns: logining (= loginFlag), areasInstalled, areaId, lockPattern, lockPageImage. */
	public static void update(UserInfo user) {
		Account account = account(user.userId);
		if (account != null) {
			account.logining = user.loginFlag;
			account.areasInstalled = user.areasInstalled;
			account.areaId = user.areaId;
			account.lockPattern = user.lockPattern;
			account.lockPageImage = user.lockPageImage;
			fdb().update(account);
		}
	}

	/** Records the sign-in: a system row and an app_log "login" row. */
	public static void save(UserInfo user) {
		SystemRow row = new SystemRow();
		row.userId = user.userId;
		fdb().save(row);
		DataStore.log("login");
	}

	/**
	 * After a server login: the record (reply of usercheck login) becomes the one user row
	 * (password encrypted, logining 1; the lock and area kept when it is the same user), B's
	 * MyApplication user and UserInfo.currentUser; then save() records the sign-in.
	 */
	public static void signIn(User record, String userName, String password) {
		Account old = account(record.getUserId());
		if (record.getUserName() == null || record.getUserName().length() == 0) {
			record.setUserName(userName);
		}
		record.setPassword(EEncryption.Encrypt(password));
		fdb().deleteAll(User.class);
		fdb().save(record);
		Account account = account(record.getUserId());
		boolean hasCity = record.getCityCode() != null && record.getCityCode().length() > 0;
		account.logining = 1;
		account.areaId = old != null ? old.areaId : record.getCityCode();
		account.areasInstalled = old != null ? old.areasInstalled : hasCity ? 1 : 0;
		account.lockPattern = old != null ? old.lockPattern : null;
		account.lockPageImage = old != null ? old.lockPageImage : null;
		fdb().update(account);
		record.setLID(account.LID);
		record.setPassword(password);
		MyApplication.setUser(record);
		UserInfo.currentUser = toUserInfo(account, record);
		save(UserInfo.currentUser);
	}

	/** The server's record of the signed-in user (profile, stats, VIP state) into the user row, MyApplication's user and UserInfo.currentUser. */
	public static void refresh(User record) {
		User user = MyApplication.getUser_2();
		user.setRealName(record.getRealName());
		user.setMobile(record.getMobile());
		user.setEmail(record.getEmail());
		user.setCityCode(record.getCityCode());
		user.setAvatar(record.getAvatar());
		user.setCompany(record.getCompany());
		user.setStore(record.getStore());
		user.setIdCard(record.getIdCard());
		user.setVip(record.isVip());
		user.setVipExpireTime(record.getVipExpireTime());
		user.setHouseReadilyCount(record.getHouseReadilyCount());
		user.setCustomerCount(record.getCustomerCount());
		user.setOwnerHouseCount(record.getOwnerHouseCount());
		if (user.getLID() != 0) {
			User row = (User) user.clone();
			row.setPassword(EEncryption.Encrypt(user.getPassword()));
			fdb().update(row);
		}
		// a reply that comes after a logout has no signed-in user to show
		if (UserInfo.currentUser != null) {
			profile(user, UserInfo.currentUser);
		}
	}

	/** The user's city chosen: areaId = the city code, areasInstalled = 1, and it is the user's cityCode (refresh writes it to the user row and UserInfo). */
	public static void setArea(String cityCode) {
		UserInfo.currentUser.areaId = cityCode;
		UserInfo.currentUser.areasInstalled = 1;
		update(UserInfo.currentUser);
		MyApplication.getUser_2().setCityCode(cityCode);
		refresh(MyApplication.getUser_2());
	}

	/** A new password of the signed-in user, after the server took it. */
	public static void setPassword(String password) {
		Account account = account(UserInfo.currentUser.userId);
		if (account != null) {
			account.password = EEncryption.Encrypt(password);
			fdb().update(account);
		}
		MyApplication.getUser_2().setPassword(password);
		UserInfo.currentUser.password = password;
	}

	/** Whether the stored account of this user name has a gesture lock. */
	public static boolean hasLockPattern(String userName) {
		for (Account account : fdb().findAll(Account.class)) {
			if (account.userName != null && account.userName.equals(userName)) {
				return account.lockPattern != null && account.lockPattern.length() > 0;
			}
		}
		return false;
	}

	private static UserInfo toUserInfo(Account account, User user) {
		UserInfo info = new UserInfo();
		info.userId = account.userId;
		info.userName = account.userName;
		info.password = user.getPassword();
		info.loginFlag = info.logining = account.logining;
		info.areasInstalled = account.areasInstalled;
		info.areaId = account.areaId;
		info.lockPattern = account.lockPattern;
		info.lockPageImage = account.lockPageImage;
		info.authKey = info.authToken = user.getAuth();
		profile(user, info);
		return info;
	}

	private static void profile(User user, UserInfo info) {
		info.realName = user.getRealName();
		info.mobile = user.getMobile();
		info.email = user.getEmail();
		info.cityCode = user.getCityCode();
		info.cityId = user.getCityCode();
		GlobalState.settings.cityCode = GlobalState.areaRoot.rootId = user.getCityCode();
		info.avatar = user.getAvatar();
		info.company = user.getCompany();
		info.store = user.getStore();
		info.idCard = user.getIdCard();
		info.vip = user.isVip();
		info.vipExpireTime = user.getVipExpireTime();
		info.houseReadilyCount = user.getHouseReadilyCount();
		info.customerCount = user.getCustomerCount();
		info.ownerHouseCount = user.getOwnerHouseCount();
	}

	private static Account account(String userId) {
		for (Account account : fdb().findAll(Account.class)) {
			if (account.userId != null && account.userId.equals(userId)) {
				return account;
			}
		}
		return null;
	}

	private static DatabaseManager db() {
		if (db == null) {
			db = DatabaseManager.getInstance();
		}
		return db;
	}

	private static FinalDb fdb() {
		return MyApplication.getFinalDb();
	}
}
