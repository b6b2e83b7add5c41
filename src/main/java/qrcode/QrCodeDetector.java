/*
 * Finds a roughly rectangular dark pattern in a binary image and resamples it into a grid of
 * modules. detect takes four corner points from ZXing's WhiteRectangleDetector. orderCorners,
 * alignCorners and pickCorner then rearrange them and replace the fourth. computeModuleCorners
 * pulls all four slightly inward, and sampleGrid maps them onto a grid whose size comes from
 * counting colour changes. countTransitions walks pixel lines over the shared image and drives
 * most of these decisions, while extrapolate places test points near corners; each step expects
 * the array order the previous one produced, so the sequence must stay as it is.
 */
package qrcode;

import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.common.DetectorResult;
import com.google.zxing.common.GridSampler;

import com.google.zxing.common.detector.WhiteRectangleDetector;

/**
 * 在位矩阵中定位条码的四个角点，并按估算的模块数采样出条码网格
 */
public final class QrCodeDetector {

    private final BitMatrix image;
    private final WhiteRectangleDetector finder;

    public QrCodeDetector(BitMatrix image) throws NotFoundException {
        this.image = image;
        // Building the finder can already throw NotFoundException, which the constructor passes
        // on.
        this.finder = new WhiteRectangleDetector(image);
    }

    /**
     * 检测条码并采样
     *
     * @return {@link DetectorResult} 采样得到的位矩阵和四个角点
     *
     * @throws NotFoundException 找不到条码时
     */
    public DetectorResult detect() throws NotFoundException {

        // orderCorners reads this result as perimeter points in index order 0, 1, 3, 2, so indices
        // 0 and 3 are opposite corners here.
        ResultPoint[] corners = finder.detect();
        corners = orderCorners(corners);
        corners = alignCorners(corners);

        //获取右下角坐标
        ResultPoint bottomRight = pickCorner(corners);
        corners[3] = bottomRight;
        // When neither candidate lies inside the image, detection fails with NotFoundException.getNotFoundInstance().
        if (bottomRight == null) {
            throw NotFoundException.getNotFoundInstance();
        }

        //将角点移到模块中心
        corners = computeModuleCorners(corners);
        ResultPoint topLeft = corners[0];
        ResultPoint topRight = corners[1];
        ResultPoint bottomLeft = corners[2];
        bottomRight = corners[3];

        // 根据跳变次数估算两个方向上的模块数
        int moduleSize = countTransitions(topLeft, bottomRight) + 1;
        int dimensionThet = countTransitions(bottomLeft, bottomRight) + 1;

        // 模块数取偶数，两边相差不大时取相同值
        if ((moduleSize & 0x01) == 1) {
            moduleSize += 1;
        }
        if ((dimensionThet & 0x01) == 1) {
            dimensionThet += 1;
        }
        // Counts within a 7:4 ratio become the larger one: 20 and 22 pass (80 < 154, 88 < 140) and
        // both become 22, while 12 and 22 fail (88 < 84 is false) and stay apart.
        if (moduleSize * 4 < dimensionThet * 7 && dimensionThet * 4 < moduleSize * 7) {
            int max = Math.max(moduleSize, dimensionThet);
            moduleSize = max;
            dimensionThet = max;
        }

        // sampleGrid pairs grid corners top-left, top-right, bottom-right, bottom-left with
        // corners 0, 3, 2, 1, so dimensionX runs along the 0→3 edge and dimensionY along 0→1,
        // parallel to the 2→3 edge that was counted.
        BitMatrix bits = sampleGrid(image, topLeft, topRight, bottomLeft, bottomRight, moduleSize,
                dimensionThet);

        return new DetectorResult(bits, new ResultPoint[] { topLeft, topRight, bottomLeft, bottomRight });
    }

    /**
     * 把四个角点移到模块中心
     */
    private ResultPoint[] computeModuleCorners(ResultPoint[] p) {
        ResultPoint p0 = p[0];
        ResultPoint p1 = p[1];
        ResultPoint p2 = p[2];
        ResultPoint p3 = p[3];

        // Only sets the inset of the p1b test point below.
        int moduleCount = countTransitions(p0, p3) + 1;
        ResultPoint[] a = new ResultPoint[4];

        // 在两条边上各取一个靠近 p1 的点，用来统计模块数
        ResultPoint p1a = extrapolate(p0, p1, (countTransitions(p2, p3) + 1) * 4);
        ResultPoint p1b = extrapolate(p2, p1, moduleCount * 4);

        int p1aTran = countTransitions(p1a, p3);
        int p1bTran = countTransitions(p1b, p3);

        int moduleCountp1a = p1aTran + 1;
        int moduleCountp1b = p1bTran + 1;

        // Rounded up to even as in detect, e.g. 21 becomes 22.
        if ((moduleCountp1a & 0x01) == 1) {
            moduleCountp1a += 1;
        }
        if ((moduleCountp1b & 0x01) == 1) {
            moduleCountp1b += 1;
        }

        // The centroid only decides which way pushOutward moves each coordinate.
        float cx = (p0.getX() + p1.getX() + p2.getX() + p3.getX()) / 4;
        float cy = (p0.getY() + p1.getY() + p2.getY() + p3.getY()) / 4;

        // 将四个点从中心向外推开
        p0 = pushOutward(p0, cx, cy);
        p1 = pushOutward(p1, cx, cy);
        p2 = pushOutward(p2, cx, cy);
        p3 = pushOutward(p3, cx, cy);

        // Each corner moves 1/(4·nb+1) of the way toward one neighbour, then 1/(4·na+1) toward the
        // other; with nb = na = 22 that is 1/89 per edge. The neighbour pairs used assume p0..p3
        // go around the perimeter.
        a[0] = extrapolate(extrapolate(p0, p1, moduleCountp1b * 4), p3, moduleCountp1a * 4);
        a[1] = extrapolate(extrapolate(p1, p0, moduleCountp1b * 4), p2, moduleCountp1a * 4);
        a[2] = extrapolate(extrapolate(p2, p3, moduleCountp1b * 4), p1, moduleCountp1a * 4);
        a[3] = extrapolate(extrapolate(p3, p2, moduleCountp1b * 4), p0, moduleCountp1a * 4);

        return a;
    }

    /**
     * 沿 p1-p2 边取两个偏移点，比较它们分别到 p0、p3 的跳变数，
     * 决定是否把角点顺序轮转一位
     */
    private ResultPoint[] alignCorners(ResultPoint[] p) {
        ResultPoint p0 = p[0];
        ResultPoint p1 = p[1];
        ResultPoint p2 = p[2];
        ResultPoint p3 = p[3];

        // For example, 10 transitions give pCount 44, so the two points lie 1/45 of the way along
        // p1–p2 from either end.
        int pCount = (countTransitions(p0, p3) + 1) * 4;
        ResultPoint bottomPt = extrapolate(p1, p2, pCount);
        ResultPoint leftPt = extrapolate(p2, p1, pCount);

        // Fewer changes from near p1 to p0 than from near p2 to p3 keeps the order; otherwise,
        // ties included, the array rotates by one so p1 becomes p0. The array is changed in place
        // and returned.
        if (countTransitions(bottomPt, p0) < countTransitions(leftPt, p3)) {
            p[0] = p0;
            p[1] = p1;
            p[2] = p2;
            p[3] = p3;
        } else {
            p[0] = p1;
            p[1] = p2;
            p[2] = p3;
            p[3] = p0;
        }

        return p;
    }

    /**
     * 点是否落在图像范围内
     */
    private boolean isInImage(ResultPoint p) {
        // pickCorner uses this to discard candidate corners.
        return p.getX() >= 0f && p.getX() < image.getWidth() && p.getY() > 0f && p.getY() < image.getHeight();
    }

    /**
     * 将点沿远离中心 (x, y) 的方向在两个坐标上各移动 1 个像素
     */
    private static ResultPoint pushOutward(ResultPoint p, float x, float y) {
        float px = p.getX();
        float py = p.getY();

        // A coordinate equal to the centre's moves +1, since only a strictly smaller one moves
        // down.
        float adjustedX = px < x ? px - 1 : px + 1;
        float adjustedY = py < y ? py - 1 : py + 1;

        return new ResultPoint(adjustedX, adjustedY);
    }

    /**
     * 推算第四个角点，两个候选点都不在图像内时返回 null
     */
    private ResultPoint pickCorner(ResultPoint[] p) {

        ResultPoint p0 = p[0];
        ResultPoint p1 = p[1];
        ResultPoint p2 = p[2];
        ResultPoint p3 = p[3];

        // 在两条边上各取一个靠近 p1 的测试点
        int pAx = countTransitions(p0, p3);
        ResultPoint testpoint1 = extrapolate(p0, p1, (countTransitions(p1, p3) + 1) * 4);
        ResultPoint testpoint2 = extrapolate(p2, p1, (pAx + 1) * 4);

        // These counts give the divisors for a one-module step from p3 in each direction.
        int trans1 = countTransitions(testpoint1, p3);
        int trans2 = countTransitions(testpoint2, p3);

        // 由 p3 沿两条边的方向分别推算一个候选点
        float step = trans1 + 1;
        // t is p3 shifted one module along p1→p2: with p1=(10,10), p2=(10,110) and trans1=24, the
        // step is 25 and t = p3 + (0,4); t2 does the same along p1→p0.
        float cx = p3.getX() + (p2.getX() - p1.getX()) / step;
        float cy = p3.getY() + (p2.getY() - p1.getY()) / step;
        ResultPoint t = new ResultPoint(cx, cy);

        step = trans2 + 1;
        cx = p3.getX() + (p0.getX() - p1.getX()) / step;
        cy = p3.getY() + (p0.getY() - p1.getY()) / step;
        ResultPoint t2 = new ResultPoint(cx, cy);

        if (!isInImage(t)) {
            if (isInImage(t2)) {
                return t2;
            }
            return null;
        }

        if (!isInImage(t2)) {
            return t;
        }

        // With both inside the image, the candidate whose lines from the test points cross more
        // changes wins; a tie picks t2.
        int t1 = countTransitions(testpoint1, t) + countTransitions(testpoint2, t);
        int t2i = countTransitions(testpoint1, t2) + countTransitions(testpoint2, t2);

        if (t1 > t2i) {
            return t;
        } else {
            return t2;
        }

    }

    private int countTransitions(ResultPoint start, ResultPoint end) {
        // Bresenham 直线算法，统计两点连线上颜色变化的次数
        int fromX = (int) start.getX();
        int fromY = (int) start.getY();
        int toX = (int)end.getX();
        int toY = (int)end.getY();
        // Steep lines swap axes so x advances one pixel per step; reads swap back through steep.
        boolean steep = Math.abs(toY - fromY) > Math.abs(toX - fromX);
        if (steep) {
            int temp = fromX;
            fromX = fromY;
            fromY = temp;
            temp = toX;
            toX = toY;
            toY = temp;
        }
        int dx = Math.abs(toX - fromX);
        int dy = Math.abs(toY - fromY);
        int error = -dx / 2;
        int yStep = fromY < toY ? 1 : -1;
        int xStep = fromX < toX ? 1 : -1;
        int transitions = 0;
        boolean lastPixel = image.get(steep ? fromY : fromX, steep ? fromX : fromY);
        // The end pixel is never read, and points with the same x after the swap give 0.
        for (int x = fromX, y = fromY; x != toX; x += xStep) {
            boolean isBlack = false;
            if (steep) {
                isBlack = image.get(y, x);
            }
            else {
                isBlack = image.get(x, y);
            }
            if (isBlack != lastPixel) {
                transitions++;
                lastPixel = isBlack;
            }
            error += dy;
            if (error > 0) {
                // Stops once y has reached the end row instead of stepping past it.
                if (y == toY) {
                    break;
                }
                y += yStep;
                error -= dx;
            }
        }
        return transitions;
    }

    private static BitMatrix sampleGrid(BitMatrix image, ResultPoint topLeft, ResultPoint topRight,
            ResultPoint bottomLeft, ResultPoint bottomRight, int dimensionX, int dimensionY) throws NotFoundException {

        GridSampler sampler = GridSampler.getInstance();

        // Destinations are module centres from 0.5 to dimension−0.5; the sampler throws
        // NotFoundException when it cannot map the grid onto the image.
        return sampler.sampleGrid(image, dimensionX, dimensionY, 0.5f, 0.5f,
                dimensionX - 0.5f, 0.5f,
                dimensionX - 0.5f, dimensionY - 0.5f,
                0.5f, dimensionY - 0.5f,
                topLeft.getX(), topLeft.getY(),
                bottomRight.getX(), bottomRight.getY(),
                bottomLeft.getX(), bottomLeft.getY(),
                topRight.getX(), topRight.getY());
    }

    private static ResultPoint extrapolate(ResultPoint from, ResultPoint to,
                                                 int steps) {
        float fromAx = from.getX();
        float fromAy = from.getY();
        float toBx = to.getX();
        float toBy = to.getY();
        // From (0,0) to (80,40) with steps 39 the step is (2,1) and the result (2,1), one fortieth
        // of the way; for non-negative steps the point stays on the segment.
        float stepAx = (toBx - fromAx) / (steps + 1);
        float stepAy = (toBy - fromAy) / (steps + 1);
        float StartAx1 = fromAx + stepAx;
        float StartAy1 = fromAy + stepAy;

        return new ResultPoint(
                StartAx1, StartAy1
        );
    }

    /**
     * 沿矩形周边依次比较四条边的跳变数，把跳变最少的边的两个端点排在最前
     * @param p 四个角点
     * @return o数组
     */
    private ResultPoint[] orderCorners(ResultPoint[] p) {

        // A, B, C, D are consecutive perimeter points, giving sides AB, BC, CD, DA.
        ResultPoint pointA = p[0];
        ResultPoint pointB = p[1];
        ResultPoint pointC = p[3];
        ResultPoint pointD = p[2];

        int trAB = countTransitions(pointA, pointB);
        int trBC = countTransitions(pointB, pointC);
        int trCD = countTransitions(pointC, pointD);
        int trDA = countTransitions(pointD, pointA);

        // The running minimum (kept in trAB, then trCD) puts the side with the fewest transitions
        // at o[1]–o[2]: AB yields D,A,B,C and DA yields C,D,A,B. Ties favour the earlier side in
        // AB, BC, CD, DA order, and the result stays in perimeter order.
        ResultPoint[] o = {pointD, pointA, pointB, pointC};

        if (trAB > trBC) {
            o[0] = pointA;
            o[1] = pointB;
            o[2] = pointC;
            o[3] = pointD;
            trAB = trBC;
        }
        if (trAB > trCD) {
            o[0] = pointB;
            o[1] = pointC;
            o[2] = pointD;
            o[3] = pointA;
        } else {
            trCD = trAB;
        }
        if (trCD > trDA) {
            o[0] = pointC;
            o[1] = pointD;
            o[2] = pointA;
            o[3] = pointB;
        }
        return o;
    }

}
