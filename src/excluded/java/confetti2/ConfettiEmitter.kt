/*
 * Spawns confetti particles at a rate set by the emitter config. Each frame, createConfetti adds
 * the frame delta to emitTimer and turns whole multiples of amountPerMs into particles. The
 * remainder is kept for the next frame. totalTimeMs counts elapsed milliseconds and, with
 * config.emittingTime, decides when emission stops and what isFinished reports. Each particle
 * draws its size, shape, color, position, speed, angle and rotation from the party using the
 * shared random source.
 */
package confetti2

import android.graphics.Rect
import java.util.Random
import kotlin.math.cos
import kotlin.math.sin
import randomsource.RandomHolder
import partyconfig.EmitterPosition
import partyconfig.Party
import partyconfig.RotationConfig
import confettimodel.Shape
import confettimodel.Vector2

class ConfettiEmitter(
    private val config: Emitter2,
    private val pixelDensity: Float,
    private val random: Random = Random()
) : Emitter() {

    /**
     * Time gathered but not yet spent on particles, in deltaTime's unit; after an emitting frame
     * only the part below amountPerMs is left.
     */
    private var emitTimer = 0f
    /**
     * Updated after emitting, so a frame's stop check uses the elapsed time from before that
     * frame.
     */
    private var totalTimeMs = 0f

    override fun createConfetti(
        deltaTime: Float,
        party: Party,
        drawArea: Rect
    ): List<Confetti> {
        emitTimer += deltaTime
        val emittingTime: Float = (config.emittingTime / 1000f)
        // A first frame longer than the whole emitting time emits everything at once
        if (totalTimeMs == 0f && deltaTime > emittingTime) {
            emitTimer = emittingTime
        }
        var confettiList: List<Confetti> = emptyList()
        // An emittingTime of 0 means no time limit, so emission then goes on for every frame.
        if (emitTimer >= config.amountPerMs &&
            !(config.emittingTime != 0L && totalTimeMs >= config.emittingTime)
        ) {
            // Example: emitTimer 0.05 with amountPerMs 0.02 gives 2 particles, and the modulo
            // below leaves 0.01.
            val emitAmount = (emitTimer / config.amountPerMs).toInt()
            confettiList = (1..emitAmount).map {
                // random.nextInt throws on a bound of 0, so party.size, party.shapes and
                // party.colors must each be non-empty.
                val size = party.size[random.nextInt(party.size.size)]
                val position = resolveEmitPosition(party.position, drawArea)
                val location = Vector2(x = position.x, y = position.y)
                // Mass lies between size.mass and size.mass * (1 + massVariance).
                val mass = size.mass + random.nextFloat() * size.massVariance * size.mass
                var shape = party.shapes[random.nextInt(party.shapes.size)]
                if (shape is Shape.DrawableShape) {
                    // A mutated copy from the constant state lets each particle change its own
                    // drawable without touching the others; without a constant state the shared
                    // drawable is used.
                    val drawable = shape.drawable.constantState?.newDrawable()?.mutate() ?: shape.drawable
                    shape = shape.copy(drawable = drawable)
                }
                val timeToLiveBegin = party.customConfig.timeToLiveBegin
                val timeToLiveEnd = party.timeToLive
                val color = party.colors[random.nextInt(party.colors.size)]
                val timeToLive = RandomHolder.nextLong(timeToLiveBegin, timeToLiveEnd)
                val fadeOut = party.fadeOutEnabled
                // A maxSpeed of -1 marks a fixed speed; otherwise speed is uniform between speed
                // and maxSpeed.
                val speed = if (party.maxSpeed != -1f) {
                    party.speed + random.nextFloat() * (party.maxSpeed - party.speed)
                } else {
                    party.speed
                }
                val angle = if (party.spread == 0) {
                    party.angle.toDouble()
                } else {
                    // spread is an Int, so spread / 2 truncates: angle 90 with spread 45 gives 68
                    // to 112 degrees.
                    val leftAngle = party.angle - party.spread / 2
                    val rightAngle = party.angle + party.spread / 2
                    random.nextDouble() * (rightAngle - leftAngle) + leftAngle
                }
                val radianAngle = Math.toRadians(angle)
                val velocity = Vector2(
                    x = cos(radianAngle).toFloat() * speed,
                    y = speed * sin(radianAngle).toFloat()
                )
                Confetti(
                    location = location,
                    color = color,
                    size = size.sizeInDp * pixelDensity,
                    shape = shape,
                    timeToLiveMs = timeToLive,
                    fadeOut = fadeOut,
                    velocity = velocity,
                    damping = party.damping,
                    mass = mass,
                    rotationSpeed2D = party.rotation.multiplier2D * randomSpeed(party.rotation),
                    rotationSpeed3D = party.rotation.multiplier3D * randomSpeed(party.rotation),
                    pixelDensity = pixelDensity,
                    config = party.customConfig,
                )
            }
            emitTimer %= config.amountPerMs
        }
        totalTimeMs += deltaTime * 1000
        return confettiList
    }

    /**
     * A zero emittingTime never finishes, matching the unlimited emission above.
     */
    override fun isFinished(): Boolean =
        config.emittingTime > 0 && totalTimeMs >= config.emittingTime

    // Turns any position kind into absolute pixel coordinates inside the draw area
    private fun resolveEmitPosition(
        emitterPosition: EmitterPosition,
        drawArea: Rect
    ): EmitterPosition.AbsolutePosition {
        // PositionConfig holds fractions of the draw area's size, so x 0.5 on a width of 1080
        // gives 540. RangePosition resolves both ends recursively and picks each axis on its own,
        // uniformly between them.
        return when (emitterPosition) {
            is EmitterPosition.AbsolutePosition ->
                EmitterPosition.AbsolutePosition(emitterPosition.x, emitterPosition.y)
            is EmitterPosition.PositionConfig -> {
                val x = drawArea.width().toFloat() * emitterPosition.x.toFloat()
                val y = drawArea.height().toFloat() * emitterPosition.y.toFloat()
                EmitterPosition.AbsolutePosition(x, y)
            }
            is EmitterPosition.RangePosition -> {
                val min = resolveEmitPosition(emitterPosition.min, drawArea)
                val max = resolveEmitPosition(emitterPosition.max, drawArea)
                val x = min.x + (max.x - min.x) * random.nextFloat()
                val y = min.y + (max.y - min.y) * random.nextFloat()
                EmitterPosition.AbsolutePosition(x, y)
            }
        }
    }

    /**
     * With speed 10 and variance 0.5 the result is uniform in 5 to 15. The 2D and 3D speeds come
     * from separate calls, so they differ.
     */
    private fun randomSpeed(rotation: RotationConfig): Float =
        if (!rotation.enabled) 0f
        else rotation.variance * rotation.speed * (random.nextFloat() * 2f - 1f) + rotation.speed
}
