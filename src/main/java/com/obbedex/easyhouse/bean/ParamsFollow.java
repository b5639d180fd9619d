package com.obbedex.easyhouse.bean;

import java.io.Serializable;

/**
 * Element of ParamsCustom.paramsFollows; nothing in the app fills it yet.
 */
public class ParamsFollow implements Serializable {
	private static final long serialVersionUID = 1L;
}
