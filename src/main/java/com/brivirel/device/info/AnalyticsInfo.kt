package com.brivirel.device.info

import android.app.Application
import com.adjust.sdk.ActivityHandler
import com.adjust.sdk.ActivityState
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustInstance
import com.adjust.sdk.Util
import com.brivirel.android.AppContext
import timber.log.Timber
import java.lang.reflect.Field

object AnalyticsInfo {

    private val application: Application = AppContext.app

    /**
     * Gets adjust user ID from the running Adjust instance, falling back to the stored activity state.
     *
     * @return adjust UUID
     */
    val adjustAndroidUuid: String?
        get() = readAdjustUuid() ?: readStoredUuid()

    /**
     * Follows activityHandler, then activityState, then uuid on the live default instance. A
     * missing field, a null link or a non-String uuid throws, which is logged and gives null, so
     * the getter falls back to readStoredUuid.
     */
    private fun readAdjustUuid(): String? {
        return try {
            val defaultInstance = Adjust.getDefaultInstance()
            val activityHandlerField =
                findDeclaredField(AdjustInstance::class.java, "activityHandler")
            // setAccessible lets Field.get read non-public fields; without it that read throws
            // IllegalAccessException.
            activityHandlerField.isAccessible = true
            val activityHandler = activityHandlerField[defaultInstance]
            val activityStateField =
                findDeclaredField(ActivityHandler::class.java, "activityState")
            activityStateField.isAccessible = true
            val activityState = activityStateField[activityHandler]
            val uuidField = findDeclaredField(ActivityState::class.java, "uuid")
            uuidField.isAccessible = true
            uuidField[activityState] as String
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Reads the activity state persisted in the AdjustIoActivityState file. A null result returns
     * null without logging; any exception is logged and also gives null.
     */
    private fun readStoredUuid(): String? {
        return try {
            val error = "Activity state"
            val fileName = "AdjustIoActivityState"
            val activityState = Util.readObject(
                application,
                fileName,
                error,
                ActivityState::class.java
            )
            if (activityState != null) {
                val uuidField = findDeclaredField(ActivityState::class.java, "uuid")
                uuidField.isAccessible = true
                uuidField[activityState] as String
            } else {
                null
            }
        } catch (e: Exception) {
            Timber.e(e)
            null
        }
    }

    /**
     * Gets adjust user ID.
     *
     * @return adjust user ID
     */
    val adjustId: String?
        get() = Adjust.getAdid()

    /**
     * @return tracker name for adjust
     */
    val adjustTrackerName: String?
        get() = Adjust.getAttribution()?.trackerName

    /**
     * @return tracker token for adjust
     */
    val adjustTrackerToken: String?
        get() = Adjust.getAttribution()?.trackerToken

    /**
     * @return network name for adjust
     */
    val adjustNetwork: String?
        get() = Adjust.getAttribution()?.network

    /**
     * @return campaign name for adjust
     */
    val adjustCampaign: String?
        get() = Adjust.getAttribution()?.campaign

    /**
     * @return ad group name for adjust
     */
    val adjustAdGroup: String?
        get() = Adjust.getAttribution()?.adgroup

    /**
     * @return creative name for adjust
     */
    val adjustCreative: String?
        get() = Adjust.getAttribution()?.creative

    /**
     * @return adjust click label
     */
    val adjustClickLabel: String?
        get() = Adjust.getAttribution()?.clickLabel

    /**
     * @return adjust SDK version
     */
    val adjustSdkVersion: String?
        get() = try {
            "android4.35.1"
        } catch (e: Exception) {
            Timber.e(e)
            null
        }

    /**
     * Searches for a declared field with a name given by [fieldName] in the class or one of it's super classes
     *
     * @param clazz Class to search the field into.
     * @param fieldName Name of the field to search for.
     * @return A [Field] object reflecting the member field with the specified name.
     * @throws NoSuchFieldException if a field with the specified name is not found.
     */
    private fun findDeclaredField(clazz: Class<*>, fieldName: String): Field {
        // getDeclaredField only sees fields declared on that exact class, so the search climbs the
        // superclass chain. Once superclass is null, the last NoSuchFieldException is rethrown.
        return try {
            clazz.getDeclaredField(fieldName)
        } catch (ex: NoSuchFieldException) {
            val superClass = clazz.superclass ?: throw ex
            findDeclaredField(superClass, fieldName)
        }
    }

}
