package com.obbedex.easyhouse.util.ui;

/** Marks a view holder whose View fields ViewInjectorByReflect fills by name. */
public interface UnMixable {
}
