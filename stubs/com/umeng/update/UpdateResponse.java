// Stand-in for Umeng update's description of a new version (not served by any registry); never made here, since no update is ever offered.
package com.umeng.update;

public class UpdateResponse {
}
