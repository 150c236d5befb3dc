/*
 * Bridges Firebase value listeners to RxJava. rxSingleValue reads a node once as a Maybe.
 * rxTakeValues streams a node's values as an Observable and deletes each value after reading it,
 * so the node works as a one-slot mailbox.
 */
package co.rallavia.android.chatandroll.common.extension

import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.GenericTypeIndicator
import com.google.firebase.database.ValueEventListener

import io.reactivex.Maybe
import io.reactivex.Observable

/**
 * One read of this node: its value, or empty when the node is absent.
 */
fun <T : Any> DatabaseReference.rxSingleValue(typeIndicator: GenericTypeIndicator<T>): Maybe<T> =
        Maybe.create { emitter ->
            addListenerForSingleValueEvent(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // getValue can also give null, and that case likewise completes without a
                    // value.
                    val value = if (dataSnapshot.exists()) dataSnapshot.getValue(typeIndicator) else null
                    if (value != null) {
                        emitter.onSuccess(value)
                    } else {
                        emitter.onComplete()
                    }
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    // Denied or failed reads become errors.
                    emitter.onError(databaseError.toException())
                }
            })
        }

/**
 * Each value written at this node, taken off the database once it is read.
 */
fun <T : Any> DatabaseReference.rxTakeValues(valueType: Class<T>): Observable<T> =
        Observable.create { emitter ->
            val listener = addValueEventListener(object : ValueEventListener {
                override fun onDataChange(dataSnapshot: DataSnapshot) {
                    // The value is also null when the removeValue below fires this listener again
                    // on the now empty node, so that event is dropped.
                    val value = dataSnapshot.getValue(valueType) ?: return
                    // The value is deleted before it is emitted, so it is handed out only once; a
                    // value overwritten before the listener sees it is never emitted.
                    this@rxTakeValues.removeValue()
                    emitter.onNext(value)
                }

                override fun onCancelled(databaseError: DatabaseError) {
                    emitter.onError(databaseError.toException())
                }
            })
            emitter.setCancellable { removeEventListener(listener) }
        }
