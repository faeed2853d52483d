/*
 * Finds any number of QR finder-pattern triples in one binary image. find scans every iSkip-th row
 * with a five-run black/white state machine and passes each run set that meets foundPatternCross
 * to handlePossibleCenter, which records candidates in the superclass's center list.
 * selectMultipleBestPatterns then reads that list through getPossibleCenters and returns triples
 * passing module-size and triangle checks, which find orders and wraps in FinderPatternInfo.
 * Selection sees only centers the scan has already recorded, so it must come after the scan.
 */
package com.synono.sdk.core.openapi.union;

import com.google.zxing.DecodeHintType;
import com.google.zxing.NotFoundException;
import com.google.zxing.ResultPoint;
import com.google.zxing.ResultPointCallback;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.detector.FinderPattern;
import com.google.zxing.qrcode.detector.FinderPatternFinder;
import com.google.zxing.qrcode.detector.FinderPatternInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

public final class MultiPatternFinder extends FinderPatternFinder {
   /**
    * A pair of neighbouring centers stops the inner search only when their module sizes differ by
    * more than MAX_MODULE_DIFF in absolute terms and by at least MIN_MODULE_RATIO of the smaller
    * size.
    */
   public static final float MIN_MODULE_RATIO = 0.05f;
   public static final float MAX_MODULE_DIFF = 0.5f;
   /**
    * Allowed range for the mean of a triangle's two legs, measured in multiples of the first
    * point's module size.
    */
   public static final float MIN_ANGLE_SUM = 9f;
   public static final float MAX_ANGLE_SUM = 180f;
   public static final FinderPatternInfo[] EMPTY_RESULTS = new FinderPatternInfo[0];
   public static final FinderPattern[] EMPTY_PATTERNS = new FinderPattern[0];
   public static final FinderPattern[][] EMPTY_PATTERN_GROUPS = new FinderPattern[0][];

   /**
    * Sorts by estimated module size, largest first: compare(size 4, size 6) computes 6 - 4 = 2 and
    * returns 1, placing the size-4 center after the size-6 one.
    */
   public static final class ModuleSizeComparator implements Comparator<FinderPattern>, Serializable {
      public ModuleSizeComparator() {
      }

      @Override
      public int compare(FinderPattern center1, FinderPattern center2) {
         double value = center2.getEstimatedModuleSize() - center1.getEstimatedModuleSize();
         return value < 0.0 ? -1 : value > 0.0 ? 1 : 0;
      }
   }

   public MultiPatternFinder(BitMatrix image, ResultPointCallback resultPointCallback) {
      super(image, resultPointCallback);
   }

   public FinderPatternInfo[] find(Map<DecodeHintType, ?> hints) throws NotFoundException {
      boolean tryHarder = hints != null && hints.containsKey(DecodeHintType.TRY_HARDER);
      BitMatrix image = getImage();
      int maxI = image.getHeight();
      int maxJ = image.getWidth();
      // The row step grows with height: 1000 rows give 3000 / 388 = 7, while fewer than 388 rows
      // compute under 3 and are raised to 3.
      int iSkip = (3 * maxI) / (4 * 97);
      if (iSkip < 3 || tryHarder) {
         iSkip = 3;
      }

      int[] stateCount = new int[5];
      for (int i = iSkip - 1; i < maxI; i += iSkip) {
         // Get a row of black/white values
         clearCounts(stateCount);
         // Even states count black runs and odd states white runs; states 0 to 4 cover the
         // black-white-black-white-black sequence of a finder pattern.
         int currentState = 0;
         for (int j = 0; j < maxJ; j++) {
            if (image.get(j, i)) {
               // Black pixel
               if ((currentState & 1) == 1) { // Counting white pixels
                  currentState++;
               }
               stateCount[currentState]++;
            } else { // White pixel
               if ((currentState & 1) == 0) { // Counting black pixels
                  if (currentState == 4) { // A winner?
                     if (foundPatternCross(stateCount)) { // Yes
                        if (handlePossibleCenter(stateCount, i, j)) {
                           clearCounts(stateCount);
                           currentState = 0;
                        } else { // No, shift counts back by two
                           // The last black, white and black runs become the first three of a new
                           // sequence, and state 3 counts the white pixel just seen, so a pattern
                           // overlapping the rejected one is still found.
                           shiftCounts2(stateCount);
                           currentState = 3;
                        }
                     } else { // No, shift counts back by two
                        shiftCounts2(stateCount);
                        currentState = 3;
                     }
                  } else {
                     stateCount[++currentState]++;
                  }
               } else { // Counting white pixels
                  stateCount[currentState]++;
               }
            }
         }
         // A pattern whose last black run touches the right edge never meets a closing white
         // pixel, so the final counts are tested here with maxJ as the end column.
         if (FinderPatternFinder.foundPatternCross(stateCount)) {
            handlePossibleCenter(stateCount, i, maxJ);
         }
      }
      FinderPattern[][] patternGroups = selectMultipleBestPatterns();
      List<FinderPatternInfo> result = new ArrayList<>();
      for (FinderPattern[] group : patternGroups) {
         // Each group is ordered before wrapping so FinderPatternInfo receives its corners in a
         // consistent role order.
         ResultPoint.orderBestPatterns(group);
         result.add(new FinderPatternInfo(group));
      }
      if (result.isEmpty()) {
         return EMPTY_RESULTS;
      } else {
         return result.toArray(EMPTY_RESULTS);
      }
   }

   /**
    * Groups every three centers seen at least twice whose module sizes are close and whose
    * distances form a roughly right isosceles triangle.
    */
   public final FinderPattern[][] selectMultipleBestPatterns() throws NotFoundException {
      List<FinderPattern> centers = new ArrayList<>();
      for (FinderPattern center : getPossibleCenters()) {
         // Centers detected only once are dropped.
         if (center.getCount() >= 2) {
            centers.add(center);
         }
      }

      int size = centers.size();
      if (size < 3) {
         throw NotFoundException.getNotFoundInstance();
      }
      // Exactly three survivors are returned as one group with no size or geometry check.
      if (size == 3) {
         return new FinderPattern[][]{centers.toArray(EMPTY_PATTERNS)};
      }

      // Descending order lets the size checks break rather than continue: later points only get
      // smaller, so their gap from the current point only grows.
      Collections.sort(centers, new MultiPatternFinder.ModuleSizeComparator());
      List<FinderPattern[]> possibleGroups = new ArrayList<>();
      for (int i1 = 0; i1 < size - 2; i1++) {
         FinderPattern point1 = centers.get(i1);
         if (point1 == null) {
            continue;
         }
         for (int i2 = i1 + 1; i2 < size - 1; i2++) {
            FinderPattern point2 = centers.get(i2);
            if (point2 == null) {
               continue;
            }
            float vModSize12 = (point1.getEstimatedModuleSize() - point2.getEstimatedModuleSize()) / Math.min(point1.getEstimatedModuleSize(), point2.getEstimatedModuleSize());
            // Both conditions must hold to stop: sizes 10 and 9.4 differ by 0.6 > 0.5 and 0.6 /
            // 9.4 ≈ 0.064 ≥ 0.05, so the loop breaks; sizes 4 and 3.6 differ by only 0.4 and go
            // on.
            if (Math.abs(point1.getEstimatedModuleSize() - point2.getEstimatedModuleSize()) > MAX_MODULE_DIFF && vModSize12 >= MIN_MODULE_RATIO) {
               break;
            }
            for (int i3 = i2 + 1; i3 < size; i3++) {
               FinderPattern point3 = centers.get(i3);
               if (point3 == null) {
                  continue;
               }
               float vModSize23 = (point2.getEstimatedModuleSize() - point3.getEstimatedModuleSize()) / Math.min(point2.getEstimatedModuleSize(), point3.getEstimatedModuleSize());
               if (Math.abs(point2.getEstimatedModuleSize() - point3.getEstimatedModuleSize()) > MAX_MODULE_DIFF && vModSize23 >= MIN_MODULE_RATIO) {
                  break;
               }
               FinderPattern[] group = new FinderPattern[]{point1, point2, point3};
               ResultPoint.orderBestPatterns(group);
               FinderPatternInfo patternGroup = new FinderPatternInfo(group);
               float edge1 = ResultPoint.distance(patternGroup.getTopLeft(), patternGroup.getBottomLeft());
               float edge2 = ResultPoint.distance(patternGroup.getTopRight(), patternGroup.getBottomLeft());
               float edge3 = ResultPoint.distance(patternGroup.getTopLeft(), patternGroup.getTopRight());
               // Legs 100 and 104 with module size 4 give 204 / 8 = 25.5, inside 9 to 180.
               float vAngleSum = (edge1 + edge3) / (2 * point1.getEstimatedModuleSize());
               if (vAngleSum > MAX_ANGLE_SUM || vAngleSum < MIN_ANGLE_SUM) {
                  continue;
               }
               // The legs must agree within 10% of the shorter one: |100 - 104| / 100 = 0.04
               // passes.
               if (Math.abs((edge1 - edge3) / Math.min(edge1, edge3)) >= 0.1f) {
                  continue;
               }
               // The third side must match the right-angle hypotenuse within 10%: legs 100 and 104
               // give sqrt(20816) ≈ 144.3, so edge2 from about 131.2 to 158.7 passes.
               float tmp =(float) Math.sqrt((double) edge1 * edge1 + (double) edge3 * edge3);
               if (Math.abs((edge2 - tmp) / Math.min(edge2, tmp)) >= 0.1f) {
                  continue;
               }
               possibleGroups.add(group);
            }
         }
      }
      if (possibleGroups.isEmpty()) {
         throw NotFoundException.getNotFoundInstance();
      }
      return possibleGroups.toArray(EMPTY_PATTERN_GROUPS);
   }
}
