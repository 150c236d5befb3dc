/*
 * Injectable holder of the FirebaseDatabase, with no members of its own.
 */
package co.rallavia.android.chatandroll.data.firebase

import com.google.firebase.database.FirebaseDatabase

import javax.inject.Inject

class FirebaseSignalingBlockedDisconnect @Inject constructor(private val firebaseDatabase: FirebaseDatabase)
