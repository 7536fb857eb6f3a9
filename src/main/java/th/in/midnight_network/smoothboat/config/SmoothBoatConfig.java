/*
 * Holds an immutable snapshot of every setting the listeners and the reload command read.
 * ConfigService builds a new one on each reload, so code holding an older instance keeps a
 * consistent set of values.
 */
package th.in.midnight_network.smoothboat.config;

import net.kyori.adventure.text.Component;

public record SmoothBoatConfig(
        boolean enabled,
        boolean onlyOccupiedBoats,
        double strength,
        double damping,
        double maxVerticalSpeed,
        double sampleRadius,
        double targetOffset,
        double minimumChange,
        double flatSurfaceTolerance,
        boolean stackedLaunchEnabled,
        int stackedLaunchMinimumBoats,
        double stackedLaunchHorizontalPower,
        double stackedLaunchVerticalPower,
        long stackedLaunchCooldownTicks,
        Component reloadSuccess,
        Component reloadFailure) {}
