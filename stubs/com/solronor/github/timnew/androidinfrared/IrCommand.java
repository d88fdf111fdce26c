// Replacement for the outside IR library's IrCommand, written for this app: builds NEC, RC5 and
// RC6 commands as mark/space patterns counted in carrier cycles.
package com.solronor.github.timnew.androidinfrared;

import java.util.ArrayList;
import java.util.List;

public class IrCommand {

    public final int frequency;
    public final int[] pattern;

    private IrCommand(int frequency, int[] pattern) {
        this.frequency = frequency;
        this.pattern = pattern;
    }

    public static class NEC {
        /** 38 kHz; leader, then bitCount bits of data least-significant first, then a stop mark. */
        public static IrCommand buildNEC(int bitCount, int data) {
            Levels levels = new Levels();
            levels.add(true, 9000);
            levels.add(false, 4500);
            for (int i = 0; i < bitCount; i++) {
                levels.add(true, 560);
                levels.add(false, ((data >>> i) & 1) == 1 ? 1690 : 560);
            }
            levels.add(true, 560);
            return levels.build(38000);
        }
    }

    public static class RC5 {
        /** Start bits 1 1, toggle 0, then 5 address and 6 command bits; a 1 is space-then-mark. */
        public static IrCommand buildRC5(int frequency, int data) {
            Levels levels = new Levels();
            int frame = (0b110 << 11) | (data & 0x7FF);
            for (int i = 13; i >= 0; i--) {
                boolean one = ((frame >>> i) & 1) == 1;
                levels.add(!one, 889);
                levels.add(one, 889);
            }
            return levels.build(frequency);
        }
    }

    public static class RC6 {
        /** Mode 0: leader, start bit 1, mode 000, double-length toggle 0, 16 bits; a 1 is mark-then-space. */
        public static IrCommand buildRC6(int frequency, int data) {
            final int t = 444;
            Levels levels = new Levels();
            levels.add(true, 6 * t);
            levels.add(false, 2 * t);
            int head = 0b1000; // start bit and mode bits
            for (int i = 3; i >= 0; i--) {
                boolean one = ((head >>> i) & 1) == 1;
                levels.add(one, t);
                levels.add(!one, t);
            }
            levels.add(false, 2 * t); // toggle bit 0
            levels.add(true, 2 * t);
            for (int i = 15; i >= 0; i--) {
                boolean one = ((data >>> i) & 1) == 1;
                levels.add(one, t);
                levels.add(!one, t);
            }
            return levels.build(frequency);
        }
    }

    /** Alternating mark/space durations in microseconds, starting with a mark. */
    private static class Levels {
        private final List<Integer> micros = new ArrayList<>();

        void add(boolean mark, int us) {
            int n = micros.size();
            if (n == 0 && !mark) {
                return; // a pattern starts with a mark
            }
            if (n > 0 && (n % 2 == 1) == mark) {
                micros.set(n - 1, micros.get(n - 1) + us); // same level as the last one
            } else {
                micros.add(us);
            }
        }

        IrCommand build(int frequency) {
            int[] cycles = new int[micros.size()];
            for (int i = 0; i < cycles.length; i++) {
                cycles[i] = (int) ((micros.get(i) * (long) frequency + 500000) / 1000000);
            }
            return new IrCommand(frequency, cycles);
        }
    }
}
