package co.rallavia.android.chatandroll.data.model

/**
 * A device's record: under "active_devices" while it is online, under "blocked_devices" for a
 * block (uid = the blocked device, status = the reason).
 */
data class RouletteConnectionFirebase(val inCall: Boolean = false,
                                      val name: String = "",
                                      val gender: String = "",
                                      val isRequestReconnect: Boolean = false,
                                      val uid: String = "",
                                      val status: String = "")
