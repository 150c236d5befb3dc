/*
 * Process-wide mutable values shared by screens and Firebase classes; CURRENT_DEVICE_UUID supplies
 * the device id used in every signaling path.
 */
package co.rallavia.android.chatandroll

/**
 * This device's id, read from the preferences ("myid") by NameActivity; "id" until then.
 */
var CURRENT_DEVICE_UUID: String = "id"

var myUid: String = "Constants"

/**
 * Id of the partner of the current call, stored by a block.
 */
var otherUid: String = ""

/**
 * Reason of a block, set by BlockcActivity before it stores the block.
 */
var ISSUE: String = "issue"
