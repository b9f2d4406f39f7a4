/*
 * Groups the data types of a face-verification challenge flow: challenge states, distance levels
 * that each carry a bias factor, on-screen message tags and a circle model. A challenge is built
 * from ChallengeParameters by transition. Circles are copied in place and turned into RectF bounds
 * for drawing.
 */
package com.velvefen.passbase_sdk.ui.liveness_manual.face_detect

import android.graphics.RectF
import com.velvefen.passbase_sdk.model.ChallengeParameters

internal object FVData {

    enum class FVChallengeState {
        PENDING, VERIFY, COMPLETE, ERROR
    }

    /**
     * Each distance level carries a bias factor; CLOSE has the largest value and FAR the smallest.
     */
    enum class FVDistance(val bias: Double) {
        INIT(0.7),
        CLOSE(0.9),
        FAR(0.55)
    }

    data class FVChallenge(
        var distance: FVDistance,
        var timeout: Long,
        var validDuration: Long,
        var id: String = ""
    ) {
        companion object {
            /**
             * Returns null when parameters are null, fail isValid or name an unknown distance
             * string. Otherwise it maps the string to a distance and converts both times to
             * milliseconds, so timeout 5 and validationDuration 1.5 give 5000 and 1500, and a null
             * id becomes an empty string.
             */
            fun transition(parameters: ChallengeParameters?, id: String?): FVChallenge? {
                return if (parameters != null && parameters.isValid()) {
                    val distance = when (parameters.distance) {
                        "initial" -> FVDistance.INIT
                        "close" -> FVDistance.CLOSE
                        "far" -> FVDistance.FAR
                        else -> null
                    }
                    if (distance == null) null else {
                        // Timeout is given in seconds, validation duration in fractional seconds; both become milliseconds
                        FVChallenge(
                            distance,
                            1000L * parameters.timeout!!,
                            (parameters.validationDuration!! * 1000).toLong(),
                            id.orEmpty()
                        )
                    }
                } else null
            }
        }
    }

    enum class MessageTag {
        OUT,
        OUT_CLOSE,
        OUT_FAR,
        GREAT,
        MOVE_INSIDE,
        SLOW,
        DETECT,
        DONE
    }

    data class MCircle(
        var x: Float,
        var y: Float,
        var radius: Float
    ) {

        /**
         * Copies the fields in place, so every existing reference to this circle sees the new
         * values.
         */
        fun set(c: MCircle) {
            x = c.x
            y = c.y
            radius = c.radius
        }

        /**
         * Each access creates a new RectF for the circle's bounding square, so x 100, y 50 and
         * radius 20 give left 80, top 30, right 120 and bottom 70.
         */
        val rectF: RectF
            get() = RectF(x - radius, y - radius, x + radius, y + radius)

        override fun toString(): String {
            return "$x $y $radius"
        }
    }
}
