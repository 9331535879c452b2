/*
 * Evaluates a piecewise cubic defined by ascending knots and one coefficient row per interval, or
 * returns a fixed value when built through constant(). Inputs outside the knot range are clamped
 * to the value at the nearest end knot.
 */
package com.raltatix.sakura_library.util.math;

public class PolynomialSplineFunction {
    private final double[] knots;
    private final double[][] segments;
    private final double constant;

    public PolynomialSplineFunction(double[] knots, double[][] segments) {
        this.knots = knots;
        this.segments = segments;
        // value() never reads this NaN, because it uses constant only when segments is null.
        this.constant = Double.NaN;
    }

    private PolynomialSplineFunction(double constant) {
        this.knots = null;
        this.segments = null;
        this.constant = constant;
    }

    public static PolynomialSplineFunction constant(double value) {
        return new PolynomialSplineFunction(value);
    }

    public double value(double v) {
        if (this.segments == null) {
            return this.constant;
        }
        int last = this.knots.length - 1;
        // The negated comparison also sends a NaN input here, so it gets the value at knots[0].
        if (!(v > this.knots[0])) {
            return this.segments[0][0];
        }
        if (v >= this.knots[last]) {
            double[] seg = this.segments[last - 1];
            return eval(seg, this.knots[last] - this.knots[last - 1]);
        }
        int lo = 0;
        int hi = last;
        // This loop keeps knots[lo] <= v < knots[hi]; for example, knots {0,1,2,3} with v=1.5 end
        // at lo=1 and are evaluated at dx=0.5.
        while (hi - lo > 1) {
            int mid = (lo + hi) >>> 1;
            if (this.knots[mid] <= v) {
                lo = mid;
            } else {
                hi = mid;
            }
        }
        return eval(this.segments[lo], v - this.knots[lo]);
    }

    private static double eval(double[] seg, double dx) {
        // This is Horner form of seg[0] + seg[1]dx + seg[2]dx² + seg[3]dx³, so each row needs four
        // coefficients.
        return seg[0] + dx * (seg[1] + dx * (seg[2] + dx * seg[3]));
    }
}
