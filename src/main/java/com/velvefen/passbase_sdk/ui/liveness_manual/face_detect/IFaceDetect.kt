/*
 * Declares two contracts. FaceDetectViewManager is what FaceDetectPresenter calls to draw the
 * face, target, progress and hints, and to report completion, timeout and recording start and
 * stop. IFaceDetectView is how a caller registers callbacks, passes preview and surface sizes, ML
 * Kit face lists and new challenge parameters, and tears the view down.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual.face_detect

import com.google.mlkit.vision.face.Face
import com.velvefen.passbase_sdk.model.ChallengeParameters
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FVData.FVChallengeState
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FVData.FVDistance
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FVData.MCircle
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FVData.MessageTag

internal object IFaceDetect {

    interface FaceDetectViewManager {
        /**
         * The presenter passes null once the face is inside the target or the challenge has ended.
         */
        fun drawFace(mCircle: MCircle?)
        fun drawTarget(fvDistance: FVDistance, challengeState: FVChallengeState)
        /**
         * duration is the current challenge's validDuration in ms.
         */
        fun drawTargetProgress(fvDistance: FVDistance, duration: Long)
        fun clearTargetProgress(fvDistance: FVDistance)
        /**
         * duration is the current challenge's timeout in ms.
         */
        fun drawTimeoutProgress(fvDistance: FVDistance, duration: Long)
        fun clearTimeoutProgress()
        fun drawBackgroundWithHole(fvDistance: FVDistance)
        fun complete()
        fun timeout()
        fun startRecord()
        fun stopRecord()
        fun showHint(messageTag: MessageTag)
    }

    interface IFaceDetectView {
        fun setStartRecordCallback(action: () -> Unit)
        fun setStopRecordCallback(action: () -> Unit)
        fun setOnFaceVerify(action: () -> Unit)
        fun setOnTimeout(action: () -> Unit)
        fun initPreview(previewWidth: Int, previewHeight: Int)
        fun setSurfaceMeasure(x: Int, y: Int)
        fun setRuntimeData(faces: List<Face>)
        fun setNewChallenge(newParams: ChallengeParameters?, challengeId: String?)
        fun destroyData()
        fun release()
    }

}
