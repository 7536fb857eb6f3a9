/*
 * Estimates the water surface height under a boat from five columns: its centre and the four
 * corners of a square aligned with its horizontal motion. Each column gives the top of the first
 * water block found scanning downward. From these it builds the overall average, the forward
 * average, the spread and the hit counts. The resulting WaterSample decides whether correction is
 * needed and which height to aim at.
 */
package th.in.midnight_network.smoothboat.physics;

import java.util.Optional;
import java.util.OptionalDouble;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.block.data.Levelled;
import org.bukkit.util.Vector;

public final class WaterSurfaceSampler {

    /**
     * Equals the number of offsets, so a sample with fewer hits means at least one column had no
     * water nearby.
     */
    private static final int SAMPLE_COUNT = 5;

    public Optional<WaterSample> sample(Location center, double radius, Vector motion) {
        Vector forward = horizontalDirection(center, motion);
        // Rotates forward by 90° in the XZ plane, so a forward of (0, 0, 1) gives (-1, 0, 0).
        Vector right = new Vector(-forward.getZ(), 0.0D, forward.getX());
        // With radius 0.65, each corner sits 0.65 along and 0.65 across the heading, about 0.92
        // from the centre.
        Vector[] offsets = new Vector[]{
                new Vector(),
                forward.clone().multiply(radius).add(right.clone().multiply(radius)),
                forward.clone().multiply(radius).subtract(right.clone().multiply(radius)),
                forward.clone().multiply(-radius).add(right.clone().multiply(radius)),
                forward.clone().multiply(-radius).subtract(right.clone().multiply(radius))
        };

        double total = 0.0D;
        double leadingTotal = 0.0D;
        double minimum = Double.POSITIVE_INFINITY;
        double maximum = Double.NEGATIVE_INFINITY;
        int count = 0;
        int leadingCount = 0;
        for (int index = 0; index < offsets.length; index++) {
            Vector offset = offsets[index];
            // Columns are taken at the boat's own Y, with only X and Z shifted.
            OptionalDouble surface = surfaceAt(center.clone().add(offset.getX(), 0.0D, offset.getZ()));
            if (surface.isEmpty()) {
                continue;
            }
            double height = surface.getAsDouble();
            total += height;
            minimum = Math.min(minimum, height);
            maximum = Math.max(maximum, height);
            count++;

            // Samples 1 and 2 are forward of the hull and form the leading surface.
            if (index == 1 || index == 2) {
                leadingTotal += height;
                leadingCount++;
            }
        }
        if (count == 0) {
            return Optional.empty();
        }
        // When neither forward corner hits water, the leading average falls back to the overall
        // average.
        return Optional.of(new WaterSample(
                total / count,
                leadingCount == 0 ? total / count : leadingTotal / leadingCount,
                minimum,
                maximum,
                count,
                leadingCount));
    }

    private static Vector horizontalDirection(Location center, Vector motion) {
        Vector horizontal = motion.clone().setY(0.0D);
        // A nearly still boat uses its facing instead. If that is also near zero horizontally, the
        // result is +Z.
        if (horizontal.lengthSquared() < 0.0001D) {
            horizontal = center.getDirection().setY(0.0D);
        }
        return horizontal.lengthSquared() < 0.0001D
                ? new Vector(0.0D, 0.0D, 1.0D)
                : horizontal.normalize();
    }

    private OptionalDouble surfaceAt(Location location) {
        // Scans four blocks from top to bottom, from one above the boat's block to two below, so
        // the highest water block wins.
        for (int y = location.getBlockY() + 1; y >= location.getBlockY() - 2; y--) {
            Block block = location.getWorld().getBlockAt(
                    location.getBlockX(),
                    y,
                    location.getBlockZ());
            if (block.getType() != Material.WATER) {
                continue;
            }
            // Water whose block data is not Levelled counts as level 0.
            int level = block.getBlockData() instanceof Levelled data ? data.getLevel() : 0;
            // Level 0 and levels of 8 or more count as full height. Levels 1 to 7 lose an eighth
            // each, so level 4 at y 62 gives a surface of 62.5.
            double height = level == 0 || level >= 8 ? 1.0D : 1.0D - level / 8.0D;
            return OptionalDouble.of(y + height);
        }
        return OptionalDouble.empty();
    }

    public record WaterSample(
            double average,
            double leadingAverage,
            double minimum,
            double maximum,
            int count,
            int leadingCount
    ) {
        /**
         * If all five columns hit at 63.0, the spread is 0 and no correction is needed. Any
         * missing column forces correction whatever the spread.
         */
        public boolean requiresCorrection(double tolerance) {
            return count < SAMPLE_COUNT || maximum - minimum > tolerance;
        }

        /**
         * Aims at the forward surface when a forward corner hit water, so the target follows the
         * water the boat is moving into.
         */
        public double targetSurface() {
            return leadingCount == 0 ? average : leadingAverage;
        }
    }
}
