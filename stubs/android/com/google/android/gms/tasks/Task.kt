// Stand-in for Google Play services' Task (com.google.android.gms:play-services-tasks), which the
// Firebase Analytics stand-in returns: an already finished task with its result or its failure.
package com.google.android.gms.tasks

class Task<T>(private val result: T?, private val failure: Exception? = null) {

    fun addOnSuccessListener(listener: (T?) -> Unit): Task<T> {
        if (failure == null) listener(result)
        return this
    }

    fun addOnFailureListener(listener: (Exception) -> Unit): Task<T> {
        failure?.let(listener)
        return this
    }
}
