package com.obbedex.easyhouse.bean;

import java.io.Serializable;

/**
 * Slot of SerializableData; nothing in the app fills it yet.
 */
public class UserData implements Serializable {
	private static final long serialVersionUID = 1L;
}
