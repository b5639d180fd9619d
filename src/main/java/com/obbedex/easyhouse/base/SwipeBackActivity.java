package com.obbedex.easyhouse.base;

/**
 * Base of the screens that could be closed with a swipe; no swipe library is in the build, so it
 * behaves as BaseActivity and back closes the screen.
 */
public class SwipeBackActivity extends BaseActivity {
}
