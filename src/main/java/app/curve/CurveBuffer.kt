package app.curve

import android.graphics.Path

/**
 * coords must hold at least 14 floats, as addCurves and reverse index up to 13.
 */
class CurveBuffer {
    /**
     * Coordinates of a start point followed by the control and end points
     * of two cubic segments.
     *
     */
    lateinit var coords: FloatArray

    /**
     * Adds the two cubic segments stored in [coords] to the
     * specified path.
     *
     */
    fun addCurves(path: Path) {
        // No moveTo is issued: the path's current point serves as the start, and coords[0],
        // coords[1] are not read here.
        path.cubicTo(this.coords[2], this.coords[3],
                     this.coords[4], this.coords[5],
                     this.coords[6], this.coords[7])
        path.cubicTo(this.coords[8], this.coords[9],
                     this.coords[10], this.coords[11],
                     this.coords[12], this.coords[13])
    }

    /**
     * Reverses the curves in CurveBuffer.
     *
     */
    fun reverse() {
        // Swap the coordinate pairs {0,1} and {12,13}, {2,3} and {10,11},
        // and {4,5} and {8,9}.
        var tmp: Float

        tmp = this.coords[0]
        this.coords[0] = this.coords[12]
        this.coords[12] = tmp
        tmp = this.coords[1]
        this.coords[1] = this.coords[13]
        this.coords[13] = tmp

        tmp = this.coords[2]
        this.coords[2] = this.coords[10]
        this.coords[10] = tmp
        tmp = this.coords[3]
        this.coords[3] = this.coords[11]
        this.coords[11] = tmp

        // coords[6] and coords[7], the point shared by both segments, stay in place.
        tmp = this.coords[4]
        this.coords[4] = this.coords[8]
        this.coords[8] = tmp
        tmp = this.coords[5]
        this.coords[5] = this.coords[9]
        this.coords[9] = tmp
    }
}
