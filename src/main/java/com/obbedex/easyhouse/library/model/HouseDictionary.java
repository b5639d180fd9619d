package com.obbedex.easyhouse.library.model;

import com.obbedex.easyhouse.bean.AppData;

/**
 * Names and codes of the house and customer pickers: the same lists as bean.AppData. Names that
 * mean one list point at one array. Range tables go Names/StartCodes/EndCodes by index.
 */
public class HouseDictionary {
	// Build type: codes "1".."7", so buildTypes[code - 1] is the name.
	public static String[] buildTypeNames = AppData.buildType_name;
	public static String[] buildTypeCodes = AppData.buildType_code;
	public static String[] buildTypes = buildTypeNames;

	// Orientation, property right, furniture, decoration: the code is the index.
	public static String[] towardsNames = AppData.towards_name;
	public static String[] towardsCodes = AppData.towards_code;
	public static String[] towards = towardsNames;
	public static String[] rightNames = AppData.houseRight_name;
	public static String[] rightCodes = AppData.houseRight_code;
	public static String[] houseRights = rightNames;
	public static String[] houseRightNames = rightNames;
	public static String[] furnNames = AppData.furn_name;
	public static String[] furnCodes = AppData.furn_code;
	public static String[] furnitures = furnNames;
	public static String[] fitmentNames = AppData.fitment_name;
	public static String[] fitmentCodes = AppData.fitment_code;
	public static String[] fitments = fitmentNames;

	// Rooms and halls: index i is the count i ("5" = five or more).
	public static String[] roomNames = AppData.roomNum;
	public static String[] hallNames = AppData.hallNum;
	public static String[] roomNums = roomNames;
	public static String[] hallNums = hallNames;
	public static String[] roomHallCodes = AppData.roomType_data;
	public static String[] roomCodes = roomHallCodes;

	public static String[] yearNames = AppData.year;
	public static String[] yearCodes = AppData.year_data;
	public static String[] monthNames = AppData.month;
	public static String[] monthCodes = AppData.month_data;

	// Area in ㎡: houses, shops, small-right and other; other* for villas, offices and plants.
	public static String[] areaRangeNames = AppData.gallery_areaNum_1;
	public static String[] areaRangeStartCodes = AppData.gallery_areaNum_1_data1;
	public static String[] areaRangeEndCodes = AppData.gallery_areaNum_1_data2;
	public static String[] otherAreaRangeNames = AppData.gallery_areaNum_2;
	public static String[] otherAreaRangeStartCodes = AppData.gallery_areaNum_2_data1;
	public static String[] otherAreaRangeEndCodes = AppData.gallery_areaNum_2_data2;

	// Rent in 元/月.
	public static String[] rentPriceNames = AppData.gallery_rent_price_1b;
	public static String[] rentPriceStartCodes = AppData.gallery_rent_price_1_data1;
	public static String[] rentPriceEndCodes = AppData.gallery_rent_price_1_data2;
	public static String[] otherRentPriceNames = AppData.gallery_rent_price_2;
	public static String[] otherRentPriceStartCodes = AppData.gallery_rent_price_2_data1;
	public static String[] otherRentPriceEndCodes = AppData.gallery_rent_price_2_data2;

	// First payment in 元.
	public static String[] firstPaymentNames = AppData.down_payment_1;
	public static String[] firstPaymentStartCodes = AppData.down_payment_1_data1;
	public static String[] firstPaymentEndCodes = AppData.down_payment_1_data2;
	public static String[] otherFirstPaymentNames = firstPaymentNames;
	public static String[] otherFirstPaymentStartCodes = firstPaymentStartCodes;
	public static String[] otherFirstPaymentEndCodes = firstPaymentEndCodes;

	// Sale price in 元 by city level: 0 city, 1 county, 2 town.
	public static String[] salePriceNames0 = AppData.sellText1;
	public static String[] salePriceStartCodes0 = AppData.sellPrice1A;
	public static String[] salePriceEndCodes0 = AppData.sellPrice1B;
	public static String[] salePriceNames1 = AppData.sellText2;
	public static String[] salePriceStartCodes1 = AppData.sellPrice2A;
	public static String[] salePriceEndCodes1 = AppData.sellPrice2B;
	public static String[] salePriceNames2 = AppData.sellText3;
	public static String[] salePriceStartCodes2 = AppData.sellPrice3A;
	public static String[] salePriceEndCodes2 = AppData.sellPrice3B;
	// The tables in use; ActivityCreateCustom sets them from the user's city level.
	public static String[] salePriceNames = salePriceNames0;
	public static String[] salePriceStartCodes = salePriceStartCodes0;
	public static String[] salePriceEndCodes = salePriceEndCodes0;
	public static String[] otherSalePriceNames = salePriceNames0;
	public static String[] otherSalePriceStartCodes = salePriceStartCodes0;
	public static String[] otherSalePriceEndCodes = salePriceEndCodes0;

	/** Id of the customer last saved as a draft. */
	public static String draftCustomId;
	/** Id of the house last saved as a draft. */
	public static String lastSavedHouseId;
	/** Cache folder that clearing local data deletes. */
	public static String cacheDir = AppData.PIC_CACHE;
	/** Set after local data is cleared: the app starts again from the launcher. */
	public static boolean needRestart;
}
