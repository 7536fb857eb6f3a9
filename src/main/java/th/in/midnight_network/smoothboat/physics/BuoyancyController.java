/*
 * Computes a damped spring velocity: it keeps (1 − damping) of the current velocity, adds strength
 * times the distance to the target, and clamps the result to ±maximum.
 */
package th.in.midnight_network.smoothboat.physics;

public final class BuoyancyController {

    private BuoyancyController() {}

    public static double verticalVelocity(
            double currentY,
            double targetY,
            double currentVelocity,
            double strength,
            double damping,
            double maximum
    ) {
        return Math.clamp(
                currentVelocity * (1.0D - damping) + (targetY - currentY) * strength,
                -maximum,
                maximum);
    }
}
