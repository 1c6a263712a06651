/*
 * Sums the non-negative weights and draws one element with probability weight divided by sum. When
 * every weight is zero or negative it falls back to a uniform pick, and an empty list gives null.
 */
package com.ralbetec.jalnoren.ad.core.internal.util;

import java.util.List;
import java.util.Random;

/** Picks an element at random in proportion to its weight. */
public class WeightHelper<T extends WeightHelper.IWeight> {
    private final Random random = new Random();

    public int getSum(List<T> list) {
        int sum = 0;
        for (T t : list) {
            sum += Math.max(0, t.getWeight());
        }
        return sum;
    }

    public T getRandomWithWeight(List<T> list) {
        int sum = getSum(list);
        if (sum <= 0) {
            return list.isEmpty() ? null : list.get(random.nextInt(list.size()));
        }
        // Example: weights 3, 0, 5 give a sum of 8. Points 0 to 2 pick the first element; points 3
        // to 7 pass the zero weight and pick the third. A zero weight is never chosen.
        int point = random.nextInt(sum);
        for (T t : list) {
            point -= Math.max(0, t.getWeight());
            if (point < 0) {
                return t;
            }
        }
        return list.get(list.size() - 1);
    }

    public interface IWeight {
        int getWeight();
    }
}
