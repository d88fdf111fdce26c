/*
 * Checks the conversion of a Pronto hex string into a frequency followed by carrier-cycle counts.
 */
package com.solronor.acremotecontrolforhaier;

import static org.junit.Assert.assertEquals;

import com.solronor.acremotecontrolforhaier.universalac.MLKLNDGHTHIAND_Share;

import org.junit.Test;

public class ShareTest {

    /** Rule the senders rely on: a Pronto code becomes frequency-first carrier cycles. */
    @Test
    public void prontoBecomesFrequencyFirst() {
        // 006D is 109, giving 1000000 / (109 × 0.241246) ≈ 38029 Hz. 0002 is the pair count of the
        // first sequence and 0000 that of the second, so one sequence of two mark-space pairs
        // follows: 0155, 00AA, 0015 and 0015 become 341, 170, 21 and 21.
        assertEquals("38029,341,170,21,21",
                MLKLNDGHTHIAND_Share.convertProntoHexStringToIntString("0000 006D 0002 0000 0155 00AA 0015 0015"));
    }
}
