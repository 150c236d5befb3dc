/*
 * Answers use the "answers" node, with one slot per receiving device; each answer is removed from
 * the database once it is read.
 */
package co.rallavia.android.chatandroll.data.firebase

import com.google.firebase.database.FirebaseDatabase

import javax.inject.Inject

class FirebaseSignalingAnswers @Inject constructor(firebaseDatabase: FirebaseDatabase)
    : FirebaseSessionDescriptions(firebaseDatabase, "answers") {

    /**
     * Each answer made to this device, with the id of its sender.
     */
    fun listenForNewAnswers() = listen()
}
