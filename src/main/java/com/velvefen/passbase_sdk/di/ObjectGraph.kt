/*
 * Builds the liveness-manual screen's components and the shared services they use, then wires them
 * to each other. Every component is created without arguments. The init block then sets
 * cross-references by property assignment, which lets the view, presenter and UI commander point
 * at one another despite the cycle. Callers receive the same instances through interface-typed
 * getters. Each create call builds a new, separate graph.
 */
package com.velvefen.passbase_sdk.di

import android.content.Context
import com.velvefen.passbase_sdk.data.API
import com.velvefen.passbase_sdk.data.APILog
import com.velvefen.passbase_sdk.ui.liveness_manual.LivenessManualContract
import com.velvefen.passbase_sdk.ui.liveness_manual.LivenessManualNavigator
import com.velvefen.passbase_sdk.ui.liveness_manual.LivenessManualPresenter
import com.velvefen.passbase_sdk.ui.liveness_manual.LivenessManualUICommander
import com.velvefen.passbase_sdk.ui.liveness_manual.LivenessManualView
import com.velvefen.passbase_sdk.ui.liveness_manual.camera.CameraService
import com.velvefen.passbase_sdk.ui.liveness_manual.camera.ICameraService
import com.velvefen.passbase_sdk.utils.permission_manager.IPermissionManager
import com.velvefen.passbase_sdk.utils.permission_manager.PermissionManager
import com.velvefen.passbase_sdk.utils.res_manager.IResourceManager
import com.velvefen.passbase_sdk.utils.res_manager.ResourceManager

internal class ObjectGraph private constructor(context: Context) {

    /**
     * A single APILog and API instance is handed only to the presenter. Other components in this
     * graph do not receive them.
     */
    private val apiLog = APILog()
    private val api = API()

    /**
     * The context is used only by the resource manager and the camera service.
     */
    private val resourceManagerImpl = ResourceManager.create(context)
    /**
     * The permission manager is not injected into any component here. It is only exposed through
     * its getter.
     */
    private val permissionManagerImpl = PermissionManager.create()
    private val cameraServiceImpl = CameraService.create(context)

    /**
     * Four components are built empty. Their dependencies are assigned in init below.
     */
    private val livenessManualViewImpl = LivenessManualView.create()
    private val livenessManualPresenterImpl = LivenessManualPresenter.create()
    private val livenessManualUICommanderImpl = LivenessManualUICommander.create()
    private val livenessManualNavigatorImpl = LivenessManualNavigator.create()

    companion object {
        fun create(context: Context): ObjectGraph = ObjectGraph(context)
    }

    /**
     * This block runs after the property initializers declared above it, so every instance it
     * assigns already exists. Moving it above those declarations would wire in properties that are
     * not yet initialized.
     */
    init {
        livenessManualViewImpl.livenessManualPresenter = livenessManualPresenterImpl
        // The view and the presenter share one camera service instance.
        livenessManualViewImpl.cameraService = cameraServiceImpl

        livenessManualPresenterImpl.livenessManualView = livenessManualViewImpl
        livenessManualPresenterImpl.livenessManualUICommander = livenessManualUICommanderImpl
        livenessManualPresenterImpl.livenessManualNavigator = livenessManualNavigatorImpl
        livenessManualPresenterImpl.resourceManager = resourceManagerImpl
        livenessManualPresenterImpl.cameraService = cameraServiceImpl
        livenessManualPresenterImpl.apiLog = apiLog
        livenessManualPresenterImpl.api = api

        // The commander gets the view, presenter, navigator and resources but no camera, API or
        // log. The navigator is given no dependencies at all.
        livenessManualUICommanderImpl.livenessManualView = livenessManualViewImpl
        livenessManualUICommanderImpl.livenessManualPresenter = livenessManualPresenterImpl
        livenessManualUICommanderImpl.livenessManualNavigator = livenessManualNavigatorImpl
        livenessManualUICommanderImpl.resourceManager = resourceManagerImpl
    }

    /**
     * The getters return the wired instances typed as interfaces, so callers only see the contract
     * types.
     */
    val resourceManager: IResourceManager
        get() = resourceManagerImpl

    val permissionManager: IPermissionManager
        get() = permissionManagerImpl

    val cameraService: ICameraService
        get() = cameraServiceImpl

    val livenessManualView: LivenessManualContract.ILivenessManualView
        get() = livenessManualViewImpl

    val livenessManualPresenter: LivenessManualContract.ILivenessManualPresenter
        get() = livenessManualPresenterImpl

    val livenessManualUICommander: LivenessManualContract.ILivenessManualUICommander
        get() = livenessManualUICommanderImpl

    val livenessManualNavigator: LivenessManualContract.ILivenessManualNavigator
        get() = livenessManualNavigatorImpl
}
