package indicator;

/**
 * How the two edges of a tab indicator follow the page offset (0..1) toward the next tab.
 */
public abstract class IndicatorInterpolator {

    /** Edges at different rates: the right edge leads and the left edge follows. */
    public static final int TYPE_STRETCH = 0;
    /** Both edges move with the offset. */
    public static final int TYPE_LINEAR = 1;

    /**
     * {@link #TYPE_LINEAR} gives the linear interpolator; any other type the stretching one.
     */
    public static IndicatorInterpolator create(int type) {
        return type == TYPE_LINEAR ? new Linear() : new Stretch();
    }

    public abstract float getLeftFraction(float offset);

    public abstract float getRightFraction(float offset);

    private static final class Linear extends IndicatorInterpolator {
        @Override
        public float getLeftFraction(float offset) {
            return offset;
        }

        @Override
        public float getRightFraction(float offset) {
            return offset;
        }
    }

    /**
     * The left edge starts slowly (1 - cos) and the right edge fast (sin), so the indicator
     * stretches toward the next tab and then catches up; both reach 1 at offset 1.
     */
    private static final class Stretch extends IndicatorInterpolator {
        @Override
        public float getLeftFraction(float offset) {
            return (float) (1.0 - Math.cos(offset * Math.PI / 2.0));
        }

        @Override
        public float getRightFraction(float offset) {
            return (float) Math.sin(offset * Math.PI / 2.0);
        }
    }
}
