/*
 * Draws a camera overlay for a face-distance challenge. ML Kit faces arrive through
 * setRuntimeData, and the first face's landmarks become a circle in preview coordinates. That
 * circle goes to FaceDetectPresenter, which calls back into the draw, hint, record and completion
 * methods here. Each draw method paints a fresh bitmap, one pixel larger than the view in each
 * direction, into its own ImageView, so the background, face outline, target ring, progress arc
 * and timeout arc are separate layers. getScaleXY maps preview coordinates to view pixels using
 * windowSize, so initPreview should run before challenges are set or circles are drawn. The target
 * and timeout arcs are driven by ValueAnimators kept in fields, and only one of each is stored at
 * a time.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual.face_detect

import android.animation.Animator
import android.animation.PropertyValuesHolder
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.PointF
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Point
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import com.google.mlkit.vision.face.Face
import com.google.mlkit.vision.face.FaceLandmark
import com.velvefen.passbase_sdk.R
import com.velvefen.passbase_sdk.data.apiCustomization
import com.velvefen.passbase_sdk.data.router
import com.velvefen.passbase_sdk.model.ChallengeParameters
import com.velvefen.passbase_sdk.model.Font
import com.velvefen.passbase_sdk.ui.liveness_manual.face_detect.FVData.MCircle
import kotlin.math.pow
import kotlin.math.sqrt

/**
 * Implements the view the presenter draws into and the manager interface through which callers
 * pass the preview size, faces and callbacks.
 */
@SuppressLint("ViewConstructor")
internal class FaceDetectView : FrameLayout, IFaceDetect.IFaceDetectView, IFaceDetect.FaceDetectViewManager {

    /**
     * Both constructor bodies run after every property initializer and the init block, so the
     * paints and the presenter already exist when init inflates the layout and starts the
     * presenter.
     */
    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context) : super(context) {
        init(context)
    }

    companion object {
        const val TAG = "FaceDetectView"
    }

    /**
     * Translucent white (alpha 200 of 255) that covers everything outside the hole cut by
     * drawBackgroundWithHole.
     */
    private val backgroundColor = Color.argb(200, 255, 255, 255)

    /**
     * Ring colours that drawTarget picks from the challenge state; the complete green is also the
     * colour of the progress arc.
     */
    private val targetColorNormal = Color.WHITE
    private val targetColorError = Color.rgb(240, 70, 40)
    private val targetColorComplete = Color.rgb(0, 160, 100)

    /**
     * Dashed yellow outline for the tracked face circle drawn by drawFace.
     */
    private val paintForFace = Paint().apply {
        pathEffect = DashPathEffect(floatArrayOf(3F, 3F), 0F)
        style = Paint.Style.STROKE
        color = Color.rgb(255, 255, 0)
        strokeWidth = 6f
    }

    private val paintForTarget = Paint().apply {
        pathEffect = DashPathEffect(floatArrayOf(5F, 5F), 0F)
        style = Paint.Style.STROKE
        color = Color.WHITE
        strokeWidth = 15f
    }

    internal val paintForProgressTarget = Paint().apply {
        pathEffect = DashPathEffect(floatArrayOf(5F, 5F), 0F)
        style = Paint.Style.STROKE
        color = targetColorComplete
        strokeWidth = 15f
    }

    /**
     * Holds the last face circle in preview coordinates so drawFace can animate from it. It is
     * built during construction, from width and height as they are at that moment.
     */
    private val faceBuffer = MCircle(width / 2F, height / 2F, 0F)

    private val presenter: FaceDetectPresenter

    private var onStartRecord: (() -> Unit)? = null

    private var onStopRecord: (() -> Unit)? = null

    private var onTimeout: (() -> Unit)? = null

    private var onFaceVerify: (() -> Unit)? = null

    private var targetProgressAnimation: ValueAnimator? = null

    private var timeoutProgressAnimation: ValueAnimator? = null

    /**
     * Stays 1 by 1 until initPreview runs, which makes getScaleXY return the view size itself.
     * measureSize stays zero until setSurfaceMeasure runs, which makes the surface offset minus
     * half the view width.
     */
    private var windowSize: Point = Point(1, 1)
    private var measureSize: Point = Point()

    /**
     * Sweep in degrees that the progress fill has reached, so clearTargetProgress can shrink the
     * arc from where it stopped.
     */
    internal var bufferTargetProgress = 0f

    /**
     * Cleared by the first showHint so the customized font is applied only once.
     */
    private var canUpdateTextFont: Boolean = true

    /**
     * Runs before either constructor body, so presenter is assigned by the time init calls
     * presenter.init().
     */
    init {
        presenter = FaceDetectPresenter(this)
    }

    private fun init(context: Context) {
        (context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater).inflate(
            R.layout.face_detect_view, this, true
        )
        presenter.init()
    }

    override fun initPreview(previewWidth: Int, previewHeight: Int) {
        // Width and height are stored swapped: a 640 by 480 preview gives windowSize (480, 640),
        // and x is then matched against the view's width in getScaleXY.
        windowSize.set(previewHeight, previewWidth)
    }

    override fun setRuntimeData(faces: List<Face>) {
        setFace(faces)
    }

    override fun release() {
        presenter.release()
    }

    private fun setFace(faces: List<Face>) {
        // Only the first detected face is used. If there is no face, or no NOSE_BASE or eye
        // landmark, the presenter gets null instead of a circle.
        val mainFace = faces.firstOrNull()
        val mainFacePositon = mainFace?.getLandmark(FaceLandmark.NOSE_BASE)
            ?.let {
                it.position
            }

        if (mainFace != null && mainFacePositon != null && mainFace.getLandmark(FaceLandmark.LEFT_EYE) != null &&
            mainFace.getLandmark(FaceLandmark.RIGHT_EYE) != null) {
            // Horizontal offset of the measured surface relative to the view, in preview coordinates
            val fixSizeXRate = (measureSize.x - width) / 2
            // Integer arithmetic until the final multiply. With measureSize.x 1200, width 1080 and
            // windowSize.x 480: 60 * 480 / 1080 is 26, and times 0.95 gives 24.7, which is
            // subtracted from the nose x.
            val fixSize = (fixSizeXRate * windowSize.x / width * 0.95f)
            // The circle stays in preview coordinates, centred on the shifted nose base; drawFace
            // scales and mirrors it.
            presenter.setFaceCircle(
                MCircle(mainFacePositon.x - fixSize, mainFacePositon.y, getCircleRadius(mainFace))
            )
        } else {
            // A frame without a usable face still reaches the presenter, as null.
            presenter.setFaceCircle(null)
        }

    }

    override fun setSurfaceMeasure(x: Int, y: Int) {
        measureSize = Point(x, y)
    }

    /**
     * These forward to the lambdas stored by setOnTimeout and setOnFaceVerify; nothing happens if
     * none has been set.
     */
    override fun timeout() {
        onTimeout?.invoke()
    }

    override fun complete() {
        onFaceVerify?.invoke()
    }

    override fun destroyData() {
        presenter.destroyChallengeData()
    }

    /**
     * The target sits at the preview centre, and its radius is half the preview width times the
     * distance bias. For example, windowSize (480, 640) and bias 0.6 give centre (240, 320) and
     * radius 144. If no challenge can be built from the parameters, the router gets an error and
     * the presenter is not touched.
     */
    override fun setNewChallenge(challengeParameters: ChallengeParameters?, challengeId: String?) {
        val newChallenge = FVData.FVChallenge.transition(challengeParameters, challengeId)
        if (newChallenge != null) {
            presenter.setChallenge(
                newChallenge,
                MCircle(windowSize.x / 2f, windowSize.y / 2f, (windowSize.x / 2f * newChallenge.distance.bias).toFloat())
            )
        } else {
            router.error(true, null)
        }
    }

    /**
     * These setters store the lambdas that startRecord, stopRecord, timeout and complete invoke; a
     * later call replaces the earlier lambda.
     */
    override fun setStartRecordCallback(action: () -> Unit) {
        onStartRecord = action
    }

    override fun setStopRecordCallback(action: () -> Unit) {
        onStopRecord = action
    }

    override fun setOnTimeout(action: () -> Unit) {
        onTimeout = action
    }

    override fun setOnFaceVerify(action: () -> Unit) {
        onFaceVerify = action
    }

    override fun startRecord() {
        onStartRecord?.invoke()
    }

    override fun stopRecord() {
        onStopRecord?.invoke()
    }

    override fun drawBackgroundWithHole(fvDistance: FVData.FVDistance) {
        // The hole's radius is 15 pixels larger than the target ring's, so the 15-pixel stroke of
        // the ring sits inside the cleared area.
        val radius = getRadiusFromFVDistance(fvDistance) + 15f
        val background = Bitmap.createBitmap(width + 1, height + 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(background)
        canvas.drawColor(backgroundColor)
        Paint().apply {
            flags = Paint.ANTI_ALIAS_FLAG
            style = Paint.Style.FILL
            color = Color.WHITE
            // CLEAR mode makes the painted circle fully transparent, punching a hole in the
            // translucent fill at the view centre.
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
            canvas.drawCircle(width / 2f, height / 2f, radius, this)
        }
        findViewById<ImageView>(R.id.face_detect_background).setImageBitmap(background)

    }

    override fun drawFace(mCircle: MCircle?) {
        // A new transparent bitmap is made on each call; with a null circle it is shown empty,
        // which removes the face outline.
        val face = Bitmap.createBitmap(width + 1, height + 1, Bitmap.Config.ARGB_8888)
        if (mCircle != null) {
            // Both the previous and the new circle are converted to view pixels. The radius uses
            // only the x scale, so the shape stays a circle when the x and y scales differ.
            val bufferCircle = faceBuffer.let {
                MCircle(it.x, it.y, it.radius).apply {
                    x *= getScaleXY().x
                    y *= getScaleXY().y
                    radius *= getScaleXY().x
                }
            }
            val drawCircle = mCircle.let {
                MCircle(it.x, it.y, it.radius).apply {
                    x *= getScaleXY().x
                    y *= getScaleXY().y
                    radius *= getScaleXY().x
                }
            }

            // Stored in preview coordinates before the animation runs, so the next call starts
            // from this circle even if this 100 ms animation has not finished.
            faceBuffer.set(mCircle)

            val canvas = Canvas(face)
            ValueAnimator.ofPropertyValuesHolder(
                PropertyValuesHolder.ofFloat("x", bufferCircle.x, drawCircle.x),
                PropertyValuesHolder.ofFloat("y", bufferCircle.y, drawCircle.y),
                PropertyValuesHolder.ofFloat("r", bufferCircle.radius, drawCircle.radius),
            ).apply {
                duration = 100L
                addUpdateListener {
                    val x = it.getAnimatedValue("x") as Float
                    val y = it.getAnimatedValue("y") as Float
                    val r = it.getAnimatedValue("r") as Float
                    // Each frame clears the bitmap and draws at width - x, mirroring horizontally:
                    // a circle at view x 300 in a 1080-wide view is drawn at 780.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    canvas.drawCircle(width - x, y, r, paintForFace)
                    findViewById<ImageView>(R.id.face_detect_face).setImageBitmap(face)
                }
                start()
            }

        } else {
            findViewById<ImageView>(R.id.face_detect_face).setImageBitmap(face)
        }
    }

    override fun drawTarget(fvDistance: FVData.FVDistance, challengeState: FVData.FVChallengeState) {
        val radius = getRadiusFromFVDistance(fvDistance)

        // ERROR gives red, COMPLETE gives green, and any other state gives white.
        paintForTarget.color = when (challengeState) {
            FVData.FVChallengeState.ERROR -> targetColorError
            FVData.FVChallengeState.COMPLETE -> targetColorComplete
            else -> targetColorNormal
        }

        val target = Bitmap.createBitmap(width + 1, height + 1, Bitmap.Config.ARGB_8888)
        // Canvas angles run clockwise from 3 o'clock, so 269 degrees is just left of the top.
        // Sweeping 359 degrees from there leaves a 1-degree gap. rectF serves as the oval bounds
        // for drawArc.
        Canvas(target).drawArc(
            MCircle(width / 2f, height / 2f, radius).rectF, 269f, 359f, false, paintForTarget
        )
        findViewById<ImageView>(R.id.face_detect_target).setImageBitmap(target)
    }

    override fun drawTargetProgress(fvDistance: FVData.FVDistance, duration: Long) {
        // Resets the recorded sweep. If an animator is already stored, whether still filling or
        // rewinding from clearTargetProgress, nothing new starts.
        bufferTargetProgress = 0f
        if (targetProgressAnimation == null) {
            val view = this
            val progress = Bitmap.createBitmap(width + 1, height + 1, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(progress)
            val radius = getRadiusFromFVDistance(fvDistance)
            val region = MCircle(width / 2f, height / 2f, radius)
            // The sweep grows linearly from 0 to 359 degrees over the given duration; with 3000 ms
            // it reaches 179.5 degrees after 1500 ms. Frames are drawn over each other without
            // clearing, since each longer arc covers the previous one.
            targetProgressAnimation = ValueAnimator.ofFloat(0f, 359f).apply {
                interpolator = LinearInterpolator()
                this.duration = duration
                addUpdateListener {
                    val angle = it.animatedValue as Float
                    bufferTargetProgress = angle
                    canvas.drawArc(region.rectF, 269f, angle, false, paintForProgressTarget)
                    view.findViewById<ImageView>(R.id.face_detect_target_progress)
                        .setImageBitmap(progress)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    // When the fill finishes, the layer is cleared and the field nulled so a later
                    // drawTargetProgress can start again.
                    override fun onAnimationEnd(animation: Animator?) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        findViewById<ImageView>(R.id.face_detect_target_progress).setImageBitmap(
                            progress
                        )
                        targetProgressAnimation?.cancel()
                        targetProgressAnimation = null
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                start()
            }
        }
    }

    /**
     * Stops any fill and rewinds the arc from bufferTargetProgress to 0 over 100 ms, speeding up
     * as it goes; a fill stopped at 180 degrees shrinks back to nothing. The rewind animator is
     * kept in targetProgressAnimation, so drawTargetProgress calls made during it start nothing.
     */
    override fun clearTargetProgress(fvDistance: FVData.FVDistance) {
        targetProgressAnimation?.cancel()
        targetProgressAnimation = null
        findViewById<ImageView>(R.id.face_detect_target_progress).setImageBitmap(null)
        val view = this
        val progress = Bitmap.createBitmap(width + 1, height + 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(progress)
        val radius = getRadiusFromFVDistance(fvDistance)
        val region = MCircle(width / 2f, height / 2f, radius)
        if (targetProgressAnimation == null) {
            targetProgressAnimation = ValueAnimator.ofFloat(bufferTargetProgress, 0f).apply {
                interpolator = AccelerateInterpolator()
                duration = 100L
                addUpdateListener {
                    val angle = it.animatedValue as Float
                    // Unlike the fill, the shrinking arc must clear each frame, or the longer
                    // earlier arcs would stay visible.
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    canvas.drawArc(region.rectF, 269f, angle, false, paintForProgressTarget)
                    view.findViewById<ImageView>(R.id.face_detect_target_progress)
                        .setImageBitmap(progress)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    override fun onAnimationEnd(animation: Animator?) {
                        findViewById<ImageView>(R.id.face_detect_target_progress).setImageBitmap(null)
                        targetProgressAnimation?.cancel()
                        targetProgressAnimation = null
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                start()
            }
        }
        // Reset only after the rewind animator has already taken the old value as its start.
        bufferTargetProgress = 0f
    }

    /**
     * Counts down from a full circle to nothing over duration, 20 pixels inside the target radius.
     * A faint white track (alpha 76 of 255) stays while a round-capped white arc from the top
     * shrinks; after 2500 ms of 10000 ms the arc sweeps 270 degrees. A call made while a countdown
     * is stored starts nothing.
     */
    override fun drawTimeoutProgress(fvDistance: FVData.FVDistance, duration: Long) {
        val progress = Bitmap.createBitmap(width + 1, height + 1, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(progress)

        val strokeBaseColor = Paint().apply {
            style = Paint.Style.STROKE
            color = Color.argb((255 * 0.3).toInt(), 255, 255, 255)
            strokeWidth = 5f
        }

        val strokeProgressColor = Paint().apply {
            style = Paint.Style.STROKE
            color = Color.WHITE
            strokeWidth = 5f
            strokeCap = Paint.Cap.ROUND
        }

        val radius = getRadiusFromFVDistance(fvDistance) - 20
        val region = MCircle(width / 2f, height / 2f, radius).rectF

        if (timeoutProgressAnimation == null) {
            val view = this
            timeoutProgressAnimation = ValueAnimator.ofFloat(360f, 0F).apply {
                interpolator = LinearInterpolator()
                this.duration = duration
                addUpdateListener {
                    val rotation = it.animatedValue as Float
                    canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                    canvas.drawArc(region, 0f, 360f, false, strokeBaseColor)
                    canvas.drawArc(region, 270f, rotation, false, strokeProgressColor)
                    view.findViewById<ImageView>(R.id.face_detect_timeout_progress)
                        .setImageBitmap(progress)
                }
                addListener(object : Animator.AnimatorListener {
                    override fun onAnimationRepeat(animation: Animator?) {}
                    // On finish the layer is cleared and the field nulled so a new countdown can
                    // start.
                    override fun onAnimationEnd(animation: Animator?) {
                        canvas.drawColor(Color.TRANSPARENT, PorterDuff.Mode.CLEAR)
                        findViewById<ImageView>(R.id.face_detect_timeout_progress).setImageBitmap(
                            progress
                        )
                        timeoutProgressAnimation?.cancel()
                        timeoutProgressAnimation = null
                    }

                    override fun onAnimationCancel(animation: Animator?) {}
                    override fun onAnimationStart(animation: Animator?) {
                    }
                })
                start()
            }
        }
    }

    /**
     * Stops the countdown at once and removes the layer's image without any rewind.
     */
    override fun clearTimeoutProgress() {
        timeoutProgressAnimation?.cancel()
        timeoutProgressAnimation = null
        findViewById<ImageView>(R.id.face_detect_timeout_progress).setImageBitmap(null)
    }

    override fun showHint(messageTag: FVData.MessageTag) {
        // The font is applied once, to the whole parent layout of the hint text.
        if (canUpdateTextFont) {
            val parent = findViewById<TextView>(R.id.hint_text).parent as ViewGroup
            Font.forLayout(parent, apiCustomization.fontFamily)
            canUpdateTextFont = false
        }
        // Both when blocks are expressions, so each must cover every MessageTag, and a new tag
        // needs a colour and a string here. GREAT and DONE use the complete green, SLOW uses the
        // error red, and the other tags use half-transparent black (alpha 127).
        val hintColor = when (messageTag) {
            FVData.MessageTag.OUT -> Color.argb(127, 0, 0, 0)
            FVData.MessageTag.OUT_CLOSE -> Color.argb(127, 0, 0, 0)
            FVData.MessageTag.OUT_FAR -> Color.argb(127, 0, 0, 0)

            FVData.MessageTag.GREAT -> Color.rgb(0, 160, 100)

            FVData.MessageTag.MOVE_INSIDE -> Color.argb(127, 0, 0, 0)

            FVData.MessageTag.SLOW -> Color.rgb(240, 70, 40)

            FVData.MessageTag.DETECT -> Color.argb(127, 0, 0, 0)
            FVData.MessageTag.DONE -> Color.rgb(0, 160, 100)
        }

        // OUT_CLOSE and MOVE_INSIDE show the same prompt string.
        val hintText = when (messageTag) {
            FVData.MessageTag.OUT -> context.getString(R.string.challengeInitializer)
            FVData.MessageTag.OUT_CLOSE -> context.getString(R.string.challengeStartPromt)
            FVData.MessageTag.OUT_FAR -> context.getString(R.string.challengeFarDistancePrompt)

            FVData.MessageTag.GREAT -> context.getString(R.string.challengeStartSuccess)

            FVData.MessageTag.MOVE_INSIDE -> context.getString(R.string.challengeStartPromt)

            FVData.MessageTag.SLOW -> context.getString(R.string.challengeTimeout)

            FVData.MessageTag.DETECT -> context.getString(R.string.challengeValidation)
            FVData.MessageTag.DONE -> context.getString(R.string.challengeFinishSuccess)
        }

        // The colour tints the hint's background, not its text.
        findViewById<TextView>(R.id.hint_text).backgroundTintList =
            ColorStateList.valueOf(hintColor)
        findViewById<TextView>(R.id.hint_text).text = hintText
    }

    /**
     * Target radius in view pixels: half the preview width times the bias, scaled to the view.
     * windowSize.x 480, bias 0.6 and view width 1080 give 240 * 0.6 * 2.25 = 324.
     */
    private fun getRadiusFromFVDistance(fvDistance: FVData.FVDistance) =
        (((windowSize.x / 2f) * fvDistance.bias) * getScaleXY().x).toFloat()

    /**
     * View pixels per preview pixel on each axis; both are zero while the view has no size.
     */
    private fun getScaleXY(): PointF {
        var scaleX = width.toFloat() / windowSize.x
        var scaleY = height.toFloat() / windowSize.y
        return PointF(scaleX, scaleY)
    }

    /**
     * Called only from setFace, after all three landmarks were checked to exist. The radius is the
     * average eye-to-nose distance plus 0.8 times the distance between the eyes: eye-to-nose
     * distances of 80 and eyes 100 apart give 80 + 80 = 160 preview pixels.
     */
    private fun getCircleRadius(face: Face): Float {
        val leftEye = face.getLandmark(FaceLandmark.LEFT_EYE).position
        val rightEye = face.getLandmark(FaceLandmark.RIGHT_EYE).position
        val noseBase = face.getLandmark(FaceLandmark.NOSE_BASE).position

        val fixSizeXRate = ((measureSize.x - width) / 2)
        // Same offset as in setFace but without the 0.95 factor. Mirroring and shifting all three
        // points alike leaves their distances, and so the radius, unchanged.
        val fixSize = (fixSizeXRate * windowSize.x / width).toFloat()

        // Mirror the landmarks horizontally and shift them by the surface offset
        val fixedLeftPosition =
            PointF(this@FaceDetectView.windowSize.x - leftEye.x + fixSize, leftEye.y)
        val fixedRightPosition =
            PointF(this@FaceDetectView.windowSize.x - rightEye.x + fixSize, rightEye.y)
        val fixedButtomPosition =
            PointF(this@FaceDetectView.windowSize.x - noseBase.x + fixSize, noseBase.y)

        val lengthEyesToNose = (getDistance(fixedLeftPosition, fixedButtomPosition) +
                getDistance(fixedRightPosition, fixedButtomPosition)) / 2
        val lengthBetweenEyes = getDistance(fixedLeftPosition, fixedRightPosition)

        return (lengthEyesToNose + lengthBetweenEyes * 0.8).toFloat()
    }

    /**
     * Straight-line distance between two points, in preview pixels.
     */
    private fun getDistance(p1: PointF, p2: PointF): Float {
        return sqrt((p2.x - p1.x).pow(2) + (p2.y - p1.y).pow(2))
    }
}
