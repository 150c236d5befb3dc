/*
 * Application class that holds the Dagger root component, built lazily on first request, and keeps
 * the user's name and gender in the companion for later writes. Screens reach the component
 * through getApplicationComponent, which goes through the application context, so any Context
 * works.
 */
package co.rallavia.android.chatandroll.app

import android.app.Application
import android.content.Context

import co.rallavia.android.chatandroll.helper.SharedPrefHelper

class App : Application() {

    /**
     * Built on first use and kept for the life of the application.
     */
    private val applicationComponent: ApplicationComponent by lazy {
        DaggerApplicationComponent.builder()
                .applicationModule(ApplicationModule(this))
                .build()
    }

    companion object Factory {
        /**
         * Name and gender of this device's user, as loaded from the preferences by loadNameAndGender.
         */
        var name: String = ""
        var gender: String = ""

        /**
         * Must run before FirebaseSignalingOnline puts this device online, because that write
         * copies these fields; until then both are empty.
         */
        fun loadNameAndGender(sharedPrefHelper: SharedPrefHelper) {
            name = sharedPrefHelper.getString("name")
            gender = sharedPrefHelper.getString("gender")
        }

        operator fun get(context: Context): App = context.applicationContext as App

        fun getApplicationComponent(context: Context): ApplicationComponent =
                get(context).applicationComponent
    }
}
